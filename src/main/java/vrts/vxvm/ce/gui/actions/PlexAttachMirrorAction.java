/*
 * Attaches mirrors to one or more plexes, taking one of two paths depending on whether the first
 * selected plex belongs to a volume. With a volume, the user confirms the selection and
 * attachMirror runs one attach operation per confirmed plex. Without one, a VmAttachPlexDialog is
 * opened with this action passed in, and doOperation later runs the operation that dialog builds.
 * The dialog field is shared between these two methods, so doOperation depends on actionPerformed
 * having taken the dialog branch first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.plextasks.VmAttachPlexDialog;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexAttachmirror;

/**
 * Attach Mirror(s) to the plex(es).
 */
public class PlexAttachMirrorAction extends DefaultTaskAction {

    /**
     * Selected plexes; must hold at least one element, since actionPerformed reads element 0
     * unconditionally.
     */
    private Vector plexes;
    /**
     * Set only in the no-volume branch of actionPerformed and read by doOperation.
     */
    private VmAttachPlexDialog dialog;

    /**
     * Invoked when the Attach Mirror menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {


        /*
         * Get the first selected plex.
         */
        VmPlex p = (VmPlex) plexes.elementAt(0);

        // Only the first plex decides the path for the whole selection; in the dialog branch the
        // other selected plexes are not passed on.
        if (p.getVolume() != null) {

            /*
             * No dialog needed when the plex belongs to a volume.
             */
            String title = VxVmCommon.getLocalizedDialogTitle(
                "ATTACH_MIRROR_ID",
                ((VmPlex) plexes.elementAt(0)).getIData());

            /*
             * Confirmation messages for single and multiple objects.
             */
            String singleMsg =
                VxVmCommon.resource.getText("PLEX_ATT_MIRROR_MSG_ID");

            String multiMsg =
                VxVmCommon.resource.getText("MULTI_PLEX_ATT_MIRROR_MSG_ID");

            Vector newPlexes;

            /*
             * Confirm with the user before attaching the mirror.
             */
            QueryConfirmation qconf =
                new QueryConfirmation(
                title,
                singleMsg,
                multiMsg,
                plexes);
            // The vector returned here, not the plexes field, is what gets processed, so the
            // confirmation can narrow the selection.
            newPlexes = qconf.makeQuery();

            /*
             * Proceed with attaching the plexes only if the
             * user presses OK.
             */
            if (newPlexes != null)
                attachMirror(newPlexes);

        } else {
            VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
            // Passing this lets the dialog reach this action, whose doOperation reads the
            // operation back from the dialog.
            dialog = new VmAttachPlexDialog(frame, p, this);
            dialog.setVisible(true);

        }
    }

    /**
     * A single try wraps the whole loop, so the first XError stops the remaining plexes and is
     * only logged; an empty vector does nothing.
     */
    public void attachMirror(Vector plexes) {
        try {
            for (int i = 0; i < plexes.size(); i++) {
                VmPlex p = (VmPlex) plexes.elementAt(i);
                VmOperation op = new VmPlexAttachmirror(p);
                configureOperation(op);
                // A nonzero OS type makes the operation asynchronous; type 0 keeps the operation's
                // default mode.
                if (VxVmCommon.getOSType(p) != 0) {
                    op.setAsynchronous(true);
                }
                op.doOperation();
            }
        } catch (XError err) {
            Bug.log(err);
        }
    }

    public OperationResponse doOperation() throws XError {

        // Unlike attachMirror, errors here propagate to the caller as XError instead of being
        // logged.
        VmOperation op = dialog.getPlexAttachmirrorOp();
        configureOperation(op);
        return op.doOperation();
    }

    public PlexAttachMirrorAction(VmPlex p) {
        super(VxVmCommon.resource.getText("ATTACH_MIRROR_ID"));
        plexes = new Vector();
        plexes.add(p);
    }

    /**
     * Keeps the caller's vector reference, so later changes by the caller are seen here.
     */
    public PlexAttachMirrorAction(Vector plexes) {
        super(VxVmCommon.resource.getText("ATTACH_MIRROR_ID"));
        this.plexes = plexes;
    }

}
