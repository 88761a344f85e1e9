/*
 * Chooses which locale to use for help content. English passes through unchanged. French, Chinese,
 * German, Italian, Japanese or Korean passes through only if its help bundle exists in the given
 * directory as a ".jar" file or as a folder; every other case falls back to Locale.ENGLISH. The
 * language predicates compare Locale.getLanguage() with two-letter codes, and getDefaultEncoding
 * reads the file.encoding system property.
 */
package vrts.search.vrts.onegui.util;

import java.io.File;
import java.util.Locale;

public class I18NUtil {

    /**
     * Base names of the per-language help bundles; getSupportedLocale checks each name both with
     * ".jar" appended and as a plain directory name.
     */
    private static String help_ja = "help_ja";

    private static String help_fr = "help_fr";

    private static String help_zh = "help_zh";

    private static String help_de = "help_de";

    private static String help_it = "help_it";

    private static String help_ko = "help_ko";
    

    /**
     * Example: a French locale with path "/opt/app" on a Unix-like system checks
     * "/opt/app/help_fr.jar" and "/opt/app/help_fr", and returns Locale.ENGLISH if neither exists.
     * When the locale is returned, its country and variant are kept.
     */
    public static Locale getSupportedLocale(Locale locale, String path) {
	String pathname = File.separator;
	String dir = new String(path + pathname);

	// English needs no bundle check, so an English locale such as en_US is returned as given.
	if(isEnglishLocale(locale))
	    return locale;
	if(isFrenchLocale(locale)) {
	    File file_jar = new File(dir+help_fr+".jar");
	    File file_dir = new File(dir+help_fr);
	    if(file_jar.exists() || file_dir.exists()) {
		return locale;
	    } else {
		return Locale.ENGLISH;
	    }
	} else if(isChineseLocale(locale)) {
	    File file_jar = new File(dir+help_zh+".jar");
	    File file_dir = new File(dir+help_zh);
	    if(file_jar.exists() || file_dir.exists()) {
		return locale;
	    } else {
		return Locale.ENGLISH;
	    }
	} else if(isGermanLocale(locale)) {
	    File file_jar = new File(dir+help_de+".jar");
	    File file_dir = new File(dir+help_de);
	    if(file_jar.exists() || file_dir.exists()) {
		return locale;
	    } else {
		return Locale.ENGLISH;
	    }
	} else if(isItalianLocale(locale)) {
	    File file_jar = new File(dir+help_it+".jar");
	    File file_dir = new File(dir+help_it);
	    if(file_jar.exists() || file_dir.exists()) {
		return locale;
	    } else {
		return Locale.ENGLISH;
	    }
	} else if(isJapaneseLocale(locale)) {
	    File file_jar = new File(dir+help_ja+".jar");
	    File file_dir = new File(dir+help_ja);
	    if(file_jar.exists() || file_dir.exists()) {
		return locale;
	    } else {
		return Locale.ENGLISH;
	    }
        } else if(isKoreanLocale(locale)) {
            File file_jar = new File(dir+help_ko+".jar");
            File file_dir = new File(dir+help_ko);
            if(file_jar.exists() || file_dir.exists()) {
                return locale;
            } else {
                return Locale.ENGLISH;
            }
	} else {
	    return Locale.ENGLISH;
	}
    }

    /**
     * Only the language code is compared, so country and variant never affect the result, and a
     * null locale throws NullPointerException.
     */
    public static boolean isEnglishLocale(Locale locale) {
	String lang = locale.getLanguage();
	if(lang.equals("en"))
	    return true;
	else 
	    return false;
    }

    public static boolean isJapaneseLocale(Locale locale) {
	String lang = locale.getLanguage();
	if(lang.equals("ja"))
	    return true;
	else 
	    return false;
    }

    public static boolean isChineseLocale(Locale locale) {
	String lang = locale.getLanguage();
	if(lang.equals("zh"))
	    return true;
	else 
	    return false;
    }

    public static boolean isKoreanLocale(Locale locale) {
        String lang = locale.getLanguage();
        if(lang.equals("ko"))
            return true;
        else
            return false;
    }

    public static boolean isFrenchLocale(Locale locale) {
	String lang = locale.getLanguage();
	if(lang.equals("fr")) {
	    return true;
	} else {
	    return false;
	}
    }

    public static boolean isItalianLocale(Locale locale) {
	String lang = locale.getLanguage();
	if(lang.equals("it")) {
	    return true;
	} else {
	    return false;
	}
    }

    public static boolean isGermanLocale(Locale locale) {
	String lang = locale.getLanguage();
	if(lang.equals("de")) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Return the default console encoding.
     */
    public static String getDefaultEncoding() {
        // A SecurityException from System.getProperty is a RuntimeException, so a restricted
        // environment yields null instead of an exception.
        String defaultEnc = null;
        try{
            defaultEnc = System.getProperty("file.encoding");
        } catch(RuntimeException re) {
            // not accessible; null is returned
        }
        return defaultEnc;
    }    
}
