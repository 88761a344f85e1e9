/*
 * Holds connection credentials and settings for an IAuthorisable consumer. User name and password
 * have their own getters, while port, domain, DCOM flag and retry count are read through getValue
 * by string key. Defaults are empty strings, port 1234, DCOM false and retry count 0.
 */
package vrts.ob.gui.isis;

import vrts.ob.ci.net.IAuthorisable;

public class ISISAuthorization implements IAuthorisable {

    protected String m_userName = "";
    protected String m_password = "";
    protected int m_port = 1234;
    protected String m_domain = "";
    protected Boolean isDCOMAuth = new Boolean(false);
    protected Integer retryCount = new Integer(0);
	
    public void setUserName(String a_userName) {
	m_userName = a_userName;
    }

    public void setPassword(String a_password) {
	m_password = a_password;
    }

    public void setPort(int a_port) {
	m_port = a_port;
    }

    public void setDomain(String a_domain) {
	m_domain = a_domain;
    }

    public String getUserName() {
	return m_userName;
    }

    public String getPasswd() {
	return m_password;
    }

    /**
     * Keys are matched case-sensitively, and an unknown key returns null. Because equals is called
     * on the key, a null key throws NullPointerException.
     */
    public Object getValue(String key) {
	if ( key.equals("PORT")) {
	    return new Integer(m_port);
	} else if ( key.equals("DOMAIN") ) {
	    return m_domain;
	} else if ( key.equals("DCOMAUTH") ) {
	    return isDCOMAuth;
	} else if ( key.equals ("RETRY_COUNT" ) ) {
	    return retryCount;
	} else {
	    return null;
	}
    }

    public void setDCOMAuthorization ( boolean dcom ) {
        isDCOMAuth = new Boolean(dcom);
    }
	
    public void setRetryCount( int count ) {
	retryCount = new Integer(count);
    }		
}
