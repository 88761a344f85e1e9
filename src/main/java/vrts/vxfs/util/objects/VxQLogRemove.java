package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for removing a qlog object.
 * 
 */
public class VxQLogRemove extends VmOperation {

    /**
     * Sets the device no parameter for removing a qlog object.
     * @param qlog_device_no device no for the qlog object.
     * @exception XError if exception occurs during processing.
     */
    public void setQlog_device_no(int qlog_device_no) throws XError {
        // The qlog is identified by this device number alone.
        super.setParameter("qlog_device_no", qlog_device_no);
    }

    /**
     * Creates an <tt>VxQLogRemove</tt> operation object.
     * @param o the <tt>vxfs</tt> object on
     * which to operate in case there is no attachment to the qlog object or 
	 * the attached volume if any.
     */
    public VxQLogRemove(VmObject o) {
        // Same qlog interface id; this code selects remove.
        super(0,
              502);

        super.setObject(o);
        super.setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }
}
