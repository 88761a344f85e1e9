/*
 * Wraps either a JMenu or a JPopupMenu so the menu factories can add actions, components and
 * separators without knowing which one they target. Each constructor sets exactly one field; every
 * add method tries the menu first, then the popup, and does nothing when both are null.
 */
package vrts.vxfs.ce.gui.menus;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

// allows flexability for different menu types

public class VMenuContainer
{
	private JMenu 		menu;
	private JPopupMenu	popup_menu;

	/**
	 * Returns the JMenuItem Swing creates for the action, or null when the container was built
	 * with a null menu.
	 */
	public JMenuItem add(Action a)
	{
		JMenuItem item = null;

		if (menu != null)
		{
			item = menu.add(a);
		}
		else if (popup_menu != null)
		{
			item = popup_menu.add(a);
		}

		return item;
	}

	public Component add(Component c)
	{
		Component comp = null;
		if (menu != null)
		{
			comp = menu.add(c);
		}
		else if (popup_menu != null)
		{
			comp = popup_menu.add(c);
		}
		return comp;
	}

	public void addSeparator()
	{
		if (menu != null)
		{
			menu.addSeparator();
		}
		else if (popup_menu != null)
		{
			popup_menu.addSeparator();
		}
	}

	public boolean isPopupMenu()
	{
		if (popup_menu != null)
		{
			return true;
		}
		return false;
	}

	public boolean isMenu()
	{
		if (menu != null)
		{
			return true;
		}
		return false;
	}

	public JMenu getMenu()
	{
		return menu;
	}

	public JPopupMenu getPopupMenu()
	{
		return popup_menu;
	}

	public VMenuContainer(JPopupMenu jpm)
	{
		popup_menu = jpm;
	}

	public VMenuContainer(JMenu m)
	{
		menu = m;
	}
}
