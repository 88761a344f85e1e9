package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.vxvm.ce.util.treetable.TreeTableFilter;
import vrts.vxvm.ce.util.treetable.VxVmDiskTreeTableFilter;
import vrts.vxvm.ce.util.treetable.VxVmSubDiskTreeTableFilter;
import vrts.vxvm.util.Codes;

/**
 * Tree-table-to-list chooser of disks (or, with leaf type subdisk, of subdisks).
 */
public class VxVmDiskTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmDiskTreeTable2ListPanel(Vector disks) {
	super();
	// Disk filter with its default columns; the disks are passed to its constructor.
	create(new VxVmDiskTreeTableFilter(disks));
    }

    /**
     * @param showSize show a size column
     * @param showType show a state column
     */
    public VxVmDiskTreeTable2ListPanel(Vector disks, boolean showSize, boolean showType) {
	super();
	create(diskFilter(disks, showSize, showType));
    }

    /**
     * @param leafType type of the listed objects: Codes.vrts_vxvm_subdisk lists subdisks
     */
    public VxVmDiskTreeTable2ListPanel(Vector objects, boolean showSize, boolean showType,
				       String leafType) {
	super();
	// Only the subdisk type picks the subdisk filter. Any other leaf type, null included, gives
	// the disk filter.
	if (Codes.vrts_vxvm_subdisk.equals(leafType)) {
	    VxVmSubDiskTreeTableFilter filter = new VxVmSubDiskTreeTableFilter();
	    filter.addChildren(objects);
	    create(filter);
	} else {
	    create(diskFilter(objects, showSize, showType));
	}
    }

    /**
     * Replaces the offered disks.
     */
    public void changeTreeTable(Vector disks, boolean showSize, boolean showType) {
	// A new filled filter is handed to the base class, which replaces the offered disks.
	changeTreeTable(diskFilter(disks, showSize, showType));
    }

    /**
     * Filled before it is returned, so callers get a complete filter.
     */
    private static TreeTableFilter diskFilter(Vector disks, boolean showSize, boolean showType) {
	VxVmDiskTreeTableFilter filter = new VxVmDiskTreeTableFilter(showSize, showType);
	filter.addChildren(disks);
	return filter;
    }
}
