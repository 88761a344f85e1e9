/*
 * Builds an operation on the given object that turns smart monitoring on or off and sets its rate.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetSmartMonitoring extends VmOperation
{
    public VmDiskSetSmartMonitoring(VmObject vmobject)
    {
        super(0, 1501);
        setObject(vmobject);
    }

    public void setRate(int i)
        throws XError
    {
        // Both keys contain spaces and must match exactly.
        setParameter("smart monitor rate", i);
    }

    public void setEnable(boolean flag)
        throws XError
    {
        setParameter("enable smart monitor", flag);
    }
}
