/*
 * Locale helpers for picking a help language and testing a locale's language code.
 * getSupportedLocale keeps one of six named languages only when its help is present under the help
 * directory, either as help_xx.jar or as an extracted help_xx directory, and otherwise falls back
 * to English. The isXxxLocale checks compare only the language code, so country and variant are
 * ignored.
 */
package vrts.common.util;

import java.io.File;
import java.util.Locale;

public class I18NUtil {

	private static String help_ja = "help_ja";
	private static String help_fr = "help_fr";
	private static String help_zh = "help_zh";
	private static String help_de = "help_de";
	private static String help_it = "help_it";
	private static String help_ko = "help_ko";
	
	/**
	 * Returns the given locale if its help is found in the help directory,
	 * otherwise English
	 */
	public static Locale getSupportedLocale(Locale loc, String helpDir){
		String sep = java.io.File.separator;
		String helpRoot = new String(helpDir+sep);

		// Locale.equals compares language, country and variant, so only the bare language
		// constants match here; Locale.FRANCE or Locale.JAPAN reach the last branch and return
		// English. English is returned without any file check.
		if(loc.equals(Locale.ENGLISH)){
			return loc;

		} else if(loc.equals(Locale.FRENCH)){
			// With helpDir /opt/help on Unix, this checks /opt/help/help_fr.jar and
			// /opt/help/help_fr; either one existing keeps French.
			File frLocale = new File(helpRoot + help_fr + ".jar");
			File frLocaleExtracted = new File(helpRoot + help_fr);

			if(!frLocale.exists() && !frLocaleExtracted.exists()){
				return Locale.ENGLISH;
			} else {
				return loc;
			}

		} else if(loc.equals(Locale.CHINESE)){	
			File zhLocale = new File(helpRoot + help_zh + ".jar");
			File zhLocaleExtracted = new File(helpRoot + help_zh);

			if(!zhLocale.exists() && !zhLocaleExtracted.exists()){
				return Locale.ENGLISH;
			} else {
				return loc;
			}

		} else if(loc.equals(Locale.GERMAN)){
			File deLocale = new File(helpRoot + help_de + ".jar");
        		File deLocaleExtracted = new File(helpRoot + help_de);

			if(!deLocale.exists() && !deLocaleExtracted.exists()){
				return Locale.ENGLISH;
			} else {
				return loc;
			}

		} else if(loc.equals(Locale.ITALIAN)){
			File itLocale = new File(helpRoot + help_it + ".jar");
        		File itLocaleExtracted = new File(helpRoot + help_it);

			if(!itLocale.exists()  && !itLocaleExtracted.exists()){
				return Locale.ENGLISH;
			} else {
				return loc;
			}
			
		} else if(loc.equals(Locale.JAPANESE)){
			File jaLocale = new File(helpRoot + help_ja + ".jar");
                        File jaLocaleExtracted = new File(helpRoot + help_ja);

			if(!jaLocale.exists() && !jaLocaleExtracted.exists()){
				return Locale.ENGLISH;
			} else {
				return loc;
			}

		} else if(loc.equals(Locale.KOREAN)){
			File koLocale = new File(helpRoot + help_ko + ".jar");
                        File koLocaleExtracted = new File(helpRoot + help_ko);

			if(!koLocale.exists() && !koLocaleExtracted.exists()){
				return Locale.ENGLISH;
			} else {
				return loc;
			}

		} else {
			// Any other language, Spanish for example, returns English without touching the file
			// system.
			return Locale.ENGLISH;
		}
	}

	/**
	 * Check if the locale is English
	 */
	public static boolean isEnglishLocale(Locale locale){
		// Unlike getSupportedLocale, this ignores the country, so both Locale.US and Locale.UK
		// count as English.
		String lang = locale.getLanguage();

		if(lang.equals("en")){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if the locale is Japanese
	 */
	public static boolean isJapaneseLocale(Locale locale){
		String lang = locale.getLanguage();

		if(lang.equals("ja")){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if the locale is Chinese
	 */
        public static boolean isChineseLocale(Locale locale){
                // Simplified and traditional Chinese both have language zh and both match.
                String lang = locale.getLanguage();

                if(lang.equals("zh")){
                        return true;
                } else {
                        return false;
                }
        }

	/**
	 * Check if the locale is Korean
	 */
        public static boolean isKoreanLocale(Locale locale){
                String lang = locale.getLanguage();

                if(lang.equals("ko")){
                        return true;
                } else {
                        return false;
                }
        }

	/**
	 * Check if the locale is French
	 */
	public static boolean isFrenchLocale(Locale locale){
		String lang = locale.getLanguage();

		if(lang.equals("fr")){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the default file encoding
	 */
	public static String getDefaultEncoding(){
		String encoding = null;

		try{
			// Any exception, such as a SecurityException under a security manager, is swallowed
			// and null is returned, the same as for an unset property.
			encoding =  System.getProperty("file.encoding");
		} catch(Exception e) {}

		return encoding;
	}
}
