/*
 * Command-line entry point that looks up the application named by the first argument in the
 * XLaunch store and starts it. The data's first OS name picks a handler from XLaunchFactory. That
 * handler's command and environment go to ProcessRepository, with the process output sent to this
 * JVM's standard streams.
 */
package vrts.common.xlaunch;

import vrts.common.runtime.ProcessRepository;
import vrts.common.util.VPair;

public class Launcher {
    private XLaunchData m_xlData;
	
    /**
     * Standard construction.
     */
    public Launcher(String[] args) {
        // With no arguments, the usage text is printed and the JVM exits with status 1; arguments
        // after the name are not read here.
        if (args.length < 1) {
            printUsage();
            System.exit(1);
        }
		
        String application = args[0];
        XLaunch launcher = XLaunch.getInstance();
        // XLaunch.get lowercases the name, so the lookup ignores case, and it returns null for
        // unknown names or for entries that are not XLaunchData.
        m_xlData = (XLaunchData)launcher.get(application);

        if (m_xlData == null) {
            System.err.println("Installation information not available for "+
                               application);
            return;
        }
		
        // launch this application
        launchCommand(m_xlData);
    }

    public static void launchCommand(XLaunchData xldata) {
        String osName = (String)xldata.getOSNames().firstElement();
        if (osName == null)
            return;

        XLaunchOSHandler handler = XLaunchFactory.getHandlerForOS(osName);
        VPair pair = handler.fetchCommand(osName, xldata);
		
        // The order comes from AbstractOSHandler.fetchCommand: the command is first and the
        // environment second.
        String[] cmds = (String[])pair.getFirst();
        String[] envp = (String[])pair.getSecond();	
		
        if (cmds.length == 1) 
            // cmds is a single command that does not need
            // to be parsed
            ProcessRepository.getInstance().fireCommand(
                cmds[0],
                envp,
                System.out,
                System.err);
        else
            // cmds is an array of command arguments
            ProcessRepository.getInstance().fireCommand(
                cmds,
                envp,
                System.out,
                System.err);
    }


    /**
     * user help
     */
    public void printUsage() {
        System.out.println("Usage:");
        System.out.println(
                "java -classpath common.jar vrts.common.Launcher <appName> [appArgs]");
        System.out.println("where appName is the application name");
    }
	
    /**
     * main method
     */
    public static void main(String[] args) {
        new Launcher(args);
    }
	
}
