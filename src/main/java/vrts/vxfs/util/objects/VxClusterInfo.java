/*
 * Binds a VmObject to operation code 505 and a fixed interface identifier, and reads the
 * node_names parameter back as a Vector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxClusterInfo extends VmOperation
{
     public Vector getNode_names() throws XError
	{
		return getParameterVector("node_names");
	}

    public VxClusterInfo(VmObject object)
    {
        super(0, 505);
        setObject(object);
        setInterface("{78280f1a-1dd2-11b2-a13f-080020b057b0}");
    }

}
