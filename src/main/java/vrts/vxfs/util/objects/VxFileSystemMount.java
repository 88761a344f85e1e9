/*
 * Builds a mount request for a file system object as a VmOperation. The constructor binds the
 * target object and interface, and each setter then stores one named parameter on the inherited
 * operation. Callers set only the values they need before the base class runs the request. Every
 * setter passes on the XError the base raises when a parameter cannot be stored.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemMount
extends VmOperation {

    public
    VxFileSystemMount(VmObject obj) {

        // Hands the base operation the fixed pair of integer codes that selects this request; the
        // object and interface are bound right after, before any parameter is set.
        super(0, 504);

        setObject(obj);
	setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

    /**
     * Type, fstab name, mount options, directory permissions and fsck pass go through
     * setSimpleStringParameter, while the other string values use the overloaded setParameter.
     */
    public void
    setType(String type)
    throws XError
    {   setSimpleStringParameter("fs_type", type); }

    public void
    setMount_point(String m)
    throws XError
    {   setParameter("mount_point",m); }

    /**
     * Boolean flags such as this one go through the boolean overload of setParameter under their
     * own parameter name.
     */
    public void
    setUpdate_fstab(boolean b)
    throws XError
    {   setParameter("update_fstab",b); }

    public void
    setBlock_device(String m)
    throws XError
    {   setParameter("block_device",m); }

    public void
    setRaw_device(String m)
    throws XError
    {   setParameter("raw_device",m); }

    public void
    setFstab_Name(String name)
    throws XError
    {   setSimpleStringParameter("fstab_name", name); }

    public void
    setRaise_mount_trigger(boolean b)
    throws XError
    {   setParameter("raise_mount_trigger",b); }

    public void
    setSpecific_mount_options(String options)
    throws XError
    {   setSimpleStringParameter("specific_mount_options", 
				 options); }

    public void
    setDir_permissions(String perm)
    throws XError
    {   setSimpleStringParameter("dir_permissions", perm); }

    public void
    setRead_only(boolean b)
    throws XError
    {   setParameter("read_only",b); }

    public void
    setCreate_mount_point(boolean createMountPoint)
    throws XError
    {   setParameter("create_mount_point", createMountPoint); }

    public void
    setOverlay_mount_or_not(boolean overlayMount)
    throws XError
    {   setParameter("overlay_mount_or_not", overlayMount); }

    public void
    setMount_at_boot_or_not(boolean mountAtBoot)
    throws XError
    {   setParameter("mount_at_boot_or_not", mountAtBoot); }

    public void
    setFsck_pass(String fsck_pass)
    throws XError
    {   setSimpleStringParameter("fsck_pass", fsck_pass); }
    
    public void
    setLog_device(String log_device)
    throws XError
    {   setParameter("log_device", log_device); }


    /**
     * All node names travel as a single Vector under node_names, not as one parameter per node.
     */
    public void
    setNode_names(Vector nodeNames)
    throws XError {

	setParameter("node_names", nodeNames);
    }

    public void
    setCluster_mount_or_not(boolean clusterMount)
    throws XError
    {   setParameter("cluster_mount_or_not", clusterMount); }


    public void
    setService_group(String service_grp)
    throws XError
    {   setParameter("service_group", service_grp); }

}
