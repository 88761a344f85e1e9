/*
 * Opens a TCP socket to the given host and port on its own thread, which starts from the
 * constructor. It is built the same way as ConnectionThread, using a plain java.net.Socket. When
 * the attempt finishes, whether it succeeds or fails, run calls notify on this object so a waiting
 * caller can check isConnected.
 */
package vrts.ob.ci.compat30.net;

import java.net.Socket;

class SecureConnectionThread extends Thread {

  private String m_serverName;
  private int m_serverPort;
  private Socket m_socket;
  private boolean m_isConnected;

  public SecureConnectionThread(String serverName, int serverPort) {
    super();
    m_serverName = serverName;
    m_serverPort = serverPort;
    m_isConnected = false;
    this.start();
  }
  
  public void run() {
    try {
      // If the socket cannot be created, the exception is swallowed and m_socket stays null.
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
   * True whenever a socket has been created, as is m_isConnected in that case.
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
