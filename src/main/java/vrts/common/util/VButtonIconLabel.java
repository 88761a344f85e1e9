/*
 * Typesafe enumeration of seven singleton values, each paired with a fixed name string.
 * convertFromString maps a name to its instance and convertToString maps back, and both fall back
 * to UNKNOWN.
 */
package vrts.common.util;

public class VButtonIconLabel
{
    /**
     * The constructor is private, so the seven constants are the only instances and the == tests
     * in convertToString can identify them.
     */
    private VButtonIconLabel(){}

    // ICON_ONLY
    public static final VButtonIconLabel ICON_ONLY	= new VButtonIconLabel();
    public static final String ICON_ONLY_STR = "ICON_ONLY";
    
    // LABEL_ONLY
    public static final VButtonIconLabel LABEL_ONLY	= new VButtonIconLabel();
    public static final String LABEL_ONLY_STR = "LABEL_ONLY";
    
    // LABEL_BOTTOM
    public static final VButtonIconLabel LABEL_BOTTOM	= new VButtonIconLabel();
    public static final String LABEL_BOTTOM_STR = "LABEL_BOTTOM";

    // LABEL_RIGHT
    public static final VButtonIconLabel LABEL_RIGHT	= new VButtonIconLabel();
    public static final String LABEL_RIGHT_STR = "LABEL_RIGHT";

    // LABEL_LEFT
    public static final VButtonIconLabel LABEL_LEFT	= new VButtonIconLabel();
    public static final String LABEL_LEFT_STR = "LABEL_LEFT";

    // LABEL_TOP
    public static final VButtonIconLabel LABEL_TOP	= new VButtonIconLabel();
    public static final String LABEL_TOP_STR = "LABEL_TOP";

    // UNKNOWN
    public static final VButtonIconLabel UNKNOWN	= new VButtonIconLabel();
    public static final String UNKNOWN_STR = "UNKNOWN";

    /**
     * Return String containing class name and representation of Enum ordinal
     * @return	a String object
     */
    public String toString()
    {
	// For LABEL_TOP this gives "vrts.common.util.VButtonIconLabel=LABEL_TOP".
	return(getClass().getName() + "=" + convertToString());
    }



    /**
     * Matching is exact and case-sensitive; any other string, including the empty one, yields
     * UNKNOWN, and a null argument throws NullPointerException from equals.
     */
    public static VButtonIconLabel convertFromString(String enumString)
    {
	  if (enumString.equals(ICON_ONLY_STR))
		return ICON_ONLY;

	  if (enumString.equals(LABEL_ONLY_STR))
		return LABEL_ONLY;

	  if (enumString.equals(LABEL_BOTTOM_STR))
		return LABEL_BOTTOM;

	  if (enumString.equals(LABEL_RIGHT_STR))
		return LABEL_RIGHT;

	  if (enumString.equals(LABEL_LEFT_STR))
		return LABEL_LEFT;

	  if (enumString.equals(LABEL_TOP_STR))
		return LABEL_TOP;

	  return (UNKNOWN);
    }


    /**
     * Return String containing representation of Enum ordinal
     * @return	a String object
     */
    public String convertToString()
    {
	  // Identity comparison works only because no other instances can exist; UNKNOWN itself and
	  // any unmatched case give UNKNOWN_STR.
	  if (this == ICON_ONLY)
		return ICON_ONLY_STR;

	  if (this == LABEL_ONLY)
		return LABEL_ONLY_STR;

	  if (this == LABEL_BOTTOM)
		return LABEL_BOTTOM_STR;

	  if (this == LABEL_RIGHT)
		return LABEL_RIGHT_STR;

	  if (this == LABEL_LEFT)
		return LABEL_LEFT_STR;

	  if (this == LABEL_TOP)
		return LABEL_TOP_STR;

	  return(UNKNOWN_STR);
    }
}
