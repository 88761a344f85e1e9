/*
 * Base dialog that registers itself as its own window listener, so closing the window runs
 * cleanupAndExit, which drops the parent reference and disposes the dialog. It also repacks each
 * time it is shown, clamps negative screen positions to zero, and keeps a current cursor that
 * setWaitCursor switches between the wait cursor and the original one.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.common.util.VConstants;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public abstract class VBaseDialog extends JDialog implements WindowListener {

    protected static VLocalizedResource guiResource = VoConstants.guiLocalizedResource;
    private static final Cursor origCursor = VConstants.defaultCursor;
    protected Component parent;
    protected boolean modal = false;
    private Cursor currentCursor = VConstants.defaultCursor;


    // only call pack if we are becoming visible
    public void setVisible ( boolean isVisible ) {
        // Packing only when showing means each show re-sizes the dialog to its preferred size,
        // while hiding skips layout work.
        if ( isVisible ) pack();
        super.setVisible ( isVisible );
    }


    /**
     * We override the dispose method for DEBUGFINALIZE
     */
    public void dispose() {
        if (VoBug.DEBUGFINALIZE)
			VoBug.finalize("Dispose(VBaseDialog): " + this.getClass().getName());
        super.dispose();
        // Removes the listener that every constructor adds, after the window resources are
        // released.
        removeWindowListener(this);
    }


    public void cleanupAndExit() {
        // Get rid of backpointer to parent and destroy this object.
        parent = null;

        // Dismiss dialog and release resources.
        dispose();
    }

    public void windowActivated(WindowEvent e) {};
    public void windowClosed(WindowEvent e) {};
    public void windowClosing(WindowEvent e) {
        // Closing from the window frame goes through the same cleanup path as an explicit
        // cleanupAndExit call.
        cleanupAndExit();
    }
    public void windowDeactivated(WindowEvent e) {};
    public void windowDeiconified(WindowEvent e) {};
    public void windowIconified(WindowEvent e) {};
    public void windowOpened(WindowEvent e) {};


    public void setLocation ( int x, int y ) {
        // Only the origin is clamped, so setLocation(-20, 50) moves the dialog to (0, 50);
        // setBounds applies the same rule and leaves width and height unchanged.
        if(x < 0) {
            x = 0;
        }
        if(y < 0) {
            y = 0;
        }
        super.setLocation(x,y);
    }


    public void setBounds ( int x, int y, int width, int height ) {
        if(x < 0) {
            x = 0;
        }
        if(y < 0) {
            y = 0;
        }
        super.setBounds(x,y,width,height);
    }

    /**
     * Switches to the wait cursor (when enabled by the "useWaitCursor"
     * preference) or back to the original cursor.
     */
    public void setWaitCursor(boolean doingWait) {
        if (doingWait) {
            if ((Boolean)VGuiGlobals.vup.get("useWaitCursor"))
                currentCursor = VConstants.waitCursor;
        } else {
            // The fallback is the same default cursor that origCursor is initialised from.
            if (origCursor != null)
                currentCursor = origCursor;
            else
                currentCursor = VConstants.defaultCursor;
        }

        setCursor(currentCursor);
    }

    public Cursor getCurrentCursor() {
        return currentCursor;
    }

    public VBaseDialog(JFrame parent, boolean modal) {
        // Both two-argument constructors pass an empty title to the three-argument form.
        this(parent, "", modal);
    }
    public VBaseDialog(JDialog parent, boolean modal) {
        this(parent, "", modal);
    }

    public VBaseDialog(JFrame parent, String s, boolean modal) {
        super(parent, s, modal);
        this.modal = modal;
        this.parent = parent;

        // Setup an exit listener
        addWindowListener(this);
    }

    public VBaseDialog(JDialog parent, String s, boolean modal) {
        super(parent, s, modal);
        this.modal = modal;
        this.parent = parent;

        // Setup an exit listener
        addWindowListener(this);
    }
}
