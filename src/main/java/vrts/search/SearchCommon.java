/*
 * Holds the search extension's shared static state: locale, text resources, comparator factory,
 * table view, registered search types, and a cached system object and host name.
 * SearchEntryPoint.init fills the locale, resource, comparator and table view fields. cleanup
 * releases resource and comparators before nulling every field. canSearch reports whether any type
 * has been registered through addType.
 */
package vrts.search;

import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.isis.ISISUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.util.system.ISISSystem;

public class SearchCommon extends CommonAdapter
{
	public static Locale locale;
	public static VLocalizedResource resource;

	private static Vector types = new Vector();
	public static ComparatorFactory comparators;
	public static Vector results;
	public static SearchTableView tableView;
	public static final String REPLACE_STATEMENT = "REPLACE_STATEMENT";
	public static ISISSystem system;
	public static String hostname;

	public static SearchImages images = new SearchImages();

	public static void cleanup()
	{
		locale = null;

		if (resource != null)
		{
			resource.cleanup();
			resource = null;
		}

		types = null;

		if (comparators != null)
		{
			comparators.cleanup();
			comparators = null;
		}

		results = null;
		tableView = null;
		system = null;
		hostname = null;
		images = null;
		types = null;
	}

	public static Vector getTypes()
	{
		return types;
	}

	public static void addType(SearchType t)
	{
		types.add(t);
	}

	/**
	 * Returns false both when no type was added and after cleanup has set the list to null.
	 */
	public static boolean canSearch()
	{
		if (types == null || types.size() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Builds the system object and host name once and caches them. An InvalidTypeException is
	 * swallowed, so if the first call fails, system stays null and null is returned.
	 */
	public static IData getSystemObject(IData data)
	{
		try
		{
			if (system == null)
			{
				system = new ISISSystem(data);
			}
			if (hostname == null)
			{
				hostname = system.getName();
			}
		}
		catch (InvalidTypeException ex)
		{}
		return system == null ? null : system.getIData();
	}

	/**
	 * Returns an empty string when data is null or no connection info is found for its parent
	 * container. This local variable is separate from the cached static hostname.
	 */
	public static String getHostName(IData data)
	{
		String hostname = "";
		if (data != null)
		{
			IConnectionInfo info = ISISUtility.getConnectionData(data.getParentContainer());
			if (info != null)
				hostname = info.getServerName();
		} // if (data != null)
		return hostname;
	} // getHostName

	/**
	 * For example, a host name of hostA gives "hostA - " followed by the localized title. With no
	 * host, the title is prefixed by " - ".
	 */
	public static String getLocalizedDialogTitle(String messageKey, IData data)
	{
		String title = resource.getText(messageKey);
		String hostName = getHostName(data);
		return hostName + " - " + title;

	}
}
