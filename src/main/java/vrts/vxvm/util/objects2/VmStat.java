/*
 * Wraps a data object that must be of type vrts_vxvm_statistics and rejects others with
 * InvalidTypeException; toString returns the name as a new String.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

public class VmStat extends VmObject {

	public VmStat(IData d) throws InvalidTypeException {
		super(d);
		if (!d.isA("vrts_vxvm_statistics"))
			throw new InvalidTypeException();
	}

	public String toString() {
		return new String(getName());
	}

	public String getName() {
		return super.getName();
	}
}
