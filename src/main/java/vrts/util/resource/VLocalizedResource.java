package vrts.util.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import vrts.ob.gui.core.Environment;
import vrts.util.Bug;

/**
 * Generic resource class to be used by all GUI Classes.
 * Provides methods to load Strings, mnemonics, accelerators
 * and column widths for the VM Java GUI from resource files
 * based on the indicated Locale.
 * The default Locale used to be en (english)
 * <br><br>
 * <code>VLocalizedResource</code> uses a second baseBundle
 * name as default Bundle in case the correct resource bundle
 * could not be loaded. This default bundle is the english
 * bundle of the same name.
 * <br><br>
 * Do not use HTML in all resources (it might be okay in long Strings).
 * Plus, always provide a StringRsrc, default values will cause an
 * error in the configuration!
 */

public class VLocalizedResource {

    /** The <CODE>Locale</CODE> for which resources are requested */
    private Locale locale = Locale.getDefault(); 	// hard initialized might be changed
    /** Indicates which <CODE>Locale</CODE> is utilized in case <CODE>locale</CODE> is not available */
    private Locale utilized_locale;
    /** Base package name for the resources */
    private String pkgName = "vrts.resource.";
    /** Resource bundle name for the resources (without Prefix and extension) */
    private String baseName = "vrts.resource.en.VmResourceBundle"; 	// initialized by default
    /**
     * English bundle used when the locale bundle cannot be loaded.
     */
    private String default_baseName = "vrts.resource.en.VmResourceBundle"; 	// initialized
    /** The <CODE>ResourceBundle</CODE> with the String values */
    private ResourceBundle resource;
    /** <CODE>ClassLoader</CODE> from the GUI component loading this <CODE>VLocalizedResource</CODE> */
    private ClassLoader classloader;
    /** Default value is <CODE>false</CODE>. */
    private boolean showResourceErrors;
    /** Used for ResourceError Message Handling. */
    StringBuffer sb = new StringBuffer();


