package vrts.vxvm.ce.help;

import java.net.URL;

/**
 * Locates the volume manager's help resources relative to this package
 * (the same lookup as vrts.vxfs.ce.help.HelpFinder, for this extension's help).
 */
public class HelpFinder {

    /**
     * @param fileName name of the resource, relative to this package
     * @return the resource's URL, or null if it is not found
     */
    static public URL getHelpURL(String fileName) {
	// A name without a leading slash is resolved relative to this package's directory on the class
	// path.
	return HelpFinder.class.getResource(fileName);
    }
}
