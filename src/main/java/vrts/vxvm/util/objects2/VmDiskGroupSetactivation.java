/*
 * Builds a set-activation operation for the given object, and setMode stores the requested mode
 * string under the key "mode".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupSetactivation extends VmOperation
{

    public void setMode(String s)
        throws XError
    {
        setParameter("mode", s);
    }

    public VmDiskGroupSetactivation(VmObject vmobject)
    {
        super(0, 2008);
        setObject(vmobject);
    }
}
