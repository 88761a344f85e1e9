/*
 * Abstract base holding the container and root node of a private database. Subclasses supply the
 * identifier and root name, and getDatabase lazily creates the root through DatabaseUtility and
 * takes its parent container.
 */
package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;

/*
A private database with its own root node.
*/

abstract class PrivateDatabase
{
    /**
     * Both stay null until getDatabase succeeds; on XError it returns null and retries on the next
     * call.
     */
    protected IContainer m_db;
    protected IData m_root;
    
    abstract public GUID getId();
    abstract String getRootName();
	
    public IContainer getDatabase()
    {
        try
        {
        if (m_db == null)
        {
            m_root = DatabaseUtility._getRootNode(getId(), getRootName());
            m_db = m_root.getParentContainer();
        }
        }
        catch (XError xe)
        {
            Debug.write(xe);
        }
        return m_db;
    }	    
    
    /**
     * This base version does not build anything, so it returns null until getDatabase has
     * succeeded.
     */
    public IData getRootNode()
    {
        return m_root;
    }

    public abstract void init();
    public abstract void shutdown();
}
