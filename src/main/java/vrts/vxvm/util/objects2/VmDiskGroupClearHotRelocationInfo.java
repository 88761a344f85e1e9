/*
 * Operation bound to one object whose only parameter is a "dmname" string, set through setDmname.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupClearHotRelocationInfo extends VmOperation
{

	public void setDmname(String dmname)
	throws XError
	{
		setParameter("dmname", dmname);
	}

	public VmDiskGroupClearHotRelocationInfo(VmObject obj)
	{
		super(0, 2022);
		setObject(obj);
	}
}
