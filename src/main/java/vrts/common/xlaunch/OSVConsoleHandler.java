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
            String ownPath = super.getLibraryPath(osName, xl);
            allPaths.append(ownPath);
            if (ownPath != null && ownPath.length() > 0) {
                allPaths.append(Helper.PATH_SEPARATOR);
            }

            // append every other library path if there is a value
            XLaunch prefs = XLaunch.getInstance();

            Enumeration e = prefs.getApplicationNames();
            while (e.hasMoreElements()) {
                String application = (String)e.nextElement();
                XLaunchData applicationData = (XLaunchData)prefs.get(application);
                String ele = applicationData.getLibraryPath(osName);
                if (ele != null) {
                    // Each appended path is followed by a separator, as is a non-empty first value.
                    // For example "a" then "b" gives "a;b;" with ';' as the separator.
                    allPaths.append(ele);
                    allPaths.append(Helper.PATH_SEPARATOR);
                }
            }

            return allPaths.toString();
        }

}
