package vrts.ob.gui.core;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

import vrts.ob.gui.utils.HelpUtility;
import vrts.ob.gui.utils.I18NUtility;

/**
 * This Action is used to show help at a given URL. It is disabled when no URL
 * is given.
 */
public class HelpURLAction extends AbstractAction {
	private URL m_url = null;

	public HelpURLAction(URL p_url) {
		// The arrow after the label marks that the action opens an external URL.
		super(I18NUtility.getLocalString("ACTION.HELP_URL") + " ->");

		m_url = p_url;
		// A null URL disables the action, so actionPerformed is not normally reached with null.
		if (m_url == null)
			setEnabled(false);
		else
			setEnabled(true);
	}

	public void actionPerformed(ActionEvent e) {
		HelpUtility.showHelp(m_url);
	}
}
