package vrts.common.xlaunch;

import java.util.Enumeration;

import vrts.common.util.Helper;

/**
 * Handles VConsole Specific stuff for starting products.
 */
public class OSVConsoleHandler extends OSJavaHandler {
    
        /**
         * Joins this application's library path with every registered application's path for the
         * same OS.
         */
        protected String getLibraryPath(String osName, XLaunchData xl) {
            StringBuffer allPaths = new StringBuffer();

            // start with the value in xl
            allPaths.append(super.getLibraryPath(osName, xl));

            // append every other library path if there is a value
            XLaunch prefs = XLaunch.getInstance();

            Enumeration e = prefs.getApplicationNames();
            while (e.hasMoreElements()) {
                String application = (String)e.nextElement();
                XLaunchData xl1 = (XLaunchData)prefs.get(application);
                String ele = xl1.getLibraryPath(osName);
                if (ele != null) {
                    // Each appended path is followed by a separator, but the first value is not.
                    // For example "a" then "b" gives "ab;" with ';' as the separator.
                    allPaths.append(ele);
                    allPaths.append(Helper.PATH_SEPARATOR);
                }
            }

            return allPaths.toString();
        }

}
