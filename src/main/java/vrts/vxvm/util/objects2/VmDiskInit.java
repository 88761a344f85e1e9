/*
 * Builds a disk-init operation on the given object. The eight setters store the configlen, loglen,
 * nconfig, nlogs, privlen, privoffset, publen and puboffset parameters, one long value each.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskInit extends VmOperation
{

    public void setConfiglen(long l)
        throws XError
    {
        // Values go through the long overload of setParameter, so nothing is narrowed to int here.
        setParameter("configlen", l);
    }

    public void setLoglen(long l)
        throws XError
    {
        setParameter("loglen", l);
    }

    public void setNconfig(long l)
        throws XError
    {
        setParameter("nconfig", l);
    }

    public void setNlogs(long l)
        throws XError
    {
        setParameter("nlogs", l);
    }

    public void setPrivlen(long l)
        throws XError
    {
        setParameter("privlen", l);
    }

    public void setPrivoffset(long l)
        throws XError
    {
        setParameter("privoffset", l);
    }

    public void setPublen(long l)
        throws XError
    {
        setParameter("publen", l);
    }

    public void setPuboffset(long l)
        throws XError
    {
        setParameter("puboffset", l);
    }

    public VmDiskInit(VmObject vmobject)
    {
        super(0, 1009);
        setObject(vmobject);
    }
}
