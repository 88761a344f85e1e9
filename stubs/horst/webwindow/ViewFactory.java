// Stand-in for the missing horst.webwindow view factory type taken by HTMLPane.setViewFactory.
package horst.webwindow;

/**
 * Creates the view for an element; may return null to leave the element to the default views.
 */
public interface ViewFactory
{
	public View createView(Element elem, View parent, Document doc, TextAtts textAtts, HTMLPane pane);
}
