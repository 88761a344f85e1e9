/*
 * Initializes disks after two rounds of confirmation: a QueryConfirmation over all held disks,
 * then a yes/no warning naming each disk. Each disk that passes both gets a VmDiskInit operation,
 * run one after another.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskInit;

public class DiskInitAction extends AbstractAction {
    private Vector disks = new Vector();

    public void actionPerformed(ActionEvent actionEvent) {
        // The title is built from the first disk's IData, so disks must not be empty.
        String title = VxVmCommon.getLocalizedDialogTitle(
                "INIT_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText("DISKINIT_MSG_ID");
        String multiMessage = VxVmCommon.resource.getText(
                "MULTI_DISKINIT_MSG_ID");
        Vector confirmed;
        QueryConfirmation queryConfirmation = new QueryConfirmation(
                title, message, multiMessage, disks);
        confirmed = queryConfirmation.makeQuery();
        // makeQuery returns null when the user cancels, and then nothing is initialized.
        if (confirmed != null) {
            initDisk(confirmed);
        }
    }

    public void initDisk(Vector confirmedDisks) {
        // The try wraps the whole loop, so the first XError is logged and the disks after it are
        // not processed.
        try {
            for (int i = 0; i < confirmedDisks.size(); ++i) {
                VmDisk vmDisk = (VmDisk) confirmedDisks.elementAt(i);
                Object[] args = new Object[1];
                args[0] = vmDisk.getName();
                String warning = MessageFormat.format(
                        VxVmCommon.resource.getText("DISKINIT_WARNING"),
                        args);
                int answer = VOptionPane.showConfirmationDialog(
                        (VBaseFrame) Environment.getParentFrame(),
                        VxVmCommon.resource.getText("CONFIRM_ID"),
                        warning,
                        false,
                        false);
                // Any answer other than yes skips only this disk; the loop moves on to the next
                // one.
                if (answer != VOptionPane.YES_ANSWER) continue;
                VmDiskInit vmDiskInit = new VmDiskInit(vmDisk);
                vmDiskInit.doOperation();
            }
        } catch (XError xError) {
            Bug.log(this.getName(), xError);
        }
    }

    /**
     * Fixed tag passed to Bug.log.
     */
    private final String getName() {
        return "DiskInitAction";
    }

    public DiskInitAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("INIT_ID"));
        disks.add(vmDisk);
    }

    public DiskInitAction(Vector vector) {
        super(VxVmCommon.resource.getText("INIT_ID"));
        disks = vector;
    }
}
