/*
 * Collects the parameters of one volume operation: the constructor hands fixed codes to
 * VmOperation and binds the target object, then each setter stores one named parameter. Disk lists
 * are stored as vectors, while allocation, stripe and mirror choices are first turned into strings
 * by VxVmLibCommon helpers.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapstart extends VmOperation
{
	public void setDisks(Vector disks) throws XError
	{
		setParameter("disks",disks);
	}

	public void setMirror_disks(Vector disks) throws XError
	{
		setParameter("mirror_disks",disks);
	}

	public void setStripe_disks(Vector disks) throws XError
	{
		setParameter("stripe_disks",disks);
	}

	public void setAssignedStorage(Vector disks,Vector allocdisks) throws XError 
	{
		setSimpleStringParameter(
			"alloc_priority",
			VxVmLibCommon.createAllocString(disks,allocdisks));
	}
	
	public void setStripeAcross(int code) throws XError
	{
		setSimpleStringParameter("stripe_priority",VxVmLibCommon.getStripeCommand(code));
	}
	
	public void setMirrorAcross(int code) throws XError
	{
		setSimpleStringParameter("mirror_priority",VxVmLibCommon.getMirrorCommand(code));
	}
	
	
	
	public VmVolumeSnapstart(VmObject o)
	{
		super(0,3015);
		setObject(o);
	}
}
