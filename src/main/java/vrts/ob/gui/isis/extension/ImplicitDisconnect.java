/*
 * A Swing action asks the user to confirm, then disconnects the connection handler that matches
 * the selected server and removes it from the active-connection list it shares with the skin.
 * setCurrentServer must run first because it picks the candidate handler, and actionPerformed does
 * nothing while no candidate is set. When the last connection is removed, the skin's refresh,
 * rescan and disconnect actions are disabled.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.isis.ConnectionHistory;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.isis.RefreshAction;
import vrts.ob.gui.isis.RescanAction;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;

public class ImplicitDisconnect extends AbstractAction {
  private ConnectionHistory m_history;
  private Vector m_activeConnections;
  private DisconnectAction m_disconnectAction;
  private RefreshAction m_refreshAction;
  private RescanAction m_rescanAction;
  private IConnectionHandler m_candidate;
  
  public ImplicitDisconnect() {
    super(ISISUtility.getLocalString("ACTION.IMPLICITDISCONNECT"));
    putValue("SmallIcon", ImageLoader.getImageIcon(this.getClass(), "VIP_srv_disconnected_16.gif"));
  }
  
  /**
   * The vector and actions are the skin's own objects held by reference, so removing a handler
   * here also changes the skin's list.
   */
  public ImplicitDisconnect(ISISSkin skin) {
    this();
    this.m_history = skin.m_history;
    this.m_activeConnections = skin.m_activeConnections;
    this.m_disconnectAction = skin.m_disconnectAction;
    this.m_refreshAction = skin.m_refreshAction;
    this.m_rescanAction = skin.m_rescanAction;
  }
  
  /**
   * The candidate is the first handler whose container's first VRTS_SystemGroup object equals
   * server, and a handler whose lookup throws is logged and skipped. A null server clears the
   * candidate, but when no handler matches, the previous candidate is kept.
   */
  public void setCurrentServer(Object server) {
    if (server == null) {
      this.m_candidate = null;
      return;
    } 
    int size = this.m_activeConnections.size();
    for (int i = 0; i < size; i++) {
      IConnectionHandler handler = (IConnectionHandler)this.m_activeConnections.elementAt(i);
      IData systemGroup = null;
      try {
        systemGroup = (IData)handler.getContainer().getObjects("VRTS_SystemGroup").elementAt(0);
      } catch (Exception exception) {
        Debug.write(exception);
      } 
      if (systemGroup != null && systemGroup.equals(server)) {
        this.m_candidate = handler;
        break;
      } 
    } 
  }
  
  public void actionPerformed(ActionEvent event) {
    if (this.m_candidate == null)
      return; 
    // Only the text before the first "[" is kept and wrapped in quotes, so a handler shown as
    // "srv[x]" yields " ' srv'" in the warning message.
    String serverName = this.m_candidate.toString();
    int bracketIndex = serverName.indexOf("[");
    serverName = " ' " + serverName.substring(0, bracketIndex) + "'";
    Object[] formatArgs = { serverName };
    String message = MessageFormat.format(ISISUtility.getLocalString("WARNING.IMPLICITDISCONNECT"), formatArgs);
    int answer = 0;
    // A closed dialog (-1) falls through and does nothing.
    answer = JOptionPane.showConfirmDialog(Environment.getParentFrame(), message, ISISUtility.getLocalString("TITLE.DELETE_CATEGORY1"), JOptionPane.YES_NO_OPTION);
    switch (answer) {
      case JOptionPane.NO_OPTION:
        return;
      case JOptionPane.YES_OPTION:
        // The steps run in order: disconnect, read the initial data nodes, fire the disconnected
        // event with the handler's container, then drop the handler from the list. If disconnect
        // throws, none of the later steps run and the handler stays listed.
        try {
          this.m_candidate.disconnect();
          IData[] initialDataNodes = this.m_candidate.getInitialDataNodes();
          EventHelper.fireContainerDisconnected(this, this.m_candidate.getContainer(), initialDataNodes, this.m_candidate);
          this.m_activeConnections.removeElement(this.m_candidate);
          // Only an empty list disables the three skin actions, so they stay enabled while any
          // connection remains.
          if (this.m_activeConnections.size() == 0) {
            this.m_refreshAction.setEnabled(false);
            this.m_rescanAction.setEnabled(false);
            this.m_disconnectAction.setEnabled(false);
          } 
        } catch (XError xError) {
          String errorMessage = ISISUtility.getLocalString("ERRMSG.IMPLICITDISCONNECT1");
          XErrorHelper.processXError(errorMessage, xError);
        } catch (Exception exception) {
          if (Environment.debug)
            Debug.write("Error disconnecting"); 
          Debug.write(exception);
        } 
        break;
    } 
  }
}
