package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for unmounting a filesystem.
 * 
 */
public class VxFileSystemUnmount extends VmOperation {

    /**
     * Sets mount point of filesystem represented by this object.
     * @param mount_point mount point of filesystem represented
     * by this object.
     * @exception XError if exception occurs during
     * mount point initialization.
     */    
    public void setMount_point(String mount_point) throws XError {
	// Each setter only records a named parameter on the operation. Nothing is sent until the
	// operation runs, so setters may be called in any order before that.
	super.setParameter("mount_point", mount_point);
    }

    /**
     * Makes/removes entry for filesystem represented by this object
     * in to/from <tt>/etc/fstab</tt> filesystem.
     * @param update_fstab <code>true</code> to remove/add entry 
     * from/to <tt>/etc/fstab</tt> file or
     * <code>false</code> not to remove/add entry from/to <tt>/etc/fstab</tt>.
     * @exception XError if exception occurs during
     * update_fstab initialization.
     */    
    public void setUpdate_fstab(boolean update_fstab) throws XError {
	// Passed as a boolean parameter; the server decides whether this adds or removes the fstab
	// entry.
	super.setParameter("update_fstab", update_fstab);
    }

    /**
     * Sets block device for filesystem represented by this object.
     * @param block_device block device for filesystem represented
     * by this object.
     * @exception XError if exception occurs during
     * block device initialization.
     */    
    public void setBlock_device(String block_device) throws XError {
	super.setParameter("block_device", block_device);
    }

    /**
     * Sets the vfstab name for the filesystem represented by this object.
     * @param vfstab_name vstab entry of filesystem represented
     * by this object.
     * @exception XError if exception occurs during
     * vfstab_name initialization.
     */    
    public void setFstab_Name(String vfstab_name) throws XError {
	// Goes through setSimpleStringParameter rather than setParameter, unlike mount_point and
	// block_device above.
	super.setSimpleStringParameter("fstab_name", vfstab_name);
    }

    /**
     * Raises unmount trigger for to be unmounted
     * filesystem represented by this object.
     * @param raise_unmount_trigger <code>true</code>
     * to raise filesystem unmount trigger or
     * <code>false</code> not to raise unmount trigger.
     * @exception XError if exception occurs during
     * umount trigger initialization.
     */    
    public void setRaise_unmount_trigger(boolean raise_unmount_trigger) 
	throws XError {
	super.setParameter("raise_unmount_trigger", 
			   raise_unmount_trigger);
    }

    /**
     * Sets the specific umount option for unmounting the 
     * currently represented filesystem.
     * @param specific_umount_options specific umount option for this object.
     * @exception XError if exception occurs during
     * umount options initialization.
     */    
    public void setSpecific_umount_options(String specific_umount_options)
	throws XError {
	// Sent as a simple string parameter; the option text is passed through without parsing here.
	super.setSimpleStringParameter("specific_umount_options", 
				       specific_umount_options);
    }

    /**
     * Sets if filesystem should be unmounted forcibly or not.
     * @param force_unmount <code>true</code> to force unmount
     * this filesystem and <code>false</code> not to force unmount
     * this filesystem.
     * @exception XError if exception occurs during
     * force_unmount initialization.
     */    
    public void setForce_unmount(boolean force_unmount) throws XError {
	super.setParameter("force_unmount", force_unmount);
    }

    /**
     * Sets the nodes on which filesystem unmounting has to be
     * attempted.
     * @param node_names list of names of nodes on which 
     * filesystem unmounting has to be attempted.
     * @exception XError if exception occurs during
     * node_names initialization.
     */    
    public void setNode_names(Vector node_names)
	throws XError {
	// The Vector is handed to setParameter as it is; this class does not check its elements.
	super.setParameter("node_names", node_names);
    }

    /**
     * Sets if filesystem should be unmounted cluster wide or not.
     * @param cluster_unmount_or_not <code>true</code> to unmount
     * filesystem cluster wide or <code>false</code> not to 
     * unmount filesystem cluster wide.
     * @exception XError if exception occurs during
     * processing.
     */
    public void setCluster_unmount_or_not(boolean cluster_unmount_or_not)
	throws XError {
	super.setParameter("cluster_unmount_or_not", cluster_unmount_or_not);
    }


    /**
     * Creates a <tt>VxFileSystemUnmount</tt> operation object.
     * @param fs the <tt>VxFileSystem</tt> on which to unmount.
     */
    public VxFileSystemUnmount(VmObject fs) {
	// The numeric code selects the server-side operation within the interface set below. Reusing
	// it in another class would run a different operation.
	super(0,
	      505);

	// The target object must be set before the operation runs; the interface id scopes the numeric
	// code above.
	super.setObject(fs);
	super.setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }
}
