/*
 * Holds the extension's shared static state (icon handler, images, locale, localized resource,
 * entry point and user preferences) and answers name, icon, tooltip and description queries for
 * objects. A generic group counts as the partitions folder when one of its contained types is
 * "vrts_dskpro_partition". SysDiskEntryPoint.init fills most static fields and cleanup clears
 * them, so the query methods rely on init having run first.
 */
package vrts.sysdisk.ce;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import vrts.common.preferences.VHashMap;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.isis.ISISUtility;
import vrts.sysdisk.util.objects.SysDiskObjectFactory;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.VxVmLibCommon;

public class SysDiskCommon extends CommonAdapter {
    
    public static SysDiskIcon sysdiskIcon;
    public static SysDiskImages images;
    public static Locale locale;
    public static VLocalizedResource resource;
    public static String appname = "SysDisk"; 
    public static SysDiskEntryPoint entryPoint; 
    /**
     * Marker returned by getTypeOfGenericGroup for a partitions folder; any other object yields
     * -1.
     */
    public static int PARTITIONS_GROUP_NODE = 100;
    public static VHashMap vup = null ;
 
    /**
     * Only the partitions folder gets a name, read from the resource; every other object gets
     * null.
     */
    public String getName(IData object) {
	if(isGenericGroup(object) && getTypeOfGenericGroup(object) == PARTITIONS_GROUP_NODE)
	    return SysDiskCommon.resource.getText("FOLDER_PARTITIONS");
	return null;	
    }

    /**
     * One shared icon instance is repointed at the subject on each call, so the returned handler
     * reflects only the latest subject.
     */
    public IIcon getIconHandler(IData subject) {
	sysdiskIcon.setCurrentObject(subject);
	return sysdiskIcon;
    }

    /**
     * The tooltip is the name, so it is null for anything but the partitions folder.
     */
    public String getToolTip(IData subject) { 
   	  return getName(subject) ;
    }

    public String getDescription(IData subject) {
	return resource.getString("SYSDISK_Extension");
    }

    /**
     * Returns on the first contained type equal to "vrts_dskpro_partition"; for example, types
     * ["a", "vrts_dskpro_partition"] give 100. Non-groups and groups without that type give -1.
     */
    public static int getTypeOfGenericGroup (IData object) {
	if(isGenericGroup (object)) {
	Vector v = object.getContainedTypes();
	for(int c=0; c<v.size(); c++)
	    if(((String)v.elementAt(c)).equals("vrts_dskpro_partition"))
		return PARTITIONS_GROUP_NODE;
	}
	return -1;
    }
	
    public static String getObjectName (IData object) {
	return ISISUtility.getName(object);	
    } 
    
    /**
     * Compares the string form of each interface GUID with iid, ignoring case.
     */
    public static boolean hasInterface (IData object, String iid) {
	Vector v = object.queryInterfaces();
	for(int c=0; c<v.size(); c++) 
	    if(((GUID)v.elementAt(c)).toString().equalsIgnoreCase(iid))
		return true;
	return false;
    }
    
    /**
     * Same case-insensitive scan as hasInterface, but hands back the matching GUID, or null when
     * none matches.
     */
    public static GUID getGUIDObject (IData object, String iid) {
	Vector v = object.queryInterfaces();
	for(int c=0; c<v.size(); c++) {
	    GUID ret = (GUID)v.elementAt(c);
	    if(ret.toString().equalsIgnoreCase(iid))
		return ret;
	}
	return null;
    }
	
    public static boolean isGenericGroup (IData object) {
	if(object.isA("VRTS_GenericGroup"))
	    return true;
	return false;
    }
    
    /**
     * The base title pattern receives the host name as argument {0} and the localized text for
     * resourceKey as argument {1}.
     */
    public static String getLocalizedDialogTitle (String resourceKey, IData object) {
	String hostName = VxVmLibCommon.getHostName(object);
	String baseTitle = resource.getText("DIALOG_TITLE_BASE");
	return MessageFormat.format(baseTitle, 
			new Object[]{
				     hostName,
				     resource.getText(resourceKey)
		});
    }

    /** 
     * Gets the Locale that the resource has been initialized with. 
     * Returns null if the resource has not been created.
     **/ 
    public static java.util.Locale getCurrentResourceLocale() { 

        if (resource != null) { 

            return resource.getUtilizedLocale();  


            } 

            return null; 

    } 

    /**
     * Calls resource.cleanup() before nulling it, so resource must still be set; after this, the
     * query methods need init to run again.
     */
    public static void cleanup() {
        sysdiskIcon = null;
	SysDiskImages.cleanup();
        images = null;
        resource.cleanup();
        resource = null;
        appname = null;
        entryPoint = null;
        SysDiskObjectFactory.cleanup();
        vup = null;
    } 
        
}
