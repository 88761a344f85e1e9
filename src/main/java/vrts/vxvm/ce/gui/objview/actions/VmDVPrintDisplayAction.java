/*
 * Prints the stored Printable after the user confirms the standard print dialog. The page format
 * saved by page setup in VmDiskFrame is used when present; otherwise the printer job uses its
 * default format. A print failure is only logged.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;

public class VmDVPrintDisplayAction
    extends AbstractAction
    implements ActionListener {

    private Component component;
    private Printable printable;
    private PageFormat pageformat = null;

    public void actionPerformed(ActionEvent ae) {
        // Read on each run, so a page setup done after this action was built still applies.
        pageformat = VmDiskFrame.getDefaultPageFormat();
        PrinterJob printJob = PrinterJob.getPrinterJob();
        if (pageformat == null) {
            printJob.setPrintable(printable);
        } else {
            printJob.setPrintable(printable, pageformat);
        }
        printJob.setJobName("job name");
        // printDialog returns false when the user cancels, and then nothing is printed.
        if (printJob.printDialog()) {
            try {
                printJob.print();
            } catch (PrinterException e) {
                // The exception is not shown to the user; only a warning is logged.
                Bug.warn("PRINT FAILED");
            }
        }
    }

    public VmDVPrintDisplayAction(Component c, Printable p) {
	super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));

	component = c;
        printable = p;

	putValue(NAME, VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
	putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
	// The same shared icon object as the page-setup action, given the same description.
	ImageIcon icon = VxVmImages.PRINT;
	icon.setDescription("Print all disks");
	putValue(SMALL_ICON, icon);

    }

}
