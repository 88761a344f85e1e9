/*
 * Operation bound to one object, with optional "newname" and "newhost" string parameters set
 * through its setters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupDeport extends VmOperation
{

	public void setNewname(String newname)
	throws XError
	{
 		setParameter("newname", newname);
	}

	public void setNewhost(String newhost)
	throws XError
	{
		setParameter("newhost", newhost);
	}

	public VmDiskGroupDeport(VmObject obj)
	{
		super(0, 2001);
 		setObject(obj);
	}
}
