/*
 * Builds a snapshot request for a file system object as a VmOperation. The setters store the
 * snapshot device as a VmObject, and also the snapshot size, mount point, mount-point creation
 * flag, node name and service group.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemSnapshot
extends VmOperation {

    public
    VxFileSystemSnapshot(VmObject obj) {

        super(0, 501);

        setObject(obj);
	setInterface("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
    }


    /**
     * Unlike the string setters, this one passes a VmObject directly under device_objid.
     */
    public void
    seDevice_objid(VmObject dev)
    throws XError
    {   setParameter("device_objid",dev); }

    public void
    setSnap_size(long s)
    throws XError
    {   setParameter("snap_size",s); }

    public void
    setMount_point(String m)
    throws XError
    {   setParameter("mount_point",m); }

    public void
    setCreate_mount_point(boolean b)
    throws XError
    {   setParameter("create_mount_point",b); }

    public void
    setNode_name(String node_name)
    throws XError
    {   setParameter("node_name", node_name); }

    public void
    setService_group(String service_grp)
    throws XError
    {   setParameter("service_group", service_grp); }

}
