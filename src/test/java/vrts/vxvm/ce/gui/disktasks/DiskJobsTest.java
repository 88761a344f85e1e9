package vrts.vxvm.ce.gui.disktasks;

import static org.junit.Assert.assertEquals;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.*;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.vxfs.ce.FsTestHost;
import vrts.vxvm.ce.gui.actions.DiskDisconnectAction;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskInitAction;
import vrts.vxvm.ce.gui.actions.DiskOfflineAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskRecoverAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskUsageAction;
import vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest;

/**
 * The disk jobs, each through its action and dialog as the disk menu joins them, against the
 * stand-in host started in this JVM; the host applies the operation and pushes the change back.
 */
public class DiskJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        DiskGroupJobsTest.h = new FsTestHost();
    }

    @AfterClass
    public static void stop() throws Exception {
        if (DiskGroupJobsTest.h != null)
            DiskGroupJobsTest.h.close();
    }

    /** The editable text field number n[0] (from 0) inside c. */
    static JTextField editable(Container c, int[] n) {
        for (Component k : c.getComponents()) {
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
        untilDaname("c1t1d0", "Name", "data02");
        assertEquals("data02", value("vrts_vxvm_disk", "data02", "dmname"));
        rename("data02", "disk02");
        untilDaname("c1t1d0", "Name", "disk02");
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        JDialog d = rename("disk02", " ");
        message();
        assertEquals("disk02", String.valueOf(byDaname("c1t1d0").getProperty("Name").getValue()));
        close(d);
    }

    @Test
    public void initializeDisk() throws Exception {
        // c1t4d0 is not initialized (3); initialized it is free (6)
        perform(new DiskInitAction(disk("c1t4d0")));
        confirm(); // the selection
        confirm(); // the disk's data is lost
        untilDaname("c1t4d0", "vxvmstate", "6");
    }

    @Test
    public void onlineAndOfflineDisk() throws Exception {
        // c1t5d0 is offline (1)
        perform(new DiskOnlineAction(disk("c1t5d0")));
        confirm();
        untilDaname("c1t5d0", "vxvmstate", "6");
        perform(new DiskOfflineAction(disk("c1t5d0")));
        confirm();
        untilDaname("c1t5d0", "vxvmstate", "1");
    }

    void usage(String... boxes) throws Exception {
        perform(new DiskUsageAction(disk("disk02")));
        JDialog d = waitFor(VmDiskUsageDialog.class);
        for (String box : boxes)
            FsTestHost.click(box(d, box));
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
        assertEquals("true", String.valueOf(byDaname("c1t1d0").getProperty("reserved").getValue()));
    }

    static AbstractButton box(Object dialog, String field) throws Exception {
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
        untilDaname("c1t0d0", "unallocated", "8388608");
        assertEquals("2097152", String.valueOf(byDaname("c1t1d0").getProperty("unallocated").getValue()));
    }

    @Test
    public void disconnectAndRecoverDisk() throws Exception {
        perform(new DiskDisconnectAction(disk("disk02")));
        JDialog d = waitFor(VmDisconnectDiskDialog.class);
        press(d, "OK");
        untilDaname("c1t1d0", "vxvmstate", "0");
        perform(new DiskRecoverAction(disk("disk02")));
        d = waitFor(VmRecoverDiskDialog.class);
        press(d, "OK");
        untilDaname("c1t1d0", "vxvmstate", "4");
    }
}
