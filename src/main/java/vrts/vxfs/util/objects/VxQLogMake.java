package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for creating a qlog object.
 * 
 */
public class VxQLogMake extends VmOperation {
    
    /**
     * Sets param indicating the devnum of qlog.
     * @param qlog_device_no devnum of the qlog object.
     * @exception XError if exception occurs during addition of 
     * parameter in an operation.
     */
     public void setQlog_device_no(int qlog_device_no) throws XError {
        // The device number is sent unchecked; the server decides whether it is valid.
        super.setParameter("qlog_device_no", qlog_device_no);
    }

    /**
     * Sets param indicating whether the qlog created should be left
     * unattached.
     * @param qlog_noattach qlog created would be attached to the disk selected
     * otherwise the qlog would be created without attaching to any volume.
     * @exception XError if exception occurs during addition of 
     * parameter in an operation.
     */
     public void setQlog_noattach(boolean qlog_noattach) throws XError {
        // When true, the qlog is created without being attached to any volume.
        super.setParameter("qlog_noattach", qlog_noattach);
     }

    /**
     * Sets param indicating whether the qlog is created cluster wide.
     * @param cluster_qlog_or_not <code>true</code> to create a cluster qlog,
     * <code>false</code> otherwise.
     * @exception XError if exception occurs during addition of 
     * parameter in an operation.
     */
     public void setCluster_qlog_or_not(boolean cluster_qlog_or_not) throws XError {
        super.setParameter("cluster_qlog_or_not", cluster_qlog_or_not);
     }

    /**
     * Creates an <tt>VxQLogMake</tt> operation object.
     * @param o the <tt>vxfs</tt> object on
     * which to operate.
     */
    public VxQLogMake(VmObject o) {
        // Same qlog interface id; this code selects make.
        super(0,
              501);

        super.setObject(o);
        super.setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }
}
