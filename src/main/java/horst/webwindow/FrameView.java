/*
 * View subclass that adds nothing and passes every constructor argument to View.
 */
package horst.webwindow;

public class FrameView extends View
{
	public FrameView(Element elem, View parent, Document doc, TextAtts ta, HTMLPane hr)
	{
		super(elem, parent, doc, ta, hr);
	}
}
