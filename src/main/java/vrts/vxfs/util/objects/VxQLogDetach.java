package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for detaching a qlog device from a vxfs file
 * system.
 * 
 */
public class VxQLogDetach extends VmOperation {

    /** 
     * Sets the qlog device no parameter for detaching a qlog.
     * @param qlog_device_no device number of a qlog device.
     * @exception XError if exception occurs during processing.
     */
    public void setQlog_device_no(int qlog_device_no) throws XError {
        // The device number is passed through unchecked, as in VxQLogAttach.
        super.setParameter("qlog_device_no", qlog_device_no);
    }

    /**
     * Creates an <tt>VxQLogDetach</tt> operation object.
     * @param o the <tt>vxfs</tt> object from
     * which to detach a qlog device.
     */
    public VxQLogDetach(VmObject o) {
        // Same interface id as the other qlog operations; this code selects detach.
        super(0,
              504);

        super.setObject(o);
        super.setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }
}
