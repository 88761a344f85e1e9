/*
 * Wires the compat30 classes into the shared factories: attach maps integer type codes to class
 * names in the property-type, stream, connection, DOM-object and message factories and picks
 * default stream and connection types, and detach removes each of those keys and resets the
 * defaults to 0. The message codes here are the values the message classes in this package return
 * from getMessageType, so a code and its registration must change together. Attach and detach each
 * run inside one try block, so an Exception part way stops the remaining steps and is only logged
 * when Debug.debug is set.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IPlugin;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.net.ConnectionFactory;
import vrts.ob.ci.utils.Debug;

public class ISISPlugin implements IPlugin 
{
	/**
	 * Stream type codes; attach makes them the default input and output stream types.
	 */
	public static final int ISIS_INPUT_STREAM = 1050;
	public static final int ISIS_OUTPUT_STREAM = 1051;

	/**
	 * Connection codes are ConnectionFactory keys; ACK_PACKET, UCL_PACKET and ISIS_OPERATION are
	 * DOMObjectFactory keys.
	 */
	public static final int UCL_SOCKET_CONNECTION = 1100;
	public static final int ACK_PACKET = 1101;
	public static final int UCL_PACKET = 1102;
	public static final int ISIS_OPERATION = 1103;
	public static final int DCOM_CONNECTION = 1104;
	public static final int UCL_SECURE_SOCKET_CONNECTION = 1105;

	/**
	 * Message type codes used as MessageObjectFactory keys; LogOnRequest and LogOnResponse return
	 * LOGON_REQUEST and LOGON_RESPONSE from getMessageType.
	 */
	public static final int LOGON_REQUEST = 3;
	public static final int LOGON_RESPONSE = 4;
	public static final int EXCHANGE_CAPABILITIES_REQUEST = 1;
	public static final int EXCHANGE_CAPABILITIES_RESPONSE = 2;
	public static final int GET_RANDOM_DATA_REQUEST = 13;
	public static final int GET_RANDOM_DATA_RESPONSE = 14;

	private DatabaseManager m_databaseManager;
	
	public String getName()
	{
		return("ISISPlugin");
	}

	/**
	 * Stores the manager and registers every compat30 class; no Exception escapes, so a caller
	 * cannot tell from the call whether registration finished.
	 */
	public void attach(DatabaseManager databaseManager)
	{
		m_databaseManager = databaseManager;

		try
		{
			// Property type codes 12 and 13 name the same classes that DOMObjectFactory gets under
			// 1011 and 1005 below.
			PropertyTypeFactory.registerClass(
					12, 
					"vrts.ob.ci.compat30.dom.DBNode");

			PropertyTypeFactory.registerClass(
					13, 
					"vrts.ob.ci.compat30.dom.ISISProvider");

			DOMStreamFactory.registerClass(ISIS_INPUT_STREAM, "vrts.ob.ci.compat30.io.ISISDOMInputStream");
			DOMStreamFactory.registerClass(ISIS_OUTPUT_STREAM, "vrts.ob.ci.compat30.io.ISISDOMOutputStream");
			// The defaults are set only after both stream classes are registered, so they name
			// codes the factory already knows.
			DOMStreamFactory.setDefaultDOMInputStreamType(ISIS_INPUT_STREAM);
			DOMStreamFactory.setDefaultDOMOutputStreamType(ISIS_OUTPUT_STREAM);


			ConnectionFactory.registerClass(UCL_SOCKET_CONNECTION, "vrts.ob.ci.compat30.net.UCLSocketConnection");
			ConnectionFactory.registerClass(UCL_SECURE_SOCKET_CONNECTION, "vrts.ob.ci.compat30.net.UCLSecureSocketConnection");
			// The secure connection is made the default first and stays so only if the probe below
			// can load its class.
			ConnectionFactory.setDefaultConnectionType(UCL_SECURE_SOCKET_CONNECTION);

           if ( Debug.debug )
           {
           		Debug.write(this,"Testing for availability of JSSE libs.");
           }

			// The probe catches Throwable rather than Exception because a failed class load
			// surfaces as an Error such as NoClassDefFoundError, which a catch of Exception would
			// let escape attach.
			try
			{
				// Loading the secure connection class fails when the JSSE libs
				// are missing; the plain socket connection is then used instead.
				ConnectionFactory.getClassForType(UCL_SECURE_SOCKET_CONNECTION);
			}
			catch (Throwable th)
			{
           	if ( Debug.debug )
           	{
           		Debug.write(this,"JSSE not installed properly in JRE.");
           		Debug.write(this,th);
           		Debug.write(this,"Setting UCLSocketConnection as default connection object.");
           	}

				// The plain socket connection replaces the secure default; both stay registered.
				ConnectionFactory.setDefaultConnectionType(UCL_SOCKET_CONNECTION);
           }

			// The DCOM connection is registered for explicit use but is never made the default
			// here.
			ConnectionFactory.registerClass(DCOM_CONNECTION, "vrts.ob.ci.compat30.net.DCOMConnection");

			DOMObjectFactory.registerClass(
					1011, 
					"vrts.ob.ci.compat30.dom.DBNode");

			// 1005 is also the value ISISProvider returns from getDOMObjectType and
			// getMessageType.
			DOMObjectFactory.registerClass(
					1005, 
					"vrts.ob.ci.compat30.dom.ISISProvider");

			DOMObjectFactory.registerClass(
					ACK_PACKET, 
					"vrts.ob.ci.compat30.net.AckPacket");

			DOMObjectFactory.registerClass(
					UCL_PACKET, 
					"vrts.ob.ci.compat30.net.UCLPacket");

			DOMObjectFactory.registerClass(
					ISIS_OPERATION, 
					"vrts.ob.ci.compat30.dom.ISISOperation");

			DOMObjectFactory.registerClass(
					1004, 
					"vrts.ob.ci.compat30.dom.Capabilities30");

			DOMObjectFactory.registerClass(
					1000, 
					"vrts.ob.ci.compat30.dom.PacketData30");

			// Each code maps to one request or response class; detach unregisters exactly these
			// fourteen codes.
			MessageObjectFactory.registerClass(LOGON_REQUEST, "vrts.ob.ci.compat30.dom.LogOnRequest");
			MessageObjectFactory.registerClass(LOGON_RESPONSE, "vrts.ob.ci.compat30.dom.LogOnResponse");
			MessageObjectFactory.registerClass(EXCHANGE_CAPABILITIES_REQUEST, "vrts.ob.ci.compat30.dom.ExchangeCapabilitiesRequest");
			MessageObjectFactory.registerClass(EXCHANGE_CAPABILITIES_RESPONSE, "vrts.ob.ci.compat30.dom.ExchangeCapabilitiesResponse");
			MessageObjectFactory.registerClass(GET_RANDOM_DATA_REQUEST, "vrts.ob.ci.compat30.dom.RandomDataRequest");
			MessageObjectFactory.registerClass(GET_RANDOM_DATA_RESPONSE, "vrts.ob.ci.compat30.dom.RandomDataResponse");
			MessageObjectFactory.registerClass(5, "vrts.ob.ci.compat30.dom.FetchRequest30");
			MessageObjectFactory.registerClass(6, "vrts.ob.ci.compat30.dom.FetchResponse30");
			MessageObjectFactory.registerClass(7, "vrts.ob.ci.compat30.dom.OperationRequest30");
			MessageObjectFactory.registerClass(8, "vrts.ob.ci.compat30.dom.OperationResponse30");
			MessageObjectFactory.registerClass(9, "vrts.ob.ci.compat30.dom.DownloadFileRequest30");
			MessageObjectFactory.registerClass(10, "vrts.ob.ci.compat30.dom.DownloadFileResponse30");
			MessageObjectFactory.registerClass(12, "vrts.ob.ci.compat30.dom.notify.EventNotification30");
			MessageObjectFactory.registerClass(11, "vrts.ob.ci.compat30.dom.notify.ChangeNotification30");
		}
		catch (Exception e)
		{
           // Failures are dropped after logging, leaving whatever registrations already ran in
           // place.
           if ( Debug.debug )
           {
           	Debug.write(this,"ISIS Plugin attach failed.");
           	Debug.write(this,e);
           }
		}

	}

	/**
	 * Undoes attach key by key; every code attach registers is unregistered here, so a new
	 * registration in attach needs a matching line here.
	 */
	public void detach()
	{
		try
		{
			PropertyTypeFactory.unRegisterClass(12);
			PropertyTypeFactory.unRegisterClass(13);

			DOMStreamFactory.unRegisterClass(ISIS_INPUT_STREAM);
			DOMStreamFactory.unRegisterClass(ISIS_OUTPUT_STREAM);
			// Defaults are reset to 0 rather than left naming the stream codes just removed.
			DOMStreamFactory.setDefaultDOMInputStreamType(0);
			DOMStreamFactory.setDefaultDOMOutputStreamType(0);

			ConnectionFactory.unRegisterClass(UCL_SOCKET_CONNECTION);
			ConnectionFactory.unRegisterClass(UCL_SECURE_SOCKET_CONNECTION);
			// The connection default is cleared the same way before the DCOM code is removed.
			ConnectionFactory.setDefaultConnectionType(0);
			ConnectionFactory.unRegisterClass(DCOM_CONNECTION);

			DOMObjectFactory.unRegisterClass(1011);
			DOMObjectFactory.unRegisterClass(1005);
			DOMObjectFactory.unRegisterClass(ACK_PACKET);
			DOMObjectFactory.unRegisterClass(UCL_PACKET);
			DOMObjectFactory.unRegisterClass(ISIS_OPERATION);
			DOMObjectFactory.unRegisterClass(1004);
			DOMObjectFactory.unRegisterClass(1000);

			MessageObjectFactory.unRegisterClass(LOGON_REQUEST);
			MessageObjectFactory.unRegisterClass(LOGON_RESPONSE);
			MessageObjectFactory.unRegisterClass(EXCHANGE_CAPABILITIES_REQUEST);
			MessageObjectFactory.unRegisterClass(EXCHANGE_CAPABILITIES_RESPONSE);
			MessageObjectFactory.unRegisterClass(GET_RANDOM_DATA_REQUEST);
			MessageObjectFactory.unRegisterClass(GET_RANDOM_DATA_RESPONSE);
			MessageObjectFactory.unRegisterClass(5);
			MessageObjectFactory.unRegisterClass(6);
			MessageObjectFactory.unRegisterClass(7);
			MessageObjectFactory.unRegisterClass(8);
			MessageObjectFactory.unRegisterClass(9);
			MessageObjectFactory.unRegisterClass(10);
			MessageObjectFactory.unRegisterClass(12);
			MessageObjectFactory.unRegisterClass(11);
		}
		catch (Exception e)
		{
           // As in attach, a failure stops the remaining unregistrations and is only logged.
           if ( Debug.debug )
           {
				Debug.write(this,"ISIS Plugin detach failed.");
           	Debug.write(this,e);
           }
		}

	}

}
