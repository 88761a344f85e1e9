/*
 * Provides a container view that takes no space and paints nothing: isDisplayableView returns
 * false, both spans are 0, and layout places it at the given point with zero size, ignoring width
 * and layout info.
 */
package horst.webwindow;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

public class InvisibleView extends ContainerView {
    public InvisibleView(Element elem, View parent, Document doc, 
                         TextAtts text, HTMLPane pane)
    {
        super(elem, parent, doc, text, pane);
    }

    protected boolean isDisplayableView()
    {
        return false;
    }

    public void paint(Graphics g, Shape s)
    {
    }

    protected int getMinimumSpan(int axis)
    {
        return 0;
    }

    protected int getPreferredSpan(int axis)
    {
        return 0;
    }
    
    protected Rectangle layout(int x, int y, int w, LayoutInfo li)
    {
        m_bounds.setBounds(x, y, 0, 0);
        return m_bounds;
    }
}
