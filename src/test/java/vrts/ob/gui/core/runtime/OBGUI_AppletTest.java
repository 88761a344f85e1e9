package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The applet, started by the example applet host (a frame calling init and start).
 */
public class OBGUI_AppletTest
{
    @Test
    public void consoleOpensInTheHostFrameWithItsMenus() throws Exception
    {
        // The checks match lines of the probe's output. The menu list must be exactly these four,
        // in this order.
        String out = HostProbe.run("applet");
        assertTrue(out, out.contains("menus [File, Tools, Actions, Help]"));
        assertTrue(out, out.contains("host frame true"));
        assertTrue(out, out.contains("taller true"));
    }
}
