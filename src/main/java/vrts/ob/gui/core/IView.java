package vrts.ob.gui.core;

import java.awt.Image;

import javax.swing.JComponent;

public interface IView {
	/**
	 * ViewID Represents view persistency with respect to client sessions
	 */
	String getID();

	/**
	 * This title is placed on top of the view
	 */
	String getTitle();

	/**
	 * Returns the component that implements this view
	 */
	JComponent getViewComponent();

	/**
	 * Indicates if this view can be made persisted between client sessions.
	 */
	boolean isPersistent();

	/**
	 * This Icon should be used in the title (tab)
	 */
	Image getIcon();

	/**
	 * This indicates if this view is an additional pane or a navigation view
	 */
	int getLocationPreference();

	/**
	 * These are the values getLocationPreference may return.
	 */
	final static int NAVIGATION_PANE = 0, ADDITIONAL_PANE = 1, STATUS_PANE = 2;
}
