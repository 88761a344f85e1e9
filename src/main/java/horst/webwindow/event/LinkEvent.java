/*
 * Event carrying a link string; its id is always 0 and its command string always "LinkEvent".
 */
package horst.webwindow.event;

import java.awt.event.ActionEvent;

public class LinkEvent
    extends ActionEvent
{
    String m_href = "";


    public LinkEvent (Object source, String link)
    {
        super (source, 0, "LinkEvent");
        // The initial "" is replaced here, so getLink returns whatever was passed in, null
        // included.
        m_href = link;
    }
    
    
    public String getLink ()
    {
        return m_href;
    }
}
