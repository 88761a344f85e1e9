package vrts.common.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Popup menu that detaches the Action from items it built, and defers removeAll to the event
 * dispatch thread.
 */
public class VPopupMenu extends JPopupMenu {

    /**
     * Its own String object, kept apart from the equal key in VMenu.
     */
    private static final String ADDED_USING_ACTION = new String("AddedUsingAction");

    /**
     * Constructs a VPopupMenu without an "invoker".
     *
     * @see JPopupMenu
     */
    public VPopupMenu() {
	super();
    }

    /**
     * Constructs a VPopupMenu with the specified title.
     *
     * @param label  the string that a UI may use to display as a title
     *			for the popup menu.
     *
     * @see JPopupMenu
     */
    public VPopupMenu(String label) {
	super(label);
    }

    /**
     * Appends a new JMenuItem to the VPopupMenu which dispatches the specified
     * <code>Action</code> object.
     *
     * @param a the <code>Action</code> to add to the menu
     */
    public JMenuItem add(Action a) {
        JMenuItem mi = new JMenuItem(a);
        // Only the presence of this property marks the item; its value is not read.
        mi.putClientProperty(ADDED_USING_ACTION,"");
        // So that removeAll can know which menuItems were created and thus hold
        // Actions from the VPopupMenu
        super.add(mi);
        return mi;
    }

    public void remove(int pos) {
        Component c = getComponent(pos);
	// Any AbstractButton is checked, but only those marked by add(Action) lose their Action.
	if(c instanceof AbstractButton) {
	    AbstractButton b = (AbstractButton)c;
	    if(b.getClientProperty(ADDED_USING_ACTION) != null)
	        b.setAction(null);
	}
	super.remove(pos);
    }


    public void remove(Component c) {
	if(c instanceof AbstractButton) {
	    AbstractButton b = (AbstractButton)c;
	    if(b.getClientProperty(ADDED_USING_ACTION) != null)
	        b.setAction(null);
	}
	super.remove(c);
    }

    // The components are removed later, on the event dispatch thread
    public void removeAll() {
	// removeAll returns before the items are gone, so callers that add items right after may have
	// them cleared too.
	SwingUtilities.invokeLater(new PopupClearer(this));
    }

    private void doCleanup() {
        // Runs on the event dispatch thread, after any pending events queued before removeAll.
        Component comps[] = getComponents();
        for(int i = 0; i < comps.length; i++) {
          if(comps[i] instanceof AbstractButton) {
            AbstractButton b = (AbstractButton)comps[i];
            if(b.getClientProperty(ADDED_USING_ACTION) != null)
                b.setAction(null);
          }
        }
        super.removeAll();
    }

  /**
   * Inner class, so each instance also holds a reference to the enclosing menu besides popup.
   */
  class PopupClearer implements Runnable {
     VPopupMenu popup = null;
     public PopupClearer(VPopupMenu popupMenu) {
	this.popup = popupMenu;
     }

     public void run() {
         popup.doCleanup();
     }
 }
}
