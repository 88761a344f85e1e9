/*
 * Shows the standard page-setup dialog and stores the chosen format as VmDiskFrame's default page
 * format. The dialog starts from the stored default, or from the printer job's default page when
 * none is stored yet. A wait cursor is shown on the frame while the dialog is open.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;

public class VmDVPageSetupAction
    extends AbstractAction
    implements ActionListener {
  
    private VmDiskFrame component;
    /**
     * Set on the printer job, but this action only chooses a page format and prints nothing.
     */
    private Printable printable = null;
  
    public void actionPerformed (ActionEvent ae) {
	
	VBaseFrame parent = VGuiUtil.getVFrameParent(component);
        
	if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(true);
        } else {
	    parent.setWaitCursor(true);
        }
        
	PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(printable);
        printJob.setJobName("job name");
	// On first use no default is stored, so the printer job's default page is the starting point.
	PageFormat pf = VmDiskFrame.getDefaultPageFormat();
	if (pf == null)
	    pf = printJob.defaultPage();
        // If the user cancels, pageDialog returns the format it was given, so the stored default
        // stays as it was.
        pf = printJob.pageDialog(pf);
	// Stored statically, so later print actions from any disk frame pick it up.
	VmDiskFrame.setDefaultPageFormat(pf);
	if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(false);
        } else {
	    parent.setWaitCursor(false);
        }
    }
  
    public VmDVPageSetupAction(VmDiskFrame frame, Printable p) {
	super(VxVmCommon.resource.getText("PAGE_SETUP_MENU_ITEM"));
      
	component = frame;
	printable = p;
      
	// Replaces the NAME set by super with the toolbar text.
	putValue(NAME, VxVmCommon.resource.getText("PAGE_SETUP_TOOLBAR_BUTTON"));
	putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPAGE_SETUP_TOOLTIP"));
	// The description is set on the shared icon object from VxVmImages, which the print action
	// also uses.
	ImageIcon icon = VxVmImages.PRINT;
	icon.setDescription("Print all disks");
	putValue(SMALL_ICON, icon);

    }
  
}
