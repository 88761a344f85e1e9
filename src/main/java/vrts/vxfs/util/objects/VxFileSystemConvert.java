/*
 * Builds a conversion request that carries log_size and free_space. The constructor picks the
 * interface identifier from the OS type reported for the object's data.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemConvert extends VmOperation
{
	public void setLog_size(long l) throws XError
	{
		setParameter("log_size", l);
	}

	public void setFree_space(long l) throws XError
	{
		setParameter("free_space", l);
	}

	public VxFileSystemConvert(VmObject object)
	{
		super(0, 501);
		setObject(object);

		// the interface depends on the host's OS type
		int os = VxVmLibCommon.getOSType(object.getIData());
		// OS types 1 and 5 each get their own identifier. Any other value falls back to the
		// identifier shared by the check, create, defrag and label requests.
		if(os == 1) {
			setInterface("{03fbe934-1dd2-11b2-b7ad-080020b057b0}");
		} else if(os == 5) {
			setInterface("{a613d020-1dd2-11b2-b7ae-080020b057b0}");
		} else {
			setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
		}
	}
}
