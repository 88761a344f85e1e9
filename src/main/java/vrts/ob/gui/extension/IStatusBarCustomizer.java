package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;

/**
 * Customizes the status bar.
 * <br>
 */
public interface IStatusBarCustomizer {
	/**
	 * Applies the status bar configuration.
	 */
	void update (IData d, StatusBar statusBar);
}
