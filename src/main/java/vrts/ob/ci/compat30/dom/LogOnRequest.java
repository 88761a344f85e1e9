/*
 * Builds the log-on request body. The constructor picks the authentication type: when the auth
 * info's DCOMAUTH value is true it requires a Windows client and server capability bit 0x4 and
 * takes the user name from native DCOM authentication, otherwise it uses type 0x1 with the auth
 * info's user name and password. marshall encodes user name, password, system and domain, places
 * them between fixed slices of the random data, encrypts the result and emits it with the type.
 * The request is only written; unmarshall does nothing.
 */
package vrts.ob.ci.compat30.dom;

import java.io.ByteArrayOutputStream;

import vrts.ob.ci.compat30.io.ISISDOMOutputStream;
import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.encryption.IEncryptor;

public class LogOnRequest implements NewDOMSerializable 
{
	private IAuthorisable m_authInfo;
	private IEncryptor m_encryptor;
	private byte[] m_randomData;
	private int m_authorizationType;
	private String m_userName;
	private String m_passwd;
	private String m_serverName;

	/**
	 * Offsets into the random data where each encoded field is inserted; the slices between them
	 * are 64, 128, 128 and 128 bytes, so marshall needs at least 448 bytes of random data.
	 */
	private static final int USER_NAME_LOCATION = 64;
	private static final int USER_PASSWD_LOCATION = 192;
	private static final int SYSTEM_NAME_LOCATION = 320;
	private static final int DOMAIN_NAME_LOCATION = 448;

