package vrts.search;

/**
 * One choice of a list-valued search property: the text shown in the value combo and the value
 * that goes into the query.
 */
public class VectorItem
{
	private String display;
	private String value;

	public VectorItem(String display, String value)
	{
		this.display = display;
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * The combo shows display while the query uses getValue, so the two may differ.
	 */
	public String toString()
	{
		return display;
	}
}
