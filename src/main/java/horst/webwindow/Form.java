package horst.webwindow;

import horst.webwindow.controls.HList;
import horst.webwindow.controls.ImageButton;
import horst.webwindow.event.LinkEvent;
import horst.webwindow.parser.HTMLAttributes;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 *
 * A form manages all the information about the elements of a form in a webpage.
 * includes functions to gather this information and submit it.
 *
 */
public class Form implements ActionListener, KeyListener {
  /**
   * m_comps holds every control's Element in the order it was added. m_submits holds the submit,
   * image and reset components, so that only the pressed one is sent.
   */
  Vector m_comps = new Vector(5), m_submits = new Vector(2);
  Document m_doc;
  Hashtable m_atts;
  HTMLPane m_pane;
  /**
   *
   *Form is created with the document and stored attributes.
   */
  public Form(Document doc, Hashtable attributes, HTMLPane pane) {
    m_doc = doc;
    m_pane = pane;
    m_atts = attributes;
  }
  /**
   * Returns the attributes stored in the form
   * @return Hashtable
   */
  public Hashtable getFormAttributes() {
    return m_atts;
  }
  /**
   * adds an component with corresponding element to the form.
   * @param Element
   */
  void addComponent(Element elem) {
    Component comp;
    String type;

    // Every element is kept, even one without a component, so getFormString can still send its
    // VALUE.
    m_comps.addElement(elem);
    comp = (Component) elem.getAttribute(HTMLAttributes.COMPONENT);

    type = (String) elem.getAttribute(HTMLAttributes.TYPE);
    // Submit, image and reset controls get this form as their action listener. actionPerformed
    // then tells reset apart from submit.
    if (type != null
        && (type.equalsIgnoreCase("submit")
        || type.equalsIgnoreCase("image")
        || type.equalsIgnoreCase("reset"))
        && comp != null) {
      m_submits.addElement(comp);
      if (comp instanceof JButton)
        ((JButton) comp).addActionListener(this);
      else if (comp instanceof ImageButton)
        ((ImageButton) comp).addActionListener(this);
    }

    // Pressing Enter in a text field submits the form (see keyReleased).
    if (comp instanceof JTextField)
      ((JTextField) comp).addKeyListener(this);

  }

  Hashtable getComponentAtts(Component comp) {
    Element elem;
    int i;

    // Components are matched by identity. Null means the component is not part of this form.
    for (i = 0; i < m_comps.size(); i++) {
      elem = (Element) m_comps.elementAt(i);
      if ((Component) elem.getAttribute(HTMLAttributes.COMPONENT)
          == comp)
        return elem.getAttributes();
    }
    return null;
  }
  /**
   * traverses all componentes of an form and generates the form data string.
   * 1. iterates through all components and builds the name-attribute with value of the component.
   * 2. depend on the type of the component a correct value is generated.
   * 3. submit components other than the given source are skipped.
   * 4. the name=value pairs are URLEncoded and joined with '&'.
   * @param Object the submitting component
   * @return String
   */
  String getFormString(Object source) {
    Element elem;
    String encoded, data, str, formstr = "", formname;
    Component comp;
    int nChosen = 0;

    Enumeration el = m_comps.elements();
    while (el.hasMoreElements()) {
      elem = (Element) el.nextElement();
      // Submit-type controls other than the source are skipped, so only the pressed one adds its
      // pair. When a text field is the source, every submit control is left out.
      if ((comp =
          (Component) elem.getAttribute(HTMLAttributes.COMPONENT))
          != null
          && comp != source) {
        if (m_submits.contains(comp))
          continue;
      }
      str = (String) elem.getAttribute(HTMLAttributes.TYPE);

      formname = (String) elem.getAttribute(HTMLAttributes.NAME);
      if (comp instanceof JTextField) {
        data = ((JTextField) comp).getText();
      } else if (comp instanceof HList) {
        Object[] items;
        int j;

        // Each selected list item becomes its own pair. For example, two picks in list "c" give
        // c=a&c=b.
        items = ((HList) comp).getSelectedValues();
        if (items != null) {
          for (j = 0; j < items.length; j++) {
            items[j] =
                URLEncoder.encode(items[j].toString().trim());
            if (nChosen++ == 0) {
              formstr += formname;
              formstr += "=";
              formstr += items[j].toString();
            } else {
              formstr += "&";
              formstr += formname;
              formstr += "=";
              formstr += items[j].toString();
            }
          }
        }
        // These pairs are already appended, so the common append below is skipped.
        continue;
      } else if (comp instanceof JComboBox) {
        data = (String) ((JComboBox) comp).getSelectedItem();
      } else if (comp instanceof JCheckBox) {
        if (((JCheckBox) comp).isSelected()) {
          // A checked box sends its VALUE, or "true" when it has none. An unchecked box sends
          // "false".
          if ((data =
              ((String) elem.getAttribute(HTMLAttributes.VALUE)))
              == null)
            data = "true";
        } else
          data = "false";
      } else if (comp instanceof JRadioButton) {
        // Unselected radio buttons contribute nothing.
        if (((JRadioButton) comp).isSelected())
          data = ((String) elem.getAttribute(HTMLAttributes.VALUE));
        else
          continue;
      } else {
        if (str == null) {
          data = (String) elem.getAttribute(HTMLAttributes.VALUE);
        } else if (str.equalsIgnoreCase("submit")) {
          data = (String) elem.getAttribute(HTMLAttributes.VALUE);
        } else {
          data = (String) elem.getAttribute(HTMLAttributes.VALUE);
        }
      }
      // Pairs without a name or a value are dropped. nChosen decides whether a leading '&' is
      // needed.
      if (data != null & formname != null) {
        // Values are trimmed before encoding.
        encoded = URLEncoder.encode(data.trim());
        if (nChosen++ == 0) {
          formstr += formname;
          formstr += "=";
          formstr += encoded;
        } else {
          formstr += "&";
          formstr += formname;
          formstr += "=";
          formstr += encoded;
        }
      }
    }
    return formstr;
  }

