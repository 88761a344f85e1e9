package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.button;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.until;
import static vrts.ob.gui.isis.StandInConsole.waitFor;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.menu;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;

import java.util.concurrent.Callable;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.disktasks.VmAddDiskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The disk group jobs the volume manager offers only on an HP-UX host (activation mode), against
 * the stand-in agent started on its HP-UX host data (hostdata-hpux.txt), through the console's
 * own menus and dialogs.
 */
public class HpUxHostJobsTest {

    /**
     * Console shared by every test in the class; it stays null if the constructor throws.
     */
    static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
        h = new StandInConsole("hostdata-hpux.txt");
    }

    @AfterClass
    public static void stop() throws Exception {
        // The null check keeps a failed start from adding a NullPointerException on top of the
        // original error.
        if (h != null)
            h.close();
    }

    @Test
    public void setActivationMode() throws Exception {
        VmDiskGroup hpdg = new VmDiskGroup(h.object("vrts_vxvm_diskgroup", "hpdg"));
        // The disk group's menu must offer the activation item before the action is performed
        // directly.
        assertTrue(menu(hpdg).get(r("ACTIVATE_DISKGROUP_ID")));
        perform(new DGSetActivationAction(hpdg));
        JDialog d = waitFor(CreateDGActivateDialog.class);
        // the host's current mode is chosen
        assertTrue(button(d, r("ActivateDGDialog_READ_WRITE")).isSelected());
        press(d, r("ActivateDGDialog_READ_ONLY"));
        press(d, "OK");
        // The data object is captured final so the anonymous Callable can read it; until keeps
        // calling it until it returns true.
        final IData g = hpdg.getIData();
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // String.valueOf turns a missing value into the text "null", so the check keeps
                // polling instead of throwing.
                return "ro".equals(String.valueOf(g.getProperty("activation_mode").getValue()));
            }
        });
    }

    @Test
    public void activateSharedDiskGroup() throws Exception {
        // shdg is shared, activated shared write: the shared modes are offered, read-write is not
        VmDiskGroup shdg = new VmDiskGroup(h.object("vrts_vxvm_diskgroup", "shdg"));
        assertTrue(menu(shdg).get(r("ACTIVATE_DISKGROUP_ID")));
        perform(new DGSetActivationAction(shdg));
        JDialog d = waitFor(CreateDGActivateDialog.class);
        assertTrue(button(d, r("ActivateDGDialog_SHARED_WRITE")).isSelected());
        // On a shared group only the shared modes are enabled.
        assertTrue(button(d, r("ActivateDGDialog_EXCLUSIVE_WRITE")).isEnabled() && button(d, r("ActivateDGDialog_SHARED_READ")).isEnabled());
        assertFalse(button(d, r("ActivateDGDialog_READ_WRITE")).isEnabled());
        press(d, r("ActivateDGDialog_SHARED_READ"));
        press(d, "OK");
        // Waiting for the agent's value before reopening makes the second dialog read the updated
        // mode rather than the old one.
        h.untilValue("vrts_vxvm_diskgroup", "shdg", "activation_mode", "sr");
        perform(new DGSetActivationAction(shdg));
        d = waitFor(CreateDGActivateDialog.class);
        assertTrue(button(d, r("ActivateDGDialog_SHARED_READ")).isSelected());
        // Closing without OK leaves the mode as set.
        close(d);
    }

    @Test
    public void addingDisksOffersTheActivationModeOnlyWithAClusterLicence() throws Exception {
        // the host grants no cluster volume manager licence
        VxVmCommon.vup.put("wizardMode", Boolean.FALSE);
        // The finally block puts wizardMode back on even if an assertion fails, so the flag does
        // not leak into other tests.
        try {
            perform(new DiskAddAction(new VmDiskGroup(h.object("vrts_vxvm_diskgroup", "hpdg"))));
            JDialog d = waitFor(VmAddDiskDialog.class);
            assertTrue(button(d, r("NEW_DGDLG_TITLE")) != null);
            // The title is found but the activation mode control is absent, which button reports
            // as null.
            assertNull(button(d, r("VmAddDiskDialog_ACTIVATION_MODE")));
            close(d);
        } finally {
            VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        }
    }
}
