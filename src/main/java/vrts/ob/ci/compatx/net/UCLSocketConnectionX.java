/*
 * Runs one client connection over a TCP socket: connect opens the socket through a helper thread,
 * starts a receiver thread that runs this object, and exchanges capabilities before marking the
 * connection up. Each request is marshalled into a UCLPacketX frame carrying a non-negative random
 * message id. sendRecv registers the caller's RequestContext under that id, writes the frame and
 * waits on the context until the receiver fills in a response or error code and notifies it. When
 * a read fails, the receiver wakes every pending caller, and unless it was interrupted by teardown
 * it releases the socket and reports a break to the listener. Caller threads and the receiver
 * share two tables: pending contexts and contexts that stopped waiting.
 */
package vrts.ob.ci.compatx.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;

import vrts.ob.ci.compatx.dom.CapabilitiesX;
import vrts.ob.ci.compatx.dom.ExchangeCapabilitiesRequestX;
import vrts.ob.ci.compatx.dom.ExchangeCapabilitiesResponseX;
import vrts.ob.ci.compatx.dom.PacketDataX;
import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.RequestContext;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.DOMUnsignedNumber;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 * The instance is its own Runnable, and run reads m_socket as soon as it starts, so the socket
 * must be set before the receiver thread starts.
 */
public class UCLSocketConnectionX extends Connection implements Runnable {

    /**
     * Command values written into each packet header: the public send uses PACKET_SEND and
     * sendRecv uses PACKET_SENDRECV.
     */
    public static final int PACKET_SEND      = 3;
    public static final int PACKET_SENDRECV  = 2;
    public static final int PACKET_RECV      = 1;

    //response wait time out in ms
    public static final long DEFAULT_TIME_OUT = 30000l;
    /**
     * Longest time getConnectionResources waits on the connection helper before it treats the
     * connect as failed.
     */
    public static final long DEFAULT_CONNECT_TIME_OUT = 4000l;
    /**
     * Upper bound for a TIME_OUT value taken from the auth info; a larger or non-positive value
     * leaves m_timeout unchanged.
     */
    public static final long MAX_TIMEOUT      = 600000l;

    //try once by default
    public static final int DEFAULT_RETTRY_COUNT = 1;
    /**
     * RETRY_COUNT from the auth info is accepted only in 1..3, and sendRecv uses more than one
     * attempt only for the capabilities exchange.
     */
    public static final int MAX_RETRY_COUNT      = 3;

    /**
     * Initial capacity of both context tables.
     */
    public static final int DEFAULT_CONTEXTS_NUM = 10;

    /**
     * Set true only after a successful capabilities exchange in connect;
     * releaseConnectionResources and every failure path clear it.
     */
    private boolean m_isConnected;
    /**
     * Supplies PORT (a required Integer) and the optional TIME_OUT (Long) and RETRY_COUNT
     * (Integer) read by connect.
     */
    private IAuthorisable m_authInfo;
    /**
     * How long each sendRecv attempt waits, in milliseconds.
     */
    private long              m_timeout;
    private int               m_retryCount;
    private Socket            m_socket;
    private String            m_serverVersion;
    private String            m_uclVersion;
    /**
     * Nulled after it is interrupted in releaseConnectionResources, so receive can start a fresh
     * receiver later.
     */
    private Thread            m_recevThread;

    /**
     * Pending contexts keyed by the decimal string of the message id; caller threads and the
     * receiver both use it, and Hashtable locks each single operation.
     */
    private Hashtable m_requestContextList;
    /**
     * Contexts whose caller stopped waiting, so a late reply for one of these ids is recognised
     * and discarded.
     */
    private Hashtable m_timeoutRequestContextList;


    /**
     * One context, reused by every connect for the capabilities request.
     */
    private RequestContext    m_exchangeCapabilitiesContext;

    /**
     * Draws ints until one is non-negative, so ids fall in 0..Integer.MAX_VALUE and fit the
     * unsigned integer sent on the wire; a draw of -5, for example, is thrown away and another is
     * drawn.
     */
    private int getMessageId() {

        int msgId;
        Random rand = new Random();

        do {

            msgId = rand.nextInt();

        }while( msgId < 0 );

        return msgId;
    }


