/*
 * Registers the progress bar's resource names, each with an index and a type, and adds one type of
 * its own, MeterStyle_TYPE. The indexes start at 4 because MlPanel.getValueByIndex already uses 1
 * to 3 for background, foreground and font. A meter style value may arrive as an Integer or as a
 * name string; convert handles it and passes every other type, and any failed meter style, to the
 * base map's convert.
 */
package fennelix.mct;

/** Resource map for progress bars. */
public class MlProgressResourceMap extends MlResourceMap
{	public static final int first_TYPE           =  8;
	public static final int MeterStyle_TYPE      =  8;
	public static final int last_TYPE            =  9;

	public static final int first_INDEX          =  4;
	public static final int bottomShadowColor_INDEX =  4;
	public static final int completeValue_INDEX  =  5;
	public static final int meterStyle_INDEX     =  6;
	public static final int numBoxes_INDEX       =  7;
	public static final int shadowThickness_INDEX=  8;
	public static final int showPercentage_INDEX =  9;
	public static final int showTime_INDEX       = 10;
	public static final int topShadowColor_INDEX = 11;
	public static final int value_INDEX          = 12;
	public static final int last_INDEX           = 13;

	public MlProgressResourceMap()
	{	super();

		// Types: 1 integer, 3 boolean, 5 color.
		add("bottomShadowColor",     bottomShadowColor_INDEX,   5);
		add("completeValue",         completeValue_INDEX,       1);
		add("meterStyle",            meterStyle_INDEX,          MeterStyle_TYPE);
		add("numBoxes",              numBoxes_INDEX,            1);
		add("shadowThickness",       shadowThickness_INDEX,     1);
		add("showPercentage",        showPercentage_INDEX,      3);
		add("showTime",              showTime_INDEX,            3);
		add("topShadowColor",        topShadowColor_INDEX,      5);
		add("value",                 value_INDEX,               1);

		initTypeMap();
	}

	public void convert(MlResource resource)
	{
		switch(resource.type)
		{
		case MeterStyle_TYPE:
			if(resource.value instanceof Integer)
			{	resource.converted = true;
			}
			else if(resource.value instanceof String)
			{	// Get the value from a string.
				// The name is looked up in the shared style table, so "METER_BOXES" becomes
				// Integer(1), the table entry's index.
				MlResource r =
					_typeMap.lookupByName((String)resource.value);
				if(r != null)
				{	resource.value = new Integer(r.index);
					resource.converted = true;
				}
			}
			// The type is rewritten to 1 because MlProgress.setValuesConverted only reads an int
			// for type 1; without this, meterStyle would be set to 0.
			if(resource.converted)
				resource.type = 1;
			break;
		}

		if(!resource.converted)
			super.convert(resource);
	}

	/**
	 * Built once for all instances under the class lock; the constructor calls it, so _typeMap
	 * exists before convert runs.
	 */
	private static synchronized void initTypeMap()
	{
		if(_typeMap != null) return;

		_typeMap = new MlResourceMap();

		_typeMap.add("METER_BAR",   MlProgress.METER_BAR,   MeterStyle_TYPE);
		_typeMap.add("METER_BOXES", MlProgress.METER_BOXES, MeterStyle_TYPE);
	}

	protected static MlResourceMap _typeMap;

}
