/*
 * Contract for actions that run a VmOperation and return its OperationResponse. It holds an
 * interface name, a dispatch object and extra properties, and configureOperation prepares an
 * operation, as DiskRemoveAction does before each removal.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public interface IAction {

	public OperationResponse doOperation() throws XError;

	public void setInterface(String name);
	
	public void setDispatchObject(VmObject object);
		
	public void setExtraParams(PropertySet extra);
	
	public String getInterface();

	public VmObject getDispatchObject();
		
	public void configureOperation(VmOperation operation);

}
