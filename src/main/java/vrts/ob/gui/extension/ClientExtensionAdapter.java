/*
 * Implements each IClientExtension method with an empty body or a null return, so a plug-in can
 * subclass it and override only the hooks it uses; callers get null handlers from any method left
 * alone.
 */
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;

/**
 * Base class for loadable adapters to avoid having to implement
 * all methods.
 * <br>
 */
public class ClientExtensionAdapter implements IClientExtension {
	public void init (Environment env) {
	}

	public IMenuCustomizer getMenuHandler (IData data) {
		return null;
	}

	public IToolBarCustomizer getToolBarHandler (IData data) {
		return null;
	}

	public IStatusBarCustomizer getStatusBarHandler() {
		return null;
	}

	public void updateViews (IData data, IViewStore viewStore) {
	}

	public void updatePropertyPages(IData data, IPropertyPages pages) {
	}

	public ICustomize getViewCustomizerHandler(IView view) {
		return null;
	}

	public ICommon getCommonHandler() {
		return null;
	}

	public void updateChildVector(IData data, java.util.Vector vec) {
	}

	/**
	 * Returns null, unlike BootstrapExtensionAdapter, which falls back to the class name, so a
	 * subclass that needs an id must override this.
	 */
	public String getId() {
		return null;
	}

	public void shutdown() {
	}

	public PropertySet getCapabilities() {
		return null;
	}

	public Object getObject(Object key) {
		return null;
	}
}
