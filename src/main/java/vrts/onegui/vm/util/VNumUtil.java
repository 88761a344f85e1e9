package vrts.onegui.vm.util;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;

import vrts.onegui.util.NumUtil;
import vrts.onegui.util.VoStringUtil;

/**
* Storage oriented number utility class. It contains some functions
* to perform various number conversions.
 */

public class VNumUtil extends NumUtil {

    /**
     * The display mode. Determines the kind of strings generated when
     * displaying blocks or bytes. Value: 0 (long)
     */
    public static int LONG_DISPLAY = 0;

    /**
     * The display mode. Determines the kind of strings generated when
     * displaying blocks or bytes.  Value: 1 (short)
     */
    public static int SHORT_DISPLAY = 1;


    public VNumUtil() {}


    /**
     * helper method to decide what to print here, convert size to
     the requested units.
       @param size the size in blocks
       @param units the units format of the output
       @param blocksize the size of one block in bytes
      */
    public static final  String sizetounits(long size, byte units, int blocksize ) {

        // A zero size always yields "0" with no unit suffix, before any unit logic runs.
        if (size == 0L)
            return "0";

        long sizeInB;   // size in bytes

        // first normalize to bytes, only now...
        sizeInB = size *  blocksize;

        // Units 1 to 4 fall back one step at a time when the size is below the unit, so a small
        // size in units 4 can end up as "k" or "s".
        switch (units) {
            case 1:
                    //blocks/K
                    if (sizeInB < blocksize) {
                        // less than one block
                         sizeInB = 1;
                          // Only a zero block size can land here, since size is nonzero once past
                          // the first check; the result is then "1s".
                          return Long.toString(sizeInB) + "s";
                         }
                    // Integer division truncates: 3 blocks of 512 bytes are 1536 bytes, shown as
                    // "1k".
                    return  Long.toString(  sizeInB/ KILO) + "k";

            case 2:
                //blocks/K/M
                if (sizeInB < MEGA)  {
                    return sizetounits(size, (byte)1, blocksize);
                     }
                return  Long.toString(  sizeInB/ MEGA) + "m";

            case 3:
                //blocks/K/M/G
                if (sizeInB < GIGA)  {
                    return sizetounits(size, (byte)2, blocksize);
                     }
                return  Long.toString(  sizeInB/ GIGA) + "g";

            case 4:
                //blocks/K/M/G/T
                if (sizeInB < TERA)  {
                    return sizetounits(size, (byte)3, blocksize);
                     }
                return  Long.toString(  sizeInB/ TERA) + "t";

            // Any other code, including 0 and 5, prints the raw block count with an "s" suffix.
            default:
                 return Long.toString( size) + "s";
        } // switch
    }

       /**
     * function to convert input size to K
     * @param size the size in blocks
     * @param precision the number of decimal places desired
     * @param blocksize size of blocks
     */

    private static final  String sizeToKilo(long size, int precision, int blocksize) {


        // The product is computed in long before the float cast, so a block count times block size
        // that overflows long wraps before the division. With 2048 blocks of 512 bytes, KILO
        // yields 1024.0.
        float temp = ( ( (float) (size * blocksize )) / KILO); // convert to K
        temp = setPrecision(temp, precision);

        // With precision 0 the float is rounded to an int, so values above the int range are
        // clamped by Math.round.
        if (precision == 0)
            return  Integer.toString(Math.round(temp));
        else
        return new BigDecimal(Float.toString(temp)).toPlainString();

    }

     /**
     * function to convert input size to M
     * @param size
     */

    private static final  String sizeToMega(long size, int precision, int blocksize) {


        float temp = (float) (size * blocksize ) / MEGA; // convert to M
        temp = setPrecision(temp, precision);

        if (precision == 0)
            return  Integer.toString(Math.round(temp));
        else
        return new BigDecimal(Float.toString(temp)).toPlainString();

    }

    /**
     * function to convert input size to Gb
     * @param size
     */
    private static final  String sizeToGiga(long size, int precision, int blocksize) {


        float temp = (float) (size * blocksize ) / GIGA; // convert to Gigabytes
        temp = setPrecision(temp, precision);


        if (precision == 0)
            return  Integer.toString(Math.round(temp));
        else
        return new BigDecimal(Float.toString(temp)).toPlainString();
    }



    /**
     * function to convert input size to Tb
     * @param size
     */
    private static final  String sizeToTera(long size, int precision, int blocksize) {


        float temp = (float) (size * blocksize ) / TERA; // convert to T
        temp = setPrecision(temp, precision);

        if (precision == 0)
            return  Integer.toString(Math.round(temp));
        else
        return Float.toString(temp);
    }

