/*
 * Tests the DMP controller and enclosure jobs against one console shared by all tests. Most tests
 * call fromMenu to select a node and click its Actions item, confirm the dialog, and then poll the
 * host's object values with untilValue until the pushed change arrives. Any test that changes
 * state puts it back by running the operation classes directly, outside the GUI, so every test
 * starts with c1 enabled, c2 disabled and the enclosure named Disk. untilRow polls the main
 * window's table in the same way when a test checks what the view shows rather than what the host
 * holds.
 */
package vrts.vxvm.ce.gui.ctrltasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.message;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.type;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.EnclosureRename;

/**
 * The DMP jobs (controller enable and disable, which switch the controller's paths; enclosure
 * rename and properties), each from the node's Actions menu through its dialog, against the
 * stand-in host, which applies the operation and pushes the change back.
 */
public class DmpJobsTest {

    static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
        h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        if (h != null)
            h.close();
    }

    /** Selects the node below the host's group folder and clicks its Actions item. */
    static void fromMenu(String folder, String node, String item) throws Exception {
        // Selecting the path host, folder, node makes the Actions menu reflect that node.
        h.select("localhost", r(folder), node);
        JMenuItem it = h.menuItem("Actions", r(item));
        // Fails with the item's key if the menu lacks the item or has it disabled.
        assertNotNull(item, it);
        assertTrue(item, it.isEnabled());
        StandInConsole.click(it);
    }

    /** Waits until a showing table of the main window has a row starting with name that reads row. */
    static void untilRow(final String name, final String row) throws Exception {
        // A one-element array lets the anonymous Callable hand the last row it read back to the
        // loop. The loop ends when that row equals row, and on timeout the error shows the last
        // row seen, or null if no row ever matched.
        final String[] last = new String[1];
        // A 15 second deadline, polled every 200 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!row.equals(last[0])) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("row " + last[0] + " is not " + row);
            Thread.sleep(200);
            StandInConsole.onEdt(new java.util.concurrent.Callable<Object>() {
                public Object call() {
                    JTable t = StandInConsole.find(h.frame.getContentPane(), JTable.class);
                    // With no table showing yet, this read does nothing and the loop tries again.
                    for (int i = 0; t != null && i < t.getRowCount(); i++)
                        if (name.equals(String.valueOf(t.getValueAt(i, 0)))) {
                            java.util.List<String> l = new java.util.ArrayList<String>();
                            for (int c = 0; c < t.getColumnCount(); c++)
                                l.add(String.valueOf(t.getValueAt(i, c)));
                            // The row is written as a list, for example "[c1, Disk,
                            // /pci@1f,4000/scsi@3, No]" for a four-column table.
                            last[0] = l.toString();
                        }
                    return null;
                }
            });
        }
    }

    static Controller controller(String name) throws Exception {
        // Wraps the host's controller object so the tests can run operations on it directly to set
        // up or undo state.
        return new Controller(h.object("vrts_dmp_controller", name));
    }

    @Test
    public void disableControllerDisablesItsPaths() throws Exception {
        fromMenu("FOLDER_CONTROLLERS", "c1", "ControllerDisableAction_DISABLE_ID");
        JDialog d = StandInConsole.waitFor(VmDisableControllerDialog.class);
        // The dialog's text must include c1/Disk before the job is confirmed.
        assertTrue(StandInConsole.text(d).contains("c1/Disk"));
        press(d, "OK");
        h.untilValue("vrts_dmp_controller", "c1", "enabled", "false");
        h.untilValue("vrts_dmp_path", "c1t0d0s2", "enabled", "false");
        // Once c1t0d0s2 has turned, c1t9d0s2 is read without a wait.
        assertEquals("false", h.value("vrts_dmp_path", "c1t9d0s2", "enabled"));
        // the controllers view shows it disabled
        h.select("localhost", r("FOLDER_CONTROLLERS"));
        untilRow("c1", "[c1, Disk, /pci@1f,4000/scsi@3, No]");
        // Turns c1 back on, so later tests find it enabled.
        new ControllerCtlrop_enable(controller("c1")).doOperation();
        h.untilValue("vrts_dmp_controller", "c1", "enabled", "true");
    }

    @Test
    public void enableControllerEnablesItsPaths() throws Exception {
        fromMenu("FOLDER_CONTROLLERS", "c2", "ControllerEnableAction_ENABLE_ID");
        JDialog d = StandInConsole.waitFor(VmEnableControllerDialog.class);
        press(d, "OK");
        h.untilValue("vrts_dmp_controller", "c2", "enabled", "true");
        h.untilValue("vrts_dmp_path", "c2t1d0s2", "enabled", "true");
        // Returns c2 to disabled with force set, which is the state the other tests expect.
        ControllerCtlrop_disable back = new ControllerCtlrop_disable(controller("c2"));
        back.setForce(true);
        back.doOperation();
        h.untilValue("vrts_dmp_controller", "c2", "enabled", "false");
    }

    @Test
    public void enableOfAControllerEnabledMeanwhileFailsAndTheDialogStays() throws Exception {
        fromMenu("FOLDER_CONTROLLERS", "c2", "ControllerEnableAction_ENABLE_ID");
        JDialog d = StandInConsole.waitFor(VmEnableControllerDialog.class);
        // Enables c2 behind the open dialog, so that its OK then meets a controller that is
        // already enabled.
        new ControllerCtlrop_enable(controller("c2")).doOperation();
        h.untilValue("vrts_dmp_controller", "c2", "enabled", "true");
        // Clears the errors collected so far, so that message() returns the one this press raises.
        StandInConsole.takeErrors();
        press(d, "OK");
        String m = message();
        assertTrue(m, m.contains("already enabled"));
        // After the failure the dialog stays open and must be closed by hand.
        assertTrue(d.isShowing());
        close(d);
        ControllerCtlrop_disable back = new ControllerCtlrop_disable(controller("c2"));
        back.setForce(true);
        back.doOperation();
        h.untilValue("vrts_dmp_controller", "c2", "enabled", "false");
    }

    @Test
    public void disableWithoutForceKeepsTheLastPathToADiskInUse() throws Exception {
        // c1t2d0 (disk03, in datadg) has its only path through c1
        ControllerCtlrop_disable op = new ControllerCtlrop_disable(controller("c1"));
        op.setForce(false);
        StandInConsole.takeErrors();
        // The operation may throw on refusal; the test reads the refusal from the console message
        // instead, so the exception is ignored.
        try {
            op.doOperation();
        } catch (Exception expected) {
        }
        String m = message();
        assertTrue(m, m.contains("last enabled path"));
        // The refusal leaves both the controller and that disk's only path enabled.
        assertEquals("true", h.value("vrts_dmp_controller", "c1", "enabled"));
        assertEquals("true", h.value("vrts_dmp_path", "c1t2d0s2", "enabled"));
    }

    @Test
    public void theEnclosureColumnOfAnEnclosuresControllersCanBeMoved() throws Exception {
        // A controllers view for the enclosure Disk, built outside the main window.
        final ControllerView v = new ControllerView(h.object("vrts_dmp_enclosure", "Disk"));
        StandInConsole.onEdt(new java.util.concurrent.Callable<Object>() {
            public Object call() {
                // as the entry point builds the view and the tab is then shown
                v.refresh();
                // The refresh, fill, refresh order copies how the view is built and then shown;
                // the test passes if the column check holds and moving the last column does not
                // throw.
                v.fillData();
                v.refresh();
                assertEquals(r("CTRL_ENCLOSURE_ID"), v.getTable().getColumnName(1));
                // the last column dragged one place to the left
                v.getTable().moveColumn(3, 2);
                return null;
            }
        });
    }

    @Test
    public void renameEnclosure() throws Exception {
        fromMenu("FOLDER_ENCLOSURES", "Disk", "EnclosureRenameAction_TITLE_ID");
        JDialog d = StandInConsole.waitFor(VmRenameEnclosureDialog.class);
        type(d, r("VmRenameEnclosureDialog_NEWNAME"), "emc0");
        press(d, "OK");
        // The serial number stays DISKS, so finding it on an object named emc0 shows the rename
        // took effect.
        h.untilValue("vrts_dmp_enclosure", "emc0", "sno", "DISKS");
        // Renames the enclosure back to Disk, so later tests find it under its old name.
        EnclosureRename back = new EnclosureRename(new Enclosure(h.object("vrts_dmp_enclosure", "emc0")));
        back.setNewname("Disk");
        back.doOperation();
        h.untilValue("vrts_dmp_enclosure", "Disk", "sno", "DISKS");
    }

    @Test
    public void renameEnclosureRefusesAnEmptyName() throws Exception {
        fromMenu("FOLDER_ENCLOSURES", "Disk", "EnclosureRenameAction_TITLE_ID");
        JDialog d = StandInConsole.waitFor(VmRenameEnclosureDialog.class);
        // A name made only of spaces.
        type(d, r("VmRenameEnclosureDialog_NEWNAME"), "  ");
        StandInConsole.takeErrors();
        press(d, "OK");
        String m = message();
        // the dialog's own check, not the host's refusal
        assertTrue(m, !m.contains("The new name is empty"));
        assertTrue(d.isShowing());
        close(d);
        // The enclosure keeps its name, since it is still found under Disk with its serial.
        assertEquals("DISKS", h.value("vrts_dmp_enclosure", "Disk", "sno"));
    }

    @Test
    public void enclosurePropertiesShowTheHostsValues() throws Exception {
        h.select("localhost", r("FOLDER_ENCLOSURES"), "Disk");
        StandInConsole.click(h.menuItem("File", "Properties"));
        PropertyDialog d = StandInConsole.waitFor(PropertyDialog.class);
        // A fixed pause for the property pages to fill.
        Thread.sleep(500);
        String t = StandInConsole.text(d);
        close(d);
        // The page must show the serial number label, the serial, the enclosure's name and a yes
        // value.
        assertTrue(t, t.contains(r("EnclosurePropertyPanel_SNO")));
        assertTrue(t, t.contains("DISKS"));
        assertTrue(t, t.contains("Disk"));
        assertTrue(t, t.contains(r("YES_ID")));
    }
}
