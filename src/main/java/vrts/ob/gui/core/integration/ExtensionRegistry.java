/*
 * Locates, loads and caches the GUI extensions that a server container publishes as VRTS_Extension
 * data objects. A lookup first picks the object that matches the current skin and locale, falling
 * back to one whose Locale is "1033". It then rejects dependency cycles and missing strict
 * dependencies through checkCircularDependancy. Finally it hands the object to loadExtension,
 * which builds a class loader chained to its dependencies' loaders, checks the required versions,
 * instantiates the entry class and initializes it. Results are cached in regEntries per container,
 * with NullExtension standing for a failed key or a failed container so that later lookups give up
 * at once. onDisconnect and shutdown call each cached extension's shutdown and drop the cache, and
 * getExtensionRegistry hands out the single shared instance.
 */
package vrts.ob.gui.core.integration;

import java.awt.Frame;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.classloaders.AlreadyLoadedException;
import vrts.ob.gui.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IExtension;
import vrts.ob.gui.extension.system.ISystemExtension;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.LocaleUtility;
import vrts.ob.gui.utils.XErrorHelper;

public class ExtensionRegistry
{
	/**
	 * Maps each IContainer to either a HashMap of cached extensions or a NullExtension marker. In
	 * the HashMap, keys are extension Ids (or, in getGlobalExtension, the name passed in). Values
	 * are loaded extension objects, NullExtension for a failed load, or null where a persistent or
	 * bootstrap load failed.
	 */
	private Hashtable regEntries;
	/**
	 * Supplies class loaders, entry points and ExtensionInfo for extension objects; onDisconnect
	 * also tells it when a container goes away.
	 */
	private ExtensionStore store;
	/**
	 * Single shared instance, created on the first getExtensionRegistry call.
	 */
	private static ExtensionRegistry er;
	private final String EXTENSION_PROPERTIES = "Properties";
	/**
	 * Separates the symbolic names listed in a DependsOn or StrictDependsOn value; "A, B" yields A
	 * and B after trimming.
	 */
	private final String DEPENDANT_SEPERATOR = ",";
	/**
	 * Property naming optional dependencies; a name not found in the container is simply skipped.
	 */
	private final String DEPENDS_ON = "DependsOn";
	/**
	 * Property naming required dependencies; a name not found makes getDependantExtensions throw
	 * StrictDependsNotFound.
	 */
	private final String STRICT_DEPENDS_ON = "StrictDependsOn";
	/**
	 * Bits tested in the decimal Flags property: 0x0001 marks persistent and 0x0002 bootstrap, so
	 * a Flags value of 3 sets both.
	 */
	private final int PERSISTENT_FLAG = 0x0001;
	private final int BOOTSTRAP_FLAG = 0x0002;
	/**
	 * Value of the Flags property that marks a system extension; isSystemExtension compares it
	 * whole rather than as a bit.
	 */
	private final int SYSTEM_FLAG = 0x0100;


	/**
	 * Private, so instances come only from getExtensionRegistry.
	 */
	private ExtensionRegistry()
	{
		if(Environment.debug)
			Debug.write("Initializing Extension Registry");
		regEntries = new Hashtable();
		store = new ExtensionStore();
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static ExtensionRegistry getExtensionRegistry()
	{
		if(er == null)
		{
			er = new ExtensionRegistry();
		}
		return er;
	}

	public ExtensionStore getExtensionStore()
	{
		return store;
	}

	/**
	 * Returns the live table, so changes made by a caller alter the registry's cache directly.
	 */
	public Hashtable getRegistryEntries()
	{
		return regEntries;
	}


	/**
	 * Resolves the name against SymbolicName before touching the cache, because the cache is keyed
	 * by the matched object's Id. A container marked NullExtension, or an Id already cached as
	 * NullExtension, returns null without loading again. A new load passes true for
	 * forSystemAncestor when the object's Flags mark a system extension. Once the object is found,
	 * every failure stores NullExtension under the Id, so a bad load is not retried until
	 * onDisconnect or shutdown clears the entry.
	 */
	public synchronized Object  getExtensionByName(String extensionName, IContainer container)
	{
		if(container == null ||
			!container.isConnectedToServer())
			return null;

		if(extensionName == null)
			return null;

		IData extensionObject = getExtensionObjectByName(container,extensionName);
		if(extensionObject == null)
			return null;

		// The Id, not the symbolic name, is the cache key, the same key getExtension uses when a
		// provider names this Id with the same case.
		String extensionId  =extensionObject.getProperty("Id").getValue().toString();

		// The container itself holds NullExtension only after a container.getObjects call on it
		// threw XError in one of the lookup methods.
		Object entry =  regEntries.get(container);
		if (entry instanceof NullExtension)
		{
			if(Environment.debug)
				Debug.write("Extension fetching had failed previously... hence ignoring request");
			return null;
		}
		HashMap map = null;

                if(entry instanceof HashMap)
		{
			map = (HashMap) entry;
		}
		else
		{
			map = new HashMap();
			regEntries.put(container,map);
		}

		Object extension = map.get(extensionId);
		if(extension != null)
		{
			if(extension instanceof NullExtension)
			{
				return null;
			}
			else
			{
				return extension;
			}
		}

		if (extensionObject == null)
		{
			map.put(extensionId, new NullExtension());
			return null;
		}

		// check for circular dependancy in extensions
		try
		{
			// Passing null starts a fresh ancestor list with this object as the root.
			checkCircularDependancy(null,extensionObject);
		}
		catch(CircularDependancyException ce)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected.. terminating loading...");
			map.put(extensionId, new NullExtension());
			return null;
		}
		catch(StrictDependsNotFound sde)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected.. terminating loading...");
			map.put(extensionId, new NullExtension());
			return null;
		}
		catch(Exception e)
		{
		}

