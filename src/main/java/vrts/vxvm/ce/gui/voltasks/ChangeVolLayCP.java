/*
 * Builds and drives the panel of a change-volume-layout dialog: a volume name field with a browse
 * button, five layout radio buttons, and column and stripe-unit fields with a column spinner. The
 * constructor stores the volume, disk group and shared CVLInfo, then build() lays out the
 * components and fills them from the volume. Editing the name or browsing switches the panel to
 * another volume through updateForNewVolume, which resets CVLInfo and notifies it. startRelayout
 * checks the name, layout, disk lists and target plex, asks for confirmation, fills a
 * VmVolumeChangelayout through createOperationObj, runs the dialog's task and may open a
 * RelayoutMonitorDialog. The layout codes 1 to 5 are shared by the radio buttons, the volume types
 * and the operation's destination layout.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.Spinner;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeChangelayout;

/**
 * Observer is implemented with an empty update, so notifications do nothing here; the single
 * actionPerformed serves the browse button, the five layout buttons and both spinner buttons,
 * telling them apart by event source.
 */
class ChangeVolLayCP extends VContentPanel implements Observer, ActionListener {

	/**
	 * Parent window for the browse dialog and the relayout monitor.
	 */
	private VBaseFrame frame;

	private ChangeVolLayoutDialog dialog;

	/**
	 * Replaced each time startRelayout opens a monitor, after the previous one is disposed.
	 */
	private RelayoutMonitorDialog monitorDialog; // dialog for relayout
													// status monitoring

	private VmVolume volume; // current volume selected as provided

	/**
	 * Starts as the constructor's volume; startRelayout gives up at once when it is null, and
	 * updateForNewVolume and startRelayout replace it when another volume is picked.
	 */
	private VmVolume newVolume; // after changing volume selection

	/**
	 * Set only in the constructor; startRelayout declares a local of the same name that hides it.
	 */
	private String volumeName; // name of the original volume as provided

	/**
	 * Rewritten by the name field's listener on every insert or removal.
	 */
	private String newVolumeName; // name of the volume

	private VmDiskGroup dg;

	private VmPlex plex;

	/**
	 * Null until createOperationObj runs; handed out by getChangeLayoutOp and cleared by cleanup.
	 */
	private VmVolumeChangelayout changeLayoutOp;

	// variables holding the frame's components.
	private VLabel volName_l;

	private VoTextField volName;

	private VButton volumeBrowse;

	private VIntegerTextField numColumns;

	private VLabel numColumns_l;

	private VLabel unitSize_l;

	private VIntegerTextField unitSize;

	private VButtonGroup layoutGroup;

	private VoRadioButton concatenatedPro;

	private VoRadioButton stripedPro;

	private VoRadioButton raid5;

	private VoRadioButton striped;

	private VoRadioButton concatenated;

	private VContentPanel chkboxPanel;

	private VContentPanel colStripePanel;

	private VContentPanel volumePanel, layoutPanel, lmcp;

	private VBox layoutBox;

	/**
	 * Only its increment and decrement buttons are used; actionPerformed keeps numCol between
	 * columnMin and columnMax.
	 */
	private Spinner nocSpinner = null;

	/**
	 * Defaults are kept as strings so they can go straight into the text fields; the striped and
	 * RAID-5 values fill the fields when a layout differs from the volume's or a field is left
	 * empty.
	 */
	private String def_concat_columns = "1";
	private String def_concat_stripesize = "0";
	private String def_stripe_columns = "2";
	private String def_stripe_stripesize = "128";
	private String def_raid5_stripesize = "32";
	private String def_raid5_columns = "3";
	private int def_layout = 3;

	private int cur_layout;

	private String cur_columns, cur_stripesize;

	// history of layout parameters
	private int last_layout;

	private String last_concat_stripesize;

	private String last_concat_columns;

	private String last_stripe_stripesize;

	private String last_stripe_columns;

	private String last_raid5_stripesize;

	private String last_raid5_columns;

	IData dataObject; // top level data object of the volume

	/**
	 * Mirrors the columns field: the field's listener parses it on each edit and the spinner steps
	 * it, so both stay in step.
	 */
	private int numCol;

	/**
	 * Converts stripe size text to a number through NumUtil.sizeToLong; read from the volume in
	 * the constructor and read again from newVolume in createOperationObj.
	 */
	private int bytePerBlock = 512; // get from dataObject

	/**
	 * Set by updateForNewVolume when a volume with another name is picked and never cleared in
	 * this class; it makes startRelayout look the typed name up again.
	 */
	boolean volumeChanged = false;

	/**
	 * Upper bound for spinner increments; setColumnMax can change it.
	 */
	int columnMax = 999;

	/**
	 * Lower bound for spinner decrements, so the spinner never goes below 2 columns.
	 */
	int columnMin = 2;

	private int OSType = 1; // get from dataObject

	private SelectObjectDialog browser;

	/**
	 * Taken from the disk group in the constructor before build, so assemble can disable the
	 * RAID-5 button for a shared group.
	 */
	private boolean isShared = false;

