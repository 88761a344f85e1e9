package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexDissocmirror;

/**
 * Dissociate the selected Mirror from the plex(es).
 */
public class PlexDissocMirrorAction extends DefaultTaskAction {

    /**
     * Shared with the caller when built from a list; element 0 supplies the dialog title.
     */
    private Vector plexes;

    /**
     * Invoked when the Dissociate Mirror menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        /*
         * No dialog specific to Dissociate Mirror.
         */
        String title = VxVmCommon.getLocalizedDialogTitle(
            "DISSOCIATE_MIRROR_ID",
            ((VmPlex) plexes.elementAt(0)).getIData());

        /*
         * Confirmation messages for single and multiple objects.
         */
        String singleMsg =
            VxVmCommon.resource.getText("PLEX_DESS_MIRROR_MSG_ID");

        String multiMsg =
            VxVmCommon.resource.getText("MULTI_PLEX_DESS_MIRROR_MSG_ID");

        Vector newPlexes;

        /*
         * Confirm with the user before dissociating the mirror.
         */
        QueryConfirmation qconf =
            new QueryConfirmation(
            title,
            singleMsg,
            multiMsg,
            plexes);
        // Null means the user cancelled and nothing is dissociated.
        newPlexes = qconf.makeQuery();

        /*
         * Proceed with dissociating the plexes only if the
         * user presses OK.
         */
        if (newPlexes != null)
            dissocMirror(newPlexes);

    }

    /**
     * Each failure is reported and the remaining plexes are still processed.
     */
    public void dissocMirror(Vector plexes) {
        for (int i = 0; i < plexes.size(); i++) {
            try {
                VmPlex p = (VmPlex) plexes.elementAt(i);
                VmOperation op = new VmPlexDissocmirror(p);
                configureOperation(op);
                op.doOperation();
            } catch (XError err) {
                System.err.println(err);
            }
        }
    }

    /**
     * All work happens in dissocMirror, so there is no response to return.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }

    public PlexDissocMirrorAction(VmPlex p) {
        super(VxVmCommon.resource.getText("DISSOCIATE_MIRROR_ID"));
        plexes = new Vector();
        plexes.add(p);
    }

    public PlexDissocMirrorAction(Vector plexes) {
        super(VxVmCommon.resource.getText("DISSOCIATE_MIRROR_ID"));
        this.plexes = plexes;
    }

}
