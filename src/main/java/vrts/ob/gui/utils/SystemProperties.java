/*
 * Reads desktop settings such as fonts, metrics, caret rate, window color and taskbar bounds
 * through native methods from the "SysPro" library, and turns the raw numbers into AWT Font,
 * Dimension, Rectangle and Color objects. One instance is shared through getSystemProperties,
 * whose constructor loads the library before any native call can be made. Every font getter
 * follows the same path: the native font call fills a 64-byte name buffer, the name is decoded
 * from that buffer, size and bold/italic flags are read with the same selector, and
 * getLocalizedFont maps the name to an installed font.
 */
package vrts.ob.gui.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.text.Collator;

import vrts.ob.gui.core.Environment;

public class SystemProperties {
	/**
	 * Lazily created shared instance; getSystemProperties builds it on the first call, with no
	 * locking.
	 */
	private static SystemProperties m_sysProperties = null;

	/**
	 * Selectors passed as nFlag to the native font calls to choose which system font is read.
	 */
	public static final int F_MENU = 1;
	public static final int F_CAPTION = 2;
	public static final int F_MESSAGEBOX = 3;
	public static final int F_STATUSBAR = 4;
	public static final int F_TOOLTIP = 5;

	/**
	 * Style selectors passed as nStyleFlag to getFontStyle; each font getter asks once for bold
	 * and once for italic.
	 */
	public static final int F_BOLD = 1;
	public static final int F_ITALIC = 0;

	public static final int MB_HEIGHT = 1;
	public static final int MB_WIDTH = 2;

	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 2;

	/**
	 * Taskbar bounds, cached by the first getTaskBarRect call; later changes to the taskbar are
	 * not picked up.
	 */
	private static Rectangle taskBarRect = null;

	/**
	 * Buffer the native font call writes a name into; each font getter replaces it with a new
	 * 64-byte array before the call, so it holds only the most recent name.
	 */
	byte[] fontNameBytes;

	public native String getWindowsFont(int nFlag, byte[] fontNameBytes);

	public native int getFontSize(int nFlag);

	public native boolean getFontStyle(int nFlag, int nStyleFlag);

	public native int getMenuBarDimensions(int nFlag);

	public native int getMaxDistanceForDoubleClick(int nFlag);

	public native int getMaxDistanceForDrag(int nFlag);

	public native int getScrollBarDimensions(int nFlag);

	public native int getCaretBlinkRate();

	public native boolean isHighContrastTheme();

	public native int getWindowBackgroundColor();

	public native boolean isTaskbarAutoHidden();

	public native int getTaskbarRect(int nFlag);

	public static SystemProperties getSystemProperties() {
		if (m_sysProperties != null) {
			return m_sysProperties;
		} else {
			m_sysProperties = new SystemProperties();
			return m_sysProperties;
		}
	}

	private SystemProperties() {
		try {
			// If the library fails to load, the Error is logged and construction still completes,
			// so the instance exists without its native methods bound.
			System.loadLibrary("SysPro");
		} catch (Error e) {
			Debug.write("Error while loading dll");
		}
	}

	public int getCaretRate() {
		int nRate;
		nRate = getCaretBlinkRate();
		return nRate;
	}

	public Font getMenuFont() {
		Font menuFont = null;
		fontNameBytes = new byte[64];
		String menuFontName = getWindowsFont(F_MENU, fontNameBytes);
		try {

			// The name is rebuilt from the filled buffer with the platform default charset,
			// replacing the string the native call returned.
			menuFontName = new String(fontNameBytes);
		} catch (Exception e) {
			System.out.println("Caught Exception in Java Encoding");
			e.printStackTrace();
		}
		int menuFontSize = getFontSize(F_MENU);
		// Style starts plain and gains the Font.BOLD and Font.ITALIC bits as the native flags
		// report them, so bold plus italic gives BOLD | ITALIC.
		int style = Font.PLAIN;
		if (getFontStyle(F_MENU, F_BOLD)) {
			style = style | Font.BOLD;
		}
		if (getFontStyle(F_MENU, F_ITALIC))
			style = style | Font.ITALIC;

		menuFont = getLocalizedFont(menuFontName, style, menuFontSize);

		return menuFont;
	}

	public Font getLocalizedFont(String menuFontName, int style,
			int menuFontSize) {

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font flist[] = ge.getAllFonts();

		// Collator.equals compares names by the default locale's collation rules rather than
		// character by character.
		Collator col = Collator.getInstance();
		boolean fontFound = false;
		String actualFontName = "";

		for (int i = 0; i < flist.length; i++) {
			Font aFont = flist[i];
			// Each installed font's face name in the GUI's current locale is compared with the
			// requested name; the first match wins and its getName() value builds the result.
			String fontNam = aFont.getFontName(Environment.getCurrentLocale());

			boolean equals;
			equals = col.equals(fontNam, menuFontName);
			if (equals == true) {

				actualFontName = aFont.getName();
				fontFound = true;
				break;
			}
		}

		// With no match, the requested name goes straight to the Font constructor with the same
		// style and size.
		if (fontFound) {

			return new Font(actualFontName, style, menuFontSize);
		}

		/*
		 * font not found.
		 */
		return new Font(menuFontName, style, menuFontSize);

	}

