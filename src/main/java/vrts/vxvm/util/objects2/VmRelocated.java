/*
 * Wraps a data object that must be of type vrts_vxvm_subdisk_relocated and reads its orig_dmname
 * and orig_dmoffset properties. An absent property gives an empty string or 0.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

public class VmRelocated extends VmObject {
	public String toString() {
		return new String(getName());
	}

	public String getOrig_dmname() {
		Property prop = data.getProperty("orig_dmname");
		if (prop != null) {
			return prop.getValue().toString();
		} else {
			return "";
		}
	}

	public long getOrig_dmoffset() {
		Property prop = data.getProperty("orig_dmoffset");
		if (prop != null) {
			// The cast assumes the property holds a Uint64; any other value type throws
			// ClassCastException.
			return ((Uint64) prop.getValue()).longValue();
		} else {
			return 0;
		}
	}

	public VmRelocated(IData d) throws InvalidTypeException {
		super(d);
		// The base constructor runs first, so a wrong type is rejected only after super(d) has
		// run.
		if (!d.isA("vrts_vxvm_subdisk_relocated"))
			throw new InvalidTypeException();
	}
}
