/*
 * Allows an enclosure rename only when the first Enclosure in the Vector is on a nonzero OS type
 * and is the only selection.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Enclosure;

public class EnclosureOpValidator {

    public EnclosureOpValidator(){}

    public static boolean canRename(Vector sobjs)
    {
	Enclosure enclosure = null;
	enclosure = (Enclosure)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(enclosure.getIData());
	if (osType == 0)
 	    return false;
	if (sobjs.size() > 1)
	    return false;
	return true;
    }
}
