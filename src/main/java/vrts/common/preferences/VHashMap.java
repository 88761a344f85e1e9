package vrts.common.preferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.IniFile;
import vrts.ob.gui.core.event.WeakComparableReference;

/**
 * A Hashtable that holds Preferences.  Lookups fall back to the defaults,
 * and changes are reported to the registered listeners.
 *
 *@vrts.nonPortable "-- uses Hashtable --"
 * @see vrts.common.preferences.event.PreferenceListener
 */

public class VHashMap extends Hashtable
{

  /**
   * Holds the fallback values for get; the constructor may replace it with another VHashMap.
   */
  protected Map m_defaults = new HashMap();
  /**
   * Empty until setUserPath is called; load() and save() with no argument use this path.
   */
  protected String m_userpath = "";

/**
 * Weak references to the registered preference listeners
 */

  protected Vector listenerStore;

/**
 * Constructor where you get your own preferecnes
 */

  public VHashMap()
  {
    this(null);
  }

/**
 * Optional default values and all that.
 */

  public VHashMap( VHashMap defaults )
  {
    // The given map is used directly as the defaults, not copied, so later changes to it show
    // through here.
    if (defaults != null)
      m_defaults = defaults;

    listenerStore = new Vector();
  }


/**
 * Load the defaults with data from the named file
 */
public synchronized void loadDefaults(String filename )
throws IOException
{
  FileInputStream stream = null;

  stream = new FileInputStream(filename);
  loadDefaults( stream );
  // The stream is not closed if loading fails.
  stream.close();
}

public synchronized void loadDefaults( InputStream in )
throws IOException
{
  // Read like a preference file: "name:alias" keys become typed defaults under "name".
  Map map = new HashMap();
  IniFile.load( in, map );
  m_defaults.putAll( PrefEventFactory.translateToPrefTypes( map ));
}

public synchronized void loadDefaults(URL loc) throws Exception
{
  // The URL stream is never closed here.
  loadDefaults(loc.openStream());
}

/**
 * Load the object with data from the current UserPath
 */
public synchronized void load( )
throws IOException
{
  load(m_userpath);
}

public synchronized void load(String filename) throws IOException
{
  FileInputStream stream = null;

  stream = new FileInputStream(filename);
  load( stream );
  stream.close();
}

public synchronized void load(InputStream in) throws IOException
{
  // The file is read into a plain map first, so keys are converted from "name:alias" before they
  // enter this table.
  Map map = new HashMap();
  // fills a Map with Strings
  IniFile.load(in, map);
  // translates String Objects in the Map to advanced Objects
  putAll(PrefEventFactory.translateToPrefTypes(map));
}

public synchronized void load(URL loc) throws Exception
{
  load( loc.openStream() );
}


/**
 * Save the object to the current UserPath
 */
public synchronized void save( ) throws IOException
{
  save(m_userpath);
}


public synchronized void save( String filename ) throws IOException
{
  File f = new File(filename);
  // Parent folders and the file are created when missing; a bare file name has no parent, so
  // only the file is created there.
  if(! f.exists() )
  {
    File parent = f.getParentFile();
    if (parent != null)
      parent.mkdirs();
    f.createNewFile();
  }
  FileOutputStream stream = new FileOutputStream( f );
  save( stream );
  stream.close();
}


/**
 * Save the object to the Stream.
 */
public synchronized void save( OutputStream out ) throws IOException
{
  // PUT THE DATA INTO SIMPLE TYPES
  Map m = PrefEventFactory.translateFromPrefTypes( this );
  IniFile.save( out, m );
}



/**
 * Save the object to the URL
 * @throws IOException from save( OutputStream )
 */
public synchronized void save( URL loc ) throws Exception
{
  // The connection stream is closed after saving.
  OutputStream out = loc.openConnection().getOutputStream();
  save(out);
  out.close();
}


/**
 * Merge the entries of the given Map into the defaults.
 */
public synchronized void mergeDefaults( Map h )
{
  if ( h == null )
    return;
  Set s = h.entrySet();
  Iterator iter = s.iterator();
  Map.Entry me = null;
  Object key,value;
  while (iter.hasNext())
  {
    me = (Map.Entry) iter.next();
    key = me.getKey();
    value = me.getValue();
    // Existing default keys are overwritten by the given ones.
    m_defaults.put( key, value );
  }

}


/**
 * This will return the current defaults Map
 */

public Map getDefaults()
{
  return m_defaults;
}

/**
 * Overload default interface.  This is so we can hook up to the defaults
 */
public Object get( Object key )
{
  // Hashtable never stores null values, so null here always means the key is missing and the
  // defaults are tried.
  Object value = super.get( key );
  if ( value == null )
    value = m_defaults.get( key );

  return value;
}

/**
 * Notify system of preference change
 * @param key Key
 */
public Object put(Object key,  Object value)
{
  try {
    // A null key or value throws NullPointerException, which is logged and thrown again.
    Object obj = super.put(key, value);
    // The event is fired after the store, on every put, even when the value has not changed.
    this.firePreferenceChanged(
      PrefEventFactory.getPreferenceEvent( this, key.toString(), obj, value ));
    return obj;
  }catch(NullPointerException npe)
  {
    System.out.println(" Key="+key);
    System.out.println(" Value="+value);
    npe.printStackTrace();
    throw npe;
  }
}

public void putAll(Map map)
{
  // One event with null key and values is fired for the whole batch, not one per entry.
  super.putAll( map );
  this.firePreferenceChanged(
    PrefEventFactory.getPreferenceEvent( this, null, null, null ));
}

public String getStringPreference( String key )
{
  return this.getStringPreference( key, null );
}

public String getStringPreference( String key, String dflt)
{
  // A stored value of a different type throws ClassCastException here.
  String retvalue = (String)this.get(key);
  if ( retvalue == null)
    return dflt;
  else
    return retvalue;
}

public synchronized void setStringPreference(String key,  String value)
{
  this.put( key, value );
}

/**
 * int values
 */

public int getIntPreference( String key ) throws NumberFormatException
{
  // Integer.MIN_VALUE is the sign that the key is missing.
  return this.getIntPreference( key, Integer.MIN_VALUE);
}

public int getIntPreference( String key, int dflt ) throws NumberFormatException
{
  Integer retvalue = (Integer)this.get(key);
  if ( retvalue == null )
    return dflt;
  else
    return retvalue.intValue();
}

public synchronized void setIntPreference(String key,  int value)
{
  this.put( key, new Integer(value) );
}

/**
 * byte values
 */

public byte getBytePreference( String key ) throws NumberFormatException
{
  return getBytePreference( key, Byte.MIN_VALUE );
}

public byte getBytePreference( String key, byte dflt ) throws NumberFormatException
{
  Byte retvalue = (Byte)this.get(key);
  // The cast above fails first for a wrong type, so the instanceof check here only guards against
  // null.
  if ( (retvalue != null) && (retvalue instanceof Byte) )
    return retvalue.byteValue();
  else
    return dflt;
}

public synchronized void setBytePreference(String key, byte value)
{
  this.put( key, new Byte(value));
}

/**
 * float values
 */

public float getFloatPreference( String key ) throws NumberFormatException
{
  return this.getFloatPreference( key, Float.NaN );
}

public float getFloatPreference( String key, float dflt ) throws NumberFormatException
{
  Float retvalue = (Float)this.get(key);
  if ( retvalue == null )
    return dflt;
  else
    return retvalue.floatValue();
}

public synchronized void setFloatPreference(String key, float value)
{
  this.put( key, new Float(value));
}

/**
 * boolean values
 */

public boolean getBooleanPreference( String key )
{
  return this.getBooleanPreference( key, false );
}

public boolean getBooleanPreference( String key, boolean dflt )
{
  Boolean retvalue = (Boolean)this.get(key);
  if ( (retvalue != null) && (retvalue instanceof Boolean) )
    return retvalue.booleanValue();
  else
    return dflt;
}

public synchronized void setBooleanPreference(String key, boolean value)
{
  this.put( key, new Boolean(value));
}

/**
 * font values
 */

public Font getFontPreference( String key )
{
  return this.getFontPreference( key, null );
}

public Font getFontPreference( String key, Font dflt )
{
  Font retvalue = (Font)this.get(key);
  if ( retvalue == null)
    return dflt;
  else
    return retvalue;
}

public synchronized void setFontPreference(String key, Font value)
{
  this.put( key, value );
}

/**
 * color values
 */

public Color getColorPreference( String key )
{
  return this.getColorPreference( key, null );
}

public Color getColorPreference( String key, Color dflt )
{
  Color retvalue = (Color)this.get(key);
  if ( retvalue == null)
    return dflt;
  else
    return retvalue;
}

public synchronized void setColorPreference(String key, Color value)
{
  this.put( key, value );
}

/**
 * dimension values
 */

public Dimension getDimensionPreference( String key )
{
  return (Dimension)this.get(key);
}

public Dimension getDimensionPreference( String key, Dimension dflt )
{
  Dimension retvalue = (Dimension)this.get(key);
  if ( retvalue == null )
    return dflt;
  return retvalue;
}

public synchronized void setDimensionPreference(String key, Dimension value)
{
  this.put( key, value );
}

