// Stand-in for the missing horst.webwindow.UtilBase: attribute parsing, drawing and connection helpers.
package horst.webwindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

public class UtilBase
{
	public static Color m_brightColor = Color.white;
	public static Color m_darkColor = Color.gray;
	static boolean m_bDebug = false;
	private static CookieJar m_cookieJar = new CookieJar();

	public static void debugOut(String msg)
	{
		if (m_bDebug)
			System.err.println("WebWindow: " + msg);
	}

	/**
	 * The URL for an absolute address, or null when the string is not one.
	 */
	public static URL getURL(String spec)
	{
		try {
			return new URL(spec);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static CookieJar getCookieJar()
	{
		return m_cookieJar;
	}

	/**
	 * Empties text fields, clears check boxes, radio buttons and lists and puts choices back on
	 * their first item.
	 */
	public static void resetComponent(Component comp)
	{
		if (comp instanceof JTextComponent)
			((JTextComponent) comp).setText("");
		else if (comp instanceof JToggleButton)
			((JToggleButton) comp).setSelected(false);
		else if (comp instanceof JComboBox) {
			if (((JComboBox) comp).getItemCount() > 0)
				((JComboBox) comp).setSelectedIndex(0);
		} else if (comp instanceof JList)
			((JList) comp).clearSelection();
	}

	/**
	 * Redirects are followed by the caller, which applies cookies to each new address.
	 */
	public static void tryToStopFollowRedirects(URLConnection con)
	{
		if (con instanceof HttpURLConnection)
			((HttpURLConnection) con).setInstanceFollowRedirects(false);
	}

	/**
	 * ALIGN value as a code: horizontally left 0, center 1, right 2; vertically top 0, middle 1,
	 * bottom 2. Anything else gives the default.
	 */
	public static int setAlignmentProperty(boolean bVertical, int def, Object key, Hashtable atts)
	{
		Object value = atts.get(key);
		if (value == null)
			return def;
		String s = value.toString().trim().toLowerCase();
		if (s.equals(bVertical ? "top" : "left"))
			return 0;
		if (s.equals("center") || s.equals("middle"))
			return 1;
		if (s.equals(bVertical ? "bottom" : "right"))
			return 2;
		return def;
	}

	public static int setIntegerProperty(int def, Object key, Hashtable atts)
	{
		Object value = atts.get(key);
		if (value == null)
			return def;
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Colours as "#rrggbb" (the '#' may be left out) or one of the basic colour names.
	 */
	public static Color setColorProperty(Color def, String key, Hashtable atts)
	{
		Object value = atts.get(key);
		if (value == null)
			return def;
		String s = value.toString().trim().toLowerCase();
		String[] names = { "black", "white", "red", "green", "blue", "yellow", "gray", "silver", "maroon", "navy" };
		Color[] colors = { Color.black, Color.white, Color.red, new Color(0x008000), Color.blue, Color.yellow,
				Color.gray, Color.lightGray, new Color(0x800000), new Color(0x000080) };
		for (int i = 0; i < names.length; i++)
			if (s.equals(names[i]))
				return colors[i];
		try {
			return new Color(Integer.parseInt(s.startsWith("#") ? s.substring(1) : s, 16));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * A sunken frame: dark top and left edges, bright bottom and right edges.
	 */
	public static void drawBorder(Graphics g, Rectangle r)
	{
		g.setColor(m_darkColor);
		g.drawLine(r.x, r.y, r.x + r.width, r.y);
		g.drawLine(r.x, r.y, r.x, r.y + r.height);
		g.setColor(m_brightColor);
		g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
		g.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
	}

	public static void drawFocusBorder(Graphics g, Rectangle r)
	{
		g.setColor(Color.black);
		drawDottedRectangle(g, r.x, r.y, r.width, r.height);
	}

	/**
	 * Every other pixel of the outline, in the current colour.
	 */
	public static void drawDottedRectangle(Graphics g, int x, int y, int width, int height)
	{
		for (int i = 0; i < width; i += 2) {
			g.drawLine(x + i, y, x + i, y);
			g.drawLine(x + i, y + height - 1, x + i, y + height - 1);
		}
		for (int i = 0; i < height; i += 2) {
			g.drawLine(x, y + i, x, y + i);
			g.drawLine(x + width - 1, y + i, x + width - 1, y + i);
		}
	}
}