    /**
     * Returns false for a null response, a response without capabilities, or any non-XError
     * failure, including a response of the wrong type (ClassCastException). An XError from
     * sendRecv, such as a server timeout, propagates to connect.
     */
    private boolean exchangeCapabilities( CapabilitiesX capability ) throws XError {

        if( Debug.debug )
                Debug.write(this,"Exchanging the capabilities with ISIS server");

        ExchangeCapabilitiesRequestX request = new ExchangeCapabilitiesRequestX( capability );
        // The request is stored on the context so sendRecv can recognise it with instanceof and
        // apply the retry count.
        m_exchangeCapabilitiesContext.setRequest(request);

        PacketData headerData = new PacketDataX(request.getDOMObjectType(),getConnectionId());
        headerData.setData(request);
        headerData.setRequestContext(m_exchangeCapabilitiesContext);

        try{

            // Blocks up to m_timeout per attempt, for up to m_retryCount attempts.
            ExchangeCapabilitiesResponseX response = (ExchangeCapabilitiesResponseX) sendRecv(headerData);

            if( response == null ){
                if(Debug.debug) Debug.write(this,"Exchanging capabilities response is null.");
                return false;
            }

            if( response.getCapabilities() == null ){
                if(Debug.debug) Debug.write(this,"No capabilities received.");
                return false;
            }

            return true;

        }catch(XError e) {
            throw e;
        }
        catch(Exception e){

                if( Debug.debug ) {
                        Debug.write(this,"Exchange capabilities request failed.");
                        Debug.write(this,e);
                }

            return false;
        }
    }

    private void notifyToAllSynchRequestors( boolean notifyConnectionListener ) {

        // A receiver interrupted by releaseConnectionResources was closed on purpose, not broken.
        if( notifyConnectionListener && Thread.currentThread().isInterrupted() )
            notifyConnectionListener = false;

        // Entries are not removed here: each woken sendRecv sees a non-timeout code, removes its
        // own entry and throws. With the flag cleared, waiters get CIERROR_UNKNOWN and the
        // listener is not called.
        Enumeration msgIds = m_requestContextList.keys();

        while( msgIds.hasMoreElements() ) {

            String messageId = (String) msgIds.nextElement();
            RequestContext context = (RequestContext) m_requestContextList.get(messageId);

            synchronized( context ) {

                    // Any code other than CIERROR_TIMEOUT_SERVER makes the waiting sendRecv treat
                    // the request as answered, so it stops waiting at once instead of waiting out
                    // its timeout.
                    context.setResponse(null);

                    if( notifyConnectionListener )
                            context.setErrorCode( XError.CIERROR_CONNECTION_BROKEN );
                    else
                            context.setErrorCode( XError.CIERROR_UNKNOWN );

                    // notify needs the context monitor, which is why this runs inside the
                    // synchronized block.
                    context.notify();

                    if(Debug.debug)
                            Debug.write(this,"Notified to the synch requestor of message id: " + messageId + " with error code: " +
                                    XError.CIERROR_CONNECTION_BROKEN);
            }

        }

        if( notifyConnectionListener ) {

            try{

                // Runs on the receiver thread itself: the socket is closed and the flag cleared
                // before the listener hears of the break, so the listener already sees a
                // disconnected state.
                releaseConnectionResources();

                if ( getConnectionListener() != null ) {
                   getConnectionListener().onConnectionBreak(getServerName(),this);
                }

            }catch( Exception e ) {

                // If the release throws, the state is reset by hand so isConnected still reports
                // false.
                m_isConnected = false;
                m_socket = null;

                if( Debug.debug )
                    Debug.write(this,e);
            }
        }
    }

