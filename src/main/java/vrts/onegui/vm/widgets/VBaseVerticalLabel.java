/*
 * Draws a text label turned on its side. The text is rendered into an offscreen image, rotated,
 * made transparent against the background colour and scaled into place. Each setter marks the
 * cached rotated image stale through the change flag, so the next paint rebuilds it. measure,
 * which runs from addNotify, and paint both compute a size whose width comes from the font height
 * and whose height comes from the text width plus margins. cleanup releases the references the
 * label holds.
 */
package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.FilteredImageSource;

import javax.swing.JPanel;

import vrts.onegui.util.VoBug;
import vrts.onegui.vm.image.VImageUtil;
import vrts.onegui.vm.image.VTransparentFilter;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;

public class VBaseVerticalLabel extends JPanel implements VCleanup

{
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;

    /**
     * Rebuilt on every paint from the current background colour.
     */
    private VTransparentFilter tif = null;

    protected int marginWidth = 3;
    protected int marginHeight = 3;
    protected int alignment = CENTER;
    protected String text;
    protected Color background;
    protected Color foreground;
    protected Font font;



    // size of the rotated image;
    // default size set to 0,0 because we don't know it yet,
    // the size is changed in paint()
    private Dimension size = new Dimension(0,0);

    /**
     * Used in paint to load the filtered image and check whether it is complete before drawing it.
     */
    private MediaTracker tracker = new MediaTracker (this); // for tif
    /**
     * True whenever text, colours, font, margins or size change; paint rebuilds rotated only while
     * it is true, then clears it.
     */
    private boolean change = true; //change image
    /**
     * Cached rotated image, reused by paint until change is set again.
     */
    Image rotated = null;

    public void setMargins(int xmargin, int ymargin) 
    {
	change = true;
	marginWidth = xmargin;
	marginHeight = ymargin;
	this.repaint();
    }

    public void setMarginWidth(int margin) 
    {
	change = true;
	marginWidth = margin;
	this.repaint();
    }

    public void setMarginHeight(int margin) 
    {
	change = true;
	marginHeight = margin;
	this.repaint();
    }

    public void setBackground(Color c) 
    {
	change = true;
	background = c;
	super.setBackground(c);
	this.repaint();
    }


    public void setForeground(Color c) 
    {
	change = true;
	foreground = c;
	super.setForeground(c);
	this.repaint();
    }

    public void setFont(Font f) 
    {
	change = true;
	font = f;
	super.setFont(f);
	this.repaint();
    }


    public void setLabel(String text)
    {
 	setText(text);
    }

    public void setText(String newText) 
    {
	change = true;
	text = newText;
	this.repaint();
    }


    /**
     * Runs from addNotify, once the component has a peer; if no font metrics are available yet it
     * returns and leaves size unchanged.
     */
    protected void measure() 
    {
	FontMetrics	fontMetrics = getFontMetrics (font);

	if (fontMetrics == null) {
	    VoBug.test("measure: no font metrics yet");
	    return;
	}

	int h = fontMetrics.getHeight();
	int adv = fontMetrics.getMaxAdvance();
	if (adv == -1)
	    adv = 0;
	int	w = adv + fontMetrics.stringWidth(text);
	// Example: font height 12, max advance 10, text width 50 and margins of 3 give a size 12+6 =
	// 18 wide and 10+50+6 = 66 tall.
	size.width = h + (2*marginHeight);
	size.height = w + (2*marginWidth);
	super.setSize(size);

    }

    public void update(Graphics g)
    {
	// Painting directly, without first clearing the background, keeps the default update from
	// filling it.
	paint(g);
    }

    /**
     * Recomputes size as measure does, because text, font or margins may have changed since the
     * component was added.
     */
    public void paint(Graphics g) 
    {
	FontMetrics fontMetrics = g.getFontMetrics (font);

	int h = fontMetrics.getHeight();

	int adv = fontMetrics.getMaxAdvance();
	if (adv == -1)
	    adv = 0;
	int w = adv +fontMetrics.stringWidth(text);
	size.width = h + (2*marginHeight);
	size.height = w + (2*marginWidth);
	super.setSize(size);
	

	tif = new 
	    VTransparentFilter (background);

	Image img = null;
	if (change) 
        {
	    // Horizontal image w by h with the text drawn at its baseline: h minus 1 minus the
	    // descent, offset by marginWidth.
	    img = createImage(w,h);
	    Graphics gg = img.getGraphics();
	    gg.setColor (background);
	    gg.fillRect (0,0,w,h);
	    gg.setColor(foreground);
	    gg.drawString (text, marginWidth, h -1 -fontMetrics.getDescent());
	    rotated = VImageUtil.rotateImageMinus90(this,img);
	    change = false;
	}
	// make the background of the rotated image transparent
	Image i = createImage(new FilteredImageSource (rotated.getSource(),tif));
	
	tracker.addImage(i,0);
	// Passing true starts loading; if the image is not yet complete nothing is drawn on this pass.
	int status = tracker.statusID (0,true);
	if ((status & MediaTracker.COMPLETE) != 0)
        {
	    // Destination is h wide and w tall, the rotated image's swapped dimensions, inset by both
	    // margins.
	    g.drawImage (i,marginWidth, marginHeight, h, w, this);
        }
	tracker.removeImage(i,0);
   }


    public void addNotify()
    {
	super.addNotify();
	// Measured here because getFontMetrics needs the component to be displayable.
	measure();
    }


  public void setSize(Dimension d)
    {
	change = true;
	// The stored Dimension is replaced, but the next paint recalculates size from the text and
	// font.
	size = d;
	this.repaint();
    }

    public Dimension getSize() 
    {
	// Returns the internal size object itself, which the preferred and minimum size getters also
	// return.
	return size;
    }
    public Dimension getPreferredSize()
    {
	return getSize();

    }
    public Dimension getMinimumSize()
    {
	return getSize();
    }

    public void cleanup()
    {
        tif = null;
        text = null;
        background = null;
        foreground = null;
        size = null;
        tracker = null;
    }

    public VBaseVerticalLabel()
    {
	// An empty label, centred with 3-pixel margins.
	this("");
    }

  public VBaseVerticalLabel(String text)
    {
	this(text,CENTER, 3, 3);
    }

    public VBaseVerticalLabel(String text, 
	int xmargin, int ymargin)
    {
	this(text,CENTER, xmargin, ymargin);
    }

    public VBaseVerticalLabel(String text, 
	int align, 
	int xmargin, 
	int ymargin)
    {
	// Colours and font are read from the VGuiGlobals.vup table at construction and cast, so those
	// entries must hold a Color and a Font.
	background = (Color)VGuiGlobals.vup.get ("background");
	foreground = (Color)VGuiGlobals.vup.get ("foreground");
	font = (Font)VGuiGlobals.vup.get ("systemFont");

	this.text = text;
	marginWidth = xmargin;
	marginHeight = ymargin;
	setFont(font);
	alignment = align;
    }

    public VBaseVerticalLabel(String text, int align)
    {
	this(text,align, 3, 3);
    }
}
