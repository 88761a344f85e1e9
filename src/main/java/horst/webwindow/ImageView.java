/*
 * Lays out and paints an inline image element. initFromAtts reads alignment, spacing, border,
 * size, alt text and source URL from the element's attributes, and takes the image from the shared
 * HTMLPane image cache when the URL is already there. Otherwise loadResources fetches it through
 * the pane's security handler, either progressively with this view as ImageObserver or by blocking
 * on a MediaTracker. imageUpdate then records the natural size, triggers relayout and caches fully
 * loaded images. paint draws the image with its border, or a placeholder box with an icon and alt
 * or "Loading..." text.
 */
package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;
import java.util.Hashtable;

public class ImageView extends View implements ImageObserver, Runnable
{
    Image m_image;
    /**
     * Left plus right insets plus the border on both sides; getPreferredSpan adds this to the
     * image width (m_vertInsets is the vertical counterpart).
     */
    int m_horzInsets;
    int m_vertInsets;
    /**
     * -1 means neither an attribute nor the loaded image has given a size yet; loadResources and
     * imageUpdate fill in only fields still at -1.
     */
    int m_width;
    int m_height;
    int m_altWidth;
    int m_borderSize;
    String m_alt;
    /**
     * True once some pixels can be drawn; until then paint shows the placeholder box instead of
     * the image.
     */
    boolean m_bHavePixels = false;
    Color m_borderColor;
    /**
     * Shared by all image views and created on first use in initFromAtts; used for both measuring
     * and drawing the alt text.
     */
    static Font m_altFont;
    static int ICON_DRAWING_SIZE = 15;
    
    Rectangle borderRect = new Rectangle();
    
    Hashtable m_atts;
    /**
     * Set by initFromAtts and cleared when loadResources finishes; paint draws the missing-image
     * icon only when this is false.
     */
    boolean m_bLoading;
    String m_urlStr;
    URL m_url;
    
    public ImageView(Element elem, View parent, Document doc,
                     TextAtts textAtts, HTMLPane pane)
    {
        super(elem, parent, doc, textAtts, pane);
        initFromAtts();
    }

    protected void setToNewState(Element elem, View parent, Document doc,
                                 TextAtts textAtts, HTMLPane pane)                                 
    {
        // Reuses this view for another element, so all attribute-derived state is read again.
        initializeVariables(elem, parent, doc, textAtts, pane);
        initFromAtts();
    }

    protected void initFromAtts()
    {
        m_bLoading = true;
        Hashtable atts = m_elem.getAttributes();
        m_atts = (Hashtable)atts.clone();
        // Alignment defaults to -1 when ALIGN is absent; isFloater treats 0 and 2 as floating.
        m_alignment = UtilBase.setAlignmentProperty(false, -1, HTMLAttributes.ALIGN, atts);

        String isMap = (String)m_atts.get(HTMLAttributes.IMAGECONTENT);
        
        // Floating images get fixed 2-pixel side insets, and HSPACE and VSPACE are ignored for
        // them.
        if( isFloater() )
            setInsets(0, 2, 0, 2);
        else {
            setInsets(0, 0, 0, 0);
            m_insets.left = m_insets.right =
                UtilBase.setIntegerProperty(0, HTMLAttributes.HSPACE, atts);
            m_insets.top = m_insets.bottom =
                UtilBase.setIntegerProperty(0, HTMLAttributes.VSPACE, atts);
        }
            
        m_borderColor = UtilBase.setColorProperty(Color.black, "color", atts);
        m_alt = (String)m_atts.get(HTMLAttributes.ALT);
        m_altWidth = 0;
        
        if (m_altFont == null) {
            m_altFont = new Font("Dialog", Font.ITALIC, 10);    
        }
                
        if( m_alt != null )
            m_altWidth = Toolkit.getDefaultToolkit().getFontMetrics(m_altFont).stringWidth(m_alt);
        
        m_width = UtilBase.setIntegerProperty(-1, HTMLAttributes.WIDTH, atts);
        m_height = UtilBase.setIntegerProperty(-1, HTMLAttributes.HEIGHT, atts);
        m_borderSize = UtilBase.setIntegerProperty(-1, HTMLAttributes.BORDER, atts);
        
        // Without a BORDER attribute, links get a 2-pixel border and other images none. Example: a
        // link with HSPACE 3 gives m_horzInsets = 3 + 3 + 2*2 = 10.
        if (m_borderSize == -1)
            m_borderSize = isLink() ? 2 : 0;
        
        m_horzInsets = m_insets.left + m_insets.right + 2*m_borderSize;
        m_vertInsets = m_insets.top + m_insets.bottom + 2*m_borderSize;
        m_url = null;
        String isrc = (String)m_atts.get(HTMLAttributes.SRC);
        if (isrc != null && isrc.length() > 0)
        {
            m_url = Util.getURL(m_doc.m_baseURL, isrc);
            if (m_url != null)
            {
                m_urlStr = m_url.toString();
                ImageCache cache = HTMLPane.m_imageCache;
                // On a cache hit the image is ready to draw, and loadResources will skip fetching
                // because m_image is already set.
                if (cache.containsImage(m_urlStr))
                {
                    m_image = cache.getImage(m_urlStr);
                    m_bHavePixels = true;
                    m_pane.repaint();
                }
            }
        }
    }

