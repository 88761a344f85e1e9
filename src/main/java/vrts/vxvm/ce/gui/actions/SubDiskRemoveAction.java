package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Remove the selected subdisk from the plex.
 */
public class SubDiskRemoveAction extends DefaultTaskAction {

    private VmSubdisk sd;

    /**
     * Invoked when the Remove menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        /*
         * No dialog specific to subdisk Remove.
         */

        String title = VxVmCommon.getLocalizedDialogTitle(
            "SD_REMOVE_ID",
            sd.getIData());

        /*
         * Confirmation messages for single and multiple objects.
         */
        String singleMsg =
            VxVmCommon.resource.getText("SubdiskRemoveAction_DELETE_MSG_ID");

        // Left empty because the confirmation list always holds exactly one subdisk.
        String multiMsg = "";

        Vector newsd = new Vector();
        newsd.add(sd);

        Vector browsesd;

        /*
         * Confirm with the user before removing the subdisks
         */
        QueryConfirmation qconf =
            new QueryConfirmation(title, singleMsg, multiMsg, newsd);
        // Null means the user cancelled and the subdisk stays.
        browsesd = qconf.makeQuery();

        /*
         * Proceed with the removal of the subdisks only if the
         * user presses OK.
         */
        if (browsesd != null)
            removeSubdisks(browsesd);

    }

    /**
     * Destroys the field sd; the argument only signals confirmation and its contents are not read.
     */
    public void removeSubdisks(Vector v) {

        try {
            VmOperation op = new VmMiscDestroy(sd);
            configureOperation(op);
            op.doOperation();
        } catch (XError err) {
            // Failures are logged, never shown or rethrown.
            Bug.log(err);
        }
    }

    /**
     * All work happens in removeSubdisks, so there is no response to return.
     */
    public OperationResponse doOperation() throws XError {

        return null;

    }

    public SubDiskRemoveAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText("SD_REMOVE_ID"));
        this.sd = sd;
    }

}
