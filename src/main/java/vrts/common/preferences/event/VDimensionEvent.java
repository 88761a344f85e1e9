/*
 * A Dimension-typed PreferenceEvent that also offers static helpers to store a Dimension in a
 * VHashMap and to read one back, either with a fallback value or failing when it is absent.
 */
package vrts.common.preferences.event;

import java.awt.Dimension;

import vrts.common.preferences.VHashMap;

/** PreferenceEvent for a change of a Dimension preference.
*/
public class VDimensionEvent extends PreferenceEvent
{
	public VDimensionEvent(Object source, String preferenceName, Dimension oldValue, Dimension newValue)
	{
		super(source, preferenceName, oldValue, newValue);
	}

    public Dimension getDimensionValue()
    {
        return (Dimension)getValue();
    }

    public Dimension getOldDimensionValue()
    {
        return (Dimension)getOldValue();
    }

    public static void setDimensionPreference(VHashMap valueType, Object source, String name, Dimension d)
    {
        // put the preference
        valueType.put(name, d);
    }

    public static Dimension getDimensionPreference(VHashMap valueType, String name, Dimension d)
    {
        Dimension retDimension;

        retDimension = (Dimension)valueType.get(name);
        // On a miss, the fallback d is recorded in the defaults of valueType and returned as the
        // result.
        if(retDimension == null)
        {
            valueType.getDefaults().put(name, d);
            retDimension = d;
        }

        return retDimension;
    }

    public static Dimension getDimensionPreference(VHashMap valueType, String name)
    {
        Dimension retDimension = (Dimension)valueType.get(name);
        // Unlike the three-argument overload, a missing value is an error here rather than a
        // fallback default.
        if(retDimension == null)
        {
            throw new IllegalArgumentException("Value for " + name + " not found.");
        }

        return retDimension;
    }
}
