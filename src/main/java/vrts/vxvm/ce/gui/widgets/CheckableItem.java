package vrts.vxvm.ce.gui.widgets;

import vrts.ob.ci.dom.IData;

/**
 * A named object offered in a combo box (its text is the name).
 */
public class CheckableItem extends IconItem {

    /**
     * The name is the text shown in the combo box; data travels with it.
     */
    public CheckableItem(String name, IData data) {
	super(name, data);
    }
}
