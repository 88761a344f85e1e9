/*
 * Shows a dialog that snaps back the first volume it is given or, when a snapshot list is shown, a
 * snapshot volume picked from that list. Two exclusive radio buttons choose the resync source: the
 * volume option sets resync-from-replica to false and the snapshot option sets it to true, and
 * each click rewrites the info message. The list is filled from the first volume's snapshots, and
 * it is added only when the OS type is 0 and that volume is not itself a snapshot; that case also
 * sets parentMode. OK asks for confirmation first and Apply does not; both then run
 * performOperation, and on failure both reset the wait cursor and stay open.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.util.objects2.VmVolumeSnapback;

// The snapback volume dialog .
// This is a VxVm Operation Task.
public class VmSnapbackVolumeDialog
				extends VmTaskDialog {

	/**
	 * Only element 0 is ever used, so the vector must hold at least one VmVolume or the
	 * constructor fails at elementAt(0).
	 */
	private	Vector			volumes;
	private VmVolume 		volume;
	/**
	 * Set to true in the constructor only when the snapshot list is added; performOperation then
	 * targets the list selection instead of element 0 of volumes.
	 */
	boolean			        parentMode = false;
	private IAction 		action;
	private Vector			volumeSnapshotOps = new Vector();
	VmVolumeSetrdpol		volumeSetrdpol;

	private GridBagLayout		gbl;
	private GridBagConstraints 	gbc;
	private final void setCons(int x, int y, int w, int h){
		gbc.gridx=x; gbc.gridy=y;
		gbc.gridwidth=w; gbc.gridheight=h;
	}
	// Resync from which data source
	private VoRadioButton		volumeOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_ID"));
	private VoRadioButton		plexOption   = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_ID"));
	/**
	 * Groups the two radios so that only one can be selected, and the constructor selects
	 * volumeOption first, so exactly one of them is set.
	 */
	private ButtonGroup		bgRead = new ButtonGroup();

	/**
	 * Single-selection list of the non-DCO snapshot volumes built by updateVolumeList; its
	 * selection is read only in parent mode.
	 */
	private ImageList		plexList = new ImageList();
	private VLabel			lblSnapshots = new VLabel (VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_Select_ID"));

	public void updateVolumeList()
	{

		// Reads the first volume's snapshots on each call; a null result leaves snapVols empty, so
		// the list is updated with no entries.
		Vector					snapShots = ((VmVolume)volumes.elementAt(0)).getSnapShots();
		Vector					snapVols = new Vector();

		if(snapShots != null){
			for (int i = 0 ; i < snapShots.size(); i++){
				try{
					IData iData = (IData)snapShots.elementAt(i);
                	// An entry that raises InvalidTypeException is dropped silently and the loop
                	// goes on with the next one.
                	VmVolume volData = new VmVolume(iData);
				    // DCO volumes are skipped, so they never appear in the list as snapback
				    // targets.
				    if (volData.isdco()) {
					continue;
				    }
					snapVols.add(volData);

				}catch(InvalidTypeException invType) {
				}
			}
		}

		plexList.updateList(snapVols);
	}

	private final void updateInfoMessage()
	{
		String info = "";
		// Clears the previous text first; if neither radio were selected, the empty string would
		// be set.
		clearMessage();

		// Volume is selected.
		if(volumeOption.isSelected()){
			info = VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_INFO");
		}
		// Snapshot volume is selected.
		if(plexOption.isSelected()){
			info = VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_INFO");
		}
		setInfoMessage(info);
	}

	private final boolean verifySelection()
	{
		String warning ="";
		// Volume is selected.
		if(volumeOption.isSelected()){
			warning = VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_Warning");
		}
		// Plex is selected.
		if(plexOption.isSelected()){
			warning = VxVmCommon.resource.getText("VolumeSnapbackDialog_Plex_Warning");
		}

		// Yes/No confirmation whose warning matches the chosen resync source; any answer other
		// than Yes, including closing the box, returns false.
		int retval = JOptionPane.showConfirmDialog((VBaseFrame)Environment.getParentFrame(),
			warning,VxVmCommon.resource.getText("WARNING_ID"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

		if (retval == JOptionPane.YES_OPTION){
			return true;
		} else{
			return false;
		}
	}

	/**
	 * If the operation throws, the error is shown to the user and the dialog stays open.
	 */
	protected void okAction(ActionEvent e){
		// The confirmation comes before the wait cursor is set, so a No returns with nothing
		// changed and the dialog still open.
		if (verifySelection() == false) {
			return;
		}
		setWaitCursor(true);
		try{
			performOperation();
		}catch(Exception t){
			t.printStackTrace();
			operationFailed(t);
			// Returning here skips super.okAction, so the dialog stays open after a failure;
			// operationFailed has already reset the cursor.
			return;
		}

		super.okAction(e);
		setWaitCursor(false);
	}

	/**
	 * Ends the wait and shows the error, unless it is an XError from the operation, which the
	 * operation has already shown.
	 */
	private final void operationFailed(Exception t){
		setWaitCursor(false);
		if (!(t instanceof XError))
			JOptionPane.showMessageDialog((VBaseFrame)Environment.getParentFrame(), t.getMessage(),
				VxVmCommon.resource.getText("WARNING_ID"), JOptionPane.ERROR_MESSAGE);
	}

	protected void cancelAction(ActionEvent e){
		super.cancelAction(e);
	}

	public void helpAction(ActionEvent e){
		showHelpDocument("SnapBackDialog");
	}

	public IAction getAction(){
		return(action);
	}

	/**
	 * Unlike okAction, Apply runs the operation without the confirmation prompt; failures are
	 * handled the same way.
	 */
	protected void applyAction(ActionEvent e){
		setWaitCursor(true);
		try{
			performOperation();
		}catch(Exception t){
			t.printStackTrace();
			operationFailed(t);
			return;
		}

		super.applyAction(e);
		setWaitCursor(false);
	}

	public VmVolumeSetrdpol getVolumeSetrdpolOp(){
		return volumeSetrdpol;
	}

	/**
	 * In parent mode the target is the snapshot chosen in the list, otherwise it is the first
	 * volume passed in. With parent mode on and nothing selected, an exception is thrown.
	 */
	private final void performOperation() throws Exception{

		VmVolume oneVolume = null;

		// With parentMode false, the first volume passed in is the target even if an entry is
		// selected in the list.
		if(!parentMode)   {
			oneVolume = (VmVolume)volumes.elementAt(0);
		}else{
			Vector				selectedSnapshot = plexList.getSelectedObjects();

			if( selectedSnapshot != null &&
			    selectedSnapshot.size() > 0 )  {
				oneVolume = (VmVolume)selectedSnapshot.elementAt(0);
			}
			// A null or empty selection leaves oneVolume null; the message of the thrown exception
			// is the list caption text, which operationFailed then shows.
			if (oneVolume == null) {
				throw new Exception(VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_Select_ID"));
			}
		}
		if(Bug.DEBUGLOG){
			Bug.log( " ******* volume = " + oneVolume);
		}

		try {
			VmVolumeSnapback snapbackVolume = new VmVolumeSnapback(oneVolume);
			// The resync flag is set after configureOperation, so the radio choice decides its
			// final value.
			action.configureOperation(snapbackVolume);

			if(Bug.DEBUGLOG){
				Bug.log( " ******* snapbackVolume = " + snapbackVolume);
			}

			if ( volumeOption.isSelected() ) {
				snapbackVolume.setResyncfromreplica(false);
			}
			if ( plexOption.isSelected() ) {
				snapbackVolume.setResyncfromreplica(true);
			}

			snapbackVolume.doOperation();

		} catch ( XError e ) {
			Bug.warn(e);
			// Rethrown after logging so that the caller's catch still sees the failure and keeps
			// the dialog open.
			throw e;
		}
	}

// The creation of the dialog.
	public VmSnapbackVolumeDialog (VBaseFrame parent, Vector volumes, IAction action){

		super (parent,true, "VOLUME_Snapback_ID", (VmVolume) volumes.elementAt(0));

		setResizable(false);

		this.volumes = volumes;
		this.action = action;

		VContentPanel vcpContentPanel = new VContentPanel();
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		vcpContentPanel.setLayout (gbl);


		volume = (VmVolume) volumes.elementAt(0);

		int currentRow =0;

		// Radio selection.
		// Creating the Volume/Snapshot options.
		VPanel vpanelRadios = new VPanel( new GridBagLayout() );
 	    bgRead.add(volumeOption);
		volumeOption.setSelected(true);
		volumeOption.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_DESCR"));
		vpanelRadios.add( volumeOption, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
												   GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
												   new Insets( 0, 0, 0, 0 ), 0, 0 ) );

		bgRead.add(plexOption);
		plexOption.setSelected(false);
		plexOption.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VolumeSnapabortDialog_Snap_DESCR"));
		vpanelRadios.add( plexOption, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
												   GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
												   new Insets( 0, 0, 0, 0 ), 0, 0 ) );

		volumeOption.addActionListener( new ActionListener() {
			public final void actionPerformed( ActionEvent ae )
			{
				updateInfoMessage();
			}
		} );
		plexOption.addActionListener( new ActionListener() {
			public final void actionPerformed( ActionEvent ae )
			{
				updateInfoMessage();
			}
		} );

		// Radios go in row 0; currentRow then becomes 1, and when the list is shown the label
		// takes row 2 and the list takes row 3.
		vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
								0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
								VGuiGlobals.insets_5_0_0_0, 0, 0 );
		vcpContentPanel.add( vpanelRadios );

		currentRow ++;
		volume.getSnapShots();
		plexList.setSortEnabled (true);
    	plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		plexList.setBorder(new EmptyBorder(0,4,0,0));
		plexList.setPreferredSize( new Dimension (200,110));

		// The list is filled and enabled even when it is not added to the dialog; in that case its
		// contents are never read.
		updateVolumeList();

		plexList.setListEnabled(true);
		VScrollPane scroll = new VScrollPane (plexList);
		JPanel		snapPanel = new JPanel();
		snapPanel.add(scroll);

		// Only for OS type 0 and a non-snapshot volume is the list shown and parentMode turned on;
		// otherwise the first volume itself is the target.
		if(VxVmCommon.getOSType( volume.getIData()) == 0 && (!volume.isSnap())){
			currentRow ++;
			vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
										      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
											  VGuiGlobals.insets_5_0_0_0, 0, 0 );
			vcpContentPanel.add(lblSnapshots);
			currentRow ++;
			vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
								      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
									VGuiGlobals.insets_5_0_0_0, 0, 0 );
			vcpContentPanel.add( snapPanel );
	        	parentMode = true;
		}

		// Bring up the default information text.
		updateInfoMessage();
		setVContentPanel( vcpContentPanel );
		// The mnemonics use the same resource keys as the radio captions, so each caption and its
		// shortcut come from one entry.
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VolumeSnapbackDialog_Volume_ID"), volumeOption );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VolumeSnapbackDialog_Snap_ID"),  plexOption );


	}
}
