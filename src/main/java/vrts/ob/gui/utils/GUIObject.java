package vrts.ob.gui.utils;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IClientExtension;

/**
 * DatabaseUtility registers this class for the factory type it creates, so private database nodes
 * are GUIObject instances. GUI-only properties are kept in a local map, not in the database.
 */
public class GUIObject extends CustomNode {

    public static final String GUI_ID = "GUI_ID";
    public static final String ID_HISTORY = "History";
    public static final String ID_HOST = "Host";
    public static final String ID_PRIVATE_ROOT = "Private_Root";
    private final static String ID_GUI_NODE = "GUI_NODE";
    public static final String ID_PRIVATE_ROOT_NETWORK = "Private_Root_Network";
    public static final String ID_PRIVATE_ROOT_FAVOURITES = "Private_Root_FAVOURITES";
    public static final String ID_PRIVATE_ROOT_HISTORY = "Private_Root_History";
    public static final String ID_PRIVATE_ROOT_ROOT = "Private_Root_Root";
    public static final String ID_HOST_FAVOURITE="Host_Favourite";
    public static final String ID_HOST_HISTORY="Host_History";

    private IClientExtension m_clientExtension;
    private HashMap m_properties = new HashMap();
    private int m_refCount = 0;
    //maintain our own children list since 
    //we will want to sort them. In the case where we internally create
    //symbolic links on getChildren, this will be true

    private Vector m_guiChildren = new Vector();

    //ids of the symbolic links created for children not in the database
    private HashMap m_linkIds = new HashMap();

    public GUIObject() {
        super();
        // Every node is tagged with GUI_ID set to GUI_NODE at construction.
        setGUIProperty(GUI_ID,ID_GUI_NODE);
    }

    public GUIObject(IClientExtension clientExtension) {
        this();
        m_clientExtension = clientExtension;
    }

    /**
     * The counter changes only under synchronization. Its value is not checked here and can go
     * below zero.
     */
    public synchronized void incrementRefCount() {
        m_refCount++;
    }

    public synchronized void resetRefCount() {
        m_refCount = 0;
    }

    public synchronized void decrementRefCount() {
        m_refCount--;
    }

    public int getRefCount() {
        return m_refCount;
    }

    public IClientExtension getClientExtension() { 
        return m_clientExtension;
    }

    public void setClientExtension(IClientExtension clientExt) {
        m_clientExtension = clientExt;
    }
	
	public Object getGUIProperty(Object obj) {
		return m_properties.get(obj);
	}

	public void setGUIProperty(Object prop,Object val) {
		m_properties.put(prop,val);
	}

	//GUIObject functionality - create a symbloic link of node - add it to the
	//custom database too
	public void addChild(IData child) {
		//add the link to the set of children for retun
		if(child==null) return; //An Exception ??
		// The child is kept in the local list before any database work. If the link creation or
		// add that follows fails, it stays in the list.
		m_guiChildren.add(child);
		IData symLink = null;

		//Add a symbolic link of the child to the CustomNode
		//If the child DOM object does not
		//exist in the DB - create a symbolic link. Else Add
		//the real child
		if(child == null) {
		 if (Environment.debug)
			 Debug.write("Null parameter in add child");
		 return;
		}
		try {
			IContainer cont = super.getParentContainer();
			VxObjID id = child.getId();
			//Try to fetch the object from the database -- 
			//if object does not exist we create a symbolic link
			if(!cont.existsObject(id)) {
				//The following will check if the Container is a custom
				//database. and only a custom database can have symbolic links
				symLink = DatabaseUtility._getSymbolicLink(cont,child);
				id = symLink.getId();
				m_linkIds.put(child,id);
			}else 
				if (Environment.debug)
					Debug.write("In ADD Child: Exists in db");
			//
			//Add the id of the object - Real or Symbolic
			//
			super.addChild(id);
		}catch (XError err) {
			XErrorHelper.processXError("Failure to add child to client side object",err); 
		}catch(Throwable t) {

		}
	}	

	public void removeChild(IData child) {
		if(child == null) return;
		m_guiChildren.remove(child);
		try {
			// Removes by the link's id when the child was added through a symbolic link,
			// else by the child's own id.
			VxObjID id = (VxObjID)m_linkIds.remove(child);
			if(id == null)
				id = child.getId();
			super.removeChild(id);
		}catch(Throwable  t) {
			Debug.write(t);
			if(Environment.debug)
				Debug.write("Error removing ching from GUI Object");
		}
	}

	//override the getChildren to resolve the child ids through the
	//parent container


	public Vector getChildren() {
        Vector objs = null;
        try {
			// Only child ids of type VRTS_Object are resolved, through the parent container. The
			// result is null when there are none or on an XError.
			Vector vect = super.getChildren("VRTS_Object");
            if (vect != null) 
			{
                IContainer cont = super.getParentContainer();
				objs = cont.getObjects(vect);
			}
            
        }catch(XError err) {
            XErrorHelper.processXError(I18NUtility.getLocalString("ERRORMSG.UTILITY1"),err);
			Debug.write(err);
        }
        return objs;
	}
		
}//End class GUIObject