  void dereference() {
    Enumeration el;
    Component obj;

    m_comps.removeAllElements();
    // The listeners are removed so these buttons stop calling into this form.
    el = m_submits.elements();
    while (el.hasMoreElements()) {
      obj = (Component) el.nextElement();
      if (obj instanceof JButton)
        ((JButton) obj).removeActionListener(this);
      else if (obj instanceof ImageButton)
        ((ImageButton) obj).removeActionListener(this);
    }
    m_submits.removeAllElements();
    m_pane = null;
    m_atts = null;
  }

  void resetForm() {
    Element attResult;
    Component comp;
    int i;

    for (i = 0; i < m_comps.size(); i++) {
      attResult = (Element) m_comps.elementAt(i);
      if ((comp =
          (Component) attResult.getAttribute(HTMLAttributes.COMPONENT))
          != null) {
        UtilBase.resetComponent(comp);
      }
    }

  }
  /**
   * Submits the form to the address given by its action attribute.
   * The form data is built by getFormString(source).
   * 1. for the POST method the address is resolved, either absolute or relative to the
   * document's base URL. form and link events are fired and may cancel the submission.
   * 2. a connection is opened, the cookies and the referer are set and the form data
   * is written to the connection's output stream.
   * 3. finally loadPage is called to load the response.
   * 4. if no address could be built, only a link event with the action is fired.
   * 5. for other methods the form data is appended to the action as query string
   * and the resulting page is loaded.
   */
  void submitForm(Object source) {
    String formstr, str, request;
    URL address;
    URLConnection con = null;
    PrintWriter out = null;
    Hashtable attributes;

    attributes = m_atts;

    // Nothing is submitted without an ACTION. Any METHOD other than POST, including none, is sent
    // as a query string.
    str = (String) attributes.get(HTMLAttributes.METHOD);
    request = (String) attributes.get(HTMLAttributes.ACTION);
    if (request == null)
      return;
    formstr = getFormString(source);

    if (str != null && str.equalsIgnoreCase("POST")) {
      // An absolute action is used as it is. Otherwise it is resolved against the document's base
      // URL.
      address = UtilBase.getURL(request);
      if (address == null)
        if (m_doc != null) {
          address = Util.getURL(m_doc.m_baseURL, request);
        }
      if (address != null) {
        // Listeners may veto: a false return from the form event or the link event cancels the
        // submission.
        if (!m_pane.fireFormEvent(
            12,
            this,
            address,
            formstr))
          return;
      }

      if (address != null) {
        if (!m_pane.fireLinkClicked(new LinkEvent(m_pane, address.toString())))
          return;
        try {
          con =
              m_pane.getSecurityHandler().openConnection(address);
          // Cookies and Referer are set before getOutputStream, because a URLConnection rejects
          // request properties once it has connected.
          UtilBase.getCookieJar().applyRelevantCookies(
              address,
              con);
          URL referer = m_doc.m_baseURL;
          if (referer != null)
            con.setRequestProperty(
                "Referer",
                referer.toExternalForm());

          // Output must be enabled before the output stream is requested.
          con.setDoOutput(true);
          out = new PrintWriter(new OutputStreamWriter(con.getOutputStream()));
          out.print(formstr);
          out.flush();
        } catch (IOException e) {
        } finally {
          // The writer is closed even when writing failed. An IOException is swallowed and loading
          // is still attempted.
          if (out != null)
            out.close();
        }
        // The base URL, not the action, is passed on as the referer.
        loadPage(m_doc.m_baseURL, con);
      } else
        m_pane.fireLinkClicked(new LinkEvent(m_pane, request));
    } else {
      // The pairs are appended to the action after '?'. For example, action "find" with q=a+b
      // gives "find?q=a+b".
      formstr = "?" + formstr;
      address = UtilBase.getURL(request + formstr);
      if (address == null) {
        if (m_pane != null)
          address =
              Util.getURL(m_doc.m_baseURL, request + formstr);
      }
      // When no URL could be built, the raw string is used for the link event.
      str = request + formstr;
      if (address != null)
        str = address.toString();
      if (!m_pane.fireFormEvent(
          11,
          this,
          address,
          formstr))
        return;
      // The page is loaded only when the link listeners allow it.
      if (m_pane.fireLinkClicked(new LinkEvent(m_pane, str)))
        m_pane.loadPage(address);
    }
  }
  /**
   * Loads the response of the given connection, following up to 5 HTTP redirects.
   * 1. for redirects a new connection is opened and the cookies are set for it.
   * 2. for HTTP connections the referer is set and a redirect status code with a
   * Location header leads to the next connection.
   * 3. after that it creates an DataInputStream and an InputStreamReader and gives them to the
   * loadPage method of the pane.
   * @param URL the referer and the urlconnection to read from
   */
  void loadPage(URL address, URLConnection con) {
    String str;
    boolean redirect;
    DataInputStream dis;
    InputStreamReader in;
    HttpURLConnection httpcon = null;

    try {
      // Counts the redirects followed. After 5, a further Location is not followed and that
      // response is read as it is.
      int nRedirections = 0;

      do {
        // Redirects are followed by this loop itself so that cookies are applied to each new
        // address.
        UtilBase.tryToStopFollowRedirects(con);
        redirect = false;
        if (con instanceof HttpURLConnection) {
          httpcon = (HttpURLConnection) con;
          // An IllegalAccessError or IllegalStateException here is ignored, and the request goes on
          // without the header.
          try {
            httpcon.setRequestProperty(
                "Referer",
                address.toExternalForm());
          } catch (IllegalAccessError e) {
          } catch (IllegalStateException e) {
          }
          // Starts at 200, so a status that cannot be read is treated as a normal response.
          int responseCode = HttpURLConnection.HTTP_OK;
          try {
            responseCode = httpcon.getResponseCode();
          } catch (IOException e) {
            if (httpcon.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              UtilBase.debugOut("HTTP ERROR 401");
            }
          }

          // Statuses 300 to 305 are followed, except 304 (Not Modified). 307 and 308 are not
          // followed.
          if ((responseCode >= 300 && responseCode <= 305)
              && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            str = httpcon.getHeaderField("Location");
            if (str != null && nRedirections < 5) {
              redirect = true;
              // Location is resolved against the connection's current URL, so relative values
              // work.
              URL newAddress = new URL(httpcon.getURL(), str);
              con = m_pane.getSecurityHandler().openConnection(newAddress);
              UtilBase.getCookieJar().applyRelevantCookies(
                  newAddress,
                  con);
              nRedirections++;
            }
          }
        }
      } while (redirect);

      // Read with the platform default charset. con.getURL() gives the final address after
      // redirects.
      dis = new DataInputStream(con.getInputStream());
      in = new InputStreamReader(dis);
      m_pane.loadPage(in, con.getURL());
    } catch (MalformedURLException ex) {
      UtilBase.debugOut(ex.getMessage());
    } catch (IOException e) {
      UtilBase.debugOut("FormProcessor : " + e);
    }
  }
  /**
   * Checks if a button was pressed and resets or submits the form
   * @param object
   */
  public void actionPerformed(ActionEvent e) {
    Hashtable attResult;
    String type;
    Object source;

    source = e.getSource();
    // Only buttons act: a reset-type button resets the form, and any other button submits it.
    if (source instanceof JButton || source instanceof ImageButton) {
      if ((attResult = getComponentAtts((Component) source)) != null) {
        if (attResult.containsKey(HTMLAttributes.TYPE)) {
          if ((type =
              (String) attResult.get(HTMLAttributes.TYPE))
              != null)
            if (type.equalsIgnoreCase("reset")) {
              resetForm();
              return;
            }
        }
      }
      submitForm(source);
    }
  }
  /**
   * Makes a keyevent for the textfield to catch the written input. it check
   * if a vktenter was perfomed by the user and calls the submitform method with the
   * corresponding textfield source.
   * @param KeyEvent
   */
  public void keyReleased(KeyEvent e) {
    // Enter submits with the text field as the source, so no submit button's pair is included.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      submitForm(e.getSource());
  }

  /**
  * not needed
  * @param KeyEvent
  */
  public void keyPressed(KeyEvent e) {
  }
  /**
  * not needed
  * @param KeyEvent
  */
  public void keyTyped(KeyEvent e) {
  }
}
