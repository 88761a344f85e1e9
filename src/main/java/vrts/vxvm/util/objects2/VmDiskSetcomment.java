/*
 * Builds a set-comment operation for the given object, and setValue stores the comment under
 * "value".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetcomment extends VmOperation
{

    public void setValue(String s)
        throws XError
    {
        setParameter("value", s);
    }

    public VmDiskSetcomment(VmObject vmobject)
    {
        super(0, 1013);
        setObject(vmobject);
    }
}
