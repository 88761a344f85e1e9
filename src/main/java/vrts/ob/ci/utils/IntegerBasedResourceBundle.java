/*
 * Loads a UTF8ResourceBundle from a stream, then copies each entry whose key Long.decode accepts
 * into a table keyed by the lowercase hex of the key's low 32 bits; other keys are left out.
 * lookUp and handleGetObject normalize their argument the same way, so the keys 31, 0x1F and 037
 * all find the entry stored under 1f.
 */
package vrts.ob.ci.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class IntegerBasedResourceBundle extends UTF8ResourceBundle
{
    private Hashtable 			m_intHashTable = null;

    public IntegerBasedResourceBundle( InputStream sourceBundle )
    throws IOException
    {
    	super(sourceBundle);

    	m_intHashTable = new Hashtable();
    	Enumeration e = getKeys();

    	while ( e.hasMoreElements() )
    	{
    		String enumKey = (String)e.nextElement();
    		Long ln = null;

    		try
    		{
    			ln = Long.decode(enumKey);
    		}
    		catch ( Exception ex )
    		{
    			if(Debug.debug)
    				Debug.write(this,"Exception while conversion in IntegerResourceBundle");
    		}

    		if (ln != null)
    		{
    			// Re-key the entry by the lower case hex form of its numeric key.
    			String hexKey = Integer.toHexString((int)ln.longValue()).toLowerCase();
    			// Reads through super because this class's own handleGetObject queries the table
    			// that is still being filled.
    			String enumValue = (String)super.handleGetObject(enumKey);
    			if(enumValue != null)
    				m_intHashTable.put (hexKey, enumValue);
    		}
    	}

    	// deallocate the bundle cache
    	super.clearResources ();
    }


    public String lookUp( int errorCode )
    {
    	// Negative codes match by two's complement: -1 gives ffffffff, the same key that a bundle
    	// entry 0xFFFFFFFF produces after its cast to int.
    	String strErrorCode = ( Integer.toHexString( errorCode ) ).toLowerCase ();

		if ( strErrorCode == null )
			return null;

    	return (String)m_intHashTable.get( strErrorCode );
    }


    public Object handleGetObject(String key)
    {
    	Long ln=null;

		if ( key == null )
			return null;

    	try
    	{
    		ln = Long.decode(key);
    	}
    	catch ( Exception ex )
    	{
    		if(Debug.debug)
    			Debug.write(this,"Exception while conversion in IntegerResourceBundle");
    		ln = null;
    	}

    	if (ln != null)
    	{
			key = Integer.toHexString((int)ln.longValue()).toLowerCase();
    		return (String)m_intHashTable.get (key);
    	}
    	else
    		return null;
    }


}
