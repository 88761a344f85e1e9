package horst.webwindow.stylesheets;

import horst.webwindow.parser.TagGenerator;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Methods for implementing a StyleSheet
 */

public interface StyleSheet {

  /*
   * To set the TagGeneratore to Render the HTML.
   */
  public void setTagGenerator(TagGenerator tg);

  /*
   * Returns a Hashtable of Styles for the StyleSheet
   * after the given TextElement
   */

  public Hashtable getTextStyles(String name);

  /*
   * Returns a Hashtable of Styles for the StyleSheet
   * after the given Element
   */

  public Hashtable getStyles(String name);

  /**
  * Returns the Value for the HTMLAttribute is exists
  * @param attrname Name of the HTML Attribute
  */
  public Object getHTMLAttribute(String attrname);

  /*
   * Returns true if the Name of the Element is a known
   * Text Element
   */

  public boolean isTextStyle(String name);

  /**
   * Loads the Stylsheet from a Reader
   * @param reader Reader to read the StyleSheet
   */
  public void load(Reader reader) throws IOException;

  /**
   * Drops every style loaded so far, so a later load starts from an empty sheet instead of adding
   * to the old styles.
   */
  public void clearStyles();
}
