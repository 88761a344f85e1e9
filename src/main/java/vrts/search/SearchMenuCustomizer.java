/*
 * Adds a search entry to the main menu bar and to popup menus, passing each SearchAction the
 * system object derived from the selection. The entry is enabled only when at least one search
 * type is registered.
 */
package vrts.search;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.onegui.util.MnemonicUtil;

public class SearchMenuCustomizer extends MenuCustomizerAdapter
{
	public IData object;

	public void update(IData selectedObject, JMenuBar menu)
	{
		object = SearchCommon.getSystemObject(selectedObject);
		// The search entry goes into the menu at index 1 of the bar.
		JMenu menuActions = menu.getMenu(1);

		JMenuItem itemSearch = menuActions.add(new SearchAction(object, SearchCommon.images.SEARCH));
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SEARCH_REPORT_ID"),
				itemSearch);
		menuActions.add(itemSearch);
		itemSearch.setEnabled(SearchCommon.canSearch());

	}

	public void updatePopupMenu(IData selectedObject, JPopupMenu menu)
	{
		object = SearchCommon.getSystemObject(selectedObject);

		// The popup entry is added only when the selected object is a VRTS_SystemGroup.
		if (selectedObject.isA("VRTS_SystemGroup") == true)
		{
			//add a search item to the menu...
			JMenuItem itemSearch = menu.add(new SearchAction(object, SearchCommon.images.SEARCH));
			itemSearch.setMnemonic(SearchCommon.resource.getMnemonic("SEARCH_REPORT_ID"));
			menu.add(itemSearch);
			itemSearch.setEnabled(SearchCommon.canSearch());
		}

	}
}
