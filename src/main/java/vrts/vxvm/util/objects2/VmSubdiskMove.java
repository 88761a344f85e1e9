/*
 * Operation with codes 0 and 5003, built by VmSubdisk.moveOp. Its setters add the destination disk
 * object, a long dmoffset, the new subdisk name, and three booleans: hot_delete, hot_preserve and
 * remove.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskMove extends VmOperation 
{
    public void setDest_diskid (VmObject obj) throws XError
    {
        setParameter("dest_diskid", obj);
    }

    public void setDmoffset (long val) throws XError
    {
        // The offset is passed as a long, in the same way as getOffset values, which are read from
        // Uint64 properties.
        setParameter("dmoffset", val);
    }

    public void setHot_delete (boolean val) throws XError
    {
        setParameter("hot_delete", val);
    }

    public void setHot_preserve (boolean val) throws XError
    {
        setParameter("hot_preserve", val);
    }

    public void setNewsdname (java.lang.String s) throws XError
    {
        setParameter("newsdname", s);
    }

    public void setRemove (boolean val) throws XError
    {
        setParameter("remove", val);
    }
    
    public VmSubdiskMove (VmObject obj)
    {
        super (0, 5003);
        setObject (obj);
    }
}
