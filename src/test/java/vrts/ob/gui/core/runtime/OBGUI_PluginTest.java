package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The console plug-in, loaded by class name into the console host's window.
 */
public class OBGUI_PluginTest
{
    @Test
    public void consoleOpensInTheConsoleWindowWithItsMenus() throws Exception
    {
        // The same three lines as for the applet. The menu list must match exactly, in this order.
        String out = HostProbe.run("plugin");
        assertTrue(out, out.contains("menus [File, Tools, Actions, Help]"));
        assertTrue(out, out.contains("host frame true"));
        assertTrue(out, out.contains("taller true"));
    }
}
