/*
 * Orders the text of two objects so that names with the same prefix sort by their trailing number.
 * Each string is split at its first digit. When the prefixes match, the rest is parsed as an int
 * and compared; otherwise both whole strings are compared ignoring case.
 */
package vrts.vxvm.ce.gui.util;

import java.util.Comparator;

import vrts.util.Bug;

public class VmCompareNumberInString implements Comparator {

    public int compare(Object o1, Object o2) {
	
	String bName = o1.toString();
	String tName = o2.toString();
	String handle1 = "";
	String handle2 = "";
	String value1 = "";
	String value2 = "";
	
	
	// Split each name into the text before the first digit and the rest
	int c;
	for (c = 0; c < bName.length(); c++) {
	    if (Character.isDigit(bName.charAt(c)))
		break;
	}
	handle1 = bName.substring(0, c);
	value1 = bName.substring(c);
	    
	
	for (c = 0; c < tName.length(); c++) {
	    if (Character.isDigit(tName.charAt(c)))
		break;
	}
	handle2 = tName.substring(0, c);
	value2 = tName.substring(c);

	if ((handle1.length() == handle2.length()) && (handle1.equals(handle2))) {
	    try {
		// For disk2 and disk10 this gives -1, where a plain text comparison would put disk10
		// first. A rest such as 2a fails to parse.
		int bNumber = Integer.parseInt(value1.trim());
		int tNumber = Integer.parseInt(value2.trim());

		if (bNumber < tNumber) 
		    return -1;
		else if (bNumber > tNumber)
		    return 1;
		
		else if (bNumber == tNumber)
		    return 0;
	    }
	    catch (NumberFormatException nfe) {
	    // After a parse failure is logged, control falls through to the whole-string comparison
	    // below.
	    Bug.rmitchell("Number format exception caught");
	}
	    catch (Exception e) {
		Bug.log("Exception in CompareNumberInString: ");
		Bug.warn(e);
	}
	}

	if (bName.compareToIgnoreCase(tName) < 0)
	    return -1;
	
	else if (bName.compareToIgnoreCase(tName) > 0)
	    return 1;
	
	
	return 0;

    }


}
