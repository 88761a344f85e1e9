/*
 * Shared predefined AWT cursors for wait, default and hand pointers, created once when the class
 * loads.
 */
package vrts.common.ui.util;

import java.awt.Cursor;

public class VCursorConstants
{

    public VCursorConstants()
    {
    }

    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    public static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    public static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

}
