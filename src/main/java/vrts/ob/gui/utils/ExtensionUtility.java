package vrts.ob.gui.utils;

import javax.swing.JComponent;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.integration.ExtensionInfo;
import vrts.ob.gui.core.integration.ExtensionRegistry;
import vrts.ob.gui.core.integration.ExtensionStore;
import vrts.ob.gui.extension.IClientExtension;

/**
 *  A helper class to provide / retrieve extension information from the core code.
 *  <p>
 */
public class ExtensionUtility {

 	/** Reference to the identityID in the ClientProperty is set for the
	*   components. @see setIdentity for comments.
	*/
	private final static String identityId = "IDENTITY";
	
	/**
	  * getIdentity method of the JComponent class returns an appropriate identity
	  * by which the actual comp can be identified in the ui layer.
	  */
	public static String getIdentity(JComponent comp) {
		// A null component gives an empty string. Otherwise an explicit IDENTITY client property
		// wins over the class name.
		if (comp != null)
		{
			//Check if the client property is set
			Object id = comp.getClientProperty(identityId);
			if (id != null) {
					return id.toString();
			}
			return getIdentityInternal(comp);
		}
		return "";
	}	
		
	private static String getIdentityInternal(JComponent comp) { 
		// The fallback is Class.toString(), for example "class javax.swing.JButton". Every
		// instance of the same class therefore shares this identity.
		return comp.getClass().toString();
	}
		
	public static String getIdentity(IView view) { 
		return view.getID();
	}
	
	/** This function could be used by the extension writer too
	* 	When a more convenient way of identifying the component from
	*   the UI layer is required. Typically for toolbar buttons the
	*	actionCommand of corresponding JButton could be set to this value in 
	*   case the framework needs the same.
	*   All the components allow client properties to be set - besides
	*   This is a slightly more convenient methodology. However this poses a restriction
	*   on the extension writer that this method needs to be invoked explicitly by them.
	*/
	public static void setIdentity(JComponent comp,String id) { 
		// Stored under the IDENTITY client property, which getIdentity(JComponent) checks first.
		// The id is read back through toString().
		comp.putClientProperty(identityId,id);
	}
	
	
	/**
	 * Returns the client extension registered for the provider of the given interface.
	 */
	public static IClientExtension getClientExtension (IData object, GUID ifaceID) {
		
		// First find the provider of the supplied IFace	
		Provider  provider = object.getProviderForInterface( ifaceID);
		
		// Get the container object from the data object
		IContainer host = object.getParentContainer();
		
		// Check whether the extension registry has an extension for the above provider and object
		return (IClientExtension) ExtensionRegistry.getExtensionRegistry().getExtension( provider, host, object);
	}

	/*
	 * Returns the correct version string from the provider and extension store contents
	 */
	
	public static String getCorrectVersion (IData obj) {
		return ExtensionStore.getLogicallyCorrectVersion(obj);
	}
	
	/*
	 * Returns the version string of the local extension file (jar). If two or more local
	 * files exist, then returns the latest version.
	 */
	
	public static String getLocalVersion (IData obj) {
		return ExtensionStore.getLocalFileVersion(obj);
	}

	/*
	 * Returns the ExtensionInfo object retrieved from the providers corresponding
	 * to the specified object
	 */
	public static ExtensionInfo getExtensionInfo (IData obj) {
		ExtensionStore store = ExtensionRegistry.getExtensionRegistry().getExtensionStore();
		return store.getExtensionInfo (obj);
	}

	/*
	 * Returns the IClientExtension object of the specified extension. If extension with
	 * the specified name does not exist, returns null.
	 */
	public static IClientExtension getClientExtensionByName (String className, IContainer container) {
		// Returns null when no extension of that name is registered for the container.
		return (IClientExtension) ExtensionRegistry.getExtensionRegistry().getExtensionByName (className, container);
	}
	
	public static void loadLibrary (String name) {
		// Uses System.loadLibrary, so name is the platform-independent library name searched on
		// java.library.path.
		System.loadLibrary(name);
	}
	
	
} // End class ExtensionUtility
