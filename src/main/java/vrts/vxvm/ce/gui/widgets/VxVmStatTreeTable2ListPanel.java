package vrts.vxvm.ce.gui.widgets;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.util.treetable.VxVmStatTreeTableFilter;

/**
 * Tree-table-to-list chooser of the objects whose statistics are collected.
 */
public class VxVmStatTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmStatTreeTable2ListPanel(IData host) {
	super();
	create(new VxVmStatTreeTableFilter(host));
    }

    /**
     * @param selectionStart true to offer objects for starting collection, false for stopping it
     */
    public VxVmStatTreeTable2ListPanel(IData host, boolean selectionStart) {
	super();
	create(new VxVmStatTreeTableFilter(host, selectionStart));
    }
}
