package vrts.ob.gui.isis.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IconAdapter;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Icon adapter that picks a tree icon for one object at a time: setObject stores the object and
 * getIcon reads it, so the two calls must come in that order for each object.
 */
public class ISISExtensionIcon extends IconAdapter {

  private IData m_object = null; 
  
  /**
   * Constructor
   */
  public ISISExtensionIcon() {
  }

  /**
   * Sets the IData Object for this class to support the next operation
   * @param data The IData Object. Must not be null.
   */
  void setObject(IData data /* must not be null */) {
    m_object = data;
  }
  
  /**
   * Returns the ImageIcon representing the IData object
   *
   * @param data	The data for which icon needs to be returned. Must not be null
   *
   * @returns	The image icon; and null if icon is not found
   */
  private ImageIcon getIconForGUIObject(IData data /* must not be null */) {   
    ImageIcon imageIcon = null;

    GUIObject guiObject = (GUIObject)data;
    String id = (String)guiObject.getGUIProperty("GUI_ID");

    // A GUI object without a GUI_ID gets no icon.
    if (id == null) {
      return null;
    } 
    
    if ( id.equals( "Private_Root_Root")) {
      imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_tree_root_16.gif");
    } else if ( id.equals( "Private_Root_FAVOURITES")) {	
      imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_myfavorites_16.gif");
    } else if ( id.equals( "Private_Root_History")) {	
      imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_history_16.gif");
    } else if ( id.equals( "Private_Root_Network")) {
      imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_network_neighborhood_16.gif");
    }
 		else if ( id.startsWith( "Host")) {
      /* Pick the host icon by the connection state of the host node */

        if ( !isConnected(guiObject) ) {
          imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_disconnectedhost_16.gif");
        } else { 
          imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_connectedhost_16.gif");
        }
    }
    
    // This is a separate if, not part of the chain above, so an id of exactly "DISCOVERY" gets the
    // refresh icon; no id in the chain can equal it, so nothing is overridden.
    if ( id.equals( "DISCOVERY")) {
      imageIcon =ImageLoader.getImageIcon(getClass(), "VIP_refresh_16.gif");
    }
    return imageIcon;
  }

  /**
   * Expects the object to carry a "State" property with a non-null value; the state is compared
   * with the connected constant only.
   */
  private boolean isConnected(IData data) {
    Object state = data.getProperty("State").getValue();
    return (state.equals(NetworkTreeNode.CONNECTED));
  }

  /**
   * Returns the ImageIcon representing the IData object
   *
   * @returns	The image icon; and null if icon is not found
   */
  public ImageIcon getIcon() {
					
    ImageIcon imageIcon = null;
    if ( m_object instanceof GUIObject) {
      return getIconForGUIObject(m_object);
    }
    // Calls here assume m_object is set; a second getIcon without setObject reaches this line with
    // null and fails.
    if ( m_object.getType().equals("VRTS_SystemGroup")) { 
      /* Special roots get their own icon; otherwise show the default server icon,
       depending on the parent container
      */
      ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
      ISISNavigationalView navView = (ISISNavigationalView)skin.getNavigationalView();
      ISISTreeNode favNode = skin.getFavouritesNode();
      if ( favNode != null && m_object.equals(favNode.getDataObject()) ) {
        return ImageLoader.getImageIcon(getClass(), "VIP_myfavorites_16.gif"); 
      }
      if ( m_object.equals(navView.getHistoryRoot()) ) {
        return ImageLoader.getImageIcon(getClass(), "VIP_history_16.gif");
      }
      if ( m_object.equals(navView.getNetworkRoot()) ) {
        return ImageLoader.getImageIcon(getClass(), "VIP_network_neighborhood_16.gif"); 
      }
      // Inside a CustomDatabase the system group keeps a null icon unless a later check below sets
      // one.
      if ( !(m_object.getParentContainer() instanceof CustomDatabase) )  {
	imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_connectedhost_16.gif");
      }
    }
    // Show the custom group node only if it does not have a parent CustomDatabase
    if ( (( m_object.getFlags() & 0x7f000000L) ==  0x7f000000L) && ( (m_object.getFlags() & 0x200000L) == 0x200000L) && !(m_object.getParentContainer() instanceof CustomDatabase) ) {
        imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_clientgroupnode_16.gif");
    }

    // Checked last, so a task object always gets the task icon whatever the checks above chose.
    if(m_object.getType().equals("VRTS_Task")){
        imageIcon = ImageLoader.getImageIcon(getClass(), "VIP_task_view_16.gif");
    }
    // The stored object is cleared after a non-GUI lookup, so each such getIcon call needs a fresh
    // setObject first; a GUI object returns earlier and stays stored.
    m_object = null; 
    return imageIcon;
    
  }

  /**
   * Returns the overlay icons for this object. 0 for none
   *
   * @returns	The overlay; and 0 if one is not specified
   */
  public int getOverlay() {
    return 0;
  }

  /**
   * Informs to the system if this icon is overrideable
   * i.e. if the icon addition is done in the server side unconditionally, 
   * then is there any scope for client to override the server kids icon?
   * If return true, the client side code will be executed for icons
   * ( otherwise not).
   *
   * @returns	true if icon is overrideable; else false
   */
  public boolean isOverrideable() {
    // Returning false keeps the client-side icon code from running when the server already adds
    // icons.
    return false;
  }
}
