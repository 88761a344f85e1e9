package vrts.onegui.vm.menus;

import javax.swing.Action;

import vrts.common.ui.VPopupMenu;

/**
 * The popup menu of the widget layer; it can also hold check box items made from Actions.
 */
public class VoPopupMenu extends VPopupMenu {

    public VoPopupMenu() {
        super();
    }

    /**
     * Appends a check box item for the Action and returns it.
     */
    public VCheckBoxMenuItem addCheckBox(Action a) {
        // A new item is made per call and returned, so the caller can add the Action as its
        // listener.
        VCheckBoxMenuItem item = new VCheckBoxMenuItem(a);
        add(item);
        return item;
    }
}