    protected boolean isLink()
    {
        return m_href != null;
    }
    
    protected void loadResources()
    {        
        // Does nothing when image loading is off or an image is already held, but m_bLoading is
        // cleared in every path so paint can show the missing-image icon.
        if (getHTMLPane().getLoadImages() && m_image == null)
        {
            if (m_url != null)
            {
                boolean bUsingCache = false;
                ImageCache cache = HTMLPane.m_imageCache;
                m_urlStr = m_url.toString();
                
                // Checked again because another view may have cached the same URL since
                // initFromAtts ran.
                if ((bUsingCache = cache.containsImage(m_urlStr)) == true)
                {
                    m_image = cache.getImage(m_urlStr);
                    m_bHavePixels = true;
                    m_pane.repaint();
                }
                else
                {
                    m_image = m_pane.getSecurityHandler().getImage(m_url);
                }
                
                if (m_image != null && !bUsingCache)
                {
                    // prepareImage starts an asynchronous load and returns true only if the image
                    // is already fully prepared; later progress reaches imageUpdate. With both
                    // sizes given, the image is prepared at that scaled size.
                    if (m_pane.m_props.m_bProgressiveImageDisplay)
                    {
                        if (m_height > 0 && m_width > 0)
                        {
                            m_bHavePixels =
                                Toolkit.getDefaultToolkit().prepareImage(m_image, m_width, m_height, this);
                        }
                        else
                        {
                            m_bHavePixels =
                                Toolkit.getDefaultToolkit().prepareImage(m_image, -1, -1, this);
                            // When the image is already complete, imageUpdate may report nothing
                            // further, so the preferred size is set here from the natural size.
                            if (m_bHavePixels)
                            {
                                m_prefWidth  = Math.max(m_image.getWidth(null), 0)  + m_horzInsets;
                                m_prefHeight = Math.max(m_image.getHeight(null), 0) + m_vertInsets;
                            }
                        }
                    }
                    else
                    {
                        // Blocking path: waitForID holds the calling thread until the image has
                        // loaded or failed, then fills in unspecified sizes, caches the image and
                        // forces relayout.
                        MediaTracker tracker = new MediaTracker(m_pane);

                        try
                        {
                            if (m_height > 0 && m_width > 0)
                                tracker.addImage(m_image, 0, m_width, m_height);
                            else
                                tracker.addImage(m_image, 0);
                            
                            tracker.waitForID(0);
                            m_bHavePixels = !tracker.isErrorAny();
                            if (m_bHavePixels)
                            {
                                if (m_width == -1)
                                    m_width = m_image.getWidth(null);
        
                                if (m_height == -1)
                                    m_height = m_image.getHeight(null);
         
                                cache.cacheImage(m_urlStr, m_image);
                                invalidate();
                                forceLayout();
                                m_pane.repaint();
                            }
                            else
                            {
                                // On a load error the image is dropped, so paint shows the
                                // placeholder and the missing-image icon.
                                m_image = null;
                            }
                        }
                        catch (InterruptedException ex)
                        {
                            m_image = null;
                        }
                    }
                }
            }
            
            m_bLoading=false;
        }
        else
        {
            m_bLoading=false;
        }
    }

