package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmSplitDiskGroupDialog;
import vrts.vxvm.ce.gui.wizards.DiskGroupSplitWizard;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * VmSplitDiskGroup action.
 * This action displays the VmSplitDiskGroupDialog or the
 * DiskGroupSplitWizard and invokes the doOperation() method of the Operation
 */
public class DGSplitAction
    extends DefaultTaskAction {
    private Vector diskgroups = new Vector();
    private boolean wizardMode;
    private int OSType;
    protected DiskGroupSplitWizard wizard;
    protected VmSplitDiskGroupDialog dialog;

    /**
     * Invoked when task's action occurs.
     */
    public void actionPerformed(ActionEvent e) {
	
	// Only the first disk group is used; an empty vector makes elementAt throw before the null
	// check below is reached.
	VmDiskGroup diskgroup = (VmDiskGroup)diskgroups.elementAt(0);
	// The "wizardMode" preference must be present and a Boolean, otherwise this unboxing throws.
	wizardMode = ((Boolean)(VxVmCommon.vup.get("wizardMode"))).booleanValue();
	if (diskgroup != null) {
	    // OSType and wizardMode are stored in fields because doOperation later uses the same test
	    // to decide whether the wizard or the dialog holds the operation.
	    OSType = VxVmCommon.getOSType(diskgroup.getIData());
	    // the wizard is only used for OS type 0
	    if (wizardMode && (OSType == 0)) {
		wizard = new DiskGroupSplitWizard(diskgroup.getIData(), this);
		wizard.setVisible(true);
	    }
	    else {
		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		dialog = new VmSplitDiskGroupDialog(frame, diskgroup, this);
		dialog.setVisible(true);
	    }
	} // if (diskgroup != null)
    } // end actionPerformed(ActionEvent e)

    /**
     * This method performs the disk group split operation.
     * When finished, it returns the response to caller.
     *
     * @return OperationResponse
     *
     */
    public OperationResponse doOperation() throws XError {
	OperationResponse response = null;
	VmOperation diskGroupSplitOp = null;
	VmProgress task = null;

	// Get the DiskGroupSplitOp created in the wizard or the dialog
	if ((wizardMode) && (OSType == 0)) {
	    // This branch must match the one in actionPerformed; if the preference changed in between,
	    // the field that was never set would be null here.
	    diskGroupSplitOp = (VmOperation) wizard.getDiskGroupSplitOp();
	}
	else {
	    diskGroupSplitOp = (VmOperation) dialog.getDiskGroupSplitOp();
	}

	configureOperation(diskGroupSplitOp);

	// Runs synchronously, so the response already reflects the finished split.
	diskGroupSplitOp.setAsynchronous(false);

	response = diskGroupSplitOp.doOperation();

	// Get the task created by the operation call.
	task = diskGroupSplitOp.getTask();

	// Only a returned task gets a listener; without one, no completion or error message is shown.
	if (task != null) {
	    setTask(task);
	}

	return response;
    }

    /**
     * Constructor for single VmDiskGroup parameter.
     */
    public DGSplitAction(VmDiskGroup diskgroup) {
	super(VxVmCommon.resource.getText("DISK_GROUP_SPLIT_ID"));
	diskgroups.add(diskgroup);
    }

    /**
     * Constructor for multiple VmDiskGroup parameter.
     */
    public DGSplitAction(Vector diskgroups) {
	super(VxVmCommon.resource.getText("DISK_GROUP_SPLIT_ID"));
	// The caller's vector is kept as is, not copied, so later changes to it are seen by this
	// action.
	this.diskgroups = diskgroups;
    }

}
