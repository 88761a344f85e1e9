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
import vrts.vxvm.util.objects2.VmPlex;

/**
 * Remove the selected plex(es) from the volume.
 */
public class PlexRemoveAction extends DefaultTaskAction {
    /**
     * Only one plex is handled, so the multi-object message below is empty.
     */
    private VmPlex plex;

    /**
     * Invoked when the Remove menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        /*
         * No dialog specific to Plex Remove.
         */
        String title = VxVmCommon.getLocalizedDialogTitle(
            "PLEX_REMOVE_ID",
            plex.getIData());

        /*
         * Confirmation messages for single and multiple objects.
         */
        String singleMsg =
            VxVmCommon.resource.getText("PlexRemoveAction_DELETE_MSG_ID");

        // Left empty because the confirmation list always holds exactly one plex.
        String multiMsg = "";

        Vector newPlexes = new Vector();

        newPlexes.add(plex);

        Vector browsePlexes;

        /*
         * Confirm with the user before removing the plexes.
         */
        QueryConfirmation qconf =
            new QueryConfirmation(
            title,
            singleMsg,
            multiMsg,
            newPlexes);
        // Null means the user cancelled and the plex stays.
        browsePlexes = qconf.makeQuery();

        /*
         * Proceed with the removal of the plexes only if the
         * user presses OK.
         */
        if (browsePlexes != null)
            removePlexes(browsePlexes);

    }

    /**
     * Destroys the field plex; the list argument only signals confirmation and its contents are
     * not read.
     */
    public void removePlexes(Vector plexes) {
        try {
            VmOperation op = new VmMiscDestroy(plex);
            configureOperation(op);
            op.doOperation();
        } catch (XError err) {
            // Failures are logged, never shown or rethrown.
            Bug.log(err);
        }
    }

    public OperationResponse doOperation() throws XError {

        return null;

    }

    public PlexRemoveAction(VmPlex p) {
        super(VxVmCommon.resource.getText("PLEX_REMOVE_ID"));
        this.plex = p;
    }

}
