package vrts.ob.gui.extension;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

/**
 * The menu 'customizer' handler allows plugins to customize
 * the menubar, popup menu (context menu) and the menubar within a set
 * of views of those changes will be reverted upon a new selection in the
 * navigational views.
 * <br>
 */
public interface IMenuCustomizer {
	/**
	 * Modifies the menubar, ensuring that only the changes
	 * affect the menubar in the view on which the customizer is applied.
	 * @param mb The menubar.
	 */
	void update (IData d, JMenuBar mb);

	/**
	 * Modifies the popup menu, ensuring that only the changes
	 * affect the menubar in the view on which the customizer is applied.
	 */
	void updatePopupMenu (IData d, JPopupMenu pm);

	/**
	 * Modifies the menubar. This versions allows for accumulation,
	 * that is that several customizers are consecutively applied
	 * to the same view. Note that all customizations are reverted<br>
	 * @param mb The menubar.
	 */
	void update (IData d, JMenuBar mb, java.util.Vector previousCustomizations);

	/**
	 * Modifies the popup menu. This versions allows for accumulation,
	 * that is that several customizers are consecutively applied
	 * to the same view. Note that all customizations are reverted<br>
	 */
	void updatePopupMenu (IData d, JPopupMenu pm, java.util.Vector previousCustomizations);
}
