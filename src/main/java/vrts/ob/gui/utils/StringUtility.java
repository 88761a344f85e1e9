package vrts.ob.gui.utils;

import java.util.StringTokenizer;

/**
 * Utilities for formatting strings.
 */

public class StringUtility {

	/**
	 * getHeaderString parses the string and returns it capitalized
	 * for use as a header string.
	 *
	 * @param	s the string to parse
	 * @return	a parsed string with appropriate capitalization for header use
	 */
	
	public static String getHeaderString(String s) {
		String retString = "";
		String printPart = "";
		String lowerPart = "";
		String upperPart = "";

		// change all underscores in the string to spaces
		s = s.replace('_', ' ');

		// check the each word
		StringTokenizer st = new StringTokenizer(s);
		while (st.hasMoreTokens()) {
			printPart = (String) st.nextElement();

			//capitalize the first letter in each word
			//make sure we aren't out of bounds first
			if (printPart.length() > 1) {
				lowerPart = printPart.substring(1);
				upperPart = printPart.substring(0, 1).toUpperCase();
				lowerPart = lowerPart.toLowerCase();
				printPart = upperPart + lowerPart;
			} else
				printPart = printPart.toUpperCase();

			retString = retString + printPart + " ";
		}

		// Drops the trailing space added after the last word; input with no words gives "".
		retString = retString.trim();
		return retString;
	}

	/**
	 * Debug code
	 */
	public static void main(String argv[]) {
		String test[] = {
			"No Change",
			"change to captial",
			"Replace_Underscore",
			"Trim_Extra_Space_",
			"captilize and_underscore",
			"a",
			"a_",
			"B",
			"B_",
			"single_letter_a" };

		int seqEnd = test.length;
		for (int i = 0; i < seqEnd; i++) {
			System.out.println("INPUT:" + test[i] + ":");
			String out = StringUtility.getHeaderString(test[i]);
			System.out.println("OUTPUT:" + out + ":");
		}
	}
}
