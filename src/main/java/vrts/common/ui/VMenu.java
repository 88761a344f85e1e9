package vrts.common.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

 /**
  * Menu that marks items it builds from an Action, so removing them also detaches the Action.
  */
 public class VMenu extends JMenu {

    /**
     * Built with new String so the key is its own object, separate from any equal literal used
     * elsewhere.
     */
    private static final String ADDED_USING_ACTION=new String("AddedUsingAction");

    /**
     * Constructs a VMenu with no text.
     *
     * @see JMenu
     */
    public VMenu() {
	super();
    }

/**
     * Constructs a VMenu with text specified by the action.
     *
     * @see JMenu
     *
     */
 public VMenu(Action a) {
	super(a);
    }

    /**
     * Constructs a VMenu with the string as its name.
     *
     * @param title  the string used to set the name of the menu item
     *
     * @see JMenu
     */
    public VMenu(String title) {
	super(title);
    }

    /**
     * Constructs a VMenu with the string as its name.
     * This menu can be a tear-off menu.
     *
     * @param title  the string used to set the name of the menu item
     * @param tearOff  whether the menu can be torn off
     *
     * @see JMenu
     */
    public VMenu(String title, boolean tearOff) {
	super(title, tearOff);
    }



    /**
     * Appends a new JMenuItem to the VMenu which dispatches the specified
     * <code>Action</code> object.  Sets the JMenuItem to have the same
     * string, icon, and enabled property as the <code>Action</code>.
     * As the <code>Action</code> changes properties, the JMenuItem changes
     * to match.
     *
     * @param a the <code>Action</code> to add to the menu
     *
     * @see #remove
     * @see JMenuItem#setAction
     */
    public JMenuItem add(Action a) {
        JMenuItem mi = new JMenuItem(a);

        // Only the presence of this property matters; the empty value is never read.
        mi.putClientProperty(ADDED_USING_ACTION,"");
        // So that removeAll can know which menuItems were created and thus hold
        // Actions from the VMenu
        super.add(mi);

        return mi;
    }

    /**
     * Removes the specified component from the menu. Menu items are
     * removed through {@link #remove(JMenuItem)}.
     *
     * @param comp the component to be removed from the menu
     */
    public void remove(Component comp) {
	// Menu items go through the JMenuItem overload so Action-built items drop their Action when
	// removed.
	if(comp instanceof JMenuItem)
	    remove((JMenuItem)comp);
	else
	    super.remove(comp);
    }

    /**
     * Removes the component at the specified index
     * in the Menu's display area. Menu items are
     * removed through {@link #remove(JMenuItem)}.
     *
     * @param pos the integer specifying a component
     *              located at that position in the display area
     * @exception IllegalArgumentException  the integer
     *        argument is less than zero
     * @see #insert
     */
    public void remove(int pos) {
	// Throws for an out-of-range pos before anything is removed.
	Component comp = getMenuComponent(pos);
	if(comp instanceof JMenuItem)
	    remove((JMenuItem)comp);
	else
	    super.remove(pos);
    }

    /**
     * Removes the specified JMenuItem from the menu. If there is no
     * such menu item, does nothing. If <code>menuItem</code> is
     * <code>null</code> nothing will be removed.
     *
     * @param mi the JMenuItem to be removed from the menu
     */
    public void remove(JMenuItem mi) {

      // Detaching the Action first removes the item's listeners from the Action, so the removed
      // item is no longer updated by it.
      if(mi instanceof AbstractButton && (((AbstractButton)mi).getClientProperty(ADDED_USING_ACTION) != null)) 
	mi.setAction(null);
      super.remove(mi);
    }

    /**
     * Removes all the components from the menu, detaching the actions
     * of the items added through {@link #add(Action)}.
     */
    public void removeAll() {
	// Iterates a copy so clearing Actions cannot disturb the loop; items are then removed in one
	// call.
	Component comps[] = getMenuComponents();
	for(int i = 0; i < comps.length; i++) {
	  if(comps[i] instanceof AbstractButton) {
	    AbstractButton b = (AbstractButton)comps[i];
	    if(b.getClientProperty(ADDED_USING_ACTION) != null)
	      b.setAction(null);
	  }
	}
	super.removeAll();
    }

}
