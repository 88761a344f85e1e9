/*
 * Builds a request that takes only a mount point, sent with code 506 and the interface identifier
 * shared with the policy and cluster mount listing requests.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VxFileSystemDeleteClusterMount extends VmOperation
{
	public void setMount_point(String mount_point) throws XError
	{
        setParameter("mount_point", mount_point);
	}

    public VxFileSystemDeleteClusterMount(VmObject object)
    {
        super(0, 506);
        setObject(object);
        setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
    }

}
