package vrts.ob.gui.isis;

/**
 * What ISISConnectAction asks of a connection dialog: the plain dialog and the two DCOM dialogs.
 */
public interface IConnectionDialog
{
    public void setConnectAs(String serverName);

    public void setSelectedServer(String serverName);

    public void reset();

    public void setVisible(boolean visible);

    public boolean okPressed();

    public String getServerName();

    public int getPort();

    public String getUserName();

    public String getPassword();

    public boolean isDCOMAuthentication();

    public boolean shouldRememberPassword();
}
