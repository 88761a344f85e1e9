/*
 * Shows only resource texts and a watermark on a DefaultSFWizardPage, with the NewDGHeader help;
 * it reads no input and keeps the base Next behaviour.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Welcome page of the new-disk-group wizard (as DiskAddPage1 is for the add-disk wizard).
 */
public class CreateDiskGroupPage1 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "CreateDiskGroupPage1";

    public void actOnHelp() {
	VxVmCommon.showDocument("NewDGHeader");
    }

    public CreateDiskGroupPage1(CreateDiskGroupWizard wizard, String pageId) {
	super(wizard, pageId, 1);
	setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_MESSAGE"));
	setWelcomeMsg(VxVmCommon.resource.getText("CreateDiskGroupWizard_WELCOME"));
	setWatermarkOverlayImage(VxVmImages.NEW_DG_WATERMARK);
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	// Only this page of these wizards also sets the Previous button flags.
	setPreviousButtonFlags(1);
    }
}
