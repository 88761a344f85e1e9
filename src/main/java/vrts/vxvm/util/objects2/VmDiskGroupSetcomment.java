/*
 * Builds a set-comment operation for the given object, and setValue stores the comment text under
 * the key "value".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupSetcomment extends VmOperation
{

    public void setValue(String s)
        throws XError
    {
        setParameter("value", s);
    }

    public VmDiskGroupSetcomment(VmObject vmobject)
    {
        super(0, 2011);
        setObject(vmobject);
    }
}
