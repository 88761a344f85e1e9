/*
 * Status event that carries its state code as the ActionEvent id with a fixed command string.
 * Optional payload fields are filled one by one through setters. Each field stays null until its
 * setter runs, and each getter returns exactly what was last set.
 */
package horst.webwindow.event;

import horst.webwindow.Form;

import java.awt.event.ActionEvent;
import java.net.URL;

public class HTMLPaneStatusEvent
    extends ActionEvent
{
    /**
     * The payload fields are package-private, so code in this package can read them directly
     * without the getters.
     */
    URL     m_url;
    String  m_contentType;
    String  m_appletStatusMsg;
    String  m_formParams;
    String  m_errorMsg;
    Form m_form;
    
    public HTMLPaneStatusEvent (Object source, int state)
    {
        // The state becomes the id returned by getID() and the command string is always
        // "HTMLPaneStatusEvent", so listeners tell these events apart by id, not by command.
        super (source, state, "HTMLPaneStatusEvent");
    }

    
    public void setForm (Form form)
    {
        m_form = form;
    }
    
    
    public Form getForm ()
    {
        return m_form;
    }
    
    
    public void setErrorMessage (String msg)
    {
        m_errorMsg = msg;
    }
    
    
    public String getErrorMessage ()
    {
        return m_errorMsg;
    }
    

    public void setFormParameters (String params)
    {
        m_formParams = params;
    }
    
    
    public String getFormParameters ()
    {
        return m_formParams;
    }


    public void setURL (URL url)
    {
        m_url = url;
    }
    

    public URL getURL ()
    {
        return m_url;
    }
        
        
    public void setAppletStatusMessage (String msg)
    {
        m_appletStatusMsg = msg;
    }


    public String getAppletStatusMessage ()
    {
        return m_appletStatusMsg;
    }

    
    public void setContentType (String contentType)
    {
        m_contentType = contentType;
    }
    
    
    public String getContentType ()
    {
        return m_contentType;
    }
}
