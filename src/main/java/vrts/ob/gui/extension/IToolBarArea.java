package vrts.ob.gui.extension;

import java.util.Vector;

/**
 * The view in which addition and configuration of the underlying 
 * toolbars takes place. 
 * Only holds the basic accessing functions such as adding toolbars. 
 * Layout issues are controlled by the toolbar handler 
 * @see IToolBarCustomizer. 
 */
public interface IToolBarArea {
	// the basic accessor methods

	/**
	 * Adds a toolbar to the default or current view
	 */
	void add (javax.swing.JToolBar toolBar);

	/**
	 * Removes a toolbar from the default or current view
	 */
	void remove (javax.swing.JToolBar toolBar);

	/**
	 * @return the toolbars in the default or current view
	 */
	Vector getToolBars (); // javax.swing.JToolBar list

}
