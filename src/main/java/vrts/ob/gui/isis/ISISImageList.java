/*
 * Holds the image resource file names used by the ISIS GUI for toolbar and tree icons, the splash
 * and about images, and connection progress images. Every value is a compile-time String constant,
 * so code that uses these names copies the value in at compile time. After a rename here, that
 * code must be recompiled to pick up the new name.
 */
package vrts.ob.gui.isis;

public class ISISImageList {
    public static final String SKIN_SPLASH_SCREEN_IMG = "VIP_isisobgui_splash_504_256.gif";
    public static final String CONNECT_ICON = "VIP_srv_connected_16.gif";
    /**
     * ISISDisconnectAction loads this same file name as a string literal rather than through this
     * constant, so changing this value leaves its icon as it was.
     */
    public static final String DISCONNECT_ICON = "VIP_srv_disconnected_16.gif";
    public static final String TREE_VIEW_ICON = "VIP_tree_view_16.gif";
    public static final String TREE_ROOT_ICON = "VIP_tree_root_16.gif";
    public static final String TABLE_VIEW_ICON = "VIP_table_view_16.gif";
    public static final String TASK_VIEW_ICON = "VIP_task_view_16.gif";
    public static final String ISIS_APP_ICON = "VIP_producticon_16.gif";
    public static final String CREATE_GROUP_ICON = "VIP_creategroupnode_16.gif";
    public static final String DELETE_GROUP_ICON = "VIP_deletegroupnode_16.gif";
    public static final String CLIENT_GROUP_ICON = "VIP_clientgroupnode_16.gif";
    public static final String ISIS_ABOUT_IMG = "VIP_aboutisis.gif";
    public static final String SIMPLE_PROPERTY_ICON = "";
    public static final String RECURSIVE_PROPERTY_ICON = "VIP_recursive_properties_16.gif";
    public static final String ARRAY_PROPERTY_ICON = "VIP_array_properties_16.gif";
    public static final String CONNECTED_HOST_ICON = "VIP_connectedhost_16.gif";
    public static final String HOST_ICON = "VIP_host_16.gif";
    /**
     * Despite the constant's name, this value points at the disconnected-host image file.
     */
    public static final String DISCOVERY_HOST_ICON = "VIP_disconnectedhost_16.gif";
    public static final String NET_NEIGHBOURHOOD_ICON = "VIP_network_neighborhood_16.gif";
    public static final String HISTORY_NODE_ICON = "VIP_history_16.gif";
    public static final String FOLDER_CLOSED_ICON = "VIP_folder-closed.gif";
    public static final String FOLDER_OPEN_ICON = "VIP_folder-opened.gif";
    public static final String REFRESH_ICON = "VIP_refresh_16.gif";
    public static final String RESCAN_ICON = "VIP_rescan_16.gif";
    public static final String ASCENDING_SORT_ICON = "VIP_ascend_16.gif";
    public static final String DESCENDING_SORT_ICON = "VIP_descend_16.gif";
    /**
     * Uses the same file as TREE_VIEW_ICON, so both show the same image.
     */
    public static final String BROWSE_ICON = "VIP_tree_view_16.gif";
    public static final String TRANSPARENT_ICON = "VIP_transparent_16.gif";
    public static final String CONSOLE_ICON = "VIP_consoleview_16.gif";
    public static final String CONNECTION_ANIMATION = "VIP_connection_animation.gif";
    public static final String CONNECTION_PROGRESS = "VIP_authentication_progress.gif";
    public static final String FAVOURITES = "VIP_myfavorites_16.gif";
    public static final String ADD_TO_FAVOURITES = "VIP_addtofavorite_16.gif";
    public static final String REMOVE_FROM_FAVOURITES = "VIP_removefromfavorite_16.gif";
}
