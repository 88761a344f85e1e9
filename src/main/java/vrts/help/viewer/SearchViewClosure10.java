package vrts.help.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes the focus the search view receives on to its search text field.
 */
class SearchViewClosure10 extends FocusAdapter
{
	private final SearchView view;

	SearchViewClosure10(SearchView view)
	{
		this.view = view;
	}

	public void focusGained(FocusEvent fe)
	{
		if (view.m_searchText != null)
			view.m_searchText.requestFocus();
	}
}
