/*
 * Builds a recover operation for the given object. setDaid attaches a second object under "daid",
 * and the override and verify setters store boolean flags.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskRecover extends VmOperation
{

    public void setDaid(VmObject vmobject)
        throws XError
    {
        setParameter("daid", vmobject);
    }

    public void setOverride(boolean flag)
        throws XError
    {
        setParameter("override", flag);
    }

    public void setVerify(boolean flag)
        throws XError
    {
        setParameter("verify", flag);
    }

    public VmDiskRecover(VmObject vmobject)
    {
        super(0, 1008);
        setObject(vmobject);
    }
}
