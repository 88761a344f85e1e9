/*
 * Prints the printable given to the constructor through a standard print dialog. Each run reads
 * the page format that VoldiskView last stored. When none is stored, the job lays pages out with
 * its own default; otherwise it uses the stored format. Printing starts only if the user confirms
 * the dialog, and a PrinterException is logged as a warning rather than thrown.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class VmVDVPrintDisplayAction
        extends AbstractAction
        implements ActionListener {

    private Component component;
    private Printable printable;
    /**
     * This is read again from VoldiskView on every actionPerformed call, so a page setup change
     * applies to the next print.
     */
    private PageFormat pageformat = null;

    public void actionPerformed(ActionEvent e) {
        pageformat = VoldiskView.getDefaultPageFormat();
        PrinterJob job = PrinterJob.getPrinterJob();
        if (pageformat == null)
            job.setPrintable(printable);
        else
            job.setPrintable(printable, pageformat);
        job.setJobName("job name");

        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException pe) {
                Bug.warn("PRINT FAILED");
            }
        }
    }

    public VmVDVPrintDisplayAction(Component component, Printable printable) {
        super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
        this.component = component;
        this.printable = printable;
        putValue(Action.NAME,
                 VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION,
                 VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
        ImageIcon icon = VxVmImages.PRINT;
        icon.setDescription("Print all disks");
        putValue(Action.SMALL_ICON, icon);
    }
}
