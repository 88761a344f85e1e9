package vrts.onegui.vm.util;

import java.awt.Color;

/**
 * Colour shades for drawing raised and lowered edges.
 */
public class VColorUtil {

    /**
     * Returns a new Color and leaves c unchanged.
     */
    public static Color brighter(Color c) {
        return c.brighter();
    }

    public static Color darker(Color c) {
        return c.darker();
    }
}
