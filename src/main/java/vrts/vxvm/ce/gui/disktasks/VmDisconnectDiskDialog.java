/*
 * Shows the disk's name in a read-only field and, on OK or Apply, sends a disconnect operation for
 * the VmDisk given to the constructor. doTask treats a response result of 0 as success and logs an
 * XError as a warning. OK closes the dialog only when doTask succeeds, while Apply ignores the
 * result and leaves the dialog open.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskDisconnect;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Disconnect Disk Dialog 
 */
public class VmDisconnectDiskDialog extends VmTaskDialog {

	
	private VoTextField diskName;
	private VmDisk dsk;
	private String dName;
	private VLabel lblName =
		new VLabel(VxVmCommon.resource.getText("DisconnectDiskDialog_DISKNAME"));
	
	/** 
	 * Provides context sensitive help
	 */
	public void helpAction( ActionEvent e ) {
		showHelpDocument("DisconnectDiskDialog");
	}

	/** 
	 * Disconnect the disk, then close dialog if successful
	 */
	protected void okAction( ActionEvent e ) {
		setWaitCursor(true);
		if (doTask()) {
			super.okAction(e);
		}
		setWaitCursor(false);
	}

	/** 
	 * Does NOT close dialog
	 */
	protected void applyAction( ActionEvent e ) {
		setWaitCursor(true);
		doTask();
		super.applyAction(e);
		setWaitCursor(false);
	}

	/**
	 * Disconnects the disk
	 */
	public boolean doTask () {
		try {
			VmOperation op = new VmDiskDisconnect( dsk );
			OperationResponse resp = op.doOperation();
			// Any non-zero result falls through to false with no message to the user.
			if (resp.getResult() == 0)
				return true;
		} catch ( XError xe) {
			Bug.warn(xe);
		}
		return false;
	}



	/**
	 * Constructor
	 */
	public VmDisconnectDiskDialog( VBaseFrame parent, String dName, VmDisk d ) {
		super( parent, false, "DisconnectDiskDialog_TITLE", d );	

		dsk = d;
		this.dName = dName;
		
		VContentPanel cp = new VContentPanel();
		// The field is prefilled with dName; it is made read-only next so it only labels the disk
		// being disconnected.
		diskName = cp.placeCaption(lblName, 0,4,1,0,25, dName, VGuiGlobals.insets_5_0_0_0);
		diskName.setEditable(false);
		lblName.setLabelFor(diskName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DisconnectDiskDialog_DISKNAME"), lblName);
		lblName.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("DisconnectDiskDialog_DISKNAME_DESCR") );
		setVContentPanel( cp );

		// Sizes the dialog to the single caption row it contains.
		pack();


	}



}
