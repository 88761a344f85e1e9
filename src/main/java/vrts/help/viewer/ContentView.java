package vrts.help.viewer;

import java.awt.Adjustable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>
 * Displays data in tree form bad is static the same is applicable for this layer (of presentation).
 *
 * <p>
 * This layer is used to plug the content data into a jtree, also to handle the case when user
 * selects a tree node and also for the creation Swing components, interpreting the widgets.
 *
 *
 * Used for the Content view of the JavaHelp. This class extends the JScrollPane and we are adding jtree object
 * to the same. The jtree is built using the contentData which is object of ContentData struct.
 *
 * @see vrts.help.viewer.ContentData
 */

public class ContentView extends JScrollPane implements ActionListener {

	VxNavTree m_contentTree = null;

	VxConfiguration m_config = null;
	VxHTMLWindow m_htmlWindow = null;
	private DefaultMutableTreeNode m_defaultRoot = null;
	private DefaultTreeModel m_contentTreeModel = null;
	private Vector m_rootNodes = new Vector();

	/**
	 * Builds the content view for the help sets of the given configuration.
	 */

	public ContentView(VxHTMLWindow hw, VxConfiguration config) {
		super();

		m_config = config;
		m_htmlWindow = hw;

		// Custom scroll bars are only used on Windows and only when the look and feel defines a
		// vertical scroll pane width.
		if (System.getProperty("os.name").indexOf("Windows") != -1)
			if ((Integer) UIManager.getDefaults().get("VScrollPane.width") != null) {
				setHorizontalScrollBar(new VxScrollBar(Adjustable.HORIZONTAL));
				setVerticalScrollBar(new VxScrollBar(Adjustable.VERTICAL));
			}

		updateContentTree();
		if (m_contentTree != null) {
			m_contentTree.updateUI();
			// The root is hidden, so opening row 0 shows the first helpset's top level.
			if (!m_contentTree.isExpanded(0)) {
				m_contentTree.expandRow(0);
			}
		}

		this.addFocusListener(new ContentTreeFocuser(this));
	}

	/**
	 * Makes the transfer of focus from another component (Browser Window) to the Content view window
	 * through the keyboard work properly, by setting the focus on the contentTree.
	 */
	public void setVisible(boolean flag) {
		super.setVisible(flag);
		if (flag && m_contentTree != null)
			m_contentTree.requestFocus();
	}

	/**
	 * Update the view with the new Content view
	 */
	private void updateContentTree() {
		// A new tree is built on every call; listeners added to the old tree and the page listener
		// stay registered.
		m_contentTree = new VxNavTree(m_rootNodes);
		m_contentTree.setShowsRootHandles(true);
		m_contentTree.setRootVisible(false);

		m_contentTreeModel = (DefaultTreeModel) m_contentTree.getModel();
		m_defaultRoot = (DefaultMutableTreeNode) m_contentTreeModel.getRoot();

		Vector rootNodes = m_config.getRootNodes();

		Enumeration enumeration = rootNodes.elements();
		int childCount = 0;
		while (enumeration.hasMoreElements()) {
			VxHelpSet helpSet = (VxHelpSet) enumeration.nextElement();
			if (helpSet != null) {
				// Appending at the current child count keeps the helpsets in the order given by
				// the configuration.
				childCount = m_defaultRoot.getChildCount();
				if (helpSet.getContentData() != null) {
					DefaultMutableTreeNode rootNode = helpSet.getContentData().getRootNode();
					if (rootNode != null) {
						m_contentTreeModel.insertNodeInto(rootNode, m_defaultRoot, childCount);
					}
				}
			}
		}
		ToolTipManager.sharedInstance().registerComponent(m_contentTree);
		setViewportView(m_contentTree);

		m_contentTree.getSelectionModel()
				.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		m_contentTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) m_contentTree
						.getLastSelectedPathComponent();
				if (selectedNode == null) {
					return;
				}

