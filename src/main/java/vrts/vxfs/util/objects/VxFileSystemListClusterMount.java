/*
 * Builds a request with code 503 on the cluster mount interface identifier and reads its
 * node_names back as a Vector. A lone entry whose string form is empty is turned into a new empty
 * Vector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemListClusterMount extends VmOperation
{
     public Vector getNode_names() throws XError
	{
		Vector v = getParameterVector("node_names");
		// a single empty entry means no nodes
		if(v.size() == 1) {
			Object o =	v.elementAt(0);
			// Applies the same rule as VxFileSystemGetPolicy.getNode_names, so both requests
			// report an empty node list the same way.
			if(o.toString().length() == 0) {
				return new Vector();
			}
		}

		return v;
	}

    public VxFileSystemListClusterMount(VmObject object)
    {
        super(0, 503);
        setObject(object);
        setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
    }

}
