/*
 * Represents a single non-breaking space. It reports itself as a no-break space and sizes itself
 * from its font: one space wide and one ascent tall. Both sizes are cached on first use, and the
 * minimum spans equal the preferred ones.
 */
package horst.webwindow;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/** 
 *  Non-breaking space view. This is essentially a placeholder for moving space characters
 *  around during document layout if required.
 */

public class NBSPView extends View{
    
    Font m_font;

    public NBSPView (Element elem, View parent, Document doc, TextAtts atts, 
                      HTMLPane pane) {
        super(elem, parent, doc, atts, pane);
        m_font = atts.m_font;
    }

    protected boolean isNoBreakSpace(){
        return true; 
    }

    FontMetrics getFontMetrics(){
        return Toolkit.getDefaultToolkit().getFontMetrics(m_font);
    }
    
    protected Rectangle layout(int x, int y, int axis, LayoutInfo floaters){
        // Axis 1 gives the width and axis 0 the height; the floaters are ignored.
        m_bounds.setBounds(x, y, getPreferredSpan(1), getPreferredSpan(0));
        return m_bounds;  
    }
    
    /**
     * Invalidates every ancestor up to the root. This view's own cached spans are left as they
     * are.
     */
    protected void invalidate(){
        View csr = m_parent;
        while (csr != null){
            csr.invalidate();
            csr = csr.m_parent;
        }
    }
    
    /**
     * -1 marks a span that has not been measured yet. The first request measures it from the font
     * and also stores it as the minimum span.
     */
    protected int getPreferredSpan(int axis){
        switch (axis){
            case 0:
                if (m_prefHeight == -1){
                    m_prefHeight = getFontMetrics().getAscent();
                    m_minHeight = m_prefHeight; 
                }
                return m_prefHeight;
            case 1: 
                if (m_prefWidth == -1){
                    m_prefWidth = getFontMetrics().stringWidth(" ");
                    m_minWidth = m_prefWidth; 
                }
                return m_prefWidth;
            default: return 0;
        }
    }
    
    protected int getMinimumSpan(int axis){
        return getPreferredSpan(axis);
    }


}
