/*
 * Opens a plain TCP socket to the given host and port on a thread of its own, which starts as soon
 * as the object is constructed. When the attempt ends, whether it succeeds or fails, run calls
 * notify on this object, and a caller can then check isConnected and fetch the socket.
 */
package vrts.ob.ci.compat30.net;

import java.net.Socket;

class ConnectionThread extends Thread {

  private String m_serverName;
  private int m_serverPort;
  private Socket m_socket;
  private boolean m_isConnected;

  public ConnectionThread(String serverName, int serverPort) {
    super();
    m_serverName = serverName;
    m_serverPort = serverPort;
    m_isConnected = false;
    this.start();
  }
  
  public void run() {
    try {
      // Any failure is caught below, leaving the socket null and the flag false.
      m_socket = new Socket(m_serverName, m_serverPort);
      m_isConnected = true;
      synchronized(this) {
        this.notify();
      }
    } catch(Throwable t) {
      synchronized(this) {
        this.notify();
      }
    }
  }

  /**
   * True once a socket exists, whichever of the two fields is checked first.
   */
  public boolean isConnected() {
    if(m_socket != null)
      return true;

    return m_isConnected;
  }
  
  public Socket getSocket() {
    return m_socket;
  }
}
