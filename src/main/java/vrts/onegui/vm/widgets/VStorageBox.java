package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.ImageObserver;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;

/**
 * The graphical representation of a storage object (disk, volume, etc.)
 * Extends JPanel and is the base class of all the storage boxes.
 * VStorageBox handles all the drawing of the name, image and background color 
 * of the boxes but does not have an implementation of what info text to show.
 * The getInfoText method should be implemented by a concrete subclass.
 */
public abstract class VStorageBox extends JPanel  
                   implements PreferenceListener, FocusListener, VCleanup {

	protected int border_margin_width = 4;
	protected int border_margin_height = 4;
	protected int width_pad;

	protected Color background;
	protected Color borderColor;
	protected Color projectionColor;
	protected Color selectionColor;
	protected Color selectionForegroundColor;
	protected Color fontColor;
	protected Font font;

	protected String  lines[];
	protected int    num_lines;
	protected int    line_height;
	protected int    line_ascent;
	protected int    line_widths[];
    protected int    max_width;
    protected int    max_height;

	int override_width = 0, override_height = 0;

	protected boolean    projected = false;

	private boolean      selected = false;

	protected boolean    expanded = true;

    // Usually, the width takes this many charwidths(M)...
	protected int string_pad_factor = 17;

	protected Image    image = null;
	protected int	   image_width = 0;
	protected int	   image_height = 0;
	protected boolean  center_text = false;
	protected boolean  blankBox = false; // Box is painted in the parent's background only

	// Base image size, used in place of the image's own size when non-zero.
    int imgw = 0;
    int imgh = 0;


	public VStorageBox() {
		buildStorageBox( "" );
	}

	public VStorageBox( String txt ) {
		if( txt == null )
			txt = "empty";
		buildStorageBox( txt );
	}

	public VStorageBox( String txt, Image img ) {
		if( txt == null )
			txt = "empty";
		image = img;
		buildStorageBox( txt );
	}


	private final void buildStorageBox( String text ) {

		// Set the colors and fonts to be used.
		setColors();
		setFonts();

		// Colors and fonts are set first because setImage and setText both call measure(), which
		// needs the font.
		if ( image != null )
			setImage( image );
		setText( text );

		// Treat this component like a button to allow selection.
		addFocusListener( this );
	}


	private final void setFonts() {
		this.font = (Font) VGuiGlobals.vup.get( "userFont" );
	}
	
	private final void setFonts(String prefName, Font newFont) {
		// Only the "userFont" preference changes the font; the box is not remeasured here.
		if ("userFont".equals(prefName))
			this.font = newFont;
	}
	
	protected void setBlankBox( boolean flag ) {
		this.blankBox = flag;
		setColors();
	}

	private final void setColors() {
		this.background = (Color) 
				VGuiGlobals.vup.get( "cellBackground" );
		this.selectionColor = (Color) 
				VGuiGlobals.vup.get( "selectionColor" );
		this.selectionForegroundColor = (Color) 
				VGuiGlobals.vup.get( "selectionForegroundColor" );
		this.borderColor = (Color) 
				VGuiGlobals.vup.get( "borderColor" );
		this.projectionColor = (Color) 
				VGuiGlobals.vup.get( "projectionColor" );
		this.fontColor =  (Color) 
				VGuiGlobals.vup.get( "foreground" );
	}

	/** 
	 * Updates the color preferences when a ColorEvent is received. 
	 */
	public void setColors(String prefName, Color newColor ) { 
		if ( "cellBackground".equals( prefName ) )
			background = newColor;
		else if ( "foreground".equals( prefName ) )
			fontColor = newColor;
		else if ( "selectionColor".equals( prefName ) )
			selectionColor = newColor;
		else if ( "selectionForegroundColor".equals( prefName ) )
			selectionForegroundColor = newColor;
		else if ( "borderColor".equals( prefName ) )
			borderColor = newColor;
		else if ( "projectionColor".equals( prefName ) )
			projectionColor = newColor;
	}


	public void setText( String str ) {
		setText( str, true );
	}


	/**
	 * Splits the text into lines and remeasures the box. The tool tip is
	 * set to the joined lines when updateToolTip is true.
	 */
	public void setText( String str, boolean updateToolTip ) {

		// Empty lines are dropped by the tokenizer, and an empty string gives zero lines; a null
		// string throws.
		StringTokenizer tok = new StringTokenizer( str, "\n" );
		num_lines = tok.countTokens();
		StringBuffer sb = new StringBuffer();

		lines = new String[num_lines];
		line_widths = new int[num_lines];

		for( int i = 0; i < num_lines; i++) {
			lines[i] = tok.nextToken();
            // The tool tip joins the lines on one row with three spaces between them, leaving a
            // trailing separator.
            sb.append( lines[i]).append("   " );
        }
        if ( updateToolTip ) {
		    setToolTipText( sb.toString() );
        }

		// After changing the text, the box needs to be remeasured.
		measure();

		invalidate();
		repaint();
	}


	/**
	 * For setting the tooltip text without affecting the "real" text.  We
     * use this for long names in the DiskGroup, the detail panel shows
     * the real text and the tooltip shows the "nice" one.
	 */
	public void setToolTip( String str ) {

		StringTokenizer tok = new StringTokenizer( str, "\n" );
		int tipLines = tok.countTokens();
		StringBuffer sb = new StringBuffer();

		String linesX[] = new String[tipLines];

		for( int i = 0; i < tipLines; i++) {
			linesX[i] = tok.nextToken();
            sb.append( linesX[i]).append("   " );
        }
	    setToolTipText( sb.toString() );
	}


	public void setImage( Image img ) {
		image = img;
		measure();
		invalidate();
		repaint();
	}


	public boolean isFocusTraversable() {
		return true;
	}


	public void setProjected( boolean flag ) {
		projected = flag;
		repaint();
	}


	public boolean isProjected() {
		return projected;
	}


	public void setSelected( boolean flag ) {
		this.selected = flag;
		repaint();
	}


	public boolean isSelected() {
		return this.selected;
	}


	public void setExpanded( boolean stateFlag ) {
		expanded = stateFlag;
		measure();
		invalidate();
		repaint();
	}


	public boolean isExpanded() {
		return expanded;
	}

    /**
     * Provides a mechanism for components to adjust the measuring done on the 
     * max width of all the lines.
     */
	protected int getMaxLineWidth() {

		// Tally up the width (and widest width) of all the lines
		int m = 0;
		FontMetrics fm = getFontMetrics( font );
		for( int i = 0; i < num_lines; i++ ) {
			// This also fills line_widths for each line as a side effect; the width is padded by
			// string_pad_factor through GraphicsUtil.
			line_widths[i] = stringWidth( fm, lines[i] );
				if ( line_widths[i] > m ) 
					m = line_widths[i];
		}
		return m;
	}

   /**
     * Sets the image size to be used for sizing in place of the size
     * of the image itself, e.g. when the box is built in a table cell.
     */
	protected void setBaseImageSize( int width, int height ) {
		imgw = width;
		imgh = height;
    }


	/**
	 * Quantifies the width and height of the box with 
	 * the given font and the number of lines. Adds padding
	 * for maximum text width and the top and bottom borders. 
	 */
	public void measure() {

		// measure() can run before the box has a peer or font, so a null FontMetrics simply leaves
		// the old sizes in place; the image size is reset to zero first.
		FontMetrics fm = getFontMetrics( font );

		this.image_height = 0;
		this.image_width = 0;

		if (fm == null) {
			if ( VoBug.DEBUGTEST )
				VoBug.test( "No Font metrics" );
			return;
		}

		// Every line gets this height; it is used both for box height and for the line step in
		// paintText.
		line_height = fm.getHeight();

		// Check on the width of the storage box image
		if ( image != null ) {
			int w = 0;
			int h = 0;
			// A non-zero base size wins over the image's own size, which may still read -1 while
			// the image loads.
			if (imgw != 0)  // base image size set for table
				w = imgw;
			else
				w = image.getWidth( this );
			if (imgh != 0)
				h = imgh;
			else
				h = image.getHeight( this );
			// The image width takes one margin for the gap between image and text, so text starts
			// at image_width + border_margin_width.
			this.image_width = w + border_margin_width; 
			this.image_height = h;
		}

		// If we are expanded, measure how much space we are taking.
		if ( expanded == true ){

			// One 'M' of slack is added to the width, and line_ascent is only refreshed while
			// expanded.
			width_pad = fm.charWidth('M');
			line_ascent = fm.getAscent();

			max_width = getMaxLineWidth();
			max_height = ( num_lines * line_height );

			// IMAGE?
			max_height = Math.max( max_height, image_height );

			// Pad the width to accommodate slanted text
			if (font.isItalic() == true) 
				max_width = max_width + 2 * fm.charWidth('M');

			// Centered text gets a bit of extra width
			if ( center_text == true ) {
				max_width += border_margin_width;
			}

			// ** Set the size of this box. **
            // Make it as big as it needs to be for the image & text. 

			int newSizeW = image_width + border_margin_width + max_width + 
					border_margin_width + width_pad;
			int newSizeH =  max_height + (border_margin_height * 2);
			super.setSize( newSizeW, newSizeH );
            // The minimum size is pinned to the computed size so layouts cannot shrink the box
            // below its content.
            setMinimumSize( getSize() );

		} else {
			// If we are contracted, figure out the new width/height.
			max_width = Math.max( (border_margin_width * 2) + 10, image_width );
			max_height = line_height + (border_margin_height * 2);

			// IMAGE?
			max_height = Math.max( max_height, image_height );

			// Only increase the size beyond the override size.
			if ( max_width > override_width )
				super.setSize( max_width, max_height );
			else
				super.setSize( override_width, max_height );
            setMinimumSize( getSize() );

		}
	}


	protected void setBackgroundColor( Graphics g ) {

		// A blank box takes the background of its parent.
		if ( blankBox ) {
			Component p = getParent();
			if (p != null) {
				g.setColor( p.getBackground() );
				return;
			}
		}

		// Selection takes precedence over projection.
		if ( selected == true )
			g.setColor( selectionColor );
		else if ( projected == true )
			g.setColor( projectionColor );
		else
			g.setColor( background );
	}

    /**
     * Foreground color
     */
	protected void setBorderColor( Graphics g ) {
		if ( selected == true )
			g.setColor( selectionForegroundColor );
		else
			g.setColor( borderColor );
	}


	protected void setFontColor( Graphics g ) {
		if ( selected == true )
			g.setColor( selectionForegroundColor );
		else
			g.setColor( fontColor );
	}


	
	protected void paintBox( Graphics g ) {
		Dimension dim = getSize();

		// Fill in the background 
		setBackgroundColor( g );
		g.fillRect( 0, 0, dim.width, dim.height );

		if ( !blankBox ) {

			// Draw a border at the edge
			setBorderColor( g );
			g.drawRect( 0, 0, dim.width - 1, dim.height - 1 );

			// If this box has focus, draw a focus border around it.
			// The top level parent might be null, so we check. 
			Window itsVFrameParent = VGuiUtil.getVFrameParent( this );
			// The focus ring is drawn only when the box owns focus in its frame.
			if ( ( itsVFrameParent != null ) && 
				( itsVFrameParent.getFocusOwner()  == this ) )
				paintFocus( g, dim );
		}
	}


	protected void paintFocus( Graphics g, Dimension dim ){
		g.setColor( (Color)VGuiGlobals.vup.get( "focusHighlight" ) );
		g.drawRect( 2, 2, dim.width-5, dim.height-5 );
	}

	
	protected void paintText( Graphics g ) {

		if ( blankBox ) {
			return;
		}

		// Determine the start y value to center each line
		Dimension dim = getSize();
		// The block of lines is centred vertically; adding the ascent turns the top edge into a
		// baseline, and the +1 nudges the text down.
		int start_y = ( (dim.height - 
				( num_lines * line_height ) )/2 ) + line_ascent + 1;

		g.setFont( font );
		setFontColor( g );

		// Do either left or centered text
		int start_x;
		// Centring applies only in expanded mode, within the space right of the image; max_width
		// must come from the last expanded measure().
		if ( (center_text) && (expanded) ) {
			start_x = (dim.width - image_width - 
					border_margin_width - max_width)/2 + 
					image_width + border_margin_width;
		} else {
			start_x = image_width + border_margin_width;
		}

		for( int i = 0; i < num_lines; i++ ) {
			g.drawString( lines[i], start_x, start_y );
			start_y += line_height;
		}
	}

    public void printText( Graphics2D g2 ) {

		if ( blankBox ) {
			return;
		}

		// Determine the start y value to center each line
		Dimension dim = getSize();
		int start_y = ( (dim.height - 
				( num_lines * line_height ) )/2 ) + line_ascent + 1;

		g2.setFont( font );
		setFontColor( g2 );

		// Do either left or centered text
		int start_x;
		if ( (center_text) && (expanded) ) {
			start_x = (dim.width - image_width - 
					border_margin_width - max_width)/2 + 
					image_width + border_margin_width;
		} else {
			start_x = image_width + border_margin_width;
		}

		for( int i = 0; i < num_lines; i++ ) {
			g2.drawString( lines[i], start_x, start_y );
			start_y += line_height;
		}
    }
	

	protected void paintImage( Graphics g ) {

		if ( blankBox ) {
			return;
		}

		if ( image == null )
			return;

		Dimension dim = getSize();
		int start_y = getImageStartY( dim );

		// Draw the image using the background color of our component (VStorageBox)
		try {
			if ( selected == true )
				g.drawImage( image, border_margin_width, start_y, selectionColor, this );
			else {
				g.drawImage( image, border_margin_width, start_y, background, this );
			} 
		} catch (Exception e2) {
			VoBug.cjt("Image failed to draw, exception: " + e2 );
		}

	}


	public void paintComponent( Graphics g ) {
		paintBox( g );
		paintImage( g );
		if ( expanded )
			paintText( g );
	}

     public void printComponent( Graphics2D g2 ) {
		printBox( g2 );
		printImage( g2 );
		if ( expanded )
			printText( g2 );
    }


	public void printBox( Graphics2D g2 ) {
		Dimension dim = getSize();

		// Fill in the background 
		setBackgroundColor( g2 );
		g2.fillRect( 0, 0, dim.width, dim.height );

		if ( !blankBox ) {

			// Draw a border at the edge
			setBorderColor( g2 );
			g2.drawRect( 0, 0, dim.width - 1, dim.height - 1 );

		}
    }


	public void printImage( Graphics2D g2 ) {

		if ( blankBox ) {
			return;
		}

		if ( image == null )
			return;

		Dimension dim = getSize();
		int start_y = getImageStartY( dim );

		// Draw the image using the background color of our component (VStorageBox)
		try {
			if ( selected == true )
				g2.drawImage( image, border_margin_width, start_y, selectionColor, this );
			else {
				g2.drawImage( image, border_margin_width, start_y, background, this );
			} 
		} catch (Exception e2) {
			VoBug.cjt("Image failed to draw, exception: " + e2 );
		}
    }


	private final int getImageStartY( Dimension dim ) {
		// The image is centred as if it were 16 pixels tall, whatever its real height.
		return ( ( dim.height - 16 ) / 2 ) + 1;
	}


	/**
	 * Overrides the standard getPreferredSize to return the current
	 * size of the box, which keeps the box from resizing while drawing.
	 */
	public Dimension getPreferredSize() {
		// Returning the current size keeps layout managers from resizing the box to some other
		// preferred size.
		return getSize();
	}


	/**
	 * Sets the size used as the minimum width when contracted.
	 */
	public void setContractedOverrideSize( Dimension dim ) {
		override_width = dim.width;
		override_height = dim.height;
	}


	public void setMinimumSize( int width, int height ) {
		super.setMinimumSize( new Dimension(width, height) );
	}


	public int getBorderMarginWidth() {
		return border_margin_width;
	}


	public int getBorderMarginHeight() {
		return border_margin_height;
	}


	/**
	 * Abstract because different boxes will use different info.
	 */
	public abstract String getInfoText();


	public void focusLost( FocusEvent e ) {
		repaint();
	}


	public void focusGained( FocusEvent e ) {
		repaint();
	}


	protected int stringWidth( FontMetrics fm, String str ) {
		return GraphicsUtil.stringWidth( fm, str, string_pad_factor );
	}


	public boolean imageUpdate( Image img, int infoflags, int x, int y, 
			int width, int height ) {
		// Repaint once the image has fully loaded; returning false stops further updates after it
		// completes or fails.
		if ( ( infoflags & ImageObserver.ALLBITS ) != 0 )
			repaint();
		if ( ( infoflags & ImageObserver.ERROR ) != 0  ) {
			if ( VoBug.DEBUGTEST )
				VoBug.test( "VStorageBox:: Failed in loading image "+img );
		}
		return ( infoflags  & (ImageObserver.ERROR | ImageObserver.ALLBITS)) == 0;
	}

	/** *************************************************
        Everything below this point is part of the PreferenceListener handling
    	************************************************* */

	/** Empty method; may be implemented by child classes if needed.
     */
    public void updatePreferences( PreferenceEvent pe ) {
    }

	/** Implementation of the PreferenceListener.preferenceChanged method.
         Updates the fonts and colors used in this class.
     */
    public void preferenceChanged( PreferenceEvent pe ) {
		// Other event types are ignored; updatePreferences is a separate hook that does nothing.
		if (pe instanceof ColorEvent)
			setColors( pe.getPreferenceName(), ((ColorEvent)pe).getColorValue() );
		else if (pe instanceof FontEvent)
			setFonts( pe.getPreferenceName(), ((FontEvent)pe).getFontValue() );
    }

	/** Implementation of the PreferenceListener method; does nothing.
	 */
	public void preferenceAdded( PreferenceEvent pe ) {}

	/** Implementation of the PreferenceListener method; does nothing.
	 */
	public void preferenceRemoved( PreferenceEvent pe ) {  }


	public void cleanup() {
		// Only the focus listener added in buildStorageBox is removed.
		removeFocusListener( this );
	}

}
