package vrts.common.preferences.handler;

import java.util.Map;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;

/**
 *
 * A preference handler class to accomplish the following.
 *
 * Given a class type that inherits from Map, this class
 * allocates an object of that type, fills it with the
 * translated entries and returns it.
 *
 * @see vrts.common.preferences.IPreferenceTypeHandler
 */
public class MapHandler extends PrefTypeHandlerAdapter
{
	/** Rebuild a Map of the given class from its simple form. */
	public Object convertFromSimple(Class klass, Object valueToConvert) throws PreferenceException
    {
    	// Find out if we can handle this request.
    	// We handle anything that is a descendant of Map.
    	if( (mapClass == null? (mapClass = loadClass("java.util.Map")) : mapClass).isAssignableFrom(klass) == false )
    		throw new PreferenceException("Class "+klass.getName() + " cannot be handled in MapHandler.");

        // klass is expected to be a concrete Map class with a public
        // no-argument constructor.
        Object temp = null;

        try
        {
            // Interfaces and abstract classes such as Map itself fail here and are reported as
            // PreferenceException.
            temp = klass.newInstance();
        }
        catch(Exception e)
        {
            throw new PreferenceException(e.getMessage());
        }

        Map newMap = (Map)temp;

        // valueToConvert must already be a Map; anything else throws ClassCastException instead of
        // PreferenceException.
        newMap.putAll(PrefEventFactory.translateToPrefTypes( (Map)valueToConvert ));

        return newMap;
    }

    /** Convert a Map to its simple form.
     *
     * The entries are forwarded to PrefEventFactory for translation.
     */
	public Object convertToSimple(Object valueToConvert) throws PreferenceException
    {
        if( !(valueToConvert instanceof Map) )
        {
            throw new PreferenceException( "Object of type " + valueToConvert.getClass().getName() + " not expected in Map Handler" );
        }

        Map m = (Map)valueToConvert;
        // The result is whatever translateFromPrefTypes returns, not necessarily a String.
        return PrefEventFactory.translateFromPrefTypes( m );
    }

    /** Load a class by name, failing with NoClassDefFoundError. */
    static Class loadClass(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Lazily loaded reference to java.util.Map. */
    static Class mapClass;
}
