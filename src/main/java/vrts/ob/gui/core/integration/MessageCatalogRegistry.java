/*
 * Lazily created singleton that resolves resource bundles for a container and a catalog id. Each
 * overload reduces to the container-and-string form. That form adds the current locale and skin
 * name from Environment, then delegates to the shared CatalogRegistry.
 */
package vrts.ob.gui.core.integration;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.CatalogRegistry;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

public class MessageCatalogRegistry
{
	private  Hashtable						regEntries;	
    private CatalogRegistry m_ciCatalogRegistry;
    
	private static MessageCatalogRegistry  mcr=null;
	private MessageCatalogRegistry() 
	{
		if (Environment.debug)
		{
			Debug.write("Initializing MessageCatalog Registry");
		}

		regEntries = new Hashtable();
		m_ciCatalogRegistry=CatalogRegistry.getInstance();
	}

	public static MessageCatalogRegistry getMessageCatalogRegistry() 
	{
		if (mcr == null)
			mcr = new MessageCatalogRegistry();
		return mcr;
	}

	public  ResourceBundle getResourceBundle(Provider	providerObj, I18N	i18NObj) 
	{
		// Uses the provider's parent container and the catalog id of the I18N object, not the
		// provider's own message catalog id.
		return getResourceBundle(providerObj.getParentContainer(), i18NObj.getCatalogId().toString());
	}
    
    public ResourceBundle getResourceBundle(IContainer parent, I18N i18n)
    {
        return getResourceBundle(parent,i18n.getCatalogId().toString());
    }
    public ResourceBundle getResourceBundle(IContainer	con, String	catalogId) 
	{
        // The locale and skin are read on every call, so a change to either takes effect on the
        // next lookup.
        Locale currentLocale=Environment.getCurrentLocale();
        String skinName=Environment.getCurrentSkinObject().getName();
        return m_ciCatalogRegistry.getResourceBundle(con,catalogId,currentLocale,skinName,1);
    }
	/**
	 * Uses the provider's own message catalog id, resolved against the provider's parent
	 * container.
	 */
	public  ResourceBundle getResourceBundle(Provider	providerObj) 
	{
		return getResourceBundle(providerObj.getParentContainer(), providerObj.getMessageCatalogId() );
	}
    
    
}
