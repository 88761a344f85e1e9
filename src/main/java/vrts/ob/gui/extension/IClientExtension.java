package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;

/**
 * Base interface for plug-ins.
 * <br>
 */
public interface IClientExtension extends IExtension {
	/**
	 * Invoked after the loading of the plug-in
	 */
	void init (Environment env);

	/**
	 * @return The handler that customizes the menus for this node/data.
	 */
	IMenuCustomizer getMenuHandler (IData data);

	/**
	 * @return The handler that customizes the toolbar for this node/data.
	 */
	IToolBarCustomizer getToolBarHandler (IData data);

	/**
	 * @return The handler that customizes the status bar for this node/data.
	 */
	IStatusBarCustomizer getStatusBarHandler();

	/**
	 * Registers the views that this extension is interested in.
	 */
	void updateViews (IData data, IViewStore viewStore);

	/**
	 * Registers the property pages this extension is interested in.
	 */
	void updatePropertyPages (IData data, IPropertyPages all);

	/**
	 * Register an handler to customize the specified view.
	 */
	ICustomize getViewCustomizerHandler (IView view);

	/**
	 * @return the handler responsible for this objects icons, name and tooltip.
	 */
	ICommon getCommonHandler();

	/**
	 * Registers children that are associated with a specific folder node.
	 */
	void updateChildVector (IData d, java.util.Vector vec);

	/**
	 * Returns a string that uniquely identifies this plug-in.
	 */
	String getId();

	/**
	 * Invoked prior to unloading
	 */
	void shutdown();

	/**
	 * @return a set of capabilities.
	 * @see <a href="CapabilitiesConstants.html">CapabilitiesConstants</a> for GUI capabilities.
	 */
	PropertySet getCapabilities(); 

	/**
	 * @return a specific object associated with the key provided.
	 */
	Object getObject (Object key);
}
