package vrts.vxvm.ce.gui.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.ob.gui.isis.ISISConnectionHandlerFactory;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmPreferences;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The volume layout window, opened as its menu action opens it on a volume the stand-in agent serves:
 * it shows the volume's volume/plex/subdisk tree, and a click on a node selects it.
 */
public class DexTest {

    private static StandInAgent agent;
    private static ISISConnectionHandler ich;

    @BeforeClass
    public static void connect() throws Exception {
        agent = new StandInAgent(null, "admin", "s3cret");
        agent.start(0);
        ich = (ISISConnectionHandler) new ISISConnectionHandlerFactory(null)
                .getNewConnectionHandler("localhost", agent.getPort(), "admin", "s3cret");
        HashMap authorization = new HashMap();
        authorization.put("DCOM", Boolean.FALSE);
        authorization.put("RETRY_COUNT", Integer.valueOf(0));
        ich.connect(authorization);
        // the shared state VxVmEntryPoint.init sets up for the extension's windows
        VxVmCommon.locale = Locale.getDefault();
        VxVmCommon.resource = new VLocalizedResource(VxVmCommon.locale, "VmResourceBundle",
                VxVmCommon.class.getClassLoader());
        VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        new VxVmPreferences().initPreferences(vup);
        VxVmCommon.vup = vup;
        VxVmCommon.images = new VxVmImages();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        ich.disconnect();
        agent.stop();
    }

    private static VmVolume volume(String name) throws Exception {
        IContainer c = ich.getContainer();
        for (Object o : c.getObjects("vrts_vxvm_volume")) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return VmObjectFactory.createVolume(d);
        }
        throw new AssertionError("no volume " + name);
    }

    private static Dex findDex() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w instanceof Dex && w.isShowing())
                    return (Dex) w;
            Thread.sleep(50);
        }
        throw new AssertionError("the volume layout window did not open");
    }

    private static void click(final Dex dex, DexVmObject node) throws Exception {
        Point p = null;
        for (int y = 0; y < dex.canvas.getHeight() && p == null; y += 2)
            for (int x = 0; x < dex.canvas.getWidth() && p == null; x += 2)
                if (dex.canvas.pick(x, y) == node)
                    p = new Point(x, y);
        assertNotNull("node not drawn", p);
        final int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
        final Point at = p;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int id : ids)
                    dex.canvas.dispatchEvent(new MouseEvent(dex.canvas, id, System.currentTimeMillis(),
                            InputEvent.BUTTON1_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void layoutShowsTheVolumeTreeAndAClickSelectsANode() throws Exception {
        final Vector vols = new Vector();
        vols.add(volume("vol01"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // what VolDexViewAction does for the volume
                new Dex("vol01", null, vols).setVisible(true);
            }
        });
        final Dex dex = findDex();
        try {
            DexVolume v = null;
            DexPlex p = null;
            DexSubdisk s = null;
            for (Enumeration e = dex.db.elements(); e.hasMoreElements();) {
                Object o = e.nextElement();
                if (o instanceof DexVolume) v = (DexVolume) o;
                if (o instanceof DexPlex) p = (DexPlex) o;
                if (o instanceof DexSubdisk) s = (DexSubdisk) o;
            }
            assertEquals(3, dex.db.size());
            assertNotNull(v);
            assertNotNull(p);
            assertNotNull(s);
            assertEquals("vol01", v.getIData().getProperty("Name").getValue().toString());
            assertEquals("vol01-01", p.getIData().getProperty("Name").getValue().toString());
            assertEquals("disk01-01", s.getIData().getProperty("Name").getValue().toString());

            click(dex, p);
            assertTrue(dex.selectionManager.isSelected(p));
            assertTrue(p.isSelected());
            click(dex, s);
            assertTrue(dex.selectionManager.isSelected(s));
            assertTrue(!p.isSelected());
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    dex.dispose();
                }
            });
        }
    }
}
