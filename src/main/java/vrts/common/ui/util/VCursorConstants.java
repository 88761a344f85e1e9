package vrts.common.ui.util;

import java.awt.Cursor;

public class VCursorConstants
{

    public VCursorConstants()
    {
    }

    /**
     * Predefined cursor types: 3 is wait, 0 is default and 12 is hand.
     */
    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(3);
    public static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(0);
    public static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(12);

}
