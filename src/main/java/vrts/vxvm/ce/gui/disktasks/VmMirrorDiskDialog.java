/*
 * Shows a disk's name read-only with a text field for target disk names, and mirrors that disk
 * onto the named targets when OK or Apply is pressed. validateNames matches each typed name
 * against the disks of the source disk's group, fills targetdisks and asks the user to confirm;
 * doTask then hands targetdisks to a mirror operation, so validation must run first. An empty
 * target field passes validation with no confirmation and leaves targetdisks empty. A nonzero OS
 * type switches the shown name to the disk's dm name and makes the operation asynchronous.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskMirror;

public class VmMirrorDiskDialog extends VmTaskDialog {
    private VoTextField		diskName;
    private VoTextField		targetdiskName;
    private Vector			targetdisks = new Vector();
    private VmDisk			object;
    private String			dName;
    private VLabel lblDisk = new VLabel(VxVmCommon.resource.getText("VmMirrorDiskDialog_DISKNAME"));
    private VLabel lblTargetDisk 	= new VLabel(VxVmCommon.resource.getText("VmMirrorDiskDialog_TARGETDISK"));
    private int 		OSType			= 0;

    // construct
    public VmMirrorDiskDialog(VBaseFrame fr,
			  String diskName,
			  VmDisk object){

	super(fr, false, "VmMirrorDiskDialog_TITLE", object);      
	this.object = object;
	// The OS type decides the shown name: nonzero uses the disk's own dm name, zero keeps the name
	// the caller passed in.
	OSType = VxVmCommon.getOSType(this.object.getIData());

	if(OSType != 0){
		this.dName = this.object.getDmname();
	}
	else{
		this.dName = diskName;
	}

	VContentPanel panel = new VContentPanel();
	
	this.diskName = panel.placeCaption(lblDisk,0,0,1 ,0,25,this.dName,VGuiGlobals.insets_5_0_0_0);
	this.diskName.setEditable(false);
	this.targetdiskName = panel.placeCaption(lblTargetDisk,0,1,1 ,0,25,null,VGuiGlobals.insets_5_0_0_0);
	((JLabel)lblDisk).setLabelFor(this.diskName);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMirrorDiskDialog_DISKNAME"), (JLabel)lblDisk);
    ((JLabel)lblDisk).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMirrorDiskDialog_DISKNAME_DESCR"));
	((JLabel)lblTargetDisk).setLabelFor(this.targetdiskName);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMirrorDiskDialog_TARGETDISK"), (JLabel)lblTargetDisk);
    ((JLabel)lblTargetDisk).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMirrorDiskDialog_TARGETDISK_DESCR"));

	setVContentPanel(panel);
	pack();
	
    }
 	
public void helpAction(ActionEvent actionEvent){
        showHelpDocument("MirrorDiskWindow");
    }

protected void okAction(ActionEvent actionEvent) {
	boolean isValid = true;
	// A failed validation returns before the wait cursor is set, so there is nothing to reset; the
	// base OK step runs only when the task reports success.
	if(!validateNames()) return;
	setWaitCursor(true);
	isValid = doTask();
	if (isValid) super.okAction(actionEvent);
	setWaitCursor(false);
	return;
    }
    
protected void applyAction(ActionEvent actionEvent) {
	if(!validateNames()) return;
	setWaitCursor(true);
	doTask();
	super.applyAction(actionEvent);
	setWaitCursor(false);
    }

private final boolean validateNames(){

	// copy of targetdisks should be of length 0
	int i = 0;
	int j = 0;
	// Cleared first so disks matched in an earlier attempt are not mirrored again.
	targetdisks.removeAllElements();
	// Commas become spaces, so input such as a,b reaches parseString as a b.
	String td = targetdiskName.getText().replace(',',' ');
	// Blank input returns true with no confirmation, and doTask then runs with an empty target
	// list.
	if(( td == null) || (td.length() == 0)){
			 return true;
		}
	Vector names = VoStringUtil.parseString(td);

    VmDiskGroup dg = object.getDiskGroup();

    // Get disks in this disk group.
    Vector disks = dg.getDisks();
    for(j=0; j < names.size(); j++){

	// disk names cannot contain any illegal characters
	
	if (!VxVmCommon.validateObjectName(
			VxVmCommon.resource.getText("VxGuiUtil_DISK"),
			(String) names.elementAt(j),
			this.object.getIData() ))  return false;

	// Check whether a disk with given name exists
	// in this disk group.
	boolean found = false;
	 for (i = 0; i < disks.size(); i++) {
		 VmDisk disk = (VmDisk) disks.elementAt(i);
		 // A typed name matches either the disk name or the dm name, and every matching disk is
		 // added, so a name typed twice adds its disk twice.
		 if(disk.getName().equals((String) names.elementAt(j)) 
				 || disk.getDmname().equals((String) names.elementAt(j))){
			 targetdisks.add(disks.elementAt(i));
			 found = true;
		 }
	}
	// The first unmatched name stops validation with a warning naming it and the group; disks
	// matched so far stay in targetdisks but doTask is not reached.
	if(!found) {
			 Object[] args = { (String) names.elementAt(j), dg.getName() };
    		 JOptionPane.showMessageDialog(this,
							MessageFormat.format(VxVmCommon.resource.getText("VmMirrorDiskDialog_INVALID_DISK"),args),
							VxVmCommon.resource.getText("ERROR_ID"),
							JOptionPane.WARNING_MESSAGE);
			 
			 return false;
	 }
	}
//	display message and confirm

	Object[] args_m = { this.dName };
	int option = JOptionPane.showConfirmDialog(this,
			MessageFormat.format(VxVmCommon.resource.getText("VmMirrorDiskDialog_CONFIRM"),args_m),
			VxVmCommon.resource.getText("VmMirrorDiskDialog_TITLE"),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
	// Any answer other than Yes, including closing the prompt, counts as a refusal.
	switch(option) {

	case JOptionPane.YES_OPTION:
	    break;
	default:
		return false;
		
	}  
        return true;	
    }  

public boolean doTask(){
    try {
		VmDiskMirror mirror = new VmDiskMirror(this.object);
		mirror.setTargets(this.targetdisks);
		if (VxVmCommon.getOSType(this.object.getIData()) != 0){
			  mirror.setAsynchronous(true);
		}
		// Success means only a result of 0; an XError is logged and, like any other result,
		// reported as failure.
		if(mirror.doOperation().getResult() == 0L)
		    return true;
    }catch (XError e){
		Bug.log(e);
	}
    return false;
    }
}
