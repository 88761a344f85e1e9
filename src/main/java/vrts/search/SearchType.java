package vrts.search;

import java.util.Vector;

/**
 * One kind of object the user can search for, as registered by an extension through
 * SearchCommon.addType: its shown name, the object type id the query starts with, and its
 * searchable SearchProperty list.
 */
public class SearchType
{
	private String name;
	private String type;
	private Vector properties;

	/**
	 * Stores the properties Vector by reference, so changes the caller makes later show through
	 * getProperties.
	 */
	public SearchType(String name, String type, Vector properties)
	{
		this.name = name;
		this.type = type;
		this.properties = properties;
	}

	/**
	 * Callers get the same Vector, not a copy.
	 */
	public Vector getProperties()
	{
		return properties;
	}

	/** The object type id that goes after "type " in the query. */
	public String getType()
	{
		return type;
	}

	/** The combo box and the statement texts show the type through its name. */
	public String toString()
	{
		return name;
	}
}
