/*
 * Default handler returned by XLaunchFactory for any OS without its own handler; it runs the
 * configured executable directly. Each value is looked up for the given OS, falling back to the
 * common and then the unqualified entry in XLaunchData.get.
 */
package vrts.common.xlaunch;

import java.util.ArrayList;

public class OSNativeHandler extends AbstractOSHandler {
    
        public String[] makeCommand(String osName, XLaunchData xl) {
            ArrayList args = new ArrayList();
            // command executable name
            String execOptions = xl.getExecOption(osName);
            String params = xl.getParams(osName);

            args.add(xl.getExecutable(osName));

            // any other execution options
            if (execOptions != null) {
                // Options and params are each added as one element, not split at spaces, so "-a
                // -b" stays a single argument.
                args.add(execOptions);
            }
			
            // add parameters
            if (params != null) {
                args.add(params);
            }
			
            // final command array
            String[] cmdStrings = new String[args.size()];			
            args.toArray(cmdStrings);
            
            return cmdStrings;
        }

        public String[] makeEnvList(String osName, XLaunchData xl) {
            ArrayList args = new ArrayList();
            // The path value becomes the whole environment entry as stored, with no NAME= prefix
            // added here; with no path the array is empty.
            String path = xl.getPath(osName);
            
            if (path != null) {
                args.add(path);
            }

            String[] envStrings = new String[args.size()];			
            args.toArray(envStrings);

            return envStrings;
        }
        
        /**
         * Only the executable name is required here.
         */
        public boolean isValid(String osName, XLaunchData xl) {
            if (xl.getExecutable(osName) == null)
                return false;

            return true;
        }

}
