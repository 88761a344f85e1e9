/*
 * A VmPlex built over a VmGeneratedPlexIData, whose column count, volume, name and type getters
 * return fields of this class rather than values read through the superclass.
 */
package vrts.vxvm.ce.gui.objview.volview;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VmGeneratedPlexProps extends VmPlex {
	int numcolumns;
	VmVolume volume;
	String name;
	VxObjID id;
	int type;

	public int getColumns() {
		return numcolumns;
	}

	public VmVolume getVolume() {
		return volume;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	// Constructor from an IData object.
	public VmGeneratedPlexProps(VmGeneratedPlexIData vi) throws InvalidTypeException {
		super(vi);
	}
}
