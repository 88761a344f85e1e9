/*
 * Parses typed size strings such as "2.5M" or "10 Mbytes" into a count of blocks of the caller's
 * block size, and tests integers for evenness. sizeToLong splits the text into a number part and a
 * unit part, maps the unit to a letter, maps that letter to one of the unit codes, then multiplies
 * by the matching power of 1024 and divides by the block size. The unit words and multipliers are
 * public static fields that are read at call time, and the decimal separator comes from the
 * default locale.
 */
package vrts.onegui.util;

import java.text.DecimalFormatSymbols;

/**
 * Utility Class with some frequently used numeric method.
 */

public class NumUtil {

	public static final byte BLOCKS = 0;
	public static final byte KILOS  = 1;
	public static final byte MEGAS  = 2;
	public static final byte GIGAS  = 3;
	public static final byte TERAS  = 4;
	public static final byte BEST   = 5;
	
	public static byte    defaultunits  = MEGAS;
 	public static String  SSTRING       = " Sectors";
	public static String  KSTRING       = " Kbytes";
	public static String  MSTRING       = " Mbytes";
	public static String  GSTRING       = " Gbytes";
	public static String  TSTRING       = " Tbytes";
	
	public static long KILO = 1024L;
	public static long MEGA = KILO * 1024L;
	public static long GIGA = MEGA * 1024L;
	public static long TERA = GIGA * 1024L;
	
	/**
	 * The characters allowed in the number part; sizeToLong adds the locale's decimal separator to
	 * this set.
	 */
	public static String VCHARS = "1234567890 ";

	/**
	 * Example: "2.5M" with blocksize 512 has no space, so the scan stops at 'M', the unit code is
	 * MEGAS and the result is 2.5*1048576/512 = 5120.
	 */
	public final static long sizeToLong(String sizestr, int blocksize) throws NumberFormatException {
        
        // Get Local System decimal seperator
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();

        char sepChar = symbol.getDecimalSeparator();
        String separator = (new StringBuffer().append(sepChar)).toString();

        String VCHARS2 = VCHARS + separator;

		long size=0;
		if(sizestr == null)
			return 0;

		String input = sizestr;
		sizestr = sizestr.trim();

		if(sizestr.length() <= 0)
			return 0;
		if(sizestr.equals("-1"))
			return -1;
		String sizeunit = "";
		String sizevalstr = "";
		char sizech = sizestr.charAt((sizestr.length()-1));
		// With a space, everything after the first space is the unit, so "10 Mb" splits into "10"
		// and "Mb"; otherwise the number runs up to the first character outside the allowed set.
		int sizebl = sizestr.indexOf(' ');
		if( sizebl == -1){
			int i=0;
			while (i < sizestr.length())
				if(VCHARS2.indexOf(sizestr.charAt(i)) != -1 ) 
					i++;
				else
					break;
			sizeunit = sizestr.substring(i).trim();
			sizevalstr   = sizestr.substring(0,i).trim();
		}
		else{
			sizeunit = sizestr.substring(sizebl).trim();
			sizevalstr   = sizestr.substring(0,sizebl).trim();
		}
		if( sizevalstr.length() == 0){
			throw new NumberFormatException("Invalid size - "+input);
		}

		// Longer units must be a prefix of a unit word, so "Mb" and "Mbytes" both match. A unit
		// longer than the sectors word makes substring throw StringIndexOutOfBoundsException.
		if(sizeunit.length() > 1){

			// The +1 covers the leading space of each unit word, which trim then drops. The match
			// is case-sensitive, so "mb" fails here and throws, while a one-letter "m" reaches the
			// switch below.
			if(sizeunit.equals(
				TSTRING.substring(0,Math.min(sizeunit.length()+1,TSTRING.length())).trim())) 
				sizech='T';
			else if(sizeunit.equals(
				GSTRING.substring(0,Math.min(sizeunit.length()+1,GSTRING.length())).trim())) 
				sizech='G';
			else if(sizeunit.equals(
				MSTRING.substring(0,Math.min(sizeunit.length()+1,MSTRING.length())).trim())) 
				sizech='M';
			else if(sizeunit.equals(
				KSTRING.substring(0,Math.min(sizeunit.length()+1,KSTRING.length())).trim())) 
				sizech='K';
			else if(sizeunit.equals(
				SSTRING.substring(0,(sizeunit.length()+1)).trim())) 
				sizech='S';
			else
	    			throw new NumberFormatException("Invalid size - "+input);
		}
		//check the length of the sizeval and if it ends with "." get rid of it.
		char ch=sizevalstr.charAt(sizevalstr.length() - 1); 
		// A trailing separator is removed, so "10." becomes "10"; a lone "." becomes empty and
		// throws just below.
		if(ch == sepChar)
			sizevalstr = sizevalstr.substring(0,sizevalstr.length()-1);
	
		if (sizevalstr.length() == 0) 
		{
			throw new NumberFormatException("Invalid size - "+input);
		}
		int units=0;
		switch (sizech)
		{
			case 'K':
			case 'k':
				units=KILOS; break;
			case 'M':
			case 'm' :
				units=MEGAS; break;
			case 'G':
			case 'g' :
				units=GIGAS;break;
			case 'T':
			case 't' :
				units=TERAS;break;
			case 'S':
			case 's' :
			case 'b' :
			case 'B' :
				units=BLOCKS;break;
			default: 
				// A last character that is a digit or the separator means there is no unit, so
				// "100" counts as 100 blocks.
				if(VCHARS2.indexOf(sizech) == -1 ) 
				{
					throw new NumberFormatException("Invalid size "+input);
				}
				units=BLOCKS;
		} 
		
		if ( sizevalstr.equals(separator) )
			return 0;
		try{
			// if Local System decimal seperator is not '.' but ','
			// substitue for italian and french (Test for Japan)
			if( symbol.getDecimalSeparator() != '.' )
				sizevalstr = sizevalstr.replace(sepChar,'.');
				
			Double ddd = Double.valueOf(sizevalstr);
			double dd = ddd.doubleValue();
			long ll = ddd.longValue();

			switch(units){
	    			// Block counts drop any fraction and ignore blocksize; the other cases
	    			// truncate toward zero, so "1K" is 2 blocks of 512 but 0 blocks of 4096.
	    			case BLOCKS : size=(long)(dd);break;
	    			case KILOS : size=(long)(dd *  KILO / blocksize);break;
	    			case MEGAS : size=(long)(dd * MEGA  / blocksize);break;
	    			case GIGAS : size=(long)(dd * GIGA  / blocksize);break;
	    			case TERAS : size=(long)(dd * TERA / blocksize);break;
				default: size=ll;break;
			}
		}
		catch (Exception e) {
			VoBug.test("illegal size: "+sizevalstr);
			throw new NumberFormatException("Illegal Size: "+sizevalstr);
		}
		return size;
    }

	
	/** 
	 * Return true if val is even number 
	 */
	public static boolean isEven(int val){
		double dval = (double)val;
		// Only even values equal twice the ceiling of their half: for 7, ceil(3.5) is 4 and 8
		// differs; for -3, ceil(-1.5) is -1 and -2 differs.
		if ( dval == 2*Math.ceil(dval/2))
			return true;
		return false;
	}


}
