/*
 * Swing frame base that groups frames into families sharing state. A frame built with a VBaseFrame
 * parent takes the parent's related-frame, registered-window and VFrameListener Vectors by
 * reference, so every frame in one family reads and changes the same three lists. Each new frame
 * joins the related list; a registered frame also joins the registered list and fires windowAdded
 * to the shared listeners. On windowClosed the window listener reverses these steps, firing
 * windowRemoved only for a frame that was registered. A preference listener rebuilds the Swing UI
 * tree when color or font preferences change.
 */
package vrts.common.ui.frame;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;

public class VBaseFrame
    extends javax.swing.JFrame
    implements VFrame
{
    /**
     * A parentless, untitled, unregistered frame, so it starts a family of its own with empty
     * lists.
     */
    public VBaseFrame()
    {
        this(null, null, false);
    }

    public VBaseFrame(Container parent, boolean registered)
    {
        this(null, parent, registered);
    }

    VBaseFrame(String title)
    {
        this(title, null, false);
        VPreferences.addPreferenceListener(m_prefListener);
    }

    public VBaseFrame(String title, Container parent, boolean registered)
    {
        super(title);

        m_parent = parent;
        // A null parent, or a parent that is not a VBaseFrame, gets three new empty Vectors and so
        // starts a separate family.
        if(m_parent != null && (m_parent instanceof vrts.common.ui.frame.VBaseFrame))
        {
            m_frameTable = ((VBaseFrame)m_parent).getRelatedFrames();
            m_allWindows = ((VBaseFrame)m_parent).getRegisteredWindows();
            m_vframeListener = ((VBaseFrame)m_parent).getVFrameListeners();
        } else
        {
            m_frameTable = new Vector();
            m_allWindows = new Vector();
            m_vframeListener = new Vector();
        }
        // Every frame joins the related list, registered or not; only the registered list is
        // limited by the flag.
        m_frameTable.add(this);
        if(registered)
        {
            m_allWindows.add(this);
            // For a root frame the listener Vector was just created empty, so no listener is told;
            // only a child built after addVFrameListener on a family member reaches listeners.
            fireVFrameAddedEvent(this);
        }
        VPreferences.addPreferenceListener(m_prefListener);
        addWindowListener(m_windowListener);
    }

    /**
     * Returns the shared Vector itself, so a caller's change is seen by every frame in the family.
     */
    public Vector getRegisteredWindows()
    {
        return m_allWindows;
    }

    public Vector getRelatedFrames()
    {
        return m_frameTable;
    }

    protected Vector getVFrameListeners()
    {
        return m_vframeListener;
    }

    public void setWaitCursor(boolean wait)
    {
        VPreferences.getUserPreferences("vconsole");
        Cursor new_cursor;
        // True selects the predefined wait cursor; false restores the platform default cursor.
        if(wait)
            new_cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        else
            new_cursor = Cursor.getDefaultCursor();
        setCursor(new_cursor);
    }

    public Cursor getCurrentCursor()
    {
        return super.getCursor();
    }

    public void iconify()
    {
        setState(Frame.ICONIFIED);
    }

    public void deIconify()
    {
        setState(Frame.NORMAL);
    }

    public boolean isIconified()
    {
        return getState() == Frame.ICONIFIED;
    }

    /**
     * Only negative coordinates are corrected: (-20, 50) becomes (0, 50). Nothing stops the frame
     * from running past the right or bottom of the screen.
     */
    public void setLocation(int x, int y)
    {
        if(x < 0)
            x = 0;
        if(y < 0)
            y = 0;
        super.setLocation(x, y);
    }

    /**
     * Same lower clamp as setLocation; width and height pass through unchanged.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        if(x < 0)
            x = 0;
        if(y < 0)
            y = 0;
        super.setBounds(x, y, width, height);
    }

    /**
     * The listener Vector is shared, so a listener added through any frame hears adds and removes
     * from the whole family; adding the same listener twice is ignored.
     */
    public void addVFrameListener(VFrameListener listener)
    {
        if(!m_vframeListener.contains(listener))
            m_vframeListener.add(listener);
    }

    public void removeVFrameListener(VFrameListener listener)
    {
        if(m_vframeListener.contains(listener))
            m_vframeListener.remove(listener);
    }

    public void fireVFrameAddedEvent(VFrame frame)
    {
        VFrameListener l;
        // The loop's update clause calls windowAdded after the body fetches the next element, so
        // each listener is told once, in Vector order.
        for(Enumeration e = m_vframeListener.elements(); e.hasMoreElements(); l.windowAdded(frame))
            l = (VFrameListener)e.nextElement();

    }

    public void fireVFrameRemovedEvent(VFrame frame)
    {
        VFrameListener l;
        for(Enumeration e = m_vframeListener.elements(); e.hasMoreElements(); l.windowRemoved(frame))
            l = (VFrameListener)e.nextElement();

    }

    public void setTitle(String title)
    {
        super.setTitle(title);
    }

    protected Container m_parent;
    protected Vector m_frameTable;
    protected Vector m_allWindows;
    protected Vector m_vframeListener;
    /**
     * Field initializers run after super(title) and before the constructor body, so both listeners
     * exist by the time the constructor registers them.
     */
    protected PreferenceListener m_prefListener = new VFramePrefListener();
    protected WindowListener m_windowListener = new VBaseFrameWindowListener(this);
    private static boolean DEBUG = false;

    /**
     * All three callbacks act only on ColorEvent or FontEvent and repaint the whole frame tree;
     * other preference events are ignored.
     */
    class VFramePrefListener
        implements PreferenceListener
    {

        public void preferenceChanged(PreferenceEvent evt)
        {
            if((evt instanceof ColorEvent) || (evt instanceof FontEvent))
                javax.swing.SwingUtilities.updateComponentTreeUI(VBaseFrame.this);
        }

        public void preferenceAdded(PreferenceEvent evt)
        {
            if((evt instanceof ColorEvent) || (evt instanceof FontEvent))
                javax.swing.SwingUtilities.updateComponentTreeUI(VBaseFrame.this);
        }

        public void preferenceRemoved(PreferenceEvent evt)
        {
            if((evt instanceof ColorEvent) || (evt instanceof FontEvent))
                javax.swing.SwingUtilities.updateComponentTreeUI(VBaseFrame.this);
        }

        VFramePrefListener()
        {
        }
    }

    /**
     * Holds its frame explicitly rather than as an inner class. windowClosed is delivered after
     * the frame is disposed, not when the user merely asks to close it.
     */
    static class VBaseFrameWindowListener extends WindowAdapter {

        public void windowClosed(WindowEvent e)
        {
            m_frame.m_frameTable.remove(m_frame);
            VPreferences.removePreferenceListener(m_frame.m_prefListener);
            // The contains check pairs windowRemoved with the windowAdded fired in the
            // constructor, so unregistered frames produce neither event.
            if(m_frame.m_allWindows.contains(m_frame))
            {
                m_frame.m_allWindows.remove(m_frame);
                m_frame.fireVFrameRemovedEvent(m_frame);
            }
        }

        private final VBaseFrame m_frame;

        VBaseFrameWindowListener(VBaseFrame frame)
        {
            super();
            m_frame = frame;
        }
    }


}
