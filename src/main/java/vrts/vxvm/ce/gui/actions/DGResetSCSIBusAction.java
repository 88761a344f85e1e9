/*
 * Resets a SCSI bus after the user confirms. actionPerformed shows a confirmation titled from the
 * stored IData and, on a Yes answer, calls resetBus. resetBus gets the misc object for that IData
 * and runs a reset-bus operation on it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;

public class DGResetSCSIBusAction extends DefaultTaskAction {

	private IData object;

	public void actionPerformed(ActionEvent e) {

		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		String title = VxVmCommon.getLocalizedDialogTitle("RESET_SCSI_BUS_ID", object);
		String msg = VxVmCommon.resource.getText("RESET_SCSI_BUS_MSG");

		// Any answer other than YES_ANSWER leaves the bus untouched.
		int ans = VOptionPane.showConfirmationDialog(frame, title, msg, false, false);
		if (ans == VOptionPane.YES_ANSWER) {
			resetBus();
		}
	}

	/** reset SCSI bus */
	public void resetBus() {
		VmMisc misc = null;
		try {
			// The operation targets the misc object derived from the IData, not the IData itself;
			// if this call throws XError, no operation is built.
			misc = VmObjectFactory.getMiscObject(object);

			VmOperation op = new VmOperation(0, Codes.MISCOP_RESETBUS);

			configureOperation(op);
			op.setObject(misc);
			op.doOperation();
		
		} catch (XError e) {
		}
	}
		
	public OperationResponse doOperation() throws XError {
		return null;
	}

	public DGResetSCSIBusAction(IData idata) {
		super(VxVmCommon.resource.getText("RESET_SCSI_BUS_ID"));
		object = idata;
	}
}
