/*
 * Operation with codes 0 and 10014 on the shared statistics interface string; its setters add the
 * target object as objectID and a data_type value.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmStatReqHistHeader extends VmOperation {
	public void setObjectID(VmObject obj) throws XError {
		setParameter("objectID", obj);
	}

	public void setType(int value) throws XError {
		setUint32Parameter("data_type", value);
	}

	public VmStatReqHistHeader(VmObject obj) {
		super(0, 10014);
		setObject(obj);
		setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
	}
}
