package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * Base class for ToolBarCustomizer adapters to avoid having to implement
 * all methods.
 * <br>
 */
public class ToolBarCustomizerAdapter implements IToolBarCustomizer {

	/**
	 * Both are no-ops; prevCustomizations receives no entries.
	 */
	public void update (IData d, IToolBarArea toolBarArea) {
	}
	public void update (IData d, IToolBarArea toolBarArea, java.util.Vector prevCustomizations) {
	}
}
