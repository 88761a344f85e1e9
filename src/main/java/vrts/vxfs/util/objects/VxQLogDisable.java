package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for disabling qlog on a vxfs file system.
 * 
 */
public class VxQLogDisable extends VmOperation {
    
    /**
     * Sets param indicating the <tt>/etc/fstab</tt> should be updated
     * for this filesystem to be mounted without qlog.
     * @param update_fstab <code>true</code> to update <tt>/etc/fstab</tt>,
     * <code>false</code> to not update <tt>/etc/fstab</tt>.
     * @exception XError if exception occurs during addition of 
     * parameter in an operation.
     */
    public void setUpdate_fstab(boolean update_fstab) throws XError {
        // This only sets the flag; the server performs any fstab update.
        super.setParameter("update_fstab", update_fstab);
    }

    /**
     * Sets param indicating the cluster resource on which this volume is
     * dependent should be updated to reflect the new table before this volume
     * is mounted without qlog.
     * @param update_cluster_resources <code>true</code> to update the resource
     * <code>false</code> otherwise
     * @exception XError if exception occurs during addition of 
     * parameter in an operation.
     */
    public void setUpdate_cluster_resources(boolean update_cluster_resources) throws XError {
        // A separate flag from update_fstab, so each can be set on its own.
        super.setParameter("update_cluster_resources", update_cluster_resources);
    }

    /**
     * Creates an <tt>VxQLogDisable</tt> operation object.
     * @param o the <tt>vxfs</tt> object on
     * which to disable QLOG.
     */
    public VxQLogDisable(VmObject o) {
        // Same qlog interface id; this code selects disable.
        super(0,
              506);

        super.setObject(o);
        super.setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }
}
