/*
 * A Swing action with a localized name and icon opens a NewNodeDialog for the server last passed
 * to setCurrentServer. actionPerformed casts that server to IData and uses its parent container's
 * connection info for the server name, falling back to an empty string when there is no info. The
 * dialog receives both the server name and the server object as its default.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ImageLoader;

public class NewNodeAction extends AbstractAction {
  private Object m_currentServer;
  
  public NewNodeAction() {
    super(ISISUtility.getLocalString("ACTION.ADD_CATEGORY"));
    putValue("SmallIcon", ImageLoader.getImageIcon(this.getClass(), "VIP_creategroupnode_16.gif"));
  }
  
  /**
   * This must be called with an IData before the action runs, because actionPerformed casts and
   * dereferences the stored server.
   */
  void setCurrentServer(Object currentServer) {
    this.m_currentServer = currentServer;
  }
  
  public void actionPerformed(ActionEvent event) {
    String unusedName = "";
    IContainer parentContainer = ((IData)this.m_currentServer).getParentContainer();
    IConnectionInfo connectionInfo = ISISUtility.getConnectionData(parentContainer);
    String serverName = (connectionInfo == null) ? "" : connectionInfo.getServerName();
    NewNodeDialog dialog = new NewNodeDialog(serverName);
    dialog.setDefaultServer(this.m_currentServer);
    dialog.setVisible(true);
  }
}
