/*
 * Provides names, icons, tooltips and children for data objects by asking the client extensions
 * tied to each object. getClientExtension gathers those extensions through loadExtensions,
 * includeOtherExtensions and includeMasterExtension, wraps them in one ExtensionIntegrator and
 * caches it. The display methods then ask that integrator's common handler and cache what it
 * returns. All four caches are static maps keyed by object id, and each is emptied when its insert
 * counter passes a threshold. A listener registered at construction drops one object's entries
 * when that object changes, and empties every cache on refresh or disconnect.
 */
package vrts.ob.gui.core.integration;

import java.awt.Image;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.system.ISystemExtension;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.CapabilitiesUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.widgets.imagetools.ImageTools;

/*
DESCRIPTION
This class serves as the interface between ci (and any other code that wants
to retreive icons, names etc.) and the plugin layer.

The basic job is to

(a) ask the common extension handler for an object's name,
icon, tooltip etc.

(b) collect the extensions for an object: the extension of its creator
provider, and the extension of the provider for each interface id
the object supports, plus persistent and master extensions.

Names, icons, tooltips and extension integrators are cached per object id.
*/

public class Integrator
{
    static Integrator 		m_instance;

    /**
     * Maps an object id to its cached value. nameCount and the other counters count inserts since
     * the table was last cleared by the threshold, not the table's current size.
     */
    private static HashMap	nameTable;
	private static int		nameCount=0;
	
    private static HashMap	iconTable;
	private static int		iconCount=0;  	
	
    private static HashMap	tooltipTable;
	private static int		tooltipCount=0;
	
	/**
	 * This flag is always true, so the threshold clearing in each getter is always active.
	 */
	private final boolean	cacheEnable = true;	
	private static final int 	CACHE_SIZE = 5003;		
	/**
	 * When a counter passes this value, that insert first empties its whole table. A table
	 * therefore holds at most 4202 entries and stays below its initial capacity of 5003.
	 */
	private static final int 	CACHE_THRESHOLD = 4201;	// must be less than CACHE_SIZE 

    private static HashMap	extensionIntegratorTable;
	private static int		extensionIntegratorCount=0;  	
   
    private Object				  nullIcon = new Object();
    
    private IntegratorEventListener m_listener=null;
  
