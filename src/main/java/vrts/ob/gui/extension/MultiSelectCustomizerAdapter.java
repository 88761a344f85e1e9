package vrts.ob.gui.extension;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

/**
 * Base class for MultiSelectCustomizer adapters to avoid having to implement
 * all methods.
 * <br>
 */
public class MultiSelectCustomizerAdapter implements IMultiSelectCustomizer {
	/**
	 * All updates are no-ops, including the single-item update inherited from ICustomize.
	 */
	public void updateMenubar (java.util.Vector dataVector, JMenuBar ui) {
	}
	public void updatePopupMenu (java.util.Vector dataVector, JPopupMenu ui) {
	}
	public void updateToolbar (java.util.Vector dataVector, IToolBarArea ui) {
	}
	
	public void update (IData data, Object ui) {
	}
}
