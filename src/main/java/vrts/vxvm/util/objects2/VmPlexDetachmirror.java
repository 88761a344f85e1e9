/*
 * VmOperation with messageID 4002 bound to the given object, with no extra parameters.
 */
package vrts.vxvm.util.objects2;

public class VmPlexDetachmirror extends VmOperation {

    public VmPlexDetachmirror(VmObject iobject) {
	super(0, 4002);

	setObject(iobject);
    }

}
