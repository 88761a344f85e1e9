/*
 * Wraps either a JMenu or a JPopupMenu behind one interface, so the menu factories can add
 * actions, components and separators without knowing which kind they hold. Each constructor fills
 * only one field. The add methods use the JMenu when it is set, and otherwise the popup.
 */
package vrts.vxvm.ce.gui.menus;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A wrapper for dynamically-loading menu items into a menu
 * or popup menu.
 */

public class VMenuContainer
{
	private JMenu menu;
	private JPopupMenu popup_menu;

	/**
	 * Returns null when neither field is set, as after a null constructor argument.
	 */
	public JMenuItem add(Action a){
		JMenuItem item=null;
		if (menu != null)
			item =
				menu.add(a); 
		else if (popup_menu != null)
			item =
				popup_menu.add(a);
		return item;
	}


	public Component add(Component component){
		Component item =null;
		if (menu != null)
			item =
				menu.add(component); 
		else if (popup_menu != null)
		    item =
		        popup_menu.add(component);
		return item;
	}

	public void addSeparator(){
		if (menu != null)
			menu.addSeparator();
		else if (popup_menu != null)
			popup_menu.addSeparator();
	}

	public boolean isPopupMenu(){
		if (popup_menu != null){
			return true;
		}
		return false;
	}

	public boolean isMenu(){
		if (menu != null){
			return true;
		}
		return false;
	}

	public JMenu getMenu(){
		return menu;
	}
	
	public JPopupMenu getPopupMenu(){
		return popup_menu;
	}

	public VMenuContainer(JPopupMenu menu_c){
		popup_menu=menu_c;
	}
	public VMenuContainer(JMenu menu_c){
		menu=menu_c;
	}

}
