package vrts.ob.gui.views.icon;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.ob.gui.core.preferences.PreferenceManager;

/**
 *  Displays the text of a focused IconButton  in the icon view.
 */
public class FocusedTextLabel extends JPanel {

    private static int SIDE_INSETS = 6;
    static int paintCount = 0;
    LargeIconButton m_button = null;
    FocusedTextManager m_mgr = null;

    protected FocusedTextLabel (FocusedTextManager mgr) {
	m_mgr = mgr;

	// Not opaque, so only the filled text box covers the icons beneath it in the popup layer.
	setOpaque (false);
	setDoubleBuffered (true);
    }

    /**
     *  Set IconButton associated with this focus label
     *  @param   lbb the LargeIconButton
     */
    public void setButton (LargeIconButton lbb) {
	m_button = lbb;
    }

    /**
     *  Return IconButton associated with this focus label
     */
    public LargeIconButton getButton () {
	return m_button;
    }

    /**
     * Return object with preferred width and height of IconButton
     */
    public Dimension getPreferredSize () {
	// With no button the label takes no space.
	if (m_button == null) {
	    return new Dimension (0, 0);
	}

	FontMetrics fm = m_button.getFontMetrics (m_button.getFont ());

	Insets in = m_button.getInsets ();
	// Wrap width is the button width less its insets and text side gap. Example: a 80 px button
	// with insets 2 and 2 and a gap of 4 wraps at 72 px.
	int width = m_button.getSize ().width - in.left - in.right - m_button.getTextSideGap ();
	Vector lines = LabelMetrics.splitString (m_button.getText (), width, fm, -1);

	// The label matches the button width and is one font line high per wrapped line.
	return new Dimension (m_button.getSize ().width, lines.size () * fm.getHeight ());
    }

    /**
     * Paint string in label according to location of button above viewport.
     */
    public void paintComponent (Graphics g)
	    {
	super.paintComponent (g);

	// Clip to the part of the label inside the viewport, so text scrolled out of view is not drawn
	// over the scroll pane's surroundings.
	Rectangle cr = m_mgr.getClipRectangle (this);
	g.setClip (cr.x, cr.y, cr.width, cr.height);

	Rectangle tr = m_button.getTextRectangle ();
	Insets in = getInsets ();

	// If the button's text origin has drifted from the label's on-screen position, the manager
	// repositions the label. Paint therefore requires a button to be set.
	if (!tr.getLocation ().equals (getLocationOnScreen ()))
	    m_mgr.move ();

	FontMetrics fm = m_button.getFontMetrics (m_button.getFont ());
	Vector lines = LabelMetrics.splitString (m_button.getText (), tr.width - m_button.getTextSideGap (), fm, -1);

	Enumeration lnes = lines.elements ();
	int maxWidth = 0;

	while (lnes.hasMoreElements ()) {
	    maxWidth = Math.max (maxWidth, fm.stringWidth ((String) lnes.nextElement ()));
	}

	// Pad the box a little beyond the widest line.
	maxWidth += SIDE_INSETS;

	        int totalHeight = lines.size () * fm.getHeight ();

        // Box the text to be displayed..
        g.setColor (PreferenceManager.getPreferenceManager ().getSelectionColor ());
        g.fillRect (LabelMetrics.centerAndGetX (in, getSize ().width, maxWidth),in.top, maxWidth,totalHeight);

        // Set the color for the text in the box...
        g.setColor (PreferenceManager.getPreferenceManager ().getSelectionForeground ());

	lnes = lines.elements ();
	int y = in.top - fm.getHeight () + fm.getAscent ();

	while (lnes.hasMoreElements ()) {
	    String s = (String) lnes.nextElement ();
	    Point p = LabelMetrics.getCenteredTextLocation (s, fm, y, in, getSize ());
	    g.drawString (s, p.x, p.y);
	    y += fm.getHeight ();
	}
    }

}
