package vrts.ob.ci.io;

import java.io.IOException;
import java.io.InputStream;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DownloadFileResponse;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;

/**
 * Stream over a file on the server, e.g. an extension jar or a message catalog. The file is
 * downloaded from the database's server on the first read.
 */
public class ExtensionInputStream extends InputStream
{
    private Database m_database;
    private UnicodeString m_fileName;
    private byte[] m_data;
    private int m_position;
    private boolean m_closed;

    /**
     * @param database the database whose server holds the file
     * @param fileName name of the file on the server
     */
    public ExtensionInputStream(Database database, UnicodeString fileName)
    {
        m_database = database;
        m_fileName = fileName;
    }

    /** downloads the file unless it is already here */
    private void fetch() throws IOException
    {
        if (m_closed)
            throw new IOException("Stream closed");
        // The whole file is downloaded once and held in memory until close.
        if (m_data != null)
            return;
        DownloadFileResponse response;
        try
        {
            response = m_database.downloadFile(m_fileName);
        }
        catch (XError e)
        {
            // XError codes are reported in hex, while a non-zero result is reported in decimal.
            throw new IOException("Failed to download " + m_fileName + ": error 0x" + Integer.toHexString(e.getErrorCode()));
        }
        if (response.getResult() != 0)
            throw new IOException("Failed to download " + m_fileName + ": result " + response.getResult());
        m_data = response.getData();
    }

    public int read() throws IOException
    {
        fetch();
        if (m_position >= m_data.length)
            return -1;
        // Masked to 0..255 so that a byte such as 0xFF is not returned as -1, the end-of-stream
        // value.
        return m_data[m_position++] & 0xFF;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        fetch();
        // A zero-length read still triggers the download, and throws if the stream is closed,
        // before it returns 0.
        if (len == 0)
            return 0;
        if (m_position >= m_data.length)
            return -1;
        int n = Math.min(len, m_data.length - m_position);
        System.arraycopy(m_data, m_position, b, off, n);
        m_position += n;
        return n;
    }

    public void close() throws IOException
    {
        m_closed = true;
        // After close every read throws and the file is never downloaded again. Closing twice is
        // allowed.
        m_data = null;
    }
}
