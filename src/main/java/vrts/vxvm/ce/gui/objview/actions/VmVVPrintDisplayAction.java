/*
 * Prints a volume-frame display through the standard Java print API. It works like the dissociated
 * print action but takes its default page format from VmVolumeFrame. Each click builds a fresh
 * PrinterJob around the given Printable, shows the print dialog, and prints only on confirmation.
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
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame;

/**
 * Prints all disks
 */
public class VmVVPrintDisplayAction
    extends AbstractAction
    implements ActionListener {
   
    private Component component;
    private Printable printable;
    private PageFormat pageformat = null;
    
    public void actionPerformed(ActionEvent e) {
    	
    	// Fetched per click; when it is null, setPrintable without a format keeps the job's
    	// default page format.
    	pageformat = VmVolumeFrame.getDefaultPageFormat();
		  
    	PrinterJob job = PrinterJob.getPrinterJob();
		  
    	if (pageformat == null)
            job.setPrintable(printable);
		  
    	else
            job.setPrintable(printable, pageformat);
    	
    	job.setJobName("job name");

    	// Cancelling the dialog skips printing; a print failure is only logged through Bug.warn.
    	if (job.printDialog()) {
    		try { job.print(); }
    		catch (PrinterException exception) { Bug.warn("PRINT FAILED"); }
        }
    }
	    
    public VmVVPrintDisplayAction(Component component, Printable printable) {
        super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
        this.component = component;
        this.printable = printable;
        putValue(Action.NAME,
                 VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON")); 
        putValue(Action.SHORT_DESCRIPTION,
                 VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
        ImageIcon icon = VxVmImages.PRINT;
        icon.setDescription("Print all disks");
        putValue(Action.SMALL_ICON,
                 icon);
    }
}
