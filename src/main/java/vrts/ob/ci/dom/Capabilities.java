package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.Uint32;

/**
 * This class defines a capabilities as defined in the DOMIT.
 */
public class Capabilities {
	/** constant for denoting native authentication */
	public final static int NATIVE_AUTHENTICATION  = 1;
	/** constant for denoting shm authentication */
	public final static int SHM_AUTHENTICATION     = 2;
	/** constant for denoting dcom authentication */
	public final static int DCOM_AUTHENTICATION    = 4;

	/** constant for denoting des ecb encryption seed */
	public final static int DES_ECB_ENCRYPTION    = 1;
	/** constant for denoting des cbc encryption seed */
	public final static int DES_CBC_ENCRYPTION    = 2;

	/** isis version */
	public final static int ISIS_VERSION          = 30;

	/** security level without SSL */
	public final static int SECURITYLEVEL_NO_SSL  = 0x00010000;

	/** security level with SSL */
	public final static int SECURITYLEVEL_SSL     = 0x00020000;
	/** SSL encryption of all traffic */
	public final static int SSL_ENCRYPT_ALL       = 0x00000001;
	/** SSL encryption of the logon only */
	public final static int SSL_ENCRYPT_LOGON     = 0x00000002;


	private Uint32 m_version;
	private Uint32 m_encryptionType;
	private Uint32 m_compressionType;
	private Uint32 m_authorizationType;
	private Uint32 m_marshallingType;
	private Uint32 m_unmarshallingType;
	private Uint32 m_pingToken;
	private Uint32 m_securityLevel;
	private Uint32 m_sslEncryption;

	private boolean m_sslSupported;


	/**
	 * Creates the DOMITCapabilities instance.
	 * DEFAULT VALULES 
	 * Version  = ISIS_VERSION 
	 * Encryptype = DES_CBC_ENCRYPTION
	 * Compression = 0
	 * Authorization type = NATIVE_AUTHENTICATION	 
	 * Marshall type = 0 
	 * Unmarshalltype type = 0 
	 * pingToken = 0
	 * securitylevel = SECURITYLEVEL_SSL
	 * sslencryption = SSL_ENCRYPT_LOGON
	 * sslSupported = false
	 */
	public Capabilities() {
		// Both constructors set the same defaults apart from the version; a change to one default
		// must be made in both.
		m_version            = new Uint32 ( ISIS_VERSION );
		m_encryptionType     = new Uint32 ( DES_CBC_ENCRYPTION );
		m_compressionType    = new Uint32 ( 0 );
		m_authorizationType  = new Uint32 ( NATIVE_AUTHENTICATION);
		m_marshallingType    = new Uint32 ( 0 );
		m_unmarshallingType  = new Uint32 ( 0 );
		m_pingToken          = new Uint32 ( 0 );
		// Defaults to the SSL security level even though m_sslSupported starts false; the two are
		// set independently.
		m_securityLevel      = new Uint32 ( SECURITYLEVEL_SSL );
		m_sslEncryption      = new Uint32 ( SSL_ENCRYPT_LOGON );
		m_sslSupported       = false;
	}


	/**
	 * Creates the capabilities with the specified version and default values otherwise.
	 */
	public Capabilities(int version) {
		m_version            = new Uint32 ( version );
		m_encryptionType     = new Uint32 ( DES_CBC_ENCRYPTION );
		m_compressionType    = new Uint32 ( 0 );
		m_authorizationType  = new Uint32 ( NATIVE_AUTHENTICATION );
		m_marshallingType    = new Uint32 ( 0 );
		m_unmarshallingType  = new Uint32 ( 0 );
		m_pingToken          = new Uint32 ( 0 );
		m_securityLevel      = new Uint32 ( SECURITYLEVEL_SSL );
		m_sslEncryption      = new Uint32 ( SSL_ENCRYPT_LOGON );
		m_sslSupported       = false;
	}


	/**
	 * Sets the isis version attribute of the DOMITCapabilities object
	 *
	 * @param version The new version value
	 */
	public void setVersion( long version ) {

	  // Every numeric setter takes a long and wraps it in Uint32, so the range follows Uint32's
	  // handling of the value.
	  m_version = new Uint32 ( version );
	}


	/**
	 * Gets the isis version attribute of the DOMITCapabilities object
	 *
	 * @return The version value
	 */
	public long getVersion() {

		return m_version.longValue() ;
	}


