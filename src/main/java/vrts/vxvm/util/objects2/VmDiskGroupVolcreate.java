/*
 * Builds a volume-create operation on the given object. Most setters copy one value straight into
 * a parameter named after the method. setAssignedStorage, setStripeAcross and setMirrorAcross
 * first turn their arguments into strings through VxVmLibCommon and store them with
 * setSimpleStringParameter. getMaxsizeout and getObjectid read parameters back from the same
 * operation.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupVolcreate extends VmOperation
{

    public void setComment(String s)
        throws XError
    {
        setParameter("comment", s);
    }

    public void setDisks(Vector vector)
        throws XError
    {
        setParameter("disks", vector);
    }

    public void setEnable_logging(boolean flag)
        throws XError
    {
        setParameter("enable_logging", flag);
    }

    public void setInitzero(boolean flag)
        throws XError
    {
        setParameter("initzero", flag);
    }

    public void setLayout(int i)
        throws XError
    {
        setParameter("layout", i);
    }

    public void setMaxsize(boolean flag)
        throws XError
    {
        setParameter("maxsize", flag);
    }

    public void setMirror_disks(Vector vector)
        throws XError
    {
        setParameter("mirror_disks", vector);
    }

    public void setMirrored(boolean flag)
        throws XError
    {
        setParameter("mirrored", flag);
    }

    public void setNcolumns(int i)
        throws XError
    {
        setParameter("ncolumns", i);
    }

    public void setNmirrors(int i)
        throws XError
    {
        setParameter("nmirrors", i);
    }

    public void setNotlayered(boolean flag)
        throws XError
    {
        setParameter("notlayered", flag);
    }

    public void setNstripe_disks(int i)
        throws XError
    {
        setParameter("nstripe_disks", i);
    }

    public void setOverride(boolean flag)
        throws XError
    {
        setParameter("override", flag);
    }

    /**
     * The size is passed on as a string with no parsing or checking here.
     */
    public void setSize(String s)
        throws XError
    {
        setParameter("size", s);
    }

    public void setStripe_disks(Vector vector)
        throws XError
    {
        setParameter("stripe_disks", vector);
    }

    public void setStripeunit(int i)
        throws XError
    {
        setParameter("stripeunit", i);
    }

    public void setVerify(boolean flag)
        throws XError
    {
        setParameter("verify", flag);
    }

    public void setVolname(String s)
        throws XError
    {
        setParameter("volname", s);
    }

    /**
     * The use and notUse vectors are merged into one string by VxVmLibCommon.createAllocString and
     * stored as "alloc_priority", so the two lists cannot be set separately.
     */
    public void setAssignedStorage(Vector use, Vector notUse)
        throws XError
    {
        setSimpleStringParameter("alloc_priority", VxVmLibCommon.createAllocString(use, notUse));
    }

    public void setStripeAcross(int i)
        throws XError
    {
        // The int is turned into a command string by VxVmLibCommon.getStripeCommand, and that
        // string is stored as "stripe_priority".
        setSimpleStringParameter("stripe_priority", VxVmLibCommon.getStripeCommand(i));
    }

    public void setMirrorAcross(int i)
        throws XError
    {
        // The int is turned into a command string by VxVmLibCommon.getMirrorCommand, and that
        // string is stored as "mirror_priority".
        setSimpleStringParameter("mirror_priority", VxVmLibCommon.getMirrorCommand(i));
    }

    public void setOrdered(boolean flag)
        throws XError
    {
        setParameter("ordered", flag);
    }

    public String getMaxsizeout()
        throws XError
    {
        return getParameterString("maxsizeout");
    }

    public Object getObjectid()
        throws XError
    {
        // Returns the raw parameter value as Object, so callers must cast it themselves.
        return getParameterObject("objectid");
    }

    public VmDiskGroupVolcreate(VmObject vmobject)
    {
        super(0, 2006);
        setObject(vmobject);
    }
}
