/*
 * Builds a capacity-monitor request for a file system object as a VmOperation. One constructor
 * takes a boolean and passes a different integer code to the base. The setters store the threshold
 * percent and the alert throttle interval.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemSetCapacityMonitor
extends VmOperation {

    public
    VxFileSystemSetCapacityMonitor(VmObject obj) {

        super(0, 511);

        setObject(obj);
	setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

    public
    VxFileSystemSetCapacityMonitor(VmObject obj, boolean disable_capmon) {

        // This overload differs from the other only in the second code it passes to the base.
        super(0, 512);

        setObject(obj);
	setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

    public void
    setCapmon_threshold(int threshold)
    throws XError
    {   setUint32Parameter("capmon_threshold_percent", threshold); }

    public void
    setCapmon_alert_throttle_interval(long throttle_interval)
    throws XError
    {   setParameter("capmon_alert_throttle_interval", throttle_interval); }

}
