/*
 * Runs the print command: it asks the PrintController singleton for the current printable view and
 * its IPrintable, gives the Pageable from that IPrintable to a PrinterJob, shows the print dialog
 * and prints if the user confirms. The constructor reads the menu label, mnemonic and small icon
 * from PrintControllerResource. Printing failures are reported in error dialogs over the parent
 * frame.
 */
package vrts.printController.extension;

import java.awt.event.ActionEvent;
import java.awt.print.Pageable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.obguiPrint.extension.IPrintable;

/**
 * Class to implement the default Print functionality.
 * 
 */
public class PrintAction extends AbstractAction {

    IPrintable mPrintable = null;

    public PrintAction() {
        putValue(Action.NAME, PrintControllerResource
                .getString("menuItem.print"));
        putValue(Action.MNEMONIC_KEY, PrintControllerResource
                .getMnemonicKeyCode("mnemonic.print"));
        putValue(Action.SMALL_ICON, PrintControllerResource
                .getImage("print_16.gif"));
    }

    /**
     *  Called to provide the default Print functionality.
     *@param  e  Action Event
     */
    public void actionPerformed(ActionEvent e) {
        IView view = PrintController.getInstance().getPrintableView();
        IPrintable ipt = PrintController.getInstance().getPrintable();
        // PrintController keeps a view only if it is an IPrintable or an ObTableView, so once the
        // view is non-null, getPrintable has a value.
        if (view == null)
            return;
        Pageable p = ipt.getPrintDocument();
        // A missing document or one with zero pages ends the action quietly, with no dialog.
        if (p == null || p.getNumberOfPages() < 1)
            return;
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(p);
        // The wait cursor is hidden again after the dialog is cancelled, after a successful print
        // and after every caught exception.
        WaitCursorUtility.showWaitCursor(Environment.getParentFrame());
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterAbortException pex) {
                String title = PrintControllerResource.
                    getString("title.PrintAborted");
                String msg = PrintControllerResource.
                    getString("msg.PrintAborted");
                JOptionPane.showMessageDialog(
                    Environment.getParentFrame(), msg, title,
                    JOptionPane.ERROR_MESSAGE);
            } catch (PrinterException pex) {
                String title = PrintControllerResource.
                    getString("title.PrintError");
                String msg = PrintControllerResource.
                    getString("errorMsg.PrintError");
                JOptionPane.showMessageDialog(
                    Environment.getParentFrame(), msg, title,
                    JOptionPane.ERROR_MESSAGE);
            } catch (Exception ex) {
                // Any other exception gets the generic error title and a fixed English message.
                String title = PrintControllerResource.
                    getString("title.PrintError");
                JOptionPane.showMessageDialog(
                    Environment.getParentFrame(),
                    "Printing support is not fully implemented in this release.",
                    title, JOptionPane.ERROR_MESSAGE);
            }
        }
        WaitCursorUtility.hideWaitCursor(Environment.getParentFrame());
    }
}
