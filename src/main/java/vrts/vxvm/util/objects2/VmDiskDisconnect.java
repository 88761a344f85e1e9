/*
 * Builds the operation that VmDisk.disconnectOp returns, bound to that disk, with override and
 * verify passed as named boolean parameters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskDisconnect extends VmOperation {

	public void setOverride(boolean override) throws XError {
		setParameter("override", override);
	}

	public void setVerify(boolean verify) throws XError {
		setParameter("verify", verify);
	}

	public VmDiskDisconnect(VmObject obj) {
		super(0, 1007);
		setObject(obj);
	}
}
