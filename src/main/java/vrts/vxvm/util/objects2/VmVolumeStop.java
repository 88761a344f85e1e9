/*
 * Binds one object to a fixed-code operation that takes an optional force flag.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeStop extends VmOperation
{
	public void setForce(boolean b) throws XError
	{
		setParameter("force",b);
	}

	public VmVolumeStop(VmObject o)
	{
		super(0,3007);
		setObject(o);
	}

}
