package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

/**
 * Private database whose root node is created lazily on first access and cached in m_root and
 * m_db.
 */
class RootDatabase extends PrivateDatabase {

	
	private GUID m_id;
	IClientExtension m_guiExt;


	public GUID getId() {
		return m_id;
	}
	
	public RootDatabase(){
		try {
			// If this constructor throws, m_id or m_guiExt stays null and the error is only
			// logged.
			m_id = new GUID("{ac762f40-04e3-11d6-a95d-00b0d030d30a}");
			m_guiExt = (Environment.getCurrentSkinObject()).getMasterExtension();
		} catch (Exception e){
			Debug.write(e);
		}
	}

	public String getRootName() {
		return ISISUtility.getLocalString("NAME.ROOT_NODE");
	}

	/**
	 * Answers the Private Database object
	 * @return IContainer	Returns the Private Database node
	 */
	public IContainer getDatabase() {
		try {
			// The root is built once; later calls reuse m_db.
			if (m_db == null) {
				m_root = DatabaseUtility._getRootNode(getId(), getRootName());
				// m_db is the root's parent container, not the root node itself.
				m_db = m_root.getParentContainer();
				((GUIObject)m_root).setGUIProperty("GUI_ID", "Private_Root_Root");
				((GUIObject)m_root).setClientExtension(m_guiExt);
			}
		} catch (XError e) {
			// On XError, m_db stays null, so the next call tries again and this call returns null.
			Debug.write(e);
		}
		return m_db;
	}

	/**
	 * Answers the GetRoot Node object
	 * @return IData	Returns the Private Management Root Node
	 */
	public IData getRootNode() {
		// This may create a new Private Management Root Node;
		if (m_root == null) {
			// getDatabase fills m_root as a side effect. If it fails, m_root may still be null.
			getDatabase();
		}
		return m_root;
	}

	/**
	 * Add the node as a child of the Root
	 * @param node		node
	 */
	public void addChild(IData node) {
		GUIObject root = (GUIObject)getRootNode();
		// Without a root node, the child is silently dropped.
		if (root != null) {
			root.addChild(node);
		}
	}

	/**
	 * Remove the node as a child of the Root
	 * @param node		node
	 */
	public void removeChild(IData node) {
		try {
			GUIObject root = (GUIObject)getRootNode();
			if (root != null) {
				root.removeChild(node);
			}
		} catch (Exception e) {
			Debug.write("Error in removing child from root");
			Debug.write(e);
		}
	}

	public void init() {
	}

    public void shutdown() {
    }

}
