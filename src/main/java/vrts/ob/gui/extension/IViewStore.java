package vrts.ob.gui.extension;

import java.util.Enumeration;

import vrts.ob.gui.core.IView;

/**
 * Interface for what concerns view identification. All views should
 * be added at addon load time.
 */
public interface IViewStore {
	/**
	 * Adds a view to the tabs shown for a given identity.
	 */
	void add (IView view);

	/**
	 * Removes a view from the tabs shown for a given identity.
	 */
	void remove (IView view);

	/**
	 * Returns the IViews as an Enumeration.
	 */
	Enumeration getViews();

	/**
	 * @param enabled true to enable the view.
	 */ 
	void setEnabled (IView view, boolean enabled);

	/**
	 * Makes this view the default view. Views are ranked according to
	 * their rank.
	 */
	void setDefault (IView view);

}
