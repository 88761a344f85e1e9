/*
 * Provides the single menu action that opens the preferences dialog. Its label is the localized
 * action name followed by "..." and it carries an icon. When triggered, it hands a
 * ShowPreferenceDialog task to AsynchUtility, with a PreferenceCallback to show the result.
 */
package vrts.ob.gui.core.preferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.task.AsynchUtility;

/**
 * Class that has the action for preferences in menu.
 */

public class PreferenceAction extends AbstractAction {
	private static PreferenceAction m_preferenceAction = null;

	private PreferenceAction() {
		super(new StringBuffer().append(I18NUtility.getLocalString(
				"ACTION.PREFERENCE")).append("...").toString());
		setEnabled(true);
		putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(), 
				"VIP_preferences_16.gif"));
	}

	/**
	 * Creates the action lazily on first call and returns the same instance after that.
	 */
	public static PreferenceAction getPreferenceAction() {
		if(m_preferenceAction == null)
			m_preferenceAction = new PreferenceAction();
		return m_preferenceAction;
	}

	public void actionPerformed(ActionEvent ev) {
		ShowPreferenceDialog showPreference = new ShowPreferenceDialog();
		AsynchUtility.scheduleAsynchronousTask(new PreferenceCallback(), 
						showPreference);
	}
}
