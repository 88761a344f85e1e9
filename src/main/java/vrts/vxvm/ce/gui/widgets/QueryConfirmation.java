package vrts.vxvm.ce.gui.widgets;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This class implements the logic to query the user for confirmation.
 * The user either says yes to the operation or is given the option to say
 * yes to all or cancel.
 */
public class QueryConfirmation {

    /**
     * This string is used when only one object has to be confirmed.
     */
    private String sSimple = "";

    /**
     * This string is used when many objects have to be confirmed, and each
     * must do one at a time.
     */
    private String sMulti = "";

    /**
     * This is the title used in the confirmation dialog.
     */
    private String sTitle = "";

    /**
     * A vector of objects that must be confirmed.
     */
    private Vector vObj = new Vector();

    /**
     * Brings up a confirmation dialog.  Returns a vector of
     * confirmed objects, or null for cancel.
     */
    public Vector makeQuery() {
        // Find the active main frame for use in as the parent of the dialog.
        JFrame parent = (JFrame)Environment.getParentFrame();
        // Returns the confirmed subset, plus all remaining objects on Yes to All, and null on
        // cancel or when nothing was confirmed.
        Vector retValue = new Vector();

        // The answer chosen in the confirmation dialog.
        int confirmAns;

        // If only one object is passed in then use the simple string.
        if (vObj.size() == 1) {
            VmObject candidate = (VmObject) vObj.elementAt(0);
            // For a single object the message fills {0} with the object name.
            Object[] args = { candidate.getName() };
            String message = MessageFormat.format(sSimple, args);
            confirmAns = VOptionPane.showConfirmationDialog(parent,
                                                  sTitle,
                                                  message,
                                                  false,
                                                  false);
            // Any answer other than Yes falls through to the final null.
            if (confirmAns == VOptionPane.YES_ANSWER) {
                retValue.addElement(candidate);
                return retValue;
            }
        }

        // If more the one object is passed in, use the multi string.
        else if (vObj.size() > 1) {
            for(int index = 0; index < vObj.size(); index ++) {
                VmObject candidate = (VmObject) vObj.elementAt(index);
                // For several objects the message fills {0} with the name and {1} with the total
                // count, for example "disk2" and "3".
                String number = String.valueOf(vObj.size());
                Object[] args = { candidate.getName(), number };
                String message = MessageFormat.format(sMulti, args);
                 confirmAns = VOptionPane.showConfirmationDialog(parent,
                                                        sTitle,
                                                        message,
                                                        true,
                                                        true);

                if(confirmAns == VOptionPane.YES_ANSWER) {

                    retValue.addElement(candidate);
                } else if (confirmAns == VOptionPane.YESTOALL_ANSWER) {

                    // Accepts this object and all remaining ones, keeping the earlier answers.
                    for (int rest = index; rest < vObj.size(); rest++)
                        retValue.addElement(vObj.elementAt(rest));
                    return retValue;
                } else if (confirmAns == VOptionPane.CANCEL_ANSWER) {

                    // Cancel drops any objects already accepted.
                    return null;
                }
            }
            if (retValue.size() > 0)
                return retValue;
            return null;
        }
        // An empty vector also ends up here and returns null.
        return null;
    }

    /**
     * Creates a new QueryConfirmation object.
     *
     * @param String title - Title of the confirmation dialog.
     * @param String sSimple - String for only one object of Vector in ctor.
     * @param String sMulti - String for more than one object in Vector.
     * @param Vector vObject - Vector of objects to be confirmed.
     */
    public QueryConfirmation(String title, String sSimple, String sMulti, Vector vObject) {
        this.sSimple = sSimple;
        sTitle = title;
        this.sMulti = sMulti;
        // Keeps the caller's Vector without copying it.
        vObj = vObject;
    }
}
