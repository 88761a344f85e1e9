package vrts.ob.gui.core.preferences;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Interface that any class that wants to be of type IPreferencePage should
 * implement.
*/
public interface IPreferencePage {

    /** Used to set the specified GUI preference */
    public void onOk();

    /** This will set the preferences to system defaults */
    public void onSystemDefaults();

    /** Used to cancel any initializations done */
    public void onReset();

    /** Returns the title of the page */
    public String getTitle();

    /** Returns tooltip text */
	public String getTooltip();

  	/** Returns an icon to use for the page */
	public Icon getIcon();

	/** Returns the component to be placed on the page */
	public JComponent getComponent();

}
