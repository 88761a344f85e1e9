package vrts.help.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a row of the search results shows its topic.
 */
class SearchViewClosure6 extends MouseAdapter
{
	private final SearchView view;

	SearchViewClosure6(SearchView view)
	{
		this.view = view;
	}

	public void mouseClicked(MouseEvent me)
	{
		if (me.getClickCount() == 2 && view.m_resultTable.getSelectedRow() != -1)
			view.displaySelectedTopic();
	}
}
