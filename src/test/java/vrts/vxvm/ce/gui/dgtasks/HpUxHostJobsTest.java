package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.button;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.close;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.menu;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.perform;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.press;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.until;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.waitFor;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.vxfs.ce.FsTestHost;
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

    static StandInAgent agent;
    static ISISConnectionHandler ich;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        URL data = StandInAgent.class.getResource("/vrts/ob/agent/hostdata-hpux.txt");
        agent = new StandInAgent(data != null ? new File(data.toURI()).getPath() : "stubs/vrts/ob/agent/hostdata-hpux.txt",
                "admin", "s3cret");
        agent.start(0);
        OBGUI_App.main(new String[0]);
        close(FsTestHost.waitFor(ISISConnectionDialog.class));
        ISISConnectAction action = (ISISConnectAction) Environment.getCurrentSkinObject().getConnectAction();
        ich = (ISISConnectionHandler) action.connect("localhost", agent.getPort(), "admin", "s3cret", false, 0);
        Thread closer = new Thread() {
            public void run() {
                while (true) {
                    try {
                        FsTestHost.closeRefusals();
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
        action.postConnect(ich, "s3cret", false);
        long end = System.currentTimeMillis() + 60000;
        while (VxVmCommon.entryPoint == null && System.currentTimeMillis() < end)
            Thread.sleep(100);
        Thread.sleep(1000);
    }

    @AfterClass
    public static void stop() throws Exception {
        if (ich != null)
            ich.disconnect();
        if (agent != null)
            agent.stop();
    }

    @Test
    public void setActivationMode() throws Exception {
        VmDiskGroup hpdg = new VmDiskGroup(object("vrts_vxvm_diskgroup", "hpdg"));
        assertTrue(menu(hpdg).get(r("ACTIVATE_DISKGROUP_ID")));
        perform(new DGSetActivationAction(hpdg));
        JDialog d = waitFor(CreateDGActivateDialog.class);
        // the host's current mode is chosen
        assertTrue(button(d, r("ActivateDGDialog_READ_WRITE")).isSelected());
        press(d, r("ActivateDGDialog_READ_ONLY"));
        press(d, "OK");
        final IData g = hpdg.getIData();
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "ro".equals(String.valueOf(g.getProperty("activation_mode").getValue()));
            }
        });
    }

    @Test
    public void addingDisksOffersTheActivationModeOnlyWithAClusterLicence() throws Exception {
        // the host grants no cluster volume manager licence
        VxVmCommon.vup.put("wizardMode", Boolean.FALSE);
        try {
            perform(new DiskAddAction(new VmDiskGroup(object("vrts_vxvm_diskgroup", "hpdg"))));
            JDialog d = waitFor(VmAddDiskDialog.class);
            assertTrue(button(d, r("NEW_DGDLG_TITLE")) != null);
            assertNull(button(d, r("VmAddDiskDialog_ACTIVATION_MODE")));
            close(d);
        } finally {
            VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        }
    }

    static IData object(String type, String name) throws Exception {
        for (Object o : ich.getContainer().getObjects(type))
            if (name.equals(((IData) o).getProperty("Name").getValue().toString()))
                return (IData) o;
        throw new AssertionError("no " + type + " " + name);
    }
}
