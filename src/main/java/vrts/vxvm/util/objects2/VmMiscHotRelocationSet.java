/*
 * Binds an operation with code 6012 to the given object and lets the caller store an integer under
 * hot_relocation_policy.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmMiscHotRelocationSet extends VmOperation {

    public VmMiscHotRelocationSet(VmObject o) {
	super(0,
	      6012);
	setObject(o);
    }

    public void setHotRelocationPolicy(int policy) throws XError {
	setParameter("hot_relocation_policy", policy);
    }

}
