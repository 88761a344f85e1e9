/*
 * Builds a Swing panel for choosing how a file system is mounted, and reports those choices to
 * callers through getters. The constructors store the file system type, the optional existing file
 * system and volume, and a numeric OS type. buildUI then lays out the common controls and calls
 * refresh to attach the type-specific details. Type-specific details appear either as an embedded
 * panel or behind a Details button that opens a dialog; getters for type-specific values read
 * whichever object is currently held in details. Checkbox actions and text insertions call the
 * optional parent's setChangedNotify so the owner can track edits.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_ext2;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_ext3;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_hfs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_jfs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_jfs2;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_other;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_ufs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_vxfs;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Acts as its own action and document listener, so one actionPerformed dispatches on event source
 * for every checkbox and the Details button.
 */
public class MntOptions_generic
extends MntOptionsAdapter
implements ActionListener, DocumentListener {
    /**
     * The type that decides which details variant refresh and the Details button create; it is
     * dereferenced unconditionally, so it must be non-null.
     */
    private VxFileSystemType fstype;
    /**
     * Non-null when options are shown for an existing file system: the mount point is then filled
     * in and read-only, and the fstab, boot and fsck rows are not placed in the panel.
     */
    private VxFileSystem filesys;
    /**
     * May be null; it is forwarded only to the vxfs details panel and dialog.
     */
    private VmVolume volume;
    private VoTextField txtMountPoint;
    private VLabel lblMountPoint;
    private VoCheckBox chkMountAtBoot;
    private VoCheckBox chkAddToFstab;
    private VoCheckBox chkReadOnly;
    private VoCheckBox chkCreateMountPoint;
    private VoCheckBox chkSetuid;
    private VoCheckBox chkFsckPass;
    private VLabel lblFsckPass;
    private VIntegerTextField txtFsckPass;
    /**
     * Created only in button mode, and only once, by refresh.
     */
    private VButton cmdDetails;
    /**
     * True embeds a details panel in pnlMountDetails; false shows a Details button that opens a
     * dialog instead.
     */
    private boolean details_as_panel;
    /**
     * Holds either an embedded panel, a plain MntOptionsAdapter placeholder, or a dialog opened
     * from the Details button; every details-backed getter reads from whatever is held here at the
     * time.
     */
    private MntOptions details;
    /**
     * Row 1 container that refresh fills with either the details panel or the Details button.
     */
    private VPanel pnlMountDetails;
    /**
     * Derived once in the constructor; the values 0, 3, 5 and 6 decide which optional controls
     * buildUI creates, and a control that is never created stays null.
     */
    private int OSType;
    private VBaseFrame frame;
    /**
     * Optional change listener; null when a constructor without it is used, in which case no
     * change is reported.
     */
    private ChangeInterface parent;
    
    /**
     * Create the panel's GUI.
     */
    private final void buildUI() {
        // Rows in pnlOptions are stacked by post-incrementing row, so a control that is skipped
        // leaves no gap; for example, with OSType 3 the mount-at-boot row is omitted and the fsck
        // row takes its place.
        setLayout(new GridBagLayout());

        VPanel pnlOptions = new VPanel(new GridBagLayout());
        int row = 0;
	
        lblMountPoint = new VLabel(FSCommon.resource.getText(
            "MntOptions_generic_MOUNT_POINT"));
        txtMountPoint = new VoTextField(17);
        txtMountPoint.getDocument().addDocumentListener(this);
        VPanel pnlMountPoint = new VPanel(new GridBagLayout());
        pnlMountPoint.add(lblMountPoint,
            new GridBagConstraints(0,0,
				   1,1,
				   1.0,1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(0,0,0,0),0,0));
        pnlMountPoint.add(txtMountPoint,
            new GridBagConstraints(1,0,
				   1,1,
				   1.0,1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0),0,0));
        pnlOptions.add(pnlMountPoint,
            new GridBagConstraints(0,row++,
				   1,1,
				   1.0,1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,2,0),0,0));
        // The same capability flag drives enabled and editable, so a type without mount point
        // support shows a greyed, read-only field.
        txtMountPoint.setEnabled(fstype.getCan_support_mount_point());
        txtMountPoint.setEditable(fstype.getCan_support_mount_point());
        lblMountPoint.setEnabled(fstype.getCan_support_mount_point());
        // For an existing file system the stored mount point is shown but editing is turned off
        // again, overriding the capability flag above.
        if (filesys != null) {
            txtMountPoint.setText(filesys.getMount_point());
	    txtMountPoint.setEditable(false);
        }
	
        chkCreateMountPoint = new VoCheckBox(FSCommon.resource.getText(
            "MntOptions_generic_CREATE_MOUNT_POINT"));
        pnlOptions.add(chkCreateMountPoint,
            new GridBagConstraints(0,row++,
				   1,1,
				   1.0,1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(0,0,0,0),0,0));
        // Defaults to creating the mount point; getCreateMountPoint reads this directly, so the
        // box always exists whatever the OS type.
        chkCreateMountPoint.setSelected(true);
        chkCreateMountPoint.addActionListener(this);
	
        // With OSType 0 none of the read-only, setuid, fstab, boot or fsck controls are created,
        // and their getters other than getMountAtBoot would then dereference null.
        if (OSType != 0) {
	    chkReadOnly = new VoCheckBox(FSCommon.resource.getText(
		"MntOptions_generic_READ_ONLY"));
	    pnlOptions.add(chkReadOnly,
			   new GridBagConstraints(0,row++,
						  1,1,
						  1.0,1.0,
						  GridBagConstraints.NORTHWEST,
						  GridBagConstraints.NONE,
						  new Insets(0,0,0,0),0,0));
	    chkReadOnly.setEnabled(fstype.getCan_mount_read_only());
	    chkReadOnly.addActionListener(this);
        }

        if (OSType != 0) {
	    chkSetuid = new VoCheckBox(FSCommon.resource.getText(
		"MntOptions_generic_SET_UID"));
	    pnlOptions.add(chkSetuid,
			   new GridBagConstraints(0,row++,
						  1,1,
						  1.0,1.0,
						  GridBagConstraints.NORTHWEST,
						  GridBagConstraints.HORIZONTAL,
						  new Insets(0,0,0,0),0,0));
	    chkSetuid.setSelected(true);
	    chkSetuid.addActionListener(this);
        }
	if (OSType != 0) {
	    chkAddToFstab = new VoCheckBox(FSCommon.resource.getText(
		"MntOptions_generic_ADD_TO_FSTAB"));
	    // The fstab checkbox is always created when OSType is nonzero, but it is only shown for a
	    // new file system; for an existing one it keeps its initial state.
	    if (filesys == null) {
		pnlOptions.add(chkAddToFstab,
			       new GridBagConstraints(0,row++,
						      1,1,
						      1.0,1.0,
						      GridBagConstraints.NORTHWEST,
						      GridBagConstraints.NONE,
						      new Insets(0,0,0,0),0,0));
	    }
	    
	    chkAddToFstab.addActionListener(this);
	    chkAddToFstab.addActionListener(this);
	}
	// Mount at boot additionally needs OSType other than 3 and 5; getMountAtBoot returns false
	// when it was not created.
	if (OSType != 0
	    && OSType != 3 && OSType != 5) {
	    chkMountAtBoot = new VoCheckBox(FSCommon.resource.getText(
		"MntOptions_generic_MOUNT_AT_BOOT"));
	    if (filesys == null) {
		pnlOptions.add(chkMountAtBoot,
			       new GridBagConstraints(0,row++,
						      1,1,
						      1.0,1.0,
						      GridBagConstraints.NORTHWEST,
						      GridBagConstraints.NONE,
						      new Insets(0,10,0,0),0,0));
	    }
	    
	    chkMountAtBoot.addActionListener(this);
	}
	if (OSType != 0) {
	    // OSType 6 uses a checkbox for the fsck setting, all other nonzero types a two-column
	    // integer field, and getFsckPass and enableFstabOptions branch the same way.
	    if (OSType == 6) {
		/* fsck pass is a check box on this platform */
		chkFsckPass = new VoCheckBox(FSCommon.resource.getText(
		    "MntOptions_generic_FSCK_PASS_CHK"));
		
		MnemonicUtil.setMnemonicToControl(
		    FSCommon.resource.getMnemonic(
			"MntOptions_generic_FSCK_PASS_CHK"),
		    chkFsckPass);
		
		chkFsckPass.getAccessibleContext().
		    setAccessibleDescription(FSCommon.resource.getText(
			"MntOptions_generic_FSCK_PASS_CHK_DESCR"));
		
		VPanel pnlFsckPass = new VPanel(new GridBagLayout());
		
		chkFsckPass.addActionListener(this);
		if (filesys == null) {
		    pnlFsckPass.add(chkFsckPass,
				    new GridBagConstraints(0,0,
							   1,1,
							   1.0,1.0,
							   GridBagConstraints.NORTHWEST,
							   GridBagConstraints.NONE,
							   new Insets(0,0,0,0),0,0));

		    pnlOptions.add(pnlFsckPass,
				   new GridBagConstraints(0,row++,
							  1,1,
							  1.0,1.0,
							  GridBagConstraints.NORTHWEST,
							  GridBagConstraints.NONE,
							  new Insets(0,10,5,0),0,0));
		}
	    } else {
		lblFsckPass = new VLabel(FSCommon.resource.getText(
		    "MntOptions_generic_FSCK_PASS"));
		// Text inserted into the field notifies the parent through insertUpdate just like the
		// mount point field.
		txtFsckPass = new VIntegerTextField(2);
		txtFsckPass.getDocument().addDocumentListener(this);
		lblFsckPass.setLabelFor(txtFsckPass);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		    "MntOptions_generic_FSCK_PASS"),lblFsckPass);
		lblFsckPass.getAccessibleContext().setAccessibleDescription(
		    FSCommon.resource.getText("MntOptions_generic_FSCK_PASS_DESCR"));
		VPanel pnlFsckPass = new VPanel(new GridBagLayout());
		if (filesys == null) {
		    pnlFsckPass.add(lblFsckPass,
				    new GridBagConstraints(0,0,
							   1,1,
							   1.0,1.0,
							   GridBagConstraints.NORTHWEST,
							   GridBagConstraints.NONE,
							   new Insets(0,0,0,0),0,0));
		    pnlFsckPass.add(txtFsckPass,
				    new GridBagConstraints(1,0,
							   1,1,
							   1.0,1.0,
							   GridBagConstraints.NORTHWEST,
							   GridBagConstraints.NONE,
							   new Insets(0,10,0,0),0,0));
		    pnlOptions.add(pnlFsckPass,
				   new GridBagConstraints(0,row++,
							  1,1,
							  1.0,1.0,
							  GridBagConstraints.NORTHWEST,
							  GridBagConstraints.NONE,
							  new Insets(5,10,5,0),0,0));
		}
	    }
	}
	// Initial sync so the boot and fsck controls start enabled only if add-to-fstab starts
	// selected; it is skipped for an existing file system whose rows are hidden.
	if (filesys == null && chkAddToFstab != null) {
	    enableFstabOptions(chkAddToFstab.isSelected());
	}
	
	// Mount details panel
	pnlMountDetails = new VPanel(new GridBagLayout());
	// pnlMountDetails must already exist here because refresh adds the details panel or button to
	// it.
	refresh(fstype);
	
	add(pnlOptions,
	    new GridBagConstraints(0,0,
				   1,1,
				   1.0,1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(0,0,0,0),0,0));
	// Details sit below the options and fill remaining space, anchored bottom-left so the Details
	// button hugs the lower edge.
	add(pnlMountDetails,
	    new GridBagConstraints(0,1,
				   1,1,
				   1.0,1.0,
				   GridBagConstraints.SOUTHWEST,
				   GridBagConstraints.BOTH,
				   new Insets(0,0,10,0),0,0));
	// Label association, mnemonics and accessible descriptions are applied after layout; each
	// block checks for null because the control may not exist for this OS type.
	if (lblMountPoint != null) {
	    lblMountPoint.setLabelFor(txtMountPoint);
	    MnemonicUtil.setMnemonicToControl
		(FSCommon.resource.getMnemonic("MntOptions_generic_MOUNT_POINT"),
		 lblMountPoint);
	    lblMountPoint.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("MntOptions_generic_MOUNT_POINT_DESCR"));
	}
	
	if (chkMountAtBoot != null) {
	    chkMountAtBoot.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("MntOptions_generic_MOUNT_AT_BOOT_DESCR"));
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		"MntOptions_generic_MOUNT_AT_BOOT"), chkMountAtBoot);
	}
	
	if (chkAddToFstab != null) {
	    chkAddToFstab.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("MntOptions_generic_ADD_TO_FSTAB_DESCR"));
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		"MntOptions_generic_ADD_TO_FSTAB"), chkAddToFstab);
	}
	
	if (chkReadOnly != null) {
	    chkReadOnly.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("MntOptions_generic_READ_ONLY_DESCR"));
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		"MntOptions_generic_READ_ONLY"), chkReadOnly);
	}
	
	if (chkCreateMountPoint != null) {
	    chkCreateMountPoint.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("MntOptions_generic_CREATE_MOUNT_POINT_DESCR"));
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		"MntOptions_generic_CREATE_MOUNT_POINT"), chkCreateMountPoint);
	}
	
	if (chkSetuid != null) {
	    chkSetuid.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("MntOptions_generic_SET_UID_DESCR"));
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
	    "MntOptions_generic_SET_UID"), chkSetuid);
	}
    }
    
    /**
     * Toggles the controls that only make sense when the entry goes into fstab. Callers reach it
     * only when chkAddToFstab exists, which implies a nonzero OSType, so the fsck controls
     * referenced below were created.
     */
    private final void enableFstabOptions(boolean enabled) {
	if (chkMountAtBoot != null) {
	    chkMountAtBoot.setEnabled(enabled);
	}
	// Must use the same OSType test as buildUI, since only one of chkFsckPass or the label/text
	// pair was created.
	if (OSType == 6) {
	    /* fsck pass is a check box on this platform */
	    chkFsckPass.setEnabled(enabled);
	} else {
	    lblFsckPass.setEnabled(enabled);
	    txtFsckPass.setEnabled(enabled);
	    txtFsckPass.setEditable(enabled);
	}
    }
    
    /**
     * Load the specified file system type.
     */
    public void refresh(VxFileSystemType fstype) {
	// Stores the new type first so the variant chosen below and later Details clicks use it.
	this.fstype = fstype;
	// Panel mode rebuilds the details on every call: the previous panel is removed before a new
	// one is built for the current type.
	if (details_as_panel) {
	    if (details != null) {
		pnlMountDetails.remove((VPanel)details);
	    } else {
		details = new MntOptionsAdapter();
	    }
	    // Checks run in a fixed order and the first match wins; a type matching none falls through
	    // to the generic other variant.
	    if (this.fstype.isUfs()) {
		details = new MntOptions_ufs(this.fstype,filesys);
	    } else if (this.fstype.isVxfs()) {
		details = new MntOptions_vxfs(this.fstype,filesys,volume);
	    } else if (this.fstype.isHfs()) {
		details = new MntOptions_hfs(this.fstype,filesys);
	    } else if (this.fstype.isJfs()) {
		details = new MntOptions_jfs(this.fstype,filesys);
	    } else if (this.fstype.isJfs2()) {
		details = new MntOptions_jfs2(this.fstype,filesys);
	    } else if (this.fstype.isExt2()) {
		details = new MntOptions_ext2(this.fstype,filesys);
	    } else if (this.fstype.isExt3()) {
		details = new MntOptions_ext3(this.fstype,filesys);
	    } else {
		details = new MntOptions_other(this.fstype,filesys);
	    }
	    // After the panel is added, updateUI refreshes the look of this component so the swapped
	    // panel is redrawn.
	    if (details != null) {
		pnlMountDetails.add((MntOptionsAdapter)details,
				    new GridBagConstraints(0,0,
							   1,1,
							   1.0,1.0,
							   GridBagConstraints.NORTHWEST,
							   GridBagConstraints.NONE,
							   new Insets(0,0,0,0),0,0));
		updateUI();
	    }
	} else {
	    // Button mode keeps a plain adapter as details until the user opens a dialog, so
	    // details-backed getters return the adapter's values if Details is never clicked.
	    if (details == null) {
		details = new MntOptionsAdapter();
	    }
	    // The button is created on the first call only; later refreshes just change fstype, which
	    // the next Details click reads.
	    if (cmdDetails == null) {
		cmdDetails = new VButton(FSCommon.resource.getText("MntOptions_generic_DETAILS"));
		cmdDetails.addActionListener(this);
		pnlMountDetails.add(cmdDetails,
				    new GridBagConstraints(0,0,
							   1,1,
							   1.0,1.0,
							   GridBagConstraints.SOUTHWEST,
							   GridBagConstraints.NONE,
							   new Insets(0,0,0,0),0,0));
		updateUI();
	    }
	}
    }
    
    /**
     * Handle document events (a text field was updated).
     */
    public void insertUpdate(DocumentEvent event) {
        // Only insertions report a change; removeUpdate and changedUpdate leave the parent
        // untouched, so deleting text alone does not notify it.
        if (parent != null) {
	    parent.setChangedNotify();
        }
    }
    
     /**
      * Attribute changes on the text documents need no handling.
      */
     public void changedUpdate(DocumentEvent event) {

     }

    public void removeUpdate(DocumentEvent event) {
    }
    
    /**
     * Handle button events.
     */
    public void actionPerformed(ActionEvent event) {  
	// Ticking add-to-fstab enables the boot and fsck controls and unticking disables them.
	if (event.getSource() == chkAddToFstab) {
	    if (chkMountAtBoot != null) {
		chkMountAtBoot.setEnabled(chkAddToFstab.isSelected());
	    }
	    enableFstabOptions(chkAddToFstab.isSelected());
	} else if (event.getSource() == cmdDetails) {
	    // The wait cursor covers dialog creation and showing, and is hidden after setVisible
	    // returns.
	    WaitCursorUtility.showWaitCursor(MntOptions_generic.this);
	    if (fstype.isUfs()) {
		// A dialog is reused across clicks while its class matches the current type; if refresh
		// changed the type, a new dialog of the matching class replaces the old details object.
		if (!(details instanceof
		      MntOptionsDialog_ufs)) {
		    details = new MntOptionsDialog_ufs(frame,fstype);
		}
		((MntOptionsDialog_ufs)details).enableDoAction(true);
		((MntOptionsDialog_ufs)details).setVisible(true);
	    } else if (fstype.isVxfs()) {
		if (!(details instanceof
		      MntOptionsDialog_vxfs)) {
		    details = new MntOptionsDialog_vxfs(frame,fstype,
			volume);
		}
		((MntOptionsDialog_vxfs)details).enableDoAction(true);
		((MntOptionsDialog_vxfs)details).setVisible(true);
	    } else if (fstype.isHfs()) {
		if (!(details instanceof
		      MntOptionsDialog_hfs)) {
		    details = new MntOptionsDialog_hfs(frame,fstype);
		}
		((MntOptionsDialog_hfs)details).enableDoAction(true);
		((MntOptionsDialog_hfs)details).setVisible(true);
	    } else if (fstype.isJfs()) {
		if (!(details instanceof
		      MntOptionsDialog_jfs)) {
		    details = new MntOptionsDialog_jfs(frame,fstype);
		}
		((MntOptionsDialog_jfs)details).enableDoAction(true);
		((MntOptionsDialog_jfs)details).setVisible(true);
	    } else if (fstype.isJfs2()) {
		if (!(details instanceof MntOptionsDialog_jfs2)) {
		    details = new MntOptionsDialog_jfs2(frame,fstype);
		}
		((MntOptionsDialog_jfs2)details).enableDoAction(true);
		((MntOptionsDialog_jfs2)details).setVisible(true);
	    } else if (fstype.isExt2()) {
		if (!(details instanceof MntOptionsDialog_ext2)) {
		    details = new MntOptionsDialog_ext2(frame,fstype);
		}
		((MntOptionsDialog_ext2)details).enableDoAction(true);
		((MntOptionsDialog_ext2)details).setVisible(true);
	    } else if (fstype.isExt3()) {
		if (!(details instanceof MntOptionsDialog_ext3)) {
		    details = new MntOptionsDialog_ext3(frame,fstype);
		}
		((MntOptionsDialog_ext3)details).enableDoAction(true);
		((MntOptionsDialog_ext3)details).setVisible(true);
	    } else {
		if (!(details instanceof MntOptionsDialog_other)) {
		    details = new MntOptionsDialog_other(frame,fstype);
		}
		((MntOptionsDialog_other)details).enableDoAction(true);
		((MntOptionsDialog_other)details).setVisible(true);
	    }
	    WaitCursorUtility.hideWaitCursor(MntOptions_generic.this);
	}
	// Reached for every action source, so toggling any checkbox or opening the details marks the
	// parent as changed.
	if (parent != null) {
	    parent.setChangedNotify();
	}
    }
    
    /**
     * Enable/disable components.
     */
    public void setEnabled(boolean enabled) {
	if (txtMountPoint != null) {
	    txtMountPoint.setEnabled(enabled);
	}
	if (lblMountPoint != null) {
	    lblMountPoint.setEnabled(enabled);
	}
	// Disabling the panel also disables the fstab-dependent controls; re-enabling restores them
	// only if add-to-fstab is still selected.
	if (chkAddToFstab != null) {
	    chkAddToFstab.setEnabled(enabled);
	    if (enabled) {
		enableFstabOptions(chkAddToFstab.isSelected());
	    } else {
		enableFstabOptions(false);
	    }
	}
	if (chkReadOnly != null) {
	    chkReadOnly.setEnabled(enabled);
	}
	if (chkCreateMountPoint != null) {
	    chkCreateMountPoint.setEnabled(enabled);
	}
	if (chkSetuid != null) {
	    chkSetuid.setEnabled(enabled);
	}
	if (cmdDetails != null) {
	    cmdDetails.setEnabled(enabled);
	}
    }
    
    /**
     * Returns the file system type.
     */
    public VxFileSystemType getFileSystemType() {
	return fstype;
    }
    
    /**
     * Returns the mount point text field's value.
     */
    public String getMountPoint() {
	// The text field is always created, so this never depends on OS type; for an existing file
	// system it returns the stored mount point.
	return txtMountPoint.getText();
    }
    
    /**
     * Returns true if large files are enabled, or false otherwise.
     */
    public boolean getLargeFiles() {
	// Delegates to details, so the answer comes from the embedded panel, the opened dialog, or the
	// placeholder adapter, whichever is current.
	return details.getLargeFiles();
    }
    
    /**
     * Returns true if the mount point should be created, or false otherwise.
     */
    public boolean getCreateMountPoint() {
	return chkCreateMountPoint.isSelected();
    }
    
    /**
     * Returns the mount options string supplied by the details panel.
     */
    public String getMountOptions() {
	return details.getMountOptions();
    }
    
    /**
     * Returns true if read-only enabled.
     */
    public boolean getReadOnly() {
	// Needs a nonzero OSType, because chkReadOnly is created only then.
	return chkReadOnly.isSelected();
    }
    
    /**
     * Returns true if the file system should be added to /etc/fstab.
     */
    public boolean getAddToFstab() {
	// Needs a nonzero OSType; for an existing file system the box was never shown, so its state is
	// whatever it was created with.
	return chkAddToFstab.isSelected();
    }
    
    /**
     * Returns true if the file system should be mounted at boot time.
     */
    public boolean getMountAtBoot() {
	// Null when OSType is 0, 3 or 5, in which case false is reported.
	if (chkMountAtBoot != null) {
	    return chkMountAtBoot.isSelected();
	} else {
	    return false;
	}
    }
    
    /**
     * Returns the fsck pass number.
     */
    public String getFsckPass() {
	// OSType 6 yields the string true or false from the checkbox; other types yield the trimmed
	// field text, which may be empty.
	if (OSType == 6) {
	    /* fsck pass is a check box on this platform */
	    return new Boolean(chkFsckPass.isSelected()).toString();
	} else {
	    return txtFsckPass.getText().trim();
	}
    }
    
    /**
     * Returns the log device.
     */
    public String getLogDevice() {
	return details.getLogDevice();
    }
    
    /**
     * Returns true if setuid is enabled.
     */
    public boolean getSetuid() {
	// Needs a nonzero OSType; the box starts selected in buildUI.
	return chkSetuid.isSelected();
    }
    
    /**
     * Returns true if Quick I/O is disabled.
     */
    public boolean getDisableQuickIO() {
	return details.getDisableQuickIO();
    }
    
    /**
     * Returns the QuickLog setting supplied by the details panel.
     */
    public int getQuickLog() {
	return details.getQuickLog();
    }
    
    /**
     * Returns true if cluster-mounting is selected.
     */
    public boolean getClusterMount() {
	return details.getClusterMount();
    }
    
    /**
     * Returns the node list.
     */
    public Vector getNodes() {
	return details.getNodes();
    }
    
    /**
     * Clean up.
     */
    public void cleanup() {
	// Only a details object that is a dialog holds a window to dispose; embedded panels and the
	// placeholder adapter need nothing here.
	if (details != null) {
	    if (details instanceof VDialog) {
		((VDialog)details).dispose();
	    }
	}
    }
    
    /*
     * Constructors
     */
    public MntOptions_generic(VBaseFrame frame,
			      VxFileSystemType fstype,
			      VxFileSystem filesys,
			      boolean details_as_panel) {
        // The convenience constructors pass null for whichever of parent or volume they omit, so
        // change notification and vxfs volume data are then absent.
        this(frame,null,fstype,filesys,details_as_panel,null);
    }
    
    public MntOptions_generic(VBaseFrame frame,
			      ChangeInterface parent,
			      VxFileSystemType fstype,
			      VxFileSystem filesys,
			      boolean details_as_panel) {
        this(frame,parent,fstype,filesys,details_as_panel,null);
    }
    
    public MntOptions_generic(VBaseFrame frame,
			      VxFileSystemType fstype,
			      VxFileSystem filesys,
			      boolean details_as_panel,
			      VmVolume volume) {
        this(frame,null,fstype,filesys,details_as_panel,volume);
    }
    
    public MntOptions_generic(VBaseFrame frame,
			      ChangeInterface parent,
			      VxFileSystemType fstype,
			      VxFileSystem filesys,
			      boolean details_as_panel,
			      VmVolume volume) {
        this.frame=frame;
	this.parent = parent;
	this.fstype = fstype;
	this.filesys = filesys;
	this.details_as_panel = details_as_panel;
	this.volume = volume;
	// OSType must be known before buildUI, since it decides which controls are created.
	OSType = VxVmLibCommon.getOSType(this.fstype.getIData());
	buildUI();
    }
    
    
}