				// Every node shown needs a ContentTreeNode user object, or this cast fails.
				String helpId = ((ContentTreeNode) selectedNode.getUserObject()).getId();
				URL url = m_config.getURLForId(helpId);
				if (url != null) {

					// The view passes itself as the page source so the page listener below can
					// tell its own loads apart.
					m_htmlWindow.loadPage(url, this);
					m_config.setCurrentHelpId(helpId);
				}
			}
		}); // end TreeSelectionListener

		// MouseListener is used when link is followed on the browser window
		// and the same link is selected on CV, when m_htmlWindow.isLinkFollowed
		// flag is set
		m_contentTree.addMouseListener(new MouseAdapter() {
			// Only when the browser has followed a link; clicking the node again reloads its page
			// even though the selection did not change.
			public void mouseClicked(MouseEvent me) {
				if (!m_htmlWindow.isLinkFollowed()) {
					return;
				}

				TreePath currentPath = null;
				if (m_contentTree.getRowForLocation(me.getX(), me.getY()) != -1) {
					currentPath = m_contentTree.getPathForLocation(me.getX(), me.getY());
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) currentPath
							.getLastPathComponent();
					if (selectedNode == null) {
						return;
					}

					String helpId = ((ContentTreeNode) selectedNode.getUserObject()).getId();
					URL url = m_config.getURLForId(helpId);
					if (url != null) {
						m_htmlWindow.loadPage(url, this);
						m_config.setCurrentHelpId(helpId);
					}
				}
			}
		}); // end mouseListener is used when link is followed on the browser
			// window

		// Clear the selection when a page is loaded by anything other than
		// this content view.
		this.m_htmlWindow.addPageListener(new PageListener() {
			public void pageChanged(Object url) {

				if (url == null) {
					m_contentTree.clearSelection();
				} else {
					// Pages loaded by this view keep their selection; a null or a page loaded from
					// elsewhere clears it.
					if (url.toString().startsWith("vrts.help.viewer.ContentView")) {
						return;
					}
					ContentView.this.m_contentTree.clearSelection();
				}
			}
		}); // end Page listener
	} // end updateContentTree()

	/**
	 * for any given contextID or MAP_ID it will display that help topic in the HelpViewer Window, if the map id
	 * is not defined in any of the help sets it returns false.
	 *
	 * @param mapId
	 *            helpID or MAP_ID
	 *
	 * @return boolean returns true if found a topic to display, false if it coundn't found the topic.
	 */
	public boolean displayHelpTopic(String mapId) {

		DefaultMutableTreeNode currentNode = null;

		// The first helpset holding the id wins when several define it.
		Enumeration helpSets = m_config.getHelpSets().elements();
		while (helpSets.hasMoreElements()) {
			VxHelpSet helpSet = (VxHelpSet) helpSets.nextElement();
			ContentData contentData = helpSet.getContentData();
			if (contentData == null) {
				continue;
			}

			currentNode = contentData.getTreeNodeForMapId(mapId);
			if (currentNode != null) {
				break;
			}
		}

		if (currentNode == null) {
			return false;
		}

		m_contentTree.clearSelection();

		TreePath currentPath = new TreePath(currentNode.getPath());
		m_contentTree.setSelectionPath(currentPath);

		m_contentTree.setSelectionPath(currentPath);
		m_contentTree.makeVisible(currentPath);
		return true;
	}

	/**
	 * For getting to the root node of the tree and select it
	 */
	public void displayRoot() {
		Vector rootNodes = m_config.getRootNodes();
		ContentData contentData = null;
		DefaultMutableTreeNode rootNode = null;
		if (rootNodes.size() != 0) {
			VxHelpSet helpSet = ((VxHelpSet) rootNodes.firstElement());
			contentData = helpSet.getContentData();
			if (contentData == null) {
				return;
			}
			rootNode = contentData.getRootNode();
			// The full path from the hidden root to the helpset root; a null root makes this throw.
			TreePath currentPath = new TreePath(rootNode.getPath());
			m_contentTree.setSelectionPath(currentPath);
			m_contentTree.makeVisible(currentPath);
		}
	}

	// ||| ActionListener ||| ////////////////////////////////////////////////

	public void actionPerformed(ActionEvent evt) {

	}

	/**
	 * provides an interface to update the content view when the data is modified, this functions calls
	 * updateContentTree(), so, the tree can reflect the recent changes and also setViewportView() method will be
	 * called to update the view onto the screen.
	 */
	public void updateView() {
		updateContentTree();
		DefaultTreeModel treeModel = (DefaultTreeModel) m_contentTree.getModel();
		treeModel.reload();

	}

	/**
	 * clear selection for 'back' click.
	 */
	public void clearSelection() {
		m_contentTree.clearSelection();
	}

	protected void finalize() {
		m_contentTree = null;

		m_config = null;
		m_htmlWindow = null;

		m_defaultRoot = null;
		m_contentTreeModel = null;

		m_rootNodes.removeAllElements();
		m_rootNodes = null;
	}

	/**
	 * Passes the focus the content view receives on to its tree.
	 */
	private static class ContentTreeFocuser extends FocusAdapter
	{
		private final ContentView view;

		ContentTreeFocuser(ContentView view)
		{
			this.view = view;
		}

		public void focusGained(FocusEvent fe)
		{
			if (view.m_contentTree != null)
				view.m_contentTree.requestFocus();
		}
	}
}
