/*
 * Builds a split operation bound to the given object, and each setter writes one named parameter
 * into it.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupSplit extends VmOperation
{

    public void setDGname(String s)
        throws XError
    {
        setParameter("dgname", s);
    }

    public void setNewname(String s)
        throws XError
    {
        // This is stored under "newdgname", not under "newname" as in the rename operations.
        setParameter("newdgname", s);
    }

    public void setDaids(Vector vector)
        throws XError
    {
        // The vector goes under the key "objects", so the key does not match the method name.
        setParameter("objects", vector);
    }

    public void setFlags(int i)
        throws XError
    {
        // This is written as an unsigned 32-bit parameter through setUint32Parameter, not through
        // the plain setParameter overload used elsewhere.
        setUint32Parameter("flags", i);
    }

    public void setExpand(boolean flag)
        throws XError
    {
        setParameter("expand", flag);
    }

    public VmDiskGroupSplit(VmObject vmobject)
    {
        super(0, 2013);
        setObject(vmobject);
    }
}
