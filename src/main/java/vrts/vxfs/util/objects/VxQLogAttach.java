package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for attaching qlog device to a vxfs file
 * system.
 * 
 */
public class VxQLogAttach extends VmOperation {

    /** 
     * Sets the qlog device no parameter for attaching a qlog.
     * @param qlog_device_no device number of a qlog device.
     * @exception XError if exception occurs during processing.
     */
    public void setQlog_device_no(int qlog_device_no) throws XError {
        // The qlog device number is sent as an int; no range is checked here.
        super.setParameter("qlog_device_no", qlog_device_no);
    }

    /**
     * Creates an <tt>VxQLogAttach</tt> operation object.
     * @param o the <tt>vxfs</tt> object on
     * which to attach a qlog device.
     */
    public VxQLogAttach(VmObject o) {
        // All qlog operations share one interface id and differ only in this numeric code.
        super(0,
              503);

        super.setObject(o);
        super.setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }
}
