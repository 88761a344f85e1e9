/*
 * Image view for the HTML pane that draws a dotted black rectangle around the image while its
 * element has focus, and otherwise draws no focus outline.
 */
package vrts.help.viewer;

import horst.webwindow.Document;
import horst.webwindow.Element;
import horst.webwindow.HTMLPane;
import horst.webwindow.ImageView;
import horst.webwindow.TextAtts;
import horst.webwindow.UtilBase;
import horst.webwindow.View;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class VxImageView extends ImageView
{
	public VxImageView( Element elem, View parent, Document d,
			  TextAtts txtAttrs, HTMLPane pane)
	{
		super( elem, parent, d, txtAttrs, pane );
	}

	/**
	 * Override base class method to draw a dotted focus rectangle
	 */

	protected void paintFocusBox(Graphics g, Rectangle bounds)
	{
		g.setColor(Color.black);
        	Element curEl = m_elem;
        	// The outline uses the view's own m_bounds, not the bounds argument.
        	if (curEl != null && curEl.hasFocus())
          		UtilBase.drawDottedRectangle(g, m_bounds.x, m_bounds.y, m_bounds.width, m_bounds.height );
       
	}


}
