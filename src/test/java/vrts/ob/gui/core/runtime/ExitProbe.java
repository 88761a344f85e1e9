package vrts.ob.gui.core.runtime;

import vrts.ob.gui.isis.ISISConnectionDialog;

/**
 * Starts the console like main, closes the connect dialog and chooses File > Exit.
 * Run in its own JVM by OBGUI_AppTest.
 */
public class ExitProbe
{
    public static void main(String[] args) throws Exception
    {
        OBGUI_App.parseCommandLine(args);
        OBGUI_App frame = OBGUI_App.startApplication();
        // The item and click helpers look things up through this static frame.
        OBGUI_AppTest.frame = frame;
        OBGUI_AppTest.closeWhenShown(ISISConnectionDialog.class);
        OBGUI_AppTest.click(OBGUI_AppTest.item("File", "Exit"));
        // If Exit works, the JVM ends before this; exit code 2 tells the test that it did not.
        Thread.sleep(30000);
        System.exit(2);
    }
}
