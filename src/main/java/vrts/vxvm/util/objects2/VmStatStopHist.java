/*
 * Operation with codes 0 and 10012 on the shared statistics interface string; setObjects passes a
 * Vector of ids and setStopAllFlag adds a boolean.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmStatStopHist extends VmOperation {
	public void setStopAllFlag(boolean f) throws XError {
		setParameter("stop_all_flag", f);
	}

	public void setObjects(Vector obj) throws XError {
		setParameter("ids", obj);
	}

	public VmStatStopHist(VmObject obj) {
		super(0, 10012);
		setObject(obj);
		setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
	}
}
