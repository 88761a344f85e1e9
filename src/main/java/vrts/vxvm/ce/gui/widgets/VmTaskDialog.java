package vrts.vxvm.ce.gui.widgets;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Base of the volume manager task dialogs: the title is the localized text of a resource key
 * on the object's host, and Help opens the extension's help section.
 */
public abstract class VmTaskDialog extends VoTaskDialog {

    /**
     * @param parent the frame the dialog belongs to
     * @param modal passed on to VoTaskDialog
     * @param titleKey resource key of the dialog title
     * @param obj the object the task works on; its host names the title
     */
    public VmTaskDialog(VBaseFrame parent, boolean modal, String titleKey, VmObject obj) {
	// The title is built from titleKey and obj before the dialog exists, so obj is read here.
	super(parent, VxVmCommon.getLocalizedDialogTitle(titleKey, obj), modal);
    }

    /**
     * @param applyButton true to give the dialog an Apply button
     */
    public VmTaskDialog(VBaseFrame parent, boolean modal, String titleKey, VmObject obj,
			boolean applyButton) {
	// Same title rule; applyButton is passed on to VoTaskDialog.
	super(parent, VxVmCommon.getLocalizedDialogTitle(titleKey, obj), modal, applyButton);
    }

    /**
     * Opens the help section helpId of the extension's help set.
     */
    public void showHelpDocument(String helpId) {
	// This dialog is passed along with the help id.
	VxVmCommon.showDocument(helpId, this);
    }
}
