package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public
class
VxFileSystemShowPrimary
extends VmOperation {

    public
    VxFileSystemShowPrimary(VmObject obj) {

        super(0, 504);

        setObject(obj);
	setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
    }

    /**
     * Reads node_names once the operation has run.
     */
    public Vector
    getNode_names()
    throws XError {

	// If the parameter is absent, what this call returns is not handled here.
	Vector nodeNames = getParameterVector("node_names");

	// A single empty element means there are no node names;
	// it is treated as an empty vector.

	if(nodeNames.size() == 1 && nodeNames.elementAt(0).toString().length() == 0)

		nodeNames = new Vector();

	return nodeNames;
    }
}
