/*
 * Parses preference values. getParameters splits a stored value at its commas, and each piece
 * written as name=value can then be read with getParamName together with booleanAnalysis or
 * intAnalysis.
 */
package vrts.vxvm.util;

import java.util.Vector;

import vrts.common.preferences.VHashMap;

public class PreferencesAnalysis{
        
    //splits a comma-separated preference value into its parts
    static public Vector getParameters(String key, VHashMap prefs) {
        String temp = (String)prefs.get(key);
        // A missing key and an empty value both return null rather than an empty Vector, so
        // callers must check for null.
        if(temp == null || temp.equalsIgnoreCase("")) {
            return null;
        }
        Vector vec = new Vector();
        String temp2;
        int index = 0;
        temp2 = temp;
        while(index != -1) {
            index = temp2.indexOf(",");
            if(index >= 0) {
                vec.addElement(temp2.substring(0, index));
                temp2 = temp2.substring(index+1, temp2.length());
            }
        }
        // The text after the last comma is always added, so empty pieces are kept: "a,,b" gives a,
        // an empty string and b.
        vec.addElement(temp2);
        return vec;
    }
    static public boolean booleanAnalysis(String temp) {
        int index = temp.indexOf("=");
        // index > 0 requires a name before the "=", so "=true" and text without "=" both return
        // false. The value is trimmed and compared ignoring case, so "log = TRUE" returns true.
        if(index > 0) {
            String temp2 = temp.substring(index+1, temp.length()).trim();
            if(temp2.equalsIgnoreCase("true")) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }
    static public int intAnalysis(String temp) {
        int index = temp.indexOf("=");
        if(index > 0) {
            String temp2 = temp.substring(index+1, temp.length()).trim();
            Integer integer = null;
            if(temp2.length() > 0) {
                // A non-numeric value such as "n=abc" makes the Integer constructor throw
                // NumberFormatException. A blank value such as "n= " returns 0.
                integer = new Integer(temp2);
            }
            else {
                return 0;
            }
            return integer.intValue();            
        }
        return 0;
    }    
    static public String getParamName(String temp) {
        int index = temp.indexOf("=");
        if(index > 0) {
            return temp.substring(0, index).trim();
        }
        return null;
    }
    
}
