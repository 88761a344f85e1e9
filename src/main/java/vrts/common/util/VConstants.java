/*
 * Shared AWT wait, default and hand cursors, created once when the class loads.
 */
package vrts.common.util;

import java.awt.Cursor;

public class VConstants
{
		public final static Cursor waitCursor = new Cursor (Cursor.WAIT_CURSOR);
		public final static Cursor defaultCursor =  new Cursor(Cursor.DEFAULT_CURSOR);
		public final static Cursor handCursor=new Cursor(Cursor.HAND_CURSOR);
}
