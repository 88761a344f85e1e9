/*
 * Wizard page where the user chooses between creating no file system and creating one on the new
 * volume. The two radio buttons share a ButtonGroup, so only one is selected at a time, and
 * actionPerformed enables or disables the options panel to match the choice. The page starts with
 * "no file system" selected and the panel disabled. When create is selected, actOnNext hands the
 * panel's operation to the wizard only if the panel's options pass verification.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 *This page allows the user to create a file system
 */

public class CreateFileSystemPage
    extends DefaultWizardPage implements ActionListener {
    /**
     * Wizard that receives the file system operation and the specification marker from actOnNext.
     */
    private CreateVolumeWizard m_parentHandle;
    /**
     * Keeps the two radio buttons mutually exclusive.
     */
    private ButtonGroup bgCreateFS = new ButtonGroup();
    private VoRadioButton rbCreateFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS"));
    private VoRadioButton rbNoFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS"));
    /**
     * Options panel for the new file system; it is enabled only while rbCreateFS is the selected
     * button.
     */
    public CreateFileSystemPanel panelCreateFS;
    private IData object;
    
    /**
     * actOnNext returns this same string as the page id when verification fails.
     */
    public static final String PAGE_ID =  "CreateFilssystemPage";
    /**
      * Handles the events for the page
      */ 
    public void actionPerformed(ActionEvent evt) {
	// Events from sources other than the two radio buttons are ignored.
	Object source = evt.getSource();
	if (source.equals(rbCreateFS)) {
	    panelCreateFS.setEnabled(true);
	}
	else if (source.equals(rbNoFS)) {
	    panelCreateFS.setEnabled(false);
	}
    }
    /**
     * Returns the id of the page to show next, so returning this page's own id keeps the wizard
     * here. Example: with create selected and verifyOptions false, nothing is stored and
     * "CreateFilssystemPage" is returned; with rbNoFS selected, the wizard moves on and no create
     * operation is set.
     */
    public String actOnNext() {
	if(rbCreateFS.isSelected()) {
	    if (panelCreateFS.verifyOptions()) {
		// The operation is handed over only after verifyOptions has passed.
		m_parentHandle.setCreateFSOperation(panelCreateFS.getCreateOp());
		m_parentHandle.setSpecification("CreateFilssystemPage");
		return(super.m_nextPage);
	    } else {
		return ("CreateFilssystemPage");
	    }
	}
	return(super.m_nextPage);
    }
    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeCreateFileSystemScreen");
    }

    /**
     * The radio-button event handling relies on panelCreateFS being built before the listeners are
     * attached.
     */
    public CreateFileSystemPage(CreateVolumeWizard wizInstance,
			    String title,
			    String icon,
                            IData obj) {
	 
	super(wizInstance, title, icon);
	object = obj;
	m_parentHandle = wizInstance;
	VContentPanel tmpPanel = new VContentPanel();
	
	VBaseFrame parentFrame =
	    (VBaseFrame)(Environment.getParentFrame());
	// Builds the options panel with the application's parent frame and the IData passed to the
	// constructor.
	panelCreateFS = new CreateFileSystemPanel(parentFrame, object);
	int row = 0;
	
	// create the panels and radio buttons
	VContentPanel buttonPanel = new VContentPanel();
	
	// The no-file-system choice is the default, so the panel starts disabled to match that
	// selection.
	bgCreateFS.add(rbNoFS);
	rbNoFS.setSelected(true);
	panelCreateFS.setEnabled(false);
	rbNoFS.addActionListener(this);
	// rbNoFS takes grid row 0 and rbCreateFS takes row 1 of the button panel.
	buttonPanel.setConstraints(0, 0, 1, 1, 0, 0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    VGuiGlobals.emptyInsets, 0,0);
	buttonPanel.add(rbNoFS);

	bgCreateFS.add(rbCreateFS);
	rbCreateFS.addActionListener(this);
	buttonPanel.setConstraints(0, 1, 1, 1, 0, 0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                    VGuiGlobals.emptyInsets, 0,0);
	buttonPanel.add(rbCreateFS);

	// add them to the UI panel
	tmpPanel.setConstraints(0, row++, 1, 1, 0, 0,
                                  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                  VGuiGlobals.emptyInsets, 0,0);
	tmpPanel.add(buttonPanel);
	// The options panel sits in row 1 with weights 1,1 and BOTH fill, so it takes the remaining
	// space, indented 10 from the top and 15 from the left.
	tmpPanel.setConstraints(0, row++, 1, 1, 1, 1,
                                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                  new Insets(10,15,0,0), 0,0);
	tmpPanel.add(panelCreateFS);

	// Additional Accessibility
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_CREATE_FS"), rbCreateFS);
	rbCreateFS.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS_DESCR")) ;

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_NO_FS"), rbNoFS);
	rbNoFS.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS_DESCR")) ;
	
	setTitle(VxVmCommon.resource.getText("CreateFileSystemPage_FS_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateFileSystemPage_FS_WELCOME"));
	setUIPanel(tmpPanel);
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    }
}
