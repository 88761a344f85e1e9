package vrts.vxfs.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.vxfs.ce.FsTestHost.click;
import static vrts.vxfs.ce.FsTestHost.onEdt;

import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog;

/**
 * The file system jobs from the console's start, on the file systems of the stand-in agent:
 * the tree selection, the menus the extension fills and the windows they open.
 */
public class FileSystemJobsTest {

    private static FsTestHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = new FsTestHost();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    @Test
    public void fileSystemsNodeListsTheHostsFileSystems() throws Exception {
        host.select("localhost", "File Systems");
        String row = onEdt(new Callable<String>() {
            public String call() {
                JTable table = FsTestHost.find(host.frame.getContentPane(), JTable.class);
                StringBuilder s = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++)
                    s.append(table.getColumnName(c)).append('=').append(table.getValueAt(0, c)).append('|');
                assertEquals(1, table.getRowCount());
                return s.toString();
            }
        });
        assertTrue(row, row.contains("Mount Point=/data|"));
        assertTrue(row, row.contains("Type=vxfs|"));
    }

    @Test
    public void propertiesOfAFileSystemShowItsMountPointTypeAndUsage() throws Exception {
        host.select("localhost", "File Systems", "/data");
        click(host.menuItem("File", "Properties"));
        final PropertyDialog dlg = FsTestHost.waitFor(PropertyDialog.class);
        String text = FsTestHost.text(dlg);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dlg.dispose();
            }
        });
        assertTrue(text, text.contains("/data"));
        assertTrue(text, text.contains("vxfs"));
        assertTrue(text, text.contains("/dev/vx/rdsk/datadg/vol01"));
        assertTrue(text, text.contains("35%"));
    }

    @Test
    public void mountOpensOnTheFileSystemWithItsVolumeAndMountPoint() throws Exception {
        host.select("localhost", "File Systems", "/data");
        JMenuItem mount = host.menuItem("Actions", "Mount File System...");
        assertNotNull(mount);
        click(mount);
        final MountFileSystemDialog dlg = FsTestHost.waitFor(MountFileSystemDialog.class);
        String text = FsTestHost.text(dlg);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dlg.dispose();
            }
        });
        assertTrue(text, text.contains("vol01"));
        assertTrue(text, text.contains("/data"));
    }
}
