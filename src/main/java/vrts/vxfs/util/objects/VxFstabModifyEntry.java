package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for modifying an existing entry in
 * <tt>/etc/fstab</tt>.
 * 
 */
public class VxFstabModifyEntry extends VmOperation {

    /**
     * Sets mount point of filesystem represented by this object.
     * @param mount_point mount point of filesystem represented by this object.
     * @exception XError if exception occurs during
     * mount point initialization.
     */    
    public void setMount_point(String mount_point) throws XError {
	// Modify takes the same parameter set as VxFstabAddEntry.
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
     * Sets raw device for filesystem represented by this object.
     * @param raw_device raw device for filesystem represented by this object.
     * @exception XError if exception occurs during
     * raw device initialization.
     */    
    public void setRaw_device(String raw_device) throws XError {
	super.setParameter("raw_device", raw_device);
    }

    /**
     * Sets vfstab entry where this filesystem will be added.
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
	super.setSimpleStringParameter("fs_type", fs_type);
    }

    /**
     * Sets fsck pass of filesystem represented by this object.
     * @param fsck_pass fsck pass of filesystem represented by this object.
     * @exception XError if exception occurs during
     * fsck initialization.
     */    
    public void setFsck_pass(String fsck_pass) throws XError {
	// The fsck pass is a string; no numeric check is done here.
	super.setSimpleStringParameter("fsck_pass", fsck_pass);
    }

    /**
     * Sets mount options for this mount point represented by this object.
     * @param options mount options for this mount point represented by this object.
     * @exception XError if exception occurs during
     * mount options initialization.
     */    
    public void setMount_options(String options) throws XError {
	super.setSimpleStringParameter("mount_options", options);
    }

    /**
     * Sets whether the filesystem should be mounted at boot.
     * @param mount_at_boot_or_not flag indicating whether to mount at boot
     * or not
     * @exception XError if any exception occurs during processing.
     */
    public void setMount_at_boot_or_not(boolean mount_at_boot_or_not) 
	throws XError {
	// Sent as a boolean parameter next to the string fields.
	super.setParameter("mount_at_boot_or_not", mount_at_boot_or_not);
    }

    /**
     * Creates a <tt>VxFstabModifyEntry</tt> operation object.
     * @param fstab the <tt>vxfs</tt> object on which to operate.
     */
    public VxFstabModifyEntry(VmObject fstab) {
	// Same interface id as add and delete; only this code tells the operations apart.
	super(0,
	      502);

	super.setObject(fstab);
	super.setInterface("{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}");
    }
}
