/*
 * Sets up an operation with fixed codes 0 and 501 for one object, plus a fixed interface string.
 */
package vrts.vxvm.util.objects2;

public class VmProgressClear extends VmOperation {

    public VmProgressClear(VmObject obj) 
    {
	super(0, 501);
	setObject(obj);
	setInterface("{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}");
    }
}
