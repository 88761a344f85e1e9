package vrts.ob.gui.core.skin;

import javax.swing.Action;

/**
 * ConnectAction is an interface that can be supported by skins that wish to
 * provide a connect/login dialog.
 */
public interface ConnectAction extends Action {

}
