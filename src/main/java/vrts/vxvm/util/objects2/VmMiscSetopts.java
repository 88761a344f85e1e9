/*
 * Binds an operation with code 6006 to the given object and carries one field name and one value,
 * both as strings.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmMiscSetopts extends VmOperation {

    public void setField(String field) throws XError {
	setParameter("field", field);
    }

    public void setValue(String value) throws XError {
	setParameter("value", value);
    }

    public VmMiscSetopts(VmObject o) {
	super(0,
	      6006);
	setObject(o);
    }

}
