/*
 * Client extension entry point that wires the search feature into the host application. init must
 * run first: it builds the common, menu and toolbar handlers and fills SearchCommon's locale,
 * resource bundle, comparator factory and table view, which SearchAction and the customizers read.
 * The handler getters return the same objects regardless of the selected data.
 */
package vrts.search;

import java.util.Enumeration;
import java.util.Locale;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.util.resource.VLocalizedResource;

public class SearchEntryPoint extends ClientExtensionAdapter
{
	SearchCommon common;
	SearchMenuCustomizer menuCustomizer;
	SearchToolbarCustomizer toolbarCustomizer;

	public void init(Environment environment)
	{
		common = new SearchCommon();
		menuCustomizer = new SearchMenuCustomizer();
		toolbarCustomizer = new SearchToolbarCustomizer();

		SearchCommon.locale = Locale.getDefault();
		SearchCommon.resource = new VLocalizedResource(SearchCommon.locale, "SearchResourceBundle",
				this.getClass().getClassLoader());
		SearchCommon.comparators = new ComparatorFactory();
		SearchCommon.tableView = new SearchTableView();
	}

	public ICommon getCommonHandler()
	{
		return common;
	}

	public IMenuCustomizer getMenuHandler(IData selectedData)
	{
		return menuCustomizer;
	}

	public IToolBarCustomizer getToolBarHandler(IData selectedData)
	{
		return toolbarCustomizer;
	}

	public String getId()
	{
		return "SearchExtension";
	}

	/**
	 * For each view already in the store that is a SearchTableView, the shared table view is
	 * added, so it can be added once per such view.
	 */
	public void updateViews(IData data, IViewStore viewStore)
	{
		Enumeration views = viewStore.getViews();
		while (views.hasMoreElements())
		{
			IView view = (IView) views.nextElement();
			if (view instanceof SearchTableView)
			{
				viewStore.add(SearchCommon.tableView);
			}
		} // while
	}
}
