/*
 * Opens the volume-to-disk map of disk group datadg through the menu that DiskGroupMenuFactory
 * builds, then checks the map's grid: disks as rows, with subdisk rows once expanded, volumes as
 * columns, and an image in each cell where a volume lies on a disk. The press helper finds the
 * pixel of a cell by scanning the grid through XYToRowColumn and dispatches a mouse press on the
 * event thread, after which the view's selection and menus are read. The second test edits the
 * map's VoldiskData directly, removing a subdisk and then re-adding it before its volume or its
 * disk, and checks that expanding still lists it under its disk. One console is shared by both
 * tests and closed after the class.
 */
package vrts.vxvm.ce.gui.voldisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fennelix.mct.MlGridPos;
import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The volume-to-disk map of a disk group, opened from the disk group's menu on the host the
 * stand-in agent serves: its grid shows the group's disks as rows and volumes as columns, a press
 * on a heading selects that volume or disk, and View > Expand adds the disks' subdisk rows.
 */
public class VoldiskViewTest {

    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        // The null check covers a constructor that threw in start, so stop does not fail as well.
        if (host != null)
            host.close();
    }

    /**
     * Keeps the table's order, so an assertion on the joined names checks the order of the rows as
     * well as their content.
     */
    private static List<String> names(VoldVector tab) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < tab.size(); i++)
            l.add(((VoldNode) tab.elementAt(i)).name);
        return l;
    }

    /** A left-button press on the grid cell given as in MlGridPos (row/column within their types). */
    private static void press(final VoldiskGrid grid, int rowType, int row, int columnType, int column) throws Exception {
        // The scan goes row of pixels by row of pixels and stops at the first pixel that maps to
        // the wanted position, so any point inside the cell is taken.
        Point p = null;
        for (int y = 0; y < grid.getHeight() && p == null; y++) {
            for (int x = 0; x < grid.getWidth() && p == null; x++) {
                MlGridPos pos = grid.XYToRowColumn(x, y);
                if (pos != null && pos.rowType == rowType && pos.row == row
                        && pos.columnType == columnType && pos.column == column)
                    p = new Point(x, y);
            }
        }
        // A null point means the cell is not on screen at the grid's current size, and the press
        // would land on the wrong cell.
        assertNotNull("cell not shown", p);
        // A single left-button press with click count 1 and no popup trigger, at the point found
        // above.
        final MouseEvent e = new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1);
        // invokeAndWait makes the grid handle the press on the event thread before press returns,
        // so the caller can read the selection at once.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                grid.dispatchEvent(e);
            }
        });
    }

    @Test
    public void mapOpensFromTheMenuAndSelectsFromTheGrid() throws Exception {
        // The host's datadg object is wrapped in a VmDiskGroup so that the menu factory builds the
        // items it offers for a disk group.
        final VmDiskGroup dg = VmObjectFactory.createDiskGroup(host.object("vrts_vxvm_diskgroup", "datadg"));
        final JMenu menu = new JMenu();
        // The menu is filled on the event thread because it is a Swing component.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DiskGroupMenuFactory.addMenuItems(menu, dg);
            }
        });
        StandInConsole.click(menu, VxVmCommon.resource.getText("VolDiskView_ID"));
        // waitFor blocks until a VoldiskView is open and returns it; the finally below closes it
        // even when an assertion fails.
        final VoldiskView view = StandInConsole.waitFor(VoldiskView.class);
        try {
            VoldiskGrid grid = view.table.table;
            VoldiskData data = grid.getTables().getData();
            // Both tables are built from the host's datadg, so their lists are its two disks and
            // two volumes in this order.
            assertEquals("[disk01, disk02]", names(data.getDisksTab()).toString());
            assertEquals("[vol01, vol02]", names(data.getVolumesTab()).toString());
            // Two rows and two columns, one for each disk and each volume listed above, before any
            // expansion.
            assertEquals(2, grid.getNumRows());
            assertEquals(2, grid.getNumColumns());
            // vol01 lies on disk01 only, vol02 on disk02 only
            assertNotNull(grid.getRowColumnImage(0, 0));
            assertNotNull(grid.getRowColumnImage(1, 1));
            assertNull(grid.getRowColumnImage(0, 1));
            assertNull(grid.getRowColumnImage(1, 0));

            // the heading of the second volume column selects vol02
            press(grid, 0, 0, 1, 1);
            // After selecting a heading, the selection must hold exactly one object, the volume of
            // that column.
            Vector selected = view.selection.getSelectionPropertiesVector();
            assertEquals(1, selected.size());
            assertEquals("vol02", ((VmObject) selected.get(0)).getName());
            // The grid also marks the pressed volume column as selected, here index 1.
            assertEquals("[1]", grid.getSelectedColumns().toString());
            // vol02's first Actions menu item (after a separator) drops its Action on the next rebuild
            JMenuItem volItem = view.getJMenuBar().getMenu(2).getItem(1);
            assertNotNull(volItem.getAction());

            // the name cell of the first disk row selects disk01
            press(grid, 1, 0, 0, 1);
            selected = view.selection.getSelectionPropertiesVector();
            assertEquals(1, selected.size());
            assertEquals("disk01", ((VmObject) selected.get(0)).getName());
            // The item taken from vol02's Actions menu has lost its Action once disk01 is selected
            // and the menu is rebuilt.
            assertNull(volItem.getAction());
            // Selecting a row heading clears the column selection left by the earlier press.
            assertTrue(grid.getSelectedColumns().isEmpty());

            // View > Expand all disks adds a row under each disk for its subdisk
            final JMenu viewMenu = view.getJMenuBar().getMenu(1);
            // Every View item whose Action is a VmVoldiskViewExpandAction is clicked, on the event
            // thread.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (int i = 0; i < viewMenu.getItemCount(); i++)
                        if (viewMenu.getItem(i).getAction() instanceof VmVoldiskViewExpandAction)
                            viewMenu.getItem(i).doClick();
                }
            });
            // Each disk is followed by its one subdisk, so the rows double from 2 to 4.
            assertEquals("[disk01, disk01-01, disk02, disk02-01]", names(data.getDisksTab()).toString());
            assertEquals(4, grid.getNumRows());
            // each subdisk row is marked in its own volume's column only
            assertNotNull(grid.getRowColumnImage(1, 0));
            assertNull(grid.getRowColumnImage(1, 1));
            assertNotNull(grid.getRowColumnImage(3, 1));
            assertNull(grid.getRowColumnImage(3, 0));
        } finally {
            StandInConsole.close(view);
        }
    }

    /** Opens the map of datadg from the disk group's menu. */
    private static VoldiskView open() throws Exception {
        // The same steps as at the start of the first test: build the disk group menu on the event
        // thread, click the map item, and wait for the view.
        final VmDiskGroup dg = VmObjectFactory.createDiskGroup(host.object("vrts_vxvm_diskgroup", "datadg"));
        final JMenu menu = new JMenu();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DiskGroupMenuFactory.addMenuItems(menu, dg);
            }
        });
        StandInConsole.click(menu, VxVmCommon.resource.getText("VolDiskView_ID"));
        return StandInConsole.waitFor(VoldiskView.class);
    }

    @Test
    public void aSubdiskThatCameBeforeItsVolumeOrItsLastDiskGetsItsRowWhenThatIsAdded() throws Exception {
        final VoldiskView view = open();
        try {
            // The test works on the view's data model directly, not through the host.
            final VoldiskData data = view.table.table.getTables().getData();
            final VmVolume vol02 = VmObjectFactory.createVolume(host.object("vrts_vxvm_volume", "vol02"));
            final VmDisk disk02 = VmObjectFactory.createDisk(host.object("vrts_vxvm_disk", "disk02"));
            final VmSubdisk sd = VmObjectFactory.createSubdisk(host.object("vrts_vxvm_subdisk", "disk02-01"));
            // All edits and the expansion run on the event thread, as the grid reads this data
            // there.
            StandInConsole.onEdt(new Callable<Object>() {
                public Object call() {
                    // The subdisk and its volume are removed, then the subdisk is added back while
                    // vol02 is absent and vol02 only after it.
                    data.deleteSubdisk(sd.getId());
                    data.deleteVolume(vol02.getId());
                    data.addSubdisk(sd);
                    data.addVolume(vol02);
                    view.table.table.expandAllDisks();
                    return null;
                }
            });
            // After the expansion, disk02-01 must still be listed under disk02, exactly as when
            // the map was opened.
            assertEquals("[disk01, disk01-01, disk02, disk02-01]", names(data.getDisksTab()).toString());
            StandInConsole.onEdt(new Callable<Object>() {
                public Object call() {
                    data.deleteSubdisk(sd.getId());
                    // The same check, but with disk02 removed instead, so the subdisk is added
                    // before the disk it lies on.
                    data.deleteDisk(disk02.getId());
                    data.addSubdisk(sd);
                    data.addDisk(disk02);
                    view.table.table.expandAllDisks();
                    return null;
                }
            });
            assertEquals("[disk01, disk01-01, disk02, disk02-01]", names(data.getDisksTab()).toString());
        } finally {
            StandInConsole.close(view);
        }
    }
}
