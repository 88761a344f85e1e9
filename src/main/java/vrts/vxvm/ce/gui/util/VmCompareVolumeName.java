/*
 * Orders names by the part that starts at their first opening parenthesis when both names have
 * one, ignoring case and the text before it. Otherwise the whole names are compared ignoring case.
 */
package vrts.vxvm.ce.gui.util;

import java.util.Comparator;

public class VmCompareVolumeName implements Comparator {

    public int compare(Object o1, Object o2) {
	
	String bName = o1.toString();
	String tName = o2.toString();
	String bSuffix = "";
	String tSuffix = "";
	String openParen = "(";

	// Take the part of each name starting at the first parenthesis
	int c;
	for (c = 0; c < bName.length(); c++) {
	    if (bName.charAt(c) == openParen.charAt(0))
		break;
	}
	bSuffix = bName.substring(c);
	
	for (c = 0; c < tName.length(); c++) {
	    if (tName.charAt(c) == openParen.charAt(0))
		break;
	}
	tSuffix = tName.substring(c);

	// So vol1 (F:) sorts after vol2 (E:), and names whose suffixes match compare as 0 whatever
	// precedes the parenthesis.
	if (bSuffix.length() > 0 && tSuffix.length() > 0) {
	   
	    if (bSuffix.compareToIgnoreCase(tSuffix) < 0)
		return -1;

	    else if (bSuffix.compareToIgnoreCase(tSuffix) > 0)
		return 1;

	    return 0;
	}
	
	/* Go ahead and compare if no parenthesis */
	if (bName.compareToIgnoreCase(tName) < 0)
	    return -1;
	
	else if (bName.compareToIgnoreCase(tName) > 0)
	    return 1;
	
	
	return 0;
	
    }

}
