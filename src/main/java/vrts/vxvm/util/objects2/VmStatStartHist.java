/*
 * Operation with codes 0 and 10011 on the shared statistics interface string; setObjects passes a
 * Vector of ids and setCollectAllFlag adds a boolean.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmStatStartHist extends VmOperation {
	public void setObjects(Vector obj) throws XError {
		setParameter("ids", obj);
	}

	public void setCollectAllFlag(boolean f) throws XError {
		setParameter("collect_all_flag", f);
	}

	public VmStatStartHist(VmObject obj) {
		super(0, 10011);
		setObject(obj);
		setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
	}
}
