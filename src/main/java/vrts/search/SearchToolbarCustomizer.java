/*
 * Adds a search action to the first tool bar of the given area. The action is bound to the system
 * object that SearchCommon finds for the data and is enabled only when SearchCommon.canSearch
 * allows it.
 */
package vrts.search;

import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

public class SearchToolbarCustomizer extends ToolBarCustomizerAdapter {
    public void update(final IData data, final IToolBarArea toolBarArea) {
        // Null data, a null area or an area whose tool bar list is null leaves the tool bars
        // unchanged.
        if (data == null) {
            return;
        }
        if (toolBarArea != null && toolBarArea.getToolBars() != null) {
            final IData systemObject = SearchCommon.getSystemObject(data);
            final SearchAction action = new SearchAction(systemObject, SearchCommon.images.SEARCH);
            ((JToolBar)toolBarArea.getToolBars().elementAt(0)).add(action).setEnabled(SearchCommon.canSearch());
        }
    }
}