	/**
	 * Encodes a string exactly as ISISDOMOutputStream writes it, into memory, and returns those
	 * bytes; any exception gives null, which later makes marshall fail with DataMarshallException.
	 */
	private byte[] getByteArray(UnicodeString data)
	{
		Object stream = null;

		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			stream = new ISISDOMOutputStream(baos);

			((ISISDOMOutputStream)stream).writeUnicodeString(data);

			return(baos.toByteArray());
		}
		catch (Exception e)
		{
			if ( Debug.debug )
				Debug.write(this,e);	

			return(null);
		}
	}

	/**
	 * Calls native authentication for the server and, on success, replaces m_userName with the
	 * name it returns; every failure gives false instead of an exception.
	 */
	private boolean doDCOMAuthentication() 
	{
		String userNameBuffer = null;

		try
		{
			// If the library failed to load, the first call raises UnsatisfiedLinkError from
			// JNILibrary's static initialiser and later calls raise NoClassDefFoundError, since a
			// failed class initialisation is not retried; both are caught below.
			userNameBuffer = JNILibrary.authenticateServer(m_serverName);
		}
		catch(UnsatisfiedLinkError unsatisfiedLinkError) 
		{	
			if ( Debug.debug )
			{	
				Debug.write(this,"Failed to load DCOM library.");
				Debug.write(this,"Unsatisfied link error occured.");
				Debug.write(this, unsatisfiedLinkError);
			}	
			return(false);
		}
		catch(NoClassDefFoundError noClassDefFoundError)
		{
			if ( Debug.debug )
			{
				Debug.write(this,"Failed to load DCOM library.");
				Debug.write(this,"No class definition found error occured.");
				Debug.write(this, noClassDefFoundError);
			}
			return(false);
		}
		catch(Throwable exception)
		{
			if ( Debug.debug )
			{
				Debug.write(this,"Failed to load DCOM library.");
				Debug.write(this, exception);
			}

			return(false);
		}

		if ( null == userNameBuffer )
		{
			if ( Debug.debug )
				Debug.write(this,"DCOM Authentication failed.");

			return(false);
		}

		m_userName = userNameBuffer;

		if ( Debug.debug )
			Debug.write(this,"User name after DCOM authentication: " + m_userName);

		return(true);
	}

	/**
	 * Each check that rules out DCOM throws Exception, so no request object exists unless its type
	 * is usable. DCOM checks run in the order client OS, server capability, native call; for
	 * example capabilities 0x5 pass since 0x5 & 0x4 is 4, while 0x3 gives 0 and throws.
	 */
	public LogOnRequest(IAuthorisable info, IEncryptor encryptor, byte[] randomData,
			int serverCapabilites, String serverName) throws Exception
	{
		m_authInfo = info;
		m_encryptor = encryptor;
		m_randomData = randomData;
		m_serverName = serverName;

		Boolean dcomAuthenticationRequested = (Boolean) m_authInfo.getValue("DCOMAUTH");

		// Comparing with true unboxes the Boolean, so the null check must come first.
		if(dcomAuthenticationRequested != null && dcomAuthenticationRequested == true)
		{
			String sysName = System.getProperty("os.name");
			if(!sysName.startsWith("Windows")) 
			{
				if ( Debug.debug )
					Debug.write(this,"DCOM Authentication is asked, but it is not supported on client side.");

				throw(new Exception("Wrong authentication mechanism. Not supported by client."));
			}

			if ((serverCapabilites & 0x4) == 0) 
			{
				if ( Debug.debug )
					Debug.write(this,"DCOM Authentication is asked, but it is not supported on server side.");

				throw(new Exception("Wrong authentication mechanism. Not supported by server"));
			}

			if ( Debug.debug )
				Debug.write(this,"Using DCOM Authentication.");

			// Set before authentication runs; marshall later tests this value to choose the DCOM
			// path.
			m_authorizationType = 0x4;

			if ( !doDCOMAuthentication() ) 
			{
				throw(new Exception("DCOM authentication failed."));
			}
		}
		else
		{
			if ( Debug.debug )
				Debug.write(this,"Using Native Authentication.");

			m_authorizationType = 0x1;
		}
	}

	public int getMessageType()
	{
		return(ISISPlugin.LOGON_REQUEST);
	}

	public void unmarshall(PropertySet propertySet) throws DataMarshallException
	{
	}

	/**
	 * DCOM requests send the authenticated name with an empty password; native ones read user name
	 * and password from the auth info on each call, and a missing DOMAIN or SYSTEM becomes an
	 * empty string. Any failure after the random-data check, including random data under 448
	 * bytes, which makes an arraycopy throw, becomes DataMarshallException.
	 */
	public void marshall(PropertySet propertySet) throws DataMarshallException
	{
		if ( m_randomData == null )
		{
			throw(new DataMarshallException("Mandatory random data is not available."));
		}

		try
		{
			if ( m_authorizationType == 0x4 )
			{
				if ( Debug.debug )
					Debug.write(this,"Using GUID as user name.");

				m_passwd = "";
			}
			else
			{
				if ( Debug.debug )
					Debug.write(this,"Using given user name and passwd.");

				m_userName = m_authInfo.getUserName();
				m_passwd = m_authInfo.getPasswd();
			}

			if ( null == m_userName || null == m_passwd )
			{
				throw(new DataMarshallException("User name/paswd is not given."));
			}

			String domain = (String)m_authInfo.getValue("DOMAIN");

			if ( null == domain )
			{
				domain = "";
			}

			String system = (String)m_authInfo.getValue("SYSTEM");

			if ( null == system )
			{
				system = "";
			}

			byte[] userNameBuffer = getByteArray(new UnicodeString(m_userName));
			byte[] passwdBuffer = getByteArray(new UnicodeString(m_passwd));
			byte[] systemBuffer = getByteArray(new UnicodeString(system));
			byte[] domainBuffer = getByteArray(new UnicodeString(domain));

			// Calculate the length...
			int bufferLen = userNameBuffer.length + passwdBuffer.length + systemBuffer.length + domainBuffer.length + m_randomData.length;

			int currentLocation = 0;
			// Example: 512 bytes of random data with encoded fields of 10, 12, 4 and 4 bytes give
			// 542 bytes: random 0-63, user, random 64-191, password, random 192-319, system,
			// random 320-447, domain, then random 448-511.
			byte[] finalBuffer = new byte[bufferLen];

			// Fill the user name...
			System.arraycopy(m_randomData, currentLocation, finalBuffer, currentLocation, USER_NAME_LOCATION);
			currentLocation += USER_NAME_LOCATION;

			System.arraycopy(userNameBuffer, 0, finalBuffer, currentLocation, userNameBuffer.length);
			currentLocation += userNameBuffer.length;

			// Random data is read from its own offsets while finalBuffer also advances by the
			// field lengths, so the two positions differ after the first field.
			System.arraycopy(m_randomData, USER_NAME_LOCATION, finalBuffer, 
					currentLocation, (USER_PASSWD_LOCATION - USER_NAME_LOCATION));
			currentLocation += (USER_PASSWD_LOCATION - USER_NAME_LOCATION);

			// Fill the password...
			System.arraycopy(passwdBuffer, 0, finalBuffer, currentLocation, passwdBuffer.length);
			currentLocation += passwdBuffer.length;

			System.arraycopy(m_randomData, USER_PASSWD_LOCATION, finalBuffer, 
					currentLocation, (SYSTEM_NAME_LOCATION - USER_PASSWD_LOCATION));
			currentLocation += (SYSTEM_NAME_LOCATION - USER_PASSWD_LOCATION);

			// Fill the system name...
			System.arraycopy(systemBuffer, 0, finalBuffer, currentLocation, systemBuffer.length);
			currentLocation += systemBuffer.length;

			System.arraycopy(m_randomData, SYSTEM_NAME_LOCATION, finalBuffer, 
					currentLocation, (DOMAIN_NAME_LOCATION - SYSTEM_NAME_LOCATION));
			currentLocation += (DOMAIN_NAME_LOCATION - SYSTEM_NAME_LOCATION);

			// Fill the domain name...
			System.arraycopy(domainBuffer, 0, finalBuffer, currentLocation, domainBuffer.length);
			currentLocation += domainBuffer.length;

			// The tail takes whatever random data follows offset 448, so the output length tracks
			// the random data length.
			System.arraycopy(m_randomData, DOMAIN_NAME_LOCATION, finalBuffer, 
					currentLocation, (m_randomData.length - DOMAIN_NAME_LOCATION));
			currentLocation += (m_randomData.length - DOMAIN_NAME_LOCATION);

			// encrypt the data...
			finalBuffer = m_encryptor.encrypt(finalBuffer);

			Binary data = new Binary(finalBuffer);
			Property property = new Property(8, 
					0, "Data", data);
			propertySet.insert(property);

			// 0x4 for DCOM or 0x1 for native, as chosen in the constructor.
			Uint32 authType = new Uint32(m_authorizationType);
			property = new Property(3, 
					0, "AuthenticationType", authType);
			propertySet.insert(property);
		}
		catch (Exception e)
		{
			if ( Debug.debug )
			{
				Debug.write(this,e);
			}
			throw new DataMarshallException("Failed to marshall log-on request.");
		}
	}

	public IAuthorisable getAuthInfo()
	{
		return(m_authInfo);
	}
}
