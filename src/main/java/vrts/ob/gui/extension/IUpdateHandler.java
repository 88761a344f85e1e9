package vrts.ob.gui.extension;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.IView;

/**
 * Plugins may implement this interface on their Customizers or Views to 
 * indicate if they want the current ui handler updated on the receipt of 
 * a <code>ChangeNotification</code>. 
 * @see vrts.ob.ci.dom.notify.ChangeNotification
 * @see vrts.ob.gui.core.IView
 */
public interface IUpdateHandler {
	/**
	 * Returning false skips updating the current ui handler for this notification.
	 */
	public boolean shouldUpdate(ChangeNotification forNotification, IView theView, Object requestingHandler);
}
