/*
 * A PreferenceEvent whose old and new values are Colors, held as plain Objects by the base class.
 */
package vrts.common.preferences.event;

import java.awt.Color;

/** PreferenceEvent for a change of a Color preference.
*/
public class ColorEvent extends PreferenceEvent
{
	public ColorEvent(Object source, String preferenceName, Color oldValue, Color newValue)
	{
		super(source, preferenceName, oldValue, newValue);
	}

    public Color getColorValue()
    {
        // The constructor admits only Color values, so this returns the new color or null.
        return (Color)getValue();
    }

    public Color getOldColorValue()
    {
        return (Color)getOldValue();
    }
}
