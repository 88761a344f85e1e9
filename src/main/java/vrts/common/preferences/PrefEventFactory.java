/*
 * Keeps a static registry that ties each preference class and its string alias to a type handler,
 * and uses it to build change events and to convert preference maps between stored simple values
 * and typed objects. The registry is filled from a properties list when the class loads and can
 * then be changed with the register and unregister calls. Each registration is one PrefHandlerInfo
 * stored in both maps, added and removed together, so a lookup by class or by alias finds the same
 * entry. Conversion and event failures are printed rather than thrown, so callers get a null event
 * or an unconverted value.
 */
package vrts.common.preferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.util.Bug;

/**
 * The Preference Event Factory is used to manage prefernces.
 */

public class PrefEventFactory
{
  private static final ResourceBundle resourceBundle =
  ResourceBundle.getBundle( "vrts.common.preferences.PreferenceBundle" );

    public static final String  HANDLER_LIST_FILENAME =
      "/vrts/common/preferences/HandlerList.properties";

    public final static String KEY_SEPARATOR =
      resourceBundle.getString( "KeySeparator" );

    /**
     * Keyed by the exact preference Class; lookups do no superclass or interface search, so a
     * subclass of a registered type has no handler of its own.
     */
    private static Map m_handlerByClass = new HashMap();
    /**
     * Keyed by alias string, the same text that follows the separator in stored keys.
     */
    private static Map m_handlerByAlias = new HashMap();


/**
 * Initally load up handlers
 */

static
{
    // Static initializers run in textual order, so the maps above already exist when this runs;
    // moving this block above them would make preloadHandlers hit null maps.
    preloadHandlers();
}

/**
 * Register a preference type
 */
    public static void registerClass( Class pref_class, String type,
           IPreferenceTypeHandler handler )
    throws PreferenceException
    {
        if ( pref_class == null )
          throw new IllegalArgumentException(
          resourceBundle.getString("PreferenceTypeNull"));
        if ( type == null )
          throw new IllegalArgumentException(
              resourceBundle.getString("AliasNull"));
        if ( handler == null )
          throw new IllegalArgumentException(
           resourceBundle.getString("PreferenceHandleNull"));
        // Every check runs before anything is stored, so a rejected registration leaves both maps
        // unchanged and they stay in step.
        if ( m_handlerByClass.containsKey( pref_class ))
            throw new PreferenceException(
            resourceBundle.getString("TypeAlreadyRegistered."));
        if ( pref_class.isInterface())
          throw new PreferenceException(resourceBundle.getString
           ("CannotRegisterInterface"));
        // An alias may name only one class; registering a second class under an existing alias
        // fails here rather than overwriting it.
        if ( m_handlerByAlias.containsKey( type ))
            throw new PreferenceException(
            resourceBundle.getString("AliasAlreadyRegistered."));

        addPrefHandlerInfo(
            new PrefHandlerInfo( pref_class, type, handler ));
    }

/**
 * Unregister a preference type
 */
    public static void unregisterClass( Class pref_class )
    throws PreferenceException
    {
        PrefHandlerInfo handlerInfo =
            (PrefHandlerInfo)m_handlerByClass.get( pref_class );

        if ( handlerInfo == null )
            throw new PreferenceException(
            resourceBundle.getString("TypeNotRegistered."));

        // Removes both the class and alias entries of the registration, so unregistering by either
        // key frees the other as well.
        removePrefHandlerInfo( handlerInfo );
    }

/**
 * Unregister a preference type alias
 */
    public static void unregisterClass( String type )
    throws PreferenceException
    {
        PrefHandlerInfo handlerInfo =
            (PrefHandlerInfo)m_handlerByAlias.get( type );

        if ( handlerInfo == null )
            throw new PreferenceException(
                resourceBundle.getString("AliasNotRegistered."));

        removePrefHandlerInfo( handlerInfo );
    }

/**
 * Get the preference event handler for the advanced preferences type.  If
 * none is registered, a PreferenceTypeNotRegisteredException is thrown.
 */
    public static IPreferenceTypeHandler
    getHandlerForPreferenceType( Class pref_class )
    throws PreferenceTypeNotRegisteredException
    {
        // A null class yields null rather than an exception, unlike an unregistered class.
        if (pref_class == null)
          return null;

        IPreferenceTypeHandler handler = getHandler( pref_class );

        if (handler == null)
        {
            throw new PreferenceTypeNotRegisteredException(
                "Can't find handler for " + pref_class.getName());
        }

        return handler;
    }

