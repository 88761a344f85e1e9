package vrts.printController.extension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Class to implement the default PageSetup functionality.
 * 
 */
public class PageSetupAction extends AbstractAction {

    /**
     * Listener that does the real page setup; null until PrintController installs one from the
     * active printable, and a null listener makes the action do nothing.
     */
    ActionListener mAction = null;

    public PageSetupAction() {
        putValue(Action.NAME, PrintControllerResource
                .getString("menuItem.pageSetup"));
        putValue(Action.MNEMONIC_KEY, PrintControllerResource
                .getMnemonicKeyCode("mnemonic.pageSetup"));
        putValue(Action.SMALL_ICON, PrintControllerResource
                .getImage("pagesetup_16.gif"));
    }

    /**
     * Sets the action listener that provides the page setup functionality.
     */
    public void setPageSetupAction(ActionListener a) {
        mAction = a;
    }

    /**
     * Called to provide the default PageSetup functionality.
     * @param e Action Event, default param required by Action Listener.
     */
    public void actionPerformed(ActionEvent e) {
        // With no listener installed the event is silently dropped.
        if (mAction != null)
            mAction.actionPerformed(e);
    }
}
