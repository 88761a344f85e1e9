/*
 * Implements SecurityHandler by passing images and connections straight to the AWT default toolkit
 * and URL.openConnection, with no added checks.
 */
package horst.webwindow;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
*  default security handler. 
*/
public class DefaultSecurityHandler implements SecurityHandler {
	/**
	 * return
	 * java.awt.Toolkit.getDefaultToolkit().getImage(url);
	 */
	public Image getImage(URL url){
	    return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * return java.net.URL.openConnection
 	*/
	public URLConnection openConnection(URL url) throws IOException {
	    return url.openConnection();
	}

}
