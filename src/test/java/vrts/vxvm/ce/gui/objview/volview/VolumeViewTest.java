package vrts.vxvm.ce.gui.objview.volview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The Volume View of a disk group, opened from the disk group's menu on the host the stand-in
 * agent serves: it draws a box per volume of the group, each with its plex, and a click on a
 * volume box selects that volume, which fills the window's action menu.
 */
public class VolumeViewTest {

    /**
     * Console started once for the class and shared by both tests.
     */
    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        // Skips close when the constructor threw, so the original failure is the one reported.
        if (host != null)
            host.close();
    }

    @Test
    public void viewOpensFromTheMenuAndSelectsAVolume() throws Exception {
        final VmDiskGroup dg = VmObjectFactory.createDiskGroup(host.object("vrts_vxvm_diskgroup", "datadg"));
        final JMenu menu = new JMenu();
        // invokeAndWait makes sure the menu is fully built on the event thread before the click
        // reads it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DiskGroupMenuFactory.addMenuItems(menu, dg);
            }
        });
        StandInConsole.click(menu, VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
        final VmVolumeFrame frame = StandInConsole.waitFor(VmVolumeFrame.class);
        // The finally block closes the frame even when an assertion fails, so the window does not
        // stay open.
        try {
            // the frame draws its boxes on a thread of its own: wait until both volumes have theirs
            final List<VmVolumeBox> boxes = new ArrayList<VmVolumeBox>();
            StandInConsole.until(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    // The list is cleared on every poll, so only the latest snapshot counts and
                    // boxes are never counted twice.
                    boxes.clear();
                    boxes.addAll(StandInConsole.onEdt(new Callable<List<VmVolumeBox>>() {
                        public List<VmVolumeBox> call() {
                            return StandInConsole.findAll(frame.getContentPane(), VmVolumeBox.class);
                        }
                    }));
                    // Drawn only when there are exactly two volume boxes and each holds at least
                    // one plex box. For example, two boxes where one still has no plex give false,
                    // and polling goes on.
                    boolean drawn = boxes.size() == 2;
                    for (VmVolumeBox b : boxes)
                        drawn &= !StandInConsole.findAll(b, VmPlexBox.class).isEmpty();
                    return drawn;
                }
            });
            List<String> names = new ArrayList<String>();
            for (VmVolumeBox b : boxes)
                names.add(b.getName());
            // Names follow the order the boxes are found in the content pane.
            assertEquals("[vol01, vol02]", names.toString());
            for (VmVolumeBox b : boxes) {
                List<VmPlexBox> plexes = StandInConsole.findAll(b, VmPlexBox.class);
                assertFalse(b.getName() + " has no plex drawn", plexes.isEmpty());
            }

            // Menu index 1 of the frame's bar is the action menu, disabled while nothing is
            // selected.
            final JMenu actions = frame.getJMenuBar().getMenu(1);
            assertFalse(actions.isEnabled());

            // a click on the second volume's box selects vol02
            final VmVolumeBox vol02 = boxes.get(1);
            // A single button-1 click at (5, 5), inside the box's bounds.
            final MouseEvent e = new MouseEvent(vol02, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
            // Dispatching through invokeAndWait lets the box's listeners finish before the
            // assertions read the selection.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    vol02.dispatchEvent(e);
                }
            });
            assertTrue(vol02.isSelected());
            assertFalse(boxes.get(0).isSelected());
            assertTrue(actions.isEnabled());
            assertTrue(actions.getItemCount() > 0);
        } finally {
            StandInConsole.close(frame);
        }
    }

    @Test
    public void viewFollowsANewDiskGroupAndARemovedVolume() throws Exception {
        final VmDiskGroup datadg = VmObjectFactory.createDiskGroup(host.object("vrts_vxvm_diskgroup", "datadg"));
        final VmDiskGroup mirrordg = VmObjectFactory.createDiskGroup(host.object("vrts_vxvm_diskgroup", "mirrordg"));
        // The view is built on the event thread for datadg and then switched to mirrordg, so the
        // names checked next show that the switch replaced the boxes.
        final VmVolumeView view = StandInConsole.onEdt(new Callable<VmVolumeView>() {
            public VmVolumeView call() {
                VmVolumeView v = new VmVolumeView(null, new VmObjectSelection(), datadg);
                v.setDiskGroup(mirrordg);
                return v;
            }
        });
        List<String> names = StandInConsole.onEdt(new Callable<List<String>>() {
            public List<String> call() {
                List<String> n = new ArrayList<String>();
                for (VmVolumeBox b : StandInConsole.findAll(view, VmVolumeBox.class))
                    n.add(b.getName());
                return n;
            }
        });
        assertEquals("[mirlog, mirvol]", names.toString());

        // the group drops mirlog: the rest of the view still lays out and collapses
        final VmVolumeViewPanel panel = StandInConsole.find(view, VmVolumeViewPanel.class);
        // Index 0 is mirlog, as the name order asserted above shows.
        final VmVolumeBox mirlog = StandInConsole.findAll(view, VmVolumeBox.class).get(0);
        // Removal, collapse and count run in one event-thread call so no repaint runs between
        // them; two volumes minus mirlog leaves one.
        int left = StandInConsole.onEdt(new Callable<Integer>() {
            public Integer call() {
                panel.removeVolume(mirrordg, mirlog.getVolumeProps().getId());
                panel.collapseAll();
                return panel.getChildrenCount();
            }
        });
        assertEquals(1, left);
    }
}
