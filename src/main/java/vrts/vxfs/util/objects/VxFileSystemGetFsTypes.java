/*
 * Binds a VmObject to code 526 and the common file system interface identifier, and reads the
 * fs_types parameter back as a Vector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemGetFsTypes extends VmOperation
{
    //Returns the file system types
     public Vector getFs_types() throws XError
     {
	return getParameterVector("fs_types");
     }

    public VxFileSystemGetFsTypes(VmObject object)
    {
        super(0, 526);
        setObject(object);
        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

}
