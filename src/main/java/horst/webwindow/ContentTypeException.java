package horst.webwindow;

import java.io.IOException;

/**
*
* ContentTypeException is the exception which will be thrown,
* whenever a non-html file will be recognized by the parser
* 
*/

public class	ContentTypeException extends IOException {

	/**
	 * Stored exactly as passed to the constructor with no check, so it can be null.
	 */
	String m_contentType;
  /**
  *
  * Creates a new ContentTypeException witch the desired contentType
  * 
  */

	public ContentTypeException(String contentType) {
		m_contentType = contentType;
	}
  /**
  *
  * Gets the content type
  * 
  */

	public String getContentType() {
		return m_contentType;
	}
}