    /**
     * Returns true when the id matches a pending or a timed-out context, and false for null
     * arguments or an unknown id. The payload comes from data.getData() and the error code from
     * the packet header.
     */
    private boolean notifyToSynchReqeustor( String messageId,PacketData data,int errorCode ) {

        if( messageId == null || data == null )
            return false;

        RequestContext context = (RequestContext) m_requestContextList.get(messageId);

        if(  context != null ) {

                synchronized( context ) {
                context.setResponse(data.getData());
                context.setErrorCode(errorCode);
                context.notify();
                 if( Debug.debug )
                    Debug.write(this,"Notified to the synchronous requestor:" + messageId + " Error code: " + context.getErrorCode());
                }

                return true;
        }
        else {

                // A late reply for a caller that already gave up is acknowledged but not stored,
                // and the context is left untouched.
                context = (RequestContext) m_timeoutRequestContextList.get(messageId);

                if( context != null ) {
                    return true;
                }


                return false;
        }
    }

    /**
     * Interrupts the receiver before closing the socket, so that when the close makes the
     * receiver's blocked read fail, notifyToAllSynchRequestors sees the interrupt flag and does
     * not report a break. Synchronized on this, like connect, disconnect and the private send.
     */
    private synchronized void releaseConnectionResources() throws Exception {

        if( m_recevThread != null ) {

            m_recevThread.interrupt();
            m_recevThread = null;
        }

        if( m_socket != null ) {
                InputStream in = m_socket.getInputStream();
                OutputStream out = m_socket.getOutputStream();

                if(in != null )
                    in.close();
                if( out != null )
                    out.close();

                m_socket.close();
                m_socket = null;
        }

        // Cleared even when there was no socket, so calling this twice is harmless.
        m_isConnected = false;
    }

    /**
     * Waits on the helper's monitor for at most DEFAULT_CONNECT_TIME_OUT ms, or less if the helper
     * notifies it. After that, the helper's isConnected and getSocket decide the outcome.
     */
    private synchronized void getConnectionResources() throws Exception {

        m_socket = null;
        ConnectionThread t = new ConnectionThread(getServerName(),getConnectionPort());

        //wait the max connection time out
        synchronized(t) {
                try{
                        t.wait(DEFAULT_CONNECT_TIME_OUT);
                }catch( InterruptedException e ){}
        }

        // A helper that has not connected in time is interrupted. The SocketException is wrapped
        // by connect as CIERROR_CONNECTION_FAILED.
        if( t.isConnected() == false ) {

            if( Debug.debug )
                Debug.write(this,"Connection thread is not returned.Termintating the conncection thread.");

            t.interrupt();

            throw new SocketException("Connection is timed out/failed.");
        }


        m_socket = t.getSocket();

        // A helper that reports connected but hands back no socket also counts as a failure.
        if( m_socket == null ) {
            if( Debug.debug )
                Debug.write(this,"Connection is failed.");

            throw new SocketException("Connection is failed.");
        }

        if( Debug.debug )
            Debug.write(this,"Connected to the server.");

        //Start the receiving thread
        m_recevThread = new Thread(this);
        // Started only after m_socket is assigned, because run reads the socket's input stream
        // straight away.
        m_recevThread.start();
    }

    private int getConnectionPort() {

        // A missing PORT raises NullPointerException and a value of the wrong type raises
        // ClassCastException; connect wraps both as CIERROR_CONNECTION_FAILED.
        return ((Integer)m_authInfo.getValue("PORT")).intValue();

    }

    /**
     * Starts with a 30000 ms timeout, one attempt per request and empty context tables. No socket
     * is opened until connect.
     */
    public UCLSocketConnectionX( IConnectionListener connListener,String serverName) {
        super(connListener,serverName);

        m_timeout = DEFAULT_TIME_OUT;
        m_retryCount = DEFAULT_RETTRY_COUNT;
        m_serverVersion ="ISIS2.0";

        m_requestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
        m_timeoutRequestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);