	public Font getCaptionFont() {
		Font captionFont = null;
		fontNameBytes = new byte[64];
		String captionFontName = getWindowsFont(F_CAPTION, fontNameBytes);
		try {
			captionFontName = new String(fontNameBytes);
		} catch (Exception e) {
		}
		int captionFontSize = getFontSize(F_CAPTION);
		int style = Font.PLAIN;
		if (getFontStyle(F_CAPTION, F_BOLD)) {
			// Font.PLAIN is zero, so assigning Font.BOLD here has the same effect as OR-ing it in.
			style = Font.BOLD;
		}
		if (getFontStyle(F_CAPTION, F_ITALIC))
			style = style | Font.ITALIC;

		captionFont = getLocalizedFont(captionFontName, style, captionFontSize);

		return captionFont;
	}

	public Font getMessageBoxFont() {
		Font messageBoxFont = null;
		fontNameBytes = new byte[64];
		String messageBoxFontName = getWindowsFont(F_MESSAGEBOX, fontNameBytes);
		try {
			messageBoxFontName = new String(fontNameBytes);
		} catch (Exception e) {
		}
		int messageBoxFontSize = getFontSize(F_MESSAGEBOX);
		int style = Font.PLAIN;
		if (getFontStyle(F_MESSAGEBOX, F_BOLD)) {
			style = Font.BOLD;
		}
		if (getFontStyle(F_MESSAGEBOX, F_ITALIC))
			style = style | Font.ITALIC;

		messageBoxFont = getLocalizedFont(messageBoxFontName, style, messageBoxFontSize);

		return messageBoxFont;
	}

	public Font getStatusBarFont() {

		Font statusBarFont = null;
		fontNameBytes = new byte[64];
		String statusBarFontName = getWindowsFont(F_STATUSBAR, fontNameBytes);
		try {
			statusBarFontName = new String(fontNameBytes);
		} catch (Exception e) {

		}
		int statusBarFontSize = getFontSize(F_STATUSBAR);
		int style = Font.PLAIN;
		if (getFontStyle(F_STATUSBAR, F_BOLD)) {
			style = Font.BOLD;
		}
		if (getFontStyle(F_STATUSBAR, F_ITALIC))
			style = style | Font.ITALIC;

		statusBarFont = getLocalizedFont(statusBarFontName, style, statusBarFontSize);

		return statusBarFont;
	}

	public Font getToolTipFont() {
		Font toolTipFont = null;
		fontNameBytes = new byte[64];
		String toolTipFontName = getWindowsFont(F_TOOLTIP, fontNameBytes);
		try {
			toolTipFontName = new String(fontNameBytes);
		} catch (Exception e) {
		}
		int style = Font.PLAIN;
		if (getFontStyle(F_TOOLTIP, F_BOLD)) {
			style = Font.BOLD;
		}
		if (getFontStyle(F_TOOLTIP, F_ITALIC))
			style = style | Font.ITALIC;

		int fontSize = getFontSize(F_TOOLTIP);
		toolTipFont = getLocalizedFont(toolTipFontName, style, fontSize);

		return toolTipFont;
	}

	public boolean isTaskBarHidden() {
		return isTaskbarAutoHidden();
	}

	public Rectangle getTaskBarRect() {
		if (taskBarRect == null) {
			// Native indices 0 to 3 give the left, top, right and bottom edges, from which width
			// and height are derived; for example 0, 1040, 1920, 1080 gives Rectangle(0, 1040,
			// 1920, 40).
			int left = getTaskbarRect(0);
			int top = getTaskbarRect(1);
			int right = getTaskbarRect(2);
			int bottom = getTaskbarRect(3);
			taskBarRect = new Rectangle(left, top, right - left, bottom - top);
		}
		return taskBarRect;
	}

	public int getPixelPoint(int nFlag) {

		// Scales the native taskbar value for nFlag by 1.3 and rounds up, so 100 gives 130 and 7
		// gives 10.
		return (int) Math.ceil(getTaskbarRect(nFlag) * 1.3);
	}

	public Dimension getMenuBarDimensions() {
		int height = getMenuBarDimensions(MB_HEIGHT);
		int width = getMenuBarDimensions(MB_WIDTH);
		// Dimension takes width first, then height.
		return new Dimension(width, height);
	}

	public Dimension getMouseMovementForDoubleClick() {
		// The HORIZONTAL value becomes the Dimension width and the VERTICAL value its height,
		// despite the local variable names.
		int height = getMaxDistanceForDoubleClick(HORIZONTAL);
		int width = getMaxDistanceForDoubleClick(VERTICAL);
		return new Dimension(height, width);
	}

	public Dimension getMouseMovementForDrag() {
		// As above, the horizontal distance is the width and the vertical distance the height.
		int height = getMaxDistanceForDrag(HORIZONTAL);
		int width = getMaxDistanceForDrag(VERTICAL);
		return new Dimension(height, width);
	}

	public Dimension getScrollBarDimensions() {
		// Same order: horizontal value first as width, vertical value second as height.
		int height = getScrollBarDimensions(HORIZONTAL);
		int width = getScrollBarDimensions(VERTICAL);
		return new Dimension(height, width);
	}

	public Color getWindowBkColor() {
		Color windowColor = null;
		int nColor = getWindowBackgroundColor();
		// Zero yields black directly; otherwise the channels are unpacked, e.g. 0x00FF8000 gives
		// Color(0, 128, 255).
		if (nColor != 0) {
			// the color value holds red in the low byte, then green, then blue
			windowColor = new Color(nColor & 0xFF, (nColor >> 8) & 0xFF,
					(nColor >> 16) & 0xFF);
		} else {
			windowColor = new Color(0, 0, 0);
		}
		return windowColor;
	}

	public boolean isHighConstrastFlagSet() {
		return isHighContrastTheme();
	}
}
