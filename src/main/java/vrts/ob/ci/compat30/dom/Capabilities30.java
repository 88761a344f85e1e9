/*
 * Converts connection capability settings to and from a PropertySet of named properties.
 * unmarshall reads Version, Encryption, Compression and Authentication as Uint32 values, then the
 * optional PingToken, SecLevel and EncryptData, and finally the nested Data set. marshall writes
 * the four required values, writes the SecLevel and EncryptData pair only when supportsSSL() is
 * true, and always writes Data. In both directions any Exception is logged under Debug and
 * replaced by a DataMarshallException with a fixed message. The nested Data set lives in m_data
 * and is handed in and out by reference through setData and getData.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

public class Capabilities30 extends Capabilities
    implements NewDOMSerializable{

    /**
     * Starts as an empty set so marshall has a value for "Data" even if setData is never called;
     * setData replaces the reference rather than copying its contents.
     */
    private PropertySet m_data = new PropertySet ();

    public Capabilities30 () {
    }

    public Capabilities30 (int major) {
         super (major);
    }

    public void setData (PropertySet data) {
        m_data = data;
    }

    public PropertySet getData () {
        return m_data;
     }


    public void unmarshall (PropertySet properties)
        throws DataMarshallException {
        try {
            Property prop = null;

            prop = properties.getProperty ("Version");
            // Version, Encryption, Compression and Authentication are not null-checked, unlike the
            // optional properties below. Any failure reading them, including a ClassCastException
            // from a value that is not a Uint32, ends in the catch block's DataMarshallException.
            Uint32 isis_ver = (Uint32) prop.getValue ();
            setVersion (isis_ver.longValue ());
            if (Debug.debug)
                Debug.write (this, "ISIS Version: " + isis_ver);

            prop = properties.getProperty ("Encryption");
            Uint32 enc_type = (Uint32) prop.getValue ();
            setEncryptionType (enc_type.longValue ());
            if (Debug.debug)
                Debug.write (this, "Encryption type: " + enc_type);

            prop = properties.getProperty ("Compression");
            Uint32 comp_type = (Uint32) prop.getValue ();
            setCompressionType (comp_type.longValue ());
            if (Debug.debug)
                Debug.write (this, "Compression type: " + comp_type);

            Uint32 auth_type = 
                (Uint32) properties.getProperty ("Authentication").getValue ();
            setAuthorizationType (auth_type.longValue ());
            if (Debug.debug)
                Debug.write (this, "Authorization type: "
                             + getAuthorizationType ());

            // PingToken is optional; when it is absent the ping token keeps whatever value it
            // already had.
            prop = properties.getProperty ("PingToken");
            if (prop != null) {
                 Uint32 ping_token = (Uint32) prop.getValue ();
                 setPingToken (ping_token);
                 if (Debug.debug)
                    Debug.write (this, "Ping token: " + getPingToken ());
             }
             else if (Debug.debug)
                 Debug.write (this, "Ping token not received. Older server!");

            prop = properties.getProperty ("SecLevel");
            if (prop != null) {
                 Uint32 sec_level = (Uint32) prop.getValue ();
                 setSecurityLevel (sec_level.longValue ());
                 if (Debug.debug)
                    Debug.write (this, "Security level: " + getSecurityLevel ());
            }
            else {
                 if (Debug.debug)
                    Debug.write (this,
                                 "Connection type property not recieved."
                                 + " Older server!");
                 // Without SecLevel the security level is forced to 65536, so the object never
                 // keeps an earlier level in that case.
                 setSecurityLevel (65536L);
            }

            prop = properties.getProperty ("EncryptData");
            // EncryptData is used only when SecLevel is also present. A message that carries
            // EncryptData but lacks SecLevel leaves the SSL encryption type unchanged.
            if (prop != null && properties.getProperty ("SecLevel") != null) {
                 Uint32 sslenc = (Uint32) prop.getValue ();
                 setSSLEncryptionType (sslenc.longValue ());
                 if (Debug.debug)
                    Debug.write (this,
                                 "SSL encryption type: " + getSSLEncryptionType ());
            }
            else if (Debug.debug)
               Debug.write (this,
                            "SSL encryption type not recvd. Older server!");

            prop = properties.getProperty ("Data");
            // Data is read last and is not null-checked. If it fails, every setter above has
            // already run, so the object is left partly updated when the exception is thrown.
            m_data = (PropertySet) prop.getValue ();
         }
         catch (Exception exc) {
             if (Debug.debug)
                 Debug.write (this, exc);
             // The caught exception is only logged, and only when Debug is on. Callers get a fixed
             // message with no cause attached.
             throw new DataMarshallException ("Exception while un-marshalling capabilities.");
         }
    }

    public void marshall (PropertySet properties)
        throws DataMarshallException {
        try {
            Uint32 version = new Uint32 (getVersion ());
            // Every Uint32 property in these files is built with a leading 3, and every nested
            // PropertySet with a leading 10.
            properties.insert (new Property (3, 0, "Version", version));

            Uint32 enc_type = new Uint32 (getEncryptionType ());
            properties.insert (new Property (3, 0, "Encryption", enc_type));

            Uint32 comp_type = new Uint32 (getCompressionType ());
            properties.insert (new Property (3, 0, "Compression", comp_type));

            Uint32 auth_type = new Uint32 (getAuthorizationType ());
            properties.insert (new Property (3,0, "Authentication", auth_type));

            // SSL capabilities are only written when SSL is supported.
            if (supportsSSL ()) {
                if (Debug.debug)
                    Debug.write (this,
                                 "SSL is supported so writing SSL capabilities.");
                // When SSL is not supported, neither SSL key is written. This class's own
                // unmarshall would then set the security level to 65536 and leave the SSL
                // encryption type unchanged.
                Uint32 sec_level = new Uint32 (getSecurityLevel ());

                properties.insert (new Property (3, 0, "SecLevel", sec_level));

                Uint32 enc_data = new Uint32 (getSSLEncryptionType ());

                properties.insert (new Property (3,0, "EncryptData",
                                                 enc_data));
            }

            // Write other data.
            properties.insert (new Property (10, 0,"Data",m_data));
         }
         catch (Exception exc) {
             if (Debug.debug)
                 Debug.write (this, exc);
             throw new DataMarshallException ("Failed to marshall capability object.");
         }
    }

    public int getMessageType () {
        return 1004;
    }

}
