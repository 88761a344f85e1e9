package vrts.ob.gui.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel to hold a given image centered at both the horizontal and
 * vertical positions.
 *
 **/
 
public class ImgPanel extends JPanel {

	Image image;
	int padding = 4;
	boolean stretchHoriz = true;
	boolean stretchVert = true;
	final static int DEFAULT_PADDING=4;

	/** This constructor allows the panel to grow both horizontally
	and vertically.
	*/
	public ImgPanel( Image i ) {
		super();
		image = i;
	}

	/**	This constructor sets whether the panel may grow horizontally
	and vertically.
	This constuctor should help out in those BorderLayout situations where
		you want a certain component, eg an image, to not grow over a certain size.

	@param i image for panel.
	@param stretchHoriz If true then the panel is allowed to grow in the horizontal
	 axis.
	@param stretchVert If true then the panel is allowed to grow in the vertical
	axis
	 */
	public ImgPanel( Image i, boolean stretchHoriz, boolean stretchVert ) {
		super();
		image = i;
		this.stretchHoriz = stretchHoriz;
		this.stretchVert = stretchVert;
	}

	public void setImage( Image i ) {
		image = i;
	}
	/**	 Set the horizontal growth parameter
	*/
	public void setStretchHoriz( boolean stretchHoriz ) {
		this.stretchHoriz = stretchHoriz;
	}
	/**	 Set the vertical growth parameter
	*/
	public void setStretchVert( boolean stretchVert ) {
		this.stretchVert = stretchVert;
	}
	/** Set the amount of padding (in pixels) to go around
	and above the image.
	*/
	public void setPadding( int p ) {
		this.padding = p;
	}
	public void paintComponent( Graphics gc ) {
		Dimension d = getSize();
		// Centers the image in the space inside the padding; if the panel is smaller, the offset
		// becomes negative and the image is clipped.
		int bx  = (d.width-image.getWidth(this)-padding* 2) / 2
		+  padding;
		int by  = (d.height-image.getHeight(this)-padding* 2) / 2
		+  padding;
		// first fill in with default colors
		Color defBgColor = getBackground();
		gc.setColor( defBgColor );
		gc.fillRect( 0, 0, d.width, d.height );
		gc.drawImage( image, bx, by, this );
	}
	public Dimension getPreferredSize() {
		return new Dimension( image.getWidth( this )+ padding*2, image.getHeight( this )+ padding*2 );
	}
	/**
	 * Unlimited on a stretch axis, otherwise capped at the preferred size, so layouts that read
	 * the maximum size cannot grow it beyond that.
	 */
	public Dimension getMaximumSize() {
		Dimension pref = getPreferredSize();
		pref.height = stretchVert? Integer.MAX_VALUE: pref.height;
		pref.width  = stretchHoriz? Integer.MAX_VALUE: pref.width;
		return pref;
	}
}
