package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

/**
 * Implemented by the dialogs and wizard pages that open the disk group activation dialog,
 * which hands the chosen mode back and reads the disk group being created or added to.
 */
public interface ActivateDGImplementer {

    public void setActivationMode(String mode);

    /**
     * Name of the disk group being created, read by the activation dialog.
     */
    public String getNewDGName();

    public Vector getDGList();
}
