/*
 * Builds a launch by calling two subclass hooks with the same OS name and data, makeCommand then
 * makeEnvList, and returns them as a pair with the command first and the environment second.
 */
package vrts.common.xlaunch;

import vrts.common.util.VPair;

public abstract class AbstractOSHandler implements XLaunchOSHandler {
        
    public VPair fetchCommand(String osName, XLaunchData xldata) {
        String[] cmd = makeCommand(osName, xldata);
        String[] envp = makeEnvList(osName, xldata);
        return new VPair(cmd, envp);	
    }
        
    public abstract String[] makeCommand(String osName, XLaunchData xldata);
    public abstract String[] makeEnvList(String osName, XLaunchData xldata);
    public abstract boolean isValid(String osName, XLaunchData xldata);
}
