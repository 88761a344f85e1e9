/*
 * Shows a dialog for resizing a volume's file system and turns the user's choices into a resize
 * operation. The new size can be typed directly, derived from the current size plus an add-by or
 * minus a subtract-by amount, or filled in from a maximum-size query. These three inputs keep each
 * other consistent through key and item events: editing one clears the others. Disks are either
 * left to automatic choice or picked by hand in a tree-to-list panel, whose selected list feeds
 * both the maximum-size query and the final operation. On OK, the input is checked, a
 * VmVolumeResize is built and the supplied action is run.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMaxSize;
import vrts.vxvm.util.objects2.VmVolumeResize;

public class ResizeFileSystemDialog extends VDialog implements ActionListener,
    KeyListener, ItemListener {
	/**
	 * The action is asked for its interface and dispatch object in getMaxSize, and its doOperation
	 * runs once the resize operation is filled in.
	 */
	private IAction		    action;
	/**
	 * The volume being resized; its current size is the base for add-by and subtract-by arithmetic
	 * and the fallback maximum.
	 */
	private VmVolume	    volume;
	private IData		    object;

	// visual
	private TreeTable2ListPanel tree2list;

	private VoRadioButton	    rbAutoDisk 		= new VoRadioButton(
	    FSCommon.resource.getText("ResizeVolume_AUTO"));

	private VoRadioButton	    rbManualDisk 	= new VoRadioButton(
	    FSCommon.resource.getText("ResizeVolume_MANUAL"));

	private VDecIntTextCombo    cmbSize;
	private VDecIntTextCombo    cmbCurrentSize;
	private VDecIntTextCombo    cmbAddBy;
	private VDecIntTextCombo    cmbSubtractBy;
	private VPanel		    pnlTable;
	private VButton		    maximizeButton = new VButton(
	    FSCommon.resource.getText("ResizeVolume_MAXSIZE_ID"));

	/**
	 * Stays null until performOperation runs on OK, then holds the operation built from the new
	 * size and disks.
	 */
	private VmVolumeResize	    volResizeOp;

	// events of integer textfield
	public	void keyReleased(KeyEvent keyevent) {
		// The size field gets only a key listener, while the add-by and subtract-by fields get
		// both key and item listeners.
		if (keyevent.getSource().equals(cmbAddBy.getTextFieldObject()))
		    updateAddBy();
		else if (keyevent.getSource().equals(cmbSubtractBy.
		    getTextFieldObject()))
		    updateSubtractBy();
		else if (keyevent.getSource().equals(cmbSize.getTextFieldObject()))
		{
			// A size typed directly no longer matches any add or subtract amount, so both delta
			// fields are cleared.
			resetField(cmbAddBy);
			resetField(cmbSubtractBy);
		}
	}

	public	void keyTyped(KeyEvent keyevent) {}

	public	void keyPressed(KeyEvent keyevent) {}

	// events of integer combo box
	public	void itemStateChanged(ItemEvent itemevent) {
		// A unit change in a delta combo recomputes the new size only when the field holds a value
		// above zero, so an empty field leaves the size alone.
		if (itemevent.getSource().equals(cmbAddBy.getComboBoxObject())) {
			if (cmbAddBy.getSectorValue() > 0)
			    updateAddBy();
		} else if (itemevent.getSource().equals(cmbSubtractBy.
		    getComboBoxObject())) {
			if (cmbSubtractBy.getSectorValue() > 0)
			    updateSubtractBy();
		}
	}

	/**
	 * Clearing keeps the field's current unit, so a later entry is read in the unit the user last
	 * chose.
	 */
	private	void resetField(VDecIntTextCombo vdecinttextcombo) {
		vdecinttextcombo.setText("", 0,
		    vdecinttextcombo.getSelectedUnit());
	}

	/**
	 * Clears subtract-by first, so only one delta drives the new size. Example: a volume size of
	 * 1000 plus an add-by value of 200 writes "1200" into the size field under its selected unit.
	 */
	private	void updateAddBy() {
		resetField(cmbSubtractBy);
		int unit = cmbSize.getSelectedUnit();
		long addBy = cmbAddBy.getSectorValue();
		long newSize = volume.getSize() + addBy;
		String sizeText = Long.toString(newSize);
		cmbSize.setText(sizeText, 0, unit);
	}

	/**
	 * Mirror of updateAddBy. Example: 1000 minus 1500 gives -500, which is shown as an empty field
	 * rather than a negative size; okAction then reads it as below 1 and rejects it.
	 */
	private	void updateSubtractBy() {
		resetField(cmbAddBy);
		int unit = cmbSize.getSelectedUnit();
		long newSize = volume.getSize() - cmbSubtractBy.getSectorValue();
		String sizeText = Long.toString(newSize);
		if (newSize < 0)
		    sizeText = "";
		cmbSize.setText(sizeText, 0, unit);
	}

	/**
	 * Asks the back end for the largest size the volume can reach. On an XError, or if no response
	 * comes back, it falls back to the current volume size, so the size field never grows from a
	 * failed query.
	 */
	private	long getMaxSize() {
		OperationResponse operationresponse = null;
		try {
			VmVolumeMaxSize vmvolumemaxsize = null;
			vmvolumemaxsize = new VmVolumeMaxSize(volume); 
			Vector vector = tree2list.getAllListObjects();
			// Disks are set only when the user has moved some into the selected list; an empty
			// list leaves disk choice to the query.
			if (vector != null && vector.size() > 0)
			    vmvolumemaxsize.setDisks(vector);
			String inter =	action.getInterface();
			VISISObject obj =	action.getDispatchObject();
			// An empty interface string is not passed on, and neither is a missing dispatch
			// object.
			if (inter.length() > 0)
			    vmvolumemaxsize.setInterface(inter);
			if (obj != null)
			    vmvolumemaxsize.setDispatchObject(obj.getIData());
			operationresponse = vmvolumemaxsize.doOperation();
		} catch (XError xerror) {
			Bug.log(xerror);
		}
		if (operationresponse != null) {
			PropertySet	pset = operationresponse.getPropertySet();
			Vector outs = (Vector)pset.getProperty(
			    "outputs").getValue();
			if (Bug.DEBUGLOG)
			    Bug.log(this, "pSetOut.getProperty(outputs) = " +
				outs.elementAt(0));
			// The first element of the "outputs" property is trimmed and parsed as a long; for
			// example " 2048 " becomes 2048.
			String maxLenStr = outs.elementAt(0).toString();
			String trimmed = maxLenStr.trim();
			Long largelong = new Long(trimmed);
			long maxSize = largelong.longValue();
			if (Bug.DEBUGLOG)
			    Bug.log(this, "long maxLen = " + maxSize);
			return maxSize;
		}
		return volume.getSize();
	}

	/**
	 * Writes the result as text under the size field's current unit, the same way the add and
	 * subtract updates do.
	 */
	public	void setMaxSize() {
		long maxSize = getMaxSize();
		int unit = cmbSize.getSelectedUnit();
		String sizeText = Long.toString(maxSize);
		cmbSize.setText(sizeText, 0, unit);
	}

	// radio button and maximize button events
	public	void actionPerformed(ActionEvent actionevent) {
		// Automatic disk choice disables the disk picker and manual choice enables it; updateUI
		// repaints the table panel so the change shows at once.
		if (actionevent.getSource().equals(rbAutoDisk)) {
			tree2list.enableAll(false);
			pnlTable.updateUI();
		} else if (actionevent.getSource().equals(rbManualDisk)) {
			tree2list.enableAll(true);
			pnlTable.updateUI();
		} else if (actionevent.getSource().equals(maximizeButton)) {
			// Both deltas are cleared before the maximum is filled in, as they would no longer
			// describe the new size.
			resetField(cmbAddBy);
			resetField(cmbSubtractBy);
			setMaxSize();
		}
	}

	// ok
	protected void okAction(ActionEvent actionevent) {
		// Checks run in order: a size below 1 (including an empty field), then shrinking when the
		// OS type reported for the volume is 0, then manual mode with no selected disks. Any
		// failure shows a warning and keeps the dialog open.
		long newSize = cmbSize.getSectorValue();
		if (newSize < 1) {
			JOptionPane.showMessageDialog(this, FSCommon.resource.
			    getText("ResizeVolume_NOVOLSIZE_ERROR"),
			    FSCommon.resource.getText("ERROR_ID"), JOptionPane.
			    WARNING_MESSAGE);
			return;
		}
		// Shrinking is rejected only for this OS type; growing, or keeping the same size, passes.
		if ((VxVmLibCommon.getOSType(volume.getIData()) == 0) &&
				newSize < volume.getSize()) {
			JOptionPane.showMessageDialog(this, FSCommon.resource.
			    getText("ResizeVolume_NO_SHRINK_ERROR"),
			    FSCommon.resource.getText("ERROR_ID"), JOptionPane.
			    WARNING_MESSAGE);
			return;
		}
		if (rbManualDisk.isSelected()) {
			Vector vector = tree2list.getAllListObjects();
			if (vector == null || vector.size() == 0) {
				JOptionPane.showMessageDialog(this, FSCommon.resource.
				    getText("ResizeVolumeDLG_ERROR"),
				    FSCommon.resource.getText("ERROR_ID"),
				    JOptionPane.
				    WARNING_MESSAGE);
				return;
			}
		}

		// The wait cursor covers the back-end call. Exceptions from performOperation are only
		// printed, so the dialog still closes through super.okAction, and the cursor is reset
		// afterwards.
		setWaitCursor(true);

		try {
			performOperation();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.okAction(actionevent);
		setWaitCursor(false);
	}

	// cancel
	protected void cancelAction(ActionEvent actionevent) {
		super.cancelAction(actionevent);
	}

	// help - do the help
	public	void helpAction(ActionEvent actionevent) {
		FSCommon.showDocument("ResizeFSDialog", this);
	}

	public VmVolumeResize getVolumeResizeOp() {
		return volResizeOp;
	}

	private void performOperation() throws Exception {
		// A new resize operation is built on each OK. In automatic mode the selected list is
		// usually empty, and it is still passed as the disk set.
		volResizeOp = new VmVolumeResize(volume);
		try {
			// The new size is passed as the combo's sector string, not as the displayed text.
			volResizeOp.setNewsize(cmbSize.getSectorString());
			volResizeOp.setDisks(tree2list.getAllListObjects());
			// The action runs only after the operation holds its size and disks; an XError from
			// any of these steps is dropped silently.
			action.doOperation();
		} catch (XError ex) {
		}
		return;
	}

	// constructor
	public ResizeFileSystemDialog(VBaseFrame vbaseframe,
			VmVolume volume, IAction ia)
	{
		// The dialog title is localized using the volume's data.
		super(vbaseframe, FSCommon.getLocalizedDialogTitle(
		    "ResizeVolume_TITLE", volume.getIData()),
		    false, false);

		action = ia;
		object = volume.getIData();

		this.volume = volume;
		// main panel
		VContentPanel	vcontentpanel = new VContentPanel();
		vcontentpanel.setLayout(new BorderLayout());

		// main panel for this dialog...

		VPanel pnlMain = new VPanel();
		pnlMain.setLayout(new GridBagLayout());

		ButtonGroup		bgrpResize = new ButtonGroup();
		// The volume's block size is given to every size combo so that their sector values are
		// worked out consistently.
		int blockSize = VxVmLibCommon.getBlockSize(volume.getIData());
		this.cmbSize = new VDecIntTextCombo(8);
		cmbSize.setBlockSize(blockSize);
		cmbSize.addKeyListener(this);

		this.cmbAddBy = new VDecIntTextCombo(8);
		cmbAddBy.setBlockSize(blockSize);
		cmbAddBy.addKeyListener(this);
		cmbAddBy.addItemListener(this);

		this.cmbSubtractBy = new VDecIntTextCombo(8);
		cmbSubtractBy.setBlockSize(blockSize);
		cmbSubtractBy.addKeyListener(this);
		cmbSubtractBy.addItemListener(this);

		VLabel lblFSName = new VLabel(
		    FSCommon.resource.getText("ResizeVolume_FSNAME"));

		VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(volume);
		// If no file system is found for the volume, the device label is left blank rather than
		// failing.
		VLabel blockDevLabel = new VLabel(fs != null ? fs.getBlock_device() : "");

		VLabel lblCurSize = new VLabel(
		    FSCommon.resource.getText("ResizeVolume_CURSIZE"));

		VLabel lblNewsize = new VLabel(
		    FSCommon.resource.getText("ResizeVolume_NEWSIZE"));

		VLabel lblAddBy = new VLabel(
		    FSCommon.resource.getText("ResizeVolume_ADDBY"));

		VLabel lblSubtractBy = new VLabel(
		    FSCommon.resource.getText("ResizeVolume_SUBTRACTBY"));

		pnlTable =	new VPanel();
		pnlTable.setLayout(new GridBagLayout());

		// The current-size field is read-only, but conversion stays on so the user can view the
		// size in other units.
		cmbCurrentSize = new VDecIntTextCombo((new Long(volume.getSize())).
		    toString(), 8, 0, 5);
		cmbCurrentSize.setBlockSize(blockSize);
		cmbCurrentSize.enableEdit(false);
		cmbCurrentSize.enableConversion(true);

		VmDiskGroup dg = volume.getDiskGroup();
		Vector allDisks = new Vector();
		// Without a disk group the picker starts with an empty vector instead of null.
		if (dg != null)
			allDisks = dg.getDisks();
		tree2list = new VxVmDiskTreeTable2ListPanel(allDisks, true, false);
		tree2list.setLeftPaneName(FSCommon.resource.getText(
		    "AVAILABLE_DISK_LIST"));
		tree2list.setLeftPaneDescription(FSCommon.resource.getText(
		    "AVAILABLE_DISK_LIST_DESCR"));
		tree2list.setRightPaneName(FSCommon.resource.getText(
		    "SELECTED_DISK_LIST"));
		tree2list.setRightPaneDescription(FSCommon.resource.getText(
		    "SELECTED_DISK_LIST_DESCR"));

		// disc panel
		VPanel		pnlDisc = new VPanel();
		pnlDisc.setLayout(new GridBagLayout());

		bgrpResize.add(rbAutoDisk);
		// Automatic mode is the default, which is why the disk picker is disabled further down.
		rbAutoDisk.setSelected(true);
		rbAutoDisk.addActionListener(this);
		rbAutoDisk.getAccessibleContext().setAccessibleDescription(
		    FSCommon.resource.getText("ResizeVolume_AUTO_DESCR"));

		pnlDisc.add(
			rbAutoDisk,
			new GridBagConstraints(
			    0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST,
			    GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
			    0, 0));

		bgrpResize.add(rbManualDisk);
		rbManualDisk.addActionListener(this);
		rbManualDisk.getAccessibleContext().setAccessibleDescription(
		    FSCommon.resource.getText("ResizeVolume_MANUAL_DESCR"));

		pnlDisc.add(
			rbManualDisk,
			new GridBagConstraints(
			    0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
			    GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
			    0, 0));

		// panel for the size fields
		VPanel pnlResize = new VPanel();
		pnlResize.setLayout(new GridBagLayout());

		//	Label for File System Name
		pnlResize.add(
			lblFSName,
			new GridBagConstraints(
			    0, 0, 1, 1, 1, 1,
			    GridBagConstraints.EAST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_1_0_1_0), 0, 0));
		pnlResize.add(
			blockDevLabel,
			new GridBagConstraints(
			    1, 0, 1, 1, 1, 1,
			    GridBagConstraints.WEST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_1_0_1_0), 0, 0));

		pnlResize.add(
			lblCurSize,
			new GridBagConstraints(
			    0, 1, 1, 1, 0.2, 0.0,
			    GridBagConstraints.EAST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_1_0_1_0), 0, 0));

		pnlResize.add(
			cmbCurrentSize,
			new GridBagConstraints(
			    1, 1, 1, 1, 0.2, 0.0,
			    GridBagConstraints.WEST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_1_0_1_0), 0, 0));

		// cmbAddBy and cmbSubtractBy should be visible or not,
		// based on file system

		VxFileSystem emptyFs =
		    VxFileSystemObjectFactory.getFileSystem(volume);
		// The add-by row (grid row 2) is added only when the file system can grow, and the
		// subtract-by row (row 3) only when it can shrink. When a row is missing, its combo still
		// exists but cannot be reached, and the new-size row stays at row 4.
		if (emptyFs != null) {
			if (emptyFs.canShrink()) {
				pnlResize.add(
					lblSubtractBy,
					new GridBagConstraints(
					    0, 3, 1, 1, 0.2, 0.0,
					    GridBagConstraints.EAST,
					    GridBagConstraints.NONE,
					    (VGuiGlobals.insets_1_0_1_0),
					    0, 0));

				pnlResize.add(
					cmbSubtractBy,
					new GridBagConstraints(
					    1, 3, 1, 1, 0.2, 0.0,
					    GridBagConstraints.WEST,
					    GridBagConstraints.NONE,
					    (VGuiGlobals.insets_1_0_1_0),
					    0, 0));
			}

			if (emptyFs.canGrow()) {
				pnlResize.add(
					lblAddBy,
					new GridBagConstraints(
					    0, 2, 1, 1, 0.2, 0.0,
					    GridBagConstraints.EAST,
					    GridBagConstraints.NONE,
					    (VGuiGlobals.insets_1_0_1_0),
					    0, 0));

				pnlResize.add(
					cmbAddBy,
					new GridBagConstraints(
					    1, 2, 1, 1, 0.2, 0.0,
					    GridBagConstraints.WEST,
					    GridBagConstraints.NONE,
					    (VGuiGlobals.insets_1_0_1_0),
					    0, 0));
			}
		}

		pnlResize.add(
			lblNewsize,
			new GridBagConstraints(
			    0, 4, 1, 1, 0.2, 0.0,
			    GridBagConstraints.EAST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_1_0_1_0), 0, 0));

		pnlResize.add(
			cmbSize,
			new GridBagConstraints(
			    1, 4, 1, 1, 0.2, 0.0,
			    GridBagConstraints.WEST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_1_0_1_0), 0, 0));

		pnlResize.add(
			maximizeButton,
			new GridBagConstraints(
			    2, 4, 1, 1, 0.2, 0.0,
			    GridBagConstraints.WEST,
			    GridBagConstraints.NONE,
			    (VGuiGlobals.insets_0_2_0_0), 0, 0));
		// The maximize button shares actionPerformed with the radio buttons and is told apart from
		// them by the event source.
		maximizeButton.addActionListener(this);

		VPanel pnlMaxSize = new VPanel();
		pnlMaxSize.setLayout(new GridBagLayout());

		pnlMaxSize.add(
			pnlResize,
			new GridBagConstraints(
				0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0),
				0, 0));

		// add main parts

		pnlTable.add(
			pnlDisc,
			new GridBagConstraints(
			    0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHWEST,
			    GridBagConstraints.NONE,
			    new Insets(0, 0, 0, 0), 0, 0));

		pnlTable.add(
			tree2list,
			new GridBagConstraints(
			    0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER,
			    GridBagConstraints.BOTH,
			    new Insets(0, 0, 0, 0), 0, 0));

		// The preferred size keeps the disk picker usable, and its weights of 100 give it most of
		// any extra space.
		pnlTable.setPreferredSize(new Dimension(550, 200));

		pnlMain.add(
			pnlMaxSize,
			new GridBagConstraints(
			    0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			    GridBagConstraints.HORIZONTAL,
			    new Insets(0, 10, 0, 10), 0, 0));

		pnlMain.add(
			pnlTable,
			new GridBagConstraints(
			    0, 1, 1, 1, 1.0, 1.0,
			    GridBagConstraints.NORTHWEST,
			    GridBagConstraints.BOTH,
			    new Insets(15, 10, 10, 10), 0, 0));

		// initial settings
		tree2list.enableAll(false);

		// main panel
		vcontentpanel.add(pnlMain, BorderLayout.CENTER);

		// set action panel
		VActionPanel vactionpanel = new VActionPanel(
			true, false, false, true, false, true);

		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		    "ResizeVolume_AUTO"), rbAutoDisk);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		    "ResizeVolume_MANUAL"), rbManualDisk);

		maximizeButton.getAccessibleContext().setAccessibleDescription(
		    FSCommon.resource.getText("ResizeVolume_MAXSIZE_DESCR"));
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		    "ResizeVolume_MAXSIZE_ID"), maximizeButton);

		lblNewsize.getAccessibleContext().setAccessibleDescription(
		    FSCommon.resource.getText("ResizeVolume_NEWSIZE_DESCR"));
		// Linking the label to the text field lets its mnemonic move focus to the size input.
		lblNewsize.setLabelFor(cmbSize.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		    "ResizeVolume_NEWSIZE"), lblNewsize);

		if (lblAddBy != null) {
			lblAddBy.getAccessibleContext().setAccessibleDescription(
			    FSCommon.resource.getText("ResizeVolume_ADDBY_DESCR"));
			lblAddBy.setLabelFor(cmbAddBy.getTextfield());
			MnemonicUtil.setMnemonicToControl(
			    FSCommon.resource.getMnemonic("ResizeVolume_ADDBY"),
			    lblAddBy);
		}

		if (lblSubtractBy != null) {
			lblSubtractBy.getAccessibleContext().
			    setAccessibleDescription(
			    FSCommon.resource.getText("ResizeVolume_SUBTRACTBY_DESCR"));
			lblSubtractBy.setLabelFor(cmbSubtractBy.getTextfield());
			MnemonicUtil.setMnemonicToControl(
			    FSCommon.resource.getMnemonic("ResizeVolume_SUBTRACTBY"),
			    lblSubtractBy);
		}

		// The action and content panels are installed only after every component is laid out.
		setVActionPanel(vactionpanel);
		setVContentPanel(vcontentpanel);
	}
}
