package vrts.ob.gui.core.skin;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IClientExtension;

/**
 * skins shoud extend this on the client side. And override
 * only the functionality they desire.
 */
public abstract class DefaultSkin implements ISkin, SkinConstants {
	
	/* *
	 * The splashscreen to be shown while the application
	 * is starting up 
	 */
	public JPanel getSplashScreen() {
		// Returning null means no splash screen is offered; callers must accept null here.
		return null;
	}
	
	
	/**
	 * Called prior to any other method invocations
	 * @param args the properties that comprise the skin
	 */
	public void init(HashMap args) {
	}
	
	/**
	 * returns the text to be shown in the title panel
	 */
	public String getTitleText() {
	    // Fallback title used when a skin does not override it.
	    return "OB GUI";
	}

	/**
	 * returns the JPanel to be shown in the about box
	 */
	public JPanel getAboutBox() {
		// An empty panel rather than null, so getProductURL is not consulted by default.
		return new JPanel();
	}
	
	/**
	 * the 'product info' valid if getAboutBox returns null
	 */
	public java.net.URL getProductURL() {
		return null;
	}
	
	/**
	 * the default navigation view
	 */
	public INavigationView getNavigationalView() {
	    return null;
	}
	/**
	 * Additional views to be shown in the viewpanel and 
	 * listed in the 'view' menubar item
	 */ 
	public IView [] getAdditionalViews() {
	    return null;
	}

	/**
	 * Toolbar elements to place on the toolbar
	 */
	public javax.swing.JButton [] getToolBarItems() {
	    return null;
	}
	/**
	 * the menu bar items
	 */
	public javax.swing.JMenu [] getMenuBarItems(){
	    return null;
	}
	
	/**
	 * Null means the skin offers no connect action; the same holds for disconnect below.
	 */
	public ConnectAction getConnectAction() {
		return null;
	}
	
	public DisconnectAction getDisconnectAction(){
		return null;
	}
	
	public void skinStartup() {
	}
	
	/**
	 * Returning true lets the application exit for any exit code unless a subclass objects.
	 */
	public boolean shutdown(int code) {
		return true;
	}
	public String getName() {
		// Empty string, not null, so callers can use the name without a null check.
		return "";
	}
	public javax.swing.ImageIcon getIcon() {
		return null;
	}
	public IClientExtension getMasterExtension() {
		return null;
	}
	
	public Vector getActiveConnections() {
		return null;
	}
	
	/**
	 * Every SkinConstants key reports null, meaning no optional behaviour is supported.
	 */
	public Object getProperty(Object key) {
		return null;
	}
}
