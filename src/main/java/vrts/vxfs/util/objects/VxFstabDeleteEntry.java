package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for deleting an entry from <tt>/etc/fstab</tt>.
 *
 */
public class VxFstabDeleteEntry extends VmOperation {

    /**
     * Sets mount point of filesystem represented by this object.
     * @param mount_point mount point of filesystem represented by this object.
     * @exception XError if exception occurs during
     * mount point initialization.
     */    
    public void setMount_point(String mount_point) throws XError {
	// Mount point and block device are the fields sent for deleting an entry; no raw device or
	// options are sent.
	super.setParameter("mount_point", mount_point);
    }

    /**
     * Sets block device for filesystem represented by this object.
     * @param block_device block device for filesystem represented by this object.
     * @exception XError if exception occurs during
     * block device initialization.
     */    
    public void setBlock_device(String block_device) throws XError {
	super.setParameter("block_device", block_device);
    }

    /**
     * Sets vfstab entry for the filesystem represented by this object.
     * @param vfstab_name vstab entry of filesystem represented by this object.
     * @exception XError if exception occurs during
     * vfstab entry initialization.
     */    
    public void setFstab_Name(String vfstab_name) throws XError {
	super.setSimpleStringParameter("fstab_name", vfstab_name);
    }

    /**
     * Sets filesystem type of filesystem represented by this object.
     * @param fs_type filesystem type of filesystem represented by this object.
     * @exception XError if exception occurs during
     * filesystem type initialization.
     */    
    public void setFs_type(String fs_type) throws XError {
	// The filesystem type is sent as a simple string like fstab_name.
	super.setSimpleStringParameter("fs_type", fs_type);
    }

    /**
     * Creates a <tt>VxFstabDeleteEntry</tt> operation object.
     * @param fstab the <tt>vxfs</tt> object on which to operate.
     */
    public VxFstabDeleteEntry(VmObject fstab) {
	// Same interface id as VxFstabAddEntry; this code selects the delete operation.
	super(0,
	      504);

	super.setObject(fstab);
	super.setInterface("{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}");
    }
}
