/*
 * Builds the content panel of a remove-log dialog. The user picks a volume that has logs, chooses
 * to remove logs by quantity or by individual log plex, and moves items between the two sides of a
 * List2ListPanel. The constructor gathers the disk group's logged volumes, builds the widgets,
 * then trims the method combo so that a layered volume offers only the quantity method.
 * actionPerformed and enableFields keep the quantity field and the list contents in step with the
 * chosen volume and method. When asked, validateData checks the input, asks for confirmation and
 * gives the dialog either one volume remove-log operation or one plex remove-log operation per
 * selected plex; cleanup then drops the listeners and references.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovelog;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

/**
 * Holds the current selection in its fields: volume, methodIndex and the vectors are read by
 * validateData and the operation builders, so they must reflect the last combo choice.
 */
class RemoveLogCP extends VContentPanel implements ActionListener {
	

	/**
	 * Owner frame for every warning JOptionPane that validateData shows.
	 */
	private VBaseFrame parent;
	
	/**
	 * Receives OK/Apply enabling, the info-area message, the chosen method and the built
	 * remove-log operations.
	 */
	private VmRemoveLogDialog dialog;
	
	private List2ListPanel list2list;
	
	private VmVolume volume;
	
	private VmDiskGroup dg;
	
	private IData dataObj;
	
	private String volName;

	/**
	 * Disks offered in quantity mode; validateData compares the preserved count against its size.
	 */
	Vector disks;

	Vector logs;

	/**
	 * Disks the user moved to the right list, rebuilt in validateData and passed to the volume
	 * remove-log operation only when non-empty.
	 */
	Vector preserveddisks;

	/**
	 * Log plexes the user moved to the right list in plex mode; one operation is created for each
	 * of them.
	 */
	Vector selectedlogs;

	Vector volumeList;

	private VLabel volName_l;

	private VLabel removeBy_l;

	private VLabel quantity_l;

	private VoComboBox volumeCombo;

	private VoComboBox removeMethodCombo;

	private VIntegerTextField quantity;

	private boolean isLayered = false;

	/**
	 * Position of the starting volume within volumeList, set by getVolumeList; it stays 0 when
	 * that volume has no log, so the first logged volume is selected instead.
	 */
	private int nSelIndex = 0;
	
	/**
	 * 0 removes logs by quantity and 1 removes chosen log plexes, matching the item order of
	 * removeMethodCombo.
	 */
	private int methodIndex = 0;

	/**
	 * Zero leaves disks as listed; any other value makes the disk lists rebuild each disk so that
	 * it shows its dm name.
	 */
	private int OSType;

	/**
	 * Number of logs to remove, parsed from the quantity field; it is stored positive and negated
	 * only when the operation is built.
	 */
	private int ncopies;

	public RemoveLogCP(VBaseFrame parent, 
			VmRemoveLogDialog dialog, VmVolume volume) {
		this.parent = parent;
		this.dialog = dialog;
		this.volume = volume;
		dataObj = volume.getIData();
		dg = this.volume.getDiskGroup();
		OSType = VxVmLibCommon.getOSType(dataObj);
		isLayered = this.volume.isLayered();
		// Layered volumes start in quantity mode because resetRemoveMethodCombo takes the plex
		// choice away for them.
		methodIndex = (isLayered) ? 0 : 1;
		disks = new Vector();
		// The steps after these allocations depend on their order: getVolumeList sets the
		// nSelIndex that build selects, and resetRemoveMethodCombo needs the combo that build
		// creates.
		logs = new Vector();
		// create the volume list
		volumeList = getVolumeList();
		// set the contents of the panel
		build();
		// reset remove by combo selected item
		resetRemoveMethodCombo();
	}

