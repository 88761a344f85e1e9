/*
 * Runs file system operations end to end on one StandInConsole. Each test selects an object, picks
 * an Actions item, fills in and confirms the dialog, and then polls the host's container until the
 * objects show the change. The tests build on each other's results in name order: /data2, made in
 * j01, is unmounted in j03, checked in j04 and removed in j10, and vol02, freed by j10, becomes a
 * quick log device in j12. StandInConsole.takeErrors drains the collected errors: at start so the
 * run begins empty, inside waitUntil to end a wait early, and in noErrors after a job.
 */
package vrts.vxfs.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.click;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.onEdt;
import static vrts.ob.gui.isis.StandInConsole.type;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.StandInConsole;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.FSUsageDialog;
import vrts.vxfs.ce.gui.dialogs.QLogEnableDialog;
import vrts.vxfs.ce.gui.dialogs.QLogMakeDialog;
import vrts.vxfs.ce.gui.dialogs.ResizeFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.SnapshotFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 * The file system jobs that change the host, from the console's start against the stand-in agent,
 * each through the extension's menu items and dialogs; they run in name order, as one session on
 * the host's file systems /data (vxfs on vol01), / (ext3 on sda1) and /home (ext2 on sda3), and
 * the ones they make. A refused operation's error dialog fails the job.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FileSystemOperationsTest {

    /**
     * Shared by every test; fs, waitForTask and clearTasks read objects from its ich container.
     */
    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
        // Drains errors collected while the console was starting, so the first job's noErrors does
        // not see them.
        StandInConsole.takeErrors();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void j01_newFileSystemOnAVolume() throws Exception {
        // vol02 is started directly through VmVolumeStart, not through a menu, before it is
        // selected for New File System.
        new VmVolumeStart(VmObjectFactory.createVolume(host.object("vrts_vxvm_volume", "vol02"))).doOperation();
        host.select("localhost", "Volumes", "vol02");
        click(item("Actions", "File System > New File System..."));
        final CreateFileSystemDialog dlg = StandInConsole.waitFor(CreateFileSystemDialog.class);
        type(dlg, "Mount point:", "/data2");
        onEdt(new Callable<Object>() {
            public Object call() {
                // setSelected changes the checkbox on the event thread without firing the
                // ActionEvent that a click would.
                StandInConsole.button(dlg, "Add to file system table").setSelected(true);
                return null;
            }
        });
        click(StandInConsole.button(dlg, "OK"));
        // waitForFs polls until a vrts_fs_basic object named /data2 exists.
        VxFileSystem fs = waitForFs("/data2");
        assertTrue(fs.isMounted());
        assertEquals("vxfs", fs.getType());
        assertEquals("vol02", fs.getVolume().getName());
        assertTrue(fs.inFstab());
        noErrors();
    }

    @Test
    public void j02_newExt3FileSystemOnAPartition() throws Exception {
        host.select("localhost", "Partitions");
        // Partitions are picked by their table row under the Partitions node, not as tree nodes.
        host.selectRow("sda2");
        click(item("Actions", "File System > New File System..."));
        final CreateFileSystemDialog dlg = StandInConsole.waitFor(CreateFileSystemDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The first JComboBox in the dialog is taken as the type list, and ext3 is chosen
                // by each item's toString; if ext3 is absent, the default stays selected.
                JComboBox types = StandInConsole.find(dlg, JComboBox.class);
                for (int i = 0; i < types.getItemCount(); i++)
                    if (types.getItemAt(i).toString().equals("ext3"))
                        types.setSelectedIndex(i);
                return null;
            }
        });
        type(dlg, "Mount point:", "/scratch");
        click(StandInConsole.button(dlg, "OK"));
        VxFileSystem fs = waitForFs("/scratch");
        assertTrue(fs.isMounted());
        assertEquals("ext3", fs.getType());
        noErrors();
    }

    @Test
    public void j03_unmount() throws Exception {
        host.select("localhost", "File Systems", "/data2");
        click(item("Actions", "Unmount File System"));
        confirm();
        // waitUntil treats a RuntimeException as "not yet", so a /data2 that fs cannot find, which
        // makes fs(...) null, keeps the wait going instead of failing it.
        waitUntil("/data2 unmounted", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !fs("/data2").isMounted();
            }
        });
        noErrors();
    }

    @Test
    public void j04_check() throws Exception {
        host.select("localhost", "File Systems", "/data2");
        click(item("Actions", "Check File System"));
        confirm();
        // Any completed task of the host satisfies waitForTask, not necessarily the check's own
        // task.
        waitForTask();
        closeMessage("check has completed");
        noErrors();
    }

    @Test
    public void j05_convertExt2ToVxfs() throws Exception {
        host.select("localhost", "File Systems", "/home");
        click(item("Actions", "Convert File System"));
        confirm();
        waitUntil("/home converted", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "vxfs".equals(fs("/home").getType());
            }
        });
        noErrors();
    }

    @Test
    public void j06_mount() throws Exception {
        host.select("localhost", "File Systems", "/home");
        click(item("Actions", "Mount File System..."));
        final MountFileSystemDialog dlg = StandInConsole.waitFor(MountFileSystemDialog.class);
        // The dialog is accepted with the values it was opened with.
        click(StandInConsole.button(dlg, "OK"));
        waitUntil("/home mounted", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return fs("/home").isMounted();
            }
        });
        noErrors();
    }

    @Test
    public void j07_defragment() throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "Defrag File System"));
        confirm();
        waitForTask();
        // Closing the completion message keeps it from still being open when the next job starts.
        closeMessage("has completed");
        noErrors();
    }

    /** Defragmenting again after the last defragmentation's task was cleared reports the completion again. */
    @Test
    public void j07a_defragmentAgainAfterItsTaskWasCleared() throws Exception {
        host.select("localhost", "File Systems", "/data");
        // Two passes: the first clears j07's task, and the second clears the task made by the
        // first pass, so both completion messages come after a clear.
        for (int run = 0; run < 2; run++) {
            clearTasks("Defragment /data");
            click(item("Actions", "Defrag File System"));
            confirm();
            closeMessage("has completed");
        }
        noErrors();
    }

    @Test
    public void j08_capacityMonitoringRefusesAThresholdOver100ThenMonitors() throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "File System Usage..."));
        final FSUsageDialog dlg = StandInConsole.waitFor(FSUsageDialog.class);
        // Monitoring is switched on and both fields are filled in one event-thread call before the
        // first OK.
        onEdt(new Callable<Object>() {
            public Object call() {
                StandInConsole.button(dlg, "Monitor capacity").setSelected(true);
                StandInConsole.field(dlg, "Threshold (percent used):").setText("150");
                StandInConsole.field(dlg, "Alert interval (minutes):").setText("30");
                return null;
            }
        });
        click(StandInConsole.button(dlg, "OK"));
        // 150 lies outside 1..100, so OK must raise a warning instead of applying the values;
        // closeWarning closes it and returns its text. Only the threshold is retyped afterwards,
        // so the stored values must be the new 80 and the earlier 30.
        assertTrue(StandInConsole.closeWarning().contains("between 1 and 100"));
        type(dlg, "Threshold (percent used):", "80");
        click(StandInConsole.button(dlg, "OK"));
        waitUntil("capacity monitoring of /data", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return fs("/data").isMonitoringCapacity();
            }
        });
        assertEquals(80, fs("/data").getCapmon_threshold_percent());
        assertEquals(30, fs("/data").getCapmon_alert_throttle_interval());
        noErrors();
    }

    @Test
    public void j09_quickLogEnableAndDisable() throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "Quick Log > Enable Quick Log"));
        final QLogEnableDialog dlg = StandInConsole.waitFor(QLogEnableDialog.class);
        click(StandInConsole.button(dlg, "OK"));
        waitUntil("quick log on /data", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return fs("/data").getQlogEnabled();
            }
        });
        noErrors();
        // Disabling asks for confirmation, and enabling does not, so only the second half calls
        // confirm.
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "Quick Log > Disable Quick Log"));
        confirm();
        waitUntil("no quick log on /data", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !fs("/data").getQlogEnabled();
            }
        });
        noErrors();
    }

    @Test
    public void j10_removeAnUnmountedFileSystem() throws Exception {
        host.select("localhost", "File Systems", "/data2");
        click(item("Actions", "Remove File System"));
        confirm();
        // fs returns null once no vrts_fs_basic object carries the name, and that is the sign of
        // the removal.
        waitUntil("/data2 removed", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return fs("/data2") == null;
            }
        });
        noErrors();
    }

    @Test
    public void j11_resizeGrowsTheVolume() throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "Resize File System..."));
        final ResizeFileSystemDialog dlg = StandInConsole.waitFor(ResizeFileSystemDialog.class);
        type(dlg, "New size:", "2560"); // MB: 5242880 sectors
        click(StandInConsole.button(dlg, "OK"));
        // The volume's size property is compared as a string of sectors of 512 bytes: 2560 × 2048
        // = 5242880.
        waitUntil("vol01 grown", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "5242880".equals(host.object("vrts_vxvm_volume", "vol01").getProperty("size").getValue().toString());
            }
        });
        // the file system on vol01 grows with it, by 512 MB, and so does its free space
        waitUntil("/data grown", new Callable<Boolean>() {
            // 2560 × 1048576 = 2684354560 bytes; 536870912 is 512 × 1048576, so /data was 2048 MB
            // before and its free space must rise by exactly that amount from 1395864371.
            public Boolean call() throws Exception {
                return fs("/data").getSize_in_bytes() == 2684354560L
                        && fs("/data").getFree_space_in_bytes() == 1395864371L + 536870912L;
            }
        });
        noErrors();
    }

    /** Shrinking takes whole subdisks off a plex's end, and a mounted file system down to the data it holds. */
    @Test
    public void j11_shrinkTheVolumeAndItsFileSystem() throws Exception {
        // Runs after j11_resizeGrowsTheVolume, since "r" sorts before "s", so /data is 2560 MB
        // here. relovol's new size of 512 MB is 1048576 sectors.
        host.select("localhost", "Volumes", "relovol");
        click(item("Actions", "Resize"));
        VmResizeVolumeDialog vd = StandInConsole.waitFor(VmResizeVolumeDialog.class);
        StandInConsole.size(vd, "New size", "512", VDecIntTextCombo.MB);
        click(StandInConsole.button(vd, "OK"));
        host.untilValue("vrts_vxvm_volume", "relovol", "size", "1048576");
        // relodg's freespace must read 15728640 sectors, and subdisk relodg02-02 must no longer
        // exist.
        host.untilValue("vrts_vxvm_diskgroup", "relodg", "freespace", "15728640");
        assertNull(host.find("vrts_vxvm_subdisk", "relodg02-02"));
        noErrors();
        // /data (2.5 GB since j11) holds 0.7 GB: 512 MB is refused, 1024 MB shrinks vol01 with it
        resizeFs("512");
        // Each poll appends the errors taken so far to refusal, so the refusal text is found even
        // if it arrives together with other errors or on a later poll.
        final StringBuilder refusal = new StringBuilder();
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() {
                return refusal.append(StandInConsole.takeErrors()).indexOf("The file system holds more data than the new size.") >= 0;
            }
        });
        // The refused resize must leave /data at its 2684354560 bytes.
        assertEquals(2684354560L, fs("/data").getSize_in_bytes());
        resizeFs("1024");
        // 1024 MB is 2097152 sectors and 1073741824 bytes.
        host.untilValue("vrts_vxvm_volume", "vol01", "size", "2097152");
        waitUntil("/data shrunk", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Used data is 2147483648 − 1395864371 = 751619277 bytes, unchanged since /data
                // was 2048 MB, so the free space must be 1073741824 − 751619277 = 322122547.
                return fs("/data").getSize_in_bytes() == 1073741824L
                        && fs("/data").getFree_space_in_bytes() == 1073741824L - (2147483648L - 1395864371L);
            }
        });
    }

    /**
     * Only opens and confirms the dialog; callers watch for the result or the refusal themselves.
     */
    private static void resizeFs(String mb) throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "Resize File System..."));
        ResizeFileSystemDialog dlg = StandInConsole.waitFor(ResizeFileSystemDialog.class);
        type(dlg, "New size:", mb);
        click(StandInConsole.button(dlg, "OK"));
    }

    @Test
    public void j12_quickLogDeviceMakeDetachRemove() throws Exception {
        // vol02 holds no file system since j10
        host.select("localhost", "Volumes", "vol02");
        click(item("Actions", "Quick Log > Make Quick Log..."));
        final QLogMakeDialog dlg = StandInConsole.waitFor(QLogMakeDialog.class);
        click(StandInConsole.button(dlg, "OK"));
        // Each poll rebuilds the volume from its current object through volume, so the quick log
        // flags reflect the latest state.
        waitUntil("vol02 an attached quick log device", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return volume("vol02").isQLogDeviceAttached();
            }
        });
        noErrors();
        host.select("localhost", "Volumes", "vol02");
        click(item("Actions", "Quick Log > Detach Quick Log"));
        confirm();
        // Detached means the volume is still a quick log device but is no longer attached.
        waitUntil("vol02 detached", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !volume("vol02").isQLogDeviceAttached() && volume("vol02").isQLogDevice();
            }
        });
        noErrors();
        host.select("localhost", "Volumes", "vol02");
        click(item("Actions", "Quick Log > Remove Quick Log"));
        confirm();
        waitUntil("vol02 no quick log device", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !volume("vol02").isQLogDevice();
            }
        });
        noErrors();
    }

    @Test
    public void j13_snapshot() throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(item("Actions", "Snapshot > Snapshot File System..."));
        final SnapshotFileSystemDialog dlg = StandInConsole.waitFor(SnapshotFileSystemDialog.class);
        // each label sits straight against its value, so it must end in a space of its own
        String text = StandInConsole.text(dlg);
        assertTrue(text, text.contains("Block device: \n/dev/vx/dsk/datadg/vol01\nMount point: \n/data\n"));
        type(dlg, "Snapshot mount point:", "/snap");
        type(dlg, "Snapshot volume name:", "snapvol");
        type(dlg, "Snapshot size:", "100"); // sectors: the dialog's size box counts in sectors
        click(StandInConsole.button(dlg, "OK"));
        // The new snapshot must name /data as its parent.
        VxFileSystem snap = waitForFs("/snap");
        assertTrue(snap.isSnapshot());
        assertEquals("/data", snap.getSnapParent().getMount_point());
        noErrors();
    }

    // ------------------------------------------------------------------ helpers

    private static VmVolume volume(String name) throws Exception {
        // Wraps the current vrts_vxvm_volume object of this name on every call.
        return VmObjectFactory.createVolume(host.object("vrts_vxvm_volume", name));
    }



    /**
     * Does not wait: the item must be present and enabled immediately, or an assert fails.
     */
    private static JMenuItem item(String menu, String path) throws Exception {
        JMenuItem item = host.menuItem(menu, path);
        assertNotNull(menu + " > " + path, item);
        assertTrue(path + " is disabled", item.isEnabled());
        return item;
    }

    /** Waits for a showing modal message (a task's completion) with this text and closes it. */
    private static void closeMessage(String part) throws Exception {
        // Scans every 50 ms for up to 20 s for a showing JDialog whose text contains part, and
        // closes only the first match.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog && StandInConsole.text((Dialog) w).contains(part)) {
                    StandInConsole.close(w);
                    return;
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no message \"" + part + "\" appeared");
    }

    /** Clears the host's finished tasks of this name from each task's Actions menu, as the user does. */
    private static void clearTasks(String name) throws Exception {
        // Loops until host.find returns no task of this name, so every such task is cleared one
        // after another. The clear item is matched by its resource text in the third menu (index
        // 2) of the task's menus, and each clearing is awaited until the task's id vanishes from
        // the container.
        String clear = VxVmCommon.resource.getText("TASK_CLEAR_ID");
        for (IData task; (task = host.find("VRTS_Task", name)) != null;) {
            for (Component k : StandInConsole.vxvmMenus(task).getMenu(2).getMenuComponents())
                if (k instanceof JMenuItem && clear.equals(((JMenuItem) k).getText()))
                    StandInConsole.perform((JMenuItem) k);
            confirm();
            final Object id = task.getId();
            waitUntil(name + " cleared", new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    for (Object o : host.ich.getContainer().getObjects("VRTS_Task"))
                        if (id.equals(((IData) o).getId()))
                            return false;
                    return true;
                }
            });
        }
    }

    private static VxFileSystem fs(String name) throws Exception {
        // A linear search by Name that returns a new VxFileSystem around the first match, or null
        // if none matches.
        for (Object o : host.ich.getContainer().getObjects("vrts_fs_basic")) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return new VxFileSystem(d);
        }
        return null;
    }

    private static VxFileSystem waitForFs(final String name) throws Exception {
        waitUntil("file system " + name, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return fs(name) != null;
            }
        });
        // Looks the object up once more after the wait, so the caller gets a wrapper of it as it
        // stands then.
        return fs(name);
    }

    /** Waits until a task of the host's has completed (state 2). */
    private static void waitForTask() throws Exception {
        // Any task in state 2 satisfies the wait, including one left completed by an earlier job.
        waitUntil("a completed task", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (Object o : host.ich.getContainer().getObjects("VRTS_Task")) {
                    IData d = (IData) o;
                    if ("2".equals(d.getProperty("State").getValue().toString()))
                        return true;
                }
                return false;
            }
        });
    }

    private static void waitUntil(String what, Callable<Boolean> c) throws Exception {
        // Polls every 100 ms for up to 20 s. Each pass first fails at once if any errors were
        // collected, naming what was awaited, and then evaluates c, treating a RuntimeException or
        // a null result as "not yet". Checked exceptions from c propagate.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            String errors = StandInConsole.takeErrors();
            if (errors.length() > 0)
                throw new AssertionError("waiting for " + what + ": " + errors);
            Boolean b;
            try {
                b = c.call();
            } catch (RuntimeException e) {
                b = false;
            }
            if (b != null && b)
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void noErrors() throws Exception {
        // Gives late errors 300 ms to arrive, then requires the collected text to be empty.
        Thread.sleep(300);
        assertEquals("", StandInConsole.takeErrors());
    }
}
