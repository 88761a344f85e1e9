/*
 * Builds a set-reserve operation for the given object, and setValue stores the boolean flag under
 * "value".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetreserve extends VmOperation
{

    public void setValue(boolean flag)
        throws XError
    {
        setParameter("value", flag);
    }

    public VmDiskSetreserve(VmObject vmobject)
    {
        super(0, 1011);
        setObject(vmobject);
    }
}
