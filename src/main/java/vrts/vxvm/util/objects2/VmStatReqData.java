/*
 * Operation with codes 0 and 10013 on the interface string shared by the statistics operations;
 * setObjects passes a Vector as the ids parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmStatReqData extends VmOperation {
	public void setObjects(Vector obj) throws XError {
		setParameter("ids", obj);
	}

	public VmStatReqData(VmObject obj) {
		super(0, 10013);
		setObject(obj);
		setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
	}
}
