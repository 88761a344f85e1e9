/*
 * Keeps a set of allowed objects, each mapped to itself in a Hashtable.
 */
package vrts.common.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class ValidValues
{
    Hashtable m_table;

    public ValidValues()
    {
        m_table = new Hashtable();
    }

    public void add(Object o)
    {
        m_table.put(o, o);
    }

    public void remove(Object o)
    {
        m_table.remove(o);
    }

    public boolean isValid(Object o)
    {
        // contains checks stored values, which equal the keys here, so this tests membership.
        return m_table.contains(o);
    }

    public Enumeration getValues()
    {
	return m_table.keys();
    }
}
