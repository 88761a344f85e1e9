/*
 * Supplies the disk group columns to the shared table customizer: the preference key, the column
 * keys and the value of one column for one row. A row that is not a disk group, or that cannot be
 * wrapped as one, gives null, and the base class then leaves that cell empty.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Columns of the disk group tables: name, status, size, free space, type, numbers of disks
 * and volumes, version.
 */
public class DiskgroupViewCustomizer extends TableColumnsCustomizer {

    /**
     * Order matters: with no saved preference all eight columns are shown in this order, and the
     * first column shown gets the name renderer and the default sort.
     */
    private static final String[] KEYS = { "DG_NAME_ID", "DG_STATUE_ID", "DG_SIZE_ID",
	    "DG_FREE_SPACE_ID", "DG_TYPE_ID", "DG_DISK_NUM_ID", "DG_VOL_NUM_ID", "DG_VERSION_ID" };

    protected String preferenceKey() {
	return "DiskGroupColumns";
    }

    protected String[] columnKeys() {
	return KEYS;
    }

    protected Object value(IData row, String key) {
	if (!row.isA(Codes.vrts_vxvm_diskgroup))
	    return null;
	VmDiskGroup dg;
	try {
	    dg = VmObjectFactory.createDiskGroup(row);
	} catch (InvalidTypeException e) {
	    return null;
	}
	// Block size of this row, passed to the size formatting below so size and free space are
	// converted with it.
	int blockSize = VxVmCommon.getBlockSize(row);
	if (key.equals("DG_NAME_ID"))
	    return dg.getName();
	if (key.equals("DG_STATUE_ID"))
	    return dg.getDiskGroupStatus();
	// Size and free space are both turned into grid display text with the same settings and this
	// row's block size.
	if (key.equals("DG_SIZE_ID"))
	    return VNumUtil.sizeToGridDisplayUnits(dg.getSize(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
	if (key.equals("DG_FREE_SPACE_ID"))
	    return VNumUtil.sizeToGridDisplayUnits(dg.getFreespace(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
	if (key.equals("DG_TYPE_ID"))
	    return dg.getDiskGroupType();
	if (key.equals("DG_DISK_NUM_ID"))
	    return dg.getDiskNumString();
	if (key.equals("DG_VOL_NUM_ID"))
	    return dg.getVolumeNumString();
	if (key.equals("DG_VERSION_ID"))
	    return dg.getVersionString();
	// Any other key gives null, so its cell stays empty.
	return null;
    }
}
