// Stand-in for the missing cookie store of horst.webwindow: hands over to the JVM's CookieHandler.
package horst.webwindow;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adds the cookies the JVM's cookie handler keeps for an address to a connection's request.
 */
public class CookieJar
{
	public void applyRelevantCookies(URL address, URLConnection con)
	{
		CookieHandler handler = CookieHandler.getDefault();
		if (handler == null)
			return;
		try {
			Map cookies = handler.get(address.toURI(), new HashMap());
			for (Iterator it = cookies.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				for (Iterator values = ((List) entry.getValue()).iterator(); values.hasNext();)
					con.addRequestProperty((String) entry.getKey(), (String) values.next());
			}
		} catch (IOException e) {
			UtilBase.debugOut("cookies for " + address + ": " + e);
		} catch (URISyntaxException e) {
			UtilBase.debugOut("cookies for " + address + ": " + e);
		}
	}
}
