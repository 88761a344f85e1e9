package vrts.ob.ci.compatx.dom;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.utils.Debug;

/**
 * Capabilities record exchanged with ISIS: four unsigned longs on the wire, each of the last three
 * preceded by a padding word, so the wire form is seven words.
 */
public class CapabilitiesX implements DOMSerializable {

    // encryption mechanism supported by ISIS
    public static final int NATIVE_AUTHENTICATION = 0;
    public static final int NO_ENCRYPTION         = 0;
    public static final int XOR_ENCRYPTION        = 1;
    public static final int DES_ENCRYPTION        = 2;

    // version of protocol supported by ISIS
    private DOMUnsignedLong m_version = new DOMUnsignedLong(20);

    // encryption method supported by ISIS
    private DOMUnsignedLong m_encryptionType = new DOMUnsignedLong(1);

    // compression mechanism supported by ISIS
    private DOMUnsignedLong m_compressionType = new DOMUnsignedLong();

    // authorization type
    private DOMUnsignedLong m_authorizationType = new DOMUnsignedLong(1);

    /**
     * sets the version
     * @param version ISIS version
     */
    public void setVersion(long version) {
        // The value is wrapped in a fresh DOMUnsignedLong, so this object does not keep the one it
        // was given.
        m_version = new DOMUnsignedLong(version);
    }

    /**
     * returns the version
     * @return version of ISIS product
     */
    public long getVersion() {
        return m_version.longValue();
    }

    /**
     * returns the encryption mechanism
     * @return encryption mechanism present in ISIS
     */
    public long getEncryptionType() {
        return m_encryptionType.longValue();
    }

    /**
     * returns the compression mechanism
     * @return compression mechanism present in ISIS
     */
    public long getCompressionType() {
        return m_compressionType.longValue();
    }

    /**
     * returns the authorisation type
     * @return authorisation type supported by ISIS
     */
    public long getAuthorizationType() {
        return m_authorizationType.longValue();
    }

    /**
     * reads the object state from stream
     * @param istream object input stream
     * @exception marshalling error in case of errors
     */
    public void fromInputStream(DOMInputStream istream)
       throws DataMarshallException {

    try {
   /*
    typedef struct {
        dom_unsigned_long       isisVersion;
        dom_unsigned_long       encryptionMethod;
        dom_unsigned_long       compressionMethod;
        dom_unsigned_long       authorizationMethod;
    } ISWebCapabilities ;
   */
       m_version = istream.readUnsignedLong();
       if (Debug.debug) {
           Debug.write(this,"ISIS Version: " + m_version);
       }
       // This first read only consumes the padding word; its value is overwritten by the next
       // read.
       m_encryptionType = istream.readUnsignedLong();
       // a padding word precedes the encryption type; the second read holds the value
       m_encryptionType = istream.readUnsignedLong();
       if (Debug.debug) {
           Debug.write(this,"Encryption type: " + m_encryptionType);
       }
       
       // Consumes the padding word before the compression type.
       m_compressionType = istream.readUnsignedLong();
       // a padding word precedes the compression type
       m_compressionType = istream.readUnsignedLong();
       if (Debug.debug) {
           Debug.write(this,"Compression type: " + m_compressionType);
       }
       // Consumes the padding word before the authorisation type.
       m_authorizationType = istream.readUnsignedLong();
       // a padding word precedes the authorisation type
       m_authorizationType = istream.readUnsignedLong();
       if (Debug.debug) {
           Debug.write(this,"Authorization type: " + m_authorizationType);
       }
    } catch (Exception e) {
       // Any read failure, including a short stream, surfaces only as this exception, and fields
       // read before the failure keep their new values.
       throw new DataMarshallException("Failed un-marshall CapabilitiesX.");
    }
    }

    /**
     * writes the object data to stream
     * @param ostream object output stream
     * @exception marshalling error in case of errors
     */
    public void toOutputStream(DOMOutputStream ostream) 
        throws DataMarshallException {
        try {
        // Field order and the zero padding words must mirror fromInputStream, or the peer reads
        // the values one word out of step.
        ostream.writeUnsignedLong(m_version);
        // padding word before the encryption type
        ostream.writeUnsignedLong(0);
        ostream.writeUnsignedLong(m_encryptionType);
        // padding word before the compression type
        ostream.writeUnsignedLong(0);
        ostream.writeUnsignedLong(m_compressionType);
        // Padding word before the authorisation type.
        ostream.writeUnsignedLong(0);
        ostream.writeUnsignedLong(m_authorizationType);
        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall CapabilitiesX.");
        }
    }

    /**
     * returns DOM object type identifier
     * @return DOM object type identifier
     */
    public int getDOMObjectType() {
        return ISISPluginX.CAPABILITIES;
    }
}
