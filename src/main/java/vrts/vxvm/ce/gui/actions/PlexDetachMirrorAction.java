package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexDetachmirror;

/**
 * Detach the selected mirror of a plex.
 */
public class PlexDetachMirrorAction extends DefaultTaskAction {

    /**
     * Shared with the caller when built from a list; element 0 supplies the dialog title.
     */
    private Vector plexes;

    /**
     * Invoked when the Detach Mirror menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        /*
         * No dialog specific to Detach Mirror.
         */
        String title = VxVmCommon.getLocalizedDialogTitle(
            "DETACH_MIRROR_ID",
            ((VmPlex) plexes.elementAt(0)).getIData());

        /*
         * Confirmation messages for single and multiple objects.
         */
        String singleMsg =
            VxVmCommon.resource.getText("PLEX_DET_MIRROR_MSG_ID");

        String multiMsg =
            VxVmCommon.resource.getText("MULTI_PLEX_DET_MIRROR_MSG_ID");

        Vector newPlexes;

        /*
         * Confirm with the user before detaching the mirror.
         */
        QueryConfirmation qconf =
            new QueryConfirmation(
            title,
            singleMsg,
            multiMsg,
            plexes);
        // Null means the user cancelled and nothing is detached.
        newPlexes = qconf.makeQuery();

        /*
         * Proceed with detaching the plexes only if the
         * user presses OK.
         */
        if (newPlexes != null)
            detachMirror(newPlexes);

    }

    /**
     * Each failure is shown by doOperation and the remaining plexes are still detached.
     */
    public void detachMirror(Vector plexes) {
        for (int i = 0; i < plexes.size(); i++) {
            VmPlex p = (VmPlex) plexes.elementAt(i);
            try {
                VmOperation op = new VmPlexDetachmirror(p);
                configureOperation(op);
                op.doOperation();
            } catch (XError err) {
            }
        }
    }

    /**
     * All work happens in detachMirror, so there is no response to return.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }

    public PlexDetachMirrorAction(VmPlex p) {
        super(VxVmCommon.resource.getText("DETACH_MIRROR_ID"));
        plexes = new Vector();
        plexes.add(p);
    }

    public PlexDetachMirrorAction(Vector plexes) {
        super(VxVmCommon.resource.getText("DETACH_MIRROR_ID"));
        this.plexes = plexes;
    }

}
