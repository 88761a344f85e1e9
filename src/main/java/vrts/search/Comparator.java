package vrts.search;

/**
 * One way of comparing a property with a value. The type code decides the query operator and the
 * statement text (see SearchStatement): 0 any, 4 is, 5 is not, 1 contains, 6 greater or equal,
 * 7 less or equal, 8 equal, 9 true, 10 false.
 */
public class Comparator
{
	private int type;
	private String name;

	public Comparator(int type, String name)
	{
		this.type = type;
		this.name = name;
	}

	public int getType()
	{
		// The code, not the localized name, decides the query, so comparisons must use the type.
		return type;
	}

	/** The comparator combo shows the localized name. */
	public String toString()
	{
		return name;
	}
}
