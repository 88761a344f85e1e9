/*
 * Sets up an operation with codes 0 and 10010 on a fixed interface for one object. Its two setters
 * add file_size and collection_rate through setUint32Parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmStatConfigServer extends VmOperation {
	public void setFileSize(int value) throws XError {
		setUint32Parameter("file_size", value);
	}

	public void setCollectionRate(int value) throws XError {
		setUint32Parameter("collection_rate", value);
	}

	public VmStatConfigServer(VmObject obj) {
		super(0, 10010);
		setObject(obj);
		setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
	}
}
