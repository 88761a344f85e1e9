/*
 * Opens the volume layout window for a volume of the host served by a StandInConsole, and checks
 * both the objects it holds and how it answers mouse clicks. open builds a volume menu off-screen
 * through VolumeMenuFactory, clicks its layout item, and waits for the Dex window and then for the
 * event queue to settle. names and the first test read the window's db directly. click finds a
 * node's on-screen point by probing the canvas, then dispatches a synthetic press, release and
 * click there. Each test closes its window in a finally block so none stays open after a failure.
 */
package vrts.vxvm.ce.gui.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The volume layout window, opened from the volume's menu on the host the stand-in agent serves:
 * it shows the volume's volume/plex/subdisk tree, and a click on a node selects it.
 */
public class DexTest {

    /**
     * Opened once for the class, shared by both tests and closed in stop.
     */
    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        if (host != null)
            host.close();
    }

    /**
     * Scans the canvas every 2 pixels, rows outer and columns inner, and keeps the first point
     * whose pick returns this node. The loops stop as soon as p is set, so the point is the node's
     * top-most, then left-most hit on that grid rather than its middle.
     */
    private static void click(final Dex dex, DexVmObject node) throws Exception {
        Point p = null;
        for (int y = 0; y < dex.canvas.getHeight() && p == null; y += 2)
            for (int x = 0; x < dex.canvas.getWidth() && p == null; x += 2)
                if (dex.canvas.pick(x, y) == node)
                    p = new Point(x, y);
        // Fails with "node not drawn" when no probed point picks the node, for example when the
        // canvas has zero width or height.
        assertNotNull("node not drawn", p);
        // Pressed, released and clicked in that order, as a real click sends them, all at the same
        // point with button 1 and a click count of 1.
        final int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
        final Point at = p;
        // invokeAndWait runs the dispatch on the EDT and returns only after it, so callers can
        // assert on the selection right away.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int id : ids)
                    dex.canvas.dispatchEvent(new MouseEvent(dex.canvas, id, System.currentTimeMillis(),
                            InputEvent.BUTTON1_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Opens the layout window from the volume's menu item. */
    private static Dex open(String volume) throws Exception {
        // A raw Vector holding the one volume, built from the host's vrts_vxvm_volume object, is
        // what addMenuItems takes as the selection.
        final Vector vols = new Vector();
        vols.add(VmObjectFactory.createVolume(host.object("vrts_vxvm_volume", volume)));
        final JMenu menu = new JMenu();
        // The menu is filled on the EDT and waited for, so the item exists before it is clicked by
        // its resource text.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VolumeMenuFactory.addMenuItems(menu, vols);
            }
        });
        StandInConsole.click(menu, VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));
        Dex dex = StandInConsole.waitFor(Dex.class);
        // the window shows before it is filled: let the menu click finish
        StandInConsole.idle();
        return dex;
    }

    /** The names of the window's nodes of one kind, sorted. */
    private static List<String> names(Dex dex, Class kind) {
        // Walks every element of db, keeps those of the given class, and reads their Name
        // property. Sorting makes the list independent of db's order, so three plexes come back as
        // -01, -02, -03.
        List<String> l = new ArrayList<String>();
        for (Enumeration e = dex.db.elements(); e.hasMoreElements();) {
            DexVmObject o = (DexVmObject) e.nextElement();
            if (kind.isInstance(o))
                l.add(o.getIData().getProperty("Name").getValue().toString());
        }
        Collections.sort(l);
        return l;
    }

    @Test
    public void layoutOpensFromTheMenuAndAClickSelectsANode() throws Exception {
        final Dex dex = open("vol01");
        try {
            DexVolume v = null;
            DexPlex p = null;
            DexSubdisk s = null;
            // Keeps the last element of each kind seen. With the size check of 3 that follows, the
            // window is expected to hold one volume, one plex and one subdisk.
            for (Enumeration e = dex.db.elements(); e.hasMoreElements();) {
                Object o = e.nextElement();
                if (o instanceof DexVolume) v = (DexVolume) o;
                if (o instanceof DexPlex) p = (DexPlex) o;
                if (o instanceof DexSubdisk) s = (DexSubdisk) o;
            }
            assertEquals(3, dex.db.size());
            assertEquals("vol01", v.getIData().getProperty("Name").getValue().toString());
            assertEquals("vol01-01", p.getIData().getProperty("Name").getValue().toString());
            assertEquals("disk01-01", s.getIData().getProperty("Name").getValue().toString());

            // Clicking the plex must select it both in the selection manager and on the node
            // itself.
            click(dex, p);
            assertTrue(dex.selectionManager.isSelected(p));
            assertTrue(p.isSelected());
            // Clicking the subdisk next replaces the selection: the plex is no longer selected, so
            // a plain click does not add to it.
            click(dex, s);
            assertTrue(dex.selectionManager.isSelected(s));
            assertFalse(p.isSelected());
        } finally {
            // The window is closed even when an assertion fails, so it does not remain open for
            // the next test.
            StandInConsole.close(dex);
        }
    }

    @Test
    public void aMirroredVolumeShowsEachPlexWithItsSubdisks() throws Exception {
        Dex dex = open("mirvol");
        try {
            // mirvol has three plexes and three subdisks on two disks. names sorts each list, so
            // db's order does not matter.
            assertEquals(Arrays.asList("mirvol"), names(dex, DexVolume.class));
            assertEquals(Arrays.asList("mirvol-01", "mirvol-02", "mirvol-03"), names(dex, DexPlex.class));
            assertEquals(Arrays.asList("mirrordg01-01", "mirrordg01-02", "mirrordg02-01"), names(dex, DexSubdisk.class));
        } finally {
            StandInConsole.close(dex);
        }
    }
}
