/*
 * Converts Font preferences to and from text of the form name-style-size, where the style word
 * comes from FONT_STYLES, and wraps their changes in a FontEvent.
 */
package vrts.common.preferences.handler;

import java.awt.Font;

import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;

/**
 *
 * Implementation of IPreferenceTypeHandler for Fonts.
 *
 * This class converts Font objects to the String format Name-Style-Size and the reverse.
 *
 */
public class FontHandler extends PrefTypeHandlerAdapter
{
    /**
     * Indexed by Font.getStyle(), where PLAIN is 0, BOLD 1, ITALIC 2 and BOLD|ITALIC 3, so the
     * order of these entries must stay as it is.
     */
    public static final String[] FONT_STYLES =
                                { "plain", "bold", "italic", "bold+italic" };

    public PreferenceEvent getPreferenceEvent(Object source, String name, Object oldValue, Object newValue)
    {
        Font oldFont = (Font)oldValue;
        Font font = (Font)newValue;
        return new FontEvent(source, name, oldFont, font);
    }

    /**
     * For example, Dialog-bold+italic-12 becomes Dialog-bolditalic-12 before decoding, while the
     * other style words pass to Font.decode unchanged.
     */
    public Object convertFromSimple(Class klass, Object valueToConvert) throws PreferenceException
    {
        // Font.decode knows the bold and italic style only as "bolditalic".
        return Font.decode(valueToConvert.toString().replace("-" + FONT_STYLES[3] + "-", "-bolditalic-"));
    }

    public Object convertToSimple(Object valueToConvert) throws PreferenceException
    {
        if(!(valueToConvert instanceof Font))
        {
            throw new PreferenceException("Object of type " + valueToConvert.getClass().getName() + " received by Font Handler");
        }

        Font tempFont = (Font)valueToConvert;

        StringBuffer buffer = new StringBuffer();

        // For example, a bold 12 point Dialog font gives Dialog-bold-12, which convertFromSimple
        // decodes back.
        buffer.append(tempFont.getName());
        buffer.append("-");
        buffer.append(FONT_STYLES[tempFont.getStyle()]);
        buffer.append("-");
        buffer.append(tempFont.getSize());

        return buffer.toString();
    }

}
