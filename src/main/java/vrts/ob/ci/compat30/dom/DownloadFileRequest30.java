/*
 * Writes a download request as a single "ImageFile" property holding the image file name;
 * unmarshall always throws, so objects of this class can only be written.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.DownloadFileRequest;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class DownloadFileRequest30 extends DownloadFileRequest
      implements NewDOMSerializable  {

    public DownloadFileRequest30 () {}

    public int getMessageType() {
	return 9;
    }

    public void unmarshall (PropertySet properties)
        throws DataMarshallException {
        throw new DataMarshallException 
            ("This method is not supported.");
    }

    public void marshall (PropertySet properties)
        throws DataMarshallException {
        try {
            // Only XError is caught and turned into a DataMarshallException; any other runtime
            // exception from insert propagates unchanged.
            properties.insert (new Property (7, 
                                             0, "ImageFile", getImageFileName ()));
        }
        catch (XError exp) {
            if (Debug.debug)
                Debug.write (this, exp);
            throw new DataMarshallException 
                ("Failed to marshall DownloadFileRequest object.");
        }
    }
}
