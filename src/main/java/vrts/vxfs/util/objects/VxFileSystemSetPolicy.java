/*
 * Builds a policy request on a cluster interface that stores a Vector of node names under
 * policy_node_names.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemSetPolicy
extends VmOperation {

    public
    VxFileSystemSetPolicy(VmObject obj) {

        super(0, 507);

        setObject(obj);
	setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
    }

    public void
    setPolicy_node_names(Vector node_names)
    throws XError {

	setParameter("policy_node_names", node_names);
    }
}
