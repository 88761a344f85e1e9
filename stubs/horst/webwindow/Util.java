// Stand-in for the missing horst.webwindow.Util: relative URLs and deferred work.
package horst.webwindow;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

public class Util extends UtilBase
{
	/**
	 * The address resolved against the base, or null when it cannot be.
	 */
	public static URL getURL(URL base, String spec)
	{
		try {
			return new URL(base, spec);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static void invokeLater(Runnable r)
	{
		SwingUtilities.invokeLater(r);
	}
}
