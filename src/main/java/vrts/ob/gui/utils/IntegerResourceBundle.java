package vrts.ob.gui.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;

import vrts.ob.gui.core.Environment;

/**
 * A new Resource bundle class derived from PropertyResourceBundle.
 * This provides access to look up of resource by integer values
 */
public class IntegerResourceBundle extends PropertyResourceBundle
{
    /**
     * Maps the lowercase hex form of each numeric key to its value, so decimal, hex and octal
     * spellings of one number share an entry.
     */
    private Hashtable m_intHashTable=null;

    public IntegerResourceBundle (InputStream stream) throws IOException
    {
        super(stream);
	String temp;
	Long key;
	int intkey;

	m_intHashTable = new Hashtable();

	for (Enumeration keys = getKeys(); keys.hasMoreElements();)
	{
	    temp = (String)keys.nextElement();
	    key = null;
	    try
	    {
		// Long.decode accepts "10", "0xA" and "012". Non-numeric keys are skipped, and values are
		// truncated to 32 bits before hashing.
		key = Long.decode(temp);
	    }
	    catch (Exception e)
	    {
		//Nothing much to do right now.
		if(Environment.debug)
                {
		    Debug.write("Exception while conversion in IntegerResourceBundle");
		}
	    }

	    if(key != null)
	    {
		intkey = (int)key.longValue();
		String hexKey = Integer.toHexString(intkey).toLowerCase();
		String value = getString (temp);
		this.m_intHashTable.put (hexKey, value);
	    }
	}
    }

    /**
     *      Look up a value corresponding to a 32 bit integer.
     */
    public String lookUp (int intKey)
    {
	String hexKey;
	hexKey = Integer.toHexString (intKey).toLowerCase();
	if (hexKey == null)
	{
	    return null;
	}

	return (String) this.m_intHashTable.get (hexKey);
    }
}
