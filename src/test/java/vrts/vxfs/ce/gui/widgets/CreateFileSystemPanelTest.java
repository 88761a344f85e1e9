/*
 * Builds a CreateFileSystemPanel directly on volume vol02, with no dialog around it, and checks
 * the VxFileSystemCreate request from getCreateOp and the result of verifyOptions. Panels are
 * created and changed on the event dispatch thread through onEdt. Options behind Details buttons
 * are set in their modal dialogs, which are disposed before the request is built. Where
 * verifyOptions should warn, it runs on a separate thread while the test thread closes the warning
 * with closeWarning. After each test, noErrors waits 200 ms and fails on any error StandInConsole
 * recorded.
 */
package vrts.vxfs.ce.gui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.button;
import static vrts.ob.gui.isis.StandInConsole.field;
import static vrts.ob.gui.isis.StandInConsole.onEdt;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.isis.StandInConsole;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ext3;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_vxfs;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The "New File System" panel on a volume of the stand-in agent: the create request it builds
 * from the options and the mount point check of its OK button.
 */
public class CreateFileSystemPanelTest {

    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    /** No operation the job needed was refused. */
    @After
    public void noErrors() throws Exception {
        Thread.sleep(200);
        assertEquals("", StandInConsole.takeErrors());
    }

    private static VmVolume volume(String name) throws Exception {
        // Wraps the agent's vrts_vxvm_volume object of that name as a VmVolume.
        return VmObjectFactory.createVolume(host.object("vrts_vxvm_volume", name));
    }

    private static String value(PropertySet ps, String key) {
        // Returns null if the key is absent, otherwise the value as text, so a missing key fails
        // the assertEquals instead of throwing.
        return ps.getProperty(key) == null ? null : ps.getProperty(key).getValue().toString();
    }

    @Test
    public void createRequestCarriesTypeMountPointAndOptions() throws Exception {
        final VmVolume vol02 = volume("vol02");
        VxFileSystemCreate op = onEdt(new Callable<VxFileSystemCreate>() {
            public VxFileSystemCreate call() {
                CreateFileSystemPanel panel = new CreateFileSystemPanel(null, vol02);
                // A new panel starts with vxfs as its type.
                assertEquals("vxfs", panel.getFSType().getType());
                field(panel, "Mount point:").setText("/data2");
                // With the table option on, the request gets update_fstab set to true.
                button(panel, "Add to file system table").setSelected(true);
                // verifyOptions passes here because /data2 is an absolute path.
                assertTrue(panel.verifyOptions());
                return panel.getCreateOp();
            }
        });
        assertNotNull(op);
        PropertySet in = op.getInputPropertySet();
        assertEquals("vxfs", value(in, "fs_type"));
        // Options the test never touched keep their defaults: nolargefiles for creation, suid for
        // mounting, and mount_also true.
        assertEquals("nolargefiles", value(in, "specific_create_options"));
        assertEquals("true", value(in, "mount_also"));
        assertEquals("/data2", value(in, "mount_point"));
        assertEquals("true", value(in, "update_fstab"));
        assertEquals("suid", value(in, "specific_mount_options"));
    }

