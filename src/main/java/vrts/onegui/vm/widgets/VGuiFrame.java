/*
 * A base frame that follows the shared read-only mode object and appends a localized read-only
 * suffix to its title while that mode is on. It also passes preference changes to the children of
 * its content pane. It centers itself on its parent, or on the screen if there is none, each time
 * it is shown. Every constructor calls buildFrame after the superclass constructor to register the
 * listeners. Closing the window goes from cleanupAndExit to dispose to cleanup, which removes
 * those registrations only once.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Observable;
import java.util.Observer;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VReadOnlyMode;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public class VGuiFrame extends VBaseFrame implements Observer, VCleanup,
        PreferenceListener, WindowListener {

    /**
     * Copied from m_parent in buildFrame; used for the icon image, for centering and by dispose.
     */
    private Container parent = null;
    protected VReadOnlyMode rom = VReadOnlyMode.getReadOnlyMode();

    /**
     * The title without the read-only suffix; setTitle stores it here and adjustTitle builds the
     * shown title from it.
     */
    String baseTitle;

    /**
     * Must run after the superclass constructor so that m_parent is already set; the observer and
     * the preference listener it adds are removed in cleanup.
     */
    private final void buildFrame() {
        rom.addObserver(this);

        VPreferences.addPreferenceListener(this);
        parent = super.m_parent;

        if (parent != null)	{
            if (parent instanceof Frame) {
                setIconImage(((Frame)parent).getIconImage());
            }
        }

        addWindowListener(this);
    }

    public void center ()	{
        // Center the frame on the screen

        Dimension s = getToolkit().getScreenSize();
        int h = s.height;
        // Example: on a 1920x1080 screen with a preferred size of 400x300, the frame goes to
        // (960-200, 540-150) = (760, 390). change_y is 0, so there is no vertical shift.
        int xcenter = s.width / 2;
        int ycenter = h / 2;
        int change_y = 0;

        Dimension thisSize = getPreferredSize();

        setLocation(
            xcenter - thisSize.width / 2,
            ycenter - thisSize.height / 2 - change_y);
    }

    /**
     * Example: a parent at (100,50) sized 800x600 and a frame of 400x300 give (100+400-200,
     * 50+300-150) = (300, 200).
     */
    public void centerOnParent ()	{
        if (parent == null)	{
            center();
            return;
        }

        Point p = parent.getLocation();
        Dimension s = parent.getSize();
        int h = s.height;
        int xcenter = s.width / 2 + p.x;
        int ycenter = h / 2 + p.y;

        Dimension thisSize = getPreferredSize();

        setLocation(
            xcenter - thisSize.width / 2,
            ycenter - thisSize.height / 2);

    }

    /**
     * Each call with true moves the frame to the center again, so a location set before showing is
     * replaced.
     */
    public void setVisible(boolean doShow) {
        if (doShow)
            centerOnParent();

        super.setVisible(doShow);
    }

    /*
     * Responsible for correctly handling Observable objects that this pane
     * is supposed to be observing
     */
    public void update (Observable o, Object arg) {

        // For read-only mode notifications, arg is cast to Boolean; true adds the suffix and false
        // brings back the base title.
        if (o instanceof VReadOnlyMode)
            adjustTitle(((Boolean) arg).booleanValue());

        // Regardless of which object was updated, it would make sense to
        // repaint the frame, so just do it here once and avoid repeating
        // ourselves, so to speak.

        repaint();
    }

    /**
     * Only direct children of the content pane receive the event.
     */
    public void preferenceChanged(PreferenceEvent pe)	{
        Container content = getContentPane();

        int componentCount = content.getComponentCount();

        for (int i = 0; i < componentCount; i++) {
            Component comp = content.getComponent(i);

            if (comp instanceof VUpdatePreferences)
                ((VUpdatePreferences)comp).updatePreferences(pe);
        }
    }

    public void preferenceAdded(PreferenceEvent pe)	{
        // ignore
    }

    public void preferenceRemoved(PreferenceEvent pe)	{
        // ignore
    }

    // windows events

    public void windowClosing(WindowEvent e) {
        // Closing the window hides and disposes the frame, and dispose runs cleanup.
        cleanupAndExit();
    }

    public void windowClosed(WindowEvent e)	{
    }

    public void windowOpened(WindowEvent e)	{
        // eat event
    }

    public void windowIconified(WindowEvent e)	{
        // eat event
    }

    public void windowDeiconified(WindowEvent e)	{
        // eat event

    }

    public void windowActivated(WindowEvent e)	{
        // eat event
    }

    public void windowDeactivated(WindowEvent e)	{
        // eat event
    }

    /**
     * Calls super.setTitle so that the overriding setTitle does not overwrite baseTitle with the
     * suffixed text.
     */
    protected void adjustTitle (boolean b)	{
        if (b)
            super.setTitle(baseTitle + VoConstants.guiLocalizedResource
                .getText("READ_ONLY"));
        else
            super.setTitle(baseTitle);
    }

    /**
     * The read-only suffix is applied again from the current state of rom, so the shown title
     * always matches the mode.
     */
    public void setTitle (String newTitle) {
        baseTitle = newTitle;
        adjustTitle(rom.isReadOnly());
    }

	public void showException (VLocalizedResource source, Exception e)	{
        showException(source, getTitle(), e);
    }

	/**
	 * Logs the message and the stack trace first, then shows the exception in a dialog with this
	 * frame as its owner.
	 */
	public void showException (VLocalizedResource source, String title, Exception e)	{
        VoBug.fail(e.getMessage());
        e.printStackTrace();
        VGuiUtil.displayException(this, source, title, e);
    }

    protected void finalize()	{
        if (VoBug.DEBUGFINALIZE) {
            VoBug.finalize(
                "Finalize: "
                + getClass().getName()
                + "["
                + getName()
                + "]");
        }
    }

    public void cleanupAndExit ()	{
        setVisible(false);
        dispose();
    }

    /**
     * Makes cleanup idempotent; dispose calls cleanup each time it runs.
     */
    private boolean cleaned = false;
    public void cleanup ()	{
        if (cleaned)
            return;

        if (VoBug.DEBUGFINALIZE)
            VoBug.finalize(new StringBuffer("\tCleanup: ")
                .append(getClass().getName()).toString());

        if (rom != null) {
            rom.deleteObserver(this);
            rom = null;
        }

        VPreferences.removePreferenceListener(this);
        cleaned = true;
    }

    /**
     * Cleanup runs first so that the observer and listener registrations are removed before the
     * frame's resources are released.
     */
    public void dispose ()	{
        cleanup();

        if (VoBug.DEBUGFINALIZE) {
            VoBug.finalize(
                "Dispose(VFrame): "
                + getClass().getName()
                + "["
                + getName()
                + "]");
        }

        super.dispose();

        // in case this is the only window, we have to clean up the parent

        if (parent != null
            && parent.getComponentCount() == 0) {
            if (VoBug.DEBUGTEST == true)
                VoBug.test(
                    "VFrame(dispose):: new Frame used as VFrame parent, "
                    + "dispose it");
            // When the parent has no components left, it is disposed only if it is a VBaseFrame;
            // otherwise the reference is just dropped.
            if (parent instanceof VBaseFrame)	{
                ((VBaseFrame) parent).dispose();
            }

            parent = null;
        }

        parent = null;
    }

    public VGuiFrame () {
        baseTitle = "";

        buildFrame();
    }

    public VGuiFrame (String title) {
        super(title, null, false);
        baseTitle = title;

        buildFrame();
    }

    public VGuiFrame (Container parent, boolean makeNewFrame)	{
        super(parent, makeNewFrame);
        baseTitle = "";
        buildFrame();
    }

    public VGuiFrame (String title, Container parent, boolean makeNewFrame)	{
        super(title, parent, makeNewFrame);
        this.baseTitle = title;
        buildFrame();
    }
}
