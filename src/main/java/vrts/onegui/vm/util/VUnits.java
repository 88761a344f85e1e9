/*
 * Defines a typesafe set of units for showing block-based sizes: seven identity-compared
 * instances, one of them BAD for unrecognized input. Values convert to and from lowercase names,
 * upper-case names and byte codes 0 to 5. Those codes match the unit codes that VNumUtil's grid
 * formatter switches on. Preferences store the VUnits object itself in a VHashMap, falling back to
 * the map's defaults, and a change fires a VUnitsEvent carrying the old and new values.
 */
package vrts.onegui.vm.util;

import vrts.common.preferences.VHashMap;
import vrts.onegui.vm.event.VUnitsEvent;

/**
* VUnits is a storage units enum that defines how one chooses to display
* block oriented sizes  to the user.
*/

public class VUnits  {


    /**
     * Instances carry no data and the constructor is private, so these seven are the only values,
     * and every method here tells them apart with ==.
     */
    public static final VUnits BAD = new VUnits();
    public static final VUnits SECTORS = new VUnits();
    public static final VUnits KILOBYTES = new VUnits();
    public static final VUnits MEGABYTES = new VUnits();
    public static final VUnits GIGABYTES = new VUnits();
    public static final VUnits TERABYTES = new VUnits();
    public static final VUnits BESTCHOICE = new VUnits();

    /**
     * Matching ignores case, so "Kilobytes" and "KILOBYTES" both give KILOBYTES; any other text
     * gives BAD rather than null, and a null argument throws NullPointerException at toLowerCase.
     */
    public static VUnits convertFromString(String strIn) {

       VUnits  temp = VUnits.BAD;
       String  str = strIn.toLowerCase();

       if (str.equals("sectors"))
            temp = VUnits.SECTORS;
       else if (str.equals("kilobytes"))
           temp = VUnits.KILOBYTES;
       else if (str.equals("megabytes"))
           temp = VUnits.MEGABYTES;
       else if (str.equals("gigabytes"))
           temp = VUnits.GIGABYTES;
       else if (str.equals("terabytes"))
           temp = VUnits.TERABYTES;
       else if (str.equals("bestchoice"))
               temp = VUnits.BESTCHOICE;
       return temp;

    }

    /**
     * The upper-case names returned here are read back by convertFromString after lowercasing; BAD
     * has no name and yields null.
     */
    public String convertToString() {

        String retval  = null;

        if (this == VUnits.SECTORS)
            retval = "SECTORS";
        else if (this == VUnits.KILOBYTES)
             retval = "KILOBYTES";
        else if (this == VUnits.MEGABYTES)
                retval = "MEGABYTES";
        else if (this == VUnits.GIGABYTES)
                    retval = "GIGABYTES";
        else if (this == VUnits.TERABYTES)
                      retval = "TERABYTES";
        else if (this == VUnits.BESTCHOICE)
                      retval = "BESTCHOICE";

       return retval;

   }



    /**
     * Unlike convertToString, this also names BAD, and it prefixes the class name, as in
     * vrts.onegui.vm.util.VUnits=MEGABYTES.
     */
    public String toString() {

        StringBuffer returnedString = new StringBuffer();

        returnedString.append(getClass().getName());

        if (this == VUnits.SECTORS)
            returnedString.append("=SECTORS");
        else if (this == VUnits.KILOBYTES)
             returnedString.append("=KILOBYTES");
        else if (this == VUnits.MEGABYTES)
                returnedString.append("=MEGABYTES");
        else if (this == VUnits.GIGABYTES)
                    returnedString.append("=GIGABYTES");
        else if (this == VUnits.TERABYTES)
                      returnedString.append("=TERABYTES");
        else if (this == VUnits.BESTCHOICE)
                      returnedString.append("=BESTCHOICE");
        else
            returnedString.append("=BAD");
        return returnedString.toString();

                 }





     public static void setUnitsPreference(VHashMap prefs,
                                       Object source,
                                       String name,
                                       VUnits units) {

             // The old value is read first, so this throws IllegalArgumentException before
             // anything is stored when neither the map nor its defaults hold the name.
             VUnits old = getUnitsPreference(prefs, name);
             prefs.put(name, units);

             prefs.firePreferenceChanged(new VUnitsEvent(source, name, old,
              units));
         }


    public static VUnits getUnitsPreference(VHashMap prefs,
                                                    String name,
                                                    VUnits deDefault) {
        VUnits it;
        it = (VUnits)prefs.get(name);
                if(it == null) {
                // Recording the fallback as the default lets the two-argument getter, and so
                // setUnitsPreference, find a value later.
                prefs.getDefaults().put(name, deDefault);
                return deDefault;
            }

       return it;

    }

    public static VUnits getUnitsPreference(VHashMap prefs, String name) {
        VUnits it;

        it = (VUnits)prefs.get(name);
        if(it == null)
            it = (VUnits)prefs.getDefaults().get(name);
        if(it == null)
            throw new IllegalArgumentException("Value for " + name + " not found.");
        else
            return it;
    }

    /**
     * BAD maps to -1, which convertFromByte turns back into BAD. In
     * VNumUtil.sizeToGridDisplayUnits, codes 0 to 4 force a fixed unit, while 5 reaches the
     * default case, which picks a unit by size.
     */
    public byte convertToByte() {

        int temp = -1;

         if (this == VUnits.SECTORS)
            temp = 0;
       else if (this == VUnits.KILOBYTES)
            temp = 1;
       else if (this == VUnits.MEGABYTES)
            temp = 2;
       else if (this == VUnits.GIGABYTES)
            temp = 3;
       else if (this == VUnits.TERABYTES)
            temp = 4;
       else if (this == VUnits.BESTCHOICE)
            temp = 5;

        return (byte)temp;

    }    //  convertToByte

    public static VUnits convertFromByte( byte integer) {

        VUnits temp = VUnits.BAD;

    if (integer == 0)
         temp = VUnits.SECTORS;
    else if (integer == 1)
            temp = VUnits.KILOBYTES;
    else if (integer == 2)
         temp = VUnits.MEGABYTES;
    else if (integer == 3)
         temp = VUnits.GIGABYTES;
    else if (integer == 4)
         temp = VUnits.TERABYTES;
    else if (integer == 5)
         temp = VUnits.BESTCHOICE;

    return temp;
    }

    /**
     * Gives the same names as convertToString for codes 0 to 5, but returns "BAD" instead of null
     * for any other code, such as -1.
     */
    public static String byteToString( byte integer) {

        String temp = "BAD";

        switch (integer) {

            case 0:
                temp = "SECTORS";
            break;

            case 1:
                temp = "KILOBYTES";
            break;

            case 2:
                temp = "MEGABYTES";
            break;

            case 3:
                temp = "GIGABYTES";
            break;

            case 4:
                temp = "TERABYTES";
            break;

            case 5:
                temp = "BESTCHOICE";
            break;

        }
    return temp;
    }


    private VUnits() {
    }
}
