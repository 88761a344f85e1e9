/*
 * VmOperation with messageID 4003 bound to the given object, with no extra parameters.
 */
package vrts.vxvm.util.objects2;

public class VmPlexRemovelog extends VmOperation {

    public VmPlexRemovelog(VmObject iobject) {
	super(0, 4003);

	setObject(iobject);
    }

}