    /**
     * Private Constructor
    */
    private Integrator()
    { 	     
        // The tables are static but are rebuilt here, so constructing the singleton discards
        // anything they held.
        nameTable = new HashMap (CACHE_SIZE);
   	    iconTable = new HashMap (CACHE_SIZE);
   	    tooltipTable = new HashMap (CACHE_SIZE);
   	    extensionIntegratorTable = new HashMap (CACHE_SIZE);
        m_listener=new IntegratorEventListener();
        // The listener is added only once, because the private constructor runs only when
        // getInstance finds no instance.
        EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_listener);
   }


    private class IntegratorEventListener implements OBGUIEventListener
    {
        public void objectSelected(OBGUIViewEvent vEvent){}
        public void objectDoubleClicked(OBGUIViewEvent vEvent){}
        public void objectChanged(OBGUIChangeEvent cEvent)
        {
            // The event's extra data is cast to ChangeNotification. The changed object's entries
            // are dropped from all four caches, so the next lookup rebuilds them from its
            // extensions.
            ChangeNotification cn = (ChangeNotification)cEvent.getAdditionalData();
            VxObjID objectID=cn.getObjectId();
            nameTable.remove(objectID);
            iconTable.remove(objectID);
            extensionIntegratorTable.remove(objectID);
            tooltipTable.remove(objectID);
        }
        public void refresh()
        {
            // Every cache is emptied, but the insert counters keep their values, so the next
            // threshold clear can come after fewer inserts.
            nameTable.clear();
            iconTable.clear();
            tooltipTable.clear();
            extensionIntegratorTable.clear();
        }
        public void onConnect(OBGUIConnectionEvent ocevent){}
        public void onDisconnect(OBGUIConnectionEvent ocevent)
        {
            // On disconnect every cached name, icon, tooltip and integrator is discarded, the same
            // as on refresh.
            nameTable.clear();
            iconTable.clear();
            tooltipTable.clear();
            extensionIntegratorTable.clear();
        }
    }
    /**
     * The first call creates the instance, which also resets the static caches and registers the
     * listener.
     */
    public static Integrator getInstance()
    {
		if ( m_instance==null)
			m_instance=new Integrator();
		return m_instance;
    }
    
    //state info methods, icon, name etc...
    private boolean contains(Vector	vec, GUID	guid, IData 	iObj)
    {
	    int			size = vec.size();
	    GUID		nextGuid = null;

	    for ( int i = 0; i < size; i++)
	    {	
		    nextGuid = (GUID)vec.elementAt(i);
		    if ( iObj.getProviderForInterface(guid) == iObj.getProviderForInterface(nextGuid))
			    return true;
	    }
	    return false;
    }
    /**
     * Builds an object's extension list by one of three routes. A GUIObject adds its own
     * extension. An object in a CustomDatabase adds the extension of the GUIObject the database
     * holds under the same id. Any other object adds the registry's extension for its creator
     * provider, then one extension per interface id. Persistent and master extensions are appended
     * after that.
     */
    protected  ExtensionArray loadExtensions(IData iObj)
    {
        //build a collection of extensions
        //first level, is it a GUIObject?
        ExtensionArray array=new ExtensionArray();
        if (iObj!=null)
        {
                if ( iObj instanceof GUIObject)
                {
                    //look at the associatedExtension
                    GUIObject guiObj=((GUIObject)iObj);
                    IClientExtension ext = guiObj.getClientExtension();
                    if ( ext!=null)
                        array.addElement(ext);
                }
                else
                {
                    //has a container, check if it is a custom container
                    IContainer container = iObj.getParentContainer();
                    if ( container instanceof CustomDatabase )
                    {
                        //we need to pick up the GUIObject
                        //from the parent database and ask for the extension
                        try
                        {
                            // A failure here is logged, the array gets no database extension, and
                            // the method still goes on to add the master extension.
                            IData   iObjFromDB=container.getObject(iObj.getId());                    
                            if ( iObjFromDB instanceof GUIObject)
                            {
                                //get the extension
                                //look at the associatedExtension
                                GUIObject guiObj=((GUIObject)iObjFromDB);
                                IClientExtension ext = guiObj.getClientExtension();
                                if ( ext!=null)
                                    array.addElement(ext);
                            }
                        }
                        catch ( Throwable th)
                        {
                            //log the exception 
                            Debug.write(th);
                        }
                    }
                    else
                    {
                        IContainer iCon=iObj.getParentContainer();
                        Vector interfaceIds = iObj.queryInterfaces();

                        ExtensionRegistry extReg=ExtensionRegistry.getExtensionRegistry();

                        // The creator provider's extension goes in first, ahead of the
                        // per-interface extensions.
                        Object extension =extReg.getExtension(iObj.getCreatorProvider(),iCon,iObj);	
                        array.addElement(extension);
                        if ( interfaceIds!=null)
                        {
                            for (int i=0;i<interfaceIds.size();i++)
                            {
                                GUID guid=(GUID)interfaceIds.elementAt(i);
                                IClientExtension iExt =(IClientExtension)extReg.getExtension(iObj.getProviderForInterface(guid),iCon,iObj);
                                // Each interface extension is stored with its GUID and with
                                // whether CapabilitiesUtility reports that interface as enabled.
                                array.addElement(iExt,guid,(CapabilitiesUtility.isInterfaceEnabled(iExt)));
                            }
                            
                        }
                    }
                }
        }
        
        //include all other extensions
        return includeOtherExtensions(array,iObj);
    }
    protected ExtensionArray includeOtherExtensions(ExtensionArray array, IData iObj)
    {
        ExtensionRegistry extReg=ExtensionRegistry.getExtensionRegistry();
        // Persistent extensions are added only for objects that took the registry route, meaning
        // objects that are neither a GUIObject nor held in a CustomDatabase.
        if ( (!(iObj instanceof GUIObject) &&   (!(iObj.getParentContainer() instanceof CustomDatabase))))
        {
            Vector extTemp=extReg.getPersistentExtensions(iObj);                                    
            if (extTemp!=null)
            {
                for (int i=0;i<extTemp.size();i++)
                    array.addElement(extTemp.elementAt(i));                                                
            }
        }
        
        //include the master extension
        return includeMasterExtension(array);
    }
    protected ExtensionArray includeMasterExtension(ExtensionArray array)
    {
        // The current skin's master extension is appended last and also recorded on the array. The
        // flag tells callers whether a master extension exists.
        IClientExtension integrator =Environment.getCurrentSkinObject().getMasterExtension();
        if ( integrator!=null) 
        {
            array.setHasMasterExtension(true);
            array.addElement(integrator);
            array.setMasterExtension(integrator);
        }
        else
        {
            array.setHasMasterExtension(false);
            array.setMasterExtension(null);
        }
        
        // An empty array becomes null. getClientExtension returns that null without caching it, so
        // such an object is looked up again on every call.
        if (array.isEmpty())
            return null;
        
        return array;
    }
    public Vector loadBootstrapExtensions(IContainer container)
    {
        ExtensionRegistry extReg=ExtensionRegistry.getExtensionRegistry();
        return extReg.getBootstrapExtensions(container);
    }
    /**
     * Delegates to the registry; a failure there reaches the caller as LoadExtensionException.
     */
    public ISystemExtension loadSystemExtension(IContainer container)throws LoadExtensionException
    {
        ExtensionRegistry extReg=ExtensionRegistry.getExtensionRegistry();
        return extReg.getSystemExtension(container);
    }
    
    /* Returns the cached or newly built extension integrator for the object */
    public IClientExtension getClientExtension(IData iObj)
    {
        // If the object's container is disconnected, this returns null before the cache is read.
        if (!iObj.getParentContainer().isConnectedToServer())
            return null;
        
        Object integrator = null;
		
		
		boolean contains = false;
		
		integrator = 	extensionIntegratorTable.get(iObj.getId());					
		// get alone cannot tell a missing key from a stored null, so containsKey decides the hit.
		// The only values stored in this table are newly built integrators.
		contains    =   extensionIntegratorTable.containsKey(iObj.getId());
	   if ( contains)
	   {
		    return (IClientExtension)integrator;
	   }
		
        ExtensionArray array=loadExtensions(iObj);
        
        if ( array==null)
            return null;
		
		// The integrator wraps the whole array and is returned as one IClientExtension, which
		// callers use like a single extension.
		ExtensionIntegrator		integratorObj = new ExtensionIntegrator(array);
        
		//reset cache to empty
		extensionIntegratorCount++;
		// Example: the 4202nd miss since the last clear empties the table and resets the counter
		// to 0, then this entry is stored.
		if (  extensionIntegratorCount > CACHE_THRESHOLD && cacheEnable == true)
		{
			extensionIntegratorTable.clear();
            if ( Environment.debug )
                Debug.write("Clearing extension integrator cache...");
            System.gc();
			extensionIntegratorCount=0;
		}
		
		extensionIntegratorTable.put(iObj.getId(),
			integratorObj);
		
		return ( IClientExtension)integratorObj;   
    }

    /**
     * Lets the object's combined extension change childrenVector in place. Nothing happens when no
     * extension is available, which includes a disconnected container.
     */
    public void updateChildVector(IData iObj, Vector childrenVector)
    {
        IClientExtension	integrator = null;
        
        integrator = getClientExtension(iObj);
        
        if ( integrator!= null)
        {
            integrator.updateChildVector(iObj,childrenVector);
        }
        
    }

    /** Return a displayable name for the given  in object */
    public String getDisplayName(IData	iObj)
    {
		String s = null;

        if (iObj==null)
            return "";

        if (!iObj.getParentContainer().isConnectedToServer())
            return "";
	
		// Only a non-null value counts as a hit. After a miss, the computed name text is stored,
		// so repeated calls skip the extension.
		Object name   =   nameTable.get(iObj.getId());
		
	    //determine if the cache contains an obj with a key for this object	
		
		if ( name !=null )
		{
			return name.toString();
		}
        try
        {
            // Exceptions from the extension are logged and treated as no name, which leads to the
            // property fallback below.
            IClientExtension iExt=getClientExtension(iObj);
            if ( iExt!=null)
            {
                ICommon iCom=iExt.getCommonHandler();
                if ( iCom!=null)
                {
                    s=iCom.getName(iObj);
                }
            }
        }
        catch ( Exception ex)
        {
            Debug.write(ex);
        }
        
        //last attempt is to generate a name from the iobj
        if ( s==null)
        {
            
			// Fallback order: first the value of the object's Name property; if the property or
			// its value is missing, the localized no-name text.
			Property np = iObj.getProperty("Name");
            if (np != null) 
			{
				Object v = np.getValue();
				
				if(v != null)
					s = v.toString();
				else
					s = I18NUtility.getLocalString("NAME.NONAME");
            } 
			else 
			{
                s = I18NUtility.getLocalString("NAME.NONAME");
            }
        }
		nameCount++;
		if ( nameCount > CACHE_THRESHOLD  && cacheEnable == true )
		{
			nameTable.clear();
			if ( Environment.debug )
                Debug.write("Clearing name cache...");
			System.gc();
			nameCount = 0;
		}
		// The name is cached as computed. An empty name is stored empty, while this call returns
		// the localized no-name text.
		nameTable.put(iObj.getId(),s );
		if ( s!=null&&s.length()==0)
		{
			return I18NUtility.getLocalString("NAME.NONAME");
		}
		return s;
    }//getDisplayName

    /**
     * Return collection of child iObjs.
     */
    public Vector getChildren(IData	iObj)
    {
		if ( iObj==null)
			return null;
        
		Vector children=null;
        
	    try 
	    {
            if (!iObj.getParentContainer().isConnectedToServer())
                return null;

			// Any exception here is swallowed and leaves children null, which becomes an empty
			// vector below.
			children = iObj.getChildren("VRTS_Object");
        } catch (Exception e){}

        
        if ( children == null)
            children = new Vector();

        try 
        {
    	    // The extension may change the vector in place. Its exceptions are logged, and the
    	    // vector is returned as it stands.
    	    updateChildVector(iObj,children);
        } 
	    catch (Exception e)
	    {
	        Debug.write(e);
	    }
		
		return children;
    }
    //old getChildren implementation
    private Vector getChildrenOld(IData	iObj)
    {
	    if ( iObj==null)
			return null;
		Vector children=null;
		try 
		{
	        IContainer con=iObj.getParentContainer();
			children = iObj.getChildren("VRTS_Object");
			if ( children!=null)
			{
				//filter out hidden objects
				for ( int i=children.size()-1;i>=0;i--)
				{
					VxObjID id = (VxObjID)children.elementAt(i);
					IData newObject=ISISUtility.getObject(con,id);
					if ( newObject==null)						
						children.removeElementAt(i);
					else
					{
						if ( (newObject.getFlags() & 2L) !=0)
							children.removeElementAt(i);
					}
				}
			}		
		}
		catch (XError e)
		{
			XErrorHelper.processXError(ISISUtility.getLocalString("ERRORMSG.UTILITY2"),e);
		}

		try 
		{
	        updateChildVector(iObj,children);
		} 
		catch (Exception e)
		{
	        Debug.write(e);
		}	
		if ( children==null)
			return new Vector();
		return children;
    }

    /**
     * Return an icon for the i_obj.
     */
    public ImageIcon getDisplayIcon(IData iObj)
    {
        ImageIcon iIcon=null;
        
        if (iObj==null)
            return iIcon;

        if (!iObj.getParentContainer().isConnectedToServer())
            return null;

	    boolean			containsKey = false;
	    Object			icon = null;

		icon =	iconTable.get(iObj.getId());
		// containsKey is used so that a null icon is served from the cache without asking the
		// extension again. A null icon is stored when no handler or base image is found.
		containsKey =	iconTable.containsKey(iObj.getId());
		
	    //determine if the cache contains an obj with a key for this object	
		
		if ( containsKey == true )
		{
			return (ImageIcon)icon;
		}

	    try 
	    {
            IClientExtension iExt=getClientExtension(iObj);
            if ( iExt!=null)
            {
                ICommon iCom=iExt.getCommonHandler();
                if ( iCom!=null)
                {
                    IIcon iIcoE=iCom.getIconHandler(iObj);
                    if ( iIcoE!=null)
                    {
                        ImageIcon 	baseIcon = iIcoE.getIcon();
					    if ( baseIcon!=null)
					    {
						    // The final icon is the base image with the handler's overlay drawn on
						    // it by ImageTools.
						    Image	compositeIcon = ImageTools.overlayIcon(baseIcon.getImage(),iIcoE.getOverlay());
		                    iIcon=new ImageIcon(compositeIcon); 
					    }
                        
                    }
                    
                }
            }
	    }
	    catch ( Exception ex)
	    {
    	    Debug.write(ex);
	    }
    

		iconCount++;
		if ( iconCount > CACHE_THRESHOLD && cacheEnable == true )
		{
			iconTable.clear();
            if ( Environment.debug )
                Debug.write("Clearing icon cache...");
			System.gc();
			iconCount = 0;
		}
		iconTable.put(iObj.getId(),
			iIcon );

	
		return iIcon;
    }

    /** Return a tooltip for the i_obj. */
    public String getTooltip(IData	iObj)
    {
        String s = null;

        if (iObj==null)
            return "";

        if (!iObj.getParentContainer().isConnectedToServer())
            return "";
	
		Object				name = null;
		
		// Only a non-null cached tooltip is returned from the cache.
		name =	tooltipTable.get(iObj.getId());				
	    //determine if the cache contains an obj with a key for this object	
		
		if ( name != null )
		{
			return name.toString();
		}
        try
        {
            IClientExtension iExt=getClientExtension(iObj);
            if ( iExt!=null)
            {
                ICommon iCom=iExt.getCommonHandler();
                if ( iCom!=null)
                {
                    s=iCom.getToolTip(iObj);
                }
            }
        }
        catch ( Exception ex)
        {
            Debug.write(ex);
        }
        // When the extension gives no tooltip, the display name is used instead, which also fills
        // the name cache for this object.
        if ( s==null)
            s=getDisplayName(iObj);
        

		tooltipCount++;
		if ( tooltipCount > CACHE_THRESHOLD && cacheEnable == true )
		{
			tooltipTable.clear();
            if ( Environment.debug )
                Debug.write("Clearing tooltip cache...");
			System.gc();
			tooltipCount = 0;
		}
		tooltipTable.put(iObj.getId(),s );
		
		return s;
    }
}
