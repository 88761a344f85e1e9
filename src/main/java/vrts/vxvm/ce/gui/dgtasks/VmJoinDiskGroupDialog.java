package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupJoin;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Joins one disk group into another. With OS type 0 the source combo lists groups to merge and the
 * join combo the target; with other OS types the combo roles are swapped, as seen in doTask.
 */
public class VmJoinDiskGroupDialog extends VmTaskDialog
		    implements ActionListener
{
private String dgName;	 /* Disk Group Name */

private VBaseFrame parent;

private VoComboBox 
sourceDGCombo,	 /* Combo Box to display Source Disk Group Names */
joinDGCombo,	 /* Combo Box to display Disk Group Names to be joined */ 
onlineDGCombo; 

private VmDiskGroup diskGroup;

private VLabel lblSource = new VLabel( 
    VxVmCommon.resource.getText("DGJoinDialog_SourceName"));
private VLabel lblJoin = new VLabel( 
    VxVmCommon.resource.getText("DGJoinDialog_JoinName"));

private IAction action;
/**
 * Set from VxVmCommon.getOSType in the constructor; 0 selects the string-name join path, any other
 * value selects the group-id path.
 */
int OSType =  0;
/**
 * Set when the constructor found nothing to join and has disposed itself, so the caller should not
 * show or use this dialog.
 */
public boolean bNoOp = false;
private VmDiskGroupJoin joinDiskGroupOp;

protected void okAction(ActionEvent ae)
{
    //start progress acting...
    setWaitCursor(true);
    // OK closes the dialog only when doTask succeeds.
    if (doTask())
	super.okAction(ae);
    setWaitCursor(false); 
}

protected void applyAction(ActionEvent ae)
{
    //start progress acting...
    setWaitCursor(true);
    doTask();
    super.applyAction(ae);
    setWaitCursor(false); 
}

public void helpAction(ActionEvent ev)
{
    showHelpDocument("DiskGroupJoinDialog");
}
    
/** 
 * Excludes the selected source diskgroup from the targetdiskgroup list
 */
private final void excludeSelectedDG() 
{
    String selectedDGName = sourceDGCombo.getSelectedItem().toString();
    joinDGCombo.removeAllItems();
    for (int i=0; i< onlineDGCombo.getItemCount(); i++) 
	if (!onlineDGCombo.getItemAt(i).toString().equalsIgnoreCase( 
							    selectedDGName))
	    joinDGCombo.addItem(onlineDGCombo.getItemAt(i));
}

public boolean doTask()
{
    // An empty target list means no join is possible; a warning is shown and nothing runs.
    if (joinDGCombo.getItemCount() ==0) {
	    /**
	     * To make this message appear correctly in the dialog
	     * display it in a text area.
	     */
	    String msgString = VxVmCommon.resource.getText(
		"DiskGroupJoinWizard_NO_DG_TO_JOIN");
	    JTextArea msg = new VoTextArea(msgString, 3, 40);
	    msg.setWrapStyleWord(true);
	    msg.setLineWrap(true);
        JOptionPane.showMessageDialog(parent, 
	    msg, 
            VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
            JOptionPane.WARNING_MESSAGE);
	return false;
    }
    
    /**
     * Get the target and source DG Name from the Combo Box and 
     * do the task.
     */
	String dgName = null;
	// Which combo names the group the operation is built on depends on OS type; the selected group
	// is then looked up again in a fresh group list.
	if( OSType == 0)
	    dgName = sourceDGCombo.getSelectedItem().toString();
	else
	    dgName = joinDGCombo.getSelectedItem().toString();
	// The source selection is kept separately because its volumes are checked for open use
	// whatever the OS type.
	VmDiskGroup sdg = (VmDiskGroup) sourceDGCombo.getSelectedItem();
	Vector dgs = VmObjectFactory.getDiskGroups(diskGroup.getIData());
	for (int i = 0; i < dgs.size(); i++) {
	    VmDiskGroup dg = (VmDiskGroup) dgs.elementAt(i);
	    // If no name matches, diskGroup keeps its previous value and the join is built on it.
	    if (dgName.equalsIgnoreCase(dg.getName())) {
	    	diskGroup = dg;
		break; 
	    }
	}

    try {
	joinDiskGroupOp = new VmDiskGroupJoin(diskGroup);
	if( OSType == 0) {
		String joinDG = joinDGCombo.getSelectedItem().toString();
		// OS type 0 names the target by string; other types pass the group object to setDgid.
		joinDiskGroupOp.setParameter( "targetdgname", joinDG);
	} else {
		VmDiskGroup joinDG = (VmDiskGroup) sourceDGCombo.getSelectedItem();
		joinDiskGroupOp.setDgid( joinDG);
	}
	joinDiskGroupOp.setParameter( "dgname", dgName);
	return checkOpenVolumes( sdg, joinDiskGroupOp);

    } catch (XError ex) {
	    Bug.log(this, ex);
	    return false;
    }
    
}

/**
 * Lists the names of open volumes, comma separated, such as "vol1,vol3". With none open the join
 * runs at once. With OS type 0 the user may force it; other types only get a warning and nothing
 * runs.
 */
public boolean checkOpenVolumes( VmDiskGroup sdg, VmDiskGroupJoin joinDG)
{
    Vector vols= sdg.getVolumes();
    int cntr=0;
    String volString = "";
    for( int i = 0; i < vols.size(); i++) {
	VmVolume vol = (VmVolume)vols.elementAt( i );
	if( vol.isVolumeOpened()) {
	    if( cntr==0 ) {
	        volString = vol.getName();
	    } else {
	        volString = volString + "," + vol.getName();
	    }
	    cntr++;
	}
    }	
    try {
	if( cntr > 0 ) {
	    Object [] arguments = { volString};
	    if( OSType == 0) {
		String msg = MessageFormat.format( VxVmCommon.resource.getText(
		    "DG_FORCE_OPERATION_ID"), arguments);
		String title =  VxVmCommon.getLocalizedDialogTitle(
		    "DGJoinDialog_TITLE", sdg.getIData());
		if(JOptionPane.showOptionDialog( parent, msg, title, 
		    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, 
		    null, null, null) == JOptionPane.YES_OPTION) {
		    // Forcing is only set after the user answers Yes; No leaves the join undone but still
		    // returns true.
		    joinDG.setParameter( "FORCE OPERATION", true);
		    action.doOperation();
		}
	    } else {
		String msg =  MessageFormat.format( VxVmCommon.resource.getText(
		    "VmJoinDiskGroupDialog_VOLUME_INUSE"), arguments);
		JOptionPane.showMessageDialog( this, msg, 
		    VxVmCommon.getLocalizedDialogTitle( "DGJoinDialog_TITLE", 
		    sdg.getIData()), JOptionPane.WARNING_MESSAGE);
	    }
	} else {
	    action.doOperation();
	}
	// True means the user was asked and the flow finished without XError, not that the join ran.
	return true;
    } catch (XError e) {
	Bug.log( this, e);
	return false;
    }
}    

/** 
 * Invoked when a Disk group is selcted from Combo Box.
 * Updates the Target Disk Group name combo box.
 */

public void actionPerformed(ActionEvent ae)
{
    if (ae.getSource().equals(sourceDGCombo)) { 
	excludeSelectedDG();
    }
}
    
public VmDiskGroupJoin getDiskGroupJoinOp()
{
    return joinDiskGroupOp;
}
    

public VmJoinDiskGroupDialog(VBaseFrame f, VmDiskGroup objects, IAction action)
{
    super(f, false, "DGJoinDialog_TITLE", objects);

    diskGroup = objects;

    this.action = action;
    parent = f;
    // Disk Groups Combo Boxes

	sourceDGCombo = new VoComboBox(20);
	joinDGCombo = new VoComboBox(20);
	onlineDGCombo = new VoComboBox(20);

    // Get Disk Group Objects from IData object
    Vector dgs = VmObjectFactory.getDiskGroups(diskGroup.getIData());

    // A null list leaves all combos empty, so the check below reports an error and ends the
    // dialog.
    if (dgs != null) {
	OSType = VxVmCommon.getOSType( objects.getIData());
        int numdgs = dgs.size();
	for (int dg_index = 0; dg_index < numdgs; ++dg_index) {
	    VmDiskGroup dg = (VmDiskGroup)dgs.elementAt(dg_index);
	    // Primary and LDM groups are never offered as source or target.
	    if( !dg.isPrimaryGroup() && !dg.isLDMDiskGroup()) {
	         /**
		  * Add it to list of source DG if it not MSCS
		  * Imported/Online DG
		  */
		  if( !dg.isMSCSResource() && dg.getImported()) {
		    // Add the DG to sourceDGCombo list.
		    sourceDGCombo.addItem(dg);
		  }

		  // With OS type 0 every listed group may be a target, imported or not; other types only
		  // offer imported groups.
		  if( OSType == 0) {
		      joinDGCombo.addItem(dg);
		      onlineDGCombo.addItem(dg);
		  } else {
		      if( dg.getImported()) {
			/**
			* Add it to list of destinationDG and to the online
			* list if it is Imported/Online.
			*/
			joinDGCombo.addItem(dg);
			onlineDGCombo.addItem(dg);
		      }
		  }

  		  // Preselects the group the dialog was opened for, if it is a valid source; otherwise the
  		  // combo's default selection stands.
  		  if( this.diskGroup != null) {
		      // Select the DG passed in from objects list
		      if (dg.getName().compareTo(
			  this.diskGroup.getName()) == 0) {
		        sourceDGCombo.setSelectedItem(dg);
		      }
		  }
	    }
	}
    }

    // Track source selection changes
    sourceDGCombo.addActionListener( this);
    // Also registered on the join combo, but actionPerformed only reacts to the source combo.
    joinDGCombo.addActionListener( this);

	/* If there are no DGs, 
	 * return from here after displaying approproate error message.
	 */
	if (( sourceDGCombo.getItemCount() == 0) || 
		(onlineDGCombo.getItemCount() ==0)) {

	    /**
	     * To make this message appear correctly in the dialog
	     * display it in a text area.
	     */
	    String msgString = VxVmCommon.resource.getText(
		"DGJoinDialog_Join_ERROR");
	    JTextArea msg = new VoTextArea(msgString, 3, 40);
	    msg.setWrapStyleWord(true);
	    msg.setLineWrap(true);
	    JOptionPane.showMessageDialog(this, 
	    msg, 
            VxVmCommon.resource.getText(
		"DGJoinDialog_TITLE"),
            JOptionPane.WARNING_MESSAGE);
	    setVisible( false);
	    dispose();
	    bNoOp = true;
	    return;
	}

	// Must run before the empty-target check, since a single online group that is also the source
	// leaves no target.
	excludeSelectedDG();

	if( joinDGCombo.getItemCount() == 0) {
	    /**
	     * To make this message appear correctly in the dialog
	     * display it in a text area.
	     */
		 String msgString = VxVmCommon.resource.getText(
		     "DGJoinDialog_Join_ERROR");
	    JTextArea msg = new VoTextArea(msgString, 3, 40);
	    msg.setWrapStyleWord(true);
	    msg.setLineWrap(true);
	    JOptionPane.showMessageDialog(this, 
	    msg, 
            VxVmCommon.resource.getText(
		"DGJoinDialog_TITLE"),
            JOptionPane.WARNING_MESSAGE);
	    setVisible( false);
	    dispose();
	    bNoOp = true;
	    return;
	}


    
     // Content Panel to contain source and target objects.
    VContentPanel panel = new VContentPanel();

    // The left and right insets of 70 center the narrow combos; the second row adds 20 below to
    // pad the bottom.
    Insets insets1 = new Insets (20, 70, 0, 70);
    Insets insets2 = new Insets (10, 70, 20, 70);
    // Combo Box with all the dgNames
    sourceDGCombo = panel.placeComboBoxCaption(lblSource, 
	    sourceDGCombo,0,0,insets1);

    // The returned combo replaces the field, so any later listener or lookup uses the one actually
    // placed.
    joinDGCombo = panel.placeComboBoxCaption(lblJoin,
					joinDGCombo,0,1,insets2);

    //Accessibility--Setting mnemonic for Source DiskGroup Label
    lblSource.setLabelFor(sourceDGCombo);
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic(
    "DGJoinDialog_SourceName"), lblSource);

    lblSource.getAccessibleContext().setAccessibleDescription ( 
    VxVmCommon.resource.getText("DGJoinDialog_SourceName_DESCR"));

    //Accessibility--Setting mnemonic for Join DiskGroup Label
    lblJoin.setLabelFor(joinDGCombo);
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic(
    "DGJoinDialog_JoinName"), lblJoin);

    lblJoin.getAccessibleContext().setAccessibleDescription ( 
    VxVmCommon.resource.getText("DGJoinDialog_JoinName_DESCR"));


    setVContentPanel(panel);
    pack();
}
}
