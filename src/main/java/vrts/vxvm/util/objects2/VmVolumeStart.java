/*
 * Wraps one object in a fixed-code operation whose only optional parameter is force.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeStart extends VmOperation
{
	public void setForce(boolean b) throws XError
	{
		setParameter("force",b);
	}

	public VmVolumeStart(VmObject o)
	{
		super(0,3006);
		setObject(o);
	}


}
