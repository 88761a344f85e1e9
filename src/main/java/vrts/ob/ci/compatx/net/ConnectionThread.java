package vrts.ob.ci.compatx.net;

import java.net.Socket;

/**
 * Opens a socket to the given host and port on its own thread, which the constructor starts. When
 * the attempt ends, whether it succeeded or failed, the thread calls notify on itself. Callers
 * check isConnected and then take the socket from getSocket.
 */
class ConnectionThread extends Thread {

    private String  m_serverName;
    private int     m_serverPort;
    private Socket  m_socket;
    private boolean m_isConnected;

    public ConnectionThread(String serverName, int port) {
        m_serverName = serverName;
        m_serverPort = port;
        m_isConnected = false;
        start();
    }

    public void run() {
        try {
            m_socket = new Socket(m_serverName,m_serverPort);
            m_isConnected = true;
            synchronized(this) {
               notify();
            }
        } catch (Throwable t) {
            synchronized(this) {
               notify();
            }
        }
    }

    /**
     * checks if connection is established or not
     *
     * @return either or not connection is established or not
     */
    public boolean isConnected() {
        // A non-null socket counts as connected even if the flag has not been set yet.
        if (m_socket != null) return true;
        return m_isConnected;
    }

    public Socket getSocket() {
        return m_socket;
    }
}
