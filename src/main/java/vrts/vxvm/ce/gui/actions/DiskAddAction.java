package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmAddDiskDialog;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * VmAddDisk action.
 * This action displays the VmAddDiskDialog or DiskAddWizard, then calls the doOperation() method of the Operation
 * based on the user inputs.
 */
public class DiskAddAction
    extends DefaultTaskAction {

    protected Vector disks = new Vector();

    protected VmDiskGroup diskgroup;
    protected DiskAddWizard wizard;
    protected VmAddDiskDialog dialog;
    protected VmMiscDiskadd da;
    protected VmMiscDiskencap de;
    protected boolean wizardmode = true;
    protected VBaseFrame frame;
    protected int OSType;

    /**
     * Invoked when the task's action occurs.
     */
    public void actionPerformed(ActionEvent e) {

	// Stored in a field so that doOperation reads the operation from the same UI, wizard or
	// dialog, that was shown.
	wizardmode =
	    ((Boolean)(VxVmCommon.vup.get("wizardMode"))).booleanValue();
	frame = (VBaseFrame)Environment.getParentFrame();
	// A disk list takes precedence over the disk group; if both are empty or null, nothing is
	// shown.
	if (disks.size() > 0) {
	    if (wizardmode) {
		wizard = new DiskAddWizard(disks, this);
		wizard.setVisible(true);
	    }
	    else {
		dialog = new VmAddDiskDialog(frame, disks, this);
		dialog.setVisible(true);
	    }
	}
	else if (diskgroup != null) {
	    if (wizardmode) {
		wizard = new DiskAddWizard(diskgroup, this);
		wizard.setVisible(true);
	    }
	    else {
		dialog = new VmAddDiskDialog(frame, diskgroup, this);
		dialog.setVisible(true);
	    }
	}
    } // end actionPerformed(ActionEvent e)

    /**
     * This method performs the disk add operation.
     * When finished, it returns the response to caller.
     *
     * @return OperationResponse
     *
     */
    public OperationResponse doOperation() throws XError {

	OperationResponse response = null;
	int encapInfoFlag;

	if (wizardmode) {
	    da = wizard.getDiskAddOp();
	    de = wizard.getDiskEncapOp();
	    // These getter results are discarded.
	    wizard.getDiskGroup();
	    wizard.getDisks();
	    encapInfoFlag = wizard.getEncapInfoFlag();
	}
	else {
	    da = dialog.getDiskAddOp();
	    de = dialog.getDiskEncapOp();
	    dialog.getDiskGroup();
	    dialog.getSelectedDisks();
	    encapInfoFlag = dialog.getEncapInfoFlag();
	}

	if (da != null) {
	    // The add operation is preferred; encapsulation runs only when no add operation was
	    // returned.
	    configureOperation((VmOperation)da);
	    // Make operation synchronous.
	    ((VmOperation)da).setAsynchronous(false);
		// Do action.
	    response = ((VmOperation)da).doOperation();

	    // if the Add Disk operation is successful and a new disk group was
	    // created through it, the object id of the created object is passed
	    // to the dialog/wizard so the task can be linked to the new group.
	    // This is not done for OS type 0.

	    if( (response.getResult() == 0) && ( OSType != 0 ) ) {
	        // OSType stays 0 when the disk group constructor got null, so this step is skipped
	        // then.
	        if( wizardmode == false ) {
	            if( dialog.getNewDGFlag() && (dialog.getActivationMode() != null) ) {
		        Object fullOID = da.getObjectid();
		        dialog.setNewDGObjectID(fullOID);
		    }
	        }
	        else {
	            if( wizard.getNewDGFlag() && (wizard.getActivationMode() != null) ) {
		        Object fullOID = da.getObjectid();
		        wizard.setNewDGObjectID(fullOID);
		    }
	        }
	    }
	    
	    // Get the task created by the operation call.
	    VmProgress task = ((VmOperation)da).getTask();
	    if (task != null) {
		// Make this the task to monitor states of.
		setTask(task);
	    }
	    // reboot handling is only done for OS type 0
	    if (OSType == 0 && response != null) {
	    // 0x100: reboot required
	    if ((encapInfoFlag & 0x100) != 0) {
		String message;
		// 0x800: reboot only needed for the encapsulated partitions
		if ((encapInfoFlag & 0x800) != 0) {
		    // Rebooting is required but only for the set of partitiosn just encapsulated.
		    message = VxVmCommon.resource.getText("ENCAP_PART_REBOOT_REQD_ID");
		}
		else {
		    // A compute box reboot is required.
		    message = VxVmCommon.resource.getText("ENCAP_REBOOT_REQD_ID");
		}

		Vector addedDisks = wizardmode ? wizard.getDisks() : dialog.getSelectedDisks();
		// The first added disk identifies the system to restart; an empty selection throws here.
		IData disk = ((VmDisk)addedDisks.elementAt(0)).getIData();
		JOptionPane.showMessageDialog(frame,
					      message,
					      VxVmCommon.resource.getText("WARNING_ID"),
					      JOptionPane.WARNING_MESSAGE);
		// The restart is requested right after the warning dialog closes, and the user cannot
		// cancel it.
		VxVmCommon.RestartSystem(disk);
	    } // Must reboot.
	    } // OSType == 0
	} // != null (if (da != null))
	else if (de != null) {
	    configureOperation((VmOperation)de);
	    // Make operation Asynchronous.
	    ((VmOperation)de).setAsynchronous(true);
	    // Do action.
	    response = ((VmOperation)de).doOperation();
	    // Get the task created by the operation call.
	    VmProgress task = ((VmOperation)de).getTask();
	    if (task != null) {
		// Make this the task to monitor states of.
		setTask(task);
		// The reboot notice is shown only once the task has completed without error, and only when
		// a task was returned.
		setCompletionMessage(VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG"));
	    }
	}

	return response;
    }

    /**
     * Constructor for a list of VmDisk objects.
     */
    public DiskAddAction(Vector diskList) {
	super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));
	this.disks = diskList;
	if (this.disks.size() > 0) {
	    // The OS type comes from the first disk; an empty list leaves it at 0.
	    OSType = VxVmCommon.getOSType((VmDisk)this.disks.elementAt(0));
	}
    }

    /**
     * Constructor for a diskGroup parameter.
     */
    public DiskAddAction(VmDiskGroup diskGroup) {
	super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));
	this.diskgroup = diskGroup;
	if (diskGroup != null) {
	    OSType = VxVmCommon.getOSType(this.diskgroup);
	}
    }

}
