package vrts.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.common.ui.VComboBox;
import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VoTextField;

/**
 * The search job: the Search window of the stand-in agent's host, with the volume search type
 * built the way the volume manager registers it; criteria are added in the criteria panel and the
 * query runs on the host.
 */
public class SearchJobTest {

    private static StandInAgent agent;
    private static IContainer container;
    private static IData host;
    private static final Listener LISTENER = new Listener();

    @BeforeClass
    public static void connect() throws Exception {
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        boolean onClassPath = StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") != null;
        agent = new StandInAgent(onClassPath ? null : new File("stubs/vrts/ob/agent/hostdata.txt").getAbsolutePath(), "admin", "secret");
        agent.start(0);
        container = DatabaseManager.getInstance().getContainer("127.0.0.1", LISTENER, LISTENER);
        host = (IData) container.getObjects("VRTS_SystemGroup").elementAt(0);

        new SearchEntryPoint().init(new Environment(container));
        // the volume type as the volume manager registers it (UNIX branch)
        Vector states = new Vector();
        states.add(new VectorItem("Started", String.valueOf(0x02)));
        states.add(new VectorItem("Stopped", String.valueOf(0x04)));
        Vector props = new Vector();
        props.add(new SearchProperty("Name", "Name", SearchProperty.STRING));
        props.add(new SearchProperty("Disk group", "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", SearchProperty.CUSTOM_STRING));
        props.add(new SearchProperty("Size", "size", 512, "sectors", SearchProperty.SIZE));
        props.add(new SearchProperty("Status", "vxvmstate", states, SearchProperty.BITMASK_ARRAY));
        SearchCommon.addType(new SearchType("Volumes", "vrts_vxvm_volume", props));
    }

    @AfterClass
    public static void disconnect() {
        try {
            container.disconnect(LISTENER);
        } catch (Exception e) {
        }
        agent.stop();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Picks the property and comparator, types the value and presses Add. */
    private static void add(CriteriaPanel criteria, int property, Comparator comparator, String value) throws Exception {
        ((VComboBox) field(criteria, "cmbName")).setSelectedIndex(property);
        ((VComboBox) field(criteria, "cmbComparator")).setSelectedItem(comparator);
        Object input = field(criteria, "cmpValue");
        if (input instanceof VoTextField)
            ((VoTextField) input).setText(value);
        else if (input instanceof VSizeFieldCombo)
            ((VoTextField) field(input, "txtDecimal")).setText(value);
        else
            ((VComboBox) input).setSelectedIndex(Integer.parseInt(value));
        ((JButton) field(criteria, "cmdAdd")).doClick();
    }

    private static List<String> resultNames() {
        JTable table = SearchCommon.tableView.getTable();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < table.getModel().getRowCount(); i++)
            names.add(((IData) ((vrts.ob.gui.views.table.ObTableModel) table.getModel()).getRowHeader().elementAt(i))
                    .getProperty("Name").getValue().toString());
        return names;
    }

    /** Presses the button while a warning may open; returns the text of the dialog it opened, or null. */
    private static String pressExpectingDialog(final JButton button) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    String text = texts(w);
                    w.dispose();
                    return text;
                }
        }
        return null;
    }

    private static String texts(java.awt.Container c) {
        StringBuilder sb = new StringBuilder();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JLabel)
                sb.append(((javax.swing.JLabel) k).getText()).append('\n');
            if (k instanceof java.awt.Container)
                sb.append(texts((java.awt.Container) k));
        }
        return sb.toString();
    }

    @Test
    public void searchListsExactlyTheObjectsMatchingAllCriteria() throws Exception {
        final SearchPanel[] panel = new SearchPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new SearchAction(host, null).actionPerformed(null);
                for (Window w : Window.getWindows())
                    if (w instanceof SearchFrame && w.isShowing())
                        panel[0] = (SearchPanel) ((SearchFrame) w).getContentPane().getComponent(0);
            }
        });
        final SearchPanel p = panel[0];
        final CriteriaPanel criteria = (CriteriaPanel) field(p, "pnlCriteria");
        final JButton search = (JButton) field(p, "cmdSearch");

        // no criteria: the search is refused with the panel's warning
        String warning = pressExpectingDialog(search);
        assertTrue(String.valueOf(warning), warning != null && warning.contains(SearchCommon.resource.getText("SearchPanel_NO_CRITERIA")));

        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    add(criteria, 0, ComparatorFactory.CONTAINS, "vol");
                    add(criteria, 1, ComparatorFactory.IS, "datadg");
                    add(criteria, 2, ComparatorFactory.GREATER, "1536"); // in MB, the unit the size field starts with
                    assertEquals("type vrts_vxvm_volume and \"Name\" matches \".*vol.*\""
                            + " and  parent in (type vrts_vxvm_diskgroup and \"Name\" == \"datadg\")"
                            + " and \"size\" >= 3145728", criteria.getQuery());
                    search.doClick();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
        // vol02 (1 GB) has the name and the disk group but not the size
        assertEquals(Arrays.asList("vol01"), resultNames());

        // the same criterion again is refused
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    ((VComboBox) field(criteria, "cmbName")).setSelectedIndex(0);
                    ((VComboBox) field(criteria, "cmbComparator")).setSelectedItem(ComparatorFactory.CONTAINS);
                    ((VoTextField) field(criteria, "cmpValue")).setText("vol");
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        warning = pressExpectingDialog((JButton) field(criteria, "cmdAdd"));
        assertTrue(String.valueOf(warning), warning != null && warning.contains(SearchCommon.resource.getText("CriteriaPanel_ADD_EXISTS")));

        // a stopped volume: the status criterion alone, on a fresh list
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    ((JButton) field(p, "cmdClearAll")).doClick();
                    add(criteria, 3, ComparatorFactory.IS, "1"); // Stopped
                    search.doClick();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
        assertEquals(Arrays.asList("vol02"), resultNames());
    }

    static class Listener implements IDatabaseListener, IAuthorisable {
        public String getUserName() {
            return "admin";
        }

        public String getPasswd() {
            return "secret";
        }

        public Object getValue(String key) {
            if (key.equals("PORT"))
                return Integer.valueOf(agent.getPort());
            if (key.equals("DOMAIN") || key.equals("SYSTEM"))
                return "";
            return null;
        }

        public void onChange(ChangeNotification n) {
        }

        public void onEvent(EventNotification e) {
        }

        public void onConnectionBreak(IContainer c) {
        }

        public long getId() {
            return 5151L;
        }
    }
}
