/*
 * Builds a set-primary request on a cluster interface that carries a single node name as its only
 * parameter.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemSetPrimary
extends VmOperation {

    public
    VxFileSystemSetPrimary(VmObject obj) {

        super(0, 505);

        setObject(obj);
	setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
    }

    public void
    setNode_name(String node_name)
    throws XError
    {   setParameter("node_name", node_name); }
}
