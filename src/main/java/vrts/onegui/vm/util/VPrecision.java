/*
 * Wraps an int count of digits shown after the decimal point, and reads and writes that count as a
 * named preference stored as a string in a VHashMap. Reads look in the map first, then in its
 * defaults. The write path reads the old value before storing the new one, so a name needs a value
 * or default before it is set. Listeners then receive both values, each wrapped in a VPrecision,
 * inside a VPrecisionEvent.
 */
package vrts.onegui.vm.util;

import vrts.common.preferences.VHashMap;
import vrts.common.util.VStringUtil;
import vrts.onegui.vm.event.VPrecisionEvent;

/**
* VPrecision is a storage int figure that defines how many numbers after the
* decimal point one uses to display a size. VPrecision distinguishes
* a built-in default as well as a user selected default.
*/

public class VPrecision  {

    int precision;

    public int getPrecision() {
        return precision ;
    }

    public void setPrecision(int precision) {
        this.precision = precision ;
    }


    public static void setPrecisionPreference(VHashMap prefs,
                                       Object source,
                                       String name,
                                       int precision) {

             // Reading the old value first means this throws IllegalArgumentException when neither
             // the map nor its defaults hold the name; nothing is stored and no event fires.
             VPrecision old = new VPrecision(getPrecisionPreference(prefs, name));
             prefs.put(name, VStringUtil.intToString(precision));

             prefs.firePreferenceChanged(new VPrecisionEvent(source, name, old,
             new VPrecision(precision)));
         }


    public static int getPrecisionPreference(VHashMap prefs,
                                                    String name,
                                            int deDefault)  throws NumberFormatException {
                String value;

                value = (String)prefs.get(name);
                if(value == null) {
                    // The fallback is recorded as the default, so later calls to the two-argument
                    // getter, and so setPrecisionPreference, find it.
                    prefs.getDefaults().put(name, VStringUtil.intToString(deDefault));
                    return deDefault;
                }
                return VStringUtil.stringToInt(value);
            }

    public static int getPrecisionPreference(VHashMap prefs, String name) throws NumberFormatException {
        String value;

        value = (String)prefs.get(name);
        if(value == null)
            value = (String)prefs.getDefaults().get(name);
        if(value == null)
            throw new IllegalArgumentException("Value for " + name + " not found.");
        else
            return VStringUtil.stringToInt(value);
    }

    public VPrecision(int precision) {
        this.precision = precision;
        }

    private VPrecision() {
    }
   }
