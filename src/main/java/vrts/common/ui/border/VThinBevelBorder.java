/*
 * Paints a one-pixel bevel: for a lowered border the top and left edges take the outer shadow
 * color and the bottom and right the inner highlight, while a raised border swaps to inner
 * highlight and inner shadow. Each color getter returns the explicitly set color when there is
 * one, otherwise a shade derived from the component's background.
 */
package vrts.common.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.BevelBorder;

/**
 * A class which implements a LAF specific bevel border.
 */

public class VThinBevelBorder extends BevelBorder {

    public VThinBevelBorder() {
        super(BevelBorder.LOWERED);
    }

    public VThinBevelBorder(int type) {
        super(type);
    }

    protected void paintLoweredBevel(Component c, Graphics g, 
				     int x, int y, 
				     int w, int h) {
	Color oldColor = g.getColor();

	// Drawing uses border-relative coordinates; the translate and color are undone at the end so
	// the Graphics is returned as received.
	g.translate(x, y);
	
	g.setColor(getShadowOuterColor(c));
	// Lowered lines sit one pixel in; for w=10, h=10 the left line runs x=1 from y=1 to 8.
	g.drawLine( 1, 1, 1, h-2);
	g.drawLine( 2, 1, w-2, 1);
	
	g.setColor(getHighlightInnerColor(c));
	g.drawLine( 2, h-2, w-2, h-2);
	g.drawLine( w-2, 2, w-2, h-3);

	g.translate(-x, -y);
	g.setColor(oldColor);
    }

    protected void paintRaisedBevel(Component c, Graphics g, 
				    int x, int y, 
				    int w, int h) {
	Color oldColor = g.getColor();

	g.translate(x, y);

	g.setColor(getHighlightInnerColor(c));
	// Raised lines sit on the outer edge instead, at x=0 and x=w-1.
	g.drawLine( 0, 1, 0, h-2);
	g.drawLine( 1, 1, w-2, 1);
	
	g.setColor(getShadowInnerColor(c));
	g.drawLine( 1, h-2, w-1, h-2);
	g.drawLine( w-1, 1, w-1, h-3);

	g.translate(-x, -y);
	g.setColor(oldColor);

    }

    public Color getHighlightOuterColor(Component c) {
	Color clr = getHighlightOuterColor();
	if (clr != null) 
	    return clr;
	return getBackgroundFor(c).brighter().brighter();
    }

    public Color getHighlightInnerColor(Component c) {
	Color clr = null;
	Color explicitColor = getHighlightInnerColor();
	Color background = c.getBackground();
	// A background above 235 in every channel, such as white, is darkened instead.
	if (explicitColor != null) 
	    return explicitColor;
	// Near-white backgrounds cannot be brightened, so darken instead
	if (background.getRed() > 235 && background.getGreen() > 235 && background.getBlue() > 235)
	    clr = getBackgroundFor(c).darker();
	else 
	    clr = getBackgroundFor(c).brighter();
	return clr;
    }

    public Color getShadowInnerColor(Component c) {
	Color clr = getShadowInnerColor();
	if (clr != null)
	    return clr;
	return getBackgroundFor(c).darker();
    }

    public Color getShadowOuterColor(Component c) {
	Color clr = getShadowOuterColor();
	if (clr != null)
	    return clr;
	return getBackgroundFor(c).darker().darker();	
    }

    // Very dark backgrounds fall back to gray so brighter()/darker() still give visible colors
    private Color getBackgroundFor( Component c ) {
	// Every channel must exceed 20; a background of (30, 30, 10) falls back to gray.
	final int threshold = 20;
	Color bg;
	bg = c.getBackground();
	if ( bg.getRed() > threshold &&
	     bg.getGreen() > threshold &&
	     bg.getBlue() > threshold )
	    return bg;
	return Color.gray;
    }
}
