/*
 * Registers the tab panel's resource names in the inherited map, each with an index constant and a
 * type code. It also converts resources of its two enumerated types from symbolic names to
 * numbers. The constructor adds every name, then calls initTypeMap, which builds one static table
 * of symbolic names shared by all instances. convert looks a string value up in that table; on a
 * hit it stores the table index as an Integer and retags the resource as type 1, and in every
 * other case it defers to the superclass.
 */
package fennelix.mct;

public class MlTabPanelResourceMap extends MlResourceMap {

    /**
     * Holds the symbolic-name table; it stays null until the first constructor runs initTypeMap,
     * and convert reads it without a null check, so an instance must be built before convert is
     * used.
     */
    protected static MlResourceMap _typeMap;

// First/last resources
    public static final int first_TYPE				= 8;
	/**
	 * The two new type codes, 8 and 9, lie outside the codes 1 to 6 that the constructor passes
	 * for other resources, and first_TYPE equals the first of them.
	 */
	public static final int CornerStyle_TYPE		= 8;
	public static final int TabPlacement_TYPE		= 9;
    public static final int last_TYPE				= 10;

    /**
     * Panel indices run from first_INDEX, 4, up to 25; no constant here takes 18.
     */
    public static final int first_INDEX				= 4;
    public static final int	activeTabNum_INDEX 		= 4;
    public static final int	autoSelect_INDEX 		= 5;
    public static final int	blankBackground_INDEX 	= 6;
    public static final int	bottomShadowColor_INDEX = 7;
    public static final int	cornerDimension_INDEX 	= 8;
    public static final int cornerStyle_INDEX 		= 9;
    public static final int	debugLevel_INDEX 		= 10;
    public static final int	highlightColor_INDEX	= 11;
    public static final int	highlightThickness_INDEX = 12;
    public static final int	imageMargin_INDEX 		= 13;
    public static final int	inactiveBackground_INDEX = 14;
    public static final int	inactiveForeground_INDEX = 15;
    public static final int	marginHeight_INDEX 		= 16;
    public static final int	marginWidth_INDEX 		= 17;
    public static final int	shadowThickness_INDEX 	= 19;
    public static final int	spacing_INDEX 			= 20;
    public static final int	tabBarHeight_INDEX 		= 21;
    public static final int	tabCount_INDEX 			= 22;
    public static final int	tabPlacement_INDEX 		= 23;
    public static final int	tabsPerRow_INDEX 		= 24;
    public static final int	topShadowColor_INDEX 	= 25;

// Dependent resources
    public static final int tab_INDEX				= 104;
    public static final int tabFont_INDEX			= 105;
    public static final int tabInactiveImage_INDEX	= 106;
    public static final int tabImage_INDEX			= 107;
    public static final int tabLabel_INDEX			= 108;
    /**
     * last_INDEX is one past tabLabel_INDEX, so the dependent resources fill 104 to 108.
     */
    public static final int last_INDEX				= 109;

	public MlTabPanelResourceMap() {
        super();
		// Each add gives a name, its index constant and a type code; only cornerStyle and
		// tabPlacement use the new codes, so they are the only ones convert handles itself.
		add("activeTabNum", activeTabNum_INDEX, 1);
		add("autoSelect", autoSelect_INDEX, 3);
		add("blankBackground", blankBackground_INDEX, 5);
		add("bottomShadowColor", bottomShadowColor_INDEX, 5);
		add("cornerDimension", cornerDimension_INDEX, 1);
		add("cornerStyle", cornerStyle_INDEX, CornerStyle_TYPE);
		add("debugLevel", debugLevel_INDEX, 1);
		add("highlightColor", highlightColor_INDEX, 5);
		add("highlightThickness", highlightThickness_INDEX, 1);
		add("imageMargin", imageMargin_INDEX, 1);
		add("inactiveBackground", inactiveBackground_INDEX, 5);
		add("inactiveForeground", inactiveForeground_INDEX, 5);
		add("marginHeight", marginHeight_INDEX, 1);
		add("marginWidth", marginWidth_INDEX, 1);
		add("shadowThickness", shadowThickness_INDEX, 1);
		add("spacing", spacing_INDEX, 1);
		add("tabBarHeight", tabBarHeight_INDEX, 1);
		add("tabCount", tabCount_INDEX, 1);
		add("tabPlacement", tabPlacement_INDEX, TabPlacement_TYPE);
		add("tabsPerRow", tabsPerRow_INDEX, 1);
		add("topShadowColor", topShadowColor_INDEX, 5);

		add("tab", tab_INDEX, 2);
		add("tabFont", tabFont_INDEX, 4);
		add("tabInactiveImage", tabInactiveImage_INDEX, 6);
		add("tabImage", tabImage_INDEX, 6);
		add("tabLabel", tabLabel_INDEX, 2);
		
		// Runs on every construction, but it returns at once after the first, so later instances
		// reuse the same table.
		initTypeMap();  // Initialize the mapping for new types
	}

    // Attempt simple local conversions: if resource has value as a String but that corresponds to a type
    // that is actually an int, then try to convert it.
    // This assumes that the resource doesn't reqire knowledge of the form.

    public void convert(MlResource res)	{
		switch (res.type) {
            case CornerStyle_TYPE:
			case TabPlacement_TYPE: // If the value is already an integer it is taken as is
                // An Integer is accepted as is, with no check against the table's indices.
                if (res.value instanceof Integer){
                    res.converted = true;
                }
                else if (res.value instanceof String) {
                    // The match is by name alone; for example "TABS_ON_LEFT" finds the entry added
                    // with index 2, so the value becomes Integer 2.
                    MlResource lookup = _typeMap.lookupByName((String)res.value);
                    // An unknown name leaves converted false, so the value stays a String and the
                    // resource goes on to super.convert below.
                    if (lookup != null) {
                        res.value = new Integer(lookup.index);
                        res.converted = true;
                    }
                }
                if (res.converted) {
                    // After a success the resource carries type 1, the code the constructor gives
                    // activeTabNum, tabCount and similar resources.
                    res.type = 1;
                }
                break;
            default:
                break;
        }
        // Resources of any other type, and failed lookups, reach the superclass conversion.
        if (!res.converted) {
            super.convert(res);
        }
	}

    // Declare the new types here
	private static synchronized void initTypeMap() {
        // The synchronized method plus this null check build the table once, even if two
        // constructors run at the same time.
        if (_typeMap != null) return;
        _typeMap = new MlResourceMap();
		_typeMap.add("CORNER_NONE", 0, CornerStyle_TYPE);
        _typeMap.add("CORNER_LINE", 1, CornerStyle_TYPE);
        _typeMap.add("CORNER_ARC",  2, CornerStyle_TYPE);
		// The placement values are not in listing order: bottom is 1, left 2 and right 3.
		_typeMap.add("TABS_ON_TOP", 0, TabPlacement_TYPE);
		_typeMap.add("TABS_ON_LEFT", 2, TabPlacement_TYPE);
		_typeMap.add("TABS_ON_RIGHT", 3, TabPlacement_TYPE);
		_typeMap.add("TABS_ON_BOTTOM", 1, TabPlacement_TYPE);
	}
	
}
