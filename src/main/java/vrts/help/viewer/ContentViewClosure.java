package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes the focus the content view receives on to its tree.
 */
class ContentViewClosure extends FocusAdapter
{
	private final ContentView view;

	ContentViewClosure(ContentView view)
	{
		this.view = view;
	}

	public void focusGained(FocusEvent fe)
	{
		if (view.m_contentTree != null)
			view.m_contentTree.requestFocus();
	}
}
