/*
 * Maps a Java Locale to a Windows numeric locale id, returned as a string. getLocaleId first looks
 * for an exact match of the locale's string form in the tokens table. If none is found it tries
 * the language code alone, and if that fails too it returns the en_US id. The table is static and
 * shared, and the first matching row wins.
 */
package vrts.ob.gui.utils;

import java.util.Locale;

/**
 * LocaleUtility finds the equivalent Windows Locale ID for a java.util.Locale
 */
public class LocaleUtility {

    /*
     * Array of locales and corresponding Windows LCIDs
     */
    static String[][] tokens = {
         {"en_US","1033"},{"ja", "1041"},{"fr", "1036"}, {"de", "1031"}, {"es", "1034"}, 
	 {"it", "1040"},{"ko", "1042"}, {"nl", "1043"}, {"sv", "1053"}, {"zh", "4"}, 
	 {"af", "1078"}, {"he", "1037"},{"sq", "1052"}, {"hi", "1081"},{"ar_AE", "14337"},
	 {"hu", "1038"}, {"ar_BH", "15361"}, {"is", "1039"}, {"ar_DZ", "5121"}, 
	 { "in", "1057"},{"ar_EG", "3073"},{"ar_IQ", "2049"},{"it_CH", "2064"}, 
	 {"ar_JO", "11265"},{"ar_KW", "13313"},{"ar_LB", "12289"}, {"lv", "1062"}, 
	 {"ar_LY", "4097"},{"lt", "1063"},{"ar_MA", "6145"},{"mk", "1071"}, 
	 {"ar_OM", "8193"}, {"ms", "1086"},{"ar_QA", "16385"},{"mt", "1082"},
	 {"ar_SA", "1025"}, {"no", "1044"}, {"ar_SY", "10241"}, {"pl", "1045"}, 
	 {"ar_TN", "7169"},{"pt", "2070"},{"ar_YE", "9217"}, {"pt_BR", "1046"},
	 {"eu", "1069"}, {"rm", "1047"}, {"be", "1059"}, {"ro", "1048"},
	 { "bg", "1026"},{"ro_MO", "2072"}, {"ca", "1027"}, {"ru", "1049"}, 
	 {"ru_MO", "2073"},{"zh_CN", "2052"},{"sr", "3098"},{"zh_HK", "3076"},
	 {"tn", "1074"}, {"zh_SG", "4100"},{"sl", "1060"},{"zh_TW", "1028"},
	 {"sk", "1051"},{"hr", "1050"},{"sb", "1070"},{"cs", "1029"},
	 {"da", "1030"}, {"es_AR", "11274"}, {"es_BO", "16394"},{"nl_BE", "2067"},
	 {"es_CL", "13322"},{"en", "9"}, {"es_CO", "9226"}, {"en_AU", "3081"}, 
	 { "es_CR", "5130"},{"en_BZ", "10249"}, {"es_DO", "7178"}, {"en_CA", "4105"},
	 {"es_EC", "12298"}, {"en_IE", "6153"}, {"es_GT", "4106"}, {"en_JM", "8201"}, 
	 {"es_HN", "18442"}, {"en_NZ", "5129"}, {"es_MX", "2058"}, {"en_ZA", "7177"},
	 {"es_NI", "19466"}, {"en_TT", "11273"}, {"es_PA", "6154"}, {"en_GB", "2057"},  
	 {"es_PE", "10250"},{"es_PR", "20490"}, {"et", "1061"}, {"es_PY", "15370"}, 
	 {"fa", "1065"}, {"es_SV", "17418"}, {"fi", "1035"},  {"es_UY", "14346"}, {"fo", "1080"}, {"es_VE", "8202"},
	 {"sx", "1072"}, {"fr_BE", "2060"}, {"fr_CA", "3084"},  {"sv_FI", "2077"},{"fr_LU", "5132"}, 
	 {"th", "1054"},{"fr_CH", "4108"}, {"tr", "1055"}, {"gd", "1084"},{"ts", "1073"}, {"uk", "1058"}, 
	 {"de_AT", "3079"},{"ur", "1056"}, {"de_LI", "5127"}, {"vi", "1066"}, {"de_LU", "4103"},
	 {"xh", "1076"}, {"de_CH", "2055"}, {"ji", "1085"}, {"el", "1032"}, {"zu", "1077"},
    };

    /**
     * Same value as the table's "en_US" row, so unmatched locales are treated as US English.
     */
    static String DEFAULT_LOCALE_ID = "1033";

    /**
     * Retrieve the equivalent locale Id. 
     * @param locale  java.util.Locale
     * @return  String LCID, en_US locale id is returned as the default LCID
     */
    public static String getLocaleId(Locale locale) {
        // Gives the language and country joined by '_', plus any variant, so Locale.CANADA_FRENCH
        // yields "fr_CA" and matches "3084".
        String localeStr = locale.toString();
	String fallback = locale.getLanguage();

        for(int i=0; i<tokens.length; i++) {
            if (tokens[i][0].equals(localeStr)) { 
                return tokens[i][1];
	    }
        }
        // no exact match, fall back to the language alone
        for(int i=0; i<tokens.length; i++) {
	    // Second pass, reached only when no exact match exists. For example, "de_DE" is not in the
	    // table, so "de" gives "1031". A locale with a variant such as "en_US_POSIX" also ends up
	    // here and gets the "en" id "9", not "1033".
	    if (fallback != null && tokens[i][0].equals(fallback)) {
		return tokens[i][1];
	    }
        }
	// Reached when neither the full locale string nor its language appears in the table.
	return DEFAULT_LOCALE_ID;
    }
}
