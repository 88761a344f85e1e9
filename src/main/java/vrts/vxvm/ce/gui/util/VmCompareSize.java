/*
 * Orders size strings first by the unit in their last two characters, then by their text. The
 * units rank S, then K or KB, then M or MB, G or GB, and T or TB, where a single letter is
 * preceded by a space. When the units tie or are not recognized, the shorter string comes first,
 * and strings of equal length are compared character by character.
 */
package vrts.vxvm.ce.gui.util;

import java.util.Comparator;

public class VmCompareSize implements Comparator {

    /**
     * Returns the last two characters, or the whole name when it has two or fewer.
     */
    public String getSize(String name) {
	int i = name.length();
	if (i <= 2)
	    return name;

	return name.substring(i-2, i);
    }
 
    public int compare(Object o1, Object o2) {
	
	int retVal = 0;
	String bName = o1.toString();
	String tName = o2.toString();

	// A name shorter than three characters sorts before one longer than three. A name of exactly
	// three characters falls through to the unit checks.
	if (bName.length() < 3 && tName.length() > 3)
	    return -1;
	else if (tName.length() < 3 && bName.length() > 3)
	    return 1;

	if (bName.length() < 3 && tName.length() < 3)
	    // Something funny is going on, just leave it alone
	    return 0;

	String bUnit = getSize(bName);
	String tUnit = getSize(tName);

	// For example, 512 MB against 2 GB gives -1. 100 MB against 20 MB ties on the unit and is then
	// ordered by length, which gives 1.
	if (bUnit.equals("TB") || bUnit.equals(" T")) {
	    if (tUnit.equals("KB") || tUnit.equals(" K") ||
		tUnit.equals("MB") || tUnit.equals(" M") ||
		tUnit.equals("GB") || tUnit.equals(" G") ||
		tUnit.equals(" S"))
		return 1;
                       else
		retVal =  0;
	
	}

	else if (bUnit.equals("GB") || bUnit.equals(" G")) {
	    if (tUnit.equals("KB") || tUnit.equals(" K") ||
		tUnit.equals("MB") || tUnit.equals(" M") ||
		tUnit.equals(" S"))
		return 1;
                       else if (tUnit.equals("GB") || tUnit.equals(" G"))
		retVal =  0;
	    else if (tUnit.equals("TB") || tUnit.equals(" T"))
		return -1;
	    
	}

	else if (bUnit.equals("MB") || bUnit.equals(" M")) {
	     if (tUnit.equals("KB") || tUnit.equals(" K") ||
		 tUnit.equals(" S"))
		 return 1;
	     else if (tUnit.equals("MB") || tUnit.equals(" M"))
		 retVal =  0;
	     else if (tUnit.equals("GB") || tUnit.equals(" G") ||
		      tUnit.equals("TB") || tUnit.equals(" T"))
		 return -1;
	}

	else if (bUnit.equals("KB") || bUnit.equals(" K")) {
	     if (tUnit.equals("KB") || tUnit.equals(" K"))
		 retVal =  0;
	     else if (tUnit.equals(" S"))
		 return 1;
	     else if (tUnit.equals("MB") || tUnit.equals(" M") || 
		      tUnit.equals(" G") ||  tUnit.equals("GB") || 
		      tUnit.equals(" T") || tUnit.equals("TB"))
		 return -1;
	}

	else if (bUnit.equals(" S")) {
	     if (tUnit.equals(" S"))
		 retVal =  0;
	     else if (tUnit.equals("KB") || tUnit.equals(" K") ||
		      tUnit.equals("MB") || tUnit.equals(" M") || 
		      tUnit.equals(" G") ||  tUnit.equals("GB") || 
		      tUnit.equals(" T") || tUnit.equals("TB"))
		 return -1;
	 }

	
	if (bName.length() < tName.length())
	    return -1;
	else if (bName.length() > tName.length())
	    return 1;
	
	if (bName.compareTo(tName) > 0)
	    return 1;
	else if (bName.compareTo(tName) < 0)
	    return -1;
	

	// Reached only when both strings are equal, and retVal is only ever set to 0, so this returns
	// 0.
	return retVal;

    }

}
