/*
 * Creates an operation bound to one object, with no parameters to set.
 */
package vrts.vxvm.util.objects2;

public class VmDiskGetSmartCheck extends VmOperation {

	public VmDiskGetSmartCheck(VmObject obj) {
		super(0, 1503);
		setObject(obj);
	}

}
