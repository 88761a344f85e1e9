package vrts.vxfs.ce.help;

import java.net.URL;

/**
 * Helper class to locate help resources relative to this class.
 */
public class HelpFinder{

    /**
     * Get the url for a particular help resource.  The resource is looked up
     * relative to the package of this class.
     * @param fileName name of the resource, as well as any preceeding directries
     * @return an URL to the resource, or null if it is not found
     */
    static public URL getHelpURL( String fileName ){
        // An instance is built only to reach getClass(), so the lookup resolves relative to this
        // package; a leading slash in fileName would make it absolute instead.
        HelpFinder foo = new HelpFinder(); //to get a class object
        return foo.getClass().getResource(fileName);
    }

}
