/*
 * Shows a disk's name read-only and runs a recover operation on that disk when OK or Apply is
 * pressed. doTask reports success only when the operation's result is 0; an XError goes to the
 * debug log with its stack trace and counts as failure. OK moves on to the base OK step only after
 * success, while Apply always goes on to the base apply step.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.util.Bug;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.Debug;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;

public class VmRecoverDiskDialog extends VmTaskDialog {
	
	private VoTextField		diskName;
	private VmDisk			disk;
	private String			dName;
	private VLabel lblDisk = new VLabel(VxVmCommon.resource.getText("VmRecoverDisk_NAME"));

	// construct

	public VmRecoverDiskDialog(VBaseFrame fr, String diskName, VmDisk d){
		 super(fr, false, "VmRecoverDisk_TITLE", d);
		 disk = d;
		 // The shown name is the string the caller passed, not one read from the disk object.
		 dName = diskName;

		VContentPanel panel = new VContentPanel();
	  	this.diskName = panel.placeCaption(lblDisk,0,0,1 ,0,25,dName,VGuiGlobals.insets_5_0_0_0); 
		this.diskName.setEditable(false);
		((JLabel)lblDisk).setLabelFor(this.diskName);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRecoverDisk_NAME"), (JLabel)lblDisk);
	    ((JLabel)lblDisk).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmRecoverDisk_NAME_DESCR"));

		setVContentPanel(panel);
		pack();
	}

	public void helpAction(ActionEvent actionEvent){
		showHelpDocument("RecoverDiskGroupDialog");
	}

	protected void okAction(ActionEvent actionEvent) {
		setWaitCursor(true);
		boolean isValid = doTask();
		if (isValid) super.okAction(actionEvent);
		setWaitCursor(false);
		return;
	}

	protected void applyAction(ActionEvent actionEvent) {
		setWaitCursor(true);
		doTask();
		super.applyAction(actionEvent);
		setWaitCursor(false);  
	}
    
	public boolean doTask(){
		try {
			if((new VmDiskRecover(disk)).doOperation().getResult() == 0L)
				return true;
		}catch (XError e){
			debug(e);
		}
		return false;
	}

	private final void debug(Exception e){
		// The stack trace starts on its own line after the class-name prefix.
		Debug.log("VmRecoverDiskDialog: \n" + Bug.getStackTrace(e));
	}

	private final void debug(String message){
		Debug.log("VmRecoverDiskDialog: "+ message);
    }	
}
