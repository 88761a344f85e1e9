/*
 * Builds the JFS mount options panel and hands back the extra mount options and the log device
 * path. The constructor stores the type and the file system and then runs buildUI, which stacks
 * two sub-panels in an inner grid, each holding one label and one text field on a row of its own.
 * No widget here depends on the type's capabilities, so the layout is the same for every type
 * passed in. The getters read the fields at call time.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Mount options panel for JFS: a log device and a free-form extra mount options field; all
 * other options keep the adapter defaults.
 */
public class MntOptions_jfs
  extends MntOptionsAdapter {

    /**
     * Stored by the constructor and returned by getFileSystemType; buildUI does not read it.
     */
    private VxFileSystemType fstype;
    private VxFileSystem filesys;

    private VLabel lblMountOptions; 
    private VoTextField txtMountOptions;
    private VLabel lblLogDevice;
    private VoTextField txtLogDevice;

    /**
     * row counts the next free row of panel: the extra options sub-panel takes row 0 and the log
     * device sub-panel row 1.
     */
    private final void buildUI()  {
	Container con, panel;
	int row = 0;

	// Main panel
	setLayout(new GridBagLayout());
	panel = new VPanel(new GridBagLayout());

	// MOUNT OPTIONS

	// Label
	lblMountOptions =  
	    new VLabel(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS"));
	txtMountOptions = new VoTextField(22);

	// Mount options panel
	con = new VPanel(new GridBagLayout());
	con.add(
		lblMountOptions,
		new GridBagConstraints(
				       0, 0, 1, 1, 1.0, 1.0,
				       GridBagConstraints.WEST, 
				       GridBagConstraints.NONE,
				       new Insets(0, 0, 0, 0),
				       0, 0
				       )
		);
	// Only the field stretches horizontally, so added width goes to the text and not to the label.
	con.add(txtMountOptions,
		new GridBagConstraints(
				       1, 0, 1, 1, 1.0, 1.0,
				       GridBagConstraints.WEST, 
				       GridBagConstraints.HORIZONTAL,
				       new Insets(0, 0, 0, 0),
				       0, 0
				       )
		);
	panel.add(con, 
		  new GridBagConstraints(
					 0, row++, 1, 1, 1.0, 1.0,
					 GridBagConstraints.WEST, 
					 GridBagConstraints.HORIZONTAL,
					 new Insets(0, 0, 5, 0),
					 0, 0
					 )
		  );

	// LOG DEVICE
	lblLogDevice =
	    new VLabel(FSCommon.resource.getText("MntOptions_generic_LOG_DEVICE"));
	txtLogDevice = new VoTextField(22);
	// A fresh sub-panel for the log device row; con is reused as a variable, but the first
	// sub-panel has already been added to panel, so it is not affected.
	con = new VPanel(new GridBagLayout());
	con.add(lblLogDevice,
		new GridBagConstraints(
				       0, 0, 1, 1, 1.0, 1.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(0, 0, 0, 0),
				       0, 0
				       )
		);
	con.add(txtLogDevice,
		new GridBagConstraints(
				       1, 0, 1, 1, 1.0, 1.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(0, 0, 0, 0),
				       0, 0
				       )
		);
	// Anchored west and filled horizontally like the first row, so both rows start at the left
	// edge of panel.
	panel.add(con,
		  new GridBagConstraints(
					 0, row++, 1, 1, 1.0, 1.0,
					 GridBagConstraints.WEST,
					 GridBagConstraints.HORIZONTAL,
					 new Insets(0, 0, 5, 0),
					 0, 0
					 )
		  );
	// Links the label to the field so its mnemonic moves focus into the text, then sets the
	// mnemonic and the accessible description.
	lblLogDevice.setLabelFor(txtLogDevice);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_LOG_DEVICE"),lblLogDevice);
	lblLogDevice.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_generic_LOG_DEVICE_DESCR"));

	// Add main panel
	add(panel,
	    new GridBagConstraints(
				   0, 0, 1, 1, 1.0, 1.0,
				   GridBagConstraints.WEST,
				   GridBagConstraints.NONE,
				   new Insets(0, 0, 0, 0),
				   0, 0
				   )
	    );

	// The extra options label gets its focus link, mnemonic and description only after the whole
	// panel is built.
	if (lblMountOptions != null) {
	    lblMountOptions.setLabelFor(txtMountOptions);
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_EXTRA_OPTIONS"),lblMountOptions);
	    lblMountOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS_DESCR"));
	}
    }

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }
    
    /**
     * Raw text, not trimmed, unlike getLogDevice.
     */
    public String getMountOptions() {
	return txtMountOptions.getText();
    }

    /**
     * The log device, which the mount requires as an absolute path.
     */
    public String getLogDevice() {
	// Trimmed, so a field holding only spaces gives an empty string; the path itself is not
	// checked here.
	return txtLogDevice.getText().trim();
    }

    /**
     * Both values are stored first and buildUI runs last.
     */
    public MntOptions_jfs(
			   VxFileSystemType fstype,
			   VxFileSystem filesys
			   ) {
	this.fstype = fstype;
	this.filesys = filesys;

	buildUI();
    }
}
