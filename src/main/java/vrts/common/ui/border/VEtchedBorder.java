package vrts.common.ui.border;

import java.awt.Color;
import java.awt.Component;

import javax.swing.border.EtchedBorder;

/**
 * A class which implements an etched border.
 */

public class VEtchedBorder extends EtchedBorder  {

    public VEtchedBorder() {
	super();
    }

    /**
     * An explicit highlight color wins; otherwise the color is based on the component's
     * background, brightened twice.
     */
    public Color getHighlightColor(Component c) {
	Color clr = getHighlightColor();
	if (clr != null) 
	    return clr;
	return getColorFor(c).brighter().brighter();
    }

    /**
     * An explicit shadow color wins; otherwise the base color is darkened twice.
     */
    public Color getShadowColor(Component c) {
	Color clr = getShadowColor();
	if (clr != null) 
	    return clr;
	return getColorFor(c).darker().darker();
    }

    // Very dark backgrounds fall back to gray so brighter()/darker() still give visible colors
    private Color getColorFor( Component c ) {
	final int threshold = 20;
	Color bg;
	bg = c.getBackground();
	// All three channels must exceed 20, so a background of (10, 200, 200) still falls back to
	// gray.
	if ( bg.getRed() > threshold && 
	     bg.getGreen() > threshold && 
	     bg.getBlue() > threshold )
	    return bg;
	return Color.gray;
    }
}
