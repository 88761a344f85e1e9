/*
 * Lets the user pick a printing page layout and stores it for later print actions. actionPerformed
 * shows a wait cursor and starts from VmDiskFrame's page format, or the job's default when that is
 * null. It then runs the platform page dialog, passes the result to
 * VoldiskView.setDefaultPageFormat and clears the cursor. The constructor takes its label, tooltip
 * and icon from localized resources.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;

public class VmVDVPageSetupAction extends AbstractAction
    implements ActionListener {

    private Component component;
    private Printable printable;

    public void actionPerformed(ActionEvent e) {
        // fr is the frame that encloses component, and it is used only when component is not
        // itself a VBaseFrame.
        VBaseFrame fr = VGuiUtil.getVFrameParent(component);
        if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(true);
        else
            fr.setWaitCursor(true);

        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(printable);
        job.setJobName("job name");

        PageFormat pageformat = VmDiskFrame.getDefaultPageFormat();
        if (pageformat == null)
            pageformat = job.defaultPage();
        // When the user cancels, pageDialog returns the format it was given, so the starting
        // format is stored again.
        PageFormat pf = job.pageDialog(pageformat);
        VoldiskView.setDefaultPageFormat(pf);

        if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(false);
        else
            fr.setWaitCursor(false);
    }

    public VmVDVPageSetupAction(Component component) {
        super(VxVmCommon.resource.getText("PAGE_SETUP_MENU_ITEM"));
        this.component = component;
        putValue(Action.NAME,
                 VxVmCommon.resource.getText("PAGE_SETUP_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION,
                 VxVmCommon.resource.getText("ViewPAGE_SETUP_TOOLTIP"));
        ImageIcon icon = VxVmImages.PRINT;
        icon.setDescription("Print all disks");
        putValue(Action.SMALL_ICON, icon);
    }
}
