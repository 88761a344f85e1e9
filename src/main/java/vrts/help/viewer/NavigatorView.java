package vrts.help.viewer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handles and integrates the different Views of the Help Navigator.
 *
 */
public class NavigatorView extends JTabbedPane
{
	//Tab indexes of the views, -1 if the view is not shown.
	public static int CONTENT = 0;
	/**
	 * These indexes are static, so every NavigatorView shares them; updateAllViews rewrites them
	 * each call.
	 */
	public static int INDEX   = 0;
	public static int SEARCH  = 0;
	private ContentView m_contentTab = null;
	private IndexView  m_indexTab   = null;
	private SearchView m_searchTab  = null;

	public boolean m_bcontentTabVisible = false;
	public boolean m_bindexTabVisible = false;
	public boolean m_bsearchTabVisible = false;

	VxConfiguration m_config = null;

	/**
	 * Create the different views.
	 */
	public NavigatorView(VxHTMLWindow html, VxConfiguration config)
	{
	m_config = config;
	// Focus forwarding to the HTML window.
	setNextFocusableComponent(html);

	// creates all the different view for the navigator.
	m_contentTab = new ContentView(html, m_config);
	// All three views are built up front, but a tab is added only when updateAllViews finds its
	// data available.
	m_indexTab	= new IndexView(html, m_config);
	m_searchTab	= new SearchView(html, m_config);

		// sets the minimum size of this pane.
		setMinimumSize(new Dimension(200,400));

		// to update the status in the configuration object.
		addChangeListener( new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Any tab switch resets the status text to the ready message.
				m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
			}
		});
	}

	public ContentView getContentTab()
	{
		return m_contentTab;
	}

	public IndexView getIndexTab()
	{
		return m_indexTab;
	}

	public SearchView getSearchTab()
	{
		return m_searchTab;
	}

	/**
	 * Sets the current tab view.
	 * param curView - identifies the view to be selected.
	 */
	public void setCurrentView(int curView)
	{
		// -1 marks a view that is not shown, so it is ignored rather than passed to
		// setSelectedIndex.
		if (curView != -1)
		setSelectedIndex(curView);
	}

	/**
	 * Sets focus on currently selected tab.
	 */
	public void setFocusToSelectedTab()
	{
		Component selCom = getSelectedComponent();
		if(selCom != null)
			selCom.requestFocus();
	}

	/**
	 * Updates all the views associated with this tabbed pane.
	 */
	public void updateAllViews()
	{
		// i counts shown tabs in content, index, search order so each inserted tab lands at its
		// position; e.g. no content data gives INDEX 0 and SEARCH 1.
		int i = 0;

		if (m_config.isContentDataAvailable())
		{
			CONTENT = i;
			i++;
			if (!m_bcontentTabVisible)
			{
				insertTab (VxHelpUISettings.RESOURCE.getString("tab_content"), null,
								   m_contentTab, "", CONTENT);
				m_bcontentTabVisible = true;
			}
			m_contentTab.updateView();
		}
		else
		{
			// Removing a tab shifts later tabs left, which matches the indexes the following
			// blocks compute.
			if (m_bcontentTabVisible)
				remove (m_contentTab);
			m_bcontentTabVisible = false;
			CONTENT = -1;
		}

		if (m_config.isIndexDataAvailable())
		{
			INDEX = i;
			i++;
			if (!m_bindexTabVisible)
			{
				insertTab (VxHelpUISettings.RESOURCE.getString("tab_index"), null,
								   m_indexTab, "", INDEX);
				m_bindexTabVisible=true;
			}
			m_indexTab.updateView();
		}
		else
		{
			if (m_bindexTabVisible)
				remove (m_indexTab);
			m_bindexTabVisible=false;
			INDEX = -1;
		}

		if (m_config.isSearchDataAvailable())
		{
			SEARCH = i;
			i++;
			if (!m_bsearchTabVisible)
			{
				insertTab (VxHelpUISettings.RESOURCE.getString("tab_search"), null,
								   m_searchTab, "", SEARCH);
				m_bsearchTabVisible = true;
			}
			m_searchTab.updateView();
		}
		else
		{
			if (m_bsearchTabVisible)
				remove (m_searchTab);
			m_bsearchTabVisible = false;
			SEARCH = -1;
		}
	}

	/**
	 * Clears the selection in all views.
	 *
	 * @param all for future use
	 */
	public void clearSelections(boolean all)
	{
	// Both branches currently clear all three views.
	if (all) {
		if (m_contentTab != null)
			m_contentTab.clearSelection();
		if (m_indexTab != null)
			m_indexTab.clearSelection();
		if (m_searchTab != null)
			m_searchTab.clearSelection();
	} else {
		if (m_contentTab != null)
			m_contentTab.clearSelection();
		if (m_indexTab != null)
			m_indexTab.clearSelection();
		if (m_searchTab != null)
			m_searchTab.clearSelection();
		}
	}

	protected void finalize() {
		m_contentTab = null;
		m_indexTab = null;
		m_searchTab = null;
		m_config = null;
	}
}
