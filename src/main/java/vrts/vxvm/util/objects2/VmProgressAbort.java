/*
 * VmOperation with messageID 7004 bound to the given object, with no extra parameters.
 */
package vrts.vxvm.util.objects2;

public class VmProgressAbort extends VmOperation {

    public VmProgressAbort(VmObject iobject) {
	super(0, 7004);

	setObject(iobject);
    }

}
