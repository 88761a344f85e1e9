/*
 * Offers the given disk groups in a tree-table-to-list chooser: a disk group filter is built and
 * filled with the whole vector before being passed to create.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.vxvm.ce.util.treetable.VxVmDiskGroupTreeTableFilter;

/**
 * Tree-table-to-list chooser of disk groups.
 */
public class VxVmDiskGroupTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmDiskGroupTreeTable2ListPanel(Vector diskGroups) {
	super();
	VxVmDiskGroupTreeTableFilter filter = new VxVmDiskGroupTreeTableFilter();
	filter.addChildren(diskGroups);
	create(filter);
    }
}
