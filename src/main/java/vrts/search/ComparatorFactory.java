/*
 * Fills nine public static Comparator fields each time an instance is constructed, and cleanup
 * sets them all back to null. The fields are null before the first construction and after cleanup,
 * and a later construction replaces every field with new objects.
 */
package vrts.search;

/**
 * Builds the shared comparators with their localized names; SearchEntryPoint creates it once
 * SearchCommon.resource is set, and SearchProperty.getComparators hands the fields out.
 */
public class ComparatorFactory
{
	public static Comparator ANY;
	public static Comparator CONTAINS;
	public static Comparator IS;
	public static Comparator IS_NOT;
	public static Comparator GREATER;
	public static Comparator LESS;
	public static Comparator EQUAL;
	public static Comparator TRUE;
	public static Comparator FALSE;

	public ComparatorFactory()
	{
		ANY = create(0, "Comparator_ANY");
		CONTAINS = create(1, "Comparator_CONTAINS");
		IS = create(4, "Comparator_IS");
		IS_NOT = create(5, "Comparator_IS_NOT");
		GREATER = create(6, "Comparator_GREATER");
		LESS = create(7, "Comparator_LESS");
		EQUAL = create(8, "Comparator_EQUAL");
		TRUE = create(9, "Comparator_TRUE");
		FALSE = create(10, "Comparator_FALSE");
	}

	/**
	 * Reads the localized name through SearchCommon.resource, so that field must be set before the
	 * constructor runs, or the call throws a NullPointerException.
	 */
	private static Comparator create(int type, String key)
	{
		return new Comparator(type, SearchCommon.resource.getText(key));
	}

	public void cleanup()
	{
		ANY = null;
		CONTAINS = null;
		IS = null;
		IS_NOT = null;
		GREATER = null;
		LESS = null;
		EQUAL = null;
		TRUE = null;
		FALSE = null;
	}
}
