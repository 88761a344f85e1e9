/*
 * Checks, through a single StandInConsole shared by all tests, that the file system extension
 * lists a host's file systems, shows their properties, and opens the mount and create dialogs from
 * the Actions menu. Each test selects a tree path first, then reads Swing components on the event
 * dispatch thread or waits for a dialog and reads its text. After every test, noErrors waits
 * briefly and fails if StandInConsole recorded any error.
 */
package vrts.vxfs.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.click;
import static vrts.ob.gui.isis.StandInConsole.onEdt;

import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog;

/**
 * The file system jobs from the console's start, on the file systems of the stand-in agent:
 * the tree selection, the menus the extension fills and the windows they open.
 */
public class FileSystemJobsTest {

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
        // Waits 200 ms before takeErrors reads and clears the recorded errors.
        Thread.sleep(200);
        assertEquals("", StandInConsole.takeErrors());
    }

    @Test
    public void fileSystemsNodeListsTheHostsFileSystems() throws Exception {
        host.select("localhost", "File Systems");
        String row = onEdt(new Callable<String>() {
            public String call() {
                // Each cell is written as Column=value|, with one table row per line.
                JTable table = StandInConsole.find(host.frame.getContentPane(), JTable.class);
                StringBuilder s = new StringBuilder();
                for (int r = 0; r < table.getRowCount(); r++) {
                    for (int c = 0; c < table.getColumnCount(); c++)
                        s.append(table.getColumnName(c)).append('=').append(table.getValueAt(r, c)).append('|');
                    s.append('\n');
                }
                // The host must show exactly three file systems, and /data and /home are two of
                // them.
                assertEquals(3, table.getRowCount());
                return s.toString();
            }
        });
        // Each check looks for a single value anywhere in the text, so /data and vxfs may match
        // different rows.
        assertTrue(row, row.contains("Mount Point=/data|"));
        assertTrue(row, row.contains("Type=vxfs|"));
        assertTrue(row, row.contains("Mount Point=/home|"));
        assertTrue(row, row.contains("Type=ext2|"));
    }

    @Test
    public void propertiesOfAFileSystemShowItsMountPointTypeAndUsage() throws Exception {
        host.select("localhost", "File Systems", "/data");
        // File > Properties acts on the selected /data node.
        click(host.menuItem("File", "Properties"));
        final PropertyDialog dlg = StandInConsole.waitFor(PropertyDialog.class);
        String text = StandInConsole.text(dlg);
        StandInConsole.close(dlg);
        assertTrue(text, text.contains("/data"));
        assertTrue(text, text.contains("vxfs"));
        // The dialog must also show the volume's device path and the usage as a percentage.
        assertTrue(text, text.contains("/dev/vx/rdsk/datadg/vol01"));
        assertTrue(text, text.contains("35%"));
    }

    @Test
    public void mountOpensOnAnUnmountedFileSystemWithItsMountPoint() throws Exception {
        // /home is taken to be unmounted, so its Actions menu offers Mount File System....
        host.select("localhost", "File Systems", "/home");
        JMenuItem mount = host.menuItem("Actions", "Mount File System...");
        assertNotNull(mount);
        click(mount);
        final MountFileSystemDialog dlg = StandInConsole.waitFor(MountFileSystemDialog.class);
        String text = StandInConsole.text(dlg);
        StandInConsole.close(dlg);
        assertTrue(text, text.contains("/home"));
    }

    @Test
    public void newFileSystemOnAVolumeChecksTheMountPointBeforeCreating() throws Exception {
        host.select("localhost", "Volumes", "vol02");
        // The > separates a submenu from its item: File System first, then New File System....
        JMenuItem create = host.menuItem("Actions", "File System > New File System...");
        assertNotNull(create);
        click(create);
        final CreateFileSystemDialog dlg = StandInConsole.waitFor(CreateFileSystemDialog.class);
        try {
            String text = StandInConsole.text(dlg);
            assertTrue(text, text.contains("vol02"));
            onEdt(new Callable<Object>() {
                public Object call() {
                    // data2 has no leading slash, which makes it a relative mount point.
                    StandInConsole.field(dlg, "Mount point:").setText("data2");
                    return null;
                }
            });
            // a relative mount point is refused with a warning and the dialog stays open
            click(StandInConsole.button(dlg, "OK"));
            String warning = StandInConsole.closeWarning();
            assertTrue(warning, warning.contains("Enter the mount point as an absolute path"));
            // The dialog still showing after the warning is closed means OK did not go ahead.
            assertTrue(dlg.isShowing());
        } finally {
            // The finally block closes the dialog even when an assertion fails.
            StandInConsole.close(dlg);
        }
    }
}
