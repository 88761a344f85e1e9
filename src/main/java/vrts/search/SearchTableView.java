package vrts.search;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;

/**
 * The search window's result table: an ISIS table whose rows are the objects in
 * SearchCommon.results. It changes only when a search (or clearing) calls refresh, not when the
 * user selects another object in the tree.
 */
public class SearchTableView extends ISISTableView
{
	public void objectSelected(OBGUIViewEvent evt)
	{}

	/** Shows SearchCommon.results; no results empties the table. */
	public void refresh()
	{
		Vector results = SearchCommon.results;
		// Null and empty results are handled alike: both clear the table and skip the base
		// refresh.
		if (results == null || results.size() == 0)
		{
			clearTable();
			return;
		}
		// the table is built for the first result; its rows are all the results (makeRowVector)
		m_currentSelectedObject = (IData) results.elementAt(0);
		super.refresh();
	}

	protected Vector makeRowVector(IData parent)
	{
		// A copy, so later changes to SearchCommon.results do not alter these rows.
		return new Vector(SearchCommon.results);
	}
}