    protected String getToolTipText()
    {
        return (m_alt != null) ? m_alt : "";
    }
    
    protected void dereference()
    {
        super.dereference();
        // Flushes the image's pixel data; the image may be the same object that the shared cache
        // holds.
        flushResources();
    }

    protected void flushResources()
    {
        if (m_image != null)
        {
            m_image.flush();
            m_image = null;
        }
    }

    protected boolean isFloater()
    {
        return m_alignment == 0 || m_alignment == 2;
    }

    protected boolean isContainerView()
    {
        return false;
    }

    protected void paintFocusBox(Graphics g, Rectangle rect)
    {
        if (m_elem != null)
        {
            if (m_elem.hasFocus())
                UtilBase.drawFocusBorder(g, m_bounds);
        }
    }
    
    public void paint(Graphics g, Rectangle rect)
    {
        // Skips all drawing when the view lies outside the area being repainted.
        if (!m_bounds.intersects(rect))
            return;
        
        // Content area inside insets and border. Example: bounds 100 wide, no insets, border 2
        // gives x = bounds.x + 2 and w = 96.
        int x = m_bounds.x + m_insets.left + m_borderSize;
        int y = m_bounds.y + m_insets.top + m_borderSize;
        int w = m_bounds.width  - m_insets.left - m_insets.right - 2*m_borderSize;
        int h = m_bounds.height - m_insets.top - m_insets.bottom - 2*m_borderSize;
        
        if (m_image != null && m_bHavePixels)
        {
            g.drawImage(m_image, x, y, w, h, this);
            if( m_borderSize > 0 )
            {
                g.setColor(isLink() ? m_doc.m_linkColor : m_doc.m_textColor);
                // Draws the border as nested 1-pixel rectangles, ring k lying k pixels outside the
                // image. Example: border 2 draws one rectangle at x-1 with width w+1 and one at
                // x-2 with width w+3.
                for (int border = 1; border <= m_borderSize; border++) {
                    g.drawRect(x-border, y-border, (w-1)+border+border, (h-1)+border+border);
                }
            }
        }
        else
        {
            // Placeholder path, used while the image has no pixels or after it failed or was never
            // fetched.
            int BORDER = 1;
            
            borderRect.x = m_bounds.x + m_insets.left;
            borderRect.y = m_bounds.y + m_insets.top;
            borderRect.width  = Math.max(0,
                                          m_bounds.width - m_insets.left -
                                          m_insets.right - BORDER);
            
            borderRect.height = Math.max(0,
                                         m_bounds.height - m_insets.top -
                                         m_insets.bottom - BORDER);

            // A pending image gets a plain black box; a missing image gets the border drawn by
            // UtilBase.drawBorder.
            if( m_image != null ) {
                g.setColor(Color.black);
                g.drawRect(borderRect.x, borderRect.y, borderRect.width, borderRect.height);
            }
            else {
                UtilBase.drawBorder(g, borderRect);        
            }
            
            int offsetX = 0;
            int borderSz = 5;
            int borderSz2 = 2*borderSz;
            // The icon appears only after loading ended without an image, and only when both sides
            // exceed 25 pixels (15 plus 5 on each side); the text then starts 25 pixels to the
            // right.
            if( !m_bLoading && m_image == null &&
                m_bounds.width > (ICON_DRAWING_SIZE + borderSz2) &&
                m_bounds.height > (ICON_DRAWING_SIZE + borderSz2) ) {
                drawMissingImageIcon(g, x + borderSz, y + borderSz, ICON_DRAWING_SIZE, ICON_DRAWING_SIZE);
                offsetX = (borderSz2 + ICON_DRAWING_SIZE);
            }
            
            // Text is the alt text for a missing image, "Loading..." for a pending one, and
            // otherwise empty, which skips drawing below.
            String s = "";
            if( m_image == null && m_alt != null )
                s = m_alt;
            else if( m_image != null )
                s = "Loading...";

            FontMetrics fmetrics = Toolkit.getDefaultToolkit().getFontMetrics(m_altFont);
            int strWidth = fmetrics.stringWidth(s);
            
            // Text is drawn only if it fits in both directions. Its baseline sits half the spare
            // height plus half the font height below the top, which roughly centres it vertically.
            int avaiableWidth = m_bounds.width - 2*BORDER - m_insets.left - m_insets.right - offsetX - strWidth;
            int avaiableHeight = m_bounds.height - 2*BORDER - m_insets.top - m_insets.bottom - fmetrics.getHeight();
            
            if( avaiableWidth > 0 && avaiableHeight > 0 && s.length() > 0 ) {
                Font currFont = g.getFont();
                g.setFont(m_altFont);

                Color prevColor = g.getColor();
                g.setColor(m_doc.m_textColor);
                g.drawString(s, 
                    m_bounds.x + BORDER + m_insets.left + offsetX, 
                    m_bounds.y + BORDER + m_insets.top + avaiableHeight / 2 + fmetrics.getHeight() / 2 );

                g.setColor(prevColor);
                g.setFont(currFont);
            }
        }
        paintFocusBox(g, rect);
    }

