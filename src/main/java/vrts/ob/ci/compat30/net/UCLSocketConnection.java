/*
 * Implements a client connection that carries both request/response traffic and server-pushed
 * packets over one TCP socket, with a background receive loop matching replies to callers by
 * message id. connect opens the socket through a ConnectionThread, starts the receive thread, then
 * runs a capability exchange and a two-step log-on, each a blocking sendRecv. sendRecv files the
 * caller's RequestContext under the decimal text of a fresh message id in m_requestContextList,
 * writes the packet and waits on that context's monitor until the receive thread stores a reply or
 * error code and notifies it. Packets not consumed as replies go to the connection listener once
 * the connection is marked complete, and some are acknowledged. Read failures wake every waiting
 * caller with an error code; a broken stream also releases the socket and reports the break unless
 * disconnect caused it.
 */
package vrts.ob.ci.compat30.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.Capabilities30;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesRequest;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesResponse;
import vrts.ob.ci.compat30.dom.FiberPacketData;
import vrts.ob.ci.compat30.dom.LogOnRequest;
import vrts.ob.ci.compat30.dom.LogOnResponse;
import vrts.ob.ci.compat30.dom.RandomDataRequest;
import vrts.ob.ci.compat30.dom.RandomDataResponse;
import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.RequestContext;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.DOMUnsignedNumber;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;

/**
 * The Runnable side of the class is the receive loop in run(); one thread runs it per open socket,
 * while callers write from their own threads through the synchronized send.
 */
public class UCLSocketConnection extends Connection implements Runnable {
    /**
     * Packet direction codes written into each UCLPacket: one-way sends use PACKET_SEND, sendRecv
     * uses PACKET_SENDRECV, and the receive side treats PACKET_RECV packets as replies to match by
     * id; acknowledgements also go out as PACKET_RECV.
     */
    public static final int PACKET_SEND = 3;
    public static final int PACKET_SENDRECV = 2;
    public static final int PACKET_RECV = 1;
    /**
     * connect replaces the 30000 ms default only with a TIME_OUT value from 1 to 600000 ms
     * (MAX_TIMEOUT); this timeout applies only to the three handshake requests in sendRecv.
     */
    public static final long DEFAULT_TIME_OUT = 30000L;//30 Seconds
    /**
     * getConnectionResources waits this long, as the literal 4000, for the socket to open.
     */
    public static final long DEFAULT_CONNECT_TIME_OUT = 4000L;//4 seconds
    public static final long MAX_TIMEOUT = 600000L; //10 miniutes
    /**
     * connect accepts a RETRY_COUNT of 1 to MAX_RETRY_COUNT; sendRecv uses it only to resend a
     * timed-out capability exchange.
     */
    public static final int DEFAULT_RETTRY_COUNT = 1;
    public static final int MAX_RETRY_COUNT = 3;
    public static final int DEFAULT_CONTEXTS_NUM = 10;
    /**
     * Set true only after both handshake steps succeed in connect; cleared by every release path.
     */
    private boolean m_isConnected;
    private IAuthorisable m_authInfo;
    private long m_timeout;
    private int m_retryCount;
    private Socket m_socket;
    private String m_serverVersion;
    private String m_uclVersion;
    private Thread m_recevThread;
    /**
     * Pending sendRecv callers, keyed by the decimal string of the message id; sendRecv removes
     * its own entry once it stops waiting.
     */
    private Hashtable m_requestContextList = new Hashtable(10);
    /**
     * Contexts whose final wait timed out; a late reply whose id is found here is dropped instead
     * of being passed to the listener as pushed data.
     */
    private Hashtable m_timeoutRequestContextList = new Hashtable(10);
    /**
     * Shared by the random-data request and the log-on request; this works because logOn sends
     * them one after the other and each sendRecv returns before the next setRequest.
     */
    private RequestContext m_logOnRequestContext = new RequestContext();
    private RequestContext m_exchangeCapabilitiesContext;
    /**
     * Last issued message id; only getMessageId changes it, under the object lock.
     */
    private int m_sequenceNumber;
    /**
     * Set by disconnect so that the stream break caused by closing the socket does not call
     * onConnectionBreak on the listener.
     */
    private boolean m_forcefullyDisconnected;

    /**
     * Wraps from Integer.MAX_VALUE back to 0 before the increment, so ids run 1 to 2147483647 and
     * are never zero or negative; after 2147483647 the next id is 1.
     */
    private synchronized int getMessageId() {
        if (this.m_sequenceNumber == Integer.MAX_VALUE) {
            this.m_sequenceNumber = 0;
        }
        return ++this.m_sequenceNumber;
    }

    /**
     * Returns an empty PacketData from the DOM factory for type 1000; the receive path fills it
     * from the socket.
     */
    private PacketData getPacketData() {
        return (PacketData) DOMObjectFactory.getDOMObjectForType(1000);
    }

    /**
     * Same factory object with its data type and server identifier set; a null from the factory is
     * returned unchanged.
     */
    private PacketData getPacketData(int dataType, String serverIdentifier) {
        PacketData packetData = (PacketData) DOMObjectFactory.getDOMObjectForType(1000);
        if (packetData != null) {
            packetData.setDataType(dataType);
            packetData.setServerIdentifier(serverIdentifier);
        }

        return packetData;
    }

