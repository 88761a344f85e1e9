package vrts.vxvm.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.closeErrors;
import static vrts.ob.gui.isis.StandInConsole.find;
import static vrts.ob.gui.isis.StandInConsole.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.ob.gui.widgets.property.PropertyDialog;

/**
 * Connecting the console to a host loads the volume manager extension from the host's
 * extension list; selecting a disk group then shows the extension's tabs and its Actions
 * items, enabled as the disk group's state allows.
 */
public class VxVmExtensionTest {

    private static StandInConsole h;

    @BeforeClass
    public static void connect() throws Exception {
	h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
	if (h != null)
	    h.close();
    }

    @Test
    public void diskGroupShowsTheExtensionsTabsAndActions() throws Exception {
	final JTree tree = find(h.frame, JTree.class);
	select(tree, "datadg");

	// the extension's tabs replace the plain object table
	List tabs = tabTitles();
	assertTrue(tabs.toString(), tabs.contains(VxVmCommon.resource.getText("Tab_DISKS")));
	assertTrue(tabs.toString(), tabs.contains(VxVmCommon.resource.getText("Tab_VOLUMES")));

	// the Actions menu holds the disk group items; an imported group can be deported, not imported
	JMenuItem deport = h.menuItem("Actions", VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));
	JMenuItem imp = h.menuItem("Actions", VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));
	assertTrue(deport.isEnabled());
	assertFalse(imp.isEnabled());
    }

    @Test
    public void volumePropertyPageShowsTheHostsValues() throws Exception {
	select(find(h.frame, JTree.class), "vol01");
	List texts = propertyTexts();
	// the layout and state from the volume, the device paths (3019) and the read policy (3028) from the host
	assertTrue(texts.toString(), texts.contains("Concatenated"));
	assertTrue(texts.toString(), texts.contains("Started"));
	assertTrue(texts.toString(), texts.contains("datadg"));
	assertTrue(texts.toString(), texts.contains("/dev/vx/rdsk/datadg/vol01"));
	assertTrue(texts.toString(), texts.contains("/dev/vx/dsk/datadg/vol01"));
	assertTrue(texts.toString(), texts.contains(VxVmCommon.resource.getText("VolumePropertyPanel_BASED_ON_LAYOUTS")));
    }

    @Test
    public void diskPropertyPageShowsTheHostsValues() throws Exception {
	select(find(h.frame, JTree.class), "disk01");
	List texts = propertyTexts();
	assertTrue(texts.toString(), texts.contains(VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID")));
	assertTrue(texts.toString(), texts.contains("disk01"));
	assertTrue(texts.toString(), texts.contains("Imported"));
    }

    @Test
    public void controllersAndEnclosuresShowTheirViews() throws Exception {
	JTree tree = find(h.frame, JTree.class);
	select(tree, VxVmCommon.resource.getText("FOLDER_CONTROLLERS"));
	assertEquals("[[c1, Disk, /pci@1f,4000/scsi@3, Yes], [c2, Disk, /pci@1f,4000/scsi@4, No]]",
		rows(VxVmCommon.resource.getText("Tab_CONTROLLERS")).toString());

	// an enabled controller: its disks, paths and enclosure; it can be disabled, not enabled
	select(tree, "c1");
	assertEquals("[[c1t0d0s2, Yes, No, Yes], [c1t1d0s2, Yes, No, Yes], [c1t2d0s2, Yes, No, Yes]]",
		rows(VxVmCommon.resource.getText("Tab_PATHS")).subList(0, 3).toString());
	assertEquals("[[Disk, DISKS, Disk]]", rows(VxVmCommon.resource.getText("Tab_ENCLOSURES")).toString());
	assertTrue(h.menuItem("Actions", VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID")).isEnabled());
	assertFalse(h.menuItem("Actions", VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID")).isEnabled());

	select(tree, VxVmCommon.resource.getText("FOLDER_ENCLOSURES"));
	assertEquals("[[Disk, DISKS, Disk]]", rows(VxVmCommon.resource.getText("Tab_ENCLOSURES")).toString());
	select(tree, "Disk");
	assertEquals(2, rows(VxVmCommon.resource.getText("Tab_CONTROLLERS")).size());
	assertTrue(tabTitles().contains(VxVmCommon.resource.getText("Tab_DISKS")));
    }

    @Test
    public void movingAVolumeColumnKeepsTheColumnsAfterTheHiddenOne() throws Exception {
	// a saved volume column list with the VM name column (not shown on this host) before others
	final String key = VxVmCommon.resource.getText("VolumeColumns");
	Object saved = VxVmCommon.vup.get(key);
	String size = VxVmCommon.resource.getText("VOL_SIZE_ID");
	String layout = VxVmCommon.resource.getText("VOL_LAYOUT_ID");
	VxVmCommon.vup.put(key, VxVmCommon.resource.getText("VOL_NAME_ID") + "=true,"
		+ VxVmCommon.resource.getText("VOL_GROUP_NAME_ID") + "=true,"
		+ VxVmCommon.resource.getText("VOL_VMNAME_ID") + "=true," + size + "=true," + layout + "=false");
	try {
	    h.select("localhost", "Volumes");
	    assertFalse(rows(VxVmCommon.resource.getText("Tab_VOLUMES")).isEmpty());
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    JTabbedPane tp = findTabs(h.frame);
		    JTable t = find((Container) tp.getComponentAt(tp.indexOfTab(VxVmCommon.resource.getText("Tab_VOLUMES"))), JTable.class);
		    // Moves the first shown column to second place. The hidden VM name column sits between
		    // them in the saved list, so size and layout must keep their flags through the
		    // rewrite.
		    t.getColumnModel().moveColumn(0, 1);
		}
	    });
	    // leaving the view saves the moved order
	    select(find(h.frame, JTree.class), "datadg");
	    // Waits for the disk group view to show before the saved list is read.
	    tabTitles();
	    String columns = String.valueOf(VxVmCommon.vup.get(key));
	    assertTrue(columns, columns.contains(size + "=true"));
	    assertTrue(columns, columns.contains(layout + "=false"));
	} finally {
	    // Restores the saved list, or removes the key if there was none, so later tests see the
	    // old columns.
	    if (saved == null)
		VxVmCommon.vup.remove(key);
	    else
		VxVmCommon.vup.put(key, saved);
	}
    }

    /** The texts of the property dialog File > Properties opens for the selected object; the dialog is closed. */
    private static List propertyTexts() throws Exception {
	// Lets the new selection settle before the property action reads it.
	Thread.sleep(1000);
	// invokeLater, not invokeAndWait, because the action opens a modal dialog that would block
	// this thread. waitFor picks the dialog up from here.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		PropertyAction.getPropertyAction().actionPerformed(null);
	    }
	});
	Window dialog = waitFor(PropertyDialog.class);
	// Gives the property pages time to fill their labels before they are read.
	Thread.sleep(500);
	List texts = new ArrayList();
	labels((Container) dialog, texts);
	close(dialog);
	return texts;
    }

    private static void labels(Container c, List texts) {
	for (Component k : c.getComponents()) {
	    // Labels without text are skipped.
	    if (k instanceof JLabel && ((JLabel) k).getText() != null)
		texts.add(((JLabel) k).getText());
	    if (k instanceof Container)
		labels((Container) k, texts);
	}
    }

    /** The rows of the table on the tab titled title, once it has rows. */
    private static List rows(final String title) throws Exception {
	final List rows = new ArrayList();
	Thread.sleep(1000);
	// Polls for up to 20 seconds after a 1-second settle. If no rows come in time, it returns an
	// empty list and the caller's assertion fails.
	long end = System.currentTimeMillis() + 20000;
	while (rows.isEmpty() && System.currentTimeMillis() < end) {
	    // Error dialogs are closed each round so they cannot block the event thread.
	    closeErrors();
	    Thread.sleep(300);
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    JTabbedPane tp = findTabs(h.frame);
		    int i = tp == null ? -1 : tp.indexOfTab(title);
		    // The tab may not exist yet; the next round tries again.
		    if (i < 0)
			return;
		    tp.setSelectedIndex(i);
		    JTable t = find((Container) tp.getComponentAt(i), JTable.class);
		    for (int r = 0; t != null && r < t.getRowCount(); r++) {
			List row = new ArrayList();
			for (int c = 0; c < t.getColumnCount(); c++)
			    row.add(String.valueOf(t.getValueAt(r, c)));
			rows.add(row);
		    }
		}
	    });
	}
	return rows;
    }

    /** Expands the tree until the node named name shows, then selects it. */
    private static void select(final JTree tree, final String name) throws Exception {
	final TreePath[] found = new TreePath[1];
	// Children can load after a node is expanded, so the scan repeats for up to 30 seconds.
	long end = System.currentTimeMillis() + 30000;
	while (found[0] == null && System.currentTimeMillis() < end) {
	    closeErrors();
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    // getRowCount is read again on every pass, so rows that expandRow adds are scanned in
		    // the same round.
		    for (int r = 0; r < tree.getRowCount(); r++) {
			TreePath p = tree.getPathForRow(r);
			if (name.equals(p.getLastPathComponent().toString()))
			    found[0] = p;
			else
			    tree.expandRow(r);
		    }
		    if (found[0] != null)
			tree.setSelectionPath(found[0]);
		}
	    });
	    Thread.sleep(300);
	}
	assertNotNull(name + " in the tree", found[0]);
    }

    private static List tabTitles() throws Exception {
	final List titles = new ArrayList();
	long end = System.currentTimeMillis() + 20000;
	// Fewer than two tabs is taken as the view not loaded yet. After 20 seconds the titles found
	// so far are returned.
	while (titles.size() < 2 && System.currentTimeMillis() < end) {
	    closeErrors();
	    Thread.sleep(300);
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    // Cleared each round so titles from a view that is being replaced are not kept.
		    titles.clear();
		    JTabbedPane tp = findTabs(h.frame);
		    for (int i = 0; tp != null && i < tp.getTabCount(); i++)
			titles.add(tp.getTitleAt(i));
		}
	    });
	}
	return titles;
    }

    /** The tabbed pane of the object views: the showing one with the most tabs. */
    private static JTabbedPane findTabs(Container c) {
	JTabbedPane best = null;
	for (Component k : c.getComponents()) {
	    JTabbedPane t = null;
	    // A hidden tabbed pane still falls to the Container branch. Its nested panes are searched,
	    // but they are not showing either.
	    if (k instanceof JTabbedPane && k.isShowing())
		t = (JTabbedPane) k;
	    else if (k instanceof Container)
		t = findTabs((Container) k);
	    // On a tie the first pane found is kept.
	    if (t != null && (best == null || t.getTabCount() > best.getTabCount()))
		best = t;
	}
	return best;
    }
}
