package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.Binary;

/** Class representation for download file stream from the server
 *
 */
public class DownloadFileResponse
{
    /** This holds the file however since Binary class has the method for conversion
     */
    private Binary m_data;

    /** The result of Download file
     */
    private int m_result;

    /**
     * @param iData The data to set.
     */
    protected void setData( byte[] iData )
    {
        // The field stays null until this is called, so getData called first throws a
        // NullPointerException.
        m_data = new Binary( iData );
    }


    /**
     * @return Returns the result.
     */
    public int getResult()
    {
        return m_result;
    }


    /**
     * @return Returns the data.
     */
    public byte[] getData()
    {
        // Returns the bytes as held by Binary; whether they are a copy depends on Binary.
        return m_data.toBytes();
    }


    /**
     * @param fResult The result to set.
     */
    protected void setResult( int fResult )
    {
        m_result = fResult;
    }

}
