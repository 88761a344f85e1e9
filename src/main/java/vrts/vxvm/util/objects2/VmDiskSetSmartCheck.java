/*
 * Builds an operation on the given object that sets its smart-check flag.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetSmartCheck extends VmOperation
{

    public void setSmartCheck(boolean flag)
        throws XError
    {
        // The key contains a space and must be written exactly as "smart check".
        setParameter("smart check", flag);
    }

    public VmDiskSetSmartCheck(VmObject vmobject)
    {
        super(0, 1502);
        setObject(vmobject);
    }
}
