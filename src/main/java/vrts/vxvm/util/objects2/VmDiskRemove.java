/*
 * Builds a remove operation for the given object, configured by three boolean flags stored under
 * "fdp", "override" and "verify".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskRemove extends VmOperation
{

    public void setFdp(boolean flag)
        throws XError
    {
        setParameter("fdp", flag);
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

    public VmDiskRemove(VmObject vmobject)
    {
        super(0, 1006);
        setObject(vmobject);
    }
}
