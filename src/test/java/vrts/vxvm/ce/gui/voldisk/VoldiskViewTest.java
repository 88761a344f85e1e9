package vrts.vxvm.ce.gui.voldisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fennelix.mct.MlGridPos;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.ob.gui.isis.ISISConnectionHandlerFactory;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmPreferences;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The volume-to-disk map ("Disk View" of a disk group), opened as its menu action opens it on the
 * disk group the stand-in agent serves, and selection through its grid.
 */
public class VoldiskViewTest {

    private static StandInAgent agent;
    private static ISISConnectionHandler ich;

    @BeforeClass
    public static void connect() throws Exception {
        agent = new StandInAgent(null, "admin", "s3cret");
        agent.start(0);
        ich = (ISISConnectionHandler) new ISISConnectionHandlerFactory(null)
                .getNewConnectionHandler("localhost", agent.getPort(), "admin", "s3cret");
        HashMap authorization = new HashMap();
        authorization.put("DCOM", Boolean.FALSE);
        authorization.put("RETRY_COUNT", Integer.valueOf(0));
        ich.connect(authorization);
        // the shared state VxVmEntryPoint.init sets up for the extension's windows
        VxVmCommon.locale = Locale.getDefault();
        VxVmCommon.resource = new VLocalizedResource(VxVmCommon.locale, "VmResourceBundle",
                VxVmCommon.class.getClassLoader());
        VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        new VxVmPreferences().initPreferences(vup);
        VxVmCommon.vup = vup;
        VxVmCommon.images = new VxVmImages();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        ich.disconnect();
        agent.stop();
    }

    private static VmDiskGroup diskGroup(String name) throws Exception {
        IContainer c = ich.getContainer();
        for (Object o : c.getObjects("vrts_vxvm_diskgroup")) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return VmObjectFactory.createDiskGroup(d);
        }
        throw new AssertionError("no disk group " + name);
    }

    private static List<String> names(VoldVector tab) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < tab.size(); i++)
            l.add(((VoldNode) tab.elementAt(i)).name);
        return l;
    }

    private static VoldiskView findView() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w instanceof VoldiskView && w.isShowing())
                    return (VoldiskView) w;
            Thread.sleep(50);
        }
        throw new AssertionError("the disk view did not open");
    }

    /** A left-button press on the grid cell given as in MlGridPos (row/column within their types). */
    private static void press(final VoldiskGrid grid, int rowType, int row, int columnType, int column) throws Exception {
        Point p = null;
        for (int y = 0; y < grid.getHeight() && p == null; y++) {
            for (int x = 0; x < grid.getWidth() && p == null; x++) {
                MlGridPos pos = grid.XYToRowColumn(x, y);
                if (pos != null && pos.rowType == rowType && pos.row == row
                        && pos.columnType == columnType && pos.column == column)
                    p = new Point(x, y);
            }
        }
        assertNotNull("cell not shown", p);
        final MouseEvent e = new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON1_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                grid.dispatchEvent(e);
            }
        });
    }

    @Test
    public void diskViewMapsVolumesOntoDisksAndSelectsFromTheGrid() throws Exception {
        final VmDiskGroup dg = diskGroup("datadg");
        // what VolDiskViewAction does for one disk group
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new VoldiskView(dg, null, null).setVisible(true);
            }
        });
        final VoldiskView view = findView();
        try {
            VoldiskGrid grid = view.table.table;
            VoldiskData data = grid.getTables().getData();
            assertEquals("[disk01, disk02]", names(data.getDisksTab()).toString());
            assertEquals("[vol01, vol02]", names(data.getVolumesTab()).toString());
            assertEquals(2, grid.getNumRows());
            assertEquals(2, grid.getNumColumns());
            // vol01 lies on disk01 only, vol02 on disk02 only
            assertNotNull(grid.getRowColumnImage(0, 0));
            assertNotNull(grid.getRowColumnImage(1, 1));
            assertNull(grid.getRowColumnImage(0, 1));
            assertNull(grid.getRowColumnImage(1, 0));

            // the heading of the second volume column selects vol02
            press(grid, 0, 0, 1, 1);
            Vector selected = view.selection.getSelectionPropertiesVector();
            assertEquals(1, selected.size());
            assertEquals("vol02", ((VmObject) selected.get(0)).getName());
            assertEquals("[1]", grid.getSelectedColumns().toString());

            // the name cell of the first disk row selects disk01
            press(grid, 1, 0, 0, 1);
            selected = view.selection.getSelectionPropertiesVector();
            assertEquals(1, selected.size());
            assertEquals("disk01", ((VmObject) selected.get(0)).getName());
            assertTrue(grid.getSelectedColumns().isEmpty());
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    view.dispose();
                }
            });
        }
    }
}
