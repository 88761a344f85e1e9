/*
 * Builds the option panel for creating a VxFS file system and turns its controls into a
 * create-option string. The constructor stores the file system type and then calls buildUI, which
 * reads that type to decide whether the large-files checkbox is usable. Inside an "advanced" box,
 * a log size checkbox drives an integer field. actionPerformed keeps that field and its label
 * enabled only while the checkbox is selected. getCreateOptions joins the free-text options with a
 * "logsize=N" term taken from those controls.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;

public class FsOptions_vxfs
extends FsOptionsAdapter
implements ActionListener {

    private VxFileSystemType fstype;
    private VoCheckBox	chkUpdateFstab;
    private VLabel lblUpdateFstab;
    private VoComboBox cmbAllocUnit;
    private VLabel lblAllocUnit;
    private VoCheckBox chkLargeFiles;
    private VoCheckBox chkLogSize;
    private VLabel lblLogSizeValue;
    private VIntegerTextField txtLogSizeValue;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;
    private int OSType;
    

    private final void buildUI() {
	Container panel, advancedPanel;
	int row = 0;

	// Main panel
	setLayout(new GridBagLayout());
	panel = new VPanel(new GridBagLayout());

	// Large files
	chkLargeFiles = 
	    new VoCheckBox(
			   FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES")
			   );
	panel.add(
		  chkLargeFiles,
		  new GridBagConstraints(
					 0, row++, 1, 1, 1.0, 1.0,
					 GridBagConstraints.WEST, 
					 GridBagConstraints.NONE,
					 new Insets(0, 0, 5, 0),
					 0, 0
					 )
		  );
	// The checkbox is disabled when the type reports no large-file support. getLargeFiles still
	// returns its selection state either way.
	chkLargeFiles.setEnabled(fstype.getCan_support_largefiles());
	chkLargeFiles.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES_DESCR"));
	MnemonicUtil.setMnemonicToControl(
			FSCommon.resource.getMnemonic("FSOptions_generic_SUPPORT_LARGEFILES"),
			chkLargeFiles);
	
	
	// Create options
	lblCreateOptions = 
	    new VLabel(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS"));
	// Built here but laid out inside the advanced panel below, so it must exist before advancedPanel rows
	// are added.
	txtCreateOptions = new VoTextField(22);
	lblCreateOptions.setLabelFor(txtCreateOptions);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_EXTRA_OPTIONS"),lblCreateOptions);
	lblCreateOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS_DESCR"));
	

	// Advanced options panel
	advancedPanel = new VPanel(new GridBagLayout());

	// Log size
	chkLogSize =
	    new VoCheckBox(
			   FSCommon.resource.getText("FSOptions_vxfs_SPECIFY_LOGSIZE")
			   );
	// Without this listener, the log size field would stay disabled forever, because
	// actionPerformed is the only place it gets enabled.
	chkLogSize.addActionListener(this);
	chkLogSize.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_vxfs_SPECIFY_LOGSIZE_DESCR"));
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_vxfs_SPECIFY_LOGSIZE"),chkLogSize);
	lblLogSizeValue =
	    new VLabel(FSCommon.resource.getText("FSOptions_vxfs_LOGSIZE"));
	// The label and field start disabled to match the checkbox, which starts unselected.
	// actionPerformed re-syncs them on every toggle.
	lblLogSizeValue.setEnabled(false);
	txtLogSizeValue =
	    new VIntegerTextField(10);
	txtLogSizeValue.setEnabled(false);
	lblLogSizeValue.setLabelFor(txtLogSizeValue);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_vxfs_LOGSIZE"),lblLogSizeValue);
	lblLogSizeValue.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_vxfs_LOGSIZE_DESCR"));

	// Arrange components
	int advancedRow = 0;
	// Advanced grid rows: the log size checkbox spans both columns in row 0. The log size label
	// and field share row 1, and the extra-options label and field share row 2. advancedRow ends
	// at 3.
	advancedPanel.add(
		 chkLogSize,
		 new GridBagConstraints(
					0, advancedRow++, 2, 1, 1.0, 1.0, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0),
					0, 0
					)
		 );
	// The 15-pixel left inset indents the log size label under its checkbox.
	advancedPanel.add(
		   lblLogSizeValue,
		   new GridBagConstraints(
					  0, advancedRow++, 1, 1, 1.0, 1.0,
					  GridBagConstraints.WEST,
					  GridBagConstraints.NONE,
					  new Insets(0, 15, 5, 0),
					  0, 0
					  )
		   );
	// Shares the row just used by the log size label (advancedRow - 1), placing the field in column 1
	// beside it.
	advancedPanel.add(
		   txtLogSizeValue,
		   new GridBagConstraints(
					  1, advancedRow - 1, 1, 1, 1.0, 1.0,
					  GridBagConstraints.WEST,
					  GridBagConstraints.HORIZONTAL,
					  new Insets(0, 0, 5, 0),
					  0, 0
					  )
		   );
	advancedPanel.add(
		   lblCreateOptions,
		   new GridBagConstraints(
					  0, advancedRow++, 1, 1, 1.0, 1.0,
					  GridBagConstraints.WEST,
					  GridBagConstraints.NONE,
					  new Insets(0, 0, 5, 0),
					  0, 0
					  )
		   );
	advancedPanel.add(
		   txtCreateOptions,
		   new GridBagConstraints(
					  1, advancedRow - 1, 1, 1, 1.0, 1.0,
					  GridBagConstraints.WEST,
					  GridBagConstraints.HORIZONTAL,
					  new Insets(0, 0, 5, 0),
					  0, 0
					  )
		   );

	// The advanced panel is wrapped in a titled VBox. It fills horizontally in row 1 of the main
	// panel.
	panel.add(
		  new VBox(
			   advancedPanel,
			   FSCommon.resource.getText("FsOptions_vxfs_ADVANCED_OPTIONS")
			   ),
		  new GridBagConstraints(
					 0, row++, 1, 1, 1.0, 1.0,
					 GridBagConstraints.WEST, 
					 GridBagConstraints.HORIZONTAL,
					 new Insets(0, 0, 5, 0),
					 0, 0
					 )
		  );

	// add main panel
	add(panel,
	    new GridBagConstraints(
				   0, 0, 1, 1, 1.0, 1.0,
				   GridBagConstraints.WEST,
				   GridBagConstraints.NONE,
				   new Insets(0, 0, 0, 0),
				   0, 0
				   )
	    );
    }

    /**
     * @return The file system type.
     */
    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /**
     * If the large files option is checked.
     */
    public boolean getLargeFiles() { 
	return chkLargeFiles.isSelected();
    }

    /**
     * Starts from the trimmed free text. A "logsize=N" term is added only when the checkbox is
     * selected and the value is above zero, so zero or negative sizes are dropped. For example,
     * text " a " with 4096 gives "a,logsize=4096". Empty text with 4096 gives "logsize=4096", and
     * an unchecked box gives just "a".
     */
    public String getCreateOptions() {
	String opts = txtCreateOptions.getText().trim(), term = "";
	if (chkLogSize.isSelected()) {
	    long val = txtLogSizeValue.getValue();
	    if (val > 0) {
		term = new StringBuffer("logsize=").append(
			     val  
			     ) .toString();
		// A comma is inserted only when text precedes the term, so no leading separator appears.
		opts = new StringBuffer().append(opts).append(
			 (opts.length() > 0 ? "," : "")).append(
			 term
			 ).toString();
	    }
	}
	return opts;
    }
    
    /**
     * Events from any other source are ignored. Both the label and the field follow the checkbox's
     * current state, not a toggle count.
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == chkLogSize) {
	    lblLogSizeValue.setEnabled(chkLogSize.isSelected());
	    txtLogSizeValue.setEnabled(chkLogSize.isSelected());
	}
    }

    /**
     * The assignments must come before buildUI, which reads fstype. A null fstype would fail at
     * getIData before any UI is built.
     */
    public FsOptions_vxfs(VxFileSystemType fstype) {
	this.fstype = fstype;
	this.OSType = VxVmLibCommon.getOSType(this.fstype.getIData());
        buildUI();
    }
}
