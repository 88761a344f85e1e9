/*
 * Binds an operation with code 6010 to the given object, with no parameters.
 */
package vrts.vxvm.util.objects2;

public class VmMiscIODelayGet extends VmOperation {
    
    public VmMiscIODelayGet(VmObject o) {
	super(0, 
	      6010);
	setObject(o);
    }

}
