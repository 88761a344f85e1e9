/*
 * Sets up the add-disk wizard's welcome page with its description, welcome text, watermark image
 * and help topic, and sets the skip, finish and previous button flags to 1.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class DiskAddPage1 extends DefaultSFWizardPage {

	public static final String PAGE_ID = "DiskAddPage1";
	public void actOnHelp(){
	    VxVmCommon.showDocument("AddDiskHeader");
	}
	public DiskAddPage1(DiskAddWizard wizard, String pageId) {

		super(wizard, pageId, 1);
		setDescription(VxVmCommon.resource.getText("AddDiskWizard_MESSAGE"));

			setWelcomeMsg(VxVmCommon.resource.getText("AddDiskWizard_WELCOME"));				
		setWatermarkOverlayImage(VxVmImages.ADD_DISK_WATERMARK);
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setPreviousButtonFlags(1);
	}

}
