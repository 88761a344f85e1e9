/*
 * Runs the disk jobs against the console field of DiskGroupJobsTest, which this class sets in
 * start and closes in stop, together with that class's helpers (disk, untilDaname, byDaname, one)
 * imported by wildcard; the two classes therefore write the same static field. Each test either
 * performs an action object directly or takes the action from the menu that DiskMenuFactory fills,
 * answers the dialog or confirmation, and then waits with untilDaname. That helper looks a disk up
 * by device name, so it still finds the disk after a job renames it. Tests that rename or toggle a
 * disk put it back before they end.
 */
package vrts.vxvm.ce.gui.disktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.message;
import static vrts.ob.gui.isis.StandInConsole.onEdt;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.waitFor;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.*;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.vxvm.ce.gui.actions.DiskDisconnectAction;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskOfflineAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskRecoverAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskUsageAction;
import vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * The disk jobs, each through its action and dialog as the disk menu joins them, against the
 * stand-in host started in this JVM; the host applies the operation and pushes the change back.
 */
public class DiskJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        DiskGroupJobsTest.h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        if (DiskGroupJobsTest.h != null)
            DiskGroupJobsTest.h.close();
    }

    /** The editable text field number n[0] (from 0) inside c. */
    static JTextField editable(Container c, int[] n) {
        // A depth-first search that counts editable text fields down through the shared n[0], so
        // the count carries across recursive calls. For example, n={1} skips the first editable
        // field and returns the second. It returns null when there are fewer.
        for (Component k : c.getComponents()) {
            // The post-decrement matches the field seen while n[0] was still 0.
            if (k instanceof JTextField && ((JTextField) k).isEditable() && n[0]-- == 0)
                return (JTextField) k;
            if (k instanceof Container) {
                JTextField f = editable((Container) k, n);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /**
     * Opens the rename dialog, sets its first editable field to the new name on the event thread
     * and presses OK. It returns the dialog so that a caller whose rename is refused can close it.
     */
    static JDialog rename(String from, final String to) throws Exception {
        perform(new DiskRenameAction(disk(from)));
        final JDialog d = waitFor(VmRenameDiskDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                editable(d, new int[] { 0 }).setText(to);
                return null;
            }
        });
        press(d, "OK");
        return d;
    }

    @Test
    public void renameDisk() throws Exception {
        rename("disk02", "data02");
        // The disk is followed by its device c1t1d0 because its name is what changes.
        untilDaname("c1t1d0", "Name", "data02");
        assertEquals("data02", h.value("vrts_vxvm_disk", "data02", "dmname"));
        // Restores the original name so that other tests find disk02.
        rename("data02", "disk02");
        untilDaname("c1t1d0", "Name", "disk02");
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        JDialog d = rename("disk02", " ");
        // Takes the refusal message; the disk must still be named disk02.
        message();
        assertEquals("disk02", String.valueOf(byDaname("c1t1d0").getProperty("Name").getValue()));
        close(d);
    }

    @Test
    public void onlineAndOfflineDisk() throws Exception {
        // c1t5d0 is offline (1)
        perform(new DiskOnlineAction(disk("c1t5d0")));
        // Answers the confirmation the action asks for before it runs.
        confirm();
        untilDaname("c1t5d0", "vxvmstate", "6");
        perform(new DiskOfflineAction(disk("c1t5d0")));
        confirm();
        untilDaname("c1t5d0", "vxvmstate", "1");
    }

    /**
     * Clicks, and so toggles, each named check box of the usage dialog, then presses OK. Boxes are
     * given by the dialog's field names and read through reflection in box.
     */
    void usage(String... boxes) throws Exception {
        perform(new DiskUsageAction(disk("disk02")));
        JDialog d = waitFor(VmDiskUsageDialog.class);
        for (String box : boxes)
            StandInConsole.click(box(d, box));
        press(d, "OK");
    }

    @Test
    public void spareReservedAndNoHotUse() throws Exception {
        usage("spareBox", "reserveBox");
        untilDaname("c1t1d0", "spare", "true");
        untilDaname("c1t1d0", "reserved", "true");
        // a spare disk is not also a no-hot-use disk: ticking that clears spare
        usage("noHotUseBox");
        untilDaname("c1t1d0", "nohotuse", "true");
        untilDaname("c1t1d0", "spare", "false");
        // Ticking no-hot-use leaves reserved as it was.
        assertEquals("true", String.valueOf(byDaname("c1t1d0").getProperty("reserved").getValue()));
    }

    static AbstractButton box(Object dialog, String field) throws Exception {
        // Only fields declared on VmDiskUsageDialog itself are found; a wrong name throws
        // NoSuchFieldException.
        java.lang.reflect.Field f = VmDiskUsageDialog.class.getDeclaredField(field);
        f.setAccessible(true);
        return (AbstractButton) f.get(dialog);
    }

    @Test
    public void evacuateDisk() throws Exception {
        // disk01 holds vol01's subdisk; the other disk of datadg takes it
        perform(new DiskEvacuateAction(disk("disk01")));
        JDialog d = waitFor(VmEvacuateDiskDialog.class);
        press(d, "OK");
        // The job is done when c1t0d0's unallocated space reads 8388608; the receiving disk c1t1d0
        // must then read 2097152.
        untilDaname("c1t0d0", "unallocated", "8388608");
        assertEquals("2097152", String.valueOf(byDaname("c1t1d0").getProperty("unallocated").getValue()));
    }

    @Test
    public void disconnectAndRecoverDisk() throws Exception {
        perform(new DiskDisconnectAction(disk("disk02")));
        JDialog d = waitFor(VmDisconnectDiskDialog.class);
        press(d, "OK");
        // State 0 after the disconnect, then 4 once recovered.
        untilDaname("c1t1d0", "vxvmstate", "0");
        perform(new DiskRecoverAction(disk("disk02")));
        d = waitFor(VmRecoverDiskDialog.class);
        press(d, "OK");
        untilDaname("c1t1d0", "vxvmstate", "4");
    }

    /** The items of the disk's menu as the extension fills it, by text. */
    static Map<String, JMenuItem> menu(final VmDisk disk) throws Exception {
        return onEdt(new Callable<Map<String, JMenuItem>>() {
            public Map<String, JMenuItem> call() {
                // A fresh menu that is never shown, filled by the factory. Null entries, which
                // getItem returns for items that are not menu items, are skipped. Items are keyed
                // by their text, so two with the same text keep the later one.
                JMenu m = new JMenu();
                DiskMenuFactory.addMenuItems(m, disk);
                Map<String, JMenuItem> items = new HashMap<String, JMenuItem>();
                for (int i = 0; i < m.getItemCount(); i++)
                    if (m.getItem(i) != null)
                        items.put(m.getItem(i).getText(), m.getItem(i));
                return items;
            }
        });
    }

    @Test
    public void failedDiskOffersItsReplacement() throws Exception {
        // faildg02 of faildg has failed: a disk media record without a device (state 0)
        Set<String> enabled = new TreeSet<String>(), allowed = new TreeSet<String>();
        for (JMenuItem i : menu(disk("faildg02")).values())
            if (i.isEnabled())
                enabled.add(i.getText());
        for (String k : new String[] { "DISK_REMOVE_ID", "RENAME_DISK_ID", "REPLACE_ID", "DISK_RECOVER_ID", "DISK_VIEW_ID" })
            allowed.add(r(k));
        assertEquals(allowed, enabled);
    }

    @Test
    public void replaceFailedDisk() throws Exception {
        // Uses the menu's own Replace action, as the menu wires it for this disk.
        perform(menu(disk("faildg02")).get(r("REPLACE_ID")).getAction());
        final JDialog d = waitFor(VmReplaceDiskDialog.class);
        // the free and uninitialized disks are offered; c1t4d0, not
        // initialized (3), is chosen and initialized into the group
        onEdt(new Callable<Object>() {
            public Object call() {
                ImageList l = StandInConsole.find(d, ImageList.class);
                // Picks c1t4d0 by its list text; if it is not offered, nothing is selected.
                for (int i = 0; i < l.getModel().getSize(); i++)
                    if ("c1t4d0".equals(l.getModel().getElementAt(i).toString()))
                        l.setSelectedIndex(i);
                return null;
            }
        });
        press(d, "OK");
        confirm(); // the data on the disk is lost
        untilDaname("c1t4d0", "dmname", "faildg02");
        assertEquals("faildg", String.valueOf(byDaname("c1t4d0").getProperty("dgname").getValue()));
        assertEquals("4", String.valueOf(byDaname("c1t4d0").getProperty("vxvmstate").getValue()));
        // the failed record passed to the new disk
        int named = 0;
        for (Object o : h.ich.getContainer().getObjects("vrts_vxvm_disk"))
            if ("faildg02".equals(String.valueOf(((IData) o).getProperty("dmname").getValue())))
                named++;
        assertEquals(1, named);
    }

    @Test
    public void initializeLockedDisk() throws Exception {
        // c1t7d0 is locked (8), in no disk group; initialized it is free (6)
        JMenuItem init = menu(disk("c1t7d0")).get(r("INIT_ID"));
        assertTrue(init.isEnabled());
        perform(init.getAction());
        confirm(); // the selection
        confirm(); // the disk's data is lost
        untilDaname("c1t7d0", "vxvmstate", "6");
    }

    @Test
    public void mirrorDiskNeedsTheLicence() throws Exception {
        // mirrordg01 holds subdisks, so the disk rules allow a mirror; the host grants no mirror licence
        VmDisk disk = disk("mirrordg01");
        assertTrue(DiskOpValidator.canMirror(one(disk)));
        // The disk rules allow mirroring, yet the menu has no such item, which shows that the
        // licence check removes it.
        assertNull(menu(disk).get(r("MIRROR_DISK_ID")));
    }

    @Test
    public void diskPropertiesShowTheDisksValuesAndKeepItsComment() throws Exception {
        PropertyDialog d = properties("mirrordg01");
        String t = StandInConsole.text(d);
        assertTrue(t, t.contains("mirrordg01"));
        assertTrue(t, t.contains(r("DiskPropertyPanel_DMNAME_ID")));
        assertTrue(t, t.contains("Imported"));
        // The first editable field of the page is the comment.
        final JTextField comment = editable(d, new int[] { 0 });
        onEdt(new Callable<Object>() {
            public Object call() {
                comment.setText("second mirror");
                return null;
            }
        });
        press(d, "OK");
        // Waits, with no deadline, until the dialog has closed after OK.
        while (d.isShowing())
            Thread.sleep(50);
        // opened again, the page reads the comment from the host
        d = properties("mirrordg01");
        assertEquals("second mirror", editable(d, new int[] { 0 }).getText());
        close(d);
    }

    @Test
    public void cdromPropertiesShowAndKeepItsComment() throws Exception {
        // cdrom0 carries a stored comment; this host's OS type shows the comment row
        h.select("localhost", r("FOLDER_CDROM"), "cdrom0");
        StandInConsole.click(h.menuItem("File", "Properties"));
        PropertyDialog d = waitFor(PropertyDialog.class);
        Thread.sleep(500);
        final JTextField comment = editable(d, new int[] { 0 });
        assertEquals("install media", comment.getText());
        onEdt(new Callable<Object>() {
            public Object call() {
                comment.setText("driver disc");
                return null;
            }
        });
        press(d, "OK");
        // Waits until the host holds the new comment; the dialog's closing is awaited afterwards.
        h.untilValue("vrts_vxvm_cdrom", "cdrom0", "comment", "driver disc");
        while (d.isShowing())
            Thread.sleep(50);
    }

    /** Opens File > Properties for the disk selected in the tree. */
    static PropertyDialog properties(String disk) throws Exception {
        h.select("localhost", r("FOLDER_DISKS"), disk);
        StandInConsole.click(h.menuItem("File", "Properties"));
        PropertyDialog d = waitFor(PropertyDialog.class);
        // A fixed pause so the property pages have filled before callers read them.
        Thread.sleep(500);
        return d;
    }
}
