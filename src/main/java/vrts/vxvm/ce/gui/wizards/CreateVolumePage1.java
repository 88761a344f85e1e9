/*
 * Introductory page of the create-volume wizard, which shows the welcome and description text from
 * the resource bundle over a watermark image. It opens the matching help document when help is
 * asked for.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 *Intro Page of the Create Volume Wizard 
 */

public class CreateVolumePage1 
    extends DefaultSFWizardPage {
    public static final String PAGE_ID = "CreateVolumePage1";
    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeHeader");
    }

    public CreateVolumePage1 (CreateVolumeWizard wizInstance,
			      String title) {

	
	super(wizInstance, title, 1);

	setWelcomeMsg(VxVmCommon.resource.getText("CreateVolumeWizard_WELCOME"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_MESSAGE"));
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setPreviousButtonFlags(1);
	// Sizes the page to its preferred size once the text has been set.
	setSize(getPreferredSize());
	setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK);
      
    }
}
