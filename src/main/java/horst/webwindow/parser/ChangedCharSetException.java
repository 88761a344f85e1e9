package horst.webwindow.parser;

import java.io.IOException;

/**
 * This exception is thrown when it is found that the
 * stream needs to be re-read in order to get the 
 * correct character set specification.
 */

public class ChangedCharSetException
    extends IOException
{
    String m_charSetSpec;


    /**
     * The superclass message is never set, so getMessage() is null. The spec is only available
     * through getCharSetSpec().
     */
    public ChangedCharSetException (String charSetSpec)
    {
        m_charSetSpec = charSetSpec;
    }


    public String getCharSetSpec ()
    {
        return m_charSetSpec;
    }
}
