/*
 * Opens the destroy-disk-group dialog for the stored IData: actionPerformed wraps the IData in a
 * VmObject through the factory and passes it, the parent frame and this action to the dialog.
 * doOperation always returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDestroyDiskGroupDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DGDestroyAction extends DefaultTaskAction {

	/**
	 * Set once by the constructor; every actionPerformed call builds a fresh VmObject from it.
	 */
	IData object;

	public void actionPerformed(ActionEvent e) {

		VmObject m_obj = VmObjectFactory.createVmObject(object);

		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();

		VmDestroyDiskGroupDialog bb = new VmDestroyDiskGroupDialog(frame, m_obj, this);
		VDialog dlg = (VDialog)bb;
		dlg.setVisible(true);
	}


	public OperationResponse doOperation() throws XError {
		return null;
	}


	public DGDestroyAction(IData idata) {
	    	super(VxVmCommon.resource.getText("DESTROY_DISK_GROUP_ID"));
    		object = idata;
	}
}
