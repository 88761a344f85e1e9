/*
 * Operation bound to one object that collects target and source disk-group identification, plus a
 * clear-host-id flag, as named parameters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupJoin extends VmOperation
{

	public void setTargetdgid(String targetdgid)
	throws XError
	{
		setParameter( "targetdgid", targetdgid );
	}

	public void setTargetdgname(String targetdgname)
	throws XError
	{
		setParameter( "targetdgname", targetdgname );
	}

	public void setDgid(VmDiskGroup dg)
	throws XError
	{
		// Unlike the string setters, this stores the VmDiskGroup object itself under "dgid".
		setParameter( "dgid" , dg);
	}

	public void setDGname(String dgname)
	throws XError
	{
		setParameter( "dgname", dgname );
	}

	public void setClearHostID(boolean hostidFlag)
	throws XError
	{
		setParameter( "clearhostid", hostidFlag );
	}

	public VmDiskGroupJoin(VmObject obj)
	{
		super(0, 2014);
		setObject(obj);
	}
}
