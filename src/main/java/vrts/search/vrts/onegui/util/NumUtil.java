package vrts.search.vrts.onegui.util;

import java.text.DecimalFormatSymbols;

/**
 * Parses size strings with units into block counts.
 */
public class NumUtil {

  public static final byte BLOCKS = 0;
  public static final byte KILOS = 1;
  public static final byte MEGAS = 2;
  public static final byte GIGAS = 3;
  public static final byte TERAS = 4;
  public static final byte BEST = 5;

  /**
   * BEST is declared but sizeToLong never maps input to it.
   */
  public static byte defaultunits             = MEGAS;

  public static String SSTRING = " Sectors";
  public static String KSTRING = " Kbytes";
  public static String MSTRING = " Mbytes";
  public static String GSTRING = " Gbytes";
  public static String TSTRING = " Tbytes";

  public static long KILO = 1024;
  public static long MEGA = KILO * 1024;
  public static long GIGA = MEGA * 1024;
  public static long TERA = GIGA * 1024;

  public static String VCHARS = "1234567890 ";

  /**
   * Convert a string that represents a size to long
   *
   * @param snum size that the user wants
   * @param blocksize blocksize of the system
   * @return the converted value as long
   * @exception NumberFormatException when the size is invalid
   *
   **/
  final static public long sizeToLong(String snum, int blocksize) throws NumberFormatException
  {
    // Uses the default locale's decimal separator, so "1,5" parses as 1.5 where comma is the
    // separator.
    char decimal = (new DecimalFormatSymbols()).getDecimalSeparator();
    String sDec = new StringBuffer().append(decimal).toString();
    // Digits, space and that separator make up a numeric part; the first other character starts
    // the unit.
    String vchars = VCHARS + sDec;

    if(snum == null) return 0;

    String original = snum;
    snum = snum.trim();


    if(snum.length() <= 0) return 0;

    // "-1" is passed through unchanged as a sentinel.
    if(snum.equals("-1")) return -1;

    String unit       = "";
    String valor      = "" ;
    char lucunit;
    int trunit;

          // The last character is the default unit letter; a longer unit word replaces it below.
          lucunit   = snum.charAt(snum.length()-1);
    int pos = snum.indexOf(' ');
    if( pos == -1) {
      int x;

      // split at the first character that is not part of a number
      for(x=0;x<snum.length();x++)
        if(vchars.indexOf(snum.charAt(x)) == -1)
          break;

      unit = snum.substring(x).trim();
      valor = snum.substring(0,x).trim();
    }
    else {
      unit = snum.substring(pos).trim();
      valor = snum.substring(0,pos).trim();
    }

    if(valor.length() == 0)
       throw new NumberFormatException("Invalid size - " + original);

    if( unit.length() > 1 )   {
      // A unit word must be a prefix of the label, e.g. "Mb" or "Mbytes" match " Mbytes"; a word
      // longer than the label is reported as an invalid size.
      if(unit.equals(TSTRING.substring(0,Math.min(unit.length()+1,TSTRING.length())).trim()))  {
        lucunit = 'T';
      }
      else if(unit.equals(GSTRING.substring(0,Math.min(unit.length()+1,GSTRING.length())).trim()))  {
        lucunit = 'G';
      }
      else if(unit.equals(MSTRING.substring(0,Math.min(unit.length()+1,MSTRING.length())).trim()))  {
        lucunit = 'M';
      }
      else if(unit.equals(KSTRING.substring(0,Math.min(unit.length()+1,KSTRING.length())).trim()))  {
        lucunit = 'K';
      }
      else if(unit.equals(SSTRING.substring(0,Math.min(unit.length()+1,SSTRING.length())).trim()))  {
        lucunit = 'S';
      }
      else{
        throw new NumberFormatException("Invalid size - " + original);
      }
    }

    // A trailing separator is dropped, so "5." reads as 5.
    if(valor.charAt(valor.length()-1) == decimal){
      valor = valor.substring(0,valor.length()-1);
    }

    snum = valor;

    if( snum.length() == 0 ){
            throw new NumberFormatException("Invalid size - " + original);
    }

    switch(lucunit){
      case 'T': case 't': trunit = TERAS; break;
      case 'G': case 'g': trunit = GIGAS; break;
      case 'M': case 'm': trunit = MEGAS; break;
      case 'K': case 'k': trunit = KILOS; break;
      case 'S':case 'B': case 's': case 'b':  trunit = BLOCKS; break;
      default:
        // A trailing digit or separator means no unit, so the value is taken as blocks.
        if(vchars.indexOf(lucunit) == -1)
          throw new NumberFormatException("Invalid size " + original );
        trunit = BLOCKS;
    }

    // A lone separator, as in ".", counts as zero.
    if(snum.equals(sDec))
            return 0;

    snum = snum.replace(decimal,'.');

    double val = -1;
    try{
       val = (new Double(snum)).doubleValue();
    }
    catch ( Exception nfe ) {
       throw new NumberFormatException("Illegal Size: "+snum);
    }

    long nval = (new Double(val)).longValue();
    long retval;

    switch(trunit){
	    // Converts to bytes then to blocks, e.g. 1 MB with blocksize 512 gives 1048576/512 = 2048;
	    // the cast truncates.
	    case TERAS:	   retval = (long) (val*TERA  / blocksize); break;
	    case GIGAS:	   retval = (long) (val*GIGA  / blocksize); break;
      case MEGAS:	   retval = (long) (val*MEGA  / blocksize); break;
      case KILOS:	   retval = (long) (val*KILO  / blocksize); break;
      // Sector and bare values are already blocks and are not divided by blocksize.
      default:	     retval = (long) val;
    }

    return retval;
  }

  /**
  * This method determine if a int is even or odd
  *
  * @param i the number to test
  */

  public static boolean isEven(int i){
    double dSnum = i;
    // True when i equals i/2 rounded up, times 2, e.g. 4 gives 4 but 5 gives 6.
    if( dSnum == Math.ceil(dSnum/2)*2)
      return true;
    return false;
  }

}
