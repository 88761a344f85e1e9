/*
 * Supplies tree-node icons and display names for data objects. getName picks a label in a fixed
 * order: GUI objects go by their GUI_ID property. System groups go by whether they are the current
 * skin's favourites, history or network root, or else by their server name. Other objects go by
 * DisplayName. A single icon handler is created lazily and rebound to each object passed in.
 */
package vrts.ob.gui.isis.extension;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.PropertyUtility;

public class ISISExtensionCommon extends CommonAdapter {

    private ISISExtensionIcon m_icon;

    /**
     * Get the icon for the tree node.
     */
    public IIcon getIconHandler(IData obj) {
        
	// The handler is shared, so a handler returned earlier now points at the latest object.
	if (m_icon == null) {
            m_icon = new ISISExtensionIcon();
	}
        m_icon.setObject(obj);
        return m_icon;
    }

    public String getName(IData obj){
        if (obj instanceof GUIObject) {
            return getGUIName((GUIObject)obj);
        }
        // A system group whose parent container is a CustomDatabase matches none of these branches
        // and falls through to DisplayName.
        if (obj.isA("VRTS_SystemGroup")) {
            //Get current skin
            ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
            // Both casts require the current skin to be an ISISSkin with an ISISNavigationalView;
            // any other type throws ClassCastException.
            ISISNavigationalView navView = (ISISNavigationalView)skin.getNavigationalView();
            //Check for favourite object
            ISISTreeNode fav = skin.getFavouritesNode();
            if (fav != null && obj.equals(fav.getDataObject())) {
                return ISISUtility.getLocalString("FAVOURITES");
            } else if (obj.equals(navView.getHistoryRoot())) {
                String historyLabel = null;
                if (skin instanceof ISISSkin) {
                    historyLabel = skin.getHistoryLabel();
                }
                // A label from the skin wins, and null falls back to the localized default.
                if (historyLabel == null) {
                    historyLabel = ISISUtility.getLocalString("NODE.HISTORY");
                }
                return historyLabel;
            } else if (obj.equals(navView.getNetworkRoot())) {
                String networkLabel = null;
                if (skin instanceof ISISSkin) {
                    networkLabel = skin.getNetworkLabel();
                }
                if (networkLabel == null) {
                    networkLabel = ISISUtility.getLocalString("NODE.NETWORK");
                }
                return networkLabel;
            } else if (!(obj.getParentContainer() instanceof CustomDatabase)) {
		IConnectionInfo connectionData = ISISUtility.getConnectionData(obj.getParentContainer());
                // A system group without connection data gets a null name rather than its
                // DisplayName.
                if (connectionData == null) {
                        return null;
                }
                return connectionData.getServerName();
            }
        }
        Property p = obj.getProperty("DisplayName");
        if (p != null) {
            Object valObj = PropertyUtility.getPropertyValue(obj, p);
            // The value is used only when it is non-null and is not itself a Property.
            if (valObj != null && !(valObj instanceof Property)) {
                return (String)valObj;
            }
        }
        return null;
    }

    /**
     * Only the three fixed GUI_ID values map to labels; a null or any other id returns null. GUI
     * objects never reach the DisplayName fallback in getName.
     */
    private String getGUIName(GUIObject obj) {
        //check for predefined nodes with static GUI_ID
        String id = (String)obj.getGUIProperty("GUI_ID");
        String name = null;
        ISkin skin = Environment.getCurrentSkinObject();
        if (id == null) {
            return name;
        }
        //Favourites is defined by ISIS skin. Localize it.
        if (id.equals("Private_Root_FAVOURITES")) {
            return ISISUtility.getLocalString("FAVOURITES");
        } else if (id.equals("Private_Root_History")) {
            String historyLabel = null;
            // The instanceof check means a null skin or a non-ISIS skin simply leaves the label
            // null.
            if (skin instanceof ISISSkin) {
                historyLabel = ((ISISSkin)skin).getHistoryLabel();
            }
            if (historyLabel == null) {
                 historyLabel = ISISUtility.getLocalString("NODE.HISTORY");
            }
            return historyLabel;
        } else if (id.equals("Private_Root_Network")) {
            String networkLabel = null;
            if (skin instanceof ISISSkin) {
                networkLabel = ((ISISSkin)skin).getNetworkLabel();
            }
            if (networkLabel == null) {
                networkLabel = ISISUtility.getLocalString("NODE.NETWORK");
            }
            return networkLabel;
        }
        return name;
    }
}
