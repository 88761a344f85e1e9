package vrts.ob.ci.compat30.dom;

import java.io.ByteArrayOutputStream;

import vrts.ob.ci.compat30.io.ISISDOMOutputStream;
import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

/**
 * A class for log-on request.
 */
public class SecureLogonRequest implements NewDOMSerializable
{
    private IAuthorisable m_authInfo;
    private String m_serverName;
    private String m_userName;
    private String m_passwd;
    private int m_authorizationType;

    /**
     * Converts the Unicode string to its serialized bytes.
     */
    private byte[] getByteArray(UnicodeString ucs)
    {
        // Returns null on any failure instead of throwing, so callers must handle a null array.
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ISISDOMOutputStream isdos = new ISISDOMOutputStream(baos);
            isdos.writeUnicodeString(ucs);
            return baos.toByteArray();
        }
        catch (Exception e)
        {
            if(Debug.debug)
            {
                Debug.write(this, e);
            }
        }
        return null;
    }

    /**
     * Authenticate logged-in user on the server.
     * Returns true if user name is authenticated, otherwise false.
     */
    private boolean doDCOMAuthentication()
    {
        String userName = null;
        try
        {
            // A null return means the server did not authenticate the user; any error while
            // loading or calling the native code also counts as failure.
            userName = JNILibrary.authenticateServer(m_serverName);
        }
        catch (UnsatisfiedLinkError e)
        {
            if(Debug.debug)
            {
                Debug.write(this, "Failed to load DCOM library.");
                Debug.write(this, e);
            }
            return false;
        }
        catch (NoClassDefFoundError e)
        {
            if(Debug.debug)
            {
                Debug.write(this, "Failed to load DCOM library.");
                Debug.write(this, e);
            }
            return false;
        }
        catch (Throwable e)
        {
            if(Debug.debug)
            {
                Debug.write(this, "Failed to load DCOM library.");
                Debug.write(this, e);
            }
            return false;
        }

        // User is not authenticated.
        if(userName == null)
        {
            if(Debug.debug)
            {
                Debug.write(this, "DCOM Authentication failed.");
            }

            return false;
        }

        // User is authenticated.
        m_userName = userName;
        if(Debug.debug)
        {
            Debug.write(this, "User name after DCOM authentication: " + m_userName);
        }

        return true;
    }

    /**
     * Construct with given authentication information.
     * @param authInfo object holding authentication information.
     */
    public SecureLogonRequest(IAuthorisable authInfo, int serverSupportedAuthType, String serverName) throws Exception
    {
        m_authInfo = authInfo;
        m_serverName = serverName;

        Boolean bDCOMAuthenticationAsked = (Boolean) m_authInfo.getValue("DCOMAUTH");
        // A missing "DCOMAUTH" value selects native authentication.
        if(bDCOMAuthenticationAsked != null && bDCOMAuthenticationAsked)
        {
            // Platform must be Windows for using DCOM authentication.
            String os = System.getProperty("os.name");
            // DCOM needs the native Windows library, so other platforms are refused before trying
            // it.
            if(!os.startsWith("Windows"))
            {
                if(Debug.debug)
                {
                    Debug.write(this, "DCOM Authentication is asked, but it is not supported on client side.");
                }
                throw new Exception("Wrong authentication mechanism. Not supported by client.");
            }

            // Server must support DCOM authentication also.
            if((serverSupportedAuthType & 4) == 0)
            {
                if(Debug.debug)
                {
                    Debug.write(this, "DCOM Authentication is asked, but it is not supported on server side.");
                }
                throw new Exception("Wrong authentication mechanism. Not supported by server");
            }

            if(Debug.debug)
            {
                Debug.write(this, "Using DCOM Authentication.");
            }

            // Authentication type.
            m_authorizationType = 4;

            // Proceed with DCOM authentication.
            if(!doDCOMAuthentication())
            {
                throw new Exception("DCOM authentication failed.");
            }
        }
        else
        {
            if(Debug.debug)
            {
                Debug.write(this, "Using Native Authentication.");
            }

            // Native authentication type.
            m_authorizationType = 1;
        }
    }

    /**
     * When DOM object is received from wrapper and this method needs
     * to be called to perform complete un-marshalling.
     */
    public void unmarshall(PropertySet propSet) throws vrts.ob.ci.io.DataMarshallException
    {
        // NOP.
    }

    /**
     * When DOM object which is created by client and needs to be
     * written on to a stream, this method will be called to write the
     * object on output stream.
     */
    public void marshall(PropertySet propSet) throws vrts.ob.ci.io.DataMarshallException
    {
        try
        {
            // Use GUID as user name for DCOM Authentication.
            if(m_authorizationType == 4)
            {
                // DCOM sends an empty password; the identity is carried by the user name returned
                // by the native call.
                m_passwd = "";
                if(Debug.debug)
                {
                    Debug.write(this, "Using GUID as user name.");
                }

            }
            else
            {
                if(Debug.debug)
                {
                    Debug.write(this, "Using given user name and passwd.");
                }

                m_userName = m_authInfo.getUserName();
                m_passwd = m_authInfo.getPasswd();
            }

            // Make sure user name and passwd are not null.
            if((m_userName == null) || (m_passwd == null))
            {
                throw new DataMarshallException("User name/paswd is not given.");
            }

            // domain, sys name can be null; use empty strings instead.
            String domainName = (String) m_authInfo.getValue("DOMAIN");
            // Null domain and system names are sent as empty strings so every property is always
            // present.
            if(domainName == null)
            {
                domainName = "";
            }

            String systemName = (String) m_authInfo.getValue("SYSTEM");
            if(systemName == null)
            {
                systemName = "";
            }

            // Properties are inserted with priority 0 in the following sequence:
            // 1. Domain name: UnicodeString
            // 2. User name: UnicodeString
            // 3. Password: UnicodeString
            // 4. System name: UnicodeString
            // 5. AuthenticationType: Uint32

            // Domain name.
            Property prop = new Property(7, 0L, "DomainName", new UnicodeString(domainName));
            propSet.insert(prop);

            // User name.
            prop = new Property(7, 0L, "UserName", new UnicodeString(m_userName));
            propSet.insert(prop);

            // Password.
            prop = new Property(7, 0L, "Password", new UnicodeString(m_passwd));
            propSet.insert(prop);

            //System name.
            prop = new Property(7, 0L, "SystemName", new UnicodeString(systemName));
            propSet.insert(prop);

            // Authentication type.
            prop = new Property(3, 0L, "AuthenticationType", new Uint32(m_authorizationType));
            propSet.insert(prop);
        }
        catch (Exception ex)
        {
            if(Debug.debug)
            {
                Debug.write(this, ex);
            }
            throw new DataMarshallException("Failed to marshall log-on request.");
        }
    }

    /**
     * Get the authentication info.
     */
    public IAuthorisable getAuthInfo()
    {
        return m_authInfo;
    }

    /**
     * This message should be sent only. Hence type is sent by given class.
     */
    public int getMessageType()
    {
        // Type 3 identifies a log-on request; the class only marshalls, and unmarshall does
        // nothing.
        return ISISPlugin.LOGON_REQUEST;
    }
}
