package vrts.ob.ci.net;

/**
 * Credentials and extra connection settings handed to Connection.connect.
 */
public interface IAuthorisable {

    /**
     * Returns user name.
     *  
     */
    public String getUserName ();

    /**
     * Returns password.
     *  
     */
    public String getPasswd ();

    /**
     * Returns the specified value.
     *  
     */
    public Object getValue (String type);
}
