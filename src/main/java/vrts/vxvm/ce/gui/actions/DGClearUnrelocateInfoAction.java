/*
 * Clears the hot-relocation information of one disk group after the user confirms. The group is
 * fixed at construction. actionPerformed shows a confirmation titled for that group and builds and
 * runs the clear operation only when the answer is YES. doOperation returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmClearUnrelocateInfoDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupClearHotRelocationInfo;
import vrts.vxvm.util.objects2.VmOperation;

public class DGClearUnrelocateInfoAction extends DefaultTaskAction {

    protected VmDiskGroup diskGroup;
    protected VmClearUnrelocateInfoDialog dialog;

    public DGClearUnrelocateInfoAction(VmDiskGroup diskGroup) {
	super(VxVmCommon.resource.getText("CLEAR_RELOCATE_INFO_ID"));
	this.diskGroup = diskGroup;
    }

    public OperationResponse doOperation() throws XError {
	return null;
    }

    public void actionPerformed(ActionEvent ae) {
	VBaseFrame vbf=(VBaseFrame) Environment.getParentFrame();

	String title = VxVmCommon.getLocalizedDialogTitle("CLEAR_RELOCATE_INFO_ID", diskGroup.getIData());
	String message = VxVmCommon.resource.getText("CLEAR_RELO_MSG_ID");

	// The two false arguments are passed unchanged to the confirmation dialog.
	int answer = VOptionPane.showConfirmationDialog(
	    vbf,
	    title,
	    message,
	    false,
	    false);

	// Any answer other than YES leaves the disk group untouched.
	if (answer == VOptionPane.YES_ANSWER) {
            try {
		VmOperation vmo = new VmDiskGroupClearHotRelocationInfo(diskGroup);
		// Configured with this action's settings before it runs. An XError here is caught and not
		// passed on.
		super.configureOperation(vmo);
		vmo.doOperation();
	    } catch (XError xe) {
            }
        }
    }

}
