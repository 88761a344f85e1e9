/*
 * Operation with codes 0 and 10015 on the shared statistics interface string. Its setters add the
 * target object as objectID, then start_index, count and data_type, and these last three go
 * through setUint32Parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmStatReqHistData extends VmOperation {
	public void setObjectID(VmObject obj) throws XError {
		setParameter("objectID", obj);
	}

	public void setIndex(int value) throws XError {
		setUint32Parameter("start_index", value);
	}

	public void setCount(int value) throws XError {
		setUint32Parameter("count", value);
	}

	public void setType(int value) throws XError {
		setUint32Parameter("data_type", value);
	}

	public VmStatReqHistData(VmObject obj) {
		super(0, 10015);
		setObject(obj);
		setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
	}
}
