/*
 * Builds a statistics query on the given object. The three boolean setters choose whether disks,
 * subdisks and volumes are included. The getters read back the ids and the read and write block,
 * operation and time figures, each as a Vector.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupStatistics extends VmOperation
{

    public void setDisk(boolean flag)
        throws XError
    {
        setParameter("disk", flag);
    }

    public void setSubdisk(boolean flag)
        throws XError
    {
        setParameter("subdisk", flag);
    }

    public void setVolume(boolean flag)
        throws XError
    {
        setParameter("volume", flag);
    }

    public Vector getIds()
        throws XError
    {
        // Each getter returns its named parameter through getParameterVector, which can throw
        // XError.
        return getParameterVector("ids");
    }

    public Vector getRead_blocks()
        throws XError
    {
        return getParameterVector("read_blocks");
    }

    public Vector getRead_ops()
        throws XError
    {
        return getParameterVector("read_ops");
    }

    public Vector getRead_times()
        throws XError
    {
        return getParameterVector("read_times");
    }

    public Vector getWrite_blocks()
        throws XError
    {
        return getParameterVector("write_blocks");
    }

    public Vector getWrite_ops()
        throws XError
    {
        return getParameterVector("write_ops");
    }

    public Vector getWrite_times()
        throws XError
    {
        return getParameterVector("write_times");
    }

    public VmDiskGroupStatistics(VmObject vmobject)
    {
        super(0, 2010);
        setObject(vmobject);
    }
}
