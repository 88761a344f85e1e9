package vrts.ob.ci.dom;

/** This class defines various constants that can be passed along inside the message
 */
public interface MessageConstants
{


    /**
     * Any fetch request
     */
    public final int FETCH_REQUEST = 5;


    /**
     * Any fetch response
     */
    public final int FETCH_RESPONSE = 6;


    /**
     * Any operation request
     */
    public final int OPERATION_REQUEST = 7;


    /**
     * Any operation response
     */
    public final int OPERATION_RESPONSE = 8;


    /**
     * Used to request the file to be downloaded from server
     */
    public final int DOWNLOAD_FILE_REQUEST = 9;


    /**
     * Rsponse for download file request
     */
    public final int DOWNLOAD_FILE_RESPONSE = 10;


    /**
     * Identifies any change notification of data or type request
     */
    public final int CHANGE_NOTIFICATION = 11;


    /**
     * Identifies add object types
     */
    public final int ADD_OBJECT_NOTIFICATION = 1;


    /**
     * Identifies change object request
     */
    public final int CHANGE_OBJECT_NOTIFICATION = 2;


    /**
     * Identifies database change notification
     */
    public final int DATABASE_CHANGE_NOTIFICATION = 3;


    /**
     * Identifies delete object change notification
     */
    public final int DELETE_OBJECT_NOTIFICATION = 4;


    /**
     * Identifies interface change notification
     */
    public final int INTERFACE_CHANGE_NOTIFICATION = 5;


    /**
     * Identifies relation change notification i.e when parent - child relationship is changed
     */
    public final int RELATION_CHANGE_NOTIFICATION = 6;


    /**
     * The flag change notification sent
     */
    public final int FLAG_CHANGE_NOTIFICATION = 7;


    /**
     * Add a new provider
     */
    public final int ADD_PROVIDER_NOTIFICATION = 8;


    /**
     * Change a providers properties
     */
    public final int CHANGE_PROVIDER_NOTIFICATION = 9;


    /**
     * Delete a provider
     */
    public final int DELETE_PROVIDER_NOTIFICATION = 10;


    /**
     * Identifies event notification i.e Events genrated by objects
     */
    public final int EVENT_NOTIFICATION = 12;
}
