package vrts.printController.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.views.table.ObTableView;
import vrts.vxvm.ce.gui.views.ContentPanel;

/**
 * File > Page Setup and File > Print of the console's table view, from the console's start
 * against the stand-in agent, on the print service the JDK finds (the stand-in printer renders
 * each page into printer.dir/pageN.png).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrintJobsTest {

    /**
     * One console serves the whole class. State such as the page setup carries over between tests,
     * and the last test by name disconnects.
     */
    private static StandInConsole h;
    private static File pages;

    @BeforeClass
    public static void start() throws Exception {
        // A new temporary directory per run starts the page count at zero.
        pages = Files.createTempDirectory("pages").toFile();
        // Set before the console is created, so the property is in place before any print job
        // runs.
        System.setProperty("printer.dir", pages.getPath());
        h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        h.close();
    }

    /** Chooses the File menu's item (its dialog is modal) and returns the dialog it opens. */
    private static JDialog open(String item) throws Exception {
        final JMenuItem menuItem = h.menuItem("File", PrintControllerResource.getString(item));
        // A disabled item would open no dialog, and waitFor would be left waiting.
        assertTrue(menuItem.isEnabled());
        // Not press(): invokeAndWait would not return while the modal dialog opened by the click
        // is up.
        StandInConsole.click(menuItem);
        return StandInConsole.waitFor(JDialog.class);
    }

    private static void press(final AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Waits until the event thread has finished what the closed dialog's action goes on with. */
    private static void idle() throws Exception {
        // Three rounds of sleep and idle, so work that the dialog's action posts in turn is also
        // handled before the test reads state.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            StandInConsole.idle();
        }
    }

    /** The page format the printed document of the current view uses. */
    private static PageFormat format() {
        return PrintController.getInstance().getPrintable().getPrintDocument().getPageFormat(0);
    }

    /** The table of the current view (the volume manager's views show it in a ContentPanel). */
    private static JTable table() {
        IView view = PrintController.getInstance().getPrintableView();
        if (view instanceof ContentPanel)
            view = ((ContentPanel) view).getTableView();
        return ((ObTableView) view).getTable();
    }

    /** Waits until the view shown is a table that lists the named object (or, for null, is empty). */
    private static JTable waitForRows(String name) throws Exception {
        // Polls for up to 20 s, since the view fills in from the agent asynchronously.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            JTable table = table();
            java.util.Vector rows = ((vrts.ob.gui.views.table.ObTableModel) table.getModel()).getRowHeader();
            boolean listed = false;
            // The row header may still be null while the model is filling.
            for (int i = 0; rows != null && i < rows.size(); i++)
                listed |= String.valueOf(((vrts.ob.ci.dom.IData) rows.elementAt(i)).getProperty("Name").getValue()).equals(name);
            // For null, success means the table has no rows at all; otherwise the named object
            // must be among the rows.
            if (name == null ? table.getRowCount() == 0 : listed)
                return table;
        }
        throw new AssertionError("the table view has " + table().getRowCount() + " rows");
    }

    /** Prints the current table view through File > Print; returns the pages the printer made. */
    private static java.util.List<File> print() throws Exception {
        return print(open("menuItem.print"));
    }

    /** Presses Print in the print dialog; returns the pages the printer made. */
    private static java.util.List<File> print(JDialog dialog) throws Exception {
        // Pages are counted before pressing, so only this job's pages are returned.
        int before = pages.list().length;
        press(StandInConsole.button(dialog, "Print"));
        // the job prints on the event thread once the dialog's loop has ended
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for the first new page. idle() then lets the rest of the job's pages be
        // written.
        while (pages.list().length == before && System.currentTimeMillis() < end)
            Thread.sleep(100);
        idle();
        java.util.List<File> made = new java.util.ArrayList<File>();
        // Page files are taken to be numbered from 0 in this directory, so this job's pages are
        // page<before>.png onward.
        for (int i = before; i < pages.list().length; i++)
            made.add(new File(pages, "page" + i + ".png"));
        return made;
    }

    /** Whether the page shows dark (text) pixels in the table's row at the index, in its first column. */
    private static boolean rowPrinted(File page, JTable table, int row) throws Exception {
        BufferedImage image = ImageIO.read(page);
        PageFormat format = format();
        // below the title line (the renderer's header font) and the table header, inside the border
        int top = (int) format.getImageableY() + table.getFontMetrics(new Font("sans serif", Font.BOLD, 11)).getHeight()
                + table.getTableHeader().getHeight() + 1 + row * table.getRowHeight();
        int left = (int) format.getImageableX() + 3;
        // The scan covers the first column, inset 3 pixels on each side. It is at least 40 − 6 =
        // 34 pixels wide, even with no columns (width 0).
        int right = left + Math.max(table.getColumnModel().getTotalColumnWidth() > 0 ? table.getColumnModel().getColumn(0).getWidth() : 0, 40) - 6;
        // The top and bottom pixel lines of the row are skipped to keep off the grid lines.
        for (int y = top + 1; y < top + table.getRowHeight() - 1; y++)
            for (int x = left; x < right; x++) {
                int rgb = image.getRGB(x, y);
                // Dark means each of red, green and blue is below 90 of 255.
                if (((rgb >> 16) & 0xff) < 90 && ((rgb >> 8) & 0xff) < 90 && (rgb & 0xff) < 90)
                    return true;
            }
        return false;
    }

    @Test
    public void pageSetupOpensAndKeepsItsSettings() throws Exception {
        h.select("localhost", "Volumes");
        waitForRows("vol01");
        // This test runs first by name order, so the orientation is still the starting landscape.
        // Its change to portrait carries over to the print tests.
        assertEquals(PageFormat.LANDSCAPE, format().getOrientation());
        JDialog dialog = open("menuItem.pageSetup");
        press(StandInConsole.button(dialog, "Portrait"));
        press(StandInConsole.button(dialog, "OK"));
        idle();
        assertEquals(PageFormat.PORTRAIT, format().getOrientation());
        // opened again it shows the kept setting, and the printed document uses it
        dialog = open("menuItem.pageSetup");
        assertTrue(StandInConsole.button(dialog, "Portrait").isSelected());
        press(StandInConsole.button(dialog, "Cancel"));
        idle();
        assertEquals(PageFormat.PORTRAIT, format().getOrientation());
    }

    @Test
    public void printRendersTheRowsOfTheTableView() throws Exception {
        h.select("localhost", "Volumes");
        JTable table = waitForRows("vol01"); // the host's volumes
        java.util.List<File> pages = print();
        // the first page holds the rows (and the first columns; the others follow on further pages)
        assertTrue(pages.size() >= 1);
        for (int row = 0; row < table.getRowCount(); row++)
            assertTrue("row " + row, rowPrinted(pages.get(0), table, row));
        // The line after the last row must be blank, so the check cannot pass on a page that is
        // dark everywhere.
        assertFalse(rowPrinted(pages.get(0), table, table.getRowCount()));
    }

    /** Runs last (the methods run in name order): disconnecting empties the table view, and it prints as such. */
    @Test
    public void printWithTheTableEmptiedByDisconnectingPrintsAPageWithoutRows() throws Exception {
        h.select("localhost", "Volumes");
        waitForRows("vol01");
        final JMenuItem disconnect = h.menuItem("File", "Disconnect");
        StandInConsole.click(disconnect);
        press(StandInConsole.button(StandInConsole.waitFor(JDialog.class), "OK"));
        JTable table = waitForRows(null);
        // the File menu drops its print items with the connection; their action stays enabled
        final javax.swing.Action action = PrintController.getInstance().getPrintAction();
        assertTrue(action.isEnabled());
        // invokeLater because the action opens a modal print dialog. Running it here or with
        // invokeAndWait would block the test thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(new java.awt.event.ActionEvent(this, 0, "print"));
            }
        });
        java.util.List<File> pages = print(StandInConsole.waitFor(JDialog.class));
        // An empty table still prints exactly one page.
        assertEquals(1, pages.size());
        assertFalse(rowPrinted(pages.get(0), table, 0));
    }
}
