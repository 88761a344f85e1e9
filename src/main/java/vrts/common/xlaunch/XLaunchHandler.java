package vrts.common.xlaunch;

import java.util.Map;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.handler.PrefTypeHandlerAdapter;

/**
 * PrefType Event handler.
 *
 * XLaunchData objects saved in preference file format.
 */
public class XLaunchHandler extends PrefTypeHandlerAdapter {
    public XLaunchHandler() { }

    /**
     * Convert the simple preferences value into an XLaunchData object.
     * @param type  The class type for this object.
     * @param obj  The Simple object to convert to an instance of type clz.
     * @return XLaunchData object built from the translated map.
     */
    public Object convertFromSimple( Class type, Object obj) 
    throws PreferenceException 
    {
        // Accepts XLaunchData or its subclasses and throws PreferenceException for any other type.
        if (!(XLaunchData.class.isAssignableFrom( type)))
            throw(new PreferenceException( "Class " + type.getName() +
                    " cannot be handled in MapHandler."));

        // The data arrives from the preferences.
        // Need to translate to PrefType says the Map with values
        // converted with PrefEventFactory.translateToPrefTypes().
        Map pMap = (Map)obj;
        // Stored values are translated back to PrefType objects before being wrapped.
        Map prefTypeMap =  PrefEventFactory.translateToPrefTypes(pMap);

        // create instance of XLaunchData
        return new XLaunchData(prefTypeMap);
    } // end convertFromSimple

    /**
     * Given an XLaunchData object return a Map recognized by Preferences.
     * @param obj  The Java Object to be checked out.
     * @return  The translated Map for Preferences.
     */
    public Object convertToSimple( Object obj) 
    throws PreferenceException 
    {
        // The inverse of convertFromSimple. Only XLaunchData instances are translated for saving.
        if (!(obj instanceof XLaunchData))
            throw(new PreferenceException("Object of type " + 
                obj.getClass().getName()  +  " not expected in Map Handler"));

        // The data sent to PreferenceFactory is supposed to 
        // understand PrefType Simple objects.
        // prefTypeMap will contain the map to be saved  by the calling method.
        Map myMap = (Map)obj;
        Map prefTypeMap =  PrefEventFactory.translateFromPrefTypes(myMap);

        return(prefTypeMap);	

    } // end convertToSimple

} // end XLaunchHandler
