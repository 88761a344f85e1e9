/*
 * Keeps one shared FocusedTextLabel floating in the layered pane above whichever registered
 * LargeIconButton has keyboard focus. Buttons passed to registerButton share one focus listener,
 * which sets m_button and then calls show, or calls hide and then clears m_button. Scrollbar and
 * window-restore events call move to recompute the label bounds from the button's text rectangle,
 * and the label's paintComponent asks getClipRectangle which part of it may be drawn. Clipping to
 * the viewport only happens once setScrollpane has been called.
 */
package vrts.ob.gui.views.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;

/**
 *  Manages focusing and unfocusing of LargeIconButtons in the icon view
 *
 */

public class FocusedTextManager {
    
    protected static class WinListener extends WindowAdapter {
	private final FocusedTextManager manager;

	protected WinListener ( FocusedTextManager manager) {
	    this.manager = manager;
	}

	/**
	 * Restoring the window can shift the button's screen position, so the label bounds are
	 * recomputed.
	 */
	public void windowDeiconified (WindowEvent ev) {
	    if (manager.m_focusLabel != null) 
		manager.move ();
	}
    }

    private static class TextFocusedListener extends FocusAdapter {
	private final FocusedTextManager manager;

	private TextFocusedListener ( FocusedTextManager m) {
	    this.manager = m;
	}

	/**
	 * The cast holds for buttons added through registerButton, since only they carry this
	 * listener.
	 */
	public void focusGained (FocusEvent e) {
	    Component c = e.getComponent ();
	    manager.m_button = (LargeIconButton) c;
	    manager.show ();
	}

	public void focusLost (FocusEvent e) {
	    // hide must run before m_button is cleared, because hide returns at once when m_button is
	    // null.
	    manager.hide ();
	    manager.m_button = null;
	}
    }

    /**
     *  Listener for scrollbar. Move component when scrollbar moves
     */
    protected class ScrollbarListener implements AdjustmentListener
    {
	public void adjustmentValueChanged (AdjustmentEvent ae)
	{
	    if (m_button == null)
		return;

	    // Only a button that still has focus moves the label; scroll events after focus is gone
	    // are ignored.
	    if (m_button.hasFocus ())
		move ();
	}
    }

    /**
     *  Return clip rectangle (in Label coordinates).
     *  Rectangle is that portion of label that is visible
     */
    public Rectangle getClipRectangle (FocusedTextLabel label) {
	// The label rectangle is placed at the button's text origin in screen coordinates and cut to
	// the viewport's on-screen extent, then shifted back to label coordinates. Example: origin
	// (100,200), size 80x30, viewport at (0,0) with extent 150x220 gives (100,200,50,20), returned
	// as (0,0,50,20).
	Point loc = label.getButton ().getTextRectangle ().getLocation ();
	Dimension dim = label.getPreferredSize ();

	Rectangle ltc = new Rectangle (loc, dim);
	Rectangle intersection = ltc;
	if (m_viewport != null) {
	    // A viewport that is not showing has no screen location, so an empty clip is returned and
	    // nothing is painted.
	    if (!m_viewport.isShowing ()) {
		return new Rectangle (0, 0, 0, 0);
	    }
	    Point p = m_viewport.getLocationOnScreen ();
	    Dimension dimension = m_viewport.getExtentSize ();
	    intersection = SwingUtilities.computeIntersection (p.x, p.y, dimension.width, dimension.height, ltc);
	}

	Point lp = intersection.getLocation ();
	lp.x -= loc.x;
	lp.y -= loc.y;
	intersection.setLocation (lp);

	return intersection;
    }

    protected LargeIconButton m_button = null;
    protected TextFocusedListener  m_focusListener = null;
    protected FocusedTextLabel m_focusLabel = null;
    protected JViewport  m_viewport = null;
    protected JScrollPane  m_scrollpane = null;
    protected ScrollbarListener  m_scrollbarListener = null;
    
    protected FocusedTextManager (Font f)
    {
	this ();
    }
    
