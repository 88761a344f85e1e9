package vrts.ob.gui.extension;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

/**
 * Base class for MenuCustomizer adapters to avoid having to implement
 * all methods.
 * <br>
 */
public class MenuCustomizerAdapter implements IMenuCustomizer {
	/**
	 * All four are no-ops; the accumulating variants leave the customizations vector unchanged.
	 */
	public void update (IData d, JMenuBar mb) {
	}
	public void updatePopupMenu (IData d, JPopupMenu pm) {
	}
	public void update (IData d, JMenuBar mb, java.util.Vector customizations) {
	}
	public void updatePopupMenu (IData d, JPopupMenu pm, java.util.Vector customizations) {
	}
}