	/**
	 * Sets the encryptionType attribute of the DOMITCapabilities object
	 *
	 * @param encryptionType The new encryptionType value
	 */
	public void setEncryptionType( long encryptionType ) {

		m_encryptionType = new Uint32 ( encryptionType );
	}


	/**
	 * Gets the encryptionType attribute of the DOMITCapabilities object. 
	 *
	 * @return The encryptionType value
	 */
	public long getEncryptionType()
	{
		return m_encryptionType.longValue()  ;
	}


	/**
	 * Sets the sSLEncryptionType attribute of the DOMITCapabilities object
	 *
	 * @param sslEncryptionType The new sSLEncryptionType value
	 */
	public void setSSLEncryptionType( long sslEncryptionType ) {

		m_sslEncryption = new Uint32(sslEncryptionType);
	}


	/**
	 * Gets the sSLEncryptionType attribute of the DOMITCapabilities object
	 *
	 * @return The sSLEncryptionType value
	 */
	public long getSSLEncryptionType() {

		return m_sslEncryption.longValue() ;
	}


	/**
	 * Sets the compressionType attribute of the DOMITCapabilities object
	 *
	 * @param compressionType The new compressionType value
	 */
	public void setCompressionType( long compressionType ) {

		 m_compressionType = new Uint32(compressionType);
	}


	/**
	 * Gets the compressionType attribute of the DOMITCapabilities object
	 *
	 * @return The compressionType value
	 */
	public long getCompressionType() {

		return m_compressionType.longValue() ;
	}


	/**
	 * Sets the authorizationType attribute of the DOMITCapabilities object
	 *
	 * @param authorizationType The new authorizationType value
	 */
	public void setAuthorizationType( long authorizationType ) {

		m_authorizationType = new Uint32 ( authorizationType ) ;
	}


	/**
	 * Gets the authorizationType attribute of the DOMITCapabilities object
	 *
	 * @return The authorizationType value
	 */
	public long getAuthorizationType()
	{
		return m_authorizationType.longValue()  ;
	}


	/**
	 * Sets the marshallingType attribute of the DOMITCapabilities object
	 *
	 * @param marshallingType The new marshallingType value
	 */
	public void setMarshallingType( long marshallingType ) {

		m_marshallingType = new Uint32 ( marshallingType ) ;
	}


	/**
	 * Gets the marshallingType attribute of the DOMITCapabilities object
	 *
	 * @return The marshallingType value
	 */
	public long getMarshallingType() {

		return ( m_marshallingType.longValue() );
	}


	/**
	 * Sets the unmarshallingType attribute of the DOMITCapabilities object
	 *
	 * @param unmarshallingType The new unmarshallingType value
	 */
	public void setUnmarshallingType( long unmarshallingType ) {

		m_unmarshallingType = new Uint32( unmarshallingType) ;
	}


	/**
	 * Gets the unmarshallingType attribute of the DOMITCapabilities object
	 *
	 * @return The unmarshallingType value
	 */
	public long getUnmarshallingType() {

		return ( m_unmarshallingType.longValue() );
	}


	/**
	 * Sets the pingToken attribute of the DOMITCapabilities object
	 *
	 * @param token The new pingToken value
	 */
	public void setPingToken( Uint32 token ) {

		// Stores the given instance as is, with no copy and no null check, unlike the numeric
		// setters.
		m_pingToken = token ;
	}


	/**
	 * Gets the pingToken attribute of the DOMITCapabilities object
	 *
	 * @return The pingToken value
	 */
	public Uint32 getPingToken() {
		return m_pingToken ;
	}


	/**
	 * Sets the securityLevel attribute of the DOMITCapabilities object
	 *
	 * @param securityLevel The new securityLevel value
	 */
	public void setSecurityLevel( long securityLevel ) {

		m_securityLevel = new Uint32(securityLevel) ;
	}


	/**
	 * Gets the securityLevel attribute of the DOMITCapabilities object
	 *
	 * @return The securityLevel value
	 */
	public long getSecurityLevel() {

		return ( m_securityLevel.longValue() );
	}


	/**
	 * Gets the supported SSL by the provider or not  
	 *
	 * @return true if provider supports SSL  
	 */
	public boolean supportsSSL() {

		return m_sslSupported ;
	}


	/**
	 * Sets the supports SSL by the provider or not
	 *
	 * @param sslSupports The new supports SSl value  
	 */
	public void setSupportsSSL( boolean sslSupports ) {

		m_sslSupported = sslSupports ;
	}
}