    /**
     * Draws a bevelled 15-pixel square, light on the top and left edges and darker on the bottom
     * and right, with a small red cross in its centre. The cross is built from short lines in a
     * 5-pixel area offset by (15 - 5) / 2 = 5.
     */
    void drawMissingImageIcon(Graphics g, int originX, int originY, int iconWidth, int iconHeight)
    {
        int icon_size = 15;
        Color bg_color = Color.decode("#dcdcdc");
        Color shadow_color = bg_color.darker().darker();
        
        // Centres the square within the requested icon area; with the 15-by-15 size paint passes,
        // the offset is 0.
        int x = (iconWidth - icon_size) / 2;
        int y = (iconHeight - icon_size) / 2;
    
        g.setColor(bg_color);
        g.drawLine(originX + x, originY + y, originX + x + icon_size, originY + y);
        g.drawLine(originX + x, originY + y, originX + x, originY + y + icon_size);

        g.setColor(shadow_color);
        g.drawLine(originX + x, originY + y + icon_size, originX + x + icon_size, originY + y + icon_size);
        g.drawLine(originX + x + icon_size, originY + y, originX + x + icon_size, originY + y + icon_size);
    
        g.setColor(Color.red);

        x = (icon_size - 5) / 2;
        y = (icon_size - 5) / 2;
        int minx = originX + x + (iconWidth - icon_size) / 2;
        int miny = originY + y + (iconHeight - icon_size) / 2;
    
        g.drawLine(minx + 0, miny + 0, minx + 1, miny + 0);
        g.drawLine(minx + 4, miny + 0, minx + 5, miny + 0);
        g.drawLine(minx + 1, miny + 1, minx + 4, miny + 1);
        g.drawLine(minx + 2, miny + 2, minx + 3, miny + 2);
        g.drawLine(minx + 1, miny + 3, minx + 4, miny + 3);
        g.drawLine(minx + 0, miny + 4, minx + 1, miny + 4);
        g.drawLine(minx + 4, miny + 4, minx + 5, miny + 4);
    }

