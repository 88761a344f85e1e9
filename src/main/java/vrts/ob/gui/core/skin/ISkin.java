package vrts.ob.gui.core.skin;

import java.util.Vector;

import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IClientExtension;

/**
 * A skin is an abstraction of the gui client, it makes it possible to change a variety of elements without
 * affecting the rest of the application.
 * A valid skin always implements this interface. Generally skins should extend <code>DefaultSkin</code> and only
 * change the sections they wich to affect the default behaviour.
 */
public interface ISkin
{
	/**
	 * The splashscreen to be shown while the application
	 * is starting up 
	 */
	public javax.swing.JPanel getSplashScreen();
	
	/**
	 * Called prior to any other method invocations
	 * @param args the properties that comprise the skin
	 */
	public void init(java.util.HashMap args);
	
	/**
	 * returns the text to be shown in the title panel
	 */
	public String getTitleText();

	/**
	 * returns the JPanel to be shown in the about box
	 */
	public javax.swing.JPanel getAboutBox();
	
	/**
	 * the 'product info' valid if getAboutBox returns null
	 */
	public java.net.URL getProductURL();
	
	/**
	 * the default navigation view
	 */
	public INavigationView getNavigationalView();
	/**
	 * Additional views to be shown in the viewpanel and 
	 * listed in the 'view' menubar item
	 */ 
	public IView [] getAdditionalViews();

	/**
	 * Toolbar elements to place on the toolbar
	 */
	public javax.swing.JButton [] getToolBarItems();
	/**
	 * the menu bar items
	 */
	public javax.swing.JMenu [] getMenuBarItems();
	
	/**
	 * May return null when the skin has no connect or disconnect dialog; DefaultSkin returns null.
	 */
	public ConnectAction getConnectAction();
	public DisconnectAction getDisconnectAction();
	
	/**
	 * Takes no arguments and returns nothing, so a skin cannot veto startup here.
	 */
	public void skinStartup();
	
	/**
	* @param exitCode the user has requested shutdown to exit with this value
	*
	* @return if the skin allows the user to quit the application
	*/
	public boolean shutdown(int exitCode);
	
	/**
	 * DefaultSkin returns an empty string and a null icon, so both values may be empty.
	 */
	public String getName();
	public javax.swing.ImageIcon getIcon();
	/**
	 * The extension the skin treats as master; null is returned by DefaultSkin.
	 */
	public IClientExtension getMasterExtension();
	
	/**
	 * The raw Vector has no element type, so callers must cast entries; it may be null.
	 */
	public Vector getActiveConnections();
	
	/**
	 * Keys are meant to be SkinConstants objects; a null return means the property is unset or
	 * unsupported.
	 */
	public Object getProperty(Object property /* SkinConstants */);
	
}
