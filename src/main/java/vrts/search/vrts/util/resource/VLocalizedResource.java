/*
 * Looks up localized strings in a ResourceBundle chosen by locale and name, falling back to the
 * English bundle when the localized one cannot be loaded. Each value may hold up to four
 * '|'-separated parts: text, mnemonic, accelerator and column width. getText, getMnemonic,
 * getAccelerator and getColumnWidth each strip surrounding quotes and then pick their own part.
 * When a key is missing, an error dialog is shown if showResourceErrors is set, and a fixed
 * fallback is returned. The constructor sets up the bundle, and cleanup drops every reference.
 */
package vrts.search.vrts.util.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

public class VLocalizedResource {

    private Locale locale = Locale.getDefault();
    private String pkgName = "vrts.resource.";
    private String baseName = "vrts.resource.en.VmResourceBundle";
    private String default_baseName = "vrts.resource.en.VmResourceBundle";
    private ResourceBundle default_resource;
    private ResourceBundle resource;
    private ClassLoader classloader;
    /**
     * Read from the system property vrts.showResourceErrors only after the bundle has been loaded
     * in the constructor, so it is still false while initResourceBundle runs.
     */
    private boolean showResourceErrors;
    /**
     * One buffer is reused for every error message and is cleared with setLength(0) before each
     * use.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * gets a value (String) from the ResourceBundle
     * Saves having to catch MissingResourceExceptions
     * @param key
     */
    public String getText(String key) {

        // Also reached after cleanup, which sets resource to null.
        if (resource == null) {
            return "ERROR Resource not initialized!";
        }
        String s = "";
        try {
            s = resource.getString(key);
        } catch (MissingResourceException e) {
            if (showResourceErrors) {
                sb.setLength(0);
                sb.append("String identified by key: '");
                sb.append(key);
                sb.append("' not found in '");
                sb.append(baseName).append("_");
                sb.append(locale.getLanguage());
                sb.append(".properties").append("'");
                javax.swing.JOptionPane.showMessageDialog(null, sb.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            // If the key is missing and no default bundle is set, the key itself is returned as
            // the text.
            if (default_resource == null) {
                return key;
            }
            try {
                s = default_resource.getString(key);
            } catch (MissingResourceException ex) {
                return key;
            }
        }

        // Example: the value "\"Open|O|ctrl O|30\"" becomes Open|O|ctrl O|30 here, and its first
        // token, Open, is returned.
        s = trimQuotes(s);

        // This getText doesn't want the application type data, thus
        // we pull off the ApplicationType
        StringTokenizer st = new StringTokenizer(s, "|", false);
        // An empty value, or one holding only '|' characters, gives an empty string.
        s = st.hasMoreTokens() ? st.nextToken() : "";

        return s;
    }

    public char getMnemonic(String key) {

        if (resource == null) {
            return ' ';
        }
        String s = "";
        try {
            s = resource.getString(key);
        } catch (MissingResourceException e) {
            if (showResourceErrors) {
                sb.setLength(0);
                sb.append("String identified by key: '");
                sb.append(key).append("' not found in '");
                sb.append(baseName).append("_");
                sb.append(locale.getLanguage());
                sb.append(".properties").append("'");
                javax.swing.JOptionPane.showMessageDialog(null, sb.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            return ' ';
        }

        s = trimQuotes(s);

        // The mnemonic is the second '|'-separated token
        StringTokenizer st = new StringTokenizer(s, "|", false);
        // StringTokenizer merges adjacent '|' characters and never returns empty tokens. So
        // "Open||ctrl O" has only two tokens, and its mnemonic comes out as 'c'.
        if (st.countTokens() < 2) {
            return ' ';
        }
        st.nextToken();
        // Values with fewer than two tokens fall back to a blank.
        s = st.nextToken();

        // The token is never empty, so charAt(0) always has a character to return.
        return s.charAt(0);
    }

    public KeyStroke getAccelerator(String key) {
        if (resource == null) {
            return null;
        }
        String s = "";
        try {
            s = resource.getString(key);
        } catch (MissingResourceException e) {
            if (showResourceErrors) {
                sb.setLength(0);
                sb.append("String identified by key: '");
                sb.append(key).append("' not found in '");
                sb.append(baseName).append("_");
                sb.append(locale.getLanguage());
                sb.append(".properties").append("'");
                javax.swing.JOptionPane.showMessageDialog(null, sb.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }

        s = trimQuotes(s);

        // The accelerator is the third '|'-separated token
        StringTokenizer st = new StringTokenizer(s, "|", false);
        if (st.countTokens() < 3) {
            return null;
        }
        st.nextToken();
        st.nextToken();
        s = st.nextToken();

        // The third token must use KeyStroke's text form, such as "ctrl O". If it doesn't,
        // getKeyStroke gives null.
        return javax.swing.KeyStroke.getKeyStroke(s);
    }

    /**
     * gets the column width from the ResourceBundle, 25 if missing or invalid
     * @param key
     */
    public int getColumnWidth(String key) {
        if (resource == null) {
            return 25;
        }
        String s = "";
        try {
            s = resource.getString(key);
        } catch (MissingResourceException e) {
            if (showResourceErrors) {
                sb.setLength(0);
                sb.append("String identified by key: '");
                sb.append(key).append("' not found in '");
                sb.append(baseName).append("_");
                sb.append(locale.getLanguage());
                sb.append(".properties").append("'");
                javax.swing.JOptionPane.showMessageDialog(null, sb.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            return 25;
        }

        s = trimQuotes(s);

        // The column width is the fourth '|'-separated token
        StringTokenizer st = new StringTokenizer(s, "|", false);
        if (st.countTokens() < 4) {
            return 25;
        }
        st.nextToken();
        st.nextToken();
        st.nextToken();
        // Fewer than four tokens, or an unparsable fourth token, falls back to 25.
        s = st.nextToken();

        // Example: "Name|N|ctrl N|30" gives 30, while "Name|N|ctrl N|wide" fails to parse and
        // gives 25.
        int x = 25;
        try {
            x = new Integer(s);
        } catch (NumberFormatException _e) {
            x = 25;
        }

        return x;
    }

    /**
     * gets a value (String) from the ResourceBundle
     * Saves having to catch MissingResourceExceptions
     * @param key
     */
    public String getString(String key) {
        return getText(key);
    }

    /**
     * Tries the localized bundle first and then the English default bundle. If both fail, resource
     * stays null, and every getter then returns its fallback value.
     */
    private final void initResourceBundle() {
        try {
            resource = ResourceBundle.getBundle(baseName, locale, classloader);
        } catch (java.util.MissingResourceException e) {
            // When called from the constructor, showResourceErrors is still false here, so a
            // missing bundle is logged instead of shown in a dialog.
            if (showResourceErrors) {
                sb.setLength(0);
                sb.append("Resource Bundle '").append(baseName);

                sb.append("_").append(locale.getLanguage());
                sb.append(".properties' not found.");
                javax.swing.JOptionPane.showMessageDialog(null, sb.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);

            } else {
                sb.setLength(0);
                sb.append("Resource Bundle '").append(baseName);

                sb.append("_").append(locale.getLanguage());
                sb.append(".properties' not found.");
                vrts.ob.gui.utils.Debug.log(sb);
                vrts.ob.gui.utils.Debug.log("Using English resources.");
            }
            try {
                // The English default is loaded with Locale.ENGLISH, not the caller's locale.
                resource = ResourceBundle.getBundle(default_baseName, java.util.Locale.ENGLISH, classloader);
            } catch (MissingResourceException ex) {
                sb.setLength(0);
                sb.append("Resource Bundle '").append(baseName);

                sb.append("_en").append(".properties' not found.");
                resource = null;
                System.out.println(sb);
            }
        }
    }

    /**
     * removes surrounding quotes ("" or '') from string
     * @param s
     */
    private final String trimQuotes(String s) {
        // Strips one pair of matching quotes only when the same quote character opens and closes
        // the string. A mix such as "abc' is left as it is.
        if (s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        } else if (s.startsWith("'") && s.endsWith("'")) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * cleanup function for this class
     */
    public void cleanup() {
        // After this call, getText returns its not-initialized message and the other getters
        // return their fallbacks.
        locale = null;
        pkgName = null;
        baseName = null;
        default_baseName = null;
        default_resource = null;
        resource = null;
        classloader = null;
        sb = null;
    }

    /**
     * constructor
     * @param loc Locale
     * @param name String
     * @param c ClassLoader
     */
    public VLocalizedResource(Locale loc, String name, ClassLoader c) {
        locale = loc;
        // Example: a French locale and name VmResourceBundle give
        // vrts.resource.fr.VmResourceBundle, with vrts.resource.en.VmResourceBundle as the
        // default.
        baseName = new StringBuffer().append(pkgName).append(locale.getLanguage()).append(".").append(name).toString();
        default_baseName = new StringBuffer().append(pkgName).append("en.").append(name).toString();
        classloader = c;
        initResourceBundle();

        // System properties act as defaults for this Properties object, so the lookup finds a
        // value set with -D. It gives "true" when none is set.
        Properties props = new Properties(System.getProperties());
        String x = props.getProperty("vrts.showResourceErrors", "true");
        // Boolean parses "true" in any letter case as true and every other string as false.
        showResourceErrors = (new Boolean(x)).booleanValue();
    }
}
