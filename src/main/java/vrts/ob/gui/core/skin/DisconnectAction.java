package vrts.ob.gui.core.skin;

import javax.swing.Action;

/**
 * DisconnectAction is an interface that can be supported by skins that wish to 
 * provide a disconnect/logout action.
 */
public interface DisconnectAction extends Action {
}
