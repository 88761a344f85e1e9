/*
 * Builds an upgrade_sandg operation on the given object. Five boolean setters and setNewname each
 * write one parameter, under a key that matches the method name.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupUpgrade_sandg extends VmOperation
{

    public void setClearhostid(boolean flag)
        throws XError
    {
        setParameter("clearhostid", flag);
    }

    public void setForce(boolean flag)
        throws XError
    {
        setParameter("force", flag);
    }

    public void setNameistemporary(boolean flag)
        throws XError
    {
        setParameter("nameistemporary", flag);
    }

    public void setNewname(String s)
        throws XError
    {
        setParameter("newname", s);
    }

    public void setShared(boolean flag)
        throws XError
    {
        setParameter("shared", flag);
    }

    public void setStartvols(boolean flag)
        throws XError
    {
        setParameter("startvols", flag);
    }

    /**
     * Parameters that are never set are not written at all, because no defaults are filled in
     * here.
     */
    public VmDiskGroupUpgrade_sandg(VmObject vmobject)
    {
        super(0, 2019);
        setObject(vmobject);
    }
}
