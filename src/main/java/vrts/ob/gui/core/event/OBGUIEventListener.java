package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * This represents the OBGUIListener interface. The Listener should implement this
 * interface for listening for OBGUI Events being fired.
 *
 */
public interface OBGUIEventListener extends EventListener 
{
	/**
   * A Db object was selected.
     */
	public void objectSelected(OBGUIViewEvent evt);

	/**
   * A Db object was selected and the user indicated that he wanted to
   * activate it
   */
	public void objectDoubleClicked(OBGUIViewEvent evt);
	
    /**
	   * A DB object was changed, refresh of all the views is needed
     */	
	public void objectChanged(OBGUIChangeEvent evt);
	
	/**
     * Refresh the whole screen
     */	
	public void refresh();

	/**
   * The specified db was connected, update all views
	 */
	public void onConnect(OBGUIConnectionEvent evt);	

	/**
   * The specified db was disconnected, update all views
     */
	public void onDisconnect(OBGUIConnectionEvent evt);

}