    /**
     *  Icon text label manager
     */
    protected FocusedTextManager ()
    {
	// One listener and one label serve every registered button.
	m_focusListener = new TextFocusedListener (this);
	m_focusLabel = new FocusedTextLabel (this);
	m_focusLabel.setBorder (null);
	// Every property change on the label re-applies preferences; the equals checks in
	// applyUserPreferences stop its own setFont and colour calls from repeating this endlessly.
	m_focusLabel.addPropertyChangeListener (new PropertyChangeListener () {
	    public void propertyChange (PropertyChangeEvent evt)
	    { applyUserPreferences (); }
	}
	);

	// The window listener is attached only if a parent frame exists when the manager is built.
	Window win = Environment.getParentFrame ();
	if (win != null)
	    win.addWindowListener (new WinListener (this));	
    }
    
    /**
     *  Associate scrollpane with text manager
     */
    public void setScrollpane (JScrollPane p) {
	m_scrollpane = p;
	m_viewport = m_scrollpane.getViewport ();
	m_scrollbarListener = new ScrollbarListener ();
	// One listener serves both scrollbars, so scrolling in either direction moves the label.
	m_scrollpane.getVerticalScrollBar ().addAdjustmentListener (m_scrollbarListener);
	m_scrollpane.getHorizontalScrollBar ().addAdjustmentListener (m_scrollbarListener);
    }
    
    /**
     *  Register a largebutton icon so the manager may focus/unfocus
     */
    public void registerButton (LargeIconButton rib) {
	rib.addFocusListener (m_focusListener);
    }
    
    /**
     *  Display LargeIconButton text label in Frame/Applet
     */
    public void show () {
	if (m_button == null)
	    return;
	
	if (m_button.getRootPane () != null) {
            Container lp =  m_button.getRootPane ().getLayeredPane ();

	    // The button must be set before the bounds are computed, because the label's preferred
	    // size is measured from its button's text and width.
	    m_focusLabel.setButton (m_button);
	    Rectangle bounds = getBoundingRectangle ();
	    m_focusLabel.setBounds (bounds);
	    // Index 0 in the popup layer puts the label in front of the view and the other popup-layer
	    // components.
	    lp.add (m_focusLabel, JLayeredPane.POPUP_LAYER, 0);
	}
    }
	
    /**
     *   Move the focused label to the correct location
     */
    public void move () {
	if (m_button == null)
	    return;
	
	Rectangle bounds = getBoundingRectangle ();
	m_focusLabel.setBounds (bounds);
    }
	
    /**
     *  Remove the focused text label
     */
    public void hide () {
	if (m_button == null)
	    return;

	if (m_button.getRootPane () != null) {
            JLayeredPane lp = m_button.getRootPane ().getLayeredPane ();

	    // The covered area is repainted so the button text underneath shows again once the label
	    // is gone.
	    lp.remove (m_focusLabel);
	    Rectangle bb = m_focusLabel.getBounds ();
	    lp.repaint (bb.x, bb.y, bb.width, bb.height);
	}
    }
	    
    /**
     *  Apply user preferences for (foreground, background and selection color
     *  and selectionforeground color
     */    
    private void applyUserPreferences () {
	PreferenceManager pm = PreferenceManager.getPreferenceManager ();
	
	Font f = pm.getViewFont ();
	Color fg = pm.getSelectionForeground ();
	Color bg = pm.getSelectionColor ();

	if (!f.equals (m_focusLabel.getFont ()))
	    m_focusLabel.setFont (f);
	if (!fg.equals (m_focusLabel.getForeground ()))
	    m_focusLabel.setForeground (fg);
	if (!bg.equals (m_focusLabel.getBackground ()))
	    m_focusLabel.setBackground (bg);
    }
	
    // compute bounding rectangle of focused label
    private Rectangle getBoundingRectangle () {
	    if (m_button.getRootPane () != null) {
		    JLayeredPane lp = m_button.getRootPane ().getLayeredPane ();
		    
		    // get text box origin in screen coordinates
		    Point loc = m_button.getTextRectangle ().getLocation ();
		    // convert screen to layered pane/applet coordinates                                                    
		    SwingUtilities.convertPointFromScreen (loc, lp);
		    
		    // get preferred size of focused label                                                                
		    Dimension dim = m_focusLabel.getPreferredSize ();
		    return new Rectangle (loc, dim);
	    }
	    else {
                try {
		    m_button.getRootPane ().getLayeredPane ();
                } catch (Exception e) {}
		// A button outside any root pane yields no bounds.
		return null;
	    }
    }
}
