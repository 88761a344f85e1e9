/*
 * Converts Color preferences to and from the decimal string of their packed RGB int, and wraps
 * their changes in a ColorEvent instead of a plain PreferenceEvent.
 */
package vrts.common.preferences.handler;

import java.awt.Color;

import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.PreferenceEvent;

/**
 *
 * Implementation of IPreferenceTypeHandler for Colors.
 *
 * This class converts Color objects to the String form of their RGB integer value and the reverse.
 *
 */
public class ColorHandler extends PrefTypeHandlerAdapter
{
    public PreferenceEvent getPreferenceEvent(Object source, String name, Object oldValue, Object newValue)
    {
        Color   oldColor = (Color)oldValue;
        Color   color = (Color)newValue;
        return new ColorEvent(source, name, oldColor, color);
    }

    public Object convertFromSimple(Class klass, Object valueToConvert) throws PreferenceException
    {
        // Color.decode reads the text as an Integer, so the negative numbers that getRGB produces
        // parse back, but the alpha byte is dropped and the result is opaque; for example, opaque
        // red is stored as -65536 and decodes back to red.
        return Color.decode(valueToConvert.toString());
    }

    public Object convertToSimple(Object valueToConvert) throws PreferenceException
    {
        if(!(valueToConvert instanceof Color))
        {
            throw new PreferenceException("Object of type " + valueToConvert.getClass().getName() + " received by Color Handler");
        }

        Color tempColor = (Color)valueToConvert;

        return Integer.toString(tempColor.getRGB());
    }

}
