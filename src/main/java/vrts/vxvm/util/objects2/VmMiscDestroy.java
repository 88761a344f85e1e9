/*
 * Binds an operation with code 6005 to the given object; it sets no parameters of its own.
 */
package vrts.vxvm.util.objects2;

public class VmMiscDestroy extends VmOperation {

    public VmMiscDestroy(VmObject o) {
	super(0,
	      6005);
	setObject(o);
    }

}
