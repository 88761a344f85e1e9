package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Evacuate operation; targets names the disks that take the moved data.
 */
public class VmDiskEvacuate extends VmOperation {

	/**
	 *Set Disks which involved on this task
	 */
	public void setTargets(Vector targets) throws XError {
		setParameter("targets", targets);
	}

	public VmDiskEvacuate(VmObject obj) {
		super(0, 1004);
		setObject(obj);
	}
}