  public synchronized void setUserPath ( String userPath )
  {
      m_userpath = userPath;
  }

  public synchronized String getUserPath()
  {
    return m_userpath;
  }

public void addPreferenceListener(PreferenceListener listener)
{
    if ( listener != null )
    {
      synchronized(listenerStore)
      {
        // Only a weak reference is kept, so a listener that nobody else holds can be garbage
        // collected.
        WeakComparableReference r =
          new WeakComparableReference(listener);
        listenerStore.add(r);
      }
    }
}

public void removePreferenceListener(PreferenceListener listener)
{
  if ( listener != null )
  {
    synchronized(listenerStore)
    {
      // Removal works through WeakComparableReference equality on the listener.
      WeakComparableReference r =
        new WeakComparableReference(listener);
      listenerStore.remove(r);
    }
  }
}

/**
 * Notify this event to all the listeners.  Listeners that have been
 * garbage collected are removed from the store.
 *
 * @param evt               the event to notify
 */
public void firePreferenceChanged(PreferenceEvent evt)
{
        Vector v = null;

        synchronized(listenerStore)
        {
                // A copy is iterated so that listeners can add or remove listeners while the event
                // is being sent.
                v = (Vector) listenerStore.clone();
        }

        WeakComparableReference r = null;
        for (Iterator it = v.iterator(); it.hasNext(); )
        {
                r = (WeakComparableReference) it.next();
                if (r != null)
                {
                  PreferenceListener a = (PreferenceListener) r.get();
                  if(a != null)
                  {
                    a.preferenceChanged(evt);
                  } else {
                  synchronized(listenerStore)
                  {
                        // Entries whose listener has been garbage collected are removed here.
                        listenerStore.remove(r);
                  }
                }
                }
        }
}

}
