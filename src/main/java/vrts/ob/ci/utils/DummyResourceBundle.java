/*
 * Fixed ListResourceBundle that maps the keys one, two and three each to the string 1.
 */
package vrts.ob.ci.utils;

import java.util.ListResourceBundle;

class DummyResourceBundle extends ListResourceBundle
{
	static final Object contents[][] =
	{
		{"one", "1"},
		{"two", "1"},
		{"three", "1"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
