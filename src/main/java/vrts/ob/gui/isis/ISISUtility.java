/*
 * Static helpers shared by the tree, views and connection code. They localize strings from a
 * resource bundle loaded once at class load, read names, property values and health states from
 * data objects, and resolve child and parent IDs. The ID lookups are only made while the container
 * is connected, and they drop objects whose flags have the bit with value 2 set. Errors from the
 * object layer are reported through XErrorHelper instead of being thrown, and the lookups then
 * return empty or null results. Connection handlers are found and removed by identity in the
 * skin's active-connection list.
 */
package vrts.ob.gui.isis;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * Container of general utility functions for ISIS
 * 
 */
public class ISISUtility
{

    public static ResourceBundle isisRB;
    /**
     * Guards the removal in clearConnectionInfo.
     */
    public static Object lock;
    static {
	// The short bundle name is tried first. Any exception, such as a missing bundle, falls back to
	// the package-qualified name.
	try {
	    isisRB = 
		ResourceBundle.getBundle("isis");
	} catch (Exception e) {
	    isisRB = 
		ResourceBundle.getBundle("vrts.ob.gui.isis.isis");
	}
	lock = new Object();
    }

    /**
     * Returns null for a null object or a null property set. A missing Name property, a null
     * value, or any exception gives "Noname" instead.
     */
    public static String getName(IData object)
    {
	if (object == null) return null;
	
	String name = null;
	
	try {
	    PropertySet ps = object.getProperties();
	    
	    if (ps == null) return null;
	    Property p = ps.getProperty("Name");
	    if (p == null) {
		name = "Noname";
		return name;
	    }
	    Object objName = p.getValue();
	    if (objName == null) {
		name = "Noname";
		return name;
	    }
	    name = objName.toString();
	} catch (Exception e) {
	    Debug.write(e);
	    name = "Noname";
	}
	return name;
    }

    /**
     * The checks run in a fixed order: hidden flag, then the Name key, then formatted strings,
     * then I18N type. When none applies, the Property object itself is returned, not its value.
     */
    public static Object getPropertyValue(IData obj, 
					  Property prop)
    {
	if (prop == null) { return null; }
	int type = prop.getPropertyType();
	String key = prop.getKey();
	Object value = prop.getValue();
	long flags = prop.getFlags();
	
	// flag 2 marks an invisible property
	if ((flags & 2L) != 0L) {
	    return null;
	}
	
	if (key.equals("Name")) {
	    return Integrator.getInstance().getDisplayName(obj);
	}

	if (value instanceof I18NFormattedString) {
	    I18NFormattedString fs = (I18NFormattedString) value;
	    ((I18N)fs).getMessageString();
	    try {	
		// A formatted string that cannot be expanded becomes an empty string rather than failing
		// the caller.
		value = InsertionStringParser.getFormattedString(fs, obj);
	    } catch (Exception e) {
		Debug.write("Exception in parsing i18nfs");
		Debug.write(e);
		value = "";
	    }
	    return value;
	}

	// type 16 is an I18N property
	if (type == 16) {
	    value = I18NUtility.lookup((I18N)value, obj);
	    return value;
	}
	return prop;
    }



    /**
     * An XError is reported with an empty message, and null is returned.
     */
    public static IData getObject(IContainer container,
				  VxObjID objId)
    {
	try {
	    return container.getObject(objId);
	} catch (XError xError) {
	    XErrorHelper.processXError("", xError);
	}
	return null; 
    }