    /**
     * Sends the client capabilities, stores the server's reply and, on success, switches the
     * stream factory defaults so later send calls marshal with output stream type 1051. Returns
     * false for a null reply, a reply without capabilities, any XError other than timeout or
     * broken connection, or any other exception; timeout and broken-connection errors are rethrown
     * so connect can attach alternatives to them.
     */
    private boolean exchangeCapabilities(Capabilities30 capabilities) throws XError {
        if (Debug.debug) {
            Debug.write(this, "Exchanging the capabilities with ISIS 3.0 server");
        }


        ExchangeCapabilitiesRequest request = new ExchangeCapabilitiesRequest(capabilities);
        // The request is stored on the context before sending because sendRecv inspects it to
        // choose a bounded handshake wait and to decide whether a timeout may be retried.
        this.m_exchangeCapabilitiesContext.setRequest(request);
        PacketData packetData = this.getPacketData(request.getMessageType(), this.getConnectionId());
        packetData.setData(request);
        packetData.setRequestContext(this.m_exchangeCapabilitiesContext);

        try {
            ExchangeCapabilitiesResponse response = (ExchangeCapabilitiesResponse) this.sendRecv(packetData);
            if (response == null) {
                if (Debug.debug) {
                    Debug.write(this, "Exchanging capabilities response is null.");
                }

                return false;
            } else {
                response.setClientCapabilities(capabilities);
                Capabilities30 serverCapabilities = response.getCapabilities();
                if (serverCapabilities == null) {
                    if (Debug.debug) {
                        Debug.write(this, "No capabilities received.");
                    }

                    return false;
                } else {
                    this.setServerCapabilities(serverCapabilities);
                    // switch to the ISIS 3.0 stream types
                    DOMStreamFactory.setDefaultDOMInputStreamType(1050);
                    DOMStreamFactory.setDefaultDOMOutputStreamType(1051);
                    if (Debug.debug) {
                        Debug.write(this, "ISIS 3.0 i/o streams registered as default.");
                    }

                    return true;
                }
            }
        } catch (XError e) {
            // Timeout and break are rethrown untouched; every other XError code is reduced to a
            // plain false, which connect reports as CIERROR_EXCHANGE_FAILED.
            if (e.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER) {
                throw e;
            } else if (e.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                throw e;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this, "Exchange capabilities request failed.");
                Debug.write(this, e);
            }

            return false;
        }
    }

    /**
     * Two round trips: fetch random data, then send a LogOnRequest built with a DES encryptor
     * keyed by the server's EncryptionKeyIndex. Encryption type 1 selects ECB mode and 2 selects
     * CBC; any other type makes log-on fail. Returns the server's result flag, and error handling
     * matches exchangeCapabilities: timeout and break are rethrown, everything else yields false.
     */
    private boolean logOn() throws XError {
        try {
            RandomDataRequest randomRequest = new RandomDataRequest();
            this.m_logOnRequestContext.setRequest(randomRequest);
            PacketData randomPacket = this.getPacketData(randomRequest.getMessageType(), this.getConnectionId());
            randomPacket.setData(randomRequest);
            randomPacket.setRequestContext(this.m_logOnRequestContext);
            if (Debug.debug) {
                Debug.write(this, "Asking for random data from ISIS 3.0 server");
            }

            RandomDataResponse randomResponse = (RandomDataResponse) this.sendRecv(randomPacket);
            if (randomResponse == null) {
                if (Debug.debug) {
                    Debug.write(this, "Random data response received is null");
                }

                return false;
            } else {
                byte[] randomData = randomResponse.getData();
                // Relies on exchangeCapabilities having already stored the server capabilities;
                // any non-XError exception from these lookups or casts is caught below and yields
                // false.
                Capabilities30 serverCapabilities = (Capabilities30) this.getServerCapabilities();
                // The client advertised its count of default DES keys under this same property
                // name in connect; the value read back here from the server's capabilities is used
                // as the index of the key.
                Uint32 keyIndex = (Uint32) serverCapabilities.getData().getProperty("EncryptionKeyIndex").getValue();
                if (Debug.debug) {
                    Debug.write(this, "Key index that will be used for encryption: " + keyIndex.intValue());
                }


                DESKey key = new DESKey(keyIndex.intValue());
                DESEncryptor encryptor;
                if (serverCapabilities.getEncryptionType() == 1L) {
                    encryptor = new DESEncryptor(DESEncryptor.ECB_MODE, key);
                } else {
                    if (serverCapabilities.getEncryptionType() != 2L) {
                        if (Debug.debug) {
                            Debug.write(this, "Unsupported encryption mechanism.");
                        }

                        return false;
                    }

                    encryptor = new DESEncryptor(DESEncryptor.CBC_MODE, key);
                }

                // The server's authorization type is narrowed to int and passed with the auth
                // info, encryptor, random data and server name into the log-on request.
                int authorizationType = (int) serverCapabilities.getAuthorizationType();
                if (Debug.debug) {
                    Debug.write(this, "Authentication given by server: " + authorizationType);
                }

                LogOnRequest logOnRequest = new LogOnRequest(this.m_authInfo, encryptor, randomData, authorizationType, this.getServerName());
                this.m_logOnRequestContext.setRequest(logOnRequest);
                PacketData logOnPacket = this.getPacketData(logOnRequest.getMessageType(), this.getConnectionId());
                logOnPacket.setData(logOnRequest);
                logOnPacket.setRequestContext(this.m_logOnRequestContext);
                if (Debug.debug) {
                    Debug.write(this, "Logging on ISIS 3.0 server");
                }

                LogOnResponse logOnResponse = (LogOnResponse) this.sendRecv(logOnPacket);
                if (logOnResponse == null) {
                    if (Debug.debug) {
                        Debug.write(this, "Log On response received is null");
                    }

                    return false;
                } else {
                    // Replaces the "ISIS3.0" placeholder set in the constructor.
                    this.m_serverVersion = logOnResponse.getServerVersion();
                    return logOnResponse.getResult();
                }
            }
        } catch (XError e) {
            if (e.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER) {
                throw e;
            } else if (e.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                throw e;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this, "Exception while Log On.");
                Debug.write(this, e);
            }

            return false;
        }
    }

    /**
     * Wakes every pending sendRecv caller with a null response and CIERROR_CONNECTION_BROKEN, or
     * CIERROR_UNKNOWN when connectionBroken is false. Entries stay in the map; each woken caller
     * sees a non-timeout code and removes its own entry. On a break it then releases the socket
     * and calls onConnectionBreak unless disconnect set m_forcefullyDisconnected. It runs on the
     * receive thread, so releaseConnectionResources interrupts and forgets that same thread, and
     * the loop ends when the caller rethrows an IOException.
     */
    private void notifyToAllSynchRequestors(boolean connectionBroken) {
        Enumeration keys = this.m_requestContextList.keys();

        while (keys.hasMoreElements()) {
            String messageId = (String) keys.nextElement();
            RequestContext context = (RequestContext) this.m_requestContextList.get(messageId);
            // notify requires holding the context's monitor; the waiting caller holds it except
            // while inside wait, so the code set here is what that caller reads on waking.
            synchronized (context) {
                context.setResponse(null);
                if (connectionBroken) {
                    context.setErrorCode(XError.CIERROR_CONNECTION_BROKEN);
                } else {
                    context.setErrorCode(XError.CIERROR_UNKNOWN);
                }

                context.notify();
                if (Debug.debug) {
                    Debug.write(this, "Notified to the synch requestor of message id: " + messageId + " with error code: " + context.getErrorCode());
                }
            }
        }

        try {
            if (connectionBroken) {
                this.releaseConnectionResources();
                if (this.getConnectionListener() != null && !this.m_forcefullyDisconnected) {
                    if (Debug.debug) {
                        Debug.write(this, "Before calling onConnectionBreak for DatabaseManager.");
                    }

                    this.getConnectionListener().onConnectionBreak(this.getServerName(), this);
                    if (Debug.debug) {
                        Debug.write(this, "After calling onConnectionBreak for DatabaseManager.");
                    }
                }
            }
        } catch (Exception e) {
            // If releasing fails, the connection is still marked down and the socket reference
            // dropped so later sends fail fast with a broken-connection error.
            if (Debug.debug) {
                Debug.write(this, e);
            }

            this.m_isConnected = false;
            this.m_socket = null;
        }

    }

    /**
     * Returns true when the packet is consumed as a reply: either a pending caller was woken, or
     * the id belongs to a request that already timed out. False tells the receive path to treat
     * the packet as pushed data. A null id or null data always gives false.
     */
    private boolean notifyToSynchReqeustor(String messageId, PacketData data, int errorCode) {
        if (messageId != null && data != null) {
            RequestContext context = (RequestContext) this.m_requestContextList.get(messageId);
            if (context != null) {
                synchronized (context) {
                    // Fiber requests receive the whole PacketData, which sendRecv unmarshals later
                    // on the caller's thread; other requests receive only the inner data object.
                    if (context.isFiberRequest()) {
                        context.setResponse(data);
                        context.setErrorCode(errorCode);
                    } else {
                        context.setResponse(data.getData());
                        context.setErrorCode(errorCode);
                    }

                    context.notify();
                    if (Debug.debug) {
                        Debug.write(this, "Notified to the synchronous requestor:" + messageId + " Error code: " + context.getErrorCode());
                    }
                }

                return true;
            } else {
                // late response for a request that already timed out
                RequestContext timedOutContext = (RequestContext) this.m_timeoutRequestContextList.get(messageId);
                // A late reply finds no pending context but a timed-out one; returning true drops
                // it silently, since nobody waits on that context any more.
                return timedOutContext != null;
            }
        } else {
            return false;
        }
    }

    /**
     * Tears down in a fixed order: forget the receive thread, close both socket streams and the
     * socket, then clear the connected and connection-complete flags. Interrupting alone does not
     * unblock a read on a plain socket stream; closing the socket makes that read fail, which ends
     * the receive loop. A second call finds both references null and only resets the flags.
     */
    private synchronized void releaseConnectionResources() throws Exception {
        if (this.m_recevThread != null) {
            this.m_recevThread.interrupt();
            this.m_recevThread = null;
        }


        if (this.m_socket != null) {
            InputStream inputStream = this.m_socket.getInputStream();
            OutputStream outputStream = this.m_socket.getOutputStream();
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }

            this.m_socket.close();
            this.m_socket = null;
        }


        this.m_isConnected = false;
        this.setConnectionCompleteFlag(false);
    }

    /**
     * Opens the socket by waiting on a ConnectionThread for at most 4000 ms, then starts the
     * receive thread before any handshake packet is sent, so replies to the handshake can be read.
     * An interrupted wait is ignored and the state is checked anyway.
     */
    private synchronized void getConnectionResources() throws Exception {
        this.m_socket = null;
        ConnectionThread connectionThread = new ConnectionThread(this.getServerName(), this.getConnectionPort());
        synchronized (connectionThread) {
            try {
                connectionThread.wait(4000L);
            } catch (InterruptedException e) {
            }
        }

        // The state is checked after the wait however it ended, so a notify that arrives before
        // waiting begins costs only waiting time, not the connection. A thread still not connected
        // is interrupted and reported as a SocketException, which connect turns into
        // CIERROR_CONNECTION_FAILED.
        if (!connectionThread.isConnected()) {
            if (Debug.debug) {
                Debug.write(this, "Connection thread is not returned.Termintating the conncection thread.");
            }

            connectionThread.interrupt();
            throw new SocketException("Connection is timed out/failed.");
        } else {
            this.m_socket = connectionThread.getSocket();
            if (this.m_socket == null) {
                if (Debug.debug) {
                    Debug.write(this, "Connection is failed.");
                }

                throw new SocketException("Connection is failed.");
            } else {
                if (Debug.debug) {
                    Debug.write(this, "Connected to the server.");
                    Debug.write(this, "Starting recv thread.");
                }

                this.m_recevThread = new Thread(this);
                this.m_recevThread.start();
            }
        }
    }

    /**
     * A null or non-Integer PORT value throws a runtime exception here, which connect reports as
     * CIERROR_CONNECTION_FAILED.
     */
    private int getConnectionPort() {
        return ((Integer) this.m_authInfo.getValue("PORT")).intValue();
    }

    public UCLSocketConnection(IConnectionListener listener, String serverName) {
        super(listener, serverName);
        this.m_timeout = 30000L;
        this.m_retryCount = 1;
        this.m_serverVersion = "ISIS3.0";
        this.m_exchangeCapabilitiesContext = new RequestContext();
        this.m_sequenceNumber = 0;
        this.m_forcefullyDisconnected = false;
    }

    /**
     * Runs the whole connection sequence under the object lock: socket and receive thread, timeout
     * and retry settings, building client capabilities, capability exchange, log-on, then
     * onConnect. Every failure releases the socket and throws an XError. The receive-side notify
     * methods do not take this lock, which lets the receive thread wake a handshake sendRecv while
     * connect still holds it.
     */
    public synchronized void connect(IAuthorisable authInfo) throws XError {
        this.m_authInfo = authInfo;
        if (this.m_authInfo == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        } else {
            try {
                this.getConnectionResources();
                if (Debug.debug) {
                    Debug.write(this, "Got connection resources");
                    Debug.write(this, "Doing exchange capabilities");
                    Debug.write(this, "Validating given timeout");
                }

                // Out-of-range or missing values are ignored silently: a TIME_OUT of 0 or 900000
                // leaves the 30000 ms default in place.
                Long timeout = (Long) this.m_authInfo.getValue("TIME_OUT");
                long timeoutValue;
                if (timeout != null) {
                    timeoutValue = timeout.longValue();
                    if (timeoutValue > 0L && timeoutValue <= 600000L) {
                        this.m_timeout = timeoutValue;
                    }
                }

                if (Debug.debug) {
                    Debug.write(this, "Validating given retry count");
                }

                // A RETRY_COUNT of 5 is ignored and the count stays at 1, which allows exactly one
                // send of each handshake request.
                Integer retryCount = (Integer) this.m_authInfo.getValue("RETRY_COUNT");
                if (retryCount != null) {
                    int retryCountValue = retryCount.intValue();
                    if (retryCountValue > 0 && retryCountValue <= 3) {
                        this.m_retryCount = retryCountValue;
                    }
                }

                if (Debug.debug) {
                    Debug.write(this, "Creating the capabilities object.");
                }

                Capabilities30 capabilities = new Capabilities30(30);
                PropertySet propertySet = new PropertySet();
                // Advertises the number of built-in DES keys; logOn reads the server's value under
                // the same name as the key index to use.
                propertySet.insert(new Property(3, 0L, "EncryptionKeyIndex", new Uint32(DESKey.getNumberOfDefaultKeys())));
                capabilities.setData(propertySet);
                if (Debug.debug) {
                    Debug.write(this, "Created the capabilities object.");
                    Debug.write(this, "Deciding on the auth mechnism.");
                }


                String message;
                // Authorization type 5 is requested only when the JVM reports a Windows OS name;
                // elsewhere the Capabilities30 default stays.
                if (System.getProperty("os.name").startsWith("Windows")) {
                    if (Debug.debug) {
                        Debug.write(this, "Client is running on Windows platform. Setting DCOm authentication.");
                    }

                    capabilities.setAuthorizationType(5L);
                    if (Debug.debug) {
                        message = "Client Authentication/Autherization type is: " + capabilities.getAuthorizationType();
                        Debug.write(this, message);
                    }
                }


                if (Debug.debug) {
                    message = "Number of keys available with client for encryption: " + DESKey.getNumberOfDefaultKeys();
                    Debug.write(this, message);
                }


                // The XError thrown on this path is caught by the XError handler below, which
                // releases again, harmlessly, and rethrows it unchanged since its code is neither
                // timeout nor broken connection.
                if (!this.exchangeCapabilities(capabilities)) {
                    this.releaseConnectionResources();
                    if (Debug.debug) {
                        Debug.write(this, "Exchange capabilities with the server failed.");
                    }

                    throw new XError(XError.CIERROR_EXCHANGE_FAILED, false);
                } else {
                    if (Debug.debug) {
                        Debug.write(this, "Exchanged the capabilities with the server.");
                    }

                    if (!this.logOn()) {
                        this.releaseConnectionResources();
                        if (Debug.debug) {
                            Debug.write(this, "Log-on with the server failed.");
                        }

                        throw new XError(XError.CIERROR_LOGON_FAILED, false);
                    } else {
                        if (Debug.debug) {
                            Debug.write(this, "Logged to the server 3.0.");
                        }

                        // Marked connected only after both handshake steps succeed, just before
                        // the listener is told.
                        this.m_isConnected = true;
                        if (Debug.debug) {
                            message = "ISIS server version: " + this.m_serverVersion;
                            Debug.write(this, message);
                        }

                        if (this.getConnectionListener() != null) {
                            this.getConnectionListener().onConnect(this.getServerName());
                        }

                    }
                }
            } catch (XError e) {
                try {
                    this.releaseConnectionResources();
                } catch (Exception ignored) {
                }

                this.m_isConnected = false;
                Vector parameters;
                Vector alternatives;
                if (e.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER) {
                    if (Debug.debug) {
                        Debug.write(this, "Time out occured.");
                        Debug.write(this, "Giving other available connections.");
                    }

                    parameters = new Vector(1);
                    alternatives = new Vector(1);
                    alternatives.addElement(new Integer(9997));
                    parameters.addElement(alternatives.elements());
                    e.setErrorParameters(parameters);
                }

                if (e.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                    if (Debug.debug) {
                        Debug.write(this, "connection broke while trying to connect");
                    }

                    if (System.getProperty("os.name").startsWith("Windows")) {
                        parameters = new Vector(1);
                        alternatives = new Vector(1);
                        alternatives.addElement(new Integer(1104));
                        parameters.addElement(alternatives.elements());
                        if (Debug.debug) {
                            Debug.write(this, "Socket connection failed.");
                            Debug.write(this, "Setting DCOM connection as alternative.");
                        }

                        e.setErrorParameters(parameters);
                    }
                }

                throw e;
            } catch (SocketException e) {
                if (Debug.debug) {
                    Debug.write(this, e);
                }

                try {
                    this.releaseConnectionResources();
                } catch (Exception ignored) {
                }

                this.m_isConnected = false;
                XError error = new XError(XError.CIERROR_CONNECTION_FAILED, false, e);
                Vector alternatives;
                Vector parameters;
                if (System.getProperty("os.name").startsWith("Windows")) {
                    parameters = new Vector(1);
                    alternatives = new Vector(1);
                    alternatives.addElement(new Integer(1104));
                    parameters.addElement(alternatives.elements());
                    if (Debug.debug) {
                        Debug.write(this, "Socket connection failed.");
                        Debug.write(this, "Setting DCOM connection as alternative.");
                    }

                    error.setErrorParameters(parameters);
                }

                throw error;
            } catch (Exception e) {
                if (Debug.debug) {
                    Debug.write(this, e);
                }

                try {
                    this.releaseConnectionResources();
                } catch (Exception ignored) {
                }

                this.m_isConnected = false;
                throw new XError(XError.CIERROR_CONNECTION_FAILED, false, e);
            }
        }
    }

    /**
     * The flag is set before closing so that when the receive thread's read fails and it reports
     * the break, onConnectionBreak is skipped. Every failure leaves the connection marked down
     * with no socket and surfaces as CIERROR_DISCONNECT_FAILED.
     */
    public synchronized void disconnect() throws XError {
        try {
            this.m_forcefullyDisconnected = true;
            this.releaseConnectionResources();
        } catch (SecurityException e) {
            this.m_socket = null;
            this.m_isConnected = false;
            if (Debug.debug) {
                Debug.write(this, "Disconnect failed: " + e);
                Debug.write(this, e);
            }

            throw new XError(XError.CIERROR_DISCONNECT_FAILED, false, e);
        } catch (IOException e) {
            this.m_socket = null;
            this.m_isConnected = false;
            if (Debug.debug) {
                Debug.write(this, "Disconnect failed: " + e);
                Debug.write(this, e);
            }

            throw new XError(XError.CIERROR_DISCONNECT_FAILED, false, e);
        } catch (Exception e) {
            this.m_isConnected = false;
            this.m_socket = null;
            if (Debug.debug) {
                Debug.write(this, "Disconnect failed: " + e);
                Debug.write(this, e);
            }

            throw new XError(XError.CIERROR_DISCONNECT_FAILED, false, e);
        }
    }

    public IAuthorisable getAuthInfo() {
        return this.m_authInfo;
    }

    public void setAuthInfo(IAuthorisable authInfo) {
        this.m_authInfo = authInfo;
    }

    /**
     * Blocking request/response: registers the context, sends, waits on the context, then returns
     * the reply or throws an XError built from the stored error code. Handshake requests wait at
     * most m_timeout per attempt; every other request waits until a reply arrives or the receive
     * side wakes all callers on a failure.
     */
    public Object sendRecv(PacketData data) throws XError {
        if (data == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        }
        int messageId = this.getMessageId();
        RequestContext requestContext = data.getRequestContext();
        DOMUnsignedNumber messageNumber = new DOMUnsignedInteger(messageId);
        // Registered before sending so a fast reply always finds its context; the receive side
        // looks up by packet.getMessageId().toString(), so both sides must render the same number
        // as the same text.
        this.m_requestContextList.put(messageNumber.toString(), requestContext);
        if (Debug.debug) {
            String message = "Message id before sending data: " + messageId;
            Debug.write(this, message);
        }

        // Holding the context's monitor from before the send until wait releases it means the
        // receive thread's notify, which needs the same monitor, cannot run before the caller is
        // waiting, so no reply is missed.
        synchronized (requestContext) {
            int attempt;
            for (attempt = 0; attempt < this.m_retryCount;) {
                if (Debug.debug) {
                    String message = " TIMESTAMP Sending data " + System.currentTimeMillis();
                    Debug.write(this, message);
                }

                // Each retry resends the same packet under the same message id, so a reply to any
                // attempt matches this context.
                this.send(data, PACKET_SENDRECV, messageId);

                if (Debug.debug) {
                    Debug.write(this, "Waiting for response to come.");
                }

                try {

                    Object request = requestContext.getRequest();
                    if (request instanceof ExchangeCapabilitiesRequest || request instanceof RandomDataRequest || request instanceof LogOnRequest) {
                        if (Debug.debug) {
                            Debug.write(this, "Setting timeout for handshake messages.");
                        }

                        // stays set unless a response arrives before the timeout
                        requestContext.setErrorCode(XError.CIERROR_TIMEOUT_SERVER);
                        requestContext.wait(this.m_timeout);
                    } else {
                        if (Debug.debug) {
                            Debug.write(this, "Not setting timeout for non-handshake messages.");
                            Debug.write(this, "Waiting continuously for resposne.");
                        }

                        requestContext.wait();
                    }
                } catch (InterruptedException e) {
                }

                // Any code other than a timeout, success or a remote error alike, ends the loop
                // and unregisters the request.
                if (requestContext.getErrorCode() != XError.CIERROR_TIMEOUT_SERVER) {
                    this.m_requestContextList.remove(messageNumber.toString());
                    break;
                }

                if (Debug.debug) {
                    Debug.write(this, "Timeout occured for given request.");
                }

                ++attempt;
                // Only a capability exchange is retried; other timed-out requests jump straight to
                // the last attempt. With a retry count of 3, an exchange that times out twice and
                // is answered on the third send returns normally.
                if (!(requestContext.getRequest() instanceof ExchangeCapabilitiesRequest)) {
                    attempt = this.m_retryCount;
                    if (Debug.debug) {
                        Debug.write(this, "Not doing retry for non exchange request.");
                    }
                } else if (Debug.debug) {
                    Debug.write(this, "Doing retry for exchange request.");
                }

                // After the final timeout the context moves to the timed-out table, so a reply
                // arriving later is dropped rather than handed to the listener.
                if (attempt == this.m_retryCount) {
                    this.m_requestContextList.remove(messageNumber.toString());
                    this.m_timeoutRequestContextList.put(messageNumber.toString(), requestContext);
                }
            }

            // A fiber reply is raw packet data and is discarded on failure; any other non-null
            // reply is attached to the thrown error as its only parameter.
            if (XError.isFailed(requestContext.getErrorCode())) {
                Vector parameters = null;
                Object response = requestContext.getResponse();
                if (requestContext.isFiberRequest()) {
                    requestContext.setResponse(null);
                    response = null;
                }

                if (response != null) {
                    if (Debug.debug) {
                        Debug.write(this, "Response is available for failed request.");
                        Debug.write(this, "Giving response as a XError parameter.");
                    }

                    parameters = new Vector(1);
                    parameters.addElement(response);
                }

                XError error;
                String message;
                // A facility other than 4095 is treated as a remote error and tagged with the
                // container for this connection; a broken connection gets the container without
                // the remote flag; any other local code gets no container.
                if (XError.extractFacility(requestContext.getErrorCode()) != 4095) {
                    IContainer container = ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(this.getConnectionId());
                    if (container != null && Debug.debug) {
                        message = "IContainer is set as Error source for remote error: " + container.getServerName();
                        Debug.write(this, message);
                    }


                    error = new XError(requestContext.getErrorCode(), container, true);
                } else if (requestContext.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN) {
                    IContainer container = ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(this.getConnectionId());
                    if (container != null && Debug.debug) {
                        message = "IContainer is set as Error source for connection break error: " + container.getServerName();
                        Debug.write(this, message);
                    }

                    error = new XError(requestContext.getErrorCode(), container, false);
                } else {
                    error = new XError(requestContext.getErrorCode(), false);
                }

                if (parameters != null) {
                    error.setErrorParameters(parameters);
                }

                throw error;
            } else {
                if (Debug.debug) {
                    Debug.write(this, "Got the response from sendrecv.");
                }

                Object result;
                // For fiber requests the receive thread stored the whole packet, so it is cast to
                // FiberPacketData and unmarshalled here on the caller's thread; a failure there
                // becomes CIERROR_OBFETCH_FAILED.
                if (requestContext.isFiberRequest()) {
                    FiberPacketData fiberData = (FiberPacketData) requestContext.getResponse();

                    try {
                        if (Debug.debug) {
                            Debug.write(this, " TIMESTAMP: before unmarshalling " + System.currentTimeMillis());
                        }

                        fiberData.unMarshall();
                        if (Debug.debug) {
                            Debug.write(this, " TIMESTAMP: after unmarshalling " + System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        if (Debug.debug) {
                            Debug.write(this, "Error while unmarshalling fiber packet Data" + e);
                        }

                        throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
                    }

                    result = fiberData.getData();
                } else {
                    result = requestContext.getResponse();
                }

                return result;
            }
        }
    }

    /**
     * One-way send under a fresh message id; no context is registered, so nothing waits for a
     * reply.
     */
    public void send(PacketData data) throws XError {
        this.send(data, PACKET_SEND, this.getMessageId());
    }

    /**
     * Synchronized so that packets from callers and acknowledgements from the receive thread are
     * each written whole and never interleaved on the socket. The full UCLPacket is marshalled
     * into memory first, so a marshalling failure sends nothing. Marshalling errors become
     * CIERROR_INVALID_ARGUMENT and memory exhaustion CIERROR_OUT_OF_MEMORY.
     */
    private synchronized void send(PacketData data, long sendDataType, int messageId) throws XError {
        if (data == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        } else {
            if (Debug.debug) {
                String message = "\n\nGot the request for sending request to server: " + new GregorianCalendar().getTime();
                Debug.write(this, message);
            }

            byte[] bytes;
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DOMOutputStream domStream = DOMStreamFactory.getDefaultDOMOutputStream(byteStream);
                domStream.writeDOMObject(new UCLPacket(sendDataType, messageId, data));
                if (Debug.debug) {
                    String message = "Total request size with all headers is: " + byteStream.size();
                    Debug.write(this, message);
                }

                bytes = byteStream.toByteArray();
                domStream.close();
            } catch (Exception e) {
                if (Debug.debug) {
                    Debug.write(this, "Marshalling of request is failed.");
                    Debug.write(this, "Cannot send request to the server: " + e);
                    Debug.write(this, e);
                }

                throw new XError(XError.CIERROR_INVALID_ARGUMENT, false, e);
            } catch (OutOfMemoryError e) {
                if (Debug.debug) {
                    Debug.write(this, "Out of memory error recvd.");
                    Debug.write(this, "Cannot send request to the server: " + e);
                    Debug.write(this, e);
                }

                throw new XError(XError.CIERROR_OUT_OF_MEMORY, false, e);
            }

            // Any write failure, including a socket already cleared by a release, is reported as
            // CIERROR_CONNECTION_BROKEN with this connection's container and the original
            // exception as base.
            try {
                this.m_socket.getOutputStream().write(bytes);
            } catch (Exception e) {
                if (Debug.debug) {
                    Debug.write(this, "Connection with the server is broken.");
                    Debug.write(this, "Cannot send data to the server: " + e);
                    Debug.write(this, e);
                }

                IContainer container = ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(this.getConnectionId());
                if (container != null && Debug.debug) {
                    String message = "IContainer is set as Error source for connection break error: " + container.getServerName();
                    Debug.write(this, message);
                }

                XError error = new XError(XError.CIERROR_CONNECTION_BROKEN, container, false);
                error.setBaseException(e);
                throw error;
            }

            if (Debug.debug) {
                String message = "Sent the request to server after marshalling: " + new GregorianCalendar().getTime() + "\n";
                Debug.write(this, message);
            }

        }
    }

    /**
     * Starts a receive thread only when none is recorded; after a successful connect one is
     * already running, so this does nothing.
     */
    public void receive() {
        if (this.m_recevThread == null) {
            this.m_recevThread = new Thread(this);
            this.m_recevThread.start();
        }

    }

    /**
     * The input stream and its DOM wrapper are created once, before the loop; if that fails the
     * thread closes what it opened and exits without waking any waiting caller.
     */
    public void run() {
        InputStream inputStream = null;
        DOMInputStream domStream = null;

        try {
            inputStream = this.m_socket.getInputStream();
            if (Debug.debug) {
                Debug.write(this, "\n\nGot the response from the server: " + new GregorianCalendar().getTime());
            }

            domStream = DOMStreamFactory.getDefaultDOMInputStream(inputStream);
        } catch (IOException e) {
            if (Debug.debug) {
                Debug.write(this, "Problem while receving the data from the server.");
                Debug.write(this, "No response will be received." + e);
                Debug.write(this, e);
            }

            if (inputStream != null) {
                try {
                    if (domStream != null) {
                        domStream.close();
                    } else {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }

            return;
        } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this, "Problem while receving the data from the server.");
                Debug.write(this, "No response will be received : " + e);
                Debug.write(this, e);
            }

            if (inputStream != null) {
                try {
                    if (domStream != null) {
                        domStream.close();
                    } else {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }

            return;
        }

        // One packet is read per pass. recvDataForISIS3 signals a fatal condition by throwing
        // IOException, which ends the loop; other exceptions, such as corrupted data inside an
        // intact packet, are ignored so reading continues.
        while (true) {


            if (Debug.debug) {
                Debug.write(this, Thread.currentThread().getName());
            }

            try {
                if (Debug.debug) {
                    Debug.write(this, "Receiving from ISIS 3.0.");
                }

                this.recvDataForISIS3(domStream);
            } catch (IOException e) {
                if (Debug.debug) {
                    Debug.write(this, e);
                }

                try {
                    domStream.close();
                } catch (Exception closeError) {
                    if (Debug.debug) {
                        Debug.write(this, closeError);
                    }
                }

                return;
            } catch (Exception e) {
            } catch (Throwable e) {
                if (Debug.debug) {
                    Debug.write(this, e);
                }

                System.gc();
            }
        }
    }

    /**
     * Reads one UCLPacket and routes it: replies wake their caller, other packets go to the
     * listener once the connection is complete, and packets of type PACKET_SENDRECV or an unlisted
     * type are acknowledged. Failures are sorted by how much damage they did: a broken stream or
     * bad packet header wakes every caller and ends the loop, while a bad body in an intact reply
     * wakes only that caller and reading continues.
     */
    private void recvDataForISIS3(DOMInputStream stream) throws Throwable {
        UCLPacket packet = null;

        PacketData packetData;
        try {
            // A fresh PacketData per packet, because the previous one may have been handed to a
            // caller or the listener; if the factory itself fails, the IOException stops the
            // receive loop.
            packetData = this.getPacketData();
            packetData.setServerIdentifier(this.getConnectionId());
        } catch (Throwable e) {
            if (Debug.debug) {
                Debug.write(this, "ISIS PLug-in is already un-loaded");
                Debug.write(this, "This tried to get the object from ISIS-plugin");
                Debug.write(this, e);
            }

            throw new IOException("ISIS plug-in un-loaded.");
        }

        try {
            if (Debug.debug) {
                Debug.write(this, "Going to read a data on socket.");
            }

            packet = new UCLPacket(packetData);
            // The packet is given this connection before it is read.
            packet.setConnection(this);
            stream.readDOMObject(packet);
        } catch (IOException e) {
            if (Debug.debug) {
                Debug.write(this, "IO Exception Occured. Terminating the connection." + e);
                Debug.write(this, "Notifying to all Synch Requestors.");
                Debug.write(this, e);
            }

            // A stream failure is fatal: every caller is woken with a broken-connection code and
            // the socket is released before the exception ends the loop.
            this.notifyToAllSynchRequestors(true);
            throw e;
        } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this, "Exception Occured. Corrupted data is received." + e);
            }

            String corruptedId;
            // An intact header with a corrupted body in a reply only fails that one request with
            // CIERROR_UNKNOWN; the non-IO exception is rethrown so run keeps reading. Corrupted
            // pushed data, or a corrupted header, ends the connection.
            if (!packet.isOk()) {
                if (Debug.debug) {
                    Debug.write(this, "UCLPacket itself is corrupted.");
                    Debug.write(this, "Notifying to all synch requestor.");
                    Debug.write(this, "Terminating the connection.");
                }

                this.notifyToAllSynchRequestors(true);
                throw new IOException("Terminating the connection.");
            }

            if (Debug.debug) {
                Debug.write(this, "UCLPacket is ok, but data inside it is corrupted.");
            }

            if (packet.getSendDataType() == PACKET_RECV) {
                if (Debug.debug) {
                    Debug.write(this, "Notifying to synch requestor for data corruption.");
                    Debug.write(this, "Not terminating the connection.");
                }

                corruptedId = packet.getMessageId().toString();
                this.notifyToSynchReqeustor(corruptedId, packetData, XError.CIERROR_UNKNOWN);
                throw e;
            }

            if (Debug.debug) {
                Debug.write(this, "Received asycnh data is corrupted.");
                Debug.write(this, "Notifying to all synch requestor.");
                Debug.write(this, "Terminating the connection.");
            }

            this.notifyToAllSynchRequestors(true);
            throw new IOException("Terminating the connection.");
        } catch (OutOfMemoryError e) {
            if (Debug.debug) {
                Debug.write(this, "Error occured. Out of memory." + e);
                Debug.write(this, e);
            }

            String requestId;
            // When memory runs out the connection is kept in every case: a bad header fails every
            // pending caller with CIERROR_OUT_OF_MEMORY, an intact reply fails only its caller,
            // and pushed data is skipped; the rethrown error is absorbed by run.
            if (!packet.isOk()) {
                if (Debug.debug) {
                    Debug.write(this, "UCLPacket itself is corrupted due to out of memory error.");
                    Debug.write(this, "Notifying to all synch requestor.");
                    Debug.write(this, "Not terminating the connection.");
                }

                Enumeration keys = this.m_requestContextList.keys();

                while (keys.hasMoreElements()) {
                    requestId = (String) keys.nextElement();
                    RequestContext context = (RequestContext) this.m_requestContextList.get(requestId);
                    synchronized (context) {
                        context.setResponse(null);
                        context.setErrorCode(XError.CIERROR_OUT_OF_MEMORY);
                        context.notify();
                        if (Debug.debug) {
                            Debug.write(this, "Notified to the synch requestor of message id: " + requestId + " with error code: " + context.getErrorCode());
                        }
                    }
                }

                throw e;
            }

            if (Debug.debug) {
                Debug.write(this, "UCLPacket is ok, but data inside may be corrupted.");
            }

            if (packet.getSendDataType() == PACKET_RECV) {
                if (Debug.debug) {
                    Debug.write(this, "Notifying to synch requestor for data corruption.");
                    Debug.write(this, "Not terminating the connection.");
                }

                requestId = packet.getMessageId().toString();
                this.notifyToSynchReqeustor(requestId, packetData, XError.CIERROR_OUT_OF_MEMORY);
                throw e;
            }

            if (Debug.debug) {
                Debug.write(this, "Received asycnh data may be corrupted.");
                Debug.write(this, "Not terminating the connection.");
                Debug.write(this, "Ignoring the out of memory error.");
            }

            throw e;
        }

        String messageId = packet.getMessageId().toString();
        String message;
        if (Debug.debug) {
            message = "Message id after receiving the data: " + messageId;
            Debug.write(this, message);
        }

        // Only PACKET_RECV packets are checked against pending or timed-out requests; one with an
        // unknown id falls through and is handled as pushed data.
        if (packet.getSendDataType() == PACKET_RECV) {
            if (Debug.debug) {
                message = "Checking the synch requestor for response with recv only packets: " + packet.getSendDataType();
                Debug.write(this, message);
            }

            if (this.notifyToSynchReqeustor(messageId, (PacketData) packet.getData(), packet.getErrorCode())) {
                return;
            }
        } else if (Debug.debug) {
            message = "Not Checking the synch requestor for response with other than recv only packets: " + packet.getSendDataType();
            Debug.write(this, message);
        }

        // Pushed data arriving before the connection is marked complete, which includes the whole
        // handshake, is dropped without listener call or acknowledgement.
        if (!this.getConnectionCompleteFlag()) {
            if (Debug.debug) {
                Debug.write(this, "Connection process is not completed.\nIgnoring the asynch data received.");
            }

        } else {
            if (Debug.debug) {
                Debug.write(this, "Connection process is completed.\nProcessing the asynch data received.");
            }

            boolean handled = false;

            // A listener exception is logged and leaves handled false, so the acknowledgement
            // still goes out and reports the packet as not handled.
            try {
                if (this.getConnectionListener() != null) {
                    handled = this.getConnectionListener().onReceive(packetData);
                }
            } catch (Exception e) {
                if (Debug.debug) {
                    Debug.write(this, "Error while processing received asynchrnous data." + e);
                }
            }

            // PACKET_SENDRECV, or any type outside the three listed, is acknowledged; only
            // PACKET_SENDRECV carries an AckPacket body with the handled flag, other types get a
            // packet with no data.
            if (packet.getSendDataType() != PACKET_RECV && packet.getSendDataType() != PACKET_SEND) {
                if (Debug.debug) {
                    Debug.write(this, "Processed an asynchronous data. Now sending the acknwoledge.");
                }

                PacketData ackData = this.getPacketData(1101, this.getConnectionId());
                if (packet.getSendDataType() == PACKET_SENDRECV) {
                    ackData.setData(new AckPacket(handled));
                }

                try {
                    // The acknowledgement reuses the incoming message id and goes out as
                    // PACKET_RECV, the same direction code the server uses for its replies. A send
                    // failure is only logged, since a real break will surface on the next read.
                    this.send(ackData, PACKET_RECV, packet.getMessageId().intValue());
                    if (Debug.debug) {
                        Debug.write(this, "Sent the acknowledge packet.");
                    }
                } catch (Exception e) {
                    if (Debug.debug) {
                        Debug.write(this, "Error while sending the acknowledge: " + e);
                    }
                }

            } else {
                if (Debug.debug) {
                    Debug.write(this, "Packet type is receive only or send only. No need to send acknowledgement.");
                }

            }
        }
    }

    public boolean isConnected() {
        return this.m_isConnected;
    }

    /**
     * Looks up a pending request by the same decimal-string id used as the map key; unknown ids
     * and requests that already returned give false.
     */
    public boolean isFiberRequest(String messageId) {
        RequestContext context = (RequestContext) this.m_requestContextList.get(messageId);
        if (context != null) {
            return context.isFiberRequest();
        } else {
            return false;
        }
    }
}
