package vrts.ob.gui.extension;

/**
 * Interface for what concerns the management of property pages
 * associated to an object. The interface allows registration as well as
 * identification. All property pages should be added at addon load time.
 */
public interface IPropertyPages {

	/* *
	 * Returns the property pages as an Enumeration of
	 * IPropertyPage objects.
	 */
	java.util.Enumeration getPropertyPages();

	/**
	 * Pages are meant to be added while the addon loads, per the interface contract.
	 */
	void addPropertyPage (vrts.ob.gui.widgets.property.IPropertyPage pp);
	void removePropertyPage (vrts.ob.gui.widgets.property.IPropertyPage pp);
	void hidePropertyPage (vrts.ob.gui.widgets.property.IPropertyPage pp);
	void showPropertyPage (vrts.ob.gui.widgets.property.IPropertyPage pp);

	/**
	 * Inserts a property page at the specified index, starting
	 * at zero and ending at maxIndex (size-1)
	 */
	void insertPropertyPage (vrts.ob.gui.widgets.property.IPropertyPage pp, int index);

	/**
	 * Set the index of the first property page to be shown, overrides 
	 * call to <code>setStartuPropertyPage(IPropertyPage pp)</code>.
	 * The startup page is not required.
	 */
	void setStartupPropertyPage (int index);

	/**
	 * Set the first property page to be shown, overrides 
	 * call to <code>setStartuPropertyPage(IPropertyPage pp)</code>.
	 * If several identities specify startup pages, only the
	 * first one will be instrumental.
	 * The startup page is not required.
	 */
	void setStartupPropertyPage (vrts.ob.gui.widgets.property.IPropertyPage pp);

	// for the 3 setOkButtonFlags, ApplyButtonFlags, CancelButtonFlags:
	// explicitely set at least one of the values. The lowest value marked
	// will prevail
	// To enable the help, call setHelpPageId(IPropertyPage pp, String id)
	void setOkButtonFlags (int flags);
	/**
	 * Each takes VISIBLE, HIDDEN or DISABLED; when several values are marked, the lowest one
	 * prevails.
	 */
	void setApplyButtonFlags (int flags);
	void setCancelButtonFlags (int flags);
	void setHelpButtonFlags (int flags);
	
	/**
	 * Setting a help page id for a page enables help for that page.
	 */
	void setHelpPageId (vrts.ob.gui.widgets.property.IPropertyPage pp, String helpPageId);
	String getHelpPageId (vrts.ob.gui.widgets.property.IPropertyPage pp);

	/**
	 * @see setApply/Ok/Cancel/HelpButtonFlags()
	 */
	public static final int VISIBLE = 0;
	/**
	 * VISIBLE is 0 and counts as the lowest value, so marking VISIBLE anywhere beats HIDDEN or
	 * DISABLED.
	 */
	public static final int HIDDEN = 1;
	public static final int DISABLED = 2;
	/**
	 * ENABLED is an alias of VISIBLE, so both are 0 and cannot be told apart.
	 */
	public static final int ENABLED = VISIBLE;
}
