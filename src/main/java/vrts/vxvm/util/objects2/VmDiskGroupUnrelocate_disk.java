/*
 * Builds an unrelocate-disk operation on the given object, taking a disk media name, an "exact"
 * flag and a target disk object as parameters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupUnrelocate_disk extends VmOperation
{

    public void setDmname(String s)
        throws XError
    {
        setParameter("dmname", s);
    }

    public void setExact(boolean flag)
        throws XError
    {
        setParameter("exact", flag);
    }

    public void setNew_dm(VmObject vmobject)
        throws XError
    {
        // The target is passed as a whole VmObject, not by name as dmname is.
        setParameter("new_dm", vmobject);
    }

    public VmDiskGroupUnrelocate_disk(VmObject vmobject)
    {
        super(0, 2007);
        setObject(vmobject);
    }
}
