package vrts.ob.gui.utils;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;

/**
 * Utility class containing static methods for language based lookups
 */
public class I18NUtility
{
    /**
     * Both fields are set once in the static initializer; coreRB falls back to the bundle under
     * the package path when the bare name "obgui" cannot be found.
     */
    private static MessageCatalogRegistry   mcr ;
    private static ResourceBundle coreRB = null;

    static
    {
	mcr = MessageCatalogRegistry.getMessageCatalogRegistry();

	try
	{
	    coreRB = ResourceBundle.getBundle("obgui");
	}
	catch (Exception e)
	{
	    //Nothing much to do right now.
	    coreRB = ResourceBundle.getBundle("vrts.ob.gui.core.obgui");
	}
    }

    /**
     * Returns the localized string for the specified I18N object and
     * IData object
     *
     */
    public static String lookup(I18N i , IData data)
    {
	return lookup(i, data.getParentContainer());
    }

    /**
     * Returns the localized string for the specified I18N object and
     * IContainer object
     *
     */
    public static String lookup(I18N i , IContainer c)
    {
	String retval = null;
	ResourceBundle rb = mcr.getResourceBundle(c, i);
	String key = i.getMessageId().toString();
	String deflt = i.getMessageString();

	try
	{
	    retval = rb.getString(key);
	    if (retval != null)
	        return retval;
	    else
		return deflt;
	}
	catch (Exception e)
	{
	    if(Environment.debug)
            {
	        Debug.write("Returning the default string for key: " + key);
            }
	    return deflt;
	}
    }

    /**
     * Returns the localized string for the specified I18N object and
     * Provider object
     *
     */
    public static String lookup(I18N i , Provider p)
    {
	String retval = null;
	ResourceBundle rb = mcr.getResourceBundle(p, i);
	String key = i.getMessageId().toString();
	String deflt = i.getMessageString();

	try
	{
	    retval = rb.getString(key);
	    if (retval != null)
	        return retval;
	    else
		return deflt;
	}
	catch (Exception e)
	{
	    if(Environment.debug)
            {
	        Debug.write("Returning the default string for key: " + key);
            }
	    return deflt;
	}
    }

    /**
     *    Returns the localized string for the specified I18N key string
     *
     */
    public static String lookup(String key , IData data)
    {
	String retval = null;
	ResourceBundle res = mcr.getResourceBundle(data.getCreatorProvider());
	String defStr = getLocalString("UNKNOWNERROR.STR");
	try
	{
	    retval = res.getString(key);
	    if (retval != null)
	        return retval;
	    else
	    {
		retval = getLocalString("UNKNOWNERROR.MSG.STR") + key;
		return retval;
	    }
	}
	catch (Exception exc)
	{
	    if (Environment.debug)
            {
	    	Debug.write("Returning the default string for key: " + key);
            }

	    return defStr + " , " + getLocalString("UNKNOWNERROR.MSG.STR")+key;
	}
    }

    /**
     * Returns the localized string for the specified key using the
     * default resource bundle
     *
     */
    public static String getLocalString(String key)
    {
	return getLocalString(key, coreRB);
    }

    /**
     * Returns the localized string for the specified key using the
     * resource bundle provided
     *
     */
    public static String getLocalString(String key, ResourceBundle resource)
    {
	String retVal = null;

        try
        {
	    retVal = resource.getString(key);
	    return retVal;
        }
        catch (Exception exc)
        {
                if (Environment.debug)
                {
		   Debug.write("Returning the default string for key: " + key);
		}
        	return key;
        }
    }

    /**
     * Returns the localized mnemonic for the specified key using the
     * default resource bundle
     *
     */
    public static char getMnemonic(String key)
    {
	return getMnemonic(key, coreRB);
    }

    /**
     * Returns the localized mnemonic for the specified key using the
     * resource bundle provided
     *
     */
    public static char getMnemonic(String key, ResourceBundle resource)
    {
    	char c = '\0';

	String mnem = getLocalString(key, resource);

	if (mnem.length() > 0)
            c = mnem.charAt(0);
        return c;
    }
}
