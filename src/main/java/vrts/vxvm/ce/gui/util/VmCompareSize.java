package vrts.vxvm.ce.gui.util;

import java.util.Comparator;

public class VmCompareSize implements Comparator {

    /**
     * Returns the last two characters, such as "GB" from "10.5 GB" or " G" from "10 G"; names of
     * two characters or fewer come back whole.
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

	// Names shorter than 3 characters sort before names longer than 3; names of exactly 3
	// characters fall past these checks.
	if (bName.length() < 3 && tName.length() > 3)
	    return -1;
	else if (tName.length() < 3 && bName.length() > 3)
	    return 1;

	if (bName.length() < 3 && tName.length() < 3)
	    // Something funny is going on, just leave it alone
	    return 0;

	String ob1 = getSize(bName);
	String ob2 = getSize(tName);

	// Unit order is S < K < M < G < T, and both the "XB" and " X" forms are accepted. A unit that
	// matches none of the branches leaves retVal at 0.
	if (ob1.equals("TB") || ob1.equals(" T")) {
	    if (ob2.equals("KB") || ob2.equals(" K") ||
		ob2.equals("MB") || ob2.equals(" M") ||
		ob2.equals("GB") || ob2.equals(" G") ||
		ob2.equals(" S"))
		return 1;
                       else
		retVal =  0;
	
	}

	else if (ob1.equals("GB") || ob1.equals(" G")) {
	    if (ob2.equals("KB") || ob2.equals(" K") ||
		ob2.equals("MB") || ob2.equals(" M") ||
		ob2.equals(" S"))
		return 1;
                       else if (ob2.equals("GB") || ob2.equals(" G"))
		retVal =  0;
	    else if (ob2.equals("TB") || ob2.equals(" T"))
		return -1;
	    
	}

	else if (ob1.equals("MB") || ob1.equals(" M")) {
	     if (ob2.equals("KB") || ob2.equals(" K") ||
		 ob2.equals(" S"))
		 return 1;
	     else if (ob2.equals("MB") || ob2.equals(" M"))
		 retVal =  0;
	     else if (ob2.equals("GB") || ob2.equals(" G") ||
		      ob2.equals("TB") || ob2.equals(" T"))
		 return -1;
	}

	else if (ob1.equals("KB") || ob1.equals(" K")) {
	     if (ob2.equals("KB") || ob2.equals(" K"))
		 retVal =  0;
	     else if (ob2.equals(" S"))
		 return 1;
	     else if (ob2.equals("MB") || ob2.equals(" M") || 
		      ob2.equals(" G") ||  ob2.equals("GB") || 
		      ob2.equals(" T") || ob2.equals("TB"))
		 return -1;
	}

	else if (ob1.equals(" S")) {
	     if (ob2.equals(" S"))
		 retVal =  0;
	     else if (ob2.equals("KB") || ob2.equals(" K") ||
		      ob2.equals("MB") || ob2.equals(" M") || 
		      ob2.equals(" G") ||  ob2.equals("GB") || 
		      ob2.equals(" T") || ob2.equals("TB"))
		 return -1;
	 }

	
	// With matching or unknown units, the shorter string is smaller, so "9 MB" comes before "10
	// MB". Strings of equal length are then compared by character codes.
	if (bName.length() < tName.length())
	    return -1;
	else if (bName.length() > tName.length())
	    return 1;
	
	if (bName.compareTo(tName) > 0)
	    return 1;
	else if (bName.compareTo(tName) < 0)
	    return -1;
	

	// Reached only when the two strings are identical, so the result here is always 0.
	return retVal;

    }

}
