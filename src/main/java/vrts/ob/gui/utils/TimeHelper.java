/*
 * Converts Uint64 second counts into Date values and formats dates for display in the GUI's
 * current locale.
 */
package vrts.ob.gui.utils;

import java.math.BigInteger;
import java.text.DateFormat;
import java.util.Date;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.gui.core.Environment;

/**
 * Utility class for converting and formatting dates.
 */
public class TimeHelper {

    public final static int SHORT = DateFormat.SHORT;

    public final static int MEDIUM = DateFormat.MEDIUM;

    public final static int LONG = DateFormat.LONG;

    public final static int FULL = DateFormat.FULL;

    public static Date parseDate(Uint64 value) {
        // The bytes are read as a signed BigInteger and longValue keeps its low 64 bits; the
        // seconds are multiplied by 1000 into milliseconds, so a value of 1 gives Date(1000).
        byte[] byteval = value.toByteArray();
        long longval = (new BigInteger(byteval)).longValue();
        return new Date(longval * 1000L);
    }

    public static String getLocalString(Date date) {
        return getLocalString(date, LONG, LONG);

    }

    public static String getLocalString(Date date, int dateStyle, int timeStyle) {
        // The unformatted toString() result is kept as the fallback returned when locale
        // formatting throws.
        String outstring = date.toString();
        try {
            outstring = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Environment.getCurrentLocale()).format(
                    date);
        } catch (Exception e) {
        	if (Environment.debug)
        		Debug.write("Time Exception ");
            Debug.write(e);
        }

        return outstring;
    }

}
