/*
 * Shows the welcome text, description and watermark that open the disk group split wizard, and
 * opens the DGSplitHeader help topic on Help; it keeps no state and checks nothing before moving
 * on.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class DiskGroupSplitPage1 extends DefaultSFWizardPage {

    public final static String PAGE_ID = "DiskGroupSplitPage1";

	public void actOnHelp() {
	
	VxVmCommon.showDocument("DGSplitHeader");

	}

    /**
     * Creates the welcome page of the disk group split wizard.
     */

    public DiskGroupSplitPage1(DiskGroupSplitWizard parentHandle, String sNextPage) {
        // Only the next page is named and no wizard state is read, so this page can be built
        // before any disk or name is chosen.
        super(parentHandle, sNextPage, 1);
        setWelcomeMsg(VxVmCommon.resource.getText("DiskGroupSplitWizard_WELCOME"));
		setDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_MESSAGE"));
		setWatermarkOverlayImage(VxVmImages.SPLIT_DG_WATERMARK);
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setPreviousButtonFlags(1);
    }
    
   
}