    @Test
    public void quickLogDeviceAndSetuidAreSeparateMountOptions() throws Exception {
        final VmVolume vol02 = volume("vol02");
        final CreateFileSystemPanel panel = onEdt(new Callable<CreateFileSystemPanel>() {
            public CreateFileSystemPanel call() {
                CreateFileSystemPanel p = new CreateFileSystemPanel(null, vol02);
                field(p, "Mount point:").setText("/data2");
                return p;
            }
        });
        // the vxfs mount options are behind the mount options' Details button, in their modal dialog
        StandInConsole.click(button(StandInConsole.findAll(panel, MntOptions_generic.class).get(0), "Details..."));
        final MntOptionsDialog_vxfs details = StandInConsole.waitFor(MntOptionsDialog_vxfs.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // Turns on quick log. Among the combo boxes, any that is enabled, has more than
                // one entry and has the Integer 1 as its second entry gets that entry selected;
                // the others are left alone.
                button(details, "Quick log").doClick();
                for (JComboBox c : StandInConsole.findAll(details, JComboBox.class))
                    if (c.isEnabled() && c.getItemCount() > 1 && Integer.valueOf(1).equals(c.getItemAt(1)))
                        c.setSelectedIndex(1);
                details.dispose();
                return null;
            }
        });
        VxFileSystemCreate op = onEdt(new Callable<VxFileSystemCreate>() {
            public VxFileSystemCreate call() {
                return panel.getCreateOp();
            }
        });
        // The chosen quick log device shows up as qlog=/dev/qlog/vxlog1, joined to the default
        // suid by a comma as a separate option.
        assertEquals("qlog=/dev/qlog/vxlog1,suid", value(op.getInputPropertySet(), "specific_mount_options"));
    }

    @Test
    public void relativeMountPointIsRefusedWithAWarning() throws Exception {
        final VmVolume vol02 = volume("vol02");
        final CreateFileSystemPanel panel = onEdt(new Callable<CreateFileSystemPanel>() {
            public CreateFileSystemPanel call() {
                CreateFileSystemPanel p = new CreateFileSystemPanel(null, vol02);
                field(p, "Mount point:").setText("data2");
                return p;
            }
        });
        // The one-element array lets the Runnable pass its result back. It starts as true, so the
        // later assertion holds only if verifyOptions returned false.
        final boolean[] ok = { true };
        Thread t = new Thread(new Runnable() {
            public void run() {
                ok[0] = panel.verifyOptions();
            }
        });
        t.start();
        String warning = StandInConsole.closeWarning();
        // Waits up to 10 seconds for verifyOptions to finish before its result is read.
        t.join(10000);
        assertFalse(ok[0]);
        assertTrue(warning, warning.contains("Enter the mount point as an absolute path"));
    }

    @Test
    public void optionsGivenForAnotherTypeStayOutOfTheRequest() throws Exception {
        final VmVolume vol02 = volume("vol02");
        final CreateFileSystemPanel panel = onEdt(new Callable<CreateFileSystemPanel>() {
            public CreateFileSystemPanel call() {
                CreateFileSystemPanel p = new CreateFileSystemPanel(null, vol02);
                // ext3 is selected first so that its Details dialog can take an ext3 option.
                select(p, "ext3");
                field(p, "Mount point:").setText("/data2");
                return p;
            }
        });
        StandInConsole.click(button(panel, "Details..."));
        final FsOptionsDialog_ext3 details = StandInConsole.waitFor(FsOptionsDialog_ext3.class);
        VxFileSystemCreate op = onEdt(new Callable<VxFileSystemCreate>() {
            public VxFileSystemCreate call() {
                // dir_index is entered as an ext3 option, and then the type is switched back to
                // vxfs before the request is built.
                field(details, "Extra options:").setText("dir_index");
                details.dispose();
                select(panel, "vxfs");
                return panel.getCreateOp();
            }
        });
        // The vxfs request carries only its default nolargefiles, not the dir_index given for
        // ext3.
        assertEquals("nolargefiles", value(op.getInputPropertySet(), "specific_create_options"));
    }

    private static void select(CreateFileSystemPanel p, String type) {
        // The first combo box in the panel is taken as the type list. A matching entry is
        // selected, and nothing changes if none matches.
        JComboBox types = StandInConsole.find(p, JComboBox.class);
        for (int i = 0; i < types.getItemCount(); i++)
            if (types.getItemAt(i).toString().equals(type))
                types.setSelectedIndex(i);
    }

    @Test
    public void ext3JournalOfFewerThan1024BlocksIsRefused() throws Exception {
        final VmVolume vol02 = volume("vol02");
        final CreateFileSystemPanel panel = onEdt(new Callable<CreateFileSystemPanel>() {
            public CreateFileSystemPanel call() {
                CreateFileSystemPanel p = new CreateFileSystemPanel(null, vol02);
                select(p, "ext3");
                return p;
            }
        });
        // The switch to ext3 made inside onEdt shows in getFSType.
        assertEquals("ext3", panel.getFSType().getType());
        // the ext3 options are behind the Details button, in their modal dialog
        StandInConsole.click(button(panel, "Details..."));
        final FsOptionsDialog_ext3 details = StandInConsole.waitFor(FsOptionsDialog_ext3.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // 512000 bytes of 1024-byte blocks are 500 blocks
                field(details, "Journal size (bytes):").setText("512000");
                details.dispose();
                return null;
            }
        });
        final boolean[] ok = { true };
        Thread t = new Thread(new Runnable() {
            public void run() {
                ok[0] = panel.verifyOptions();
            }
        });
        t.start();
        String warning = StandInConsole.closeWarning();
        t.join(10000);
        assertFalse(ok[0]);
        // 500 blocks is under the 1024-block minimum, so verifyOptions returns false and warns.
        assertTrue(warning, warning.contains("at least 1024 blocks"));
    }
}