		// extension is present in container for the current locale
		// time to load the extension
		Object ext = null;
		try
		{
			// Only this entry point detects system extensions; getExtension and getGlobalExtension
			// always load with false.
			boolean isSysExt  = false;
			if(isSystemExtension(extensionObject))
				isSysExt = true;
			ext = loadExtension(extensionObject, container,isSysExt);
		}
		catch(LoadExtensionException le)
		{
			if(Environment.debug)
				Debug.write("Error loading extenion");
			Debug.write((Throwable)le);
		}
		// ext is null both when loadExtension gave up and when it threw, since the catch above
		// leaves ext unset.
		if(ext == null)
		{
			if(Environment.debug)
				Debug.write("Extension for ID: " + extensionId + " could not be instantiated");
			map.put(extensionId, new NullExtension());
			return null;
		}
		else
		{
			map.put(extensionId,ext);
			if(Environment.debug)
				Debug.write("Extension for ID: " + extensionId +
						" instantiated. Class: " + ext.getClass());
			return ext;
		}
	}



	/**
	 * Same cache-then-load flow as getExtensionByName, but the key is the provider's extension id
	 * and the object is found by matching Id ignoring case. The container's cache map is created
	 * before the provider is checked, so even a null provider leaves an empty map registered for a
	 * connected container. The load always passes false for forSystemAncestor.
	 */
	public synchronized Object getExtension(Provider provider, IContainer container,IData object)
	{
		if(!container.isConnectedToServer())
			return null;

		Object entry = regEntries.get(container);

		if (entry instanceof NullExtension)
		{
			if(Environment.debug)
				Debug.write("Extension fetching had failed previously... hence ignoring request");
			return null;
		}

		HashMap map =null;

		if(entry instanceof HashMap)
		{
			map = (HashMap) entry;
		}
		else
		{
			map = new HashMap();

			regEntries.put(container,map);
		}

		// A null provider or id returns null without caching anything under an id.
		if(provider == null)
		{
			return null;
		}

		String extensionId = provider.getExtensionId();

		if(extensionId == null)
			return null;

		Object extension = map.get(extensionId);

		if(extension != null)
		{
			if(extension instanceof NullExtension)
			{
				return null;
			}
			else
			{
				return extension;
			}
		}

		// getExtensionObject marks the whole container with NullExtension in regEntries if
		// getObjects throws; the next call then returns at the container check above.
		IData extensionObject = getExtensionObject(container,extensionId, regEntries);
		if (extensionObject == null)
		{
			// A missing object is cached as NullExtension, so later requests for this id return
			// null without scanning the container again.
			map.put(extensionId, new NullExtension());
			return null;
		}

		// check for circular dependancy in extensions
		try
		{
			checkCircularDependancy(null,extensionObject);
		}
		catch(CircularDependancyException ce)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected.. terminating loading...");
			map.put(extensionId, new NullExtension());
			return null;
		}
		catch(StrictDependsNotFound sde)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected.. terminating loading...");
			map.put(extensionId, new NullExtension());
			return null;
		}
		catch(Exception e)
		{
		}

		// extension is present in container for the current locale
		// time to load the extension
		Object ext = null;
		try
		{
			ext = loadExtension(extensionObject, container,false/*not a system ext*/);
		}
		catch(LoadExtensionException le)
		{
			if(Environment.debug)
				Debug.write("Error loading extenion");
			Debug.write((Throwable)le);
		}
		if(ext == null)
		{
			if(Environment.debug)
				Debug.write("Extension for ID: " + extensionId + " could not be instantiated");
			map.put(extensionId, new NullExtension());
			return null;
		}
		else
		{
			map.put(extensionId,ext);
			if(Environment.debug)
				Debug.write("Extension for ID: " + extensionId +
						" instantiated. Class: " + ext.getClass());
			return ext;
		}
	}
	
	/**
	 * Scans the container's VRTS_Extension objects for one whose Id equals extensionId ignoring
	 * case and whose Skin matches the current skin. A match in the current locale wins at once.
	 * Otherwise the last match whose Locale is exactly "1033" is returned, or null. For example,
	 * entries (X, right skin, other locale) then (X, right skin, "1033") end the loop with i equal
	 * to size and loadDefaultLocale true, so the second is returned. Being static, it records a
	 * getObjects failure in the table the caller supplies.
	 */
	public static IData getExtensionObject(IContainer container, String extensionId, Hashtable htable)
	{
		Vector v = null;
		int i;
		IData data = null;
		IData matchedData = null;
		Property prop = null;
		boolean found = false;
		boolean loadDefaultLocale = false;

		try
		{
			v = container.getObjects("VRTS_Extension");
		}
		catch(XError xe)
		{
			// some error
			XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"),xe);
			// Marks the container itself as failed in the supplied table, so every lookup through
			// that table returns early for this container from then on.
			htable.put(container, new NullExtension());
			return null;
		}
		// An empty or null list is not recorded as a failure, so the container is queried again on
		// the next call.
		if (v == null || v.size() == 0)
		{
			if(Environment.debug)
				Debug.write("Extension for ID: " + extensionId + " not found");
			return null;
		}

		for ( i = 0; i < v.size(); i++)
		{
			data = (IData) v.elementAt(i);
			// find the element with a right extension id
			if(data != null)
			{
				prop = data.getProperty("Id");
				String id = prop.getValue().toString();
				if (id.equalsIgnoreCase(extensionId))
				{
					// check if this extension corresponds to the current
					// skin and current locale
					if(isRightSkin(data))
					{
						if(isRightLocale(data))
						{
							found = true;
							loadDefaultLocale = false;
							if(Environment.debug)
								Debug.write("found extension for right skin and right locale");
							break;
						}
						else
						{
							// Set for any right-skin, wrong-locale match, even one not in "1033",
							// so the fallback can still return null when no "1033" entry exists.
							loadDefaultLocale = true;
							if(data.getProperty("Locale").getValue().toString().equals("1033"))
							{
								matchedData = data;
							}

						}
					}
				}
			}
		}
		// i equals size only when the loop ran out without a break, so this branch means no
		// current-locale match; after a break, data still holds the match.
		if ((i == v.size()) && !found)
		{
			if(Environment.debug)
				Debug.write("Extension for ID: " + extensionId + " not found");
			if(loadDefaultLocale)
				return matchedData;
			else
				return null;
		}
		else
		{
			return data;
		}
	}

	/**
	 * Same selection as getExtensionObject, but on the SymbolicName property, and objects lacking
	 * that property are skipped. As an instance method it records a getObjects failure directly in
	 * regEntries.
	 */
	private IData getExtensionObjectByName(IContainer container, String extensionName)
	{
		Vector v = null;
		int i;
		IData data = null;
		IData matchedData = null;
		Property prop = null;
		boolean found = false;
		boolean loadDefaultLocale = false;

		try
		{
			v = container.getObjects("VRTS_Extension");
		}
		catch(XError xe)
		{
			// some error
			XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"),xe);
			regEntries.put(container, new NullExtension());
			return null;
		}
		if (v == null || v.size() == 0)
		{
			if(Environment.debug)
				Debug.write("Extension for name: " + extensionName + " not found");
			return null;
		}

		for ( i = 0; i < v.size(); i++)
		{
			data = (IData) v.elementAt(i);
			// find the element with a right symbolic name
			if(data != null)
			{
				prop = data.getProperty("SymbolicName");
				if(prop == null)
					continue;
				String name = prop.getValue().toString();
				if (name.equalsIgnoreCase(extensionName))
				{
					// check if this extension corresponds to the current
					// skin and current locale
					if(isRightSkin(data))
					{
						if(isRightLocale(data))
						{
							found = true;
							loadDefaultLocale = false;
							if(Environment.debug)
								Debug.write("found extension for right skin and right locale");
							break;
						}
						else
						{
							loadDefaultLocale = true;
							if(data.getProperty("Locale").getValue().toString().equals("1033"))
							{
								matchedData = data;
							}

						}
					}
				}
			}
		}
		if ((i == v.size()) && !found)
		{
			if(Environment.debug)
				Debug.write("Extension for Symbolic Name: " + extensionName + " not found");
			if(loadDefaultLocale)
				return matchedData;
			else
				return null;
		}
		else
		{
			return data;
		}
	}

	/**
	 * Returns null when the object is null or lacks the property, and an empty Vector when the
	 * value is empty or only commas. Each trimmed name is resolved with getExtensionObjectByName
	 * in the object's own parent container, so the dependency must exist there for the current
	 * skin, in the current locale or as a "1033" fallback. An unresolved name is dropped for
	 * DependsOn; for StrictDependsOn the first unresolved one throws StrictDependsNotFound.
	 */
	private Vector getDependantExtensions(IData object, String DEPENDS_ON_PROP) throws StrictDependsNotFound
	{
		if(object == null)
			return null;
	
		Property prop = object.getProperty(DEPENDS_ON_PROP);
		if(prop == null)
			return null;

		Vector dependants = new Vector();
		String value = prop.getValue().toString();
		StringTokenizer st = new StringTokenizer(value,DEPENDANT_SEPERATOR);
		while (st.hasMoreTokens())
		{
			String extension = st.nextToken().trim();
			if(Environment.debug)
				Debug.write("Extension: " + object + " " + DEPENDS_ON_PROP +" "+ extension);
			IData ext = getExtensionObjectByName(object.getParentContainer(),extension);
			if(ext != null)
			{
				dependants.addElement(ext);
			}
			else
			{
				//Extension not found in the server
				//Extension probably not deployed
				//in this server
				if(DEPENDS_ON_PROP.equals(STRICT_DEPENDS_ON))
					throw new StrictDependsNotFound();
			}
		}
		return dependants;
	}

	/**
	 * Nodes without a SymbolicName yield null; checkCircularDependancy never adds null to
	 * ancestors, so such a node cannot be matched as part of a cycle.
	 */
	private String getPropertyForDependancy(IData extension)
	{
		Property p = extension.getProperty("SymbolicName");
		if(p == null)
			return null;
		else
			return (p.getValue().toString());
	}

	/**
	 * Walks the dependency graph depth-first, strict dependencies before plain ones. It throws
	 * CircularDependancyException when a node's SymbolicName is already in ancestors. Each
	 * recursive call gets its own copy of ancestors, so a name recorded on one branch is not seen
	 * while later siblings are checked.
	 * StrictDependsNotFound from getDependantExtensions propagates to the caller.
	 */
	private void checkCircularDependancy(Vector ancestors, IData dependant) throws CircularDependancyException, StrictDependsNotFound
	{
		// Only the root call gets null; every recursive call passes a fresh copy.
		if(ancestors == null)
		{
			ancestors = new Vector();
		}
		String dependsOnSymbolicName = getPropertyForDependancy(dependant);

		// The root itself is never tested, since ancestors starts empty; a cycle is caught when a
		// descendant carries a name already on the path.
		if(!ancestors.isEmpty())
		{
			 // Now do the circular dependancy check
			 if(ancestors.contains(dependsOnSymbolicName))
			 	throw new CircularDependancyException();
		}

		// A missing strict dependency throws StrictDependsNotFound here and ends the whole check,
		// whereas missing plain DependsOn names are just left out of the list.
		Vector strictDependsOn = getDependantExtensions(dependant, STRICT_DEPENDS_ON);
		if(strictDependsOn != null)
		{
			for(int i=0;i< strictDependsOn.size(); i++)
			{
				IData strictDepends = (IData) strictDependsOn.elementAt(i);
				// The name is appended once per child, so ancestors may hold it several times;
				// contains needs only one copy, and the copy handed to the recursive call keeps
				// the child's additions away from its siblings.
				if(dependsOnSymbolicName != null)
					ancestors.addElement(dependsOnSymbolicName);

				// recurse to check for circular dependancy
				// recursion stops if check for circular dependancy fails
				// or if we encounter a base case
				checkCircularDependancy(new Vector(ancestors), strictDepends);
			}
		}
		Vector dependsOn = getDependantExtensions(dependant, DEPENDS_ON);
		if(dependsOn != null)
		{
			for(int i=0;i< dependsOn.size(); i++)
			{
				IData depends = (IData) dependsOn.elementAt(i);
				if(dependsOnSymbolicName != null)
					ancestors.addElement(dependsOnSymbolicName);
				// recurse to check for circular dependancy
				// recursion stops if check for circular dependancy fails
				// or if we encounter a base case
				checkCircularDependancy(new Vector(ancestors), depends);
			}
			return;
		}
	 }

	/**
	 * Gets the extension's loader from the store, asking the user whether to retry on
	 * LocalStoreException. On the first call for that loader it also wires in loaders for the
	 * dependencies, recursively, plus the host system-extension loader. forSystemAncestor is
	 * passed unchanged down the recursion, stamped on every dependency loader, and decides whether
	 * the host system loader is added. Returns null when the store gives no loader or the user
	 * declines a retry.
	 */
	private LocalExtensionClassLoader getClassLoader(IData extension,IContainer container, boolean forSystemAncestor) throws StrictDependsNotFound,AlreadyLoadedException
	{
		LocalExtensionClassLoader loader = null;

		boolean retry = true;

		boolean isSystemExt = false;
		// System extensions take their loader from getHostSystemClassLoader, all others from
		// getClassLoader.
		if(isSystemExtension(extension))
		{
			isSystemExt = true;
		}


		while(retry == true)
		{

			try
			{
				if(isSystemExt == true)
					loader = store.getHostSystemClassLoader(extension, container);
				else
					loader = store.getClassLoader(extension, container);
				retry = false; // successful.. no need to retry
			}
			catch(LocalStoreException lse)
			{
				String message = I18NUtility.getLocalString("ERRMSG.RETRY");
				message = lse.getLocalizedMessage() + " " + message;
				// Any answer other than OK_OPTION stops retrying with loader still null; when
				// showConfirmDialog cannot show the dialog from a background thread it also
				// returns OK_OPTION, which counts as a retry.
				if(showConfirmDialog(Environment.getParentFrame(),message,
					I18NUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.OK_OPTION, JOptionPane.YES_NO_OPTION) ==
					JOptionPane.OK_OPTION)
				{
					retry = true; //retry asked by user
				}
				else //retry not asked by user
				{
					retry = false;
				}
			}
		}

		if (loader == null)
		{
			return null;
		}

		// m_hierarchyTraversed makes the wiring below run once per loader object; it is set only
		// at the end, so a StrictDependsNotFound thrown midway leaves it false.
		if(!loader.m_hierarchyTraversed)
		{
			Vector dependsOn = getDependantExtensions(extension, DEPENDS_ON);
			// Both lists are fetched before any child loader is built, so a strict dependency
			// missing from the container throws before recursion starts.
			Vector strictDependants = getDependantExtensions(extension, STRICT_DEPENDS_ON);

			if(strictDependants != null)
			{
				for(int i=0; i<strictDependants.size();i++)
				{
					IData strictChildExtension = (IData)strictDependants.elementAt(i);
					// The recursion follows the same graph that checkCircularDependancy walks and
					// keeps no visited set of its own.
					LocalExtensionClassLoader strictChildClassLoader =  getClassLoader(strictChildExtension, container, forSystemAncestor);
					if(strictChildClassLoader != null)
					{
						loader.addClassLoader(strictChildClassLoader);
						strictChildClassLoader.setSystemExtAncestor(forSystemAncestor);
					}
					else
					{
						if(Environment.debug)
							Debug.write("Strict Depends on class loader failed.. terminating loading of extension");
						// A strict dependency without a loader aborts the whole load; plain
						// dependencies without one are skipped below.
						throw new StrictDependsNotFound();
					}
				}
			}
			if(dependsOn != null)
			{
				for(int i=0; i<dependsOn.size();i++)
				{
					IData childExtension = (IData)dependsOn.elementAt(i);
					LocalExtensionClassLoader childClassLoader1 =  getClassLoader(childExtension, container, forSystemAncestor);
					if(childClassLoader1 != null)
					{
						loader.addClassLoader(childClassLoader1);
						childClassLoader1.setSystemExtAncestor(forSystemAncestor);
					}
				}
			}

			if(Environment.debug)
			{
				URL[] urls = loader.getURLs();
				if(urls != null)
				{
					int num = urls.length;
					for(int i=0;i<num; i++)
					{
						Debug.write("URL" + i + ": " + urls[i]);
					}
				}
			}
			try
			{
				// A system extension being loaded as an ancestor does not get the host system
				// loader added to its own chain; every other loader gets it, and any failure there
				// is only logged.
				if(forSystemAncestor == false)
				{
					LocalExtensionClassLoader systemLoader = store.getHostSystemClassLoader(container);
					if(systemLoader != null)
						loader.addClassLoader(systemLoader);
				}
			}
			catch(Throwable t)
			{
				if(Environment.debug)
					Debug.write("Error in adding system Extension loader parent");
			}
			loader.m_hierarchyTraversed = true;

		}
		return loader;
	}

    /**
     * Caches under globalContainer but finds the extension object in downloadContainer, keying the
     * cache by the name passed in, which getExtensionObject matches against Id. Before a new load
     * it also loads downloadContainer's system extension into the same global map, and a failure
     * there is only logged. The extension itself is then loaded with globalContainer, so its class
     * loader is requested for and its init receives an Environment built on the global container.
     */
    public Object  getGlobalExtension(String extensionName, IContainer downloadContainer,IContainer globalContainer)
    {
		if(Environment.debug)
		{
			Debug.write("In Extension registry get Global Extension");
			Debug.write("Download " + downloadContainer);
			Debug.write("Global " + globalContainer);
		}

		Object extension = null;

		Object entry = regEntries.get(globalContainer);
		if(entry instanceof NullExtension)
		{
			if(Environment.debug)
				Debug.write("Global sExtension fetching had failed previously... hence ignoring request");
			return null;
		}
		HashMap map = null;

                if(entry instanceof HashMap)
		{
			map = (HashMap) entry;
		}
		else
		{
			map = new HashMap();
			regEntries.put(globalContainer, map);
		}

		// The map key is the requested name as given, while matching against Id ignores case, so
		// two spellings differing only in case get separate entries.
		extension = map.get(extensionName);

		if(extension != null)
		{
			if(extension instanceof NullExtension)
			{
				return null;
			}
			else
			{
				return extension;
			}
		}

		//Load system extension into global cache too
		try
		{
			// An XError here marks downloadContainer in regEntries; a null result just skips the
			// system extension.
			IData systemExt = getSystemExtensionObject(downloadContainer);
			if(systemExt != null)
			{
				loadSystemExtnesionIntoCache(map, systemExt, systemExt.getProperty("Id").getValue().toString(), globalContainer);
			}
		}
		catch(LoadExtensionException le)
		{
			if(Environment.debug)
				Debug.write(" Error in loading System Exntension for Global Extension");
			Debug.write((Throwable)le);
		}

		// Passing regEntries means a getObjects failure marks downloadContainer, not
		// globalContainer.
		IData extensionObject = getExtensionObject(downloadContainer,extensionName, regEntries);
		if (extensionObject == null)
		{
			map.put(extensionName, new NullExtension());
			return null;
		}

		// check for circular dependancy in extensions
		try
		{
			checkCircularDependancy(null,extensionObject);
		}
		catch(CircularDependancyException ce)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected in global extension.. terminating loading...");
			map.put(extensionName, new NullExtension());
			return null;
		}
		catch(StrictDependsNotFound sde)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected in global extension.. terminating loading...");
			map.put(extensionName, new NullExtension());
			return null;
		}
		catch(Exception e)
		{
		}

		// extension is present in container for the current locale
		// time to load the extension
		Object ext = null;
		try
		{
			ext = loadExtension(extensionObject, globalContainer,false);
		}
		catch(LoadExtensionException le)
		{
			if(Environment.debug)
				Debug.write("Error loading global extenion");
			Debug.write((Throwable)le);
		}
		if(ext == null)
		{
			if(Environment.debug)
				Debug.write("Global Extension for ID: " + extensionName + " could not be instantiated");
			map.put(extensionName, new NullExtension());
			return null;
		}
		else
		{
			map.put(extensionName, ext);
			if(Environment.debug)
				Debug.write("Global Extension for ID: " + extensionName + " instantiated. Class: " + ext.getClass());
			return ext;
		}
	}

	/**
	 * Runnable that shows a confirm dialog on the event thread and keeps the chosen option in
	 * m_result for showConfirmDialog to read.
	 */
	private class ConfirmDialogThread implements Runnable
	{
		int m_result;
		Frame m_frame;
		String m_msg;
		String m_title;
		int m_optionType;
		int m_msgType;
		public ConfirmDialogThread(Frame f, String msg, String title, int optionType, int messageType)
		{
			m_frame			=		f;
			m_msg			=		msg;
			m_title			=		title;
			m_optionType	=		optionType;
			m_msgType		=		messageType;

		}

		public void run()
		{
			m_result = JOptionPane.showConfirmDialog(m_frame, m_msg, m_title, m_optionType, m_msgType);
        }
		public int getResult()
		{
			return m_result;
		}
	}
    /**
     * Shows the dialog directly when already on the event thread; otherwise it goes through
     * invokeAndWait, which blocks until the user answers. If invokeAndWait throws, the result
     * stays OK_OPTION.
     */
    private int showConfirmDialog(final Frame f, final String msg, final String title, final int optionType,final int messageType)
    {
		int i = JOptionPane.OK_OPTION;

		if (!SwingUtilities.isEventDispatchThread())
		{
			ConfirmDialogThread cdt =
					new ConfirmDialogThread(f,msg,title,optionType,messageType);
			try
			{
				SwingUtilities.invokeAndWait(cdt);
				// Reading the field here works because invokeAndWait returns only after run has
				// finished.
				i = cdt.getResult();
			}
			catch(Throwable t)
			{

			}

		}
		else
		{
			i = JOptionPane.showConfirmDialog(f,msg,title, optionType,messageType);
		}

		return i;
    }


    /**
     * Returns true when oldVersion, the version an extension requires, is at most currentVersion.
     * It compares dot-separated integers from the left and stops at the first pair that differs.
     * "2.5.1" against "2.6" gives 2 equals 2, then 5 below 6, so true; "3.0" against "2.9" gives
     * false. Parts beyond oldVersion's last are ignored, so "2" against "2.1" is true.
     * currentVersion needs at least as many parts, or nextElement throws NoSuchElementException.
     */
    public boolean checkOBGUIVersion(String oldVersion, String currentVersion)
    {
	    StringTokenizer stOldVersion = new StringTokenizer(oldVersion,".");
	    StringTokenizer stCurrentVersion = new StringTokenizer(currentVersion,".");
	    int oldVersionTypeNum = 0, currentVersionTypeNum = 0;
	    while (stOldVersion.hasMoreElements())
	    {
			String oldPart = (String) stOldVersion.nextElement();
			String currentPart = (String) stCurrentVersion.nextElement();
	    	// A parse failure is ignored, and the comparison then uses whatever numbers the
	    	// variables still hold from earlier parts, starting from 0.
	    	try
	    	{
				oldVersionTypeNum = Integer.parseInt(oldPart);
				currentVersionTypeNum    = Integer.parseInt(currentPart);
			}
			catch(Exception e)
			{
			}
			if(oldVersionTypeNum < currentVersionTypeNum)
			{
				// it works
				return true;
			}
			else
			if (oldVersionTypeNum > currentVersionTypeNum)
			{
				// it does't work
				return false;
			}
	    }
	    // versions match
	    return true;
    }
   /**
    * Same left-to-right integer comparison as checkOBGUIVersion, with the required version first:
    * required "1.2" and installed "1.3" give true, required "1.4" and installed "1.3" give false.
    * A null installed version, meaning no system extension was found on the host, gives false. The
    * installed version needs at least as many parts as the required one.
    */
   public boolean checkSystemExtensionVersion(String sysExtVersionRequired, String sysExtInstalledVersion)
   {
		boolean result = true;		int sysExtRequiredTypeNum = 0, sysExtInstalledTypeNum=0;		if(null == sysExtInstalledVersion)		{			if(Environment.debug)			{				Debug.write("The Extension requires System Extension version " + sysExtVersionRequired);				Debug.write("However there is no system extension on this host");			}			return false;		}		StringTokenizer stSysExtRequired = new StringTokenizer(sysExtVersionRequired,".");		StringTokenizer stSysExtInstalled = new StringTokenizer(sysExtInstalledVersion,".");		while(stSysExtRequired.hasMoreElements())		{			String s1 = (String) stSysExtRequired.nextElement();			String s2 = (String) stSysExtInstalled.nextElement();			try			{				sysExtRequiredTypeNum = Integer.parseInt(s1);				sysExtInstalledTypeNum = Integer.parseInt(s2);			}			catch(Exception e)			{				if(Environment.debug)					Debug.write("The SystemExtneison version fields are not of the correct format");			}			if(sysExtRequiredTypeNum < sysExtInstalledTypeNum)			{				return true;			}			else if(sysExtRequiredTypeNum > sysExtInstalledTypeNum)			{				return false;			}		}		return result;
   }

    public boolean checkJavaVersion(String javaVersionRequired)
    {
	    String javaVersionInstalled = System.getProperty("java.vm.version");
	    StringTokenizer st = new StringTokenizer(javaVersionInstalled,".");
	    String token1 = (String)st.nextElement();
	    String token2 = (String)st.nextElement();
	    String token3 = (String)st.nextElement();
	    if(token1 != null && token2 != null && token3 != null)
		    javaVersionInstalled = token1+"."+token2+"."+token3;

	    if(javaVersionInstalled != null)
	    {
		    StringTokenizer st1 = new StringTokenizer(javaVersionRequired,";");
		    String temp;
		    while(st1.hasMoreTokens())
		    {
			    temp = (String)st1.nextElement();
			    if(javaVersionInstalled.startsWith(temp.trim()) == true)
				    return true;
		    }
	    }
	    return false;
    }



	/**
	 * The order is: class loader, entry point, Java version, OBGUI version, system extension
	 * version, load class, instantiate, init, capabilities, system-extension status. Every failure
	 * shows its own dialog before the LoadExtensionException is thrown. The outer catch of
	 * Throwable absorbs those exceptions too, and the method then returns null, including when
	 * init or capabilities failed; a system extension's status check decides on those failures.
	 */
	private Object loadExtension(IData extension, IContainer container,boolean forSystemAncestor) throws LoadExtensionException
	{
		// The extension's parent container is where the system extension version is looked up
		// below; the container argument is what the class loader and the Environment passed to
		// init are built for.
		IContainer parentContainer = extension.getParentContainer();
		if (extension == null)
		{
			return null;
		}
		LocalExtensionClassLoader loader = null;

		Object ext = null;
		try
		{
			loader = getClassLoader(extension, container,forSystemAncestor);

			if (loader == null) {
				if(Environment.debug)
					Debug.write("Loader was null");
				showErrorMessage("ERRMSG.UNABLE_TO_GET_CLASS_LOADER","TITLE.LOAD_ERROR");
				throw (new LoadExtensionException(LoadExtensionException.GET_LOADER_FAILED));
			}

			String entryPoint = store.getEntryPoint(extension);

			if(Environment.debug)
				Debug.write("Extension Entry point is :"+ entryPoint);

			// A null entry point ends the load quietly with null, unlike an empty one, which shows
			// a dialog and throws.
			if(entryPoint == null)
			{
				if(Environment.debug)
					Debug.write("Unable to load extension: entry point is null");
				return null;
			}

			if(entryPoint != null && entryPoint.length() == 0)
			{
				if(Environment.debug)
					Debug.write("Unable to load extension: entry point is empty");
				showErrorMessage("ERRMSG.EMPTY_EXTENSION_ENTRY_POINT","TITLE.LOAD_ERROR");
				throw (new LoadExtensionException(LoadExtensionException.GET_ENTRYPOINT_FAILED));
			}


			// check for OBGUI version, Java version and system extension version
			ExtensionInfo extInfo = store.getExtensionInfo(extension);
			// Each required version that is null skips its check; the OBGUI check also needs the
			// current version to be known.
			String requiredOBGUIVersion = extInfo.getOBGUIVersion();
			String currentOBGUIVersion = Environment.getCurrentVersion();
			String requiredJavaVersion = extInfo.getJavaVersion();

			if( requiredJavaVersion != null )
			{
				if( !checkJavaVersion(requiredJavaVersion) )
				{
					showErrorMessage("ERRMSG.JAVA.VER","ERRMSG.JAVA.TITLE");
					throw (new LoadExtensionException(LoadExtensionException.JAVA_VERSION_ERROR));
				}
			}
			if (requiredOBGUIVersion != null &&
					currentOBGUIVersion != null)
			{
				if(!checkOBGUIVersion(requiredOBGUIVersion, currentOBGUIVersion) )
				{
					showErrorMessage("ERRMSG.EXTENSION.VER","ERRMSG.EXTENSION.TITLE");
					throw (new LoadExtensionException(LoadExtensionException.OBGUI_VERSION_ERROR));
				}
			}

			// getClassLoader sets this flag on dependency loaders wired in beneath an extension
			// loaded with forSystemAncestor true.
			if(loader.isSystemExtAncestor() == false)
			{	//Do not check versions for system extensions being loaded as  ancestors
				// check system extension version
				String sysExtReq = extInfo.getSystemExtensionVersion();
				String sysExtInstalled = getSystemExtensionVersion(parentContainer);
				if(sysExtReq != null)
				{
					if(checkSystemExtensionVersion(sysExtReq,sysExtInstalled) == false)
					{
						showErrorMessage("ERRMSG.SYSTEMEXTENSION.VER","TITLE.LOAD_ERROR");
						throw (new LoadExtensionException(LoadExtensionException.SYSTEM_EXT_VERSION_ERROR));
					}
				}
			}


			Class entryClass=null;
			try{

				entryClass = loader.loadClass(entryPoint);
			} catch (Throwable ce) {
				showErrorMessage("ERRMSG.CLASS_LOADING_FAILED","TITLE.LOAD_ERROR");
				throw (new LoadExtensionException(LoadExtensionException.LOAD_CLASS_ERROR,ce));
			}

			if(Environment.debug)
				Debug.write("Loaded EntryPoint " + entryPoint);

			try{

				// newInstance needs an accessible no-argument constructor; any Throwable from it
				// becomes GET_INSTANCE_FAILED.
				ext = entryClass.newInstance();
			} catch (Throwable ce) {
				showErrorMessage("ERRMSG.CLASS_CREATE_INSTANCE_FAILED","TITLE.LOAD_ERROR");
				throw (new LoadExtensionException(LoadExtensionException.GET_INSTANCE_FAILED, ce));
			}
			if(ext == null)
			{
				if(Environment.debug)
					Debug.write("Trial to create an instance of "+ entryPoint + " failed");
				showErrorMessage("ERRMSG.CLASS_CREATE_INSTANCE_FAILED","TITLE.LOAD_ERROR");
				throw (new LoadExtensionException(LoadExtensionException.GET_INSTANCE_FAILED));
	    		}

			if(Environment.debug)
				Debug.write("Created: " + ext.toString());

			if(ext instanceof IExtension)
			{
				IExtension ext2 = (IExtension) ext;
				LoadExtensionException lee = null;
				// Records the outcome of init and getCapabilities under "InitStatus" and, on
				// failure, the exception under "InitException"; a system extension receives this
				// map through initSystemExtension.
				HashMap initStatus = new HashMap();
				try
				{
					ext2.init(new Environment(container));
					initStatus.put("InitStatus", "Init Successful");
				}
				catch(Throwable t)
				{
					if(Environment.debug)
						Debug.write("Error: Init for extension failed");
					Debug.write(t);
					lee = new LoadExtensionException(LoadExtensionException.INIT_FAILED, t);
					initStatus.put("InitStatus", "Init Failed");
					initStatus.put("InitException", lee);
				}

				PropertySet result = null;
				try{
					// Capabilities are requested even after init failed, and a failure here
					// replaces any init error in lee and in the status map.
					result = ext2.getCapabilities();
					loader.setCapabilities(result);					
				} catch (Throwable t) {
					lee = new LoadExtensionException(LoadExtensionException.GET_CAPABILITIES_FAILED, t);
					initStatus.put("InitStatus", "Init Failed");
					initStatus.put("InitException", lee);
				}

				// For a system extension, a failed init or capabilities call is not thrown; its
				// getStatus on the map decides. For other extensions the recorded error is thrown
				// and ends in the catch below like every other failure.
				if(isSystemExtension(extension))
				{
					initStatus.put("ExtenionObject", extension);
					initSystemExtension(ext,initStatus);
				}
				else if(lee != null)
					throw lee;

			}

			// Reached only when everything above succeeded. An initSystemExtension failure skips
			// setExtensionInfo and returns null.
			ExtensionInfo eInfo = store.getExtensionInfo(extension);
			loader.setExtensionInfo(eInfo);
		}
		catch(Throwable t)
		{
			if(Environment.debug)
				Debug.write("Class not found");
			Debug.write(t);
			ext = null;
		}
		return ext;
	}


	/**
	 * Both arguments are resource keys, localized before display. Off the event thread the dialog
	 * runs through invokeAndWait, so the caller, loadExtension in this class, blocks until the
	 * user dismisses it; an exception from invokeAndWait is dropped.
	 */
	private void showErrorMessage(final String errorMessage, final String errorTitle)
	{
		String message;
		String title;

		message = I18NUtility.getLocalString(errorMessage);
		title = I18NUtility.getLocalString(errorTitle);

		if( !SwingUtilities.isEventDispatchThread() )
		{
			MessageThread mt = new MessageThread(message, title);
			try
			{
				SwingUtilities.invokeAndWait(mt);
			}
			catch(Exception e)
			{
			}
		}
		else
		{
			JOptionPane.showMessageDialog(Environment.getParentFrame(), message, title, JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Runnable carrying already localized text for an error dialog shown on the event thread.
	 */
	private class MessageThread implements Runnable
	{
		private String message, title;

		public MessageThread(String inMsg, String inTitle)
		{
			message = inMsg;
			title = inTitle;
		}

		public void run()
		{
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
				message,
				title,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * True only when the Locale property string exactly equals the id LocaleUtility gives for the
	 * current locale; the property must be present.
	 */
	private static boolean isRightLocale(IData extension)
	{
                Property prop = extension.getProperty("Locale");
                String locale = prop.getValue().toString();
                if(LocaleUtility.getLocaleId(Environment.getCurrentLocale()).equals(locale))
                {
                        return true;
                }
                return false;
	}

	/**
	 * Compares the Skin property with the current skin object's name ignoring case; the property
	 * must be present.
	 */
	private static boolean isRightSkin(IData extension)
	{
		Property prop = extension.getProperty("Skin");
		String skin = prop.getValue().toString();
		if(skin.equalsIgnoreCase(Environment.getCurrentSkinObject().getName()))
		{
			return true;
		}
		return false;
	}

	// check if this is a persistent extension
	private boolean isPersistent(IData extension)
	{
		// Flags is parsed as a decimal integer, and an unparsable value counts as 0, so no flag is
		// set.
		Property flagProp = extension.getProperty("Flags");
		if(flagProp == null)
			return false;
		String flagStr = flagProp.getValue().toString();
		int flag = 0;
		try{
			flag = Integer.parseInt(flagStr);
		}
		catch(Exception e)
		{
		}

		if ((flag & PERSISTENT_FLAG) == 0)
			return false;
		else
			return true;
	}

	// check if this is a bootstrap  extension
	private boolean isBootstrap(IData extension)
	{
		// Same parsing as isPersistent; Flags of 2 or 3 make this true, 1 does not.
		Property flagProp = extension.getProperty("Flags");
		if(flagProp == null)
			return false;
		String flagStr = flagProp.getValue().toString();
		int flag = 0;
		try{
			flag = Integer.parseInt(flagStr);
		}
		catch(Exception e)
		{
		}

		if ((flag & BOOTSTRAP_FLAG) == 0)
			return false;
		else
			return true;
	}

	// check if this is a system extension
	private boolean isSystemExtension(IData extension)
	{
		Property flagProp = extension.getProperty("Flags");
		if(flagProp == null)
			return false;
		String flagStr = flagProp.getValue().toString();
		int flag = 0;
		try{
			flag = Integer.parseInt(flagStr);
		}
		catch(Exception e)
		{
			return false;
		}

		// Exact equality, not a bit test: Flags 256 is a system extension, but 257, which also
		// carries the persistent bit, is not.
		if (flag != SYSTEM_FLAG)
			return false;
		else
			return true;
	}

	/**
	 * Marker stored in place of an extension, or of a container's whole map, to record a failed
	 * lookup or load so later requests return null or throw without retrying.
	 */
	static class NullExtension
	{
	}

	/**
	 * Calls shutdown on every cached extension, container by container, removes each entry and
	 * then requests garbage collection. Removing from regEntries while walking its keys
	 * Enumeration does not throw, as Hashtable enumerations are not fail-fast. The first container
	 * whose entry is not a HashMap, such as a NullExtension marker, makes the method return at
	 * once, leaving later containers cached and skipping gc. Unlike onDisconnect, the store is not
	 * notified.
	 */
	public void shutdown()
    {
		Enumeration keys = regEntries.keys();
		while(keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			Object value = regEntries.get(key);
			HashMap extensions = null;
			if(value instanceof HashMap)
				extensions = (HashMap)value;
                	if(extensions == null)
			{
    				if(Environment.debug)
    					Debug.write("No extensions were loaded for container: " + key);
    				return;
    			}
    			cleanUp(extensions);
			regEntries.remove(key);
		}
    	Runtime rt = Runtime.getRuntime();
        rt.gc();

    }
	/**
	 * Collects the persistent extensions of persistentExt's parent container. For each persistent,
	 * right-skin object, a current-locale match is reused from the cache or loaded, while
	 * wrong-locale objects in "1033" are held by Id in localeVector. A second pass loads or reuses
	 * those default entries for Ids not already taken. For example, Id A in the current locale and
	 * in "1033" plus Id B only in "1033" yield A's current-locale instance and B's default one.
	 * Only IClientExtension instances are returned.
	 */
	public Vector getPersistentExtensions(IData persistentExt)
	{
		Vector extensions = new Vector();
		Vector vector = null;
		Vector persistentFlags = new Vector();
		Hashtable localeVector = new Hashtable();
		IContainer container = persistentExt.getParentContainer();

		if(!container.isConnectedToServer())
			return null;

		Object entry = regEntries.get(container);

		HashMap map = null;

		if (entry instanceof NullExtension)
		{
			if(Environment.debug)
				Debug.write("Extension fetching had failed previously... hence ignoring request");
			return null;
		}
		else if(entry instanceof HashMap)
		{
			map = (HashMap) entry;
		}
		else
		{
			map = new HashMap();
			regEntries.put(container,map);
		}

		Object extension = null;

		try
		{
			vector = container.getObjects("VRTS_Extension");
		}
		catch(XError xe)
		{
			// some error
			XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"),xe);
			regEntries.put(container, new NullExtension());
			return null;
		}
		if (vector == null || vector.size() == 0)
		{
			if(Environment.debug)
				Debug.write("Extensions not found");
			return null;
		}
		IData data = null;
		boolean loadDefaultLocale = false;
		for (int i = 0; i < vector.size(); i++)
		{
			data = (IData) vector.elementAt(i);
			String extensionId = data.getProperty("Id").getValue().toString();
			// find the element with a right extension id
			if (isPersistent(data))
			{
				//Check for Locale and UISkin Here
				if(isRightSkin(data))
				{
					if(isRightLocale(data))
					{
						// The cache is keyed by Id alone, so a cached entry is reused whatever
						// locale it was loaded for.
						extension = map.get(extensionId);
						if(extension != null)
						{
							if(extension instanceof NullExtension)
							{
								if(Environment.debug)
									Debug.write("Persistent extension for ID: " + extensionId + " not added");
							}
							else
							{
								extensions.add(extension);
								persistentFlags.addElement(extensionId);
							}
                        }
						else
						{
							Object o = null;
							try
							{
								o = loadExtension(data,container,false/*not a system ext*/);
							}
							catch(LoadExtensionException le)
							{
								if(Environment.debug)
									Debug.write("Loading of persistent ext failed");
								Debug.write((Throwable)le);
							}
							// A failed load stores null rather than NullExtension, so the next
							// call finds no cache entry and tries again; the null also enters the
							// result until the filter below removes it.
							map.put(extensionId, o);
							extensions.addElement(o);
							persistentFlags.addElement(extensionId);
						}
					}
					else
					{
						//we always need to load the default 1033 locale
						//even if the extension is not present for the current locale
						loadDefaultLocale = true;
						if(data.getProperty("Locale").getValue().toString().equals("1033"))
						{

							// Keyed by Id, so among several "1033" entries for one Id the last one
							// seen is kept.
							localeVector.put(extensionId, data);
						}
					}
				}
			}
		}

		if(loadDefaultLocale == true)
		{
			Enumeration localeKeys = localeVector.keys();

			while (localeKeys.hasMoreElements())
			{
				String extsId = (String)localeKeys.nextElement();
				IData extsData = (IData)localeVector.get(extsId);
				//if extension is not already loaded for the
				//current locale
				if(persistentFlags.contains(extsId) == false)
				{
					if(Environment.debug)
						Debug.write("The ext with the default locale was added");
					extension = map.get(extsId);
					if(extension != null)
					{
						if(extension instanceof NullExtension)
						{
							if(Environment.debug)
								Debug.write("Default Persistent extension for ID: " + extsId + " not added");
						}
						else
						{
							extensions.add(extension);
						}
                        }
					else
					{
						Object o = null;
						try
						{
							o = loadExtension(extsData,container,false/*not system ext*/);
						}
						catch(LoadExtensionException le)
						{
							if(Environment.debug)
								Debug.write("Load persistent extension failed");
							Debug.write((Throwable)le);
						}
						map.put(extsId, o);
						extensions.addElement(o);
					}

				}
				else
				{
					if(Environment.debug)
						Debug.write("The ext with the right locale was added");
				}
			}

		}

		// Walks backwards so removing an element does not shift those still to be visited; nulls
		// and any object that is not an IClientExtension are dropped.
		for(int i=extensions.size()-1;i>=0; i--)
		{
			Object ext = extensions.elementAt(i);
			if(!(ext instanceof IClientExtension))
				extensions.remove(i);
		}

		return extensions;
    	}

	/**
	 * Same two-pass selection as getPersistentExtensions, over the given container's objects whose
	 * Flags carry the bootstrap bit. No IClientExtension filter follows, so the result holds
	 * whatever objects were loaded or cached, and null where a load failed.
	 */
	public Vector getBootstrapExtensions(IContainer container)
	{
		Vector extensions = new Vector();
		Vector vector = null;
		Vector persistentFlags = new Vector();
		Hashtable localeVector = new Hashtable();

		if(!container.isConnectedToServer())
			return null;

		Object entry = regEntries.get(container);

		HashMap map = null;

		if (entry instanceof NullExtension)
		{
			if(Environment.debug)
				Debug.write("Bootstrap fetching had failed previously... hence ignoring request");
			return null;
		}
		else if(entry instanceof HashMap)
		{
			map = (HashMap) entry;
		}
		else
		{
			map = new HashMap();
			regEntries.put(container,map);
		}

		Object extension = null;

		try
		{
			vector = container.getObjects("VRTS_Extension");
		}
		catch(XError xe)
		{
			// some error
			XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"),xe);
			regEntries.put(container, new NullExtension());
			return null;
		}
		if (vector == null || vector.size() == 0)
		{
			if(Environment.debug)
				Debug.write("Extensions not found");
			return null;
		}
		IData data = null;
		boolean loadDefaultLocale = false;
		for (int i = 0; i < vector.size(); i++)
		{
			data = (IData) vector.elementAt(i);

			String extensionId = data.getProperty("Id").getValue().toString();

			// find the element with a right extension id
			if (isBootstrap(data))
			{
				if(isRightSkin(data))
				{
					if(isRightLocale(data))
					{
						if(Environment.debug)
							Debug.write("Bootstrap extension found");
						extension = map.get(extensionId);
						if(extension != null)
						{
							if(!(extension instanceof NullExtension))
							{
								extensions.add(extension);
								persistentFlags.addElement(extensionId);
							}
                        }
						else
						{
							Object o = null;
							try
							{
								o = loadExtension(data,container,false/*not a system ext*/);
							}
							catch(LoadExtensionException le)
							{
								if(Environment.debug)
									Debug.write("Load bootstrap extension failed");
								Debug.write((Throwable)le);
							}
							// As in getPersistentExtensions, a failed load caches null and is
							// tried again on the next call.
							map.put(extensionId, o);
							extensions.addElement(o);
							persistentFlags.addElement(extensionId);
						}
					}
					else
					{
						//we always need to load the default 1033 locale
						//even if the extension is not present for the current locale
						loadDefaultLocale = true;
						if(data.getProperty("Locale").getValue().toString().equals("1033"))
						{
							localeVector.put(extensionId, data);
						}
					}
				}
			}
		}

		if(loadDefaultLocale == true)
		{
			Enumeration localeKeys = localeVector.keys();

			while (localeKeys.hasMoreElements())
			{
				String extsId = (String)localeKeys.nextElement();
				IData extsData = (IData)localeVector.get(extsId);

				//if extension is not already loaded for the  current locale
				if(persistentFlags.contains(extsId) == false)
				{
					if(Environment.debug)
						Debug.write("Bootstrap with the default locale was added");
					extension = map.get(extsId);
					if(extension != null)
					{
						if(extension instanceof NullExtension)
						{
							if(Environment.debug)
								Debug.write("Default Bootstrap extension for ID: " + extsId + " not added");
						}
						else
						{
							extensions.add(extension);
						}
                    }
					else
					{
						Object o = null;
						try
						{
							o = loadExtension(extsData,container,false/*not a system ext*/);
						}
						catch(LoadExtensionException le)
						{
							if(Environment.debug)
								Debug.write("Loading Bootstrap failed");
							Debug.write((Throwable)le);
						}
						map.put(extsId, o);
						extensions.addElement(o);
					}

				}
				else
				{
					if(Environment.debug)
						Debug.write("The ext with the right locale was added");
				}
			}
		}

		if(Environment.debug)
			Debug.write("Number of Bootstraps :" + extensions.size());

		return extensions;
    	}

	/**
	 * Reads the version of dContainer's system extension through
	 * ExtensionStore.getLocalFileVersion. Returns null when none is found or any exception occurs,
	 * which checkSystemExtensionVersion treats as no system extension on the host.
	 */
	private String getSystemExtensionVersion(IContainer dContainer)
	{
		IData data = null;
		String version = null;

		try
		{
			data = getSystemExtensionObject(dContainer);
			if(data != null)
			{
				version = ExtensionStore.getLocalFileVersion(data);
			}
		}
		catch(Exception e)
		{
			version = null;
		}
		return version;

	}

	/**
	 * Returns the first object whose Flags equal the system value and whose skin and locale both
	 * match. Failing that, it returns the last such right-skin object in locale "1033", or null.
	 * rightLocaleData is still null whenever the loop finishes, so the final else returns null.
	 */
	private IData getSystemExtensionObject(IContainer dContainer)
	{

		    Vector vector = null;

      		try
      		{
			        vector = dContainer.getObjects("VRTS_Extension");
      		}
      		catch(XError xe)
      		{
				    // some error
			        XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"),xe);
         		regEntries.put(dContainer, new NullExtension());
				    return null;
      		}
		    if (vector == null || vector.size() == 0)
		    {
			         if(Environment.debug)
				                Debug.write("Extensions not found");
			   return null;
      		}
		    IData data = null, rightLocaleData =null, defaultLocale = null;
		boolean loadDefaultLocale = false;
		for (int i = 0; i < vector.size(); i++)
		{
			data = (IData) vector.elementAt(i);
			String extensionId = data.getProperty("Id").getValue().toString();
			// find the element with a right extension id
			if (isSystemExtension(data) ==true)
			{
				//Check for Locale and UISkin Here
				if(isRightSkin(data))
				{
					if(isRightLocale(data))
					{
						if(Environment.debug)
							Debug.write("System extension found");
						rightLocaleData = data;
						return rightLocaleData;
                    		}
					else
					{
						//we always need to load the default 1033 locale
						//even if the extension is not present for the current locale
						loadDefaultLocale = true;
						if(data.getProperty("Locale").getValue().toString().equals("1033"))
						{
							defaultLocale = data;
						}
					}
				}
			}
		}

		if(loadDefaultLocale == true)
			return defaultLocale;
		else
			return rightLocaleData;
	}

	/**
	 * Runs the cycle check, loads with forSystemAncestor true, and caches the result under
	 * extensionId. Dependency failures cache NullExtension and throw DEPENDENCY_FAILED. Because
	 * loadExtension returns null instead of throwing, a failed load caches null and returns null.
	 * A non-null result that is not an ISystemExtension makes the cast throw ClassCastException
	 * before the map is touched.
	 */
	private ISystemExtension loadSystemExtnesionIntoCache(HashMap map,IData data, String extensionId, IContainer container ) throws LoadExtensionException
	{
		Object extension = null;

		// check for circular dependancy in extensions
		try
		{
			checkCircularDependancy(null,data);
		}
		catch(CircularDependancyException ce)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected.. terminating loading...");
			map.put(extensionId, new NullExtension());
			throw (new LoadExtensionException(LoadExtensionException.DEPENDENCY_FAILED));
		}
		catch(StrictDependsNotFound sde)
		{
			if(Environment.debug)
				Debug.write("Circular dependancy detected.. terminating loading...");
			map.put(extensionId, new NullExtension());
			throw (new LoadExtensionException(LoadExtensionException.DEPENDENCY_FAILED));
		}


		// extension is present in container for the current locale
		// time to load the extension
		try
		{
			extension = loadExtension(data, container,true);
			ISystemExtension sysExtension = (ISystemExtension) extension;
			map.put(extensionId,extension);
			return sysExtension;
		}
		catch(LoadExtensionException le)
		{
			throw (le);
		}
	}

	/**
	 * Lets a system extension judge its own startup: getStatus receives the map built in
	 * loadExtension, and a return of 0 throws LoadSystemExtensionException, which loadExtension's
	 * outer catch turns into a null result. An object that is not an ISystemExtension always
	 * throws.
	 */
	private void initSystemExtension(Object ext, HashMap initStatus)throws LoadSystemExtensionException
	{
		if(ext instanceof ISystemExtension)
		{
			ISystemExtension sysExt = (ISystemExtension) ext;
			int status =sysExt.getStatus(initStatus);
			if(status == 0)
			{
				throw (new LoadSystemExtensionException("Get Status was not successful"));
			}
		}
		else
		{
			throw (new LoadSystemExtensionException("Not instanceof ISystemExtension"));
		}
	}

	/**
	 * Returns the container's system extension from the cache, or loads and caches it. Returns
	 * null when the container is disconnected, no system extension object is found, or a new load
	 * fails. It throws LoadSystemExtensionException when the container was marked failed, the Id
	 * is cached as NullExtension, or the cached object is not an ISystemExtension, which is then
	 * replaced by NullExtension. A failed dependency check throws LoadExtensionException.
	 */
	public ISystemExtension getSystemExtension(IContainer dContainer) throws LoadExtensionException
	{
		//Get System Extension
		ISystemExtension sysExt = null;
		Object entry = null;
		HashMap sysExtensionCache = null;
	    IData data = null;
		Object extension = null;

		if(!dContainer.isConnectedToServer())
			return null;

		//First check in cache if the extension is already there
		entry = regEntries.get(dContainer);


		if (entry instanceof NullExtension)
		{
			if(Environment.debug)
				Debug.write("System Extension fetching had failed previously... hence ignoring request");
			throw (new LoadSystemExtensionException("Container registry entry was NULL"));
		}
		else if(entry instanceof HashMap)
		{
			sysExtensionCache = (HashMap) entry;
		}
		else
		{
			sysExtensionCache = new HashMap();
			regEntries.put(dContainer,sysExtensionCache);
		}

		// If getObjects fails, this call marks dContainer with NullExtension and returns null, so
		// this call returns null and the next one throws.
		data =  getSystemExtensionObject(dContainer);
		if(data == null)
			return null;


		if(data != null)
		{
			// The cache is checked under the Id of the object chosen now, so a different system
			// extension object picked for another skin or locale gets its own entry.
			String extensionId = data.getProperty("Id").getValue().toString();
			extension = sysExtensionCache.get(extensionId);
			if(extension == null)
			{
				sysExt = loadSystemExtnesionIntoCache(sysExtensionCache,data, extensionId,dContainer );
			}
			else
			{
				if(extension instanceof NullExtension)
				{
					if(Environment.debug)
						Debug.write("System Extension for ID: " + extensionId + " not added");
		 			throw (new LoadSystemExtensionException("Previously failed"));
	                		}
				else if(extension instanceof ISystemExtension)
				{
					return (ISystemExtension)extension;
				}
				else
				{
					sysExtensionCache.put(extensionId, new NullExtension());
			 		throw (new LoadSystemExtensionException("Not ISystemExtension implementation"));
			}
		}
	}
		return sysExt;
    	}

	/**
	 * Shuts down the container's extensions, then drops its cache entry and the store's state for
	 * it. A container marked with NullExtension has that marker dropped, but the store is not
	 * notified for it.
	 */
	public void onDisconnect(IContainer container)
	{
		Object entry = regEntries.get(container);
		HashMap extensionCache = null;

		if(entry instanceof HashMap)
			extensionCache = (HashMap) entry;

		if(extensionCache == null)
		{
    			if(Environment.debug)
    				Debug.write("No extensions were loaded for container: " + container);
    			// The NullExtension marker, if present, goes too, so the next lookup on this
    			// container queries the server again.
    			regEntries.remove(container);
    			return;
    		}

		cleanUp(extensionCache);
		regEntries.remove(container);
		store.onDisconnect(container);
        }

	/**
	 * Calls shutdown on each cached IExtension; NullExtension markers and null values are skipped.
	 * An Exception from one shutdown is swallowed so the rest still run, while an Error ends the
	 * loop. Clearing empties the same map object that regEntries held for the container, and the
	 * garbage collection and finalization requests follow.
	 */
	private void cleanUp(HashMap extensionCache)
	{

    		if(Environment.debug)
    			Debug.write("Enter cleanup for container");

    		Iterator iter = extensionCache.keySet().iterator();

    		if(iter == null)
    		{
    			if(Environment.debug)
    				Debug.write("Exit cleanup for container");
    			return;
    		}

		Object extension  = null;
		Object key = null;

    		while(iter.hasNext())
    		{
    			key = iter.next();
    			extension = extensionCache.get(key);
			if(extension instanceof IExtension)
			{
				if(Environment.debug)
					Debug.write("Calling shutdown for ID: " + key + ". Class: " + extension.getClass());
				try
				{
					IExtension ext = (IExtension)extension;
					ext.shutdown();
				}
				catch(Exception e){}
			}
    		}
			
		extensionCache.clear();

    		Runtime rt = Runtime.getRuntime();
        	rt.gc();
		rt.runFinalization();
	}
}
