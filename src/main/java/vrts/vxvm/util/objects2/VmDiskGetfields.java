/*
 * Reads a disk's comment, nohotuse, reserve and spare values as named parameters of the operation
 * that VmDisk.getfieldsOp returns.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGetfields extends VmOperation {

	/**
	 *Disk user comment
	 */
	public String getComment() throws XError {
		// Each getter declares XError, which comes from the named-parameter lookup.
		return getParameterString("comment");
	}

	public boolean getNohotuse() throws XError {
		return getParameterboolean("nohotuse");
	}

	public boolean getReserve() throws XError {
		return getParameterboolean("reserve");
	}

	public boolean getSpare() throws XError {
		return getParameterboolean("spare");
	}

	public VmDiskGetfields(VmObject obj) {
		super(0, 1014);
		setObject(obj);
	}
}
