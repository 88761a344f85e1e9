/*
 * Serves as the welcome page of the disk merge wizard, with the welcome text, description, button
 * flags and watermark set in the constructor. Help opens the same document as the other merge
 * pages.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class DiskMergePage1 extends DefaultSFWizardPage {
    public static final String PAGE_ID = "DiskMergePage1";
    
    public void actOnHelp() {
        VxVmCommon.showDocument("MergeForeignDiskDialog");   
    } 
    
    public DiskMergePage1(DiskMergeWizard parentHandle, String next) {
        super(parentHandle, next, 1);
        setDescription(VxVmCommon.resource.getText("DiskMergeWizard_MESSAGE"));
        setWelcomeMsg(VxVmCommon.resource.getText("DiskMergeWizard_WELCOME"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setPreviousButtonFlags(1);
        setWatermarkOverlayImage(VxVmImages.MERGE_DISK_WATERMARK);
    }
}