    /**
     * Provides a <CODE>String</CODE> resource bundle identified by a resource key.
     * Each resource entry consists of a locale dependent <CODE>String</CODE> value
     * and has the following structure:
     * <PRE><TT>
     *	<KEY> = "<show value>|<shortcut>|<Accelerator>|<Width>"
     * </TT></PRE>
     * To choose proper resources only call this method. The different values of a
     * resources are handled internally.
     *
     * @param key  The name of the key searched for
     * @return The value of the resource.
     */
    public String getText( String key ) {
	String strValue;
	// With no bundle loaded the method returns a fixed error text instead of throwing.
	if( resource != null ){
	    strValue = "";
	    try {
		    // Only the first '|' field is returned, e.g. "\"Open|O|ctrl O|40\"" gives Open.
		    strValue = trimQuotes(resource.getString( key ));
		    StringTokenizer st = new StringTokenizer( strValue , "|" , false );
		    // An empty value, or one holding only '|' characters, gives an empty string.
		    return ( st.hasMoreTokens() ? st.nextToken() : "" );
	    } catch (MissingResourceException e) {
		if (showResourceErrors) {
		    sb.setLength(0); sb.append("String identified by key: '"); sb.append(key);
		    sb.append("' not found in '"); sb.append(baseName).append("_");
		    sb.append(locale.getLanguage()); sb.append(".properties").append("'");
		    JOptionPane.showMessageDialog(null, sb.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		    Bug.fail(sb.toString());
		    // A missing key returns the key itself so the UI still shows something.
		    return key;
		} else {
		    Bug.fail("String identified by key: '" + key + "' not found in '" + baseName + "_" +
		       locale.getLanguage() + ".properties" + "'");
		    return key;
		}
	    }
	} else {
	    return "ERROR Resource not initialized!";
	}
    }

    /**
     * Retrieves a <CODE>char</CODE> from the associated resource bundle identified
     * by a resource key.
     *
     * @param key  The name of the key searched for
     * @return The value of the resource.
     */
    public char getMnemonic( String key ) {
	    String strValue;
	    if( resource != null ) {
		try {
			strValue = trimQuotes(resource.getString( key ));
			StringTokenizer st = new StringTokenizer( strValue , "|" , false );
			// Needs at least two fields; a value without '|' gives the blank
			// no-mnemonic character.
			st.nextToken(); // throw away hard coded value
			// always return first letter (no character check)!
			return ( st.nextToken().charAt( 0 ) );		// shortcut mnemonic
		} catch (NoSuchElementException e) {
		    return ' ';
		} catch (MissingResourceException e) {
		    if (showResourceErrors) {
			sb.setLength(0); sb.append("String identified by key: '"); sb.append(key).append("' not found in '");
			sb.append(baseName).append("_"); sb.append(locale.getLanguage());
			sb.append(".properties").append("'");
			JOptionPane.showMessageDialog(null, sb.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			Bug.fail(sb.toString());
		    } else {
			Bug.fail("String identified by key: '" + key + "' not found in '" + baseName + "_" +
			   locale.getLanguage() + ".properties" + "'");
		    }
		    // A blank character stands for no mnemonic on a missing key or missing bundle.
		    return ' ';
	    	}
	    } else {
		return ' ';
	    }
    }


    /**
     * Provides a accelerator resource bundle identified by a resource key.
     * Returns <code>null</code> if resource not available or
     * in case of non valid accelerator <CODE>String</CODE> entries.
     *
     * @param key  The name of the key searched for
     * @return The value of the resource.
     */
    public KeyStroke getAccelerator( String key ) {
	    String strValue;
	    if (resource != null) {
		try {
			strValue = trimQuotes(resource.getString( key ));
			StringTokenizer st = new StringTokenizer( strValue , "|" , false );
			st.nextToken(); // throw away hard coded value
			st.nextToken(); // throw away shortcut
			// The third field must be in KeyStroke.getKeyStroke format, e.g. "ctrl O"; an
			// unparsable string gives null.
			return KeyStroke.getKeyStroke( st.nextToken() );
		} catch (NoSuchElementException e) {
		    return null;
		} catch (MissingResourceException e) {
		    if (showResourceErrors) {
			sb.setLength(0); sb.append("String identified by key: '"); sb.append(key).append("' not found in '");
			sb.append(baseName).append("_"); sb.append(locale.getLanguage());
			sb.append(".properties").append("'");
			JOptionPane.showMessageDialog(null, sb.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			Bug.fail(sb.toString());
		    } else {
			Bug.fail("String identified by key: '" + key + "' not found in '" + baseName + "_" +
			   locale.getLanguage() + ".properties" + "'");
		    }
		    return null;
	    	}
	    } else {
		return null;
	    }
    }


    /**
     * Provides a column width value resource bundle identified by a resource key.
     * Each resource entry consists of a locale dependent <CODE>String</CODE> value
     * and has the following structure:
     * <PRE><TT>
     *	<KEY> = "<show value>|<shortcut>|<Accelerator>|<Width>"
     * </TT></PRE>
     * To choose proper resources only call this method. The different values of a
     * resources are handled internally.
     *
     * @param key  The name of the key searched for
     * @return The value of the resource.
     */
    public int getColumnWidth( String key ) {
	String strValue;
	StringTokenizer st;
	if (resource != null) {
		// 25 is the width used when the bundle is missing, the key is missing or the fourth field
		// is not a number.
		int columnWidth = 25;
		try {
			strValue = trimQuotes(resource.getString( key ));
			st = new StringTokenizer( strValue , "|" , false );
			// All four fields must be present; fewer gives the default width.
			st.nextToken(); // throw away hard coded value
			st.nextToken(); // throw away shortcut
			st.nextToken(); // throw away accelerator
			strValue = st.nextToken();
			try {
			    // A non-numeric width such as "wide" leaves the default 25.
			    columnWidth = new Integer(strValue).intValue();
			} catch( NumberFormatException nfe ) {
			    // nothing to do here, default value set
			}
			return ( columnWidth );
		} catch (NoSuchElementException e) {
		    return columnWidth;
		} catch (MissingResourceException e) {
		    if (showResourceErrors) {
			sb.setLength(0); sb.append("String identified by key: '"); sb.append(key).append("' not found in '");
			sb.append(baseName).append("_"); sb.append(locale.getLanguage());
			sb.append(".properties").append("'");
			JOptionPane.showMessageDialog(null, sb.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			Bug.fail(sb.toString());
		    } else {
			Bug.fail("String identified by key: '" + key + "' not found in '" + baseName + "_" +
			   locale.getLanguage() + ".properties" + "'");
		    }
		    return columnWidth;
	    	}
	} else {
	    return 25;
	}
    }


    /**
     * Retrieves a <CODE>String</CODE> from the associated resource bundle identified
     * by a resource key.
     *
     * @param key  The name of the key searched for
     * @return The value of the resource.
     */
    public String getString( String key ) {
	return getText(key);
    }


    /**
     * Inits the ResourceBundle object.
     * In case the resource bundle could not be loaded because
     * of missing files or other reasons a message is shown and
     * <CODE>resource</CODE> is set to <code>null</code>.
     */
    private final void initResourceBundle() {
	try {
	    // Remembers which locale actually loaded so getUtilizedLocale can report the fallback.
	    resource = ResourceBundle.getBundle( baseName , locale , classloader );
	    utilized_locale = locale;
	} catch( MissingResourceException e ){
	    StringBuffer bufbase = new StringBuffer();
	    bufbase.setLength(0); bufbase.append("Resource Bundle '").append(baseName).append("_");
	    bufbase.append(locale.getLanguage()); bufbase.append(".properties' not found.");
	    Bug.warn(bufbase.toString());
	    Bug.warn("Using english resources.");
	    try {
		// The fallback always asks for English with the en base name, whatever locale was
		// requested.
		resource = ResourceBundle.getBundle( default_baseName , Locale.ENGLISH , classloader );
		utilized_locale = Locale.ENGLISH;
	    } catch( MissingResourceException ee ){
		bufbase.append("Resource Bundle '").append(baseName).append("_en").append(".properties' not found.");
		if(showResourceErrors){
		    JOptionPane.showMessageDialog(null, bufbase.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		Bug.fail(bufbase.toString());
		// A null bundle makes every getter return its fixed default.
		resource = null;
	    }
	}
    }


    /**
     * Helper method to strip <CODE>""</CODE> Strings.
     *
     * @param str  The <CODE>String</CODE> to be cropped.
     * @return The cropped (individual) String.
     */
    private final String trimQuotes( String str ) {
	// Strips only one matching pair, e.g. "\"abc\"" becomes abc; mixed quotes are kept.
	if( str.startsWith("\"") && str.endsWith("\"") ){
		str = str.substring(1, str.length()-1);
	} else if ( str.startsWith("'") && str.endsWith("'") ){
		str = str.substring(1, str.length()-1);
	}
	return str;
    }
    

    /**
     * Returns the real <CODE>Locale</CODE> which is used for this
     * <CODE>VLocalizedResource</CODE>. In case the needed <CODE>Locale</CODE>
     * is not available this value differs to this provided on construction.
     *
     * @return The <CODE>Locale</CODE> used for this <CODE>VLocalizedResource</CODE>
     */
    public Locale getUtilizedLocale() {
	// Null when neither bundle could be loaded.
	return utilized_locale;
    }

    
    /**
     * Cleans up all member variables to avoid memory leaks.
     */
    public void cleanup() {
	// After this the object is unusable; getters will fail on the nulled fields.
	locale = null;
	pkgName = null;
	baseName = null;
	default_baseName = null;
	resource = null;
	classloader = null;
	sb = null;
    }


    /**
     * Standard <tt>VLocalizedResource</tt> constructor.
     * Sets the <CODE>locale</CODE> and <CODE>baseName</CODE>, using the
     * <tt>en</tt> resource bundle as fallback.
     *
     * @param locale The <CODE>Locale</CODE> to load
     * @param bundleName The simple <CODE>String</CODE> name of the resource bundle
     */
    public VLocalizedResource( Locale locale, String bundleName ){
	this.locale = locale;
	// build BaseName for VLocalizedResource
	baseName = new StringBuffer().append(pkgName).append(this.locale.getLanguage()).append(".").append(bundleName).toString();
	default_baseName = new StringBuffer().append(pkgName).append("en.").append(bundleName).toString();
	// get ClassLoader and ResourceBundle
	classloader = this.getClass().getClassLoader();
	// Runs before showResourceErrors is read, so load failures here never show a dialog.
	initResourceBundle();
	// check system properties
	Properties prop = new Properties( System.getProperties() );
	String showMapFilename = "false";
	// The system property vrts.showResourceErrors overrides the default, which is true only in
	// debug mode.
	if (Environment.getDebug())
	    showMapFilename = prop.getProperty("vrts.showResourceErrors", "true");
	else
	    showMapFilename = prop.getProperty("vrts.showResourceErrors", "false");
	// Any value other than "true", ignoring case, turns the dialogs off.
	showResourceErrors = new Boolean(showMapFilename).booleanValue();
    }


    /**
     * Constructor with ClassLoader.
     * Sets the <CODE>locale</CODE> and <CODE>baseName</CODE>, using the
     * <tt>en</tt> resource bundle as fallback.
     *
     * @param locale The <CODE>Locale</CODE> to use in the resources
     * @param bundleName The <CODE>String</CODE>name of the resource bundle
     * @param classloader The <CODE>ClassLoader</CODE> from the GUI component loading this <CODE>VLocalizedResource</CODE>
     */
    public VLocalizedResource( Locale locale, String bundleName, ClassLoader classloader ){
	this.locale = locale;
	// build BaseName for VLocalizedResource
	baseName = new StringBuffer().append(pkgName).append(this.locale.getLanguage()).append(".").append(bundleName).toString();
	default_baseName = new StringBuffer().append(pkgName).append("en.").append(bundleName).toString();
	// get ClassLoader and ResourceBundle
	this.classloader = classloader;
	// As in the other constructor, error dialogs are not yet enabled while the bundle loads.
	initResourceBundle();
	// check system properties
	Properties prop = new Properties( System.getProperties() );
	String showMapFilename = "false";
	if (Environment.getDebug())
	    showMapFilename = prop.getProperty("vrts.showResourceErrors", "true");
	else
	    showMapFilename = prop.getProperty("vrts.showResourceErrors", "false");
	showResourceErrors = new Boolean(showMapFilename).booleanValue();
    }


}
