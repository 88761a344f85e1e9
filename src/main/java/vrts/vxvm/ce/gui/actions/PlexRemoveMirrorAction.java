package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;

/**
 * Remove the Mirror from the selected plex(es).
 */
public class PlexRemoveMirrorAction extends DefaultTaskAction {

    /**
     * Shared with the caller when built from a list; element 0 supplies the dialog title.
     */
    private Vector plexes;

    /**
     * Invoked when the Remove Mirror menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        /*
         * No dialog specific to Remove Mirror.
         */
        String title = VxVmCommon.getLocalizedDialogTitle(
            "REMOVE_MIRROR_ID",
            ((VmPlex) plexes.elementAt(0)).getIData());

        /*
         * Confirmation messages for single and multiple objects.
         */
        String singleMsg =
            VxVmCommon.resource.getText("PLEX_REMOVE_MIRROR_MSG_ID");

        String multiMsg =
            VxVmCommon.resource.getText("MULTI_PLEX_REMOVE_MIRROR_MSG_ID");

        Vector newPlexes;

        /*
         * Confirm with the user before removing the mirror.
         */
        QueryConfirmation qconf =
            new QueryConfirmation(title, singleMsg, multiMsg, plexes);
        // Null means the user cancelled and no mirror is removed.
        newPlexes = qconf.makeQuery();

        /*
         * Proceed with the removal of the mirror only if the
         * user presses OK.
         */
        if (newPlexes != null)
            removeMirror(newPlexes);

    }

    /**
     * Each failure is shown by doOperation and the remaining plexes are still processed.
     */
    public void removeMirror(Vector p) {
        for (int i = 0; i < p.size(); i++) {
            try {
                VmPlex plx = (VmPlex) p.elementAt(i);
                VmOperation op = new VmPlexRemovemirror(plx);
                configureOperation(op);
                op.doOperation();
            } catch (XError err) {
            }
        }
    }

    /**
     * All work happens in removeMirror, so there is no response to return.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }

    public PlexRemoveMirrorAction(VmPlex p) {
        super(VxVmCommon.resource.getText("REMOVE_MIRROR_ID"));
        plexes = new Vector();
        plexes.add(p);
    }

    public PlexRemoveMirrorAction(Vector plexes) {
        super(VxVmCommon.resource.getText("REMOVE_MIRROR_ID"));
        this.plexes = plexes;
    }

}
