package vrts.ob.ci.compat30.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;

import vrts.ob.ci.compat30.dom.Capabilities30;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesRequest;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesResponse;
import vrts.ob.ci.compat30.dom.FiberPacketData;
import vrts.ob.ci.compat30.dom.LogOnRequest;
import vrts.ob.ci.compat30.dom.LogOnResponse;
import vrts.ob.ci.compat30.dom.RandomDataRequest;
import vrts.ob.ci.compat30.dom.RandomDataResponse;
import vrts.ob.ci.compat30.dom.SecureLogonRequest;
import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.RequestContext;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;

/**
 * A client connection that exchanges capabilities, may switch to TLS, logs on and then carries
 * synchronous requests and asynchronous server messages over one socket. A single recv thread
 * reads every packet and hands each reply to the sendRecv caller waiting on the matching
 * RequestContext, keyed by message id. All writes go through the synchronized send. m_waitObject
 * and m_waitState pause the recv thread while the socket is being switched.
 */
public class UCLSecureSocketConnection
        extends Connection
        implements Runnable, HandshakeCompletedListener {

    /**
     * To make this connection handle only the sending of data.
     */
    public static final int PACKET_SEND = 3;
    /**
     * To make this connection handle the sending and receiving of
     * data.
     */
    public static final int PACKET_SENDRECV = 2;
    /**
     * To make this connection handle only the receiving of data.
     */
    public static final int PACKET_RECV = 1;
    /**
     * The default time out <code>30000</code> milli second(s).
     */
    public static final long DEFAULT_TIME_OUT = 30000;
    /**
     * The default connect time out <code>4000</code> milli second(s).
     */
    public static final long DEFAULT_CONNECT_TIME_OUT = 4000;
    /**
     * The maximum allowable time out period
     * <code>600000</code> ms ie.10mins.
     */
    public static final long MAX_TIMEOUT = 600000;
    /**
     * The default retry count <code>1</code>.
     */
    public static final int DEFAULT_RETTRY_COUNT = 1;
    /**
     * The maximum allowable retry count <code>3</code>
     * times.
     */
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * The initial number of request contexts supported.
     */
    public static final int DEFAULT_CONTEXTS_NUM = 10;
    /**
     * Secure socket factory object to get the secure socket
     * object.
     */
    private static javax.net.ssl.SSLSocketFactory
            SECURE_SOCKET_FACTORY;
    /**
     * <code>true</code>, If the connection is connected.
     * <code>false</code>, If the connection is not connected.
     */
    private boolean m_isConnected;
    /**
     * The authorisation info object.
     */
    private IAuthorisable m_authInfo;
    /**
     * The time out for the sendrecv request.
     */
    private long m_timeout = DEFAULT_TIME_OUT;
    /**
     * The number of times to retry the request if time out occurs.
     */
    private int m_retryCount = DEFAULT_RETTRY_COUNT;
    /**
     * The associated socket object that can be secure as well.
     */
    private Socket m_socket;
    /**
     * The unsecure socket object.
     */
    private Socket m_unsecureSocket;
    /**
     * The secure socket object.
     */
    private Socket m_secureSocket;
    /**
     * The input stream associated with the socket.
     */
    private InputStream m_inputStream;
    /**
     * The DOM input stream associated with the
     * input stream.
     */
    private vrts.ob.ci.io.DOMInputStream m_domInputStream;
    /**
     * Version of the server to which this client object is
     * connected.
     */
    private String m_serverVersion;
    /**
     * UCL Version.
     */
    private String m_uclVersion;
    /**
     * Reference to the receving thread
     */
    private Thread m_recevThread;
    /**
     * Lookup table that identifies the synch request using the messageid
     * and request context associated with it.
     */
    private Hashtable m_requestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
    /**
     * Lookup table that identifies the synch request that are timed out
     * using the messageid
     * and request context associated with it.
     */
    private Hashtable m_timeoutRequestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
    /**
     * Log On request context object.
     */
    private RequestContext m_logOnRequestContext;
    /**
     * Exchange capabilities request context object.
     */
    private RequestContext m_exchangeCapabilitiesContext;
    /**
     * The number that increments for each request. This will be
     * used as message id for the request.
     */
    private int m_sequenceNumber = 0;
    /**
     * <code>true</code>, If the connection is disconnected forcefully.
     * <code>false</code>, If the connection is not disconnected forcefully.
     */
    private boolean m_forcefullyDisconnected = false;
    /**
     * Object which will used in optimistic wait.
     */
    private Object m_waitObject;
    /**
     * Flag which will let you know whether the recv thread is waiting
     * for any response from the client.
     * <code>true</code>, If receving thread is waiting for response.
     * <code>false</code>, If receiving thread is not waiting for
     * any response.
     */
    private boolean m_waitState;
    /**
     * Flag which will decide whether this UCLSecureSocketConnection object
     * can be consdered valid or not.
     * <code>true</code>, If this object is initialized properly.
     * <code>false</code>, If sockets could not be initialized properly.
     */
    private boolean m_sslInitialized;
    /**
     * Use SSL for communication with server
     */
    private boolean m_useSSL = true;

    /**
     * Get the message id. It is generally a sequence number.
     *
     * @return The message id. Always returns the next message id
     * assigned to the data packet.
     */
    private synchronized int getMessageId() {
        // Ids run from 1 to Integer.MAX_VALUE and then wrap: after 2147483647 the next id is 1, so
        // 0 and negative ids are never handed out. The method is synchronized because sendRecv and
        // the public send both draw ids, possibly on different threads.
        if (m_sequenceNumber == Integer.MAX_VALUE)
            m_sequenceNumber = 0;
        return ++m_sequenceNumber;
    }

    /**
     * Get a new {@linkplain PacketData packet data} object.
     *
     * @return New packet data object. Returns <code>null</code>
     * if packet data object is not created or not regietered
     * with the DOM.
     */
    private PacketData getPacketData() {
        // Returns null when nothing is registered for type 1000. The caller in recvDataForISIS3
        // then fails with NullPointerException, which its catch turns into an IOException that
        // ends the recv loop.
        return (PacketData)
                vrts.ob.ci.dom.DOMObjectFactory.getDOMObjectForType
                        (1000);
    }

    /**
     * Get a new {@linkplain PacketData packet data} object.
     *
     * @param dataType The type of data that will be contained in this
     * packet data object.
     * @param serverIdentifier The ISIS Server identifier.
     * @return New packet data object. Returns <code>null</code>
     * if packet data object is not created or not registered
     * with the DOM.
     */
    private PacketData getPacketData(int dataType, String serverIdentifier) {
        PacketData packetData = (PacketData)
                vrts.ob.ci.dom.DOMObjectFactory.getDOMObjectForType
                        (1000);
        // A null packet is returned as is. exchangeCapabilities and logOn dereference the result,
        // so a null there ends in their generic catch and they return false.
        if (packetData != null) {
            packetData.setDataType(dataType);
            packetData.setServerIdentifier(serverIdentifier);
        }
        return packetData;
    }

    /**
     * Do exchange capabilities handshake with the server.
     * If the server is not comfortable with this client,
     * the connection will be closed.
     *
     * @param capabilities The client capabilities object.
     * @return <code>true</code> If the exchange capabilities
     * between the server and this client is successful.
     * <code>false</code> If the exchange capabilities
     * between the server and this client is not successful.
     * @exception XError If the request times out or the connection breaks.
     */
    private boolean exchangeCapabilities(Capabilities30 capabilities)
            throws XError {
        // Returns false for a null reply, missing capabilities or any non-network error, and
        // connect turns that into CIERROR_EXCHANGE_FAILED. Timeout and connection break are
        // rethrown so connect can attach alternative connection types.
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write
                    (this, "Exchanging the capabilities with ISIS 3.0 server");
        ExchangeCapabilitiesRequest ecr = new ExchangeCapabilitiesRequest(capabilities);
        // The request is stored in the context before sending because sendRecv checks its type to
        // choose the timed wait and to allow retries.
        m_exchangeCapabilitiesContext.setRequest(ecr);
        PacketData requestPacket = getPacketData
                (ecr.getMessageType(), getConnectionId());
        requestPacket.setData(ecr);
        requestPacket.setRequestContext(m_exchangeCapabilitiesContext);
        try {
            ExchangeCapabilitiesResponse ecResponse = (ExchangeCapabilitiesResponse)
                    sendRecv(requestPacket);
            if (ecResponse == null) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Exchanging capabilities response is null.");
                return false;
            }
            ecResponse.setClientCapabilities(capabilities);
            Capabilities reply = ecResponse.getCapabilities();
            if (reply == null) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "No capabilities received.");
                return false;
            }
            // Server capabilities are stored first; logOn and connect read them back through
            // getServerCapabilities.
            setServerCapabilities(reply);
            //Register the default ISIS 3.0 I/O streams.
            vrts.ob.ci.io.DOMStreamFactory.setDefaultDOMInputStreamType
                    (1050);
            // These are static defaults of DOMStreamFactory. Every stream the factory creates
            // afterwards uses these types, including those in send, run and the TLS branch below.
            // They are set before that branch builds its input stream.
            vrts.ob.ci.io.DOMStreamFactory.setDefaultDOMOutputStreamType
                    (1051);
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "ISIS 3.0 i/o streams registered as default.");
            //Now we know what the capabilities of the remote part.
            //We know the capabilities, dont ask about those anymore.
            //Decide on the secure communication that is to be used.
            //Install the secure communication.
            //0x20000: SSL encryption for communication.
            if ((reply.getSecurityLevel() & 0x20000L)
                    == 0x20000L) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Now securing the channel.");
                m_unsecureSocket = m_socket;
                // The TLS socket is layered over the already connected plain socket with autoClose
                // false, so closing the TLS socket does not close the plain one. The plain socket
                // is kept in m_unsecureSocket because connect may switch back to it after log on.
                SSLSocket secSocket = (SSLSocket) SECURE_SOCKET_FACTORY.createSocket
                        (m_socket, m_socket.getInetAddress().getHostName(),
                                m_socket.getPort(), false);
                javax.net.ssl.SSLParameters sslParams = secSocket.getSSLParameters();
                // With "HTTPS" as the endpoint identification algorithm, JSSE checks the server
                // certificate against the host name passed to createSocket, here the host name of
                // the socket's address.
                sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                secSocket.setSSLParameters(sslParams);
                m_socket = secSocket;
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Reassigning the input stream to secure input stream");
                // The input streams are swapped before the handshake starts. When the recv thread
                // is released from its wait, it reads from the TLS stream rather than the plain
                // one.
                m_inputStream = secSocket.getInputStream();
                m_domInputStream = vrts.ob.ci.io.DOMStreamFactory.getDefaultDOMInputStream
                        (m_inputStream);
                // The listener is added before startHandshake so the completion event cannot be
                // missed; handshakeCompleted is what releases the recv thread.
                secSocket.addHandshakeCompletedListener(this);
                // startHandshake runs on this thread and throws if the handshake fails. That
                // exception lands in the generic catch below, and the exchange returns false.
                secSocket.startHandshake();
            } else {
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "Secure sockets not supported by server.");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Using older mechanism for logon and communication.");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Also waking up waiting recv thread.");
                }
                //Wake up all the jammed recv threads.
                synchronized (m_waitObject) {
                    // No handshake follows when the server's security level lacks the 0x20000 bit,
                    // so the recv thread is released here instead of by handshakeCompleted.
                    m_waitState = false;
                    m_waitObject.notifyAll();
                }
                // From here on, logOn uses the random data path and recvDataForISIS3 no longer
                // raises the wait state. m_useSSL is set to true only by its initializer.
                m_useSSL = false;
            }
            return true;
        } catch (vrts.ob.ci.utils.XError xe) {
            // Only timeout and connection break escape. Any other XError from sendRecv, such as an
            // error code from the server, makes the exchange return false.
            if (xe.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER) {
                //We need to send this time out exception to
                //the connection breaker. It has to retry the
                //connect later.
                throw xe;
            } else if (xe.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                //We need to send this connection break exception to
                //the connection breaker. It has to break this socket and
                //try DCOM connection.
                throw xe;
            }
            return false;
        } catch (Exception exception) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write
                        (this, "Exchange capabilities request failed.");
                vrts.ob.ci.utils.Debug.write
                        (this, exception);
            }
            return false;
        }
    }

    /**
     * Log on to the server...Use the authorisation info
     * given by the client.
     *
     * @return <code>true</code> If the log on successful.
     * <code>false</code> If the log on fails. Log on may fail
     * because of worng credentials, negotiation mechanism failure or any
     * other reason.
     */
    private boolean logOn() throws XError {
        // Sends a SecureLogonRequest over the TLS channel. When m_useSSL is false, it instead
        // sends a RandomDataRequest and then a LogOnRequest built with a DES encryptor and the
        // random data. A false result or any non-network error leads connect to
        // CIERROR_LOGON_FAILED.
        PacketData logOnRequestPacketData = null;
        try {
            // The server capabilities must be a Capabilities30; anything else throws
            // ClassCastException, which is caught below as a failed log on.
            Capabilities30 serverCaps = (Capabilities30)
                    getServerCapabilities();
            long authTypeTmp = serverCaps.getAuthorizationType();
            // The cast keeps only the low 32 bits of the long authorization type.
            int authType = (int) authTypeTmp;
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Authentication given by server: " + authType);
            if (!m_useSSL) {
                //We are here means secure sockets are not possible.
                //Use older mechanism for logon and communication.
                //Make a logon request ...First gather a random data buffer
                RandomDataRequest rdr = new RandomDataRequest();
                // Both requests share m_logOnRequestContext. sendRecv blocks until the random data
                // reply arrives, so the context is free again before the log on request reuses it.
                m_logOnRequestContext.setRequest(rdr);
                PacketData randomDataPacketData = getPacketData
                        (rdr.getMessageType(), getConnectionId());
                randomDataPacketData.setData(rdr);
                randomDataPacketData.setRequestContext(m_logOnRequestContext);
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Asking for random data from ISIS 3.0 server");
                RandomDataResponse rdResponse =
                        (RandomDataResponse) sendRecv(randomDataPacketData);
                if (rdResponse == null) {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write
                                (this, "Random data response received is null");
                    return false;
                }
                //Random data buffer received, create DESEncryptor and do out job.
                byte randomData[] = rdResponse.getData();
                //Create a DES Encryptor and do encryption of random buffer
                vrts.ob.ci.lang.dom.Uint32 tmpIndex = (vrts.ob.ci.lang.dom.Uint32)
                        serverCaps.getData().getProperty
                                ("EncryptionKeyIndex")
                                .getValue();
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Key index that will be used for encryption: " +
                                    tmpIndex.intValue());
                // The key is chosen by the EncryptionKeyIndex the server sent back, read as a
                // Uint32.
                vrts.ob.ci.utils.encryption.des.DESKey key =
                        new vrts.ob.ci.utils.encryption.des.DESKey
                                (tmpIndex.intValue());
                DESEncryptor enc = null;
                //Encryption type 1 is DES, 2 is triple DES.
                if (serverCaps.getEncryptionType() == 1L) {
                    enc = new vrts.ob.ci.utils.encryption.DESEncryptor(DESEncryptor.ECB_MODE, key);
                } else if (serverCaps.getEncryptionType() == 2L) {
                    enc = new vrts.ob.ci.utils.encryption.DESEncryptor(DESEncryptor.CBC_MODE, key);
                } else {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write
                                (this, "Unsupported encryption mechanism.");
                    // An encryption type other than 1 or 2 ends the log on without sending
                    // anything more.
                    return false;
                }
                LogOnRequest logOnReq = new LogOnRequest
                        (m_authInfo, enc, randomData,
                                authType, getServerName());
                m_logOnRequestContext.setRequest(logOnReq);
                logOnRequestPacketData = getPacketData
                        (logOnReq.getMessageType(), getConnectionId());
                logOnRequestPacketData.setData(logOnReq);
                logOnRequestPacketData.setRequestContext(m_logOnRequestContext);
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Using normal logon request.");
            } else {
                //Secure socket channel created earlier.
                //Now create a secure logon request.
                SecureLogonRequest secureLogonRequest = new SecureLogonRequest
                        (m_authInfo, authType, getServerName());
                m_logOnRequestContext.setRequest(secureLogonRequest);
                logOnRequestPacketData = getPacketData
                        (secureLogonRequest.getMessageType(), getConnectionId());
                logOnRequestPacketData.setData(secureLogonRequest);
                logOnRequestPacketData.setRequestContext(m_logOnRequestContext);
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Logging on ISIS 3.0 server");
            LogOnResponse response =
                    (LogOnResponse) sendRecv(logOnRequestPacketData);
            if (response == null) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Log On response received is null");
                return false;
            }
            // The server version from the response replaces the "ISIS3.0" set by the constructor,
            // even when the result is false.
            m_serverVersion = response.getServerVersion();
            return response.getResult();
        } catch (XError xe) {
            //Time out and connection break are passed on.
            if (xe.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER)
                throw xe;
            else if (xe.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN)
                throw xe;
            // As in exchangeCapabilities, only timeout and connection break are rethrown.
            return false;
        } catch (Exception exception) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write
                        (this, "Exception while Log On.");
                vrts.ob.ci.utils.Debug.write
                        (this, exception);
            }
            return false;
        }
    }

    /**
     * Notify to all the synchronous send and receive requestors with
     * corresponding error codes through the message id. Not only
     * to a specific message but to all the synchronous sendrecv
     * requestors.
     *
     * @param connectionBroken If <code>true</code> indicates that
     * there is a problem with connection and the connection break error
     * is given. If <code>false</code> indicates that
     * there is no problem with connection and a general error
     * is given.
     */
    private void notifyToAllSynchRequestors(boolean connectionBroken) {
        // Entries are only notified, not removed; each woken sendRecv removes its own entry. This
        // also runs on the recv thread when the stream fails.
        Enumeration enumer = m_requestContextList.keys();
        while (enumer.hasMoreElements()) {
            String temp = (String) enumer.nextElement();
            RequestContext requestContext = (RequestContext)
                    m_requestContextList.get(temp);
            // Each context is locked before it is changed, so the waiting sendRecv sees the null
            // response and the error code together.
            synchronized (requestContext) {
                requestContext.setResponse(null);
                //If this is broken then notify the to all synchronous requestors
                //about the connection break.
                //If not, notify to all synchronous requestors about a general error.
                if (connectionBroken)
                    requestContext.setErrorCode
                            (XError.CIERROR_CONNECTION_BROKEN);
                else
                    requestContext.setErrorCode
                            (XError.CIERROR_UNKNOWN);
                requestContext.notify();
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Notified to the synch requestor of message id: " + temp +
                                    " with error code: " + requestContext.getErrorCode());
            }
        }
        if (connectionBroken) {
            try {
                // When the recv thread itself gets here, releaseConnectionResources interrupts
                // that thread and closes the socket it was reading. The caller then ends the loop
                // by rethrowing.
                releaseConnectionResources();
                // A disconnect() call sets m_forcefullyDisconnected, which keeps this break report
                // from the listener.
                if ((getConnectionListener() != null) &&
                        (!m_forcefullyDisconnected)) {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this,
                                "Before calling onConnectionBreak for DatabaseManager.");
                    //Inform the connection listener about the connection break,if any.
                    getConnectionListener().onConnectionBreak(getServerName(), this);
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this,
                                "After calling onConnectionBreak for DatabaseManager.");
                }
            } catch (Exception e) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, e);
                //Marking the socket as invalid so that further
                //send operations fail.
                m_isConnected = false;
                // If the release or the listener throws, the connection is still marked closed and
                // m_socket is cleared, so a later send fails with CIERROR_CONNECTION_BROKEN.
                m_socket = null;
            }
        }
    }

    /**
     * Notify to the synchronous send and receive requestor
     * with corresponding error code through the message id.
     *
     * @param messageid The message id of thr request.
     * @param packetData The packet data object to be passed to synchronous request for
     * connection break problem. If this is <code>null</code> will be ignored.
     * @param errorCode The error code of the networking or connection
     * problem. Only one problem at a time...
     * @return <code>true</code>, If synchronous sendrecv requestor is notified successfully.
     * <code>false</code>, If synchronous sendrecv requestor is not notified.
     */
    private boolean notifyToSynchReqeustor(String messageid,
                                           PacketData packetData, int errorCode) {
        // Returns false for a null id or packet and for an id in neither table; recvDataForISIS3
        // then handles the packet as asynchronous.
        if ((messageid == null) ||
                (packetData == null))
            return false;
        //If this request was or was not timed out, get the request context
        //found corresponding to this message packet.
        //If found out, notify the packet data to this context object.
        RequestContext requestContext = (RequestContext)
                m_requestContextList.get(messageid);
        if (requestContext != null) {
            synchronized (requestContext) {
                //A fiber request gets the PacketData itself, others get only its data.
                if (requestContext.isFiberRequest()) {
                    // A fiber request receives the whole PacketData, which sendRecv unmarshals on
                    // the caller's thread. Any other request receives only the data object.
                    requestContext.setResponse(packetData);
                    requestContext.setErrorCode(errorCode);
                } else {
                    requestContext.setResponse(packetData.getData());
                    requestContext.setErrorCode(errorCode);
                }
                requestContext.notify();
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Notified to the synchronous requestor:" + messageid +
                                    " Error code: " + requestContext.getErrorCode());
            }
            // The entry is left in the table; sendRecv removes it after it wakes.
            return true;
        }
        //Check whether this request was timed out.
        requestContext = (RequestContext)
                m_timeoutRequestContextList.get(messageid);
        // Returning true for a timed-out id makes the late reply count as handled, so it is
        // dropped.
        if (requestContext != null) {
            //This request was timed out and now this packet can be
            //considered as copy of those.
            //No need to check the message type.
            //Ignore this packet because this may be a response for 'retry' request.
            return true;
        }
        return false;
    }

    /**
     * Release all the connection resources.
     */
    private synchronized void releaseConnectionResources()
            throws Exception {
        // The recv thread is interrupted before the sockets close. If it is parked on
        // m_waitObject, its wait ends with InterruptedException; a blocked socket read ends when
        // the socket is closed below.
        if (m_recevThread != null) {
            m_recevThread.interrupt();
            m_recevThread = null;
        }
        if (m_socket != null) {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Closing socket.");
            if (m_socket != null) {
                m_socket.close();
                m_socket = null;
            }
            if (m_secureSocket != null) {
                m_secureSocket.close();
                m_secureSocket = null;
            }
            if (m_unsecureSocket != null) {
                m_unsecureSocket.close();
                m_unsecureSocket = null;
            }
        }
        //Set all the connection status to false.
        m_isConnected = false;
        // While the connection complete flag is false, recvDataForISIS3 drops every asynchronous
        // packet.
        setConnectionCompleteFlag(false);
    }

    /**
     * Get all the connection resources. Mainly the socket
     * and the recv thread.
     */
    private synchronized void getConnectionResources()
            throws Exception {
        // Cleared first so that a failed attempt leaves no socket from an earlier connect in
        // m_socket.
        m_socket = null;
        //Connect to the server.
        SecureConnectionThread ct = new SecureConnectionThread(getServerName(), getConnectionPort());
        synchronized (ct) {
            try {
                // The wait ends after DEFAULT_CONNECT_TIME_OUT (4000 ms), or earlier if ct is
                // notified; an interrupt counts the same as a timeout. The outcome is judged only
                // by ct.isConnected() and ct.getSocket() below.
                ct.wait(DEFAULT_CONNECT_TIME_OUT);
            } catch (InterruptedException ie) {
                //If the connection is not done in the time period
                //then this will come out of this wait.
                //No need to worry about this...
            }
        }
        if (!ct.isConnected()) {
            //If there is a time out, then the connection thread
            //should terminate immediately.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Connection thread is not returned.Termintating the conncection thread.");
            ct.interrupt();
            // connect maps this SocketException to CIERROR_CONNECTION_FAILED and adds the DCOM
            // alternative on Windows.
            throw new SocketException("Connection is timed out/failed.");
        }
        m_socket = ct.getSocket();
        if (m_socket == null) {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Connection is failed.");
            throw new SocketException("Connection is failed.");
        }
        if (vrts.ob.ci.utils.Debug.debug) {
            vrts.ob.ci.utils.Debug.write(this, "Connected to the server.");
            vrts.ob.ci.utils.Debug.write(this, "Starting recv thread.");
        }
        //Now the socket is available, so start a recv thread.
        //Not the recv thread of this, but a new re-usable thread
        //that run the run method to recv data from remote connection.
        //This thread will be terminated when we break this connection,
        //connection broke or for any instance of inconsistent state
        //between remote and local.
        m_recevThread = new Thread(this);
        // The recv thread starts before any request is sent, so it is already reading when the
        // exchange capabilities reply arrives. It takes its streams from m_socket as it is when
        // the thread begins running.
        m_recevThread.start();
    }

    /**
     * Get the connection port number from the UCL.
     *
     * @return The port to which the socket has to be opened.
     */
    private int getConnectionPort() {
        // PORT must be an Integer in the auth info. A missing value throws NullPointerException
        // and another type throws ClassCastException. Both reach connect's generic catch and
        // become CIERROR_CONNECTION_FAILED with no alternative list.
        return ((Integer) m_authInfo.getValue("PORT")).intValue();
    }

    /**
     * @param listener The connection listener object, may be <code>null</code>.
     *                 If <code>null</code> is passed, connection event notification will be
     *                 ignored and no error will be thrown when this event occures.
     * @param serverName The server to which the connection has to be created, may be <code>null</code>.
     */
    public UCLSecureSocketConnection(IConnectionListener listener, String serverName)
            throws Exception {
        super(listener, serverName);
        m_serverVersion = "ISIS3.0";
        m_logOnRequestContext = new RequestContext();
        m_exchangeCapabilitiesContext = new RequestContext();
        // This stays true unless building the shared SSL factory fails below; connect checks it
        // first.
        m_sslInitialized = true;
        //The secure socket factory is shared and created only once.
        if (SECURE_SOCKET_FACTORY == null) {
            // We can support secure sockets.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Initializing SSL.");
            java.security.SecureRandom rand =
                    new java.security.SecureRandom();
            try {
                javax.net.ssl.SSLContext context =
                        javax.net.ssl.SSLContext.getInstance("TLS");
                context.init(null, null, rand);
                // The factory is static and built once, and every later connection reuses it.
                // SSLContext.init with null key and trust managers uses the default managers of
                // the installed providers.
                SECURE_SOCKET_FACTORY = context.getSocketFactory();
            } catch (Throwable t) {
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "Exception occured while initializing SSL");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Marking this connection object to be invalid.");
                    vrts.ob.ci.utils.Debug.write
                            (this, t);
                }
                // Only this instance is marked invalid. SECURE_SOCKET_FACTORY stays null, so the
                // next constructor tries the set-up again.
                m_sslInitialized = false;
            }
        }
    }

    /**
     * Connect to the server.
     * The address and port of the node where the server resides are
     * passed to this connect method.
     *
     * @param authInfo Required information to authenticate, authorize and
     * connect to the server.
     * @exception vrts.ob.ci.utils.XError If the auth info is invalid or
     * the connection, exchange of capabilities or log on fails.
     */
    public synchronized void connect(IAuthorisable authInfo)
            throws XError {
        // An instance whose SSL set-up failed never opens a socket. It throws
        // CIERROR_CONNECTION_FAILED with one alternative connection type, 1100, as the error
        // parameter.
        if (!m_sslInitialized) {
            // Giving up the this kind of connected sockets.
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write
                        (this, "SSL was not initialized properly");
                vrts.ob.ci.utils.Debug.write
                        (this, "Aborting connect call.");
                vrts.ob.ci.utils.Debug.write
                        (this, "Giving other available connections.");
            }
            //Prepare the Vector of Integer objects containing the types
            //of connection that can be made as alternative.
            Vector altConnectionVector = new Vector(1);
            Vector temp = new Vector(1);
            //Add the alternative connection type.
            temp.addElement(new Integer(1100));
            //Add the enumeration of the alternative connection types
            //to the parameter vector.
            altConnectionVector.addElement(temp.elements());
            //Throw the encryption/secure socket creation problem XError.
            throw new XError(XError.CIERROR_CONNECTION_FAILED,
                    altConnectionVector,
                    false);
        }
        m_authInfo = authInfo;
        // Checked after the assignment, so a null argument also clears any auth info kept from an
        // earlier connect.
        if (m_authInfo == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT,
                    false);
        }
        Capabilities30 clientCap = null;
        try {
            //create the wait object.
            m_waitObject = new Object();
            m_waitState = false;
            //Get the connection resources.
            getConnectionResources();
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Got connection resources");
                vrts.ob.ci.utils.Debug.write(this, "Doing exchange capabilities");
            }
            //If we are here, we mean that the connection is established
            //with the server, do exchange capabilities.
            //Validate the timeout period given by client
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Validating given timeout");
            Long tmeout = (Long)
                    m_authInfo.getValue("TIME_OUT");
            if (tmeout != null) {
                // A value outside 1..MAX_TIMEOUT is ignored, not clamped. For example, 0 or 900000
                // leaves m_timeout as it was, which is DEFAULT_TIME_OUT unless an earlier connect
                // on this object changed it. TIME_OUT must be a Long; any other type throws
                // ClassCastException and fails the connect.
                long timeoutVal = tmeout.longValue();
                //The time out value should be > 0 and <= 10 mins
                if ((timeoutVal > 0) &&
                        (timeoutVal <= MAX_TIMEOUT)) {
                    m_timeout = timeoutVal;
                }
            }
            //Validate the retry count given by client
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Validating given retry count");
            Integer retryC = (Integer)
                    m_authInfo.getValue("RETRY_COUNT");
            if (retryC != null) {
                // The same rule applies to the retry count: only 1..3 is taken, so 0 or 5 keeps
                // the current value. RETRY_COUNT must be an Integer.
                int retryCVal = retryC.intValue();
                //Retry count should be > 0 and <= 3
                if ((retryCVal > 0) &&
                        (retryCVal <= MAX_RETRY_COUNT)) {
                    m_retryCount = retryCVal;
                }
            }
            //Create the client cap object.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Creating the capabilities object.");
            clientCap = new Capabilities30
                    (30);
            PropertySet propertySet = new PropertySet();
            propertySet.insert(new Property
                    (3,
                            0L,
                            "EncryptionKeyIndex",
                            new vrts.ob.ci.lang.dom.Uint32
                                    (DESKey.getNumberOfDefaultKeys())));
            // Under the name EncryptionKeyIndex, the client sends the number of its default DES
            // keys. The security level set below, 196608, is 0x30000, so it includes the 0x20000
            // bit that exchangeCapabilities looks for in the server's reply.
            clientCap.setData(propertySet);
            //We support SSL
            clientCap.setSupportsSSL(true);
            //This means that we will one day, communicate using SSL
            clientCap.setSecurityLevel
                    (196608L);
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "SSL capabilities set to 131072");
            //Depending on the OS, configure the client auth mechanism.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Created the capabilities object.");
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Deciding on the auth mechnism.");
            String osName = System.getProperty("os.name");
            if (osName.startsWith("Windows")) {
                //Set the authetication and autherization type
                //as DCOM type.
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Client is running on Windows platform. Setting DCOm authentication.");
                // Only Windows clients set an authorization type here; on other systems this
                // method does not set one.
                clientCap.setAuthorizationType
                        (5L);
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Client Authentication/Autherization type is: " +
                                    clientCap.getAuthorizationType());
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Number of keys available with client for encryption: " +
                                DESKey.getNumberOfDefaultKeys());
            /**
             * Do exchange capabilities with the server.
             * Mainly this is to decide the mechanism for
             * encryption of messages.
             * The encryption mechanism has to be decided at this point.
             * The above exchange capabilities will happen on sockets.
             */
            if (!exchangeCapabilities(clientCap)) {
                //Unable to exchange capabilities with the server.
                //Release the connection resources.
                releaseConnectionResources();
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "Exchange capabilities with the server failed.");
                // The XError handler below catches this and calls releaseConnectionResources a
                // second time; that call finds the sockets and thread already cleared. This code
                // is neither timeout nor connection broken, so no alternative list is attached.
                throw new XError(XError.CIERROR_EXCHANGE_FAILED,
                        false);
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write
                        (this, "Exchanged the capabilities with the server.");
            /**
             * Do a log on with the server
             */
            if (!logOn()) {
                //If we are not able to be log on to the server
                //then the log on credentials or encryption key
                //indices are wrong.
                //Release the connection resources and throw the
                //log on failure exception.
                releaseConnectionResources();
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, "Log-on with the server failed.");
                // Same path as the exchange failure: resources are released twice and the error is
                // rethrown without alternatives.
                throw new XError(XError.CIERROR_LOGON_FAILED,
                        false);
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Logged to the server 3.0.");
            //Logged on successfully.
            m_isConnected = true;
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "ISIS server version: " + m_serverVersion);
            //SSL encryption type 2: SSL limited to logon.
            if (m_useSSL &&
                    (getServerCapabilities().getSSLEncryptionType()
                            == 2L)) {
                //We have done the SSL logon and the server limits SSL to
                //the logon, so switch back to the unsecure socket.
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "SSL encryption limited to logon");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Switching back to unsecure sockets");
                }
                // When SSL is limited to log on, traffic goes back to the plain socket. The TLS
                // socket is kept in m_secureSocket rather than dropped, so
                // releaseConnectionResources can close it later.
                m_secureSocket = m_socket;
                m_socket = m_unsecureSocket;
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "Reassigning the input streams to unsecure input streams");
                    String socketKind;
                    if (m_socket instanceof SSLSocket) {
                        socketKind = "SSL";
                    } else {
                        socketKind = "Normal";
                    }
                    vrts.ob.ci.utils.Debug.write
                            (this, m_socket.toString() + " " + socketKind);
                }
                // The streams must be rebuilt from the plain socket before the notifyAll below,
                // because the recv thread reads m_domInputStream as soon as it is released.
                m_inputStream = m_socket.getInputStream();
                m_domInputStream = vrts.ob.ci.io.DOMStreamFactory.getDefaultDOMInputStream
                        (m_inputStream);
            }
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Logon completed.");
                vrts.ob.ci.utils.Debug.write(this, "Waking up the recv thread.");
            }
            //Time to wake up the recv thread.
            synchronized (m_waitObject) {
                m_waitState = false;
                // This releases the recv thread after log on on every path. Asynchronous packets
                // are still dropped by recvDataForISIS3 until the connection complete flag is set.
                m_waitObject.notifyAll();
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Recv thread notified after logon.");
            //Inform connection listener of this event.
            if (getConnectionListener() != null)
                getConnectionListener().onConnect(getServerName());
        } catch (XError xe) {
            // Resources are released before the error is inspected, so a failed connect never
            // leaves the socket open. Errors from the release itself are ignored so the original
            // error is the one thrown.
            try {
                releaseConnectionResources();
            } catch (Exception e) {
            }
            m_isConnected = false;
            //Time out.
            if (xe.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER) {
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "Time out occured or exchange capabilities failed.");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Giving other available connections.");
                }
                // A timeout during the handshake gets one alternative type, 9997, as its error
                // parameter. The vector holds a single Enumeration, the same form the other
                // handlers build.
                Vector altConnectionVector = new Vector(1);
                Vector temp = new Vector(1);
                temp.addElement(new Integer(9997));
                altConnectionVector.addElement(temp.elements());
                xe.setErrorParameters(altConnectionVector);
            }
            //Connection break.
            if (xe.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, "connection broke while trying to connect");
                // A broken connection gets the DCOM alternative only on Windows. On other systems
                // the error is rethrown with the parameters it already has.
                String osName = System.getProperty("os.name");
                if (osName.startsWith("Windows")) {
                    Vector altConnectionVector = new Vector(1);
                    Vector temp = new Vector(1);
                    //The alternative connection to be created is ONLY
                    //the DCOM connection.
                    temp.addElement(new Integer(1104));
                    //Add the enumeration of the alternative connection types
                    //to the parameter vector.
                    altConnectionVector.addElement(temp.elements());
                    if (vrts.ob.ci.utils.Debug.debug) {
                        vrts.ob.ci.utils.Debug.write
                                (this, "Socket connection failed.");
                        vrts.ob.ci.utils.Debug.write
                                (this, "Setting DCOM connection as alternative.");
                    }
                    xe.setErrorParameters(altConnectionVector);
                }
            }
            throw xe;
        } catch (SocketException ce) //Connection cannot be established.
        {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, ce);
            try {
                releaseConnectionResources();
            } catch (Exception e) {
            }
            m_isConnected = false;
            //Throw a XError new socket exception.
            //Specify the alternative connection.
            //UCL to DCOM or any other possible connection.
            //This should be considered only for particular OS.
            XError xe = new XError(XError.CIERROR_CONNECTION_FAILED,
                    false, ce);
            // A socket that could not be opened gets the same Windows-only DCOM alternative, and
            // the SocketException is passed to the new XError.
            String osName = System.getProperty("os.name");
            if (osName.startsWith("Windows")) {
                Vector altConnectionVector = new Vector(1);
                Vector temp = new Vector(1);
                //The alternative connection to be created is ONLY
                //the DCOM connection.
                temp.addElement(new Integer(1104));
                //Add the enumeration of the alternative connection types
                //to the parameter vector.
                altConnectionVector.addElement(temp.elements());
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "Socket connection failed.");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Setting DCOM connection as alternative.");
                }
                xe.setErrorParameters(altConnectionVector);
            }
            throw xe;
        } catch (Exception e) {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, e);
            try {
                releaseConnectionResources();
            } catch (Exception ex) {
            }
            m_isConnected = false;
            // Any other failure, including a NullPointerException or ClassCastException from the
            // auth info values, ends here with no alternative list.
            throw new XError(XError.CIERROR_CONNECTION_FAILED,
                    false, e);
        }
    }

    /**
     * Disconnect the server from this client.
     * The current connection will be broken.
     *
     * @exception XError If currently the connection exsits, but
     * disconnection fails.
     */
    public synchronized void disconnect() throws XError {
        try {
            // Set before the release so that when the recv thread sees the closed socket and runs
            // notifyToAllSynchRequestors(true), the listener's onConnectionBreak is not called for
            // a disconnect the caller asked for. Nothing in this class sets it back to false.
            m_forcefullyDisconnected = true;
            //Release the connection and other resources tied with the connection.
            releaseConnectionResources();
        } catch (SecurityException se) {
            //There is a security error.
            m_socket = null;
            m_isConnected = false;
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write
                        (this, "Disconnect failed: " + se);
                vrts.ob.ci.utils.Debug.write
                        (this, se);
            }
            throw new XError(XError.CIERROR_DISCONNECT_FAILED,
                    false, se);
        } catch (IOException e) {
            //Client is unable to disconnect.
            m_socket = null;
            m_isConnected = false;
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write
                        (this, "Disconnect failed: " + e);
                vrts.ob.ci.utils.Debug.write
                        (this, e);
            }
            throw new XError(XError.CIERROR_DISCONNECT_FAILED,
                    false, e);
        } catch (Exception e) {
            m_isConnected = false;
            m_socket = null;
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write
                        (this, "Disconnect failed: " + e);
                vrts.ob.ci.utils.Debug.write
                        (this, e);
            }
            throw new XError(XError.CIERROR_DISCONNECT_FAILED,
                    false, e);
        }
    }

    /**
     * Get the auth info passed to connect method.
     *
     * @return The auth info passed to connect method. If the client
     * is not connected, returns the last auth info that is still
     * not disconnected.
     */
    public IAuthorisable getAuthInfo() {
        return m_authInfo;
    }

    /**
     * Set the auth info for this connection.
     * Note: This is not the auth info given is connect method.
     *
     * @param authInfo The auth info.
     */
    public void setAuthInfo(IAuthorisable authInfo) {
        m_authInfo = authInfo;
    }

    /**
     * Send a packet to the ISIS server and receive reponse from the same.
     * It creates a packet of request
     * packet and sends it to the server. The response for the request packet
     * will be given as DOM object.
     * <p>
     * Waits until the response is got from the server or, for handshake
     * messages, until the request is timed out.
     * Whoever issued this call should know as to what this request
     * does.
     *
     * @param requestPacket Recv/Send packet data. Must contain
     * ONLY request packet. ONLY Request packet will be sent.
     * @return Response IDOBject, if any. If a response comes after the
     * time out, it will be ignored.
     * @exception XError If the request time out occurs or the
     * connection is not connected, if wrong data if passed or if
     * some kind of error occurs while sending and waiting for the response.
     */
    public Object sendRecv(PacketData requestPacket)
            throws XError {
        if (requestPacket == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT,
                    false);
        }
        Object response = null;
        int messageId = getMessageId();
        // The request context comes from the packet, and its request decides the wait mode below.
        // A null context throws NullPointerException when it is put in the Hashtable.
        RequestContext reqCntxt = requestPacket.getRequestContext();
        //Put the request context object in the lookup table.
        vrts.ob.ci.lang.dom.DOMUnsignedNumber id = new vrts.ob.ci.lang.dom.DOMUnsignedInteger
                (messageId);
        // The context must be in the table before send. Otherwise a quick reply is not matched by
        // notifyToSynchReqeustor and falls through to the asynchronous path. The key is
        // id.toString(), and the recv thread looks it up with packet.getMessageId().toString(), so
        // both must render the same text.
        m_requestContextList.put(id.toString(), reqCntxt);
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this,
                    "Message id before sending data: " + messageId);
        // The context is locked before the packet is sent and stays locked until wait releases it.
        // notifyToSynchReqeustor locks the same object, so a reply that arrives before this thread
        // reaches wait cannot lose its notify; the recv thread blocks until the wait has started.
        synchronized (reqCntxt) {
            int retryCount = 0;
            //Send the message and get response from the server.
            while (retryCount < m_retryCount) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this,
                            " TIMESTAMP Sending data " + System.currentTimeMillis());
                // Each retry resends under the same message id, so a reply to any attempt is
                // matched to this context.
                send(requestPacket, PACKET_SENDRECV, messageId);
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, "Waiting for response to come.");
                //Wait for the message to come from the server.
                try {
                    //If the request is any handshake message then set the timeout.
                    Object request = reqCntxt.getRequest();
                    if ((request instanceof ExchangeCapabilitiesRequest) ||
                            (request instanceof RandomDataRequest) ||
                            (request instanceof LogOnRequest) ||
                            (request instanceof SecureLogonRequest)) {
                        if (vrts.ob.ci.utils.Debug.debug)
                            vrts.ob.ci.utils.Debug.write(this, "Setting timeout for handshake messages.");
                        //Preset the time out error; a response overwrites it.
                        reqCntxt.setErrorCode
                                (XError.CIERROR_TIMEOUT_SERVER);
                        // Only the four handshake requests wait with a limit. If the wait ends
                        // without a notify, the preset CIERROR_TIMEOUT_SERVER stays in the
                        // context, and that is how a timeout is told apart from a reply. A reply
                        // overwrites it with its own code.
                        reqCntxt.wait(m_timeout);
                    } else {
                        if (vrts.ob.ci.utils.Debug.debug) {
                            vrts.ob.ci.utils.Debug.write(this, "Not setting timeout for non-handshake messages.");
                            vrts.ob.ci.utils.Debug.write(this, "Waiting continuously for resposne.");
                        }
                        // Every other request waits with no limit. The wait ends only when the
                        // recv thread notifies this context, either with the reply or with an
                        // error from notifyToAllSynchRequestors or the out of memory path.
                        reqCntxt.wait();
                    }
                } catch (InterruptedException inex) {
                }
                if (reqCntxt.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER) {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this, "Timeout occured for given request.");
                    retryCount++;
                    if (!(reqCntxt.getRequest() instanceof ExchangeCapabilitiesRequest)) {
                        // Only ExchangeCapabilitiesRequest is resent. Forcing the counter to its
                        // limit ends the loop after one timeout for every other request. With
                        // m_retryCount 3, an exchange request is sent up to three times under the
                        // same message id, each with its own m_timeout wait. At the default
                        // timeout the worst case is 3 x 30000 ms = 90 s.
                        retryCount = m_retryCount;
                        if (vrts.ob.ci.utils.Debug.debug)
                            vrts.ob.ci.utils.Debug.write(this, "Not doing retry for non exchange request.");
                    } else {
                        if (vrts.ob.ci.utils.Debug.debug)
                            vrts.ob.ci.utils.Debug.write(this, "Doing retry for exchange request.");
                    }
                } else //No time out.
                {
                    //Okay, response has come.
                    m_requestContextList.remove(id.toString());
                    break;
                }
                //If all the retries are timed out, move the request context to the
                //timed out list so that a late response for this message id is
                //recognised and ignored.
                if (retryCount == m_retryCount) {
                    m_requestContextList.remove(id.toString());
                    // After the last timeout the context moves to the timeout table. A late reply
                    // with this id is then swallowed by notifyToSynchReqeustor instead of being
                    // handed to the connection listener as asynchronous data.
                    m_timeoutRequestContextList.put(id.toString(), reqCntxt);
                }
            }
            //Got the return code. Now check the return code.
            if (XError.isFailed(reqCntxt.getErrorCode())) {
                //Error received.Throw the resultant error code.
                XError err;
                Vector params = null;
                //If the connection is terminated due to time out period
                //then the response will be null.
                response = reqCntxt.getResponse();
                // For a failed fiber request, the PacketData is dropped rather than attached to
                // the error.
                if (reqCntxt.isFiberRequest()) {
                    reqCntxt.setResponse(null);
                    response = null;
                }
                if (response != null) {
                    if (vrts.ob.ci.utils.Debug.debug) {
                        vrts.ob.ci.utils.Debug.write(this, "Response is available for failed request.");
                        vrts.ob.ci.utils.Debug.write(this, "Giving response as a XError parameter.");
                    }
                    params = new Vector(1);
                    params.addElement(response);
                }
                //Facility 4095 is the local network facility.
                if (XError.extractFacility(reqCntxt.getErrorCode()) != 4095) {
                    // Outside facility 4095, the error names the connection's container and passes
                    // true. Inside it, only a connection break names the container, and other
                    // local codes carry none.
                    vrts.ob.ci.dom.IContainer cont =
                            ((vrts.ob.ci.dom.CIDatabaseManager)
                                    vrts.ob.ci.dom.DatabaseManager.getInstance()).
                                    getContainerOnId(getConnectionId());
                    if ((cont != null) &&
                            (vrts.ob.ci.utils.Debug.debug)) {
                        vrts.ob.ci.utils.Debug.write
                                (this, "IContainer is set as Error source for remote error: " +
                                        cont.getServerName());
                    }
                    err = new XError(reqCntxt.getErrorCode(), cont, true);
                } else {
                    if (reqCntxt.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                        vrts.ob.ci.dom.IContainer cont =
                                ((vrts.ob.ci.dom.CIDatabaseManager)
                                        vrts.ob.ci.dom.DatabaseManager.getInstance()).
                                        getContainerOnId(getConnectionId());
                        if ((cont != null) &&
                                (vrts.ob.ci.utils.Debug.debug)) {
                            vrts.ob.ci.utils.Debug.write
                                    (this, "IContainer is set as Error source for connection break error: " +
                                            cont.getServerName());
                        }
                        err = new XError(reqCntxt.getErrorCode(), cont, false);
                    } else {
                        err = new XError(reqCntxt.getErrorCode(), false);
                    }
                }
                if (params != null) {
                    err.setErrorParameters(params);
                }
                throw err;
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Got the response from sendrecv.");
            // Fiber replies are unmarshalled here on the caller's thread, not on the recv thread.
            // An unmarshalling failure becomes CIERROR_OBFETCH_FAILED.
            if (reqCntxt.isFiberRequest()) {
                FiberPacketData fiberPacketData = (FiberPacketData) reqCntxt.getResponse();
                try {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this, " TIMESTAMP: before unmarshalling " + System.currentTimeMillis());
                    fiberPacketData.unMarshall();
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this, " TIMESTAMP: after unmarshalling " + System.currentTimeMillis());
                } catch (Exception e) {
                    if (vrts.ob.ci.utils.Debug.debug) {
                        vrts.ob.ci.utils.Debug.write(this, "Error while unmarshalling fiber packet Data" + e);
                        vrts.ob.ci.utils.Debug.write(this, e);
                    }
                    throw new XError(XError.CIERROR_OBFETCH_FAILED,
                            false, e);
                }
                response = fiberPacketData.getData();
            } else {
                response = reqCntxt.getResponse();
            }
            return response;
        }
    }

    /**
     * Send a packet to the ISIS server. Does not wait for a response.
     * It creates the UCLPacket of request
     * packet and sends it to the server. The completion of this call does
     * not mean that server was successful in getting this packet.
     *
     * @param dataPacket Send only packet data. Must contain request
     * packet. ONLY Request packet will be sent.
     * @exception XError If the
     * connection is broken, if wrong data if passed or if
     * some kind of error occurs while sending.
     */
    public void send(PacketData dataPacket) throws XError {
        // A fresh id is drawn but no context is registered, so a reply carrying that id is handled
        // as asynchronous data.
        send(dataPacket, PACKET_SEND, getMessageId());
    }

    /**
     * Send a packet to the ISIS server. Does not wait for a response.
     * It creates the UCLPacket of request
     * packet and sends it to the server. The completion of this call does
     * not mean that server was successful in getting this packet.
     *
     * @param dataPacket The packet data to send.
     * @param type One of the <code>PACKET_SEND</code>,
     * <code>PACKET_SENDRECV</code> or <code>PACKET_RECV</code>. This is same as data type
     * of UCL packet.
     * @param messageId The message id of the <code>dataPacket</code>.
     * @exception XError If the
     * connection is broken, if wrong data if passed or if
     * some kind of error occurs while sending.
     */
    private synchronized void send(PacketData dataPacket, long type, int messageId)
            throws XError {
        // Synchronized on this connection, so packets from sendRecv callers, the public send and
        // the recv thread's acknowledgements are each written whole, one after another.
        if (dataPacket == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT,
                    false);
        }
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this,
                    "\n\nGot the request for sending request to server: " +
                            new java.util.GregorianCalendar().getTime());
        UCLPacket packet = null;
        byte[] temp = null;
        try {
            // The packet is marshalled into memory first, so a marshalling failure writes nothing
            // to the socket and the stream stays in step. That failure is reported as
            // CIERROR_INVALID_ARGUMENT.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            vrts.ob.ci.io.DOMOutputStream dos = vrts.ob.ci.io.DOMStreamFactory.getDefaultDOMOutputStream
                    (baos);
            packet = new UCLPacket(type, messageId, dataPacket);
            dos.writeDOMObject(packet);
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Total request size with all headers is: " + baos.size());
            temp = baos.toByteArray();
            dos.close();
        } catch (Exception ex) {
            //Cannot send the data to the server.
            //Some problem in marshalling.
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Marshalling of request is failed.");
                vrts.ob.ci.utils.Debug.write(this, "Cannot send request to the server: " + ex);
                vrts.ob.ci.utils.Debug.write(this, ex);
            }
            //Marshalling error.
            throw new XError(XError.CIERROR_INVALID_ARGUMENT,
                    false, ex);
        } catch (java.lang.OutOfMemoryError me) {
            //Cannot send the data to the server.
            //Some problem in marshalling.
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Out of memory error recvd.");
                vrts.ob.ci.utils.Debug.write(this, "Cannot send request to the server: " +
                        me);
                vrts.ob.ci.utils.Debug.write(this, me);
            }
            //Out of memory error.
            throw new XError(XError.CIERROR_OUT_OF_MEMORY,
                    false, me);
        }
        // A write failure, including a NullPointerException when a release has cleared m_socket,
        // is reported as CIERROR_CONNECTION_BROKEN with the connection's container as source.
        try {
            //Okay, now send the data buffer contents through the socket.
            m_socket.getOutputStream().write(temp);
        } catch (Exception e) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Connection with the server is broken.");
                vrts.ob.ci.utils.Debug.write(this, "Cannot send data to the server: " + e);
                vrts.ob.ci.utils.Debug.write(this, e);
            }
            //Exception occurred means that, the client is unable to send the
            //request packet to the server. The main reason will be
            //"server connection broke". So, throw this kindly.
            vrts.ob.ci.dom.IContainer cont =
                    ((vrts.ob.ci.dom.CIDatabaseManager)
                            vrts.ob.ci.dom.DatabaseManager.getInstance()).
                            getContainerOnId(getConnectionId());
            if ((cont != null) &&
                    (vrts.ob.ci.utils.Debug.debug)) {
                vrts.ob.ci.utils.Debug.write
                        (this, "IContainer is set as Error source for connection break error: " +
                                cont.getServerName());
            }
            XError xe = new XError(XError.CIERROR_CONNECTION_BROKEN,
                    cont, false);
            xe.setBaseException(e);
            throw xe;
        }
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this,
                    "Sent the request to server after marshalling: " +
                            new java.util.GregorianCalendar().getTime() + "\n");
    }

    /**
     * Receive a packet from the ISIS server. Only for asychronous response.
     * Starts the receiving thread if it is not running.
     */
    public void receive() {
        //If already a receving thread is running, just return.
        if (m_recevThread != null)
            return;
        // A new thread starts only when none is recorded. releaseConnectionResources clears the
        // field, so this can start a new thread after a release.
        m_recevThread = new Thread(this);
        m_recevThread.start();
    }

    /**
     * Runnable interface addition.
     */
    public void run() {
        try {
            // The streams are built from m_socket when the thread starts. If this fails, the
            // thread closes what it opened and ends without notifying waiting requestors or the
            // listener.
            m_inputStream = m_socket.getInputStream();
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "\n\nGot the response from the server: " +
                                new java.util.GregorianCalendar().getTime());
            m_domInputStream = vrts.ob.ci.io.DOMStreamFactory.getDefaultDOMInputStream
                    (m_inputStream);
        } catch (IOException ioex) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Problem while receving the data from the server.");
                vrts.ob.ci.utils.Debug.write(this,
                        "No response will be received." + ioex);
                vrts.ob.ci.utils.Debug.write(this, ioex);
            }
            /**
             * We are unable to create input stream means
             * that something has gone wrong with the socket
             * it self. Not even the job of breaking the connection
             * will be done. Just release everything and return.
             */
            if (m_inputStream != null) {
                try {
                    if (m_domInputStream != null)
                        m_domInputStream.close();
                    else
                        m_inputStream.close();
                } catch (Exception e) {
                }
                m_inputStream = null;
                m_domInputStream = null;
            }
            /**
             * Just return from here.
             */
            return;
        } catch (Exception ex) {
            //Some serious problem occured.
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "Problem while receving the data from the server.");
                vrts.ob.ci.utils.Debug.write(this,
                        "No response will be received : " + ex);

                vrts.ob.ci.utils.Debug.write(this, ex);
            }
            /**
             * We are unable to create input stream means
             * that something has gone wrong with the socket
             * it self. Not even the job of breaking the connection
             * will be done. Just release everything and return.
             */
            if (m_inputStream != null) {
                try {
                    if (m_domInputStream != null)
                        m_domInputStream.close();
                    else
                        m_inputStream.close();
                } catch (Exception e) {
                }
                m_inputStream = null;
                m_domInputStream = null;
            }
            /**
             * Just return from here.
             */
            return;
        }
        /**
         * Get into a infinite loop of recveing the data from the
         * server.
         */
        while (true) {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, Thread.currentThread().getName());
            try {
                //Currently support of ISIS 3.0 is provided.
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, "Receiving from ISIS 3.0.");
                // The loop ends only on InterruptedException or IOException from recvDataForISIS3.
                // Any other Exception or Throwable is dropped and the next packet is read.
                recvDataForISIS3();
            } catch (InterruptedException interruptException) {
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write
                            (this, "Caught an interrupted exception in run method.");
                    vrts.ob.ci.utils.Debug.write
                            (this, "Shutting down the recv thread.");
                    vrts.ob.ci.utils.Debug.write
                            (this, interruptException);
                }
                break;
            } catch (IOException ioException) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, ioException);
                /**
                 * Something has gone wrong with the socket connection.
                 * Close the stream and stop receiving.
                 */
                try {
                    m_domInputStream.close();
                } catch (Exception e) {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write
                                (this, e);
                }
                break;
            } catch (Exception e) {
                /**
                 * Any exception that comes here should not be processed.
                 * We should not terminate the run mehtod at all even when
                 * acknowledge fails (not happens)
                 */
            } catch (Throwable t) {
                /**
                 * Something may be wrong with the system (for example an
                 * OutOfMemory error), just log it and keep receiving.
                 */
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write
                            (this, t);
                /**
                 * This is just suggestion and may or may not be executed by the JVM.
                 */
                System.gc();
            } //end of catch.
        }
    }//end of run method.

    /**
     * Recv the data from ISIS 3.0 server and do proper processing.
     * Takes care of dispatch recved data as ordered.
     */
    private void recvDataForISIS3() throws Throwable {
        // Reads one packet and dispatches it. Replies to waiting sendRecv calls go to their
        // context. Other packets go to the connection listener once the connection is complete,
        // and sendrecv packets are acknowledged.
        UCLPacket packet = null;
        String messageid = null;
        PacketData packetData = null;
        try {
            // A fresh PacketData is taken per packet because a synchronous requestor may keep the
            // one it is handed.
            packetData = getPacketData();
            packetData.setServerIdentifier(getConnectionId());
        } catch (Throwable t) {
            //Plug-in may be un-loaded.
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this, "ISIS PLug-in is already un-loaded");
                vrts.ob.ci.utils.Debug.write(this, "This tried to get the object from ISIS-plugin");
                vrts.ob.ci.utils.Debug.write(this, t);
            }
            // Any failure here, including a null result from getPacketData, ends the recv loop
            // through this IOException.
            throw new IOException("ISIS plug-in un-loaded.");
        }
        try {
            /**
             * If we are waiting for some hand shake message, then suspend the current
             * recv thread.
             */
            synchronized (m_waitObject) {
                /**
                 * If we are waiting for some recv message, then we should suspend
                 * at this point of code, so that we will be safe and any server
                 * message of handshake will not get mixed up.
                 */
                if (m_waitState) {
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this, "Recv thread waiting for SSL handshake to get over.");
                    // While m_waitState is true, the recv thread parks here before its next read.
                    // It is released by handshakeCompleted, by the non-SSL branch of
                    // exchangeCapabilities, or by connect after log on. Parking stops this thread
                    // from reading TLS handshake bytes off the shared underlying socket. It also
                    // lets the thread pick up an m_domInputStream that was swapped while it
                    // waited.
                    m_waitObject.wait();
                    if (vrts.ob.ci.utils.Debug.debug)
                        vrts.ob.ci.utils.Debug.write(this, "Recv thread out of wait state.");
                    m_waitState = false;
                }
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Going to read a data on socket.");
            packet = new UCLPacket(packetData);
            packet.setConnection(this);
            m_domInputStream.readDOMObject(packet);
            /**
             * We are waiting for handshake message from the server.
             * Untill we get the confirmation, we shouldn't accept any request
             * for this connection.
             * As of now, we will just freeze this entire connection.
             * The recv thread will be suspended at this point until further
             * intimation comes.
             */
            if (m_useSSL &&
                    ((packetData.getDataType() == 2) ||
                            (packetData.getDataType() == 4))) {
                if (vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, "Setting wait state for recv thread.");
                synchronized (m_waitObject) {
                    // The flag is raised after a packet of data type 2 or 4 while SSL is in use.
                    // The wait above therefore applies on the next call, not this one, and this
                    // packet is still dispatched below.
                    m_waitState = true;
                }
            }
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Read data from socket.");
        } catch (InterruptedException runInterruptException) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this,
                        "Interrupted Exception Occured." + runInterruptException);
                vrts.ob.ci.utils.Debug.write(this,
                        "Recv thread has been interrupted." + runInterruptException);
            }
            //Notify all the requests with the connection break error code.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Notifying all synch requestors.");
            // An interrupt, such as the one sent by releaseConnectionResources, fails every waiter
            // with CIERROR_CONNECTION_BROKEN before the loop ends.
            notifyToAllSynchRequestors(true);
            //Rethrow this Interrupt exception to the run method.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Throwing interrupted exception to run method.");
            throw runInterruptException;
        } catch (IOException runIOException) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this,
                        "IO Exception Occured. Terminating the connection." + runIOException);
                vrts.ob.ci.utils.Debug.write(this, "Notifying to all Synch Requestors.");
            }
            notifyToAllSynchRequestors(true);
            throw runIOException;
        } catch (Exception imException) {
            //An inconsistency.
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this,
                        "Exception Occured. Corrupted data is received." + imException);
                vrts.ob.ci.utils.Debug.write(this, imException);
            }
            //If this happens for a synch data then notify the packet
            //with the available packet data to the synch requestor.
            //Else, notify to all the synch requestors saying that
            //the connection broke and close the connection immediately.
            if (!packet.isOk()) {
                //Header and footer if not matching then ignore the
                //entire connection.
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write(this,
                            "UCLPacket itself is corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Notifying to all synch requestor.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Terminating the connection.");
                }
                // Broken framing leaves the stream out of step, so the whole connection is
                // dropped.
                notifyToAllSynchRequestors(true);
                //Now throw this IO Exception to the run method so that it
                //won't continue trying for reading any data from the server.
                throw new IOException("Terminating the connection.");
            } else if (packet.getSendDataType() == PACKET_RECV) {
                //Header and footer are ok, but data corrupted in this packet
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write(this,
                            "UCLPacket is ok, but data inside it is corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Notifying to synch requestor for data corruption.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Not terminating the connection.");
                }
                // The framing is intact on a receive-only packet, so only the requestor with this
                // id gets CIERROR_UNKNOWN. The connection stays open because run swallows the
                // rethrown Exception and reads on.
                notifyToSynchReqeustor(packet.getMessageId().toString(),
                        packetData, XError.CIERROR_UNKNOWN);
                throw imException;
            } else {
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write(this,
                            "UCLPacket is ok, but data inside it is corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Received asycnh data is corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Notifying to all synch requestor.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Terminating the connection.");
                }
                // A corrupted packet of any other send type has no single requestor to fail, so
                // all of them are failed and the connection is dropped.
                notifyToAllSynchRequestors(true);
                //Now throw this IO Exception to the run method so that it
                //won't continue trying for reading any data from the server.
                throw new IOException("Terminating the connection.");
            }
        } catch (OutOfMemoryError omError) {
            //An inconsistency.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Error occured. Out of memory." + omError);
            // Out of memory never drops the connection. Each branch fails the affected requestors
            // with CIERROR_OUT_OF_MEMORY and rethrows, and run catches the error, calls System.gc
            // and reads on.
            if (!packet.isOk()) {
                //Header and footer not matching; notify all the synch
                //requestors of the out of memory error.
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write(this,
                            "UCLPacket itself is corrupted due to out of memory error.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Notifying to all synch requestor.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Not terminating the connection.");
                }
                //We will write the error code here, so that
                //others dont have to do this.
                Enumeration enumer = m_requestContextList.keys();
                // This is the same loop as notifyToAllSynchRequestors, but without the release and
                // break report, so the connection stays open.
                while (enumer.hasMoreElements()) {
                    String temp = (String) enumer.nextElement();
                    RequestContext requestContext = (RequestContext)
                            m_requestContextList.get(temp);
                    synchronized (requestContext) {
                        requestContext.setResponse(null);
                        //Notify the synchronous requestor about the out of memory error.
                        requestContext.setErrorCode
                                (XError.CIERROR_OUT_OF_MEMORY);
                        requestContext.notify();
                        if (vrts.ob.ci.utils.Debug.debug)
                            vrts.ob.ci.utils.Debug.write
                                    (this, "Notified to the synch requestor of message id: " + temp +
                                            " with error code: " + requestContext.getErrorCode());
                    }
                }
                /**
                 * We have tried everything we can achieve and now rethrow
                 * the out of memory error.
                 */
                throw omError;
            } else if (packet.getSendDataType() == PACKET_RECV) {
                //Header and footer are ok, but data may be corrupted in this packet
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write(this,
                            "UCLPacket is ok, but data inside may be corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Notifying to synch requestor for data corruption.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Not terminating the connection.");
                }
                notifyToSynchReqeustor(packet.getMessageId().toString(),
                        packetData, XError.CIERROR_OUT_OF_MEMORY);
                throw omError;
            } else {
                if (vrts.ob.ci.utils.Debug.debug) {
                    vrts.ob.ci.utils.Debug.write(this,
                            "UCLPacket is ok, but data inside may be corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Received asycnh data may be corrupted.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Not terminating the connection.");
                    vrts.ob.ci.utils.Debug.write(this,
                            "Ignoring the out of memory error.");
                }
                /**
                 * Rethrow to the run method.
                 */
                throw omError;
            }
        }
        //Check whether this is asynchronous or synchronous message.
        messageid = packet.getMessageId().toString();
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this,
                    "Message id after receiving the data: " + messageid);
        // Only receive-only packets are matched against waiting requestors. An unknown id falls
        // through and is handled as asynchronous data.
        if (packet.getSendDataType() == PACKET_RECV) {
            //Only receive. Still this may not be synchronous.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Checking the synch requestor for response with recv only packets: " +
                                packet.getSendDataType());
            //Notification successful. No need of any processing.
            if (notifyToSynchReqeustor(messageid, (PacketData) packet.getData(),
                    packet.getErrorCode()))
                return;
        } else {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Not Checking the synch requestor for response with other than recv only packets: " +
                                packet.getSendDataType());
        }
        //It may be ASYNCHRONOUS message, check whether the connection is already
        //established or not. If it is the processing of login sequence, then
        //no use processing this.
        if (!this.getConnectionCompleteFlag()) {
            // Asynchronous packets that arrive before the connection complete flag is set, whether
            // during the handshake or after a release, are dropped without an acknowledgement.
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Connection process is not completed.\nIgnoring the asynch data received.");
            return;
        }
        //Okay, so the asynchronous message is received.
        //Process the message and reply the acknowledgement.
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this,
                    "Connection process is completed.\nProcessing the asynch data received.");
        boolean tf = false;
        try {
            if (getConnectionListener() != null) {
                // The listener's return value becomes the acknowledgement's flag. If the listener
                // throws, the flag stays false and the acknowledgement is still sent.
                tf = getConnectionListener().onReceive(packetData);
            }
        } catch (Exception ex) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this,
                        "Error while processing received asynchrnous data." + ex);
                vrts.ob.ci.utils.Debug.write(this, ex);
            }
        }
        //Check whether the received message was "receive only" or "send only".
        //If yes, then do nothing.
        if ((packet.getSendDataType() == PACKET_RECV) ||
                (packet.getSendDataType() == PACKET_SEND)) {
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this,
                        "Packet type is receive only or send only. No need to send acknowledgement.");
            //Job finished, return...
            return;
        }
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this,
                    "Processed an asynchronous data. Now sending the acknwoledge.");
        //Doesn't matter what happens while sending the acknowledgement.
        //If exception occurs, it should be ignored.
        //Send the acknowledge to the ISIS server.
        PacketData ackPacketData = getPacketData
                (1101, getConnectionId());
        // A send type other than 1, 2 or 3 also reaches this point, and its acknowledgement goes
        // out with no data set.
        if (packet.getSendDataType() == PACKET_SENDRECV) {
            ackPacketData.setData(new AckPacket(tf));
        }
        // The acknowledgement reuses the incoming message id and goes out as PACKET_RECV. A send
        // failure is only logged and does not stop the recv loop.
        try {
            //Used send method.
            send(ackPacketData, PACKET_RECV, packet.getMessageId().intValue());
            if (vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, "Sent the acknowledge packet.");
        } catch (Exception ex) {
            if (vrts.ob.ci.utils.Debug.debug) {
                vrts.ob.ci.utils.Debug.write(this,
                        "Error while sending the acknowledge: " + ex);
                vrts.ob.ci.utils.Debug.write(this,
                        ex);
            }
        }
    }

    /**
     * Check whether this connection is connected to the server or not.
     *
     * @return <code>true</code>, If the client is connected to the server also.
     * <code>false</code>, For any possible reason if not connected to server.
     */
    public boolean isConnected() {
        return m_isConnected;
    }

    /**
     * Handler for the handshake completed event. This
     * event is fired when SSL handshaking is complete.
     */
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        if (vrts.ob.ci.utils.Debug.debug) {
            vrts.ob.ci.utils.Debug.write
                    (this, "SSL handshake completed.");
            vrts.ob.ci.utils.Debug.write
                    (this, "Waking up the recv thread.");
        }
        // JSSE delivers this event on a separate thread. Clearing the flag and notifying under
        // m_waitObject releases the recv thread parked in recvDataForISIS3.
        synchronized (m_waitObject) {
            m_waitState = false;
            m_waitObject.notifyAll();
        }
        if (vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write
                    (this, "Recv thread notified.");
    }

    public boolean isFiberRequest(String messageId) {
        // True only for an id still pending in m_requestContextList; timed-out and unknown ids
        // give false.
        RequestContext request = (RequestContext) m_requestContextList.get(messageId);
        if (request != null)
            return request.isFiberRequest();
        else
            return false;
    }
}
