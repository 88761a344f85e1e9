/*
 * VmOperation with messageID 4005 bound to the given object, with no extra parameters.
 */
package vrts.vxvm.util.objects2;

public class VmPlexDissocmirror extends VmOperation {

    public VmPlexDissocmirror(VmObject iobject) {
	super(0, 4005);

	setObject(iobject);
    }

}