	public void build() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		// Volume name
		volName_l = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		add(volName_l, c);
		// Volume name combo box
		volumeCombo = new VoComboBox(10);
		for (int i = 0; i < volumeList.size(); i++) {
			volumeCombo.addItem((VmVolume) volumeList.elementAt(i));
		}
		volumeCombo.setSelectedIndex(nSelIndex);
		// The working volume is taken from the combo rather than from the constructor argument. If
		// the starting volume has no log, the first logged volume replaces it, and isLayered and
		// methodIndex are recomputed for that volume.
		volume = (VmVolume) volumeCombo.getSelectedItem();
		isLayered = volume.isLayered();
		methodIndex = (isLayered) ? 0 : 1;
		volumeCombo.addActionListener(this);
		c.gridx = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 2, 0, 0);
		add(volumeCombo, c);

		// RemoveBy
		removeBy_l = new VLabel(VxVmCommon.resource
				.getText("RemoveLogDialog_REMOVE_LOGS"));
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		add(removeBy_l, c);
		// Remove method combo box
		Vector removeMethods = new Vector();
		removeMethods.addElement(VxVmCommon.resource
				.getText("RemoveMirrorDialog_REMOVE_METHOD"));
		removeMethods.addElement(VxVmCommon.resource.getText("LOG_MENU_ID"));
		removeMethodCombo = new VoComboBox(10);
		int i;
		for (i = 0; i < removeMethods.size(); i++) {
			removeMethodCombo.addItem((String) removeMethods.elementAt(i));
		}
		removeMethodCombo.setSelectedIndex(methodIndex);
		removeMethodCombo.addActionListener(this);
		c.gridx = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 2, 0, 0);
		add(removeMethodCombo, c);

		// Quantity
		quantity_l = new VLabel(VxVmCommon.resource
				.getText("RemoveLogDialog_LOG_QUANTITY"));
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0, 0, 0, 0);
		add(quantity_l, c);
		// Quantity text area
		quantity = new VIntegerTextField(5);
		// Any typing or deletion in the quantity field turns OK/Apply on; attribute changes are
		// ignored.
		quantity.getDocument().addDocumentListener(new DocumentListener() {
			public final void insertUpdate(DocumentEvent documentevent) {
				dialog.enableOkApply(true);
			}

			public final void changedUpdate(DocumentEvent documentevent) {
			}

			public final void removeUpdate(DocumentEvent documentevent) {
				dialog.enableOkApply(true);
			}
		});
		c.gridx = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 2, 0, 0);
		add(quantity, c);

		// add listbox
		list2list = new List2ListPanel();
		enableFields(methodIndex);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 4;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 0, 0);
		add(list2list, c);
		list2list.setPreferredSize(new java.awt.Dimension(500, 200));

		// Accessibility
		volName_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
		volName_l.setLabelFor(volumeCombo);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VOLUME_NAME_ID"), volName_l);

		// Accessibility
		removeBy_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("RemoveMirrorDialog_REMOVE_MIRRORS_DESCR"));
		removeBy_l.setLabelFor(removeMethodCombo);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("RemoveMirrorDialog_REMOVE_MIRRORS"), removeBy_l);

		// Accessibility
		quantity_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("RemoveMirrorDialog_MIRROR_QUANTITY_DESCR"));
		quantity_l.setLabelFor(quantity);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("RemoveMirrorDialog_MIRROR_QUANTITY"), quantity_l);

	}

	/**
	 * Keeps the method combo consistent with the volume. A layered volume loses the second item,
	 * so only quantity removal is offered. A non-layered volume gets that item back at index 1 if
	 * it was removed. The item-count checks stop the item from being removed or inserted twice.
	 * Selecting methodIndex afterwards relies on it being 0 for layered volumes, which both
	 * callers ensure.
	 */
	protected void resetRemoveMethodCombo() {
		if (isLayered && removeMethodCombo.getItemCount() == 2) {
			removeMethodCombo.removeItemAt(1);
		} else if (!isLayered && removeMethodCombo.getItemCount() == 1) {
			removeMethodCombo.insertItemAt(VxVmCommon.resource
					.getText("LOG_MENU_ID"), 1);
		}
		removeMethodCombo.setSelectedIndex(methodIndex);
	}

	/***************************************************************************
	 * get the list of volumes in the disk group which have logs
	 */
	private final Vector getVolumeList() {
		Vector volumelist = new Vector();
		// i counts only the volumes that pass the log filter, so nSelIndex indexes the returned
		// list, not all volumes. Example: volumes A (no log) plus logged B and C, with C the
		// starting volume, give [B, C] and nSelIndex 1.
		int i = 0;
		Vector volumes = VmObjectFactory.createVolumes(VxVmCommon.getChildren(
				volume.getDiskGroup().getIData(),
						Codes.vrts_vxvm_volume));
		for (int j = 0; j < volumes.size(); j++) {
			VmVolume v = (VmVolume) volumes.elementAt(j);
			if (v.getHaslog()) {
				volumelist.addElement(v);
				if (v.getId().equals(volume.getId())) {
					nSelIndex = i;
				}
				i++;
			}
		}
		return volumelist;
	}

	/***************************************************************************
	 * set disks to list2list widget
	 */
	private final void setDisksToList() {
		disks = getLogDisksForVolume();
		// When OSType is non-zero, each disk is rebuilt from its IData so that its dm name becomes
		// the display name. A disk whose rebuild throws InvalidTypeException is left out, so the
		// list can end up shorter than the log-disk list.
		if (OSType != 0) {
		    Vector mpDisks = new Vector();
		    for (int i = 0; i < disks.size(); i++) {
			    try {
    		        VmDisk mpDisk = new VmDisk(((VmDisk)disks.elementAt(i)).getIData());
    		        mpDisk.setDmNameAsDefaultName(true); // display dmname
    		        mpDisks.add(mpDisk);
			    } catch (InvalidTypeException ite) {
			        //ignore
			    }
			}
			disks = mpDisks;
		}
		list2list.setList1Title(VxVmCommon.resource
				.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource
				.getText("RemoveMirrorDialog_PRESERVED_DISKS"));
		list2list.setLeftPaneName(VxVmCommon.resource
				.getText("AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource
				.getText("AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource
				.getText("SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource
				.getText("SELECTED_DISK_LIST_DESCR"));
		// Both sides are emptied before refilling, so nothing from a previous volume or method
		// stays on either side.
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		Bug.log("^^^ disk " + disks.size());
		list2list.addList1Objects(disks);
	}

	/***************************************************************************
	 * get log disks for volume
	 */
	private final Vector getLogDisksForVolume() {
	    // Collects the distinct disks that hold log subdisks of the current volume, using the
	    // usage codes named beside the test. Example: sd1 and sd2 on disk01 with usage 2, and sd3
	    // on disk02 with usage 0, yield only disk01.
	    Vector disks = new Vector();
		Vector subdisks = volume.getSubdisksForVolume();
		Bug.log("^^^ getLogDisksForVolume: subdisk " + subdisks.size());
		for (int i = 0; i < subdisks.size(); i++) {
			VmSubdisk subdisk = (VmSubdisk) subdisks.elementAt(i);
			int usage = subdisk.getUsage();
			if (usage == 1  // DATA_LOG_USE
			 || usage == 2  // DIRTY_REGION_LOG_USE
			 || usage == 64 // LOG_PARENT_USE
			   ) {
				// subdisk has log
				Bug.log("^^^ getLogDisksForVolume: subdisk " + subdisk.getName() + " has log");
				VmDisk disk = subdisk.getDisk();
				// Create a list of unique disks only
				boolean isnew = true;
				// Uniqueness is decided by disk name, so several log subdisks on one disk add it
				// once.
				for (int j = 0; j < disks.size(); j++) {
					VmDisk d = (VmDisk) disks.elementAt(j);
					if (disk.getName().equals(d.getName())) {
						isnew = false;
						break;
					}
				}
				if (isnew) {
					Bug.log("^^^ added getLogDisksForVolume: subdisk " + subdisk.getName() + " has log");
					disks.addElement(disk);
				}
			}
		}
		return disks;
	}

	/***************************************************************************
	 * set logs to list2list widget
	 */
	private final void setLogsToList() {
		// The volume's log plexes go to the left list; the user moves the ones to delete to the
		// right.
		logs = volume.getLogPlexes();
		list2list.setList1Title(VxVmCommon.resource
				.getText("RemoveLogDialog_AVAILABLE_LOGS"));
		list2list.setList2Title(VxVmCommon.resource
				.getText("RemoveLogDialog_SELECTED_LOGS"));
		list2list.setLeftPaneName(VxVmCommon.resource
				.getText("AVAILABLE_LOGS_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource
				.getText("AVAILABLE_LOGS_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource
				.getText("SELECTED_LOGS_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource
				.getText("SELECTED_LOGS_LIST_DESCR"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(logs);
	}

	/***************************************************************************
	 * Action listener
	 */
	public void actionPerformed(ActionEvent evt) {
		// Any action on either combo counts as a change and turns OK/Apply on.
		dialog.enableOkApply(true);
		if (evt.getSource().equals(volumeCombo)) {
			// A new volume resets the method to quantity for layered volumes and to plex removal
			// otherwise. The lists are refilled through enableFields only when removeMethodCombo
			// itself reports an action.
			volume = (VmVolume) volumeCombo.getSelectedItem();
			isLayered = volume.isLayered();
			methodIndex = (isLayered) ? 0 : 1;
			resetRemoveMethodCombo();
		} else if (evt.getSource().equals(removeMethodCombo)) {
			// The selected index drives enableFields and the info-area message, so the combo's
			// item order must match the order used in build.
			methodIndex = removeMethodCombo.getSelectedIndex();
			enableFields(methodIndex);
			dialog.setMessageInInfoArea(methodIndex);
		}
	}

	/***************************************************************************
	 * enable remove fields
	 */
	public void enableFields(int methodIndex) {
		// Any value other than 0 or 1 leaves the fields and lists unchanged.
		switch (methodIndex) {
		case 0: // ByQty
			quantity_l.setEnabled(true);
			quantity.setEnabled(true);
			// Clearing the field discards a count typed earlier for another volume or method.
			quantity.setText("");
			setDisksToList();
			break;
		case 1: // By log plex
			quantity_l.setEnabled(false);
			quantity.setEnabled(false);
			setLogsToList();
			break;
		}
	}

	/***************************************************************************
	 * not preserved disks List
	 */
	public String getNotPreserveddisksName() {
		// Names the disks still in the left list, i.e. the ones not preserved, for the
		// confirmation text. With a non-zero OSType they are rebuilt to use dm names, and any that
		// fail the rebuild are skipped; names are appended in list order.
		StringBuffer names = new StringBuffer();
		Vector notpreserveddisks = list2list.getAllList1Objects();
		if (OSType != 0) {
		    Vector mpDisks = new Vector();
		    for (int i = 0; i < notpreserveddisks.size(); i++) {
			    try {
    		        VmDisk mpDisk = new VmDisk(((VmDisk)notpreserveddisks.elementAt(i)).getIData());
    		        mpDisk.setDmNameAsDefaultName(true); // display dmname
    		        mpDisks.add(mpDisk);
			    } catch (InvalidTypeException ite) {
			        //ignore
			    }
			}
			notpreserveddisks = mpDisks;
		}
		for (int i = 0; i < notpreserveddisks.size(); i++) {
			names.append(((VmDisk) notpreserveddisks.elementAt(i))
					.getName());
		}
		return names.toString();
	}

	/***************************************************************************
	 * validate data and check if logs are to be removed
	 */
	public boolean validateData() {
	    // The name is taken from the combo item's toString and checked against the disk group by
	    // name, while volume is the object last chosen in actionPerformed.
	    volName = volumeCombo.getSelectedItem().toString();
	    // The upper bound for the quantity is the number of distinct log disks for a layered
	    // volume and the number of log plexes otherwise. Example: a non-layered volume with two
	    // log plexes allows at most 2.
	    int loglenQty = 0;
	    if (volume.isLayered()) {
	        loglenQty = getLogDisksForVolume().size();
	    } else {
	        loglenQty = volume.getLogPlexes().size();
	    }

		// Stays false unless warningPrompt returns true, so a path that shows no prompt ends
		// without building an operation.
		boolean confirmed = false; // "Cancel" is selected
	
		// volume
		if (!VxVmCommon.volumeExists(dg.getIData(), volName)) {
			String errorMsg = VxVmCommon.resource
					.getText("RemoveMirrorDialog_INVALID_VOLUME")
					+ volName;
			JOptionPane.showMessageDialog(parent, errorMsg, VxVmCommon.resource
					.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		if (!volume.getHaslog()) {
			String errMsg = MessageFormat.format(VxVmCommon.resource
				.getText("RemoveLogDialog_HAS_NO_LOG"),
				new Object[] {volume.getName()});
			JOptionPane.showMessageDialog(parent, errMsg,
				VxVmCommon.resource.getText("ERROR_ID"),
				JOptionPane.WARNING_MESSAGE);
			return false;
		}

    	if (methodIndex == 0) { // remove by quantity
			// Each preserved item is rebuilt as a VmDisk from its IData; items that fail the
			// conversion are dropped and are not counted.
			preserveddisks = new Vector();
			Vector pdisks;
			VmDisk vmDisk = null;
			pdisks = list2list.getAllList2Objects();
			for (int i = 0; i < pdisks.size(); i++) {
				try {
					vmDisk = new VmDisk(((VISISObject) pdisks.elementAt(i)).getIData());
					preserveddisks.addElement(vmDisk);
				} catch (InvalidTypeException ite) {
					//ignore
				}
			}
			// Preserving every listed disk leaves nothing to remove and is rejected. With no log
			// disks listed, zero equals zero, so this check fails as well.
			if (preserveddisks.size() == disks.size()) {
				String errMsg = VxVmCommon.resource
						.getText("RemoveLogDialog_PRESERVEDALL");
				JOptionPane.showMessageDialog(parent, errMsg,
						VxVmCommon.resource.getText("ERROR_ID"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}

			String strTemp = quantity.getText();
			// A null or empty field counts as zero, which the next check rejects.
			if (strTemp == null || strTemp.equals("")) {
				ncopies = 0;
			} else {
				ncopies = Integer.parseInt(strTemp);
			}
			if (ncopies == 0) {
				String errMsg = VxVmCommon.resource
					.getText("RemoveLogDialog_ZERO_LOG");
				JOptionPane.showMessageDialog(parent, errMsg,
					VxVmCommon.resource.getText("ERROR_ID"),
					JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// Example: a quantity of 3 on a volume with 2 log plexes shows the too-many message
			// with the volume name and 2.
			if (ncopies > loglenQty) {
				String errMsg = MessageFormat.format(VxVmCommon.resource
						.getText("RemoveLogDialog_TOOMANY_LOGS"),
						new Object[] {volume.getName(), new Integer(loglenQty)});
				JOptionPane.showMessageDialog(parent, errMsg,
						VxVmCommon.resource.getText("ERROR_ID"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// The confirmation key chosen depends only on the volume type from getType; the user's
			// answer decides whether an operation is built.
			if (volume.getType() == 1) {
				if (ncopies == 0) {
					String warnmsg = MessageFormat.format(VxVmCommon.resource
						.getText("RemoveLogDialog_CONFIRM"),
							new Object[] {getNotPreserveddisksName()} );
					confirmed = warningPrompt(VxVmCommon.resource
						.getText("RemoveLogDialog_TITLE"), warnmsg, true);
				} else {
					String warnmsg = VxVmCommon.resource
						.getText("RemoveLogDialog_CONFIRM1");
					confirmed = warningPrompt(VxVmCommon.resource
						.getText("RemoveLogDialog_TITLE"), warnmsg, true);
				}
			} else {
				String warnmsg = VxVmCommon.resource
						.getText("RemoveLogDialog_CONFIRM2");
				confirmed = warningPrompt(VxVmCommon.resource
						.getText("RemoveLogDialog_TITLE"), warnmsg, true);
			}
			
		} else if (methodIndex == 1) { // remove by plex
			// Items in the right list are converted to VmPlex, and failures are dropped. An empty
			// result is rejected, so at least one plex must be chosen.
			selectedlogs = new Vector();
			Vector pdisks;
			VmPlex vmPlex = null;
			pdisks = list2list.getAllList2Objects();
			for (int i = 0; i < pdisks.size(); i++) {
				try {
					vmPlex = new VmPlex(((VISISObject) pdisks.elementAt(i)).getIData());
					selectedlogs.addElement(vmPlex);
				} catch (InvalidTypeException ite) {
					//ignore
				}
			}
			if (selectedlogs.size() == 0) {
				String errMsg = VxVmCommon.resource
						.getText("RemoveLogDialog_NO_LOG");
				JOptionPane.showMessageDialog(parent, errMsg,
						VxVmCommon.resource.getText("ERROR_ID"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}

			if (volume.getType() == 1) {
					String warnmsg = VxVmCommon.resource
						.getText("RemoveLogDialog_CONFIRM1");
					confirmed = warningPrompt(VxVmCommon.resource
						.getText("RemoveLogDialog_TITLE"), warnmsg, true);
			} else {
				String warnmsg = VxVmCommon.resource
						.getText("RemoveLogDialog_CONFIRM2");
				confirmed = warningPrompt(VxVmCommon.resource
						.getText("RemoveLogDialog_TITLE"), warnmsg, true);
			}
		}
		// Cancel returns false before any operation is built, so the dialog receives no new
		// operation.
		if (!confirmed) {
			return false;
		}
    	
		// "OK" is selected
		switch (methodIndex) {
		case 0: // remove by quantity
			createVolRemoveLogOperation();
			break;
		case 1: // remove by plex
			createPlexRemoveLogOperation();
			break;
		}
		// The method index is passed on only after the matching operation has been stored in the
		// dialog.
		dialog.setMethod(methodIndex);
		return true;
	}

	/***************************************************************************
	 * create vol remove log operation
	 */
	private final void createVolRemoveLogOperation() {
		try {
			// If the constructor or a setter throws XError, the error is only logged and the
			// dialog receives no new volume operation.
			VmVolumeRemovelog removelogop = new VmVolumeRemovelog(volume);
			// Preserved disks are set only when some were chosen; otherwise the operation is given
			// no disk list.
			if (preserveddisks.size() != 0) {
				removelogop.setDisks(preserveddisks);
			}
			// Example: ncopies 2 yields the string "-2", which parses to -2.
			removelogop.setNcopies(Integer.parseInt("-" + ncopies)); // negative count removes logs
			dialog.setVolRemoveLogOp(removelogop);
		} catch (XError xerr) {
			Bug.log(dialog.getID() + xerr);
		}
	}

	/***************************************************************************
	 * create plex remove logs operation
	 */
	private final void createPlexRemoveLogOperation() {
		VmPlexRemovelog plexremovelogop = null;
		Vector removelogops = new Vector();
		// Builds one VmPlexRemovelog for each selected log plex, in right-list order, and hands
		// the whole vector to the dialog in a single call.
		for (int i = 0; i < selectedlogs.size(); i++) {
			VmPlex plex = (VmPlex) selectedlogs.elementAt(i);
			plexremovelogop = new VmPlexRemovelog(plex);
			removelogops.addElement(plexremovelogop);
		}
		dialog.setPlexRemoveLogOps(removelogops);
	}

	/***************************************************************************
	 * clean up references
	 */
	public void cleanup() {
		// After cleanup, volume and the vectors are null, so validateData and the list builders
		// must not run on this panel again.
		volumeCombo.removeActionListener(this);
		removeMethodCombo.removeActionListener(this);
		volume = null;
		disks = null;
		logs = null;
		preserveddisks = null;
		selectedlogs = null;
		volumeList = null;
		dg = null;
		dataObj = null;
	}

}
