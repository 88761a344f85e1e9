package vrts.ob.gui.extension;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * In contrast to IAllSelectCustomizer the customization is applied
 * to a vector containing all selected items.
 */
public interface IMultiSelectCustomizer extends ICustomize {
	/**
	 * Updates the JMenuBar with the specified data.
	 * @param dataVector a vector containing the data selected.
	 * @param ui the menubar that is generically an instance of JMenuBar class.
	 */
	void updateMenubar (java.util.Vector dataVector, JMenuBar ui);

	/**
	 * Updates the JPopupMenu with the specified data.
	 * @param dataVector a vector containing the data selected.
	 * @param ui the menubar that is generically an instance of JPopupMenu class.
	 */
	void updatePopupMenu (java.util.Vector dataVector, JPopupMenu ui);

	/**
	 * Updates the IToolBarArea with the specified data.
	 * @param dataVector a vector containing the data selected.
	 * @param ui the menubar that is generically an instance of IToolBarArea class.
	 */
	void updateToolbar (java.util.Vector dataVector, IToolBarArea ui);
}
