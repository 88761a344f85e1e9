/*
 * Reads a download reply. unmarshall first records the "Result" code, stops after recording a
 * nonzero result, and only on zero copies the bytes of the "Data" binary into the response through
 * setData. A missing Result, a missing Data property or any other failure ends in
 * DataMarshallException; marshall always throws.
 */
package vrts.ob.ci.compat30.dom;

import java.io.IOException;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.DownloadFileResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

public class DownloadFileResponse30 extends DownloadFileResponse
        implements NewDOMSerializable {

    public DownloadFileResponse30 () {}

    public void unmarshall (PropertySet properties)
        throws DataMarshallException {
        try {
            Property property = properties.getProperty ("Result");
            if (property == null) {
                if (Debug.debug)
                    Debug.write (this, "Error reading extension.");
                // The IOException is thrown only to be caught below, so callers see only the
                // DataMarshallException.
                throw new IOException ("Error reading extension.");
            }
            int result = ((Uint32) property.getValue()).intValue ();
            setResult (result);
            // A nonzero result returns normally with the data left as it was, so the result code
            // is the only sign that the download failed.
            if (result != 0) {
                if (Debug.debug)
                    Debug.write (this, "Error downloading extension.");
                return;
            }

            // Data is not null-checked; if it is absent, the failure surfaces as a
            // DataMarshallException from the catch block.
            Binary rawdata = (Binary) properties.getProperty ("Data").getValue();

            if (Debug.debug)
                Debug.write (this,
                     "Length of recevied data byte array: "
                      + rawdata.getSize());

            setData (rawdata.toBytes ());
        }
        catch (Exception exp) {
            if (Debug.debug)
                Debug.write (this, exp);
            throw new DataMarshallException 
                ("Exception while un-marshalling DownloadFileResponse.");
        }
    }

    public void marshall (PropertySet properties)
        throws DataMarshallException {
        throw new DataMarshallException 
            ("This method is not supported.");
    }

    public int getMessageType() {
	return 10;
    }
}
