package vrts.sysdisk.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.click;
import static vrts.ob.gui.isis.StandInConsole.onEdt;

import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.ob.gui.isis.StandInConsole;

/**
 * The system disk extension's jobs, from the console's start against the stand-in agent: the
 * partitions view lists the host's partitions, and a partition's property page opens.
 */
public class PartitionsViewTest {

    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    @Test
    public void partitionsViewListsTheHostsPartitionsAndAPartitionsPropertiesOpen() throws Exception {
        host.select("localhost", "Partitions");
        String rows = onEdt(new Callable<String>() {
            public String call() {
                JTable table = StandInConsole.find(host.frame.getContentPane(), JTable.class);
                StringBuilder s = new StringBuilder();
                for (int r = 0; r < table.getRowCount(); r++) {
                    for (int c = 0; c < table.getColumnCount(); c++)
                        s.append(table.getColumnName(c)).append('=').append(table.getValueAt(r, c)).append('|');
                    s.append('\n');
                }
                return s.toString();
            }
        });
        assertTrue(rows, rows.contains("Name=sda1|Size=8388608|Start=63|"));
        assertTrue(rows, rows.contains("Name=sda2|"));
        assertTrue(rows, rows.contains("Mount Point=/|"));

        host.selectRow("sda1");
        click(host.menuItem("File", "Properties"));
        final PropertyDialog dlg = StandInConsole.waitFor(PropertyDialog.class);
        String text = StandInConsole.text(dlg);
        StandInConsole.close(dlg);
        assertTrue(text, text.contains("sda1"));
        assertTrue(text, text.contains("Block device:\n/dev/sda1"));
        assertTrue(text, text.contains("Start sector:\n63"));
        assertEquals("", StandInConsole.takeErrors());
    }
}
