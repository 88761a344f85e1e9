/*
 * Fills the menu bar and popup menus for whatever is selected in the tree. Client-side GUIObject
 * entries, told apart by their GUI_ID property, go through their own branch. Server objects are
 * compared against the favourites, history and network roots and tested by type and flag bits. The
 * skin's refresh and rescan actions, the ImplicitConnection instance and the shared property
 * action are reconfigured on every call, so each update has to set any state it relies on.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.isis.AddToFavourites;
import vrts.ob.gui.isis.FavouriteInformation;
import vrts.ob.gui.isis.FavouritesNode;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.isis.ImplicitConnection;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.isis.RemoveFromFavouritesAction;
import vrts.ob.gui.isis.RemoveFromHistoryAction;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.widgets.property.PropertyAction;

public class ISISExtensionMenuHandler extends MenuCustomizerAdapter {

  /**
   * Constructors
   */
  public ISISExtensionMenuHandler() {
  }

  /**
   * Client-side GUI entries have no server to refresh or rescan, so both skin actions are
   * disabled.
   */
  private void updateForGUIObject(GUIObject object, JMenuBar menuBar ) {
    ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
    skin.m_refreshAction.setEnabled(false);
    skin.m_rescanAction.setEnabled(false);
  }
  
  /**
   * Does update of the menu for IData object passed
   *
   * @param data	The IData object
   * @param menuBar	The menu bar to be updated
   */
  public void update(IData data, JMenuBar menuBar) {
    // GUIObjects return early, so the server-object code below, which reads the type, flags and
    // parent container, never sees them.
    if (data instanceof GUIObject) {
      updateForGUIObject((GUIObject)data, menuBar);
      return;
    }
    
    // Catch the Master Systemtray to create new Category

    if ( Environment.debug )  {
      // Only in debug mode is the file menu extended, with category creation and deletion.
      JMenu fileMenuItem = (JMenu)MenuUtility.getMenuItem("FILE_MENU");
      if (data.getType().equals("VRTS_SystemGroup") && ( !(data.getParentContainer() instanceof CustomDatabase) )) {
        JMenuItem jmi= fileMenuItem.add(ISISExtensionActions.getNewNodeAction(data));
        jmi.setMnemonic(ISISUtility.getMnemonic("ACTION.ADD_CATEGORY.MNEMONIC") );
      }
      // Deletion is offered when any bit of 0x7f000000 is set but not all of 0x7f800000. For
      // example, flags 0x7f000000 pass both tests; flags 0x7f800000 fail the second test, so no
      // delete item is added.
      if (  (data.getFlags() & 0x7f000000L) != 0) { 
          // for private group, client can delete, master cannot
          if(!((data.getFlags() & 0x7f800000L) == 0x7f800000L)) {
        // Delete group nodes
        JMenuItem jmi= fileMenuItem.add(ISISExtensionActions.getDeleteGroup(data));
        jmi.setMnemonic(ISISUtility.getMnemonic("ACTION.DELETE_CATEGORY.MNEMONIC") );
          }
      }
   }
    
    // Both actions are pointed at the parent server before the checks below. Those checks can only
    // disable them, for the special roots and for objects held in a CustomDatabase.
    ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
    skin.m_refreshAction.setSelectedServer(data.getParentContainer());
    skin.m_rescanAction.setSelectedServer(data.getParentContainer());
    ISISNavigationalView navView = (ISISNavigationalView)skin.getNavigationalView();
    FavouritesNode favNode = skin.getFavouritesNode();
    IData favObject = null;
    IData histNode = navView.getHistoryRoot();
    IData networkNode = navView.getNetworkRoot();
    // The favourites node may be absent, and then favObject stays null and never matches data.
    if ( favNode != null ) {
      favObject = skin.getFavouritesNode().getDataObject() ;
    }

    if ( (data.equals(histNode)) || (data.equals(networkNode)) || (data.equals(favObject)   ) ) {
      skin.m_refreshAction.setEnabled(false);
      skin.m_rescanAction.setEnabled(false);
    }
    if ( data.getParentContainer() instanceof CustomDatabase) {
	skin.m_refreshAction.setEnabled(false);
	skin.m_rescanAction.setEnabled(false);
    }
    }
  
  /**
   * ImplicitConnection is obtained from a shared accessor, so its mode and server are reset here
   * on every call. It is disabled when the host already reports the connected state.
   */
  private void addConnectAs(GUIObject obj, JPopupMenu p) {
    ImplicitConnection imp = ImplicitConnection.getImplicitConnection();
    imp.setMode(ImplicitConnection.CONNECT_AS);
    imp.setCurrentServer(ISISUtility.getName(obj));
    if (isConnected(obj) == true) {
      imp.setEnabled(false);
    } else {
      imp.setEnabled(true);
    }
    p.add(imp);
  }
  
  /**
   * Expects the object to be a CustomNode carrying a State property, and compares that value with
   * NetworkTreeNode.CONNECTED.
   */
  private boolean isConnected(GUIObject obj) {
    Object value;
    boolean isConnected=false;
    CustomNode cn= (CustomNode) (obj);
    value = ((cn.getProperty("State")).getValue());
    if(value.equals(NetworkTreeNode.CONNECTED))
      isConnected = true;
    return isConnected;
  }

  /**
   * Expects GUI_ID to be set. History hosts can be added to favourites or removed from history,
   * and favourite hosts get the reconnect checkbox and removal. Any other host can be added to
   * favourites, and ids not starting with "Host" add nothing.
   */
  private void updatePopupMenuForGUIObject(GUIObject guiObject, JPopupMenu p1) {
    String guiID = (String)guiObject.getGUIProperty("GUI_ID");
    if (guiID.startsWith("Host")) {
      // irrespective of whether the host is connected to the service or no, i add a connect as action
      addConnectAs(guiObject, p1);
      p1.addSeparator();
      if (guiID.equals("Host_History")) {
        p1.add(new AddToFavourites(ISISUtility.getName(guiObject))); 
      
        p1.addSeparator();
        RemoveFromHistoryAction da = RemoveFromHistoryAction.getInstance();
        da.setNode(ISISUtility.getName(guiObject));
        p1.add(da);
      } else if (guiID.equals("Host_Favourite")) { // favourite node
        addReconnectAtLogon(p1, guiObject);
        p1.addSeparator();
        p1.add(new RemoveFromFavouritesAction(guiObject));
      } else {
        p1.add(new AddToFavourites(ISISUtility.getName(guiObject))); 
      }
    }
  }

  /**
   * The checkbox starts in the state stored in FavouriteInformation. Without that information no
   * item is added.
   */
  private void addReconnectAtLogon(JPopupMenu p1, GUIObject guiObject ) {
     FavouriteInformation fi = (FavouriteInformation)guiObject.getGUIProperty("FavouriteInformation");
     if (fi == null) { // no object present
        return;
     } 
     JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(ISISUtility.getLocalString("FAVOURITES.RECONNECTATLOGON"));
     boolean isChecked = fi.isReconnectAtLogon();
     if (isChecked) {
        menuItem.setSelected(true);
     } else {
        menuItem.setSelected(false);
     }

     ReconnectAtLogonListener blisten = new ReconnectAtLogonListener(guiObject);
     menuItem.addItemListener(blisten);
     p1.add(menuItem);
  }
  
  /**
   * Rereads FavouriteInformation when the event fires instead of keeping a copy from menu build
   * time.
   */
  private class ReconnectAtLogonListener implements ItemListener {
    private GUIObject m_hostObj;

    public ReconnectAtLogonListener (GUIObject guiObject) {
     m_hostObj = guiObject ; //can be Host_Favourite Node
    }
  
    public void itemStateChanged(ItemEvent e) {
       FavouriteInformation fi = (FavouriteInformation)m_hostObj.getGUIProperty("FavouriteInformation"); 
       if (fi == null) { // no favourite information present
           return;
       }
       boolean setReconnect=false;
       // The selection state is written into FavouriteInformation, saved through the favourites
       // node, and then sent to the host node as the Reconnect_At_Logon property.
       if (e.getStateChange() == ItemEvent.SELECTED) {
           fi.setReconnectAtLogon(true);
           setReconnect=true;
       } else {
           fi.setReconnectAtLogon(false);
       }
       /* Record the change in the favourites */
       ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
       FavouritesNode favouritesNode = skin.getFavouritesNode();
       favouritesNode.addInFavouriteHistory(fi);

       try {
         Property p = new Property(1, 0L, "Reconnect_At_Logon", new Bool(setReconnect));
         ((CustomNode)m_hostObj).setProperty(p);
       } catch (XError error) {
         // A failed property update is reported through the error helper. The favourites record
         // written above is not rolled back.
         XErrorHelper.processXError(ISISUtility.getLocalString("RECONNECTION_PROPERTY_ERROR"), error);
       }
    }
  }

  /**
   * Updates the popup menu
   *
   * @param data	The IData object
   * @param menu	The menu to be updated
   */
  public void updatePopupMenu(IData data, JPopupMenu menu) {
    // On the favourites and history roots only the properties action is disabled. On the network
    // root the menu is filled by NetworkTreeNode, and no other items are added for any of the
    // three.
    if (data instanceof GUIObject) {
      updatePopupMenuForGUIObject((GUIObject)data, menu);
      return;
    }
    // check what was the Object Selected
    ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
    ISISNavigationalView navView = (ISISNavigationalView)skin.getNavigationalView();
    ISISTreeNode favNode = skin.getFavouritesNode();
    if ( favNode != null ) {
      if ( data.equals(favNode.getDataObject()) ) {
        PropertyAction.getPropertyAction().setEnabled(false);
        return;
      }
    } 
    if ( data.equals(navView.getHistoryRoot()) ) {
      PropertyAction.getPropertyAction().setEnabled(false);
      return;
    }
    if ( data.equals( navView.getNetworkRoot())) {
      NetworkTreeNode netNode = navView.getNetworkTreeNode();
      netNode.updatePopupMenu(menu);
      PropertyAction.getPropertyAction().setEnabled(false);
      return;
    }

    JMenuItem info = new JMenuItem(I18NUtility.getLocalString("EXTENSION.INFORMATION"));
    Environment.getParentFrame();
    
    // Only system groups outside a CustomDatabase get server actions. Refresh and rescan target
    // the parent server, add-to-favourites uses its server name, and an implicit disconnect is
    // added.
    if ( data.getType().equals("VRTS_SystemGroup") && ( !(data.getParentContainer() instanceof CustomDatabase) )) {
      // Add Refresh, rescan server actions to popup menu
      skin.m_refreshAction.setSelectedServer(data.getParentContainer());
      skin.m_rescanAction.setSelectedServer(data.getParentContainer());
      menu.add(skin.m_refreshAction);
      menu.add(skin.m_rescanAction);
      menu.addSeparator();

      if ( Environment.debug ) {
        menu.add(ISISExtensionActions.getNewNodeAction(data));
      }

      // Favourites: Add to favourite for parent Server Node
      if (skin.isFavouritesEnabled()) {
        menu.add(new AddToFavourites(data.getParentContainer().getServerName()));
      }
      menu.add(ISISExtensionActions.getImplicitDisconnect(data));
    } 
    // Requires all seven bits of 0x7f000000 plus bit 0x200000. For example, flags 0x7f200000
    // qualify but 0x7f000000 do not.
    if (  (data.getFlags() & 0x7f000000L) ==   0x7f000000L
          && (  (data.getFlags() & 0x200000L) == 0x200000L ) ) {
          menu.addSeparator();
          menu.add(ISISExtensionActions.getDeleteGroup(data));
    }

    // Debug builds also get the operation action and an information item bound to this data
    // object.
    if(Environment.getDebug()){

      menu.add(ISISExtensionActions.getOperationAction(data));
      info.addActionListener (new InfoListener(data));
      menu.add(info);
    }
    
  }

/**
 * Keeps the selected object so the dialog can be built on demand when the item is chosen.
 */
class InfoListener implements ActionListener
{
  IData object=null;
  public InfoListener(IData data){
    object=data;
  }
  public void actionPerformed(ActionEvent ae){
    
    ExtensionInfoDialog dialog= new ExtensionInfoDialog(
							(JFrame) Environment.getParentFrame(),
							I18NUtility.getLocalString("EXTENSION.INFORMATION") ,
							true, object);
    // The dialog is shown only when it reports that information is available; otherwise choosing
    // the item shows nothing.
    if(dialog.isInfoAvaialable())
      dialog.setVisible(true);
  
   }
 
  
}


}
