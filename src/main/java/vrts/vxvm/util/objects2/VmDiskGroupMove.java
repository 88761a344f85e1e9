/*
 * Operation bound to one object that gathers a group name, a destination group, a Vector of
 * objects, integer flags and an expand flag as named parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupMove extends VmOperation
{

	public void setDGname(String dgname)
	throws XError
	{
		setParameter( "dgname",  dgname);
	}

	public void setDestdg(VmDiskGroup obj)
	throws XError
	{
		setParameter( "destdg", obj );
	}

	public void setDaids(Vector objs)
	throws XError
	{
		// The Vector is stored under "objects", not under a key matching the setter's name.
		setParameter( "objects", objs );
	}


	public void setFlags(int flags)
	throws XError
	{
		// Flags go through setUint32Parameter rather than the generic setter.
		setUint32Parameter( "flags", flags );
	}

	public void setExpand(boolean expand)
	throws XError
	{
		setParameter( "expand", expand );
	}

	public VmDiskGroupMove(VmObject obj)
	{
		super(0, 2018);
		setObject(obj);
	}
}