      /**
     * function to convert input size to blocks
     * @param size
     */

    private static final  String sizeToBlocks(long size) {

        // The return value is discarded, so the block count is returned unchanged.
        Math.round(size);
        return Long.toString(size);

    }



      /**
     * Helper function
     * Adds a leading '0' before a leading period, a trailing '0' after a
     * trailing period, and pads with zeros up to the given precision.
     * @param precision the number of places after the decimal place;
     * padding is only done when precision is greater than 1
     */

    private static final  String formatForDisplay( String instr, int precision) {

    StringBuffer tempstr = new StringBuffer();

    // Null and empty input both display as "0", and this check also keeps the substring calls
    // below from throwing.
    if (instr == null)
        return "0";
    else if (instr.equals(""))
        return "0";

    // (1) prefix with '0' if string starts with "."

    if (instr.substring(0, 1).equals("."))
        tempstr.append("0");

    tempstr.append(instr);


    // (2) suffix with '0' if string ends with "."

    if (instr.substring(instr.length() - 1).equals("."))
        tempstr.append("0");


    // (3) pad with zeros so that precision digits follow the decimal point
    final int V_s_period = tempstr.toString().indexOf(".");
    // If there is no period, V_s_period is -1 and this counts the whole string as trailing digits,
    // so padding is then skipped.
    final int V_digits_after_period = (tempstr.toString().length() - 1) - V_s_period;

    // Padding happens only for precision 2 or more. With "1.5" and precision 2, one zero is
    // appended, giving "1.50".
    if (precision - 1 > 0) {

        if (V_digits_after_period < precision) {
            for (int i = V_digits_after_period; i < precision; i++)
                tempstr.append("0");
        }


   }


    return tempstr.toString();
   }


    public static final  String sizeToGridDisplayUnits( long size, byte units
                                                    , int blocksize) {


        // This uses the short display mode with precision 0.
        return sizeToGridDisplayUnits( size, units, SHORT_DISPLAY, 0, blocksize);
    }

    /**
     * helper method to decide what to print here, convert size to either
     * plain blocks or some other variant.
     * @param size
     * @param D_blocksize the size of disk blocks
     * @param displayMode display string as short-form or long-form
     * @param precision number of decimal places required
     * @param units the units code
     */
    public static final  String sizeToGridDisplayUnits( long size, byte units
                                                , int displayMode
                                                , int precision
                                                , int D_blocksize) {

        // A zero size always returns a bare "0" with no unit suffix, in either display mode.
        if (size == 0L)
            return "0";

        String result = null;
        String resultSpecificUnits = null;
        long sizeInB;   // size in bytes

        // first normalize to bytes, only now...
        sizeInB = size * D_blocksize;

        // iterate here to find correct result string
        switch (units) {
            case 0:
                   // blocks
                    result = formatForDisplay(
                        stripZeros(sizeToBlocks(size)),
                        0 /*precision*/);
                    if (displayMode == SHORT_DISPLAY)
                        resultSpecificUnits = " S";

                    else
                        resultSpecificUnits = SSTRING;
                    return result + resultSpecificUnits;

                case 1:
                    //blocks/K

                    result = formatForDisplay(
                        stripZeros(sizeToKilo(size, precision,D_blocksize)),
                        precision);
                    if (displayMode == SHORT_DISPLAY)
                        resultSpecificUnits = " KB";
                    else
                        resultSpecificUnits= KSTRING;

                    return result + resultSpecificUnits;

                case 2:
                    //blocks/K/M
                    result = formatForDisplay(
                        stripZeros(sizeToMega(size, precision,D_blocksize)),
                        precision );
                    if (displayMode == SHORT_DISPLAY)
                        resultSpecificUnits = " MB";
                    else
                        resultSpecificUnits = MSTRING;

                    return result + resultSpecificUnits;

                case 3:
                    //blocks/K/M/G
                    result = formatForDisplay(
                        stripZeros(sizeToGiga(size, precision,D_blocksize)),
                        precision);

                    if (displayMode == SHORT_DISPLAY)
                        resultSpecificUnits = " GB";
                    else
                        resultSpecificUnits = GSTRING;

                    return result + resultSpecificUnits;

                case 4:
                    //blocks/K/M/G/T

                    result = formatForDisplay(
                        stripZeros(sizeToTera(size, precision,D_blocksize)),
                        precision );

                    if (displayMode == SHORT_DISPLAY)
                        resultSpecificUnits = " TB";
                    else
                        resultSpecificUnits = TSTRING;

                    return result + resultSpecificUnits;
                 // Best choice picks the largest unit not exceeding the byte size. 3 MiB gives "3
                 // MB" in short mode with precision 0.
                 default: // default case includes the BESTCHOICE units
                    if (sizeInB >= TERA) { // show TBs  (2^40)

                        result = formatForDisplay(
                            stripZeros(sizeToTera(size, precision,D_blocksize)),
                            precision );

                        if (displayMode == SHORT_DISPLAY)
                            resultSpecificUnits = " TB";
                        else
                            resultSpecificUnits = TSTRING;

                        return result + resultSpecificUnits;
                    } else if (sizeInB >= GIGA) { // show GBs

                        result = formatForDisplay(
                            stripZeros(sizeToGiga(size, precision,D_blocksize)),
                            precision );

                        if (displayMode == SHORT_DISPLAY)
                            resultSpecificUnits = " GB";
                        else
                            resultSpecificUnits = GSTRING;

                        return result + resultSpecificUnits;
                        } else if (sizeInB >= MEGA) {  // show MBs

                        result = formatForDisplay(
                             stripZeros(sizeToMega(size, precision,D_blocksize)),
                            precision );

                        if (displayMode == SHORT_DISPLAY)
                            resultSpecificUnits = " MB";
                        else
                            resultSpecificUnits = MSTRING;

                        return result + resultSpecificUnits;
                        } else if (sizeInB >= KILO) {   // show KBs
                            result = formatForDisplay(
                             stripZeros(sizeToKilo(size, precision,D_blocksize)),
                            precision );

                            if (displayMode == SHORT_DISPLAY)
                                resultSpecificUnits = " KB";
                            else
                                resultSpecificUnits = KSTRING;

                            return result + resultSpecificUnits;
                            } else {
                                // plain blocks
                                result = formatForDisplay(
                                stripZeros(sizeToBlocks(size)),
                                            0 /*precision*/);
                                if (displayMode == SHORT_DISPLAY)
                                    resultSpecificUnits = " S";

                                else
                                    resultSpecificUnits = SSTRING;

                                return result + resultSpecificUnits;
                                          }

                  } // switch
          }