    /**
     * No initializer here, so a value set while the static block runs is not reset afterwards; it
     * is filled lazily on first use.
     */
    private static Class objectClass;

/**
 * Get a preference event from the handler registered for the type of the
 * new value, or of the old value if the new one is null.
 */
    public static PreferenceEvent getPreferenceEvent(
           Object obj, String key, Object oldValue, Object newValue )
    {
        if ( null == objectClass )
        {
            objectClass = loadClass("java.lang.Object");
        }
        Class    clz     = objectClass;

        // The new value's class decides the handler, falling back to the old value's class and
        // then to Object. For example, replacing null with an Integer uses the Integer handler,
        // while putAll passing three nulls uses the Object handler.
        if ( newValue != null )
          clz = newValue.getClass();
        else
        if ( oldValue != null )
          clz = oldValue.getClass();

        PreferenceEvent event = null;
        try
        {
            // An unregistered class throws PreferenceTypeNotRegisteredException, a
            // PreferenceException, which is caught below, so the method returns null.
            event =
            getHandlerForPreferenceType (clz).getPreferenceEvent
            (obj, key, oldValue, newValue);
        }
        catch (PreferenceException ex)
        {
        ex.printStackTrace();
        }
        return event;
    }

/**
 * Translate a Preference Map into a new one that has been
 * translated to preferences objects where possible.
 * @see vrts.common.preferences.IPreferenceTypeHandler
 */
    static public Map translateToPrefTypes( Map value )
    {
        Map ret = new HashMap();

        Set entries = value.entrySet();
        Iterator iter = entries.iterator();
        Map.Entry entry = null;

        while ( iter.hasNext() )
        {
            entry = (Map.Entry)iter.next();
            // Keys must be Strings or the cast fails; values are passed on unchanged to the
            // handler.
            String tempstr = (String)entry.getKey();

            String key = tempstr;
            String type = resourceBundle.getString( "DefaultType" );

            Object obj = entry.getValue();

            // Splits at the first colon only: "width:int" gives key "width" and type "int", and
            // "a:b:c" gives key "a" and type "b:c". A key starting with a colon (index 0) or with
            // no colon keeps the whole text as its key and uses the default type.
            int index = tempstr.indexOf(':');
            if(index > 0)
            {
                key = tempstr.substring(0,index);
                type = tempstr.substring(index+1);
            }

            Class    clz = objectClass;
            try
            {
                if ( null == objectClass )
                {
                    objectClass = loadClass("java.lang.Object");
                }
                clz     = objectClass;
                // The type is tried as an alias first, then as a class name; an unknown name drops
                // to Object.
                clz     = getClassForType( type );
            }
            catch( ClassNotFoundException cnfe )
            {
                if ( null == objectClass )
                {
                    objectClass = loadClass("java.lang.Object");
                }
                clz     = objectClass;
            }

            Object converted = obj;
            try
            {
                IPreferenceTypeHandler handler =
                getHandlerForPreferenceType( clz );
                // If no handler exists or conversion fails, the raw stored value is kept under the
                // split key.
                converted = handler.convertFromSimple( clz, obj );
            }
            catch (PreferenceException ex)
            {
            ex.printStackTrace();
            }
            ret.put( key, converted );

        }

        return ret;
    }

/**
 * Translate a preferences Map into a new Map of simple types, with the
 * type alias appended to each key.
 * @see vrts.common.preferences.IPreferenceTypeHandler
 */
    static public Map translateFromPrefTypes( Map value )
    {
        Map ret = new HashMap();

        Set entries = value.entrySet();
        Iterator iter = entries.iterator();
        Map.Entry entry = null;
        while ( iter.hasNext() )
        {
            entry = (Map.Entry)iter.next();
            String key = entry.getKey().toString();

            Object simple_obj = entry.getValue();
            // Values must be non-null, since getClass is called on each one.
            Class    clz      = simple_obj.getClass();
            // Unregistered classes are written with their class name as the type, which
            // getClassForType can resolve again on reading.
            String   type     = getAliasForType( clz );

            Object sobj;
            try
            {
                IPreferenceTypeHandler handler =
                getHandlerForPreferenceType( clz );
                sobj = handler.convertToSimple( simple_obj );
            }
            catch (PreferenceException ex)
            {
            ex.printStackTrace();
                // On failure the value is written as an empty string, but the key still carries
                // the type.
                sobj = "";
            }

            // For example "width" holding an Integer registered as "int" becomes "width" +
            // separator + "int".
            ret.put( key + KEY_SEPARATOR + type , sobj );
        }

        return ret;
    }

/**
 * Get the preference event handler for the advanced preferences type.
 */
    private static IPreferenceTypeHandler getHandler( Class pref_class )
    {
        PrefHandlerInfo prefInfo = (PrefHandlerInfo)
            m_handlerByClass.get( pref_class );
        if ( prefInfo == null )
          return null;
        else
          return prefInfo.getHandler();
    }

/**
 * Get the preference event handler for the advanced preferences type.
 */
    private static IPreferenceTypeHandler getHandler( String type )
    {
        PrefHandlerInfo prefInfo = (PrefHandlerInfo)
        m_handlerByAlias.get( type );
        if ( prefInfo == null )
          return null;
        else
          return prefInfo.getHandler();
    }

/**
 * Get the preferences class for the string.  This is used so the
 * alias can be converted to the class type for the preference.
 */
    private static Class getClassForType( String type )
    throws ClassNotFoundException
    {
        PrefHandlerInfo prefInfo = (PrefHandlerInfo)
        m_handlerByAlias.get( type );
        // Falls back to Class.forName, so a fully qualified class name also works as a type when
        // no alias matches.
        if ( prefInfo == null )
            return Class.forName( type );
        else
            return prefInfo.getPreferenceClass();
    }

/**
 * Get the preferences type alias from the class
 */
    private static String getAliasForType( Class pref_class )
    {
        PrefHandlerInfo prefInfo = (PrefHandlerInfo)
            m_handlerByClass.get( pref_class );
        if ( prefInfo == null )
            return pref_class.getName();
        else
            return prefInfo.getAlias();
    }

/**
 * add the specified handler into the preferences list
 */
    private static void addPrefHandlerInfo( PrefHandlerInfo prefInfo )
    {
        Class pref_class = prefInfo.getPreferenceClass();
        String type = prefInfo.getAlias();

        m_handlerByClass.put( pref_class , prefInfo );
        m_handlerByAlias.put( type, prefInfo );
    }

/**
 * remove the specified handler from  the preferences list
 */
    private static void removePrefHandlerInfo( PrefHandlerInfo prefInfo )
    {
        Class pref_class = prefInfo.getPreferenceClass();
        String type = prefInfo.getAlias();

        m_handlerByClass.remove( pref_class );
        m_handlerByAlias.remove( type );
    }

/**
 * Called to preload and parse the list of built in handlers.
 */
static Class prefEventFactoryClass;
private static final void preloadHandlers()
{
    if ( null == prefEventFactoryClass )
    {
        prefEventFactoryClass =
        loadClass("vrts.common.preferences.PrefEventFactory");
    }
    // The list is found as a resource relative to this class; the leading slash makes the path
    // absolute on the classpath.
    URL url = prefEventFactoryClass.getResource( HANDLER_LIST_FILENAME );
    Properties properties = new Properties();
    InputStream is = null;
    try
    {
        is = url.openStream();
        properties.load( is );
        is.close();
    }
    catch ( IOException e )
    {
        Bug.warn( "Unable to load the list of handlers." );
        // If the list cannot be read, no handlers are preloaded and the registry starts empty.
        return;
    }
    Iterator keys = properties.entrySet().iterator();
    Map.Entry entry = null;

    while ( keys.hasNext() )
    {
        entry = (Map.Entry)keys.next();
        // Each property key is the alias, and its value holds the preference class name and then
        // the handler class name, separated by spaces; further tokens are ignored.
        String type = (String)entry.getKey();
        String entryValue = (String)entry.getValue();

        StringTokenizer tokenizer = new StringTokenizer( entryValue, " " );

        String prefType = null;
        String handlerClass = null;

        if(tokenizer.hasMoreTokens())
        {
           prefType = tokenizer.nextToken();
        }

        if(tokenizer.hasMoreTokens())
        {
           handlerClass = tokenizer.nextToken();
        }

        if(prefType != null && handlerClass != null )
        {
        try
        {
            Class prefHandlerClass = Class.forName( handlerClass );
            Class prefClass = Class.forName( prefType );
            // The handler is built through its no-argument constructor and must implement
            // IPreferenceTypeHandler.
            IPreferenceTypeHandler handler =
                 (IPreferenceTypeHandler)prefHandlerClass.newInstance();
            // Failures are reported per entry, so one bad line skips only that registration and
            // the rest still load.
            registerClass( prefClass, type, handler );
        }
        catch (PreferenceException ex)
        {
        Bug.warn( "Error while registering preference." );
        ex.printStackTrace();
        }
        catch (ClassNotFoundException ex)
        {
        Bug.warn( "Handler Class not found." );
        ex.printStackTrace();
        }
        catch (InstantiationException e)
        {
        Bug.warn( "Error while instantiating the handler." );
        e.printStackTrace();
        }
        catch (IllegalAccessException ex)
        {
        Bug.warn( "Error while accessing the constructor of the handler." );
        ex.printStackTrace();
        }
        }else
        {
            Bug.warn( "Error while reading the PreLoadHandler properties" );
        }

    }
}

/**
 * Returns an array built from the current class keys; later registrations do not change it.
 */
public static Object[] getRegisteredClassTypes()
{

    Set set = m_handlerByClass.keySet();
    if ( set != null )
      return set.toArray();

    else
      return null;

}

/**
 * Returns an array built from the current aliases.
 */
public static Object[] getRegisteredAliases()
{
    Set set = m_handlerByAlias.keySet();
    if ( set != null )
      return set.toArray();
    else
      return null;

}

    /**
     * Holds one registration; the same instance is stored in both maps, which lets removal by
     * class or by alias find the other key.
     */
    static class PrefHandlerInfo
    {
        private Class                  m_prefClass;
        private String                 m_aliasName;
        private IPreferenceTypeHandler m_handler;

        PrefHandlerInfo( Class prefClass, String aliasName,
            IPreferenceTypeHandler handler )
        {
            m_prefClass = prefClass;
            m_aliasName = aliasName;
            m_handler = handler;
        }
        public Class getPreferenceClass() { return m_prefClass; }
        public String getAlias() { return m_aliasName; }
        public IPreferenceTypeHandler getHandler() { return m_handler; }
    }

/**
 * Load a class by name, failing with a NoClassDefFoundError.
 */

static Class loadClass( String classname )
{
    // Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
    // block for names that are expected to exist.
    Class cl;
    try
        {
        cl = Class.forName(classname);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
    return cl;
}

}
