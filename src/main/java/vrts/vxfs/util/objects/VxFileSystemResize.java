/*
 * Builds a resize request for a file system object as a VmOperation. The constructor binds the
 * object and interface, and the setters store the type, mount point, raw device, new size and
 * trigger flag as named parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemResize
extends VmOperation {

    public
    VxFileSystemResize(VmObject obj) {

        super(0, 507);

        setObject(obj);
	setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

    public void
    setType(String type)
    throws XError
    {   setSimpleStringParameter("fs_type", type); }

    public void
    setMount_point(String m)
    throws XError
    {   setParameter("mount_point",m); }

    public void
    setRaw_device(String m)
    throws XError
    {   setParameter("raw_device",m); }

    /**
     * The size is passed as a long through the long overload of setParameter.
     */
    public void
    setSize(long s)
    throws XError
    {   setParameter("size",s); }

    public void
    setRaise_resize_trigger(boolean b)
    throws XError
    {   setParameter("raise_resize_trigger",b); }
}
