package vrts.ob.ci.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 * The class which periodically sends UDP ping requests to all the connected
 * servers and listens for their responses, keeping track of the time each
 * server last answered.
 */

public class UDPPing implements ITimer, Runnable
{
  /**
   * Same port number as broadcast discovery.
   */
  public static final int UDP_PING_PORT = 2148;
  
  // The default ping duration - 2 minutes.
  public static final int DEFAULT_PING_DURATION = 2 * 60 * 1000;
  
  // Some commands which we would send to the server
  private static final int HOST_PING_OPCODE = 0x02;
  
  // What is the maximum size a host may send on a UDP ping response.
  private static final int MAX_SIZE_DATA_TO_RECEIVE = 4; // an Uint32
  
  private DatagramSocket m_socket;
  private int m_port = UDP_PING_PORT;
  private Uint32 m_dataToSend = new Uint32(HOST_PING_OPCODE);
  private CITimer m_timer;
  private Thread m_receiveThread;
  
  /**
   * Default constructor
   */
  public UDPPing()
  {
    // The receiving thread creates m_socket, and doPing sends on it, so replies come back to the
    // port this thread listens on.
    m_receiveThread = new Thread(this);
    m_receiveThread.start();
    // Start the ping timer
    m_timer = new CITimer(DEFAULT_PING_DURATION, this);
    if(Debug.debug)
      Debug.write(this, "UDP Ping started...");
  }
  
  /**
   * Returns a new ping object which pings the servers at the
   * given interval.
   */
  public UDPPing(int pingDuration) 
  {
    m_receiveThread = new Thread(this);
    m_receiveThread.start();
    // Start the ping timer
    m_timer = new CITimer(pingDuration, this);
    if(Debug.debug)
      Debug.write(this, "UDP Ping started...");
  }
  
  /**
   * The run method from the receiving thread which listens 
   * to ping responses
   */
  public void run()
  {
    try
    {
      // Create a UDP socket
      m_socket = new DatagramSocket();
      
      // Ends only when receive throws, for example after shutdown closes the socket.
      while(true)
      {
        //We are expecting a 4-byte message with the server's keep-alive token
        DatagramPacket packet = new DatagramPacket(new byte[MAX_SIZE_DATA_TO_RECEIVE], MAX_SIZE_DATA_TO_RECEIVE);
        
        // Wait for a reply
        m_socket.receive(packet);
        
        if(Debug.debug)
          Debug.write(this, "Received a ping response from: " + packet.getAddress());
        
        Uint32 data = new Uint32(packet.getData());

        // Any failure while matching is swallowed so the listener keeps running for later replies.
        try
        {
          // A ping response received, check which server responded by its token.
          CIDatabaseManager databaseManager = (CIDatabaseManager) 
          DatabaseManager.getInstance();
          
          Vector databases = databaseManager.getDatabaseList();
          int size = databases.size();
          for(int i=0; i<size; i++) {
            Database database = (Database) databases.elementAt(i);
            Uint32 token = database.getConnectionObject().getServerCapabilities().getPingToken();
            // A zero token means the server takes no part in pinging. Only connected servers are
            // updated, the same filter doPing uses.
            if(token.longValue() != 0L && database.isConnectedToServer()) {
              if(Debug.debug) {
                Debug.write(this, "Updating keepalive info for host: " + database.getServerName());
                Debug.write(this, "Host ping token: " + token);
                Debug.write(this, "Server ping response: " + data);
              }
              // A reply is matched by token alone, not by its sender address, so any server
              // holding an equal token is marked alive.
              if(data.equals(token)) {
                if(Debug.debug)
                  Debug.write(this, "Alive!");
                // Stored the time of acknowledgement.
                database.setLastPingedTime(System.currentTimeMillis());
              }
            }
          }
        }
        catch(Throwable t)
        {
          if(Debug.debug)
          {
            Debug.write(this, "Error while processing ping response " + t);
            Debug.write(this, "Ignoring the response and going for next available.");
          }
        }
      }
    }
    catch (Exception e)
    {
      if(Debug.debug) {
        Debug.write(this, "Exception while receiving data" + e);
        Debug.write(this, e);
      }
    }
  }
  
  
  
  /**
   * Sends a UDP ping request to every connected server which has
   * a ping token.
   */
  
  private void doPing()
  {
    CIDatabaseManager databaseManager = (CIDatabaseManager) DatabaseManager.getInstance();
    Vector databases = databaseManager.getDatabaseList();
    int size = databases.size();
    // One exception ends the whole round. Servers later in the list are not pinged until the next
    // tick.
    try 
    {
      if(Debug.debug)
        Debug.write(this, "Sending UDP Ping requests to all connected servers.");
      for(int i=0; i<size; i++) 
      {
        Database database = (Database) databases.elementAt(i);
        
        // Skip servers without a ping token
        if(database.getConnectionObject().getServerCapabilities().getPingToken().longValue() == 0L)
          continue;

        if(!database.isConnectedToServer())
          continue;

        String serverName = database.getServerName();
        if(Debug.debug)
          Debug.write(this, "Pinging server: " + serverName);
        
        // Now create a ping request packet to send on this socket
        byte[] data = m_dataToSend.toByteArray();
        DatagramPacket packet = new DatagramPacket(
            data,
            data.length,
            InetAddress.getByName(serverName),
            m_port);
        
        // Send the ping
        m_socket.send(packet);

      }
    }
    catch(Exception e) {
      if(Debug.debug) 
      {
        Debug.write(this, "Exception while doing UDP ping" + e);
        Debug.write(this, e);
      }
    }
  }
  
  /**
   * Invoked by the timer, the ping is done.
   */
  public void notifyTimerTick()
  {
    if(Debug.debug)
      Debug.write(this, "Doing ping...");
    doPing();
  }
  
  //Stop the udp pinging.
  public void shutdown()
  {
    try{
      // The timer is stopped first so no more pings are sent. Closing the socket then unblocks the
      // pending receive in run.
      m_timer.kill();
      if(m_receiveThread != null)
      {
        m_receiveThread.interrupt();
        m_receiveThread = null;
      }
      if(m_socket != null)
        m_socket.close();
    }catch(Throwable e){}
  }

}
