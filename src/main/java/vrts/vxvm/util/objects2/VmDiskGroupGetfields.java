/*
 * Operation bound to one object that exposes its "activation_mode" and "comment" parameters as
 * strings through getParameterString.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupGetfields extends VmOperation
{

	public String getActivation_mode()
	throws XError
	{
		return getParameterString("activation_mode");
	}

	public String getComment()
	throws XError
	{
		return getParameterString("comment");
	}

	public VmDiskGroupGetfields(VmObject obj)
	{
		super(0, 2012);
		setObject(obj);
	}
}
