/*
 * Builds a set-nohotuse operation for the given object, and setValue stores the boolean flag under
 * "value".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetnohotuse extends VmOperation
{

    public void setValue(boolean flag)
        throws XError
    {
        setParameter("value", flag);
    }

    public VmDiskSetnohotuse(VmObject vmobject)
    {
        super(0, 1012);
        setObject(vmobject);
    }
}
