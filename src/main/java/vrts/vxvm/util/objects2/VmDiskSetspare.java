/*
 * Builds a set-spare operation for the given object, and setValue stores the boolean flag under
 * "value".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetspare extends VmOperation
{

    public void setValue(boolean flag)
        throws XError
    {
        setParameter("value", flag);
    }

    public VmDiskSetspare(VmObject vmobject)
    {
        super(0, 1010);
        setObject(vmobject);
    }
}
