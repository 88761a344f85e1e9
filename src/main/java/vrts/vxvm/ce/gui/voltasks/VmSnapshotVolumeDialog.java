/*
 * Shows a dialog that takes a snapshot of the first volume it is given. The source is either the
 * volume itself or an existing plex, chosen from a list of that volume's plexes whose type is 5,
 * and the list is enabled only while the mirror option is selected. For OS type 0 a drive-letter
 * panel is added; for any other type a snapshot-name field prefilled from the volume name and a
 * read-only check box are added instead. performOperation checks the inputs, builds a
 * VmVolumeSnapshot, lets the action configure it, adds the chosen settings and runs it, returning
 * false to keep the dialog open. OK closes the dialog only on true.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.util.objects2.VmVolumeSnapshot;

/**
 * The snapshot volume dialog .
 * This is a VxVm Operation Task.
 */
public class VmSnapshotVolumeDialog
				extends VmTaskDialog {

	/**
	 * Only element 0 is used; the constructor fails on an empty vector.
	 */
	private	Vector			volumes;
	private VmVolume 		volume;
	private IAction 		action;
	private Vector			volumeSnapshotOps = new Vector();
	VmVolumeSetrdpol		volumeSetrdpol;

	// Data source.
	private	VoTextField		newName	= new VoTextField(12);
	private VLabel			lblPlex = new VLabel(VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_List_LBL"));
	/**
	 * Holds the radio panel in row 0 and the scrolled plex list in row 1; the volume option
	 * listener calls updateUI on it.
	 */
	private VContentPanel	plexPanel = new VContentPanel();

	// Read option
	private VoCheckBox 		cbReadOnly;

	// Snapshot from the volume or from an existing mirror
	private VoRadioButton		volumeOption = new VoRadioButton(
						VxVmCommon.resource.getText("VolumeSnapshotDialog_Volume_ID"));
	/**
	 * Selecting it enables the plex list, and performOperation then requires a selected plex.
	 */
	private VoRadioButton		mirrorOption = new VoRadioButton(
						VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_ID"));
	private ButtonGroup			bgRead = new ButtonGroup();

	private ImageList			plexList = new ImageList();
	/**
	 * Created only when OSType is 0 and null otherwise; the drive-letter check tests OSType first,
	 * so the null panel is never dereferenced.
	 */
	private VmNTSnapshotPanel	ntPanel;
	private VScrollPane			scroll;

	private int					nSelIndex = 0;
	/**
	 * The default 1 is replaced in the constructor by the first volume's OS type.
	 */
	private int 				OSType = 1;

	private GridBagLayout		gbl;
	private GridBagConstraints 	gbc;

	public void updatePlexList()
	{

		Vector			newPlexList = new Vector();
		// Keeps only the plexes of volume whose getType() returns 5, in the order getPlexes
		// returns them.
		Vector			plexes = volume.getPlexes();
		VmPlex			cachePlex;

		// Only snapshot plexes are listed
		for (int i = 0; i < plexes.size(); i++){
			cachePlex = (VmPlex)plexes.elementAt(i);
			if (cachePlex.getType()==5) {
				newPlexList.add(cachePlex);
			}
		}
		plexList.updateList(newPlexList);
		return;
	}

	// The dialog is closed.
	protected void okAction(ActionEvent e){
	    // The dialog closes only when performOperation returns true; a false result or an
	    // exception leaves it open, and enableDoAction(true) and the cursor reset run on every
	    // path.
	    setWaitCursor(true);
		try{
			if(performOperation()){
				super.okAction(e);
			}
		}catch(Exception t){
			t.printStackTrace();
		}

		enableDoAction(true);
		setWaitCursor(false);
	}

	protected void cancelAction(ActionEvent e){
		super.cancelAction(e);
	}

	public void helpAction(ActionEvent e){
		showHelpDocument("SnapShotDialog");
	}

	public IAction getAction(){
		return(action);
	}

	// The operation is applied, the dialog stays open.
	protected void applyAction(ActionEvent e){
	    // On a false result or an exception, enableDoAction(true) runs and the superclass apply is
	    // skipped; exceptions are logged with Bug.warn.
	    setWaitCursor(true);
		try{
			if(performOperation()){
				super.applyAction(e);
			}else{
				enableDoAction(true);
			}
		}catch(Exception t){
			enableDoAction(true);
			Bug.warn(t);
		}
		setWaitCursor(false);
	}

	public VmVolumeSetrdpol getVolumeSetrdpolOp(){
		return volumeSetrdpol;
	}

	// The actual operation.
	private final boolean performOperation() throws Exception{

		// If the snapname is changed, it operates on the new name
		String                  strSnapName = newName.getText();


		// The name is checked only when the OS type is not 0, the case in which the name field is
		// shown; a failed check returns false before any operation is built.
		if (VxVmCommon.getOSType(volume.getIData()) != 0) {
			if (!VxVmCommon.validateObjectName(
					VxVmCommon.resource.getText(
						"VxGuiUtil_SNAPSHOT") ,strSnapName,
						volume.getIData(),false))
		  			return false;
		}

		// The selection is read every time but used only when the mirror option is selected, so a
		// selection left after switching back to the volume option is ignored.
		Vector				selectedPlex = plexList.getSelectedObjects();
		VmPlex				snapPlex = null;
	
		if( selectedPlex       != null &&
			selectedPlex.size() > 0 )  {
			snapPlex = (VmPlex)selectedPlex.elementAt(0);
		}

		// User must select a snapshot plex if 'Use the existing Mirror' is
		// selected.
		if(mirrorOption.isSelected()){
			// With the mirror option selected and nothing in the list chosen, a warning box
			// appears and false is returned, so the dialog stays open.
			if (snapPlex == null){
				JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VolumeSnapshotDialog_ERROR_ID"),
					VxVmCommon.resource.getText("VOLUME_Snapshot_ID"), JOptionPane.WARNING_MESSAGE );
				return false;
			}
		}

		try {
			VmVolume 			volumeObject = (VmVolume)volumes.elementAt(0);
			VmVolumeSnapshot	snapshotVolume = new VmVolumeSnapshot(volumeObject);

			// Read attribute
			if (cbReadOnly != null) {
				// cbReadOnly is null for OS type 0, so the read-only setting is applied only for
				// other OS types.
				snapshotVolume.setReadonly(cbReadOnly.isSelected());
			}

			// Runs after the read-only setting and before the name, plex and drive-letter
			// settings, so those three are set on the already configured operation.
			action.configureOperation(snapshotVolume);

			// Snapshot name
			if (VxVmCommon.getOSType(volumeObject.getIData()) != 0) {
				snapshotVolume.setSnapshotname(strSnapName);
			}

			// If mirror is selected, do addition parameters.
			if ( mirrorOption.isSelected() ){
     			// The selected VmPlex object itself is passed as the "plexid" parameter.
     			snapshotVolume.setParameter("plexid", snapPlex);
			}

			// The driver letter is selected.
			if (OSType == 0 && ntPanel.getAssignOption() == 1)
     			snapshotVolume.setParameter("DRIVE LETTER", ntPanel.getDriveLetter());
			// An XError from building or running the operation is logged and turned into false;
			// other exceptions propagate to okAction or applyAction.
			snapshotVolume.doOperation();
			return true;
		} catch ( XError e ) {
			Bug.warn(e);
			return false;
		}
	}

	// The creation of the dialog.
	public VmSnapshotVolumeDialog (VBaseFrame parent, Vector volumes, IAction action){

		super (parent, false, "VOLUME_Snapshot_ID", (VmVolume) volumes.elementAt(0));

		setResizable(false);
		this.volumes = volumes;
		this.action = action;

		VContentPanel vcpContentPanel = new VContentPanel();
		int currentRow = 0;

		volume = (VmVolume) volumes.elementAt(0);
		// Fixed once from the first volume here; it decides which of ntPanel and cbReadOnly
		// exists.
		OSType = VxVmCommon.getOSType(volume.getIData());

		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		// Name display and enter of the new snapshot volume name.
		VContentPanel vcpNamePanel = new VContentPanel();

		// Add the Volume name display.
		VLabel lblVolName = new VLabel (VxVmCommon.resource.getText("VOLUME_NAME_ID"));
		VLabel snapVolName = new VLabel ( volume.getName() );

		vcpNamePanel.placeComponentCaption(
							lblVolName,
							snapVolName,
							0 ,0 ,1 , 1,
							VGuiGlobals.emptyInsets );
		// Snapshot name, not shown on Windows.
		VLabel lblSnapName = new VLabel (
						VxVmCommon.resource.getText("VolumeSnapshotDialog_SnapName_ID")+" ");
		String newSnapName = volume.getName();

		if (VxVmCommon.getOSType(volume.getIData()) != 0) {
			// Example: a volume named vol1 gives the default snapshot name SNAP-vol1; for OS type
			// 0 the field stays empty and is never added or read.
			newSnapName = "SNAP-" + newSnapName;
			newName.setText(newSnapName);

			vcpNamePanel.placeComponentCaption(lblSnapName,
						newName,
						0 ,1 ,1 , 1,
						VGuiGlobals.emptyInsets );
		}
		// add the vcpNamePanel to the contentPanel vcpContentPanel.
		vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
								0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
								VGuiGlobals.insets_5_0_0_0, 0, 0 );
		// currentRow puts the name panel in row 0, the options and plex list in row 2 and the
		// drive-letter panel or read-only box in row 4, with separators placed between them.
		vcpContentPanel.add( vcpNamePanel );
		currentRow ++;
		vcpContentPanel.placeSeparator(8, 2);
		currentRow ++;

		// Data source panel.
		plexList.setSortEnabled (true);
		plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		plexList.setBorder(new EmptyBorder(0,4,0,0));
		updatePlexList();

		scroll = new VScrollPane (plexList);

		// Make sure the plex list is not enabled.
		// It will be enabled only if the user selects the 'mirror' field.
		plexList.setListEnabled(false);

		// Creating the Volume/Mirror options.
		VContentPanel		cpOption = new VContentPanel();
		bgRead.add(volumeOption);
     	// The volume option starts selected, which matches the plex list starting disabled.
     	volumeOption.setSelected(true);
		cpOption.setConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0 );
		volumeOption.getAccessibleContext().setAccessibleDescription(
							VxVmCommon.resource.getText("VolumeSnapshotDialog_Volume_DESCR"));
		cpOption.add(volumeOption);

		bgRead.add(mirrorOption);
     	mirrorOption.setSelected(false);
		cpOption.setConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0 );
		mirrorOption.getAccessibleContext().setAccessibleDescription(
							VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_DESCR"));

		cpOption.add(mirrorOption);

		// Listener to radio box.
		volumeOption.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent actionEvent) {
				// Disabling the list does not clear its selection; performOperation ignores that
				// selection unless the mirror option is selected.
				plexList.setListEnabled(false);
				plexPanel.updateUI();
			}
		});

		mirrorOption.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent actionEvent) {
				plexList.setListEnabled(true);
			}
		});

		// Set the panel for the plexList to place the radio box
		// and the listbox for the snapshot plexes.
		plexPanel.setConstraints(0, 0 , 1 , 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				VGuiGlobals.insets_10_0_0_0 , 0 , 0);
		plexPanel.add(cpOption);

		// The scrolled list fills its cell in both directions with weight 1.0, indented 15 on the
		// left and 10 on the right.
		plexPanel.setConstraints(0, 1 , 1 , 1, 1.0, 1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0 ,15 , 0 , 10) , 0 , 0);
		plexPanel.add(scroll);

		vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
					      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							VGuiGlobals.insets_5_0_0_0, 0, 0 );
		vcpContentPanel.add(plexPanel);

		currentRow ++;

		if (OSType == 0)
		{
			vcpContentPanel.placeSeparator(8, 8);
			currentRow ++;

			// Windows: drive letter assignment panel
			ntPanel = new VmNTSnapshotPanel(volume);
			vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
						      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							VGuiGlobals.insets_5_0_0_0, 0, 0 );
			vcpContentPanel.add(ntPanel);
		}
		else{
			vcpContentPanel.placeSeparator(8, 8);
			currentRow ++;

			// Other platforms: read-only option
			cbReadOnly    = new VoCheckBox( VxVmCommon.resource.getText(
								"VolumeSnapshotDialog_READONLY_ID"));
			// The check box's mnemonic uses the same resource key as its caption.
			MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic(
								"VolumeSnapshotDialog_READONLY_ID"), cbReadOnly );

			vcpContentPanel.setConstraints( 0, currentRow, 1, 1,
						      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							VGuiGlobals.insets_5_0_0_0, 0, 0 );
			vcpContentPanel.add( cbReadOnly );
		}

		setVContentPanel( vcpContentPanel );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_Volume_ID"), volumeOption );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Mirror_ID"),  mirrorOption );
	}
}