    /**
     * Follows the ImageObserver contract: returning false stops further updates for this image. On
     * error or abort the image is dropped so paint shows the placeholder.
     */
    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
    {
        if (m_image == null)
            return false;
        
        if ((flags & (ERROR|ABORT)) != 0)
        {
            m_image = null;
            return false;
        }
        
        boolean bExtents = false;
        
        // The reported size is used only where no attribute fixed it (field still -1).
        if ((flags & HEIGHT) != 0 && m_height == -1)
        {
            m_height = h;
            bExtents = true;
        }
        
        if ((flags & WIDTH) != 0 && m_width == -1)
        {
            m_width = w;
            bExtents = true;
        }
        
        if (bExtents)
        {
            //---- Applets relayout right away; otherwise the relayout
            //---- is deferred to the event thread.
            if (m_pane.m_props.m_bIsApplet)
            {
                invalidate();
                forceLayout();
            }
            else
            {
                Util.invokeLater(this);
            }

            // Returns before the pixel flags are examined, so pixel progress carried in the same
            // call does not set m_bHavePixels.
            return true;
        }
        
        if ((flags & (SOMEBITS|FRAMEBITS|ALLBITS)) != 0)
        {
            // A fully loaded image is added to the shared cache once; the containsImage check
            // prevents repeated inserts from later frames.
            if ((flags & ALLBITS) != 0 && !HTMLPane.m_imageCache.containsImage(m_urlStr) )
            {
                HTMLPane.m_imageCache.cacheImage(m_urlStr, m_image);
                m_pane.repaint();
            }
            
            m_bHavePixels = true;
        }
        
        return true;
    }

    /**
     * Runs the relayout that imageUpdate defers through Util.invokeLater.
     */
    public void run()
    {
        invalidate();
        forceLayout();
    }
    
    protected int getMinimumSpan(int axis)
    {
        // The minimum span equals the preferred span, so an image is never shrunk below its size.
        return getPreferredSpan(axis);
    }

    // axis 0 is the height, axis 1 the width
    protected int getPreferredSpan(int axis)
    {
        // An explicit size or the icon fallback is stored in m_prefHeight and reused. A height
        // taken from a held image is recomputed on each call, so it follows the image as it loads.
        // Example: no height and no image with m_vertInsets 0 gives 15.
        switch (axis)
        {
            case 0:
                if (m_prefHeight != -1)
                    return m_prefHeight;
                
                if (m_height > 0)
                {
                    m_prefHeight = m_height + m_vertInsets;
                }
                else
                {
                    if (m_image != null)
                        return Math.max(m_image.getHeight(null), 0) + m_vertInsets;

                    m_prefHeight = ICON_DRAWING_SIZE + m_vertInsets;
                }
                
                return m_prefHeight;
            
            case 1:
                if (m_prefWidth != -1)
                    return m_prefWidth;
                
                if (m_width > 0)
                {
                    m_prefWidth = m_width + m_horzInsets;
                }
                else
                {
                    if (m_image != null)
                        return Math.max(m_image.getWidth(null), 0) + m_horzInsets;

                    // The fallback width leaves room for the alt text next to the icon. Example:
                    // alt text 40 pixels wide and m_horzInsets 4 give 15 + 40 + 4 = 59.
                    m_prefWidth = ICON_DRAWING_SIZE + m_altWidth + m_horzInsets;
                }
                
                return m_prefWidth;
        }
        
        // Any other axis value gets 30.
        return 30;
    }

    protected Rectangle layout(int x, int y, int w, LayoutInfo li)
    {
        // Ignores the available width and layout info; the view is placed at (x, y) with its
        // preferred width and height.
        setBounds(x, y, getPreferredSpan(1), getPreferredSpan(0));
        
        return m_bounds;
    }
}
