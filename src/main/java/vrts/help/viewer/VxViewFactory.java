package vrts.help.viewer;

import horst.webwindow.Document;
import horst.webwindow.Element;
import horst.webwindow.HTMLPane;
import horst.webwindow.TextAtts;
import horst.webwindow.View;
import horst.webwindow.ViewFactory;
import horst.webwindow.parser.HTMLDefs;

/**
 * The viewer's views: images are drawn by VxImageView, which marks a focused image with a dotted
 * box; every other element keeps the renderer's own view.
 */
class VxViewFactory implements ViewFactory
{
	public View createView(Element elem, View parent, Document doc, TextAtts textAtts, HTMLPane pane)
	{
		if (elem.isType(HTMLDefs.IMG))
			return new VxImageView(elem, parent, doc, textAtts, pane);
		// Null is the signal to use the renderer's own view. Any non-null view would replace it
		// for that element.
		return null;
	}
}
