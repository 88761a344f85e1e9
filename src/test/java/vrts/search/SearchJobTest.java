package vrts.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.widgets.VoTextField;

/**
 * The search job from the console's start: connected to the stand-in agent's host, Tools >
 * Search opens the search window with the types the volume manager registered; criteria built in
 * its criteria panel run as one query on the host.
 */
public class SearchJobTest {

    private static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
        h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        h.close();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Selects the combo's first item whose text (or a property's parameter) is the given one. */
    private static void choose(JComboBox combo, String text) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            // Property items match on their parameter, vector items on their value, and anything
            // else on its string form.
            String s = item instanceof SearchProperty ? ((SearchProperty) item).getParam()
                    : item instanceof VectorItem ? ((VectorItem) item).getValue() : String.valueOf(item);
            if (s.equals(text)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + combo);
    }

    /** Picks the property and comparator, enters the value and presses Add, on the event thread. */
    private static void add(final CriteriaPanel criteria, final String property, final Comparator comparator, final String value)
            throws Exception {
        onEdt(new Job() {
            public void run() throws Exception {
                choose((JComboBox) field(criteria, "cmbName"), property);
                ((JComboBox) field(criteria, "cmbComparator")).setSelectedItem(comparator);
                // The value input depends on the property chosen: a text field, a size combo with
                // its decimal text field, or a combo of values.
                Object input = field(criteria, "cmpValue");
                if (input instanceof VoTextField)
                    ((VoTextField) input).setText(value);
                else if (input instanceof VSizeFieldCombo)
                    ((VoTextField) field(input, "txtDecimal")).setText(value);
                else
                    choose((JComboBox) input, value);
                ((JButton) field(criteria, "cmdAdd")).doClick();
            }
        });
    }

    interface Job {
        void run() throws Exception;
    }

    private static void onEdt(final Job job) throws Exception {
        // Exceptions thrown by the job on the event thread are caught there and rethrown on the
        // test thread, so they fail the test.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    job.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    /** Presses Search without blocking on a message it may open instead of results; such a message fails the test. */
    private static void press(final JButton button) throws Exception {
        StandInConsole.click(button);
        StandInConsole.idle(); // once the press is done or its modal message is up
        // Any dialog showing after the press means the search answered with a message. It is
        // closed before failing so it cannot block the tests that follow.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane pane = StandInConsole.find(((JDialog) w).getContentPane(), JOptionPane.class);
                StandInConsole.close(w);
                throw new AssertionError("the search answered " + (pane == null ? w : pane.getMessage()));
            }
    }

    private static List<String> resultNames() {
        ObTableModel model = (ObTableModel) SearchCommon.tableView.getTable().getModel();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < model.getRowCount(); i++)
            names.add(((IData) model.getRowHeader().elementAt(i)).getProperty("Name").getValue().toString());
        return names;
    }

    /** Presses the button without blocking on the warning it may open; returns the warning's text. */
    private static String pressExpectingWarning(final JButton button) throws Exception {
        StandInConsole.click(button);
        // The warning is taken to be the next dialog that appears. It is disposed so it does not
        // block the next press.
        JDialog d = StandInConsole.waitFor(JDialog.class);
        JOptionPane pane = StandInConsole.find(d.getContentPane(), JOptionPane.class);
        String text = String.valueOf(pane.getMessage());
        d.dispose();
        return text;
    }

    @Test
    public void searchListsExactlyTheObjectsMatchingAllCriteria() throws Exception {
        h.select("localhost");
        final JMenuItem item = h.menuItem("Tools", SearchCommon.resource.getText("SEARCH_REPORT_ID"));
        assertTrue(item.isEnabled());
        // the toolbar offers the same action
        JToolBar bar = StandInConsole.find(h.frame.getContentPane(), JToolBar.class);
        boolean button = false;
        for (java.awt.Component c : bar.getComponents())
            button |= c instanceof AbstractButton && ((AbstractButton) c).getAction() instanceof SearchAction && c.isEnabled();
        assertTrue(button);
        StandInConsole.click(item);
        SearchFrame frame = StandInConsole.waitFor(SearchFrame.class);
        final SearchPanel panel = StandInConsole.find(frame.getContentPane(), SearchPanel.class);
        final CriteriaPanel criteria = (CriteriaPanel) field(panel, "pnlCriteria");
        final JButton search = (JButton) field(panel, "cmdSearch");
        onEdt(new Job() {
            public void run() throws Exception {
                choose((JComboBox) field(panel, "cmbType"), "Volumes");
            }
        });

        // no criteria: the search is refused
        assertEquals(SearchCommon.resource.getText("SearchPanel_NO_CRITERIA"), pressExpectingWarning(search));

        add(criteria, "Name", ComparatorFactory.CONTAINS, "vol");
        add(criteria, "size", ComparatorFactory.GREATER, "1536"); // MB, the unit the size field starts in
        onEdt(new Job() {
            public void run() throws Exception {
                // CONTAINS becomes a ".*vol.*" match, and 1536 MB appears in the query as 3145728
                // (1536 × 2048).
                assertEquals("type vrts_vxvm_volume and \"Name\" matches \".*vol.*\" and \"size\" >= 3145728", criteria.getQuery());
            }
        });
        press(search);
        // vol02 and mirvol (1 GB each) have the name but not the size
        assertEquals(Arrays.asList("vol01"), resultNames());

        // the same criterion twice is refused
        add(criteria, "Name", ComparatorFactory.IS, "vol02");
        // add() has already pressed Add once with Name is vol02. Pressing Add again with the same
        // inputs would add a duplicate, which brings the warning.
        assertEquals(SearchCommon.resource.getText("CriteriaPanel_ADD_EXISTS"), pressExpectingWarning((JButton) field(criteria, "cmdAdd")));

        // a fresh list: the stopped volumes (vol02; mirvol of the second disk group runs)
        onEdt(new Job() {
            public void run() throws Exception {
                ((JButton) field(panel, "cmdClearAll")).doClick();
            }
        });
        add(criteria, "vxvmstate", ComparatorFactory.IS, "4");
        press(search);
        assertEquals(Arrays.asList("vol02"), resultNames());
    }
}
