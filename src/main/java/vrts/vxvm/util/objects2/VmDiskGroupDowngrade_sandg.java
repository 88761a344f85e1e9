/*
 * Operation bound to one object. Each setter stores one named parameter: five boolean flags and a
 * "newname" string. Each forwards directly to setParameter and can fail with XError. The parameter
 * names match VmDiskGroupImport's.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupDowngrade_sandg extends VmOperation
{

	public void setClearhostid(boolean clearhostid)
	throws XError
	{
		setParameter("clearhostid", clearhostid);
	}

	public void setForce(boolean force)
	throws XError
	{
		setParameter("force", force);
	}

	public void setNameistemporary(boolean nameistemporary)
	throws XError
	{
		setParameter("nameistemporary", nameistemporary);
	}

	public void setNewname(String newname)
	throws XError
	{
		setParameter("newname", newname);
	}

	public void setShared(boolean shared)
	throws XError
	{
		setParameter("shared", shared);
	}

	public void setStartvols(boolean startvols)
	throws XError
	{
		setParameter("startvols", startvols);
	}

	public VmDiskGroupDowngrade_sandg(VmObject obj)
	{
		super(0, 2020);
		setObject(obj);
	}
}
