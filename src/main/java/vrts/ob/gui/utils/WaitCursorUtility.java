package vrts.ob.gui.utils;

import java.awt.Component;
import java.awt.Cursor;

public class WaitCursorUtility {

	static Cursor waitCursor = null;

	static {
		try {
			// Stays null if the cursor cannot be obtained, and then showWaitCursor does nothing.
			waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		} catch (Exception e) {
		}
	}

	/**
	 * Utility method to show the wait cursor over a component.
	 * 
	 * @param comp
	 *            the component to change to the wait cursor
	 */
	public static void showWaitCursor(Component comp) {
		if (waitCursor == null)
			return;

		comp.setCursor(waitCursor);
	}

	/**
	 * Utility method to hide the wait cursor over a component.
	 * 
	 * @param comp
	 *            the component to change from the wait cursor back to the
	 *            normal default cursor
	 */
	public static void hideWaitCursor(Component comp) {
		try {
			// A null cursor makes the component use its parent's cursor.
			comp.setCursor(null);
		} catch (Exception ex) {
		}
	}
}
