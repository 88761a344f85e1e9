/*
 * VmOperation with messageID 4004 bound to the given object; setForce stores the boolean under the
 * key force.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPlexRemovemirror extends VmOperation {

    public void setForce(boolean yesno) throws XError {
	setParameter("force", yesno);
    }

    public VmPlexRemovemirror(VmObject iobject) {
	super(0, 4004);

	setObject(iobject);
    }

}