    private static IData getObjectOld(IContainer container,
				      VxObjID objId) {

	IData obj = null;
	Vector objv = new Vector();
	objv.addElement(objId);
	Vector objects = null;
	try {
	    objects = container.getObjects(objv);
	} catch (XError xError) {
	    XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY1"),
				       xError);
	}
	if (objects != null && objects.size() > 0) {
	    obj = (IData)(objects.elementAt(0));
	}
	return obj;
    }

    public static Vector getObjects(IContainer container,
				    Vector objectIds)
    {
	Vector retObjects = null;
	try {
	    // A null or disconnected container gives an empty vector.
	    if (container != null && container.isConnectedToServer()) {
		retObjects = container.getObjects(objectIds);
		if (retObjects != null) {
		    // Iterating backwards keeps the remaining indices valid after a removal. removeElement
		    // drops the first element equal to obj.
		    for (int i = retObjects.size()-1; i >= 0 ; i--) {
			IData obj = (IData)(retObjects.elementAt(i));
			if ((obj.getFlags() & 2L) != 0L) {
			    retObjects.removeElement(obj);
			}
		    }
		}
	    }
	} catch (XError xError) {
	    XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY1"),
				       xError);
	}
	if (retObjects == null) return new Vector();
	return retObjects;
    }

    /**
     * Returns null only for a null object; otherwise the IDs of visible parents, or an empty
     * vector. A parent that cannot be loaded keeps its ID in the result.
     */
    public static Vector getParents(IData object)
    {
	if (object == null) return null;
	Vector objIds = null;
	try {
	    IContainer container = object.getParentContainer();
	    if (container.isConnectedToServer()) {
		objIds = object.getParents("VRTS_Object");
		if (objIds != null) {
		    for (int i = objIds.size()-1; i >= 0; i--) {
			IData parent = getObject(container,
						 (VxObjID)(objIds.elementAt(i)));
			if (parent != null && (parent.getFlags() & 2L) != 0L) {
			    objIds.removeElementAt(i);
			}
		    }
		}
	    }
	} catch (XError xError) {
	    XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY3"),
				       xError);
	}
	if (objIds == null) return new Vector();
	return objIds;
    }


    /**
     * Unlike getParents, an ID whose object cannot be loaded is removed here, as well as any whose
     * flags have bit value 2 set. A null object gives null, and a disconnected container or an
     * XError gives an empty vector.
     */
    public static Vector getChildren(IData object)
    {
	if (object == null) return null;
	Vector objIds = null;
	
	try {
	    IContainer container = object.getParentContainer();
	    if (container.isConnectedToServer()) {
		objIds = object.getChildren("VRTS_Object");
		if (objIds != null) {
		    for (int i = objIds.size()-1; i >= 0; i--) {
			IData aChild = getObject(container,
						 (VxObjID)(objIds.elementAt(i)));
			if (aChild == null) {
			    objIds.removeElementAt(i);
			} else if ((aChild.getFlags() & 2L) != 0L) {
			    objIds.removeElementAt(i);
			}
		    }
		}
	    }
	}  catch (XError xError) {
	    XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY2"),
				       xError);
	}
	if (objIds == null) objIds = new Vector();
	return objIds;
    }

    public static String getState(IData obj)
    {
	if (obj instanceof GUIObject) {
	    return getGUIObjectState((GUIObject)obj);
	} else {
	    return getDefaultState(obj);
	}
    }
    
    /**
     * Anything other than a parseable State of 0 counts as not healthy. For example, "0" gives
     * STATE.HEALTHY, while "3", a missing property or a non-numeric value gives STATE.NOT_HEALTHY.
     */
    private static String getDefaultState(IData obj)
    {
	try {
	    int state = Integer.parseInt(obj.getProperty("State").getValue().toString());  
	    if (state == 0) {
		return getLocalString("STATE.HEALTHY");
	    } 
	} catch (Exception e) {
	    // fall through to the bottom
	}
	return getLocalString("STATE.NOT_HEALTHY");
    }

    private static String getGUIObjectState(GUIObject obj)
    {
	String guiId = (String) (obj.getGUIProperty("GUI_ID"));
	// Objects whose GUI_ID starts with "Host" must be CustomNode instances with a State property.
	// Their state is compared with NetworkTreeNode.CONNECTED.
	if (guiId.startsWith("Host")) {
	    Object state = ((CustomNode)obj).getProperty("State").getValue();
	    if (state.equals(NetworkTreeNode.CONNECTED)) {
		return getLocalString("STATE.CONNECTED");
	    } else {
		return getLocalString("STATE.DISCONNECTED");
	    }
	} else {
	    return getDefaultState(obj);
	}
    
    }

    public static String getLocalString(String propKey) {
	return I18NUtility.getLocalString(propKey, isisRB);
    }

    public static char getMnemonic(String mnemonicKey) {
	return getMnemonic(mnemonicKey, isisRB);
    }

    /**
     * Uses the first character of the localized text. An empty string gives char 0.
     */
    public static char getMnemonic(String mnemonicKey, 
				   ResourceBundle res) {
	String mnemonic = I18NUtility.getLocalString(mnemonicKey, res);
	if (mnemonic.length() > 0) {
	    return mnemonic.charAt(0);
	} else {
	    return (char)0;
	}
    }

    /**
     * Matches handlers by identity against the container. If none matches, the custom connection
     * info from DatabaseUtility is used.
     */
    public static IConnectionHandler getConnectionData(IContainer container)
    {
	Vector v = ISISEnvironment.currentSkin.getActiveConnections();
	for (int i=0; i < v.size() ;i++) {
	    IConnectionHandler currentHandler = 
		(IConnectionHandler) v.elementAt(i);
	    if (container == currentHandler.getContainer()) {
		return currentHandler;
	    }
	}
	IConnectionHandler snapshot = null;
	snapshot = getGUIContainerConnectionData(container);
	return snapshot;
    }

    private static IConnectionHandler 
	getGUIContainerConnectionData(IContainer container)
    {
	IConnectionHandler snapshot = null;
	snapshot = DatabaseUtility._getCustomConnectionInfo(container);
	return snapshot;
    }

    
    /**
     * Removes only the handler that is the same object as snapshot. It returns false when no
     * handler matches.
     */
    public static boolean 
	clearConnectionInfo(IConnectionHandler snapshot)
    {
	Vector v = ISISEnvironment.currentSkin.getActiveConnections();
	boolean done = false;
	for(int i=0; i < v.size() ;i++) {
	    IConnectionHandler currentHandler = (IConnectionHandler)
		v.elementAt(i);
	    if (currentHandler != snapshot) {
		continue;
	    }
	    synchronized(lock) {
		done = v.remove(currentHandler);
		Debug.write("Removal for connection info: " + done);
	    }
	    break;
	}
	return done;
    }

}
