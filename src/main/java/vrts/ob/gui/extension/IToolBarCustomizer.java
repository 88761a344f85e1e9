package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * The toolbar 'customizer' handler allows plugins to customize
 * the default facility toolbars.
 * <br>
 */
public interface IToolBarCustomizer {
	/**
	 * Adds/deletes toolbar buttons from the view.
	 */
	void update(IData d, IToolBarArea toolBarArea);
	/**
	 * Allows accumulation of customizers, i.e. is supposed to add to the prevCustomizations vector
	 * all customizations it made
	 */
	void update(IData d, IToolBarArea toolBarArea, java.util.Vector prevCustomizations);
}
