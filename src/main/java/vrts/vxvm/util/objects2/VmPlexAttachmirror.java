/*
 * VmOperation with messageID 4001 bound to the given object; setVolumeid adds the volume's id
 * under the key volumeid.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPlexAttachmirror extends VmOperation {

    public void setVolumeid(VmObject vol) throws XError {
	setParameter("volumeid", vol);
    }

    public VmPlexAttachmirror(VmObject iobject) {
	super(0, 4001);

	setObject(iobject);
    }

}
