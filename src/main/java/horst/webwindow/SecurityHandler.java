/*
 * Declares two calls that load an image and open a connection for a URL, leaving how this is done
 * to implementations.
 */
package horst.webwindow;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public interface SecurityHandler{
    
    public Image getImage(URL url);
    
    public URLConnection openConnection(URL url) throws IOException;
}
