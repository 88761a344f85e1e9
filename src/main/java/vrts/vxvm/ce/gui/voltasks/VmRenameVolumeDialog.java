package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRename;

/**
 * This dialog allows to rename a Volume
 *
 */
public class VmRenameVolumeDialog extends VmTaskDialog	{
	private VmVolume vol;	
	private VoTextField mnewName, moldName;
	private String volName, oldName, newName; 
	private VLabel lblOldName = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
    private VLabel lblNewName = new VLabel(VxVmCommon.resource.getText("VmRenameVolumeDialog_NEWNAME"));                  	

	/**
	 * Display help associated to this panel
	 * @param ae java.awt.event.ActionEvent
	 */
	public void helpAction( ActionEvent ae)	{
		showHelpDocument( "RenameVolumeDialog" );	 
	}

	/**
	 * Called when the OK button is pressed
	 * @param ae java.awt.event.ActionEvent
	 */
	protected void okAction(ActionEvent ae)	{
		// Validation runs before the wait cursor is set, so a rejected name returns without
		// changing the cursor.
		if (!validateNames()) {
			return;
		}
		setWaitCursor(true);
		// The dialog closes only when the rename succeeded; on failure it stays open so the name
		// can be corrected.
		if (doTask()) { 
 			super.okAction(ae);
		}
		setWaitCursor(false);
	}	
	
	/**
	 * Called when the Apply button is pressed
	 * @param ae java.awt.event.ActionEvent
	 */
	protected void applyAction( ActionEvent ae)	{
		if (!validateNames()) {
			return;
		}
		setWaitCursor(true);
		// Apply passes on to the base class whatever doTask returns.
		doTask();			
		super.applyAction(ae);
		setWaitCursor(false);
	}
		
	/**
	 * Validate the object name entred.
	 * @return true if the name is valid, false otherwise
	 */
	private final boolean validateNames() {
		//
		// Get the new name for the volume
		//
		newName = mnewName.getText().trim();
		// The trimmed name is kept in newName, which doTask then sends; the last argument is
		// passed as true.
		if(!VxVmCommon.validateObjectName(
		    VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
		    newName,
		    vol.getIData(),
		    true) ) {
			return false;
		}
		return true;
	}
	
	public boolean doTask()
	{
		try {
			VmVolumeRename task = new VmVolumeRename( vol );
			task.setNewname( newName );
			OperationResponse orsp = task.doOperation();
			// A null response would throw NullPointerException here, which the XError handler does
			// not catch.
			if (orsp.getResult() == 0L) {
				return true;
			}
		} catch( XError e ) {
			Bug.log( e );
		}
		return false;		
	}

	/**
	 * Constructor
	 * @param _parent VBaseFrame
	 * @param volName java.lang.String
	 * @param vol VmVolume
	 */
	public VmRenameVolumeDialog( VBaseFrame _parent, String volName, VmVolume vol )	{
		super(_parent, false, "VmRenameVolumeDialog_TITLE", vol );
		this.vol = vol;
		this.oldName = volName;
		//	
		// Create the GUI
		//
		VContentPanel panel = new VContentPanel();
				
		// Volume name label and field
		moldName = panel.placeCaption(lblOldName, 0, 0, 1, GridBagConstraints.NONE, 25, oldName,
                                                                     						VGuiGlobals.insets_5_0_0_0 );
		// The current name is for display only; only the new-name field is read.
		moldName.setEditable( false );

		// New name
		mnewName = panel.placeCaption(lblNewName, 0, 1, 1, GridBagConstraints.NONE, 25, null,
                                                                     						VGuiGlobals.insets_5_0_0_0 );
		
		// sets the accessible description, label for and the mnemonic
		(( JLabel )lblOldName).getAccessibleContext().setAccessibleDescription(
																VxVmCommon.resource.getText("VOLUME_NAME_DESCR") );
        (( JLabel )lblOldName).setLabelFor(moldName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"),  (( JLabel )lblOldName));   
        
        // sets the accessible description and label for and the mnemonic
		(( JLabel )lblNewName).getAccessibleContext().setAccessibleDescription(
									VxVmCommon.resource.getText("VmRenameVolumeDialog_NEWNAME_DESC") );
	    (( JLabel )lblNewName).setLabelFor(mnewName);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameVolumeDialog_NEWNAME"),  (( JLabel )lblNewName));
         
		// Present the panel
		setVContentPanel(panel);
		pack();
	}

}
