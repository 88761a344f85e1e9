/*
 * Opens the disk-group creation UI for a set of disks and then runs the add-disk or encapsulation
 * operation that UI produces. actionPerformed records the OS type of the first disk, reads the
 * wizard-mode preference and opens either the wizard or the dialog, passing this action to it.
 * doOperation later reads its operations, selected disks and flags from whichever UI was opened.
 * The wizardmode, OSType and frame fields set in actionPerformed are shared with doOperation, so
 * doOperation depends on actionPerformed having run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmCreateDiskGroupDialog;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

public class CreateDiskGroupAction extends DefaultTaskAction {

    /**
     * Disks the action was built for. The first element fixes OSType, and when the vector is empty
     * actionPerformed opens no UI.
     */
    protected Vector disks = new Vector();
    protected CreateDiskGroupWizard wizard;
    protected VmCreateDiskGroupDialog dialog;
    /**
     * Passed unchanged to the wizard or dialog; the shorter constructors set it to true.
     */
    protected boolean bPreSelect = true;
    /**
     * Operations read back from the UI in doOperation. When da is non-null it runs and de is
     * ignored.
     */
    protected VmMiscDiskadd da;
    protected VmMiscDiskencap de;
        protected boolean wizardmode = true;
        protected VBaseFrame frame;
        /**
         * Stays 0 when the action has no disks, because it is only set when the vector is
         * non-empty.
         */
        protected int OSType;


    public void actionPerformed(ActionEvent ae) {
        if (disks.size() > 0)
            OSType = VxVmCommon.getOSType((VmDisk) disks.elementAt(0));
        // Unboxed directly, so the preference must hold a non-null Boolean or this line throws.
        wizardmode = (Boolean) VxVmCommon.vup.get("wizardMode");
        frame = (VBaseFrame)Environment.getParentFrame();

        if (disks.size() > 0) {
            if (wizardmode) {
                wizard = new CreateDiskGroupWizard(disks, this, bPreSelect);
                wizard.setVisible(true);
            } else {
                dialog = new VmCreateDiskGroupDialog(frame, disks, this, bPreSelect);
                dialog.setVisible(true);
            }
        }
    }


    /**
     * Returns the response of the add-disk operation if the UI supplied one, otherwise that of the
     * encapsulation operation, or null when the UI supplied neither.
     */
    public OperationResponse doOperation() throws XError {

	Vector daSelDisks;
        // Bit flags from the UI. Only bits 0x100 and 0x800 are tested below.
        int encapinfo = 0;

        if (wizardmode) {
        da = wizard.getCreateDiskGroupOp();
	de = wizard.getDiskEncapOp();
	daSelDisks = wizard.getDisks(); //needed for disk encap
        encapinfo = wizard.getEncapInfoFlag();
        }
        else {
        da = dialog.getDiskAddOp();
        de = dialog.getDiskEncapOp();
        daSelDisks = dialog.getSelectedDisks();
        encapinfo = dialog.getEncapInfoFlag();
        }

	OperationResponse or = null;
	if (da != null) {
	    // The operation is configured with this action's settings before its run mode is chosen.
	    super.configureOperation(da);
	    ((VmOperation) da).setAsynchronous(false);
	    // Runs synchronously, so the result is available for the checks that follow.
	    or = ((VmOperation) da).doOperation();
            // On success with a non-zero OS type, the new group's object id is handed back to the
            // UI only when an activation mode was chosen. A null or empty mode skips this.
            if (or.getResult() == 0 && OSType != 0) {
               if (!wizardmode) {
                  if (dialog.getActivationMode() != null &&
                      dialog.getActivationMode().length() !=0 ) {
                      Object objid = da.getObjectid();
                      dialog.setNewDGObjectID(objid);
                  }
               }
               else {
                  if (wizard.getActivationMode() != null &&
                      wizard.getActivationMode().length() !=0 ) {
                      Object objid = da.getObjectid();
                      wizard.setNewDGObjectID(objid);
                  }
               }
            }
	    // Registers the operation's task, if any, so this action tracks its progress.
	    VmProgress vmp = ((VmOperation) da).getTask();

	    if (vmp != null) {
		setTask(vmp);
	    }
	    // With OS type 0 and bit 0x100 set, the user is warned and a restart is requested. Bit
	    // 0x800 picks the message: for example, encapinfo 0x900 has both bits and selects
	    // ENCAP_PART_REBOOT_REQD_ID, while 0x100 alone selects ENCAP_REBOOT_REQD_ID.
	    if (OSType == 0 && or != null &&
               (encapinfo & 0x100) != 0) {
                String msg;
                if ((encapinfo & 0x800) != 0) {
                    msg = VxVmCommon.resource.getText("ENCAP_PART_REBOOT_REQD_ID");
                }
                else {
                   msg = VxVmCommon.resource.getText("ENCAP_REBOOT_REQD_ID");
                }
		// The first selected disk's data is the target of the restart, so this path needs at least
		// one selected disk.
		IData idat = ((VmDisk) daSelDisks.elementAt(0)).getIData();

                JOptionPane.showMessageDialog(frame,
                        msg,
                                  VxVmCommon.resource.getText("WARNING_ID"),
                                  JOptionPane.WARNING_MESSAGE);
                        // Runs only after the user closes the modal warning, because
                        // showMessageDialog blocks until then.
                        VxVmCommon.RestartSystem(idat);
            }
	}
	else if (de != null) {
	    // Unlike the add-disk path, encapsulation runs asynchronously. The completion message is
	    // attached only when a task object comes back.
	    super.configureOperation(de);
	    ((VmOperation) de).setAsynchronous(true);
	    or = ((VmOperation) de).doOperation();
	    VmProgress vmp = ((VmOperation) de).getTask();
	    if (vmp != null) {
		setTask(vmp);
		setCompletionMessage(
                    VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG"));
	    }
	}
	return or;
    }


    /**
     * Delegates with preselection enabled.
     */
    public CreateDiskGroupAction(Vector disks, ImageIcon icon) {
        this(disks, icon, true);
    }


    public CreateDiskGroupAction(Vector disks, ImageIcon icon,
				 boolean bPreSelect) {
        super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"), icon);

        this.disks = disks;
        this.bPreSelect = bPreSelect;
    }

    /**
     * Delegates with preselection enabled and no icon.
     */
    public CreateDiskGroupAction(Vector disks) {
        this(disks, true);
    }

    public CreateDiskGroupAction(Vector disks, boolean preSelect) {
        super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"));
        this.disks = disks;
        this.bPreSelect = preSelect;
    }

}
