package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.UnicodeString;

/** This class is used to request file transfer to the client from server
 */
public class DownloadFileRequest
{
    /** This field holds image file name. The server reads the file and converts it into byte stream
     */
    private UnicodeString m_imageFileName;

    public DownloadFileRequest()
    {
        // Starts with an empty name rather than null, so getImageFileName never returns null
        // before a setter is called.
        m_imageFileName = new UnicodeString();
    }


    /**
     * @return Returns the imageFileName.
     */
    public UnicodeString getImageFileName()
    {
        return m_imageFileName;
    }


    /**
     * @param fImageFileName The imageFileName to set.
     */
    protected void setImageFileName( UnicodeString fImageFileName )
    {
        m_imageFileName = fImageFileName;
    }

}
