package vrts.onegui.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;

import vrts.common.util.StringVector;

/**
 * Utility Class with some frequently used graphics method.
 */

public final class GraphicsUtil {

    /**
     * Get the max font pixel of the given Graphics
     */
    public final static int getMaxFontPixels(Graphics g) {
	FontMetrics fm = g.getFontMetrics(g.getFont());
	return fm.charWidth('M');
    }
    
    public final static Dimension getMaxFontCharSize(
	Component component, Font font ) {
	FontMetrics metrics = component.getFontMetrics(font);
	return new Dimension(metrics.charWidth('M'),metrics.getHeight());
    }

    /**
     * Computes the string width by summing the width of each character
     * and adding the width of one 'M' for every interval characters.
     */
    public final static int stringWidth( FontMetrics fm, String s, int interval ) {
	int maxChar = fm.charWidth('M');
	int len = s.length();
	int intervals = len/interval;

	int width = 0;
	for( int i = 0; i < len; ++ i ){
	    width += fm.charWidth(s.charAt(i));
        }
	width += ( intervals * maxChar );

	return width;
    }

    /**
     * Return the size of an array of Strings. This size is return based on 
     * an array of Strings. So we need to get the max String size and then 
     * add together the height for each String.
     */
    public final static Dimension getStringVectorSize(
        Component comp, StringVector lines ) {
	Font font = comp.getFont();
	return getStringVectorSize( comp.getFontMetrics(font), lines );
    }

    /**
     * The size of the lines measured with the given font metrics.
     */
    private final static Dimension getStringVectorSize(
        FontMetrics fm, StringVector lines ) {
	int maxStringWidth = -1;
	int height = 0;
	int singleHeight = fm.getHeight();

	for( int i = 0; i < lines.size(); ++ i ){
	    int width = fm.stringWidth(lines.elementAt(i));
	    if( width > maxStringWidth )
		maxStringWidth = width;
	    height += singleHeight;
        }
	
	if( maxStringWidth == -1 )
	    return null;
	else
	    return new Dimension( maxStringWidth,height );
    }

    /**
     * return the display Dimension of the given String
     */
    public final static Dimension getStringSize(
	        Component comp, String s ) {

	// safety first
	if ( s == null || s.equals("") || comp == null )
	    return new Dimension(0,0);

	Font font = comp.getFont();
	if ( font == null )
	    return new Dimension(0,0);
	FontMetrics fm = comp.getFontMetrics(font);
	if ( fm == null )
	    return new Dimension(0,0);
	StringVector lines = VoStringUtil.splitStringLines(s);
	if( lines.size() > 1 )
	    return getStringVectorSize( comp, lines );
	else
	    return new Dimension(fm.stringWidth(s),fm.getHeight());
    }

    /**
     * return the display Dimension of the given String using the given font
     */
    public final static Dimension getStringSize(
	        Component comp, Font font, String s ) {

	// safety first
	if ( s == null || s.equals("") || comp == null )
	    return new Dimension(0,0);

	if ( font == null )
	    return new Dimension(0,0);
	FontMetrics fm = comp.getFontMetrics(font);
	if ( fm == null )
	    return new Dimension(0,0);
	StringVector lines = VoStringUtil.splitStringLines(s);
	if( lines.size() > 1 )
	    return getStringVectorSize( fm, lines );
	else
	    return new Dimension(fm.stringWidth(s),fm.getHeight());
    }

    /**
     * ajdust font size for a given Font
     * @param font
     * @param adjustPoint offset of the font size need to adjust
     *        positive means bigger and negative means smaller
     */
    public final static Font adjustFontSize(
	Font font, int adjustPoint){
	String fontFamily = font.getFamily();
	int fontSize = font.getSize();
	int fontStyle = font.getStyle();
	return new Font( fontFamily, fontStyle, fontSize+adjustPoint);
    }

    /**
     * Draws the outline of the given Rectangle.
     */
    public final static void drawRect(Graphics g, Rectangle r) {
        g.drawRect(r.x, r.y, r.width, r.height);
    }

    
    /**
     * Waits for the specified image to be loaded.
     * @param comp the component that wants a waited image
     * @param image waited image
     */
    final public static void waitForImage(Component comp, Image image) {
	MediaTracker loadListener = new MediaTracker(comp);
	try {
	    loadListener.addImage(image,0);
	    loadListener.waitForID(0);
	}
	catch(InterruptedException e) {
	    Assert.notNull(null);
	}
    }

    public final static Dialog getDialogParent(Component comp){
	Component frameComp = comp;
	if ( frameComp instanceof Dialog ){
	    return (Dialog) frameComp;
	}
	else{
	    while ( true ){
		frameComp = frameComp.getParent();
		if ( frameComp == null )
		    return null;
		if ( frameComp instanceof Dialog )
		    return (Dialog)frameComp;
	    }
	}
    }

    public final static Frame getFrameParent(Component comp){
	Component frameComp = comp;
	if ( frameComp instanceof Frame ){
	    return (Frame) frameComp;
	}
	else{
	    while ( true ){
		frameComp = frameComp.getParent();
		if ( frameComp == null )
		    return null;
		if ( frameComp instanceof Frame ) 
		    return (Frame) frameComp;
	    }
	}
    }
       
    public final static Dimension addDimensions(
	        Dimension d1, Dimension d2 ){

	int width = d1.width + d2.width;
	int height = d1.height + d2.height;
	return new Dimension(width,height);
    }


    public final static void beep() {
	System.out.print("\u0007");
	System.out.flush();
    }
    
}
