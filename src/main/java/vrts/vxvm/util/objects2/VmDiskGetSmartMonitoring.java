/*
 * Creates an operation bound to one object; it has no parameter setters.
 */
package vrts.vxvm.util.objects2;

public class VmDiskGetSmartMonitoring extends VmOperation {

	public VmDiskGetSmartMonitoring(VmObject obj) {
		super(0, 1500);
		setObject(obj);
	}

}
