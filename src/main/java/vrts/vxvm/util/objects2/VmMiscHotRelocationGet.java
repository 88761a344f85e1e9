/*
 * Binds an operation with code 6013 to the given object; it sets no parameters.
 */
package vrts.vxvm.util.objects2;

public class VmMiscHotRelocationGet extends VmOperation {

    public VmMiscHotRelocationGet(VmObject o) {
	super(0,
	      6013);
	setObject(o);
    }

}