        m_exchangeCapabilitiesContext = new RequestContext();

    }



    /**
     * Order: check arguments, open the socket and receiver, apply TIME_OUT and RETRY_COUNT,
     * exchange capabilities, set connected, notify the listener. The options are read after the
     * socket opens but before the exchange, so they already govern the exchange. Java monitors are
     * reentrant, so the nested synchronized send runs on this thread without blocking.
     */
    public synchronized void connect(IAuthorisable authInfo) throws XError {
        m_authInfo = authInfo;

        if( m_authInfo == null ) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        }

        try{

            getConnectionResources();

            CapabilitiesX capability = new CapabilitiesX();

            //timeout
            Long dLongValue = (Long)m_authInfo.getValue("TIME_OUT");
            if( dLongValue != null) {

                // For example, TIME_OUT 700000 is above 600000 and 0 is not positive, so both keep
                // the current m_timeout, while 45000 is applied.
                long value = dLongValue.longValue();
                if( value > 0 && value <= MAX_TIMEOUT )
                    m_timeout = value;
            }

            Integer dValue = (Integer)m_authInfo.getValue("RETRY_COUNT");

            if( dValue != null ) {

                // For example, RETRY_COUNT 5 is ignored and 2 is applied.
                int value = dValue.intValue();
                if( value > 0 && value <= MAX_RETRY_COUNT )
                    m_retryCount = value;
            }

            if( exchangeCapabilities( capability ) == false ){
                // The XError thrown below reaches the catch that releases again; that second call
                // finds no thread or socket and only clears the flag.
                releaseConnectionResources();

                if( Debug.debug )
                    Debug.write(this,"Exchange capabilities with the server failed.");

                throw new XError(XError.CIERROR_EXCHANGE_FAILED, false);
            }



            if( Debug.debug )
                    Debug.write(this,"Exchanged the capabilities with the server.");

            m_isConnected = true;

            if( Debug.debug )
                    Debug.write(this,"ISIS server version: " + m_serverVersion );


            if ( getConnectionListener() != null ) {
                   getConnectionListener().onConnect(getServerName());
            }

        }catch( XError e ) {

            try{
                releaseConnectionResources();
            }catch(Exception ex){

            }

            m_isConnected = false;
            // An XError keeps its own code after cleanup; other failures are wrapped below.
            throw e;

        }catch(Exception e) {

            //if connection failed .close the socket and streams

            try{
                releaseConnectionResources();
            }catch(Exception ex){

                if( Debug.debug )
                    Debug.write(this,ex);

            }

            m_isConnected = false;
            // Covers the SocketException from getConnectionResources and failures in reading the
            // options, all reported as CIERROR_CONNECTION_FAILED with the cause attached.
            throw new XError(XError.CIERROR_CONNECTION_FAILED, false, e);
        }
    }//connect


    /**
     * Every failure still leaves the state disconnected and is rethrown as
     * CIERROR_DISCONNECT_FAILED. Because the receiver is interrupted first, pending callers wake
     * with CIERROR_UNKNOWN and no break is reported.
     */
    public synchronized void disconnect() throws XError {
        try{
            releaseConnectionResources();
        }catch( SecurityException exp ){

            m_socket = null;
            m_isConnected = false;

            if( Debug.debug ) {
                Debug.write(this,"Disconnect failed: " + exp);
                Debug.write(this,exp);
            }

            throw new XError(XError.CIERROR_DISCONNECT_FAILED, false, exp);

        } catch( IOException exp ){

            m_socket = null;
            m_isConnected = false;

            if( Debug.debug ) {
                Debug.write(this,"Disconnect failed: " + exp);
                Debug.write(this,exp);
            }

            throw new XError(XError.CIERROR_DISCONNECT_FAILED, false, exp);

        } catch( Exception ex ){

            m_isConnected = false;
            m_socket = null;

            if( Debug.debug ) {
                Debug.write(this,"Disconnect failed: " + ex);
                Debug.write(this,ex);
            }

            throw new XError(XError.CIERROR_DISCONNECT_FAILED, false, ex);
        }
    }

    public IAuthorisable getAuthInfo() {
        return m_authInfo;
    }

    public void setAuthInfo(IAuthorisable authInfo) {
        m_authInfo = authInfo;
    }


    /**
     * headerData must carry a RequestContext. The context is registered before the frame is sent,
     * so even an immediate reply finds it. The send happens while this thread holds the context
     * monitor. The receiver must take that monitor to deliver a reply, so it cannot deliver until
     * wait releases it, and a reply is never lost between send and wait.
     */
    public Object sendRecv(PacketData headerData) throws XError {

        if( headerData == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        }

        Object responseData = null;
        int messageId;

        messageId = getMessageId();
        RequestContext context = headerData.getRequestContext();

        DOMUnsignedNumber msgId = new DOMUnsignedInteger(messageId);
        // The key format must match the receiver's me.getMessageId().toString() for the reply to
        // be matched.
        m_requestContextList.put(msgId.toString(),context);

        if( Debug.debug )
            Debug.write(this,"Message id before sending data: " + messageId);

        //Start the following synch block
        synchronized( context ) {

            int i = 0;

            while( i < m_retryCount ) {

                send(headerData,PACKET_SENDRECV,messageId);

                if( Debug.debug )
                        Debug.write(this,"Waiting for response to come.");

                //marks the request as timed out until a response overwrites it
                context.setErrorCode(XError.CIERROR_TIMEOUT_SERVER);

                //Wait for given time
                try{
                    // wait releases the context monitor. If the code is still
                    // CIERROR_TIMEOUT_SERVER afterwards, no delivery happened, because the time
                    // ran out or the thread was interrupted.
                    context.wait(m_timeout);
                }catch(InterruptedException e){
                    //do nothing
                }


                // Any delivered code ends the loop, a failure code such as
                // CIERROR_CONNECTION_BROKEN included.
                if( context.getErrorCode() == XError.CIERROR_TIMEOUT_SERVER ) {
                    if( Debug.debug )
                        Debug.write(this,"Timeout occured for given request.");
                }
                else {

                    //Got the response
                    m_requestContextList.remove(msgId.toString());
                    break;
                }

                i++;

                    //Exchange capability request should always be retried
                    if( context.getRequest() instanceof ExchangeCapabilitiesRequestX ) {
                        if( Debug.debug )
                            Debug.write(this,"Doing retry for exchange request.");
                    }
                    else {
                        // Other requests get a single attempt whatever m_retryCount is. With
                        // m_retryCount 3 and the 30000 ms default, an exchange can wait up to 90 s
                        // in total, but any other request waits at most 30 s.
                        i = m_retryCount;

                        if( Debug.debug )
                            Debug.write(this,"Not doing retry for non exchange request.");

                    }

                //in case of no response only, move the request context to seperate list
                if( i == m_retryCount ) {
                    // Moved so a late reply for this id is recognised and discarded by
                    // notifyToSynchReqeustor.
                    m_requestContextList.remove(msgId.toString());
                    m_timeoutRequestContextList.put(msgId.toString(),context);
                }
            }

            // A timeout leaves CIERROR_TIMEOUT_SERVER in the context, which makes this test take
            // the error branch.
            if( XError.isFailed(context.getErrorCode()) == false ){

                    //Got the response
                    if( Debug.debug )
                            Debug.write(this,"Got the response from sendrecv.");

                    responseData = context.getResponse();
            }
            else {

                //create the error source with the connection object
                IContainer cont = null;

                // Codes whose facility is not 4095 are thrown with the connection's container as
                // source and the third argument true. Codes with facility 4095 take the branch
                // below.
                if( XError.extractFacility(context.getErrorCode()) != 4095 ) {
                    CIDatabaseManager dbMgr = (CIDatabaseManager) DatabaseManager.getInstance();

                    cont = dbMgr.getContainerOnId(getConnectionId());

                    if( cont != null ) {
                        if( Debug.debug )
                                Debug.write(this,"IContainer is set as Error source for remote error: " + cont.getServerName());
                    }

                    //use the new XError constructor to pass container
                    throw new XError(context.getErrorCode(),cont,true);
                }
                else {

                    // Within that branch only a connection break gets the container as its source;
                    // other codes are thrown without one.
                    if( context.getErrorCode() == XError.CIERROR_CONNECTION_BROKEN ) {

                        //set the container as error source.
                        CIDatabaseManager dbMgr = (CIDatabaseManager) DatabaseManager.getInstance();

                        cont = dbMgr.getContainerOnId(getConnectionId());

                        if( cont != null ) {
                            if( Debug.debug )
                                Debug.write(this,"IContainer is set as Error source for connection break error: " + cont.getServerName());
                        }

                        //use the new XError constructor to pass container
                        throw new XError(context.getErrorCode(),cont,false);
                    }
                    else
                        throw new XError(context.getErrorCode(), false);
                }
            }
        }

        return responseData;
    }

    public void send( PacketData headerData ) throws XError {
        // Fire-and-forget: no context is registered for the fresh id, so a reply carrying it is
        // dropped by the receiver.
        send(headerData,PACKET_SEND,getMessageId() );
    }

    /**
     * Synchronized on this so frames from concurrent callers never interleave on the socket. The
     * whole frame is marshalled into memory first, so a marshalling failure writes nothing.
     */
    private synchronized void send( PacketData headerData,long command,int messageId ) throws XError {

        if( headerData == null) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        }

        if( Debug.debug )
            Debug.write(this,"\n\nGot the request for sending request to server: " + new GregorianCalendar().getTime());

        byte buffer[] = null;

        //Marshalling only
        try{
              ByteArrayOutputStream barrayOs = new ByteArrayOutputStream();

              DOMOutputStream pdOs = DOMStreamFactory.getDefaultDOMOutputStream(barrayOs);

              UCLPacketX me = new UCLPacketX(command,messageId,headerData);
              pdOs.writeDOMObject(me);

              if( Debug.debug )
                Debug.write(this,"Total request size with all headers is: " + barrayOs.size());

              buffer = barrayOs.toByteArray();

              pdOs.close();

        }catch( Exception e ){

            //throw xerror
            if( Debug.debug ) {
                Debug.write(this,"Marshalling of request is failed.");
                Debug.write(this,"Cannot send request to the server: " + e);
                Debug.write(this,e);
            }

            // Any marshalling failure is reported as an invalid argument, with the cause attached.
            throw new XError( XError.CIERROR_INVALID_ARGUMENT, false, e);
        }


        //Transport only

        try{
               //Don't set the output stream to object level data member.
               OutputStream out = m_socket.getOutputStream();
               out.write(buffer);

        }catch(Exception e) {

            if( Debug.debug ) {
                Debug.write(this,"Connection with the server is broken.");
                Debug.write(this,"Cannot send data to the server: " + e);
                Debug.write(this,e);
            }

             IContainer cont = null;

             CIDatabaseManager dbMgr = (CIDatabaseManager) DatabaseManager.getInstance();

             cont = dbMgr.getContainerOnId(getConnectionId());

             if( cont != null ) {
               if( Debug.debug )
                   Debug.write(this,"IContainer is set as Error source for connection break error: " + cont.getServerName());
             }

             //use the new XError constructor to pass container
             XError err = new XError(XError.CIERROR_CONNECTION_BROKEN,cont,false);
             // The write failure is reported as CIERROR_CONNECTION_BROKEN with the cause attached.
             // Teardown is left to the receiver or the caller.
             err.setBaseException(e);
             throw err;
        }


        if( Debug.debug ) {
                Debug.write(this,"Sent the request to server after marshalling: " + new GregorianCalendar().getTime() + "\n");
        }

    }//send() ends


    /**
     * Starts a receiver only if none is recorded, for example after releaseConnectionResources has
     * nulled it.
     */
    public void receive() {

        if( m_recevThread == null ) {
                m_recevThread = new Thread(this);
                m_recevThread.start();
        }
    }

    /**
     * Wraps the socket input once, then reads packets until any exception ends the loop. If the
     * stream setup fails, the thread returns at once without waking pending callers.
     */
    public void run() {

        InputStream  in = null;
        DOMInputStream dis = null;


        try{

                in = m_socket.getInputStream();

                if( Debug.debug )
                    Debug.write( this,"\n\nGot the response from the server: " + new GregorianCalendar().getTime());

                dis = DOMStreamFactory.getDefaultDOMInputStream(in);

        } catch( IOException exp ){

            if( Debug.debug ) {
                Debug.write(this,"Problem while receving the data from the server.");
                Debug.write(this,"No response will be received." + exp);
                Debug.write(this,exp);
            }


            exp.printStackTrace();

            //Close the streams after reading or on exception
            if( in != null ) {

                    try{
                        if( dis != null )
                                dis.close();
                        else
                                in.close();
                    }catch( Exception e ){}

                    in = null;
                    dis = null;
            }
            return;
        }
        catch( Exception exp ){

            if( Debug.debug ) {
                Debug.write(this,"Problem while receving the data from the server.");
                Debug.write(this,"No response will be received : " + exp);
                Debug.write(this,exp);
            }

            //Close the streams after reading or on exception
            if( in != null ) {

                    try{
                        if( dis != null )
                                dis.close();
                        else
                                in.close();
                    }catch( Exception e ){}

                    in = null;
                    dis = null;
            }
            return;
        }


        while ( true ) {

            try{

                    if( Debug.debug )
                        Debug.write(this,Thread.currentThread().getName());


                    //Section for older ISIS 2.0 server
                    if( Debug.debug )
                            Debug.write(this,"Receiving from older ISIS.");

                    // Reads and dispatches exactly one packet per call. On a read failure, pending
                    // callers are already woken inside the call before the exception arrives here.
                    recvDataForISISX(dis);

            } catch( IOException exp ){


                if( Debug.debug )
                    Debug.write(this,exp);

                //Close the stream on an IO error.
                if( dis != null ) {
                    try{
                       dis.close();
                    }catch( Exception e ){}
                    dis = null;
                }

                break;

            } catch( Exception exp ){

                if( Debug.debug )
                    Debug.write(this,exp);

                break;
            }
        }//while(true)

    }//run() ends


    /**
     * Each packet gets a fresh PacketDataX tagged with this connection's id, filled by reading a
     * UCLPacketX that wraps it. The message id and error code come from the packet header.
     */
    private void recvDataForISISX(DOMInputStream dis) throws Exception {

        PacketData data = null;
        UCLPacketX me = null;

        data = new PacketDataX();
        data.setServerIdentifier(getConnectionId());

        try{

             if( Debug.debug )
                Debug.write(this,"Going to read a data on socket.");

             me = new UCLPacketX(data);
             dis.readDOMObject(me);

        }catch( IOException e ) {

             if( Debug.debug ) {
                Debug.write(this,"IO Exception Occured. Terminating the thread." + e);
                Debug.write(this,"Notifying to all Synch Requestors.");
                Debug.write(this,e);
             }

             // Wakes every waiter before rethrowing, so no sendRecv sits out its full timeout on a
             // dead socket.
             notifyToAllSynchRequestors(true);
             throw e;

        }catch( Exception e ){

            if( Debug.debug ) {
                Debug.write(this,"Exception Occured. Terminating the thread." + e);
                Debug.write(this,"Notifying to all Synch Requestors.");
                Debug.write(this,e);
            }

            notifyToAllSynchRequestors(true);
            throw e;
        }

        String messageId = me.getMessageId().toString();

        if( Debug.debug )
            Debug.write(this,"Message id after receiving the data: " + messageId);

        // Replies for unknown ids, such as those of fire-and-forget sends, are dropped silently.
        if( notifyToSynchReqeustor( messageId,data,me.getErrorCode( ) ) )
            return;


    }//recvDataForISISX() ends


    public boolean isConnected() {
        // Reads only the flag; send does not consult it.
        return m_isConnected;
    }


    /**
     * Returns false for every request type.
     */
    public boolean isFiberRequest(String requestType) {
        return false;
    }
}
