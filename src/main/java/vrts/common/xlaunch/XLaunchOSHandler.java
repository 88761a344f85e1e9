package vrts.common.xlaunch;

import vrts.common.util.VPair;

/**
 * Operating system specific handler for launching applications.
 *
 * Assists in constructing command to execute processes by parsing information
 * from the XLaunch information hash table.
 */
public interface XLaunchOSHandler {
        /*
         * Returns true if the operating system has properly set up
         * for a call of fetchCommand.  False if not set up properly.
         */
        public boolean isValid(String osName, XLaunchData xldata);

        /**
         * Returns the command and environment for the given process call.
         */
        public VPair fetchCommand(String osName, XLaunchData xldata);	

}