	/**
	 * State shared with the dialog: its place method does the grid layout here, and it carries the
	 * volume, disk lists, temporary size, keep-size flag and target plex read by startRelayout and
	 * createOperationObj.
	 */
	private CVLInfo sharedInfo;

	/**
	 * Filled by startRelayout from sharedInfo.alloc_disks and emptied in createOperationObj once
	 * given to the operation.
	 */
	private Vector alldisks=new Vector();

	private Vector alltempdisks=new Vector();
	
	/**
	 * Runs last in the constructor, after dialog and sharedInfo are set, because assemble calls
	 * sharedInfo.place and setFieldsFromVolume reaches dialog.setInfoMessage through reset.
	 */
	public void build() {

		assemble();
		setFieldsFromVolume(volume);
	}

	// *****************************************************************

	private final void assemble() {
		// Every container, the button group and the spinner are created first, since the place
		// calls and listeners below refer to them.
		volumePanel = new VContentPanel();
		layoutPanel = new VContentPanel();
		lmcp = new VContentPanel();
		chkboxPanel = new VContentPanel();
		colStripePanel = new VContentPanel();
		layoutGroup = new VButtonGroup();
		nocSpinner = new Spinner();

		// The volumePanel contains all the items through the browser button.
		volName_l = new VLabel(VxVmCommon.resource
				.getText("VOLUME_NAME_ID"));
		sharedInfo.place(volumePanel, volName_l, 0, 0, 1,
				GridBagConstraints.EAST, GridBagConstraints.NONE);
		volName_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VOLUME_NAME_DESCR"));

		// The field shows the volume's name, or stays empty when no volume was given.
		String volname = "";
		if (volume != null)
			volname = volume.getName();
		volName = new VoTextField(volname, 30);
		volName_l.setLabelFor(volName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_NAME_ID"), volName_l);
		sharedInfo.place(volumePanel, volName, 1, 0,
				GridBagConstraints.RELATIVE, GridBagConstraints.WEST,
				GridBagConstraints.NONE);
		// Insert and remove both reread the whole text, so each keystroke is checked: if volumes
		// vol1 and vol10 exist, typing vol10 switches to vol1 on the way there.
		volName.getDocument().addDocumentListener(new DocumentListener() {
			public final void insertUpdate(DocumentEvent event) {
				// Typing or deleting so the field names an existing volume switches volumes at once,
				// and startRelayout checks the name again.
				newVolumeName = volName.getText();
				if (VxVmCommon.volumeExists(dg.getIData(),
						newVolumeName)) {
					VmVolume tempVol = getVolumeByName(newVolumeName);
					updateForNewVolume(tempVol);
				}
			}

			// Plain text documents send no attribute changes, so nothing is done here.
			public final void changedUpdate(DocumentEvent event) {
			}

			public final void removeUpdate(DocumentEvent event) {
				newVolumeName = volName.getText();
				if (VxVmCommon.volumeExists(dg.getIData(),
						newVolumeName)) {
					VmVolume tempVol = getVolumeByName(newVolumeName);
					updateForNewVolume(tempVol);
				}
			}
		});

		volumeBrowse = new VButton(VxVmCommon.resource
				.getText("BROWSE_ID"));
		sharedInfo.place(volumePanel, volumeBrowse, 2, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE);
		// Clicks land in actionPerformed, which opens the BrowseVolume dialog.
		volumeBrowse.addActionListener(this);

		// The layoutPanel contains all the items right below volumePanel.
		// Such as checkbox items and colStripePanel.
		// The chkboxPanel contains the layout radio buttons which located at layoutPanel.
		concatenated = new VoRadioButton(VxVmCommon.resource
				.getText("VOLUME_CONCAT_ID"), true);
		concatenated.setName(VxVmCommon.resource
				.getText("VOLUME_CONCAT_ID"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_CONCAT_ID"), concatenated);
		concatenated.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VOLUME_CONCAT_DESCR"));
		// The group makes the five layout buttons exclusive; concatenated starts selected, so the
		// group has a selection before setFieldsFromVolume picks the volume's own layout.
		layoutGroup.add(concatenated);
		concatenated.addActionListener(this);
		sharedInfo.place(chkboxPanel, concatenated, 0, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE);

		striped = new VoRadioButton(VxVmCommon.resource
				.getText("VOLUME_STRIPE_ID"), false);
		striped.setName(VxVmCommon.resource
				.getText("VOLUME_STRIPE_ID"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_STRIPE_ID"), striped);
		striped.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VOLUME_STRIPE_DESCR"));
		layoutGroup.add(striped);
		striped.addActionListener(this);
		sharedInfo.place(chkboxPanel, striped, 0,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				GridBagConstraints.WEST, GridBagConstraints.NONE);

		raid5 = new VoRadioButton(VxVmCommon.resource
				.getText("VOLUME_RAID5_ID"), false);
		raid5.setName(VxVmCommon.resource
				.getText("VOLUME_RAID5_ID"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_RAID5_ID"), raid5);
		raid5.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VOLUME_RAID5_DESCR"));
		layoutGroup.add(raid5);
		raid5.addActionListener(this);
		sharedInfo.place(chkboxPanel, raid5, 0,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				GridBagConstraints.WEST, GridBagConstraints.NONE);
		// Done once at build time; switching volumes in the same disk group keeps RAID-5 disabled.
		if (isShared) {
			raid5.setEnabled(false);
		}

		concatenatedPro = new VoRadioButton(VxVmCommon.resource
				.getText("VOLUME_CONCAT_PRO_ID"), false);
		concatenatedPro.setName(VxVmCommon.resource
				.getText("VOLUME_CONCAT_PRO_ID"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_CONCAT_PRO_ID"), concatenatedPro);
		concatenatedPro.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VOLUME_CONCAT_PRO_DESCR"));
		layoutGroup.add(concatenatedPro);
		concatenatedPro.addActionListener(this);
		sharedInfo.place(chkboxPanel, concatenatedPro, 0,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				GridBagConstraints.WEST, GridBagConstraints.NONE);

		stripedPro = new VoRadioButton(VxVmCommon.resource
				.getText("VOLUME_STRIPE_PRO_ID"), false);
		stripedPro.setName(VxVmCommon.resource
				.getText("VOLUME_STRIPE_PRO_ID"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_STRIPE_PRO_ID"), stripedPro);
		stripedPro.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VOLUME_STRIPE_PRO_DESCR"));
		layoutGroup.add(stripedPro);
		stripedPro.addActionListener(this);
		sharedInfo.place(chkboxPanel, stripedPro, 0,
				GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				GridBagConstraints.WEST, GridBagConstraints.NONE);

		// Build the col/strip panel.
		numColumns_l = new VLabel(VxVmCommon.resource
				.getText("COL_NUM_ID"));
		numColumns_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("COL_NUM_DESCR"));
		sharedInfo.place(colStripePanel, numColumns_l, 0, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE);

		// Starts empty; assemble's end and setFieldsFromVolume fill it.
		numColumns = new VIntegerTextField(null, 3);
		numColumns_l.setLabelFor(numColumns);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("COL_NUM_ID"), numColumns_l);
		sharedInfo.place(colStripePanel, numColumns, 1, 0,
				1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL);
		// numCol is zeroed before parsing, so empty or non-numeric text such as "" or "a" leaves
		// 0, while "12" gives 12; the spinner then steps from that value.
		numColumns.getDocument().addDocumentListener(new DocumentListener() {
			public final void insertUpdate(DocumentEvent event) {
				numCol = 0;
				try {
					numCol = Integer.parseInt(numColumns.getText());
				} catch (NumberFormatException ex) {
				}
			}

			public final void changedUpdate(DocumentEvent event) {
			}

			public final void removeUpdate(DocumentEvent event) {
				numCol = 0;
				try {
					numCol = Integer.parseInt(numColumns.getText());
				} catch (NumberFormatException ex) {
				}
			}
		});

		// The spinner sits to the right of the columns field on the same row.
		sharedInfo.place(colStripePanel, nocSpinner, 2, 0,
				1, GridBagConstraints.WEST,
				GridBagConstraints.NONE);

		unitSize_l = new VLabel(VxVmCommon.resource
				.getText("STRIPE_UNIT_ID"));
		sharedInfo.place(colStripePanel, unitSize_l, 0, 1, 1,
				GridBagConstraints.EAST, GridBagConstraints.NONE);
		unitSize_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("STRIPE_UNIT_DESCR"));

		// Holds stripe unit size text; newStripeSize and getStripedSize read it back.
		unitSize = new VIntegerTextField(null, 4);
		unitSize_l.setLabelFor(unitSize);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("STRIPE_UNIT_ID"), unitSize_l);
		sharedInfo.place(colStripePanel, unitSize, 1, 1, 1,
				GridBagConstraints.EAST, GridBagConstraints.NONE);

		// This is for adding col/strip panel, the "chkboxPanel" and colStripePanel
		// have added to layoutPanel which related to layout radio button.
		sharedInfo.place(layoutPanel, chkboxPanel, 0, 0, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE);

		sharedInfo.place(layoutPanel, colStripePanel, 1, 0,
				1, GridBagConstraints.WEST,
				GridBagConstraints.NONE);

		// Titled box around the radio buttons and the column/stripe fields.
		layoutBox = new VBox(layoutPanel, VxVmCommon.resource
				.getText("LayoutChooser_LAYOUT"));
		sharedInfo.place(lmcp, layoutBox, 0, 0, 1,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL);

		// Then, build the "lmcp" which had added many items in it. then place
		// it into this "outer" panel.
		sharedInfo.place(this, volumePanel, 0, 0,
				GridBagConstraints.RELATIVE, GridBagConstraints.CENTER,
				GridBagConstraints.NONE);
		sharedInfo.place(this, lmcp, 0, GridBagConstraints.RELATIVE,
				GridBagConstraints.REMAINDER, GridBagConstraints.CENTER,
				GridBagConstraints.NONE);

		// Spinner clicks also go to actionPerformed, which compares the source with these two
		// buttons.
		nocSpinner.getIncrementButton().addActionListener(this);
		nocSpinner.getDecrementButton().addActionListener(this);
		
		// concatenated layouts (3, 5) have no columns or stripe size
		cur_layout = volume.getType();
		// Same rule as setFieldsFromVolume, which build calls straight after this and which fills
		// the fields again.
		if ((cur_layout == 5)
				|| (cur_layout == 3)) {
			cur_columns = "";
			cur_stripesize = "";
		} else {
			cur_columns = Integer.toString(volume.getNcol());
			cur_stripesize = Integer.toString(volume.getStripe_size());
		}
		numColumns.setText(cur_columns);
		unitSize.setText(cur_stripesize);

	}

	/**
	 * Returns false at the first failed check so the top-level dialog stays open; checks run as
	 * name syntax, existence, chosen layout, real change, disks, target plex, then confirmation,
	 * and true follows the task being run.
	 */
	public boolean startRelayout() {
		
		boolean needRelayout = true;
		if (newVolume == null) {
			return false;
		}

		// This local hides the field of the same name; the typed text, not the original volume, is
		// checked.
		String volumeName = volName.getText();

		// check if the volume name typed is valid for a VxVM object
		// name;
		if (!VxVmCommon.validateObjectName(VxVmCommon.resource
				.getText("VxGuiUtil_VOLUME"), volumeName, dg.getIData()))
			return false;

		if (!VxVmCommon.volumeExists(dg.getIData(), volumeName)) {
			showWarning(VxVmCommon.resource
					.getText("VolChangeLayoutAction_ID"),
					VxVmCommon.resource
							.getText("ChangeVolLayoutDialog_INVALID_VOLUME")
							+ volumeName);
			return false; // return to top level dialog
		}
		// The volume is looked up again by the typed text, so newVolume, sharedInfo and the dialog
		// all refer to the volume named in the field when OK is pressed.
		if (volumeChanged) {
			VmVolume tempVol = getVolumeByName(volumeName);
			if (tempVol != null) {
				newVolume = tempVol;
				sharedInfo.volume = tempVol;
				dialog.setVolume(tempVol);
			}
		}

		// For concatenated layouts newStripeSize gives null and getNewColumns gives 0.
		int newLayout = getVolumeLayout();
		String newStripeSize = newStripeSize();
		int newColumns = getNewColumns();
		// Layout 0 means no radio button is selected.
		if (newLayout == 0) {
			showWarning(VxVmCommon.resource
					.getText("VolChangeLayoutAction_ID"),
					VxVmCommon.resource
							.getText("ChangeVolLayoutDialog_NOLAYOUT"));
			return false;
		}

		// Stops with a warning when nothing would change: same name and type, and either a
		// concatenated layout (stripe null) or equal stripe text and columns; for a type 2 volume
		// with 2 columns and stripe 128, leaving striped, "2" and "128" lands here.
		if (volume.getName().equalsIgnoreCase(newVolume.getName())
				&& (newLayout == getCurrentVolumeType())
				&& ((newStripeSize() == null) ||(newStripeSize() != null &&
						(newStripeSize.equalsIgnoreCase(getCurrentVolumeStripeSize()) &&
								newColumns == getCurrentVolumeNumColumns())	))) {
			showWarning(VxVmCommon.resource
					.getText("VolChangeLayoutAction_ID"),
					VxVmCommon.resource
							.getText("ChangeVolLayoutDialog_NOCHANGE"));
			return false;
		}

		// getDisksByName has already warned about an unknown name when it returns an empty vector.
		if (sharedInfo.alloc_disks != null
				&& sharedInfo.alloc_disks.length() != 0) {
			alldisks = getDisksByName(sharedInfo.alloc_disks);
			if (alldisks.size() == 0)
				return false;
		}
		if (sharedInfo.tmpalloc_disks != null
				&& sharedInfo.tmpalloc_disks.length() != 0) {
			alltempdisks = getDisksByName(sharedInfo.tmpalloc_disks);
			if (alltempdisks.size() == 0)
				return false;
		}

		// A non-empty target plex must be a plex of the dialog's volume.
		if (!(sharedInfo.targetPlex == null || sharedInfo.targetPlex.length() == 0)){
			if (!plexExists(sharedInfo.targetPlex)) {
				showWarning(VxVmCommon.resource
					.getText("VolChangeLayoutAction_ID"),
					VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_PLEX")
							+ sharedInfo.targetPlex);
				return false; // return to top level dialog
			}
		}
		// Make sure user really wants to change volume layout
		String msg = VxVmCommon.resource.getText("ChangeVolLayoutDialog_CONFIRM");

		Object args[] = {volName.getText()};
		// The typed volume name fills the message's first argument.
		msg = MessageFormat.format(msg, args);

		if (!warningPrompt(VxVmCommon.resource.getText("VolChangeLayoutAction_ID"),
				msg, true))
			return false;
		
		// Converted with bytePerBlock so it can be compared with volume.getStripe_size() below.
		int newStripeUnitSize = newStripeSize == null ? 0 : 
			(int)NumUtil.sizeToLong(newStripeSize, bytePerBlock);
		
		// switching between a layout and its "pro" form with the same
		// geometry needs no relayout monitoring
		if ((newLayout == 3 && volume.getType() == 5)||
				(newLayout == 5 && volume.getType() == 3 )||
				(newLayout == 2 && volume.getType() == 4 &&
				volume.getStripe_size() == newStripeUnitSize && volume.getNcol() == newColumns) ||
				(newLayout == 4 && volume.getType() == 2 &&
				volume.getStripe_size() == newStripeUnitSize && volume.getNcol() == newColumns)) {
			// For example, a type 3 volume moved to layout 5, or a type 2 volume with 4 columns
			// moved to layout 4 with the same stripe and 4 columns, opens no monitor; changing the
			// columns to 5 keeps one.
			needRelayout = false;
		}
	
		// changeLayoutOp is filled before dialog.doTask runs.
		createOperationObj();
		dialog.doTask();
	    // A monitor opens only when doTask left a progress task; any older monitor is disposed
	    // first so just one is kept.
	    if (needRelayout && dialog.getProgressTask() != null) {
	    	if (monitorDialog != null) {
				monitorDialog.dispose();
				monitorDialog = null;
	    	}
		    monitorDialog = new RelayoutMonitorDialog(frame, dialog,
							  volume, dialog.getProgressTask(),
							  dialog.getListener());
	    }
		return true;
	}

	public boolean plexExists(String plexName) {
		// Looks in the dialog's current volume, which startRelayout updates when the volume
		// changed, and matches names ignoring case.
		Vector complexes = dialog.getVolume().getPlexes();
		for (int i = 0; i < complexes.size(); i++) {
			VmPlex tmpplex = (VmPlex) complexes.elementAt(i);
			if (plexName.equalsIgnoreCase(tmpplex.getName()))
				return true;
			if (plexName.equalsIgnoreCase(tmpplex.getName()))
				return true;
		}
		return false;
	}

	public void createOperationObj() {

		// Layout, columns and stripe size come from the controls as they are now, so this must run
		// while they still hold the values startRelayout checked.
		String newStripeSize = newStripeSize();
		bytePerBlock = VxVmCommon.getBlockSize(newVolume.getIData());
		int newStripeUnitSize = newStripeSize == null ? 0 : 
			(int)NumUtil.sizeToLong(newStripeSize, bytePerBlock);
		
		// Build the change layout operation on the current volume.
		try {
			// An XError anywhere below is only logged, and startRelayout still goes on to
			// dialog.doTask.
			changeLayoutOp = dialog.getVolume().changelayoutOp();
			changeLayoutOp.setDest_layout(getVolumeLayout());
			changeLayoutOp.setDest_ncol(getNewColumns());
			if (alldisks.size() > 0) {
				changeLayoutOp.setDisks(alldisks);
				// Emptied after handing over, so a later call uses no disks unless startRelayout
				// fills the list again.
				alldisks.removeAllElements();
			}
			if (alltempdisks.size() > 0) {
				changeLayoutOp.setTmpdisks(alltempdisks);
				alltempdisks.removeAllElements();
			}
			changeLayoutOp.setDest_stwidth(newStripeUnitSize);
			changeLayoutOp.setKeepsize(sharedInfo.keepSize);
			// A temporary size is passed only when non-empty.
			if (!(sharedInfo.tmpSize == null || sharedInfo.tmpSize.length() == 0))
				changeLayoutOp.setTmpsize(sharedInfo.tmpSize);
			if (!(sharedInfo.targetPlex == null))
				changeLayoutOp.setPlexname(sharedInfo.targetPlex);
		} catch (XError e) {
			Bug.log(dialog.getID(), e);
		}
	} 

	/**
	 * Nothing here reacts to notifications.
	 */
	public void update(Observable o, Object arg) {

	}

	// *****************************************************************
	// Called when there's a new volume selected, e.g., in the text field or in
	// the open dialog or on the volume chooser
	public void updateForNewVolume(VmVolume tempVol) {

		// Set the reference to the vmvolume object
		if (tempVol != null) {
			// Update the reference to the vmvolume object
			if (!newVolume.getName().equals(tempVol.getName())) {
				// Only a change of name counts as a new volume; the name is compared
				// case-sensitively here, while getVolumeByName ignores case.
				newVolume = tempVol;
				volume = tempVol;
				volumeChanged = true;
				setFieldsFromVolume(tempVol);
				sharedInfo.volume = tempVol;
				// Shared settings are cleared for the new volume before the dialog's other parts
				// are told of it.
				sharedInfo.reset();
				sharedInfo.notifyShared();
			} else // attributes set in the dialog may be destroyed. so...
				setFieldsFromVolume(tempVol);
			// The info area shows the volume's own type, so type 6 or 0 turns OK/Apply off again
			// just after the line before it turns it on.
			dialog.enableOkApply(true);
			setMessageInInfoArea(tempVol.getType());
		}
	}

	// *****************************************************************
	// Helper method: updates the layout, column and stripe size fields from
	// the given VM Volume.
	public void setFieldsFromVolume(VmVolume volume) {

		// A null volume leaves every field as it is.
		if (volume == null)
			return;

		cur_layout = volume.getType();
		if ((cur_layout == 3)
				|| (cur_layout == 5)) {
			cur_columns = "";
			cur_stripesize = "";
		} else {
			cur_columns = Integer.toString(volume.getNcol());
			cur_stripesize = Integer.toString(volume.getStripe_size());
		}

		numColumns.setText(cur_columns);
		unitSize.setText(cur_stripesize);
		
		// last_layout takes the volume's type so reset selects its button;
		// enableColumnStripeSizeFields then rewrites the fields above, clearing them for
		// concatenated layouts and refilling them from the volume when the types match.
		this.last_layout = cur_layout;
		reset();
		enableColumnStripeSizeFields();

	}

	public void reset() {

		// Selects the button and info text for layouts 1 to 5; any other code, such as 6 or 0,
		// leaves the selection and message unchanged.
		switch (last_layout)// cur_layout
		{
		case 1: // RAID-5
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_RAID5_INFO"));
			this.layoutGroup.setSelected(raid5.getModel(), true);
			raid5.setSelected(true);
			break;

		case 2: // striped
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_STRIPED_INFO"));
			this.layoutGroup.setSelected(striped.getModel(), true);
			striped.setSelected(true);
			break;

		case 3: // concatenated
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_CONCAT_INFO"));
			this.layoutGroup.setSelected(concatenated.getModel(), true);
			concatenated.setSelected(true);
			break;
		case 4: // striped pro
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_STRIPEDPRO_INFO"));
			this.layoutGroup.setSelected(stripedPro.getModel(), true);
			stripedPro.setSelected(true);
			break;

		case 5: // concatenated pro
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_CONCATPRO_INFO"));
			this.layoutGroup.setSelected(concatenatedPro.getModel(), true);
			concatenatedPro.setSelected(true);
			break;
		}

	}

	public void enableColumnStripeSizeFields() {

		// isConcatenated already covers the pro form; both concatenated layouts disable and clear
		// the column and stripe fields.
		if (isConcatenated() || isConcatenatedPro()) {
			unitSize.setEnabled(false);
			numColumns.setEnabled(false);
			unitSize_l.setEnabled(false);
			numColumns_l.setEnabled(false);
			nocSpinner.setEnabled(false);
			numColumns.setText("");
			unitSize.setText("");
		} else {
			unitSize.setEnabled(true);
			unitSize_l.setEnabled(true);
			numColumns.setEnabled(true);
			numColumns_l.setEnabled(true);
			nocSpinner.setEnabled(true);
			int selLayout = getVolumeLayout();
			// Reads the field volume, not a parameter, so callers set it first. For a type 2
			// volume with 3 columns and stripe 64, choosing RAID-5 shows "3" and "32", choosing
			// striped again restores "3" and "64", and striped pro shows "2" and "128".
			if (volume.getType() == selLayout) {
				numColumns.setText(Integer.toString(volume.getNcol()));
				unitSize.setText(Integer.toString(volume.getStripe_size()));
			} else if (selLayout == 1) {
				numColumns.setText(this.def_raid5_columns);
				unitSize.setText(this.def_raid5_stripesize);
			} else if ((selLayout == 2) ||
					(selLayout == 4)){
				numColumns.setText(this.def_stripe_columns);
				unitSize.setText(this.def_stripe_stripesize);
			}

		}
	}

	// *****************************************************************
	// Resets the volume name field with the given string
	public void resetVolumeNameField(String str) {

		// Setting the text fires the name field's listener, so a name of an existing volume
		// switches the panel to it.
		volName.setText(str);
	}

	public boolean isStriped() {
		// Counts striped pro as striped too.
		return (layoutGroup.getSelection().equals(striped.getModel()))
				|| (layoutGroup.getSelection().equals(stripedPro.getModel()));
	}
	
	public boolean isStripedPro() {
		return (layoutGroup.getSelection().equals(stripedPro.getModel()));
	}
	
	public boolean isRaid5() {
		return (layoutGroup.getSelection().equals(raid5.getModel()));
	}

	public boolean isConcatenated()
    {
        return layoutGroup.getSelection().equals(concatenated.getModel())
        		|| layoutGroup.getSelection().equals(concatenatedPro.getModel());
    }

	public boolean isConcatenatedPro()
    {
        return layoutGroup.getSelection().equals(concatenatedPro.getModel());
    }
	
    public boolean isPro()
    {
        return layoutGroup.getSelection().equals(stripedPro.getModel())
        		|| layoutGroup.getSelection().equals(concatenatedPro.getModel());
    }

	
    // *****************************************************************
	private final boolean noTypeSpecified() {
		// True only when no layout button is selected.
		return (layoutGroup.getSelection() == null);
	}

	// *****************************************************************
	public int getVolumeLayout() {

		// Returns the currently selected volume layout:
		// 1 RAID-5, 2 striped, 3 concatenated, 4 striped pro,
		// 5 concatenated pro, or 0 if no layout is selected.
		int selectedVolumeLayout = 0;

		// The group lets at most one button be selected, so the order of these checks does not
		// change the result.
		if (concatenated.isSelected()) {
			selectedVolumeLayout = 3;
		}
		if (striped.isSelected()) {
			selectedVolumeLayout = 2;
		}
		if (raid5.isSelected()) {
			selectedVolumeLayout = 1;
		}
		if (concatenatedPro.isSelected()) {
			selectedVolumeLayout = 5;
		}
		if (stripedPro.isSelected()) {
			selectedVolumeLayout = 4;
		}

		return selectedVolumeLayout;
	}

	// *****************************************************************

	public String getCurrentVolumeStripeSize()
    {
        // With no volume the three getters below give null or 0.
        if(volume == null)
            return null;
        return Integer.toString(volume.getStripe_size());
    }

	public int getCurrentVolumeNumColumns()
    {
        if(volume == null)
            return 0;
        return volume.getNcol();
    }

	public int getCurrentVolumeType()
    {
        if(volume == null)
            return 0;
        return volume.getType();
    }

	public String newStripeSize()
    {
        // Concatenated layouts have no stripe size; otherwise empty text falls back to the
        // default, so RAID-5 with an empty field gives "32" and striped gives "128".
        if(isConcatenated() || isConcatenatedPro())
            return null;
        String s = unitSize.getText();
        if(s == null || s.equals(""))
            if(isRaid5())
                s = def_raid5_stripesize;
            else
                s = def_stripe_stripesize;
        return s;
    }

	public int getNewColumns()
    {
		// Empty text gives the layout's default, 3 for RAID-5 and 2 otherwise; text that does not
		// parse, such as "x", gives 0.
		if (isConcatenated() || isConcatenatedPro())
			return 0;
		String s = numColumns.getText();
		int newCols = 0;
		if (s.equals("") || s == null)
			if (isRaid5())
				newCols =  Integer.parseInt(def_raid5_columns);
			else
				newCols =  Integer.parseInt(def_stripe_columns);
		else {
			try{
				newCols = Integer.parseInt(s);
			} catch (NumberFormatException exc) {}
		}
		return newCols;
	}

	// *****************************************************************	
	public VmVolume getVolumeByName(String name) {
		
		// The volume list is rebuilt from the disk group's children on each call; the first name
		// match ignoring case wins, and null means none.
		Vector tempcv = VmObjectFactory.createVolumes(VxVmCommon.getChildren(dg
				.getIData(), Codes.vrts_vxvm_volume));
		for (int i = 0; i < tempcv.size(); i++) {
			VmVolume tempVol = (VmVolume) tempcv.elementAt(i);
			if (name.equalsIgnoreCase(tempVol.getName())) {
				return tempVol;
			}
		}
		return null;
	}

	public Vector getDisksByName(String name) {
		
		// Commas become spaces, so "d1,d2 d3" yields the tokens d1, d2 and d3; each token matches
		// a disk name or its getDmname value ignoring case, and a repeated token adds its disk
		// again.
		Vector tempVolume = new Vector();
		StringTokenizer stok = new StringTokenizer(name.replace(',',' '));
		boolean found = false;
		Vector tempcv = VmObjectFactory.createDisks(VxVmCommon.getChildren(dg
				.getIData(), Codes.vrts_vxvm_disk));
		while (stok.hasMoreTokens()) {
			String foundName = stok.nextToken();
			found = false;
			for (int i = 0; i < tempcv.size(); i++) {
				VmDisk tempVol = (VmDisk) tempcv.elementAt(i);
				if (foundName.equalsIgnoreCase(tempVol.getName())||foundName.equalsIgnoreCase(tempVol.getDmname())) {
					tempVolume.add(tempVol);
					found = true;
					break;
				}
			}
			if (!found) {
				showWarning(VxVmCommon.resource
						.getText("VolChangeLayoutAction_ID"),
						VxVmCommon.resource
								.getText("ChangeVolLayoutDialog_INVALID_DISK")
								+ foundName);
				// One unknown name warns and empties the result, dropping the disks already
				// matched.
				tempVolume.removeAllElements();
				return tempVolume;
			}
		}
		return tempVolume;
	}

	// *****************************************************************
	public void setStripedSize(int size) {
		unitSize.setText(Integer.toString(size));
	}

	// *****************************************************************
	public int getStripedSize() {

		// An empty field uses the layout's default with "s" appended, for example "128s", before
		// conversion; typed text is converted as it stands.
		String curSize = unitSize.getText();
		if (curSize == null || curSize.equals(""))
		{
			String size = null;
			if (isRaid5())
				size = def_raid5_stripesize;
			else
				size = (def_stripe_stripesize);
			curSize = size + "s";
		}
		
		return (int)NumUtil.sizeToLong(
				curSize, bytePerBlock);
	}

	// *****************************************************************
	// Sets the number of columns
	public void setNumberColumns(int col) {
		numColumns.setText(Integer.toString(col));
	}

	// *****************************************************************
	public int getNumberColumns() {
		// This local hides the field numCol; non-numeric text is not caught here, unlike in the
		// field's listener.
		int numCol = 0;
		if (numColumns.getText().length() > 0)
			numCol = Integer.parseInt(numColumns.getText());
		return numCol;
	}

	// *****************************************************************
	public void setMessageInInfoArea() {
		// Uses the selected layout, which is never 6, so this form only turns OK/Apply off when no
		// layout is selected.
		setMessageInInfoArea(getVolumeLayout());
	}

	public void setMessageInInfoArea(int type) {

		// Types 6 and 0 also turn OK/Apply off; any value outside 0 to 6 clears the message.
		switch (type) {
		case 1: // RAID-5
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_RAID5_INFO"));
			break;

		case 2: // striped
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_STRIPED_INFO"));
			break;

		case 3: // concatenated
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_CONCAT_INFO"));
			break;
			
		case 4: // striped pro
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_STRIPEDPRO_INFO"));
			break;
			
		case 5: // concatenated pro
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_CONCATPRO_INFO"));
			break;

		case 6: // relayout in progress
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_RELAYOUT_INFO"));
			dialog.enableOkApply(false);
			break;

		case 0: // unknown layout
			dialog.setInfoMessage(VxVmCommon.resource
					.getText("ChangeVolLayoutDialog_UNKNOWN_INFO"));
			dialog.enableOkApply(false);
			break;

		default:
			dialog.setInfoMessage("");
			break;
		}
	}

	public void updateNumCol() {

		// Setting the text fires the field's listener, which parses the same value back into
		// numCol.
		numColumns.setText(Integer.toString(numCol));
	}

	public void setNumCol(int num) {

		numCol = num;
		updateNumCol();
	}

	public int getNumCol() {

		return numCol;
	}

	public void setColumnMax(int max) {

		// The current numCol is not clamped here; the next spinner click checks against the new
		// bound.
		columnMax = max;
	}

	public int getColumnMax() {

		return columnMax;
	}

	public RelayoutMonitorDialog getMonitorDialog() {

		return monitorDialog;
	}

	public VmVolumeChangelayout getChangeLayoutOp() {

		return changeLayoutOp;
	}

	// *****************************************************************
	public void actionPerformed(ActionEvent e) {

		// Any action on this panel, including a spinner click, turns OK/Apply back on unless the
		// volume has a relayout in progress or an unknown layout.
		if (volume.getType() != 6 && volume.getType() != 0)
			dialog.enableOkApply(true);
		if (e.getSource().equals(volumeBrowse)) {
			// The selection is read as soon as the constructor returns, and only its first volume
			// is used.
			BrowseVolume browseDialog = new BrowseVolume(frame, dg.getIData(), null);
			Vector v = browseDialog.getSelectedObjects();

			if (v.size() != 0) {
				VmVolume tempVol = (VmVolume) v.elementAt(0);
				// Setting the text may already switch volumes through the field's listener; the
				// following call then sees the same name and only refreshes the fields.
				volName.setText(tempVol.getName());
				updateForNewVolume(tempVol);
			}
		}

		if (e.getSource().equals(concatenated)
			|| e.getSource().equals(striped) 
			|| e.getSource().equals(raid5) 
			|| e.getSource().equals(concatenatedPro)
			|| e.getSource().equals(stripedPro)) {
			// Recorded so a later reset reselects the user's choice rather than the volume's type.
			last_layout = getVolumeLayout();
			enableColumnStripeSizeFields();
		}

		if(e.getSource().equals(nocSpinner.getIncrementButton())) {
			//get the column number and increment it.
			if (numCol < columnMax) {
				numCol += 1;
				updateNumCol();
			} else
				numCol = columnMax;
			return;
		} else if (e.getSource().equals(nocSpinner.getDecrementButton())) {
			if (numCol > columnMin ) {
				numCol-=1;
				updateNumCol();
			} else
				numCol = columnMin;
			return;
		}
	}

	// *****************************************************************
	public void cleanup() {
		
		// The panel's methods read these fields, so it should not be used after cleanup.
		frame = null;
		volume = null;	
		newVolume = null;
		dg = null;
		plex = null;
		changeLayoutOp = null;
		dataObject = null;
		browser = null;
		alldisks = null;
		alltempdisks = null;
	}
	
	// *****************************************************************
	// Constructors
	ChangeVolLayCP(VBaseFrame frame, ChangeVolLayoutDialog dialog,
			VmVolume volume, VmDiskGroup dg, CVLInfo sharedInfo) {

		// The volume must be non-null, as it is read right away; the fields are all set before
		// build, which needs dialog and sharedInfo.
		this.frame = frame;
		this.dialog = dialog;
		this.volume = volume; // initial layout info
		newVolume = volume; // same as original at start up
		volumeName = volume.getName();
		this.dg = dg;
		dataObject = this.volume.getIData();
		isShared = dg.getShared();
		this.sharedInfo = sharedInfo;
		this.sharedInfo.volume = volume;
		// Block size and OS type are read from the volume's data object.
		bytePerBlock = VxVmCommon.getBlockSize(this.volume.getIData());
		OSType = VxVmCommon.getOSType(this.volume.getIData());
	    build();
	}
}
