package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;

/**
 * Base class for status bar customizer adapters to avoid having to implement
 * all methods.
 * <br>
 */
public class StatusBarCustomizerAdapter implements IStatusBarCustomizer {
	/**
	 * No-op; the status bar is left as it is.
	 */
	public void update (IData d, StatusBar statusBar) {
	}
}
