package vrts.onegui.util;

import java.util.Locale;

/**
 * Utility Class for providing util API for the Application for 
 * I18N support.
 */

public class I18NUtil {

    /**
     * Stays null until setLocale is called, so every no-argument locale check returns false before
     * then.
     */
    private static Locale utilized_locale = null;

    
    /**
     * A null locale is accepted and makes all no-argument checks report false.
     */
    public static void setLocale( Locale locale ){
	utilized_locale = locale;
    }

    public static Locale getLocale (){
	return utilized_locale;
    } 

    /**
     * Check the given locale is English or not
     */
    public static boolean isEnglishLocale(Locale locale){
	// A null locale is never English; the same rule holds in every check below.
	if( locale == null )
	    return false;
	// Compares only the language code, so any country variant of English counts.
	if( locale.getLanguage().equals("en")){
	    return true;
        }else{
	    return false;
        }
    }

    /**
     * Check the given locale is Japanese or not
     */
    public static boolean isJapaneseLocale(Locale locale){
	if( locale == null )
	    return false;
	if( locale.getLanguage().equals("ja")){
	    return true;
        }else{
	    return false;
        }
    }
    
    /**
     * Check the given locale is Chinese or not
     */
    public static boolean isChineseLocale(Locale locale){
	if( locale == null )
	    return false;
	if( locale.getLanguage().equals("zh")){
	    return true;
        }else{
	    return false;
        }
    }

    /**
     * Check the given locale is Korean or not
     */
    public static boolean isKoreanLocale(Locale locale){
	if( locale == null )
	    return false;
	if( locale.getLanguage().equals("ko")){
	    return true;
        }else{
		    return false;
        }
    }
    
    /**
     * Only the language code "fr" is tested; country and variant are ignored.
     */
    public static boolean isFrenchLocale(Locale locale){
	if( locale == null )
	return false;
	if( locale.getLanguage().equals("fr")){
	return true;
	}else{
	return false;
	}
    }

    public static boolean isItalianLocale(Locale locale){
	if( locale == null )
	    return false;
	if( locale.getLanguage().equals("it")){
	    return true;
        }else{
	    return false;
        }
    }

     
    public static boolean isGermanLocale(Locale locale){
	if( locale == null )
	    return false;
	if( locale.getLanguage().equals("de")){
	return true;
        }else{
	return false;
        }
    }
    
    /**
     * Get J2SE's default encoding
    */
    public static String getDefaultEncoding() {
    	// Stays null when the property is unset or reading it throws a RuntimeException, so
    	// callers must handle null.
    	String defaultEncoding = null;
    	try {
    		defaultEncoding = System.getProperty("file.encoding");
    	}
    	catch (RuntimeException e) {
    	}
    	return defaultEncoding;
    }

    /**
     * Check whether the utilized locale is English or not
     */
    public static boolean isEnglishLocale(){
	// Tests the locale stored by setLocale, not the JVM default locale.
	return isEnglishLocale(utilized_locale);
    }

    /**
     * Check whether the utilized locale is Japanese or not
     */
    public static boolean isJapaneseLocale(){
	return isJapaneseLocale(utilized_locale);
    }
 
    /**
     * Check whether the utilized locale is Chinese or not
     */
    public static boolean isChineseLocale(){
	return isChineseLocale(utilized_locale);
    }

    /**
     * Check whether the utilized locale is Korean or not
     */
    public static boolean isKoreanLocale(){
	return isKoreanLocale(utilized_locale);
    }
    
    public static boolean isFrenchLocale(){
	return isFrenchLocale(utilized_locale);
    }

    public static boolean isItalianLocale(){
	return isItalianLocale(utilized_locale);
    }

    public static boolean isGermanLocale(){
	return isGermanLocale(utilized_locale);
    }    

   

}
