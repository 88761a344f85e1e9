/*
 * A PreferenceEvent whose old and new values are Fonts, held as plain Objects by the base class.
 */
package vrts.common.preferences.event;

import java.awt.Font;

/** PreferenceEvent for a change of a Font preference.
*/
public class FontEvent extends PreferenceEvent
{
	public FontEvent(Object source, String preferenceName, Font oldValue, Font newValue)
	{
		super(source, preferenceName, oldValue, newValue);
	}

    public Font getFontValue()
    {
        // The constructor admits only Font values, so this returns the new font or null.
        return (Font) getValue();
    }

    public Font getOldFontValue()
    {
        return (Font) getOldValue();
    }
}
