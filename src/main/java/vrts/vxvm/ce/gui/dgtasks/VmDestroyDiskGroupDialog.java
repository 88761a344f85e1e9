/*
 * Asks the user to type the name of the disk group to destroy, then destroys it after a
 * confirmation prompt. doChecking searches the disk groups reachable from the dialog's data object
 * for the typed name and stores the match in dgToDestroy. doOperation then runs VmDiskGroupDestroy
 * on that stored group, so doChecking must succeed before it. OK closes the dialog only when both
 * steps return true. Apply runs doOperation after a passing check and then calls super.applyAction
 * whatever the outcome.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog for destroying a disk group.
 */
public class VmDestroyDiskGroupDialog extends VmTaskDialog {

    private IData object;
    private GridBagLayout gbl;
    private GridBagConstraints gbc; 
    private VoTextField dgName;
    private VLabel lblDgName = new VLabel(VxVmCommon.resource.
				getText("DGDESTROY_DG_GROUP_NAME_ID"));
    private IAction action;
    private int OSType = 1;
	private VBaseFrame baseFrame;
	/**
	 * Null until doChecking finds a match, and doOperation destroys whatever this holds.
	 */
	private VmDiskGroup dgToDestroy = null;

    // Check user input.
    public boolean doChecking() {
	Vector diskGroups;
	// Empty input is rejected before any lookup.
	if (dgName.getText().length() == 0) {
	    JOptionPane.showMessageDialog(this, 
			VxVmCommon.resource.getText("DGDESTROY_NO_NAME_ID"));
	    return false;
	}
	// The group list is fetched again on every check, so the search sees the groups as they are at
	// that moment.
	diskGroups = VmObjectFactory.getDiskGroups(object);
	VmObject dgObject = null;
	boolean foundIt = false;
	int i = 0;
	if (diskGroups != null && diskGroups.size() > 0) {
		while (i < diskGroups.size()) {
			// The comparison ignores case and the first match wins. For example, typing "DG1"
			// selects a group named "dg1".
			if (((VmDiskGroup)diskGroups.elementAt(i)).getName().
					equalsIgnoreCase(dgName.getText())) {
				dgObject = (VmDiskGroup) diskGroups.elementAt(i);
				dgToDestroy = (VmDiskGroup) diskGroups.elementAt(i);
				foundIt = true;
				break;
			}
			i++;
		}
	}
	// This also covers a null or empty group list, because foundIt stays false.
	if (foundIt == false) {
	    JOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getText("DGDESTROY_NO_MATCH_ID")); 
	    return false;
	}
	return true;
    }

    // Invoke the command and do the real job; false when the destroy failed.
    public boolean doOperation() {
	// A No answer skips the destroy and still returns true.
	if( VOptionPane.showConfirmationDialog(this,
							VxVmCommon.resource.
							getText("DGDESTROY_DG_TITLE"),
							VxVmCommon.resource.
							getText("DGDESTROY_MSG_ID"),
							false,
							false) == VOptionPane.YES_ANSWER) {
			try {
				VmOperation dgop = 
					new VmDiskGroupDestroy(dgToDestroy);
				// The action configures the operation before it runs.
				action.configureOperation(dgop);
				dgop.doOperation();

			} catch (XError error) {
				// The destroy's doOperation has shown the error.
				return false;
			}
		}
	return true;
    }

    /** Handle the ok button action from the dialog */
    protected void okAction(ActionEvent evt) {
		setWaitCursor(true);
        if (doChecking() && doOperation()) {
        	// The dialog closes after doOperation even if the user declined, but not when the destroy
        	// failed. The wait cursor is reset here only on the failure paths.
        	super.okAction(evt);
		} else {
			setWaitCursor(false);
		}
    }

    /** Handle the apply button action from the dialog*/
    protected void applyAction(ActionEvent evt) {
		setWaitCursor(true);
        // Apply ignores doOperation's result. The wait cursor is reset here only when the check
        // fails.
        if (doChecking()) {
		    doOperation();
            super.applyAction(evt);
        } else {
			setWaitCursor(false);
		}
    }
 
    /** Handle the help button action from the dialog*/
    public void helpAction(ActionEvent e)  {
		showHelpDocument("DestroyDynamicDiskGrpDialog");
    }
 
    public VmDestroyDiskGroupDialog(VBaseFrame parent, VmObject object, IAction action) {
        super(parent, false, "DGDESTROY_DG_TITLE", object);
		this.action = action;
		this.object = object.getIData();
		baseFrame = parent;

		VContentPanel  panel = new VContentPanel();
		gbc = new GridBagConstraints();

		int currentRow = 0;
		int currentCol = 0;

		// The name field sits at row 0, column 0, is 25 columns wide, and has a top inset of 5.
		dgName = panel.placeCaption ( lblDgName,
                                       	currentCol, currentRow,
                                       	1, 0,
                                       	25, null,
                                       	VGuiGlobals.insets_5_0_0_0);
		showGeneralInformation(true);
		setGeneralInformationIcon(VxVmImages.DISK_GROUP_LARGE);
		setGeneralInformationText(VxVmCommon.resource.getText("DGDESTROY_INFO_MSG"));
		setVContentPanel(panel);
		// Gives the name field the initial focus so the user can type straight away.
		dgName.requestDefaultFocus();
	// Label, mnemonic and accessible description
		lblDgName.setLabelFor(dgName); 
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                        getMnemonic("DGDESTROY_DG_GROUP_NAME_ID"),
            			lblDgName);
		lblDgName.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("DGDESTROY_DG_GROUP_NAME_DESCR"));
    }
}
