package vrts.ob.ci.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 * The class which provides a method to send Broadcast requests on a UDP port
 * and detect the presence of the hosts that respond.
 */

public class UDPBroadcast implements ITimer {
  /**
   * UDP port the discovery request is sent to; replies are read on the local socket the request
   * was sent from.
   */
  public static final int UDP_BROADCAST_PORT = 2148;
  /**
   * In milliseconds, as setSoTimeout expects; also the lowest timeout the two-argument constructor
   * accepts.
   */
  public static final int RECEIVE_TIMEOUT = 10000; // 10 seconds
  
  // Some commands which we would send to the server
  private static final int HOST_DISCOVERY_OPCODE = 0x01;
  
  // What is the maximum size a host may send on a UDP broadcast request.
  private static final int MAX_SIZE_DATA_TO_RECEIVE = 3 * 1024;
  
  // Initial capacity of the vectors of hosts and received packets.
  private static final int MINIMUM_HOSTS = 10;
  
  private DatagramSocket m_socket;
  private int m_timeOut;
  private int m_port;
  private Uint32 m_dataToSend;
  private boolean m_timedOut;
  private Thread m_thread;
  
  /**
   * Default constructor
   */
  public UDPBroadcast() {
    this.m_timeOut = RECEIVE_TIMEOUT;
    this.m_port = UDP_BROADCAST_PORT;
    this.m_dataToSend = new Uint32(HOST_DISCOVERY_OPCODE);
    m_timedOut = false;
  }
  
  /**
   * Returns a new broadcast object to send on the given port with
   * the given timeout. A timeout below the default is raised to the
   * default, a port that is not positive is replaced by the default port.
   */
  public UDPBroadcast(int port, int timeOut) {
    this.m_port = port;
    this.m_timeOut = timeOut;
    m_timedOut = false;
    // Only this constructor enforces the minimum; setTimeOut stores its value unchanged.
    if(m_timeOut < RECEIVE_TIMEOUT)
      m_timeOut = RECEIVE_TIMEOUT;
    if(m_port <= 0)
      m_port = UDP_BROADCAST_PORT;
    this.m_dataToSend = new Uint32(HOST_DISCOVERY_OPCODE);
  }
  
  /**
   * Set the time for which we would like to collect all the
   * responses
   */
  public void setTimeOut(int timeOut) {
    this.m_timeOut = timeOut;
  }
  
  /**
   * Sends a UDP broadcast request and detects all the hosts that
   * respond in the time set by setTimeOut. 
   * 
   * @return a vector of hosts for which we received a response
   */
  public Vector sendBroadcastAndDetectHosts() {
    Vector hosts = new Vector(MINIMUM_HOSTS);
    Vector packets = new Vector(MINIMUM_HOSTS);
    m_timedOut = false;
    // Kept so shutdown can interrupt the caller; closing m_socket from shutdown also makes a
    // blocked receive throw and ends the loop.
    m_thread = Thread.currentThread();
    try 
    {
      // Create a UDP socket
      m_socket = new DatagramSocket();
      
      // Now create a broadcast request packet to send on this socket
      byte[] data = m_dataToSend.toByteArray();
      DatagramPacket requestPacket = new DatagramPacket(
          data,
          data.length,
          InetAddress.getByName(System.getProperty("vrts.discovery.address", "255.255.255.255")),
          m_port);
      
      // Send the request
      m_socket.send(requestPacket);
      
      int waitForTime = m_timeOut;
      long lastCheck;
      DatagramPacket receivePacket;

      // The normal way out is a receive timeout, which arrives as an IOException subclass, so the
      // socket is then closed after the catches rather than below the loop.
      while(true)
      {
        // Create a new broadcast packet object and store the request
        receivePacket = new DatagramPacket(new byte[MAX_SIZE_DATA_TO_RECEIVE],
            MAX_SIZE_DATA_TO_RECEIVE);
        
        // The remaining time stays above zero, because the loop breaks before it could reach zero;
        // setSoTimeout would read 0 as no limit. With 10000 ms and a reply after 3000 ms, the next
        // wait is 7000 ms.
        m_socket.setSoTimeout(waitForTime);
        lastCheck = System.currentTimeMillis();
        m_socket.receive(receivePacket);
        long current = System.currentTimeMillis();
        // The packet is stored before the elapsed check, so a reply that arrives just as time runs
        // out is still counted. Parsing waits until listening is over.
        packets.add(receivePacket);
        if((current - lastCheck) >= waitForTime)
          break;
        waitForTime -= (current - lastCheck);
        lastCheck = current;
      }
      m_socket.close();
      m_socket = null;
    } 
    catch(UnknownHostException e)
    {
      if(Debug.debug) {
        Debug.write(this, "Unknown host excpetion while doing udp host discovery" + e);
        Debug.write(this, e);
      }
      
    }
    catch (SocketException e) 
    {
      if(Debug.debug) {
        Debug.write(this, "Socket excpetion while doing udp host discovery" + e);
        Debug.write(this, e);
      }
    } 
    catch (IOException e) 
    {
      if(Debug.debug) {
        Debug.write(this, "IO excpetion while doing udp host discovery" + e);
        Debug.write(this, e);
      }
    }
    catch(Exception e) {
      if(Debug.debug) {
        Debug.write(this, "Exception while doing udp host discovery" + e);
        Debug.write(this, e);
      }
    }
    // Covers every exit through the catches, including the usual timeout.
    if(m_socket != null)
      m_socket.close();
    // Cleared so a later shutdown does not interrupt this thread once discovery has returned.
    m_thread = null;
    int size = packets.size();
    for(int i=0; i<size; i++) {
      DatagramPacket aPacket = (DatagramPacket) packets.elementAt(i);
      try {
        byte[] inData = aPacket.getData();
        ByteArrayInputStream bais = new ByteArrayInputStream(inData);
        DOMInputStream dis = DOMStreamFactory.getDefaultDOMInputStream(bais);
        PropertySet ps = new PropertySet();
        ps.fromInputStream(dis);
        if(Debug.debug)
          Debug.write(this, "Broadcast response is received from: " + aPacket.getAddress());
        Host aHost = new Host();
        aHost.unmarshall(ps);
        // Relies on Host.equals, so a host that answers twice is listed once.
        if(!hosts.contains(aHost))
          hosts.addElement(aHost);
        if(Debug.debug)
          Debug.write(this, "Host object un-marshalled.");
      }
      catch(Error e) {
        if(Debug.debug) {
          Debug.write(this, "Error while un-marshalling propset for host " + e);
          Debug.write(this, "Server: " + aPacket.getAddress() + 
              " sent wrong data as a broadcast request.");
          Debug.write(this, "Ignoring the response and going for next available.");
          Debug.write(this, e);
        }
      }
      catch(Exception e) {
        if(Debug.debug) {
          Debug.write(this, "Excpetion while un-marshalling propset for host " + e);
          Debug.write(this, "Server: " + aPacket.getAddress() + 
              " sent wrong data as a broadcast request.");
          Debug.write(this, "Ignoring the response and going for next available.");
          Debug.write(this, e);
        }
      }
    }
    
    return hosts;
  }
  
  /**
   * Timer ticks are ignored.
   */
  public void notifyTimerTick() 
  {
  }
  
  //stop the udp discovery.
  public void shutdown()
  {
    if(m_thread != null)
    {
      m_thread.interrupt();
      m_thread = null;
    }
    if(m_socket != null)
      m_socket.close();
  }

}