      /**
     * helper method to strip away useless trailing 0 in a string,
     * applied only when the string contains the decimal separator
     * @param instr input String
     */
    private static final  String stripZeros( String instr ) {

        String result = null;
        // attempt to strip trailing zeros
        char[] decimalSymbol = {new DecimalFormatSymbols().getDecimalSeparator()};

        if (instr.indexOf( new String(decimalSymbol) ) > -1)
             result = VoStringUtil.stripCharacter(instr, '0');
        else
            result = instr;

        return result;
    }


    /**
    * Another conversion utility method. This one's job is to convert a
     * string that represents a human formatted storage size (e.g. "8.5 GB")
     * into a long value. A space between the number and the units is removed
     * and only the first character of the units is kept.
     *
     * @param string the formatted size
     * @param block_size the block size passed on to NumUtil.sizeToLong
     * @exception NumberFormatException -- if input arguments are badly formatted
    */
    public static final long displaySizeToLong(String string,
                int block_size)
                throws NumberFormatException {

        // Whitespace stripping happens first, so a string of only blanks returns 0.
        String  inString = VoStringUtil.stripWhite(string);

        if (inString.length() <= 0)
           return 0L;
        StringBuffer units_made_one = new StringBuffer();

        // if there's a space in the input.., just eat it
        int k = inString.indexOf(' ');


        // Without a space the whole string goes through. With one, everything after the character
        // right after the space is dropped: "8.5 GB" becomes "8.5G".
        if (k < 0) {
            units_made_one.append(inString);
        } else {
          units_made_one.append(inString.substring(0, k));
          units_made_one.append(inString.substring(k+1, k+2));
         }

        // Parsing and the meaning of the single unit letter are up to NumUtil.sizeToLong.
        return sizeToLong(units_made_one.toString(), block_size);

    }

     /**
     * Helper function
     * Rounds a number to a fixed number of decimal places
     * @param precision the number of places after the decimal place
     */
    public static final  float setPrecision( float numberin, int precision) {

        float retval = 0;

        // set precision
        int offset = 1;
        // Offset becomes 10 to the power precision, so precision 2 gives 100. A negative precision
        // leaves it at 1.
        for (int i = 0; i < precision; i++)
              offset *= 10;

        // 1.236 at precision 2 becomes round(123.6)/100, which is 1.24. The product is rounded
        // as a double, so the result is a long rather than an int.
        retval = (float) Math.round((double) numberin * offset) / offset;

        return retval;
    }




}
