package vrts.vxvm.ce.gui.stattasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.reporter.DisplayManager;
import vrts.vxfs.ce.FsTestHost;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.configtasks.VmSystemLicenseDialog;
import vrts.vxvm.ce.gui.disktasks.VmDiskMonitoringDialog;
import vrts.vxvm.ce.gui.views.StatGraphicalView;
import vrts.vxvm.ce.gui.voltasks.VmRepairMirroredVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmRepairVolumeDialog;
import vrts.vxvm.ce.gui.wizards.DiskMergeWizard;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStatConfigServer;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * The jobs the volume manager offers only for a Windows host: historical statistics (start and
 * stop collection, the graph), the system licence dialog, volume repair and reactivation, disk
 * group protection, the SCSI bus reset, the foreign disk merge and SMART monitoring, against the
 * stand-in agent started on its Windows host data (hostdata-windows.txt), through the console's
 * own menus and dialogs.
 */
public class WindowsHostJobsTest {

    static StandInAgent agent;
    static ISISConnectionHandler ich;
    static Set<Window> before = new HashSet<Window>();

    @BeforeClass
    public static void start() throws Exception {
	System.setProperty("vrts.discovery.address", "127.0.0.1");
	URL data = StandInAgent.class.getResource("/vrts/ob/agent/hostdata-windows.txt");
	agent = new StandInAgent(data != null ? new File(data.toURI()).getPath() : "stubs/vrts/ob/agent/hostdata-windows.txt",
		"admin", "secret");
	agent.start(0);
	OBGUI_App.main(new String[0]);
	final Window connect = FsTestHost.waitFor(ISISConnectionDialog.class);
	close(connect);
	ISISConnectAction action = (ISISConnectAction) Environment.getCurrentSkinObject().getConnectAction();
	ich = (ISISConnectionHandler) action.connect("localhost", agent.getPort(), "admin", "secret", false, 0);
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
	action.postConnect(ich, "secret", false);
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
    public void collectStatisticsAndViewTheirGraph() throws Exception {
	// a sample a second keeps the test short
	VmStatConfigServer rate = new VmStatConfigServer(VmObjectFactory.getStatObject(host()));
	rate.setCollectionRate(1);
	rate.setFileSize(10);
	rate.doOperation();

	// Tasks > Statistics view > start: nothing chosen yet, so OK is off; then all the devices
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_START_MENU_ID")));
	VmStartHistStatDialog start = waitFor(VmStartHistStatDialog.class);
	assertFalse(button(start, "OK").isEnabled());
	press(start, r("TreeTable2ListPanel_ADDALL"));
	press(start, "OK");
	untilValue("Harddisk1", "historical_stat_flag", "true");
	untilValue("Harddisk2", "historical_stat_flag", "true");

	// the disk's Actions menu now offers its graph, drawn from the samples the host collected
	Thread.sleep(2500);
	JMenuItem graph = item(disk("Harddisk1"), 2, r("StatGraph_ID"));
	assertTrue(graph.isEnabled());
	perform(graph);
	final StatGraphicalView view = waitFor(StatGraphicalView.class);
	perform(item(view.getJMenuBar(), r("STAT_READ_REQUEST_ID")));
	Thread.sleep(1500);
	final DisplayManager dm = find(view, DisplayManager.class);
	int red = FsTestHost.onEdt(new Callable<Integer>() {
	    public Integer call() {
		BufferedImage image = new BufferedImage(dm.getWidth(), dm.getHeight(), BufferedImage.TYPE_INT_RGB);
		dm.paint(image.getGraphics());
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
		    for (int y = 0; y < image.getHeight(); y++)
			if (new Color(image.getRGB(x, y)).getRed() > 200 && new Color(image.getRGB(x, y)).getGreen() < 100)
			    n++;
		return n;
	    }
	});
	close(view);
	assertTrue("the read requests are drawn", red > 20);

	// Tasks > Statistics view > stop, for every device collecting
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_STOP_MENU_ID")));
	VmStopHistStatDialog stop = waitFor(VmStopHistStatDialog.class);
	press(stop, r("TreeTable2ListPanel_ADDALL"));
	press(stop, "OK");
	untilValue("Harddisk1", "historical_stat_flag", "false");
	untilValue("Harddisk2", "historical_stat_flag", "false");
    }

    @Test
    public void onlineViewShowsTheDevicesCounters() throws Exception {
	// Tasks > Statistics view > online: the chosen devices, each a row of the host's counters
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_VIEW_ONLINE_MENU_ID")));
	VmStatisticsSettingDialog d = waitFor(VmStatisticsSettingDialog.class);
	press(d, r("TreeTable2ListPanel_ADDALL"));
	press(d, "OK");
	final VmStatisticView view = waitFor(VmStatisticView.class);
	final javax.swing.JTable table = find(view, javax.swing.JTable.class);
	long end = System.currentTimeMillis() + 10000;
	String row = "";
	while (System.currentTimeMillis() < end && !(row.contains("Harddisk1") && row.matches("(?s).*\\|[0-9]+\\|.*"))) {
	    Thread.sleep(200);
	    row = FsTestHost.onEdt(new Callable<String>() {
		public String call() {
		    StringBuilder b = new StringBuilder("|");
		    for (int i = 0; i < table.getRowCount(); i++)
			for (int c = 0; c < table.getColumnCount(); c++)
			    b.append(table.getValueAt(i, c)).append('|');
		    return b.toString();
		}
	    });
	}
	close(view);
	assertTrue(row, row.contains("Harddisk1") && row.contains("Harddisk2"));
	assertTrue(row, row.matches("(?s).*\\|[0-9]+\\|.*"));
    }

    @Test
    public void licenceDialogListsNoKeyAndKeepsAddingOff() throws Exception {
	// Tasks > system licence: the host refuses licence queries, so no key is listed and a key
	// cannot be added
	perform(item(host(), 1, r("SISTEM_LICENSE_ID")));
	final VmSystemLicenseDialog d = waitFor(VmSystemLicenseDialog.class);
	JList keys = find(d, JList.class);
	assertEquals(0, keys.getModel().getSize());
	assertFalse(button(d, r("VmSystemLicense_ADD_BTN")).isEnabled());

	// replacing needs a listed key to replace: the dialog says so and sends nothing
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		find(d, JTextField.class).setText("ABCD-EFGH-IJKL");
		return null;
	    }
	});
	perform(button(d, r("VmSystemLicense_REPLACE_BTN")));
	JDialog info = waitFor(JDialog.class);
	assertTrue(FsTestHost.text(info).contains(r("VmSystemLicense_LICENSE_NOT_SELECTED").substring(0, 10)));
	close(info);
	assertEquals(0, keys.getModel().getSize());
	close(d);
    }

    // ------------------------------------------------------------------ volumes

    @Test
    public void repairRaid5VolumeOntoAChosenDisk() throws Exception {
	// the missing disk's column moves to the one healthy disk of the group outside the volume
	JMenuItem repair = item(volume("RaidVolume"), 2, r("REPAIR_ID"));
	assertTrue(repair.isEnabled());
	perform(repair);
	final VmRepairVolumeDialog d = waitFor(VmRepairVolumeDialog.class);
	press(d, r("ResizeVolumeWizard_MANUAL"));
	JList disks = find(d, JList.class);
	assertEquals(1, disks.getModel().getSize());
	assertEquals("Harddisk6", disks.getSelectedValue().toString());
	press(d, "OK");
	untilValue("vrts_vxvm_volume", "RaidVolume", "vxvmstate", "2");
	assertEquals(object("vrts_vxvm_disk", "Harddisk6").getId(),
		object("vrts_vxvm_subdisk", "Disk5-01").getParents("vrts_vxvm_disk").elementAt(0));
    }

    @Test
    public void repairMirroredVolumeRebuildsTheChosenMirror() throws Exception {
	JMenuItem repair = item(volume("MirrorVolume"), 2, r("REPAIR_ID"));
	assertTrue(repair.isEnabled());
	perform(repair);
	VmRepairMirroredVolumeDialog d = waitFor(VmRepairMirroredVolumeDialog.class);
	final JTable table = find(d, JTable.class);
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		for (int i = 0; i < table.getRowCount(); i++)
		    if ("MirrorVolume-02".equals(table.getValueAt(i, 1)))
			table.setValueAt(Boolean.TRUE, i, 0);
		return null;
	    }
	});
	press(d, "OK");
	untilValue("vrts_vxvm_volume", "MirrorVolume", "vxvmstate", "2");
	assertEquals("0", value("vrts_vxvm_plex", "MirrorVolume-02", "vxvmstate"));
	assertFalse(object("vrts_vxvm_subdisk", "Disk5-02").getParents("vrts_vxvm_disk")
		.contains(object("vrts_vxvm_disk", "Harddisk5").getId()));
    }

    @Test
    public void reactivateStoppedVolume() throws Exception {
	JMenuItem reactivate = item(volume("Volume1"), 2, r("REACTIVATE_ID"));
	assertTrue(reactivate.isEnabled());
	perform(reactivate);
	confirm();
	untilValue("vrts_vxvm_volume", "Volume1", "vxvmstate", "2");
    }

    @Test
    public void breakMirrorStaysBehindTheMirrorLicence() throws Exception {
	// the volume could be broken, but the host holds no mirror licence: no mirror menu, no break
	Vector one = new Vector();
	one.add(new VmVolume(volume("MirrorVolume")));
	assertTrue(VolumeOpValidator.canBreakMirror(one));
	assertEquals(null, find(menu(volume("MirrorVolume"), 2), r("BREAK_ID")));
	assertEquals(null, find(menu(volume("MirrorVolume"), 2), r("MIRROR_MENU_ID")));
    }

    // ------------------------------------------------------------------ disk groups

    @Test
    public void protectDiskGroupAndRemoveTheProtection() throws Exception {
	assertFalse(item(object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("REMOVE_PROTECTED_GROUP_ID")).isEnabled());
	JMenuItem add = item(object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("ADD_PROTECTED_GROUP_ID"));
	assertTrue(add.isEnabled());
	perform(add);
	confirm();
	untilValue("vrts_vxvm_diskgroup", "DataGroup", "private", "true");

	assertFalse(item(object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("ADD_PROTECTED_GROUP_ID")).isEnabled());
	JMenuItem remove = item(object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("REMOVE_PROTECTED_GROUP_ID"));
	assertTrue(remove.isEnabled());
	perform(remove);
	confirm();
	untilValue("vrts_vxvm_diskgroup", "DataGroup", "private", "false");
    }

    @Test
    public void resetScsiBusReleasesTheReservedDisk() throws Exception {
	// Tools on the host: a disk another host had reserved reads again, as a disk of its group
	assertEquals("8", value("vrts_vxvm_disk", "Harddisk8", "vxvmstate"));
	perform(item(host(), 2, r("RESET_SCSI_BUS_ID")));
	confirm();
	untilValue("vrts_vxvm_disk", "Harddisk8", "vxvmstate", "7");
    }

    // ------------------------------------------------------------------ disks

    @Test
    public void mergeForeignDiskBackIntoItsGroup() throws Exception {
	JMenuItem merge = item(disk("Harddisk7"), 2, r("DISK_MERGE_ID"));
	assertTrue(merge.isEnabled());
	perform(merge);
	final Wizard w = waitFor(DiskMergeWizard.class);
	next(w); // welcome
	press(w, r("List2ListPanel_ADDALL"));
	next(w); // the host tells what the disk holds, as it will be once merged
	JTable info = find(w, JTable.class);
	assertEquals(1, info.getRowCount());
	assertEquals(r("DiskMergeWizard_CONCAT_TYPE"), info.getValueAt(0, 0));
	assertEquals("Healthy", info.getValueAt(0, 2));
	next(w);
	long end = System.currentTimeMillis() + 10000;
	while (!w.getControlBar().getFinishButton().isEnabled() && System.currentTimeMillis() < end)
	    Thread.sleep(50);
	press(w.getControlBar(), w.getControlBar().getFinishButton().getText());
	untilValue("vrts_vxvm_disk", "Harddisk7", "vxvmstate", "4");
	assertEquals("DynamicGroup", value("vrts_vxvm_disk", "Harddisk7", "dgname"));
	untilValue("vrts_vxvm_volume", "Volume2", "vxvmstate", "2");
	assertTrue(volume("Volume2").getParents("vrts_vxvm_diskgroup")
		.contains(object("vrts_vxvm_diskgroup", "DynamicGroup").getId()));
    }

    @Test
    public void smartMonitoringSettingsAreKeptByTheDisk() throws Exception {
	assertFalse(item(disk("Harddisk1"), 2, r("DISK_MONITORING_ID")).isEnabled()); // no SMART
	perform(item(disk("Harddisk2"), 2, r("DISK_MONITORING_ID")));
	VmDiskMonitoringDialog d = waitFor(VmDiskMonitoringDialog.class);
	assertFalse(button(d, r("VmDiskMonitoringDialog_ENABLE_MONIORING")).isSelected());
	press(d, r("VmDiskMonitoringDialog_ENABLE_MONIORING"));
	press(d, r("VmDiskMonitoringDialog_SMART_CHECK"));
	final JTextField rate = find(d, JTextField.class);
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		rate.setText("30");
		return null;
	    }
	});
	press(d, "OK");
	untilValue("vrts_vxvm_disk", "Harddisk2", "smart monitor rate", "30");
	untilValue("vrts_vxvm_disk", "Harddisk2", "smart check", "true");

	// opened again, the dialog reads the settings back from the host
	perform(item(disk("Harddisk2"), 2, r("DISK_MONITORING_ID")));
	d = waitFor(VmDiskMonitoringDialog.class);
	assertTrue(button(d, r("VmDiskMonitoringDialog_ENABLE_MONIORING")).isSelected());
	assertTrue(button(d, r("VmDiskMonitoringDialog_SMART_CHECK")).isSelected());
	assertEquals("30", find(d, JTextField.class).getText());
	close(d);
    }

    // ------------------------------------------------------------------ helpers

    static String r(String key) {
	return VxVmCommon.resource.getText(key);
    }

    static IData host() throws Exception {
	return object("VRTS_SystemGroup", "localhost");
    }

    static IData disk(String name) throws Exception {
	return object("vrts_vxvm_disk", name);
    }

    static IData volume(String name) throws Exception {
	return object("vrts_vxvm_volume", name);
    }

    static String value(String type, String name, String key) throws Exception {
	return String.valueOf(object(type, name).getProperty(key).getValue());
    }

    static IData object(String type, String name) throws Exception {
	for (Object o : ich.getContainer().getObjects(type)) {
	    IData d = (IData) o;
	    if (name.equals(d.getProperty("Name").getValue().toString()))
		return d;
	}
	throw new AssertionError("no " + type + " " + name);
    }

    /** The item the extension puts in menu index (1 Tasks, 2 Actions) for the object; a " > " path. */
    static JMenuItem item(final IData data, final int index, final String path) throws Exception {
	return item(menu(data, index), path);
    }

    /** The menu index (1 Tasks, 2 Actions) the extension fills for the object, alone in a bar. */
    static JMenuBar menu(final IData data, final int index) throws Exception {
	final JMenuBar bar = new JMenuBar();
	for (int i = 0; i < 3; i++)
	    bar.add(new JMenu("menu" + i));
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		new VxVmMenuCustomizer().update(data, bar);
		return null;
	    }
	});
	JMenuBar one = new JMenuBar();
	one.add(bar.getMenu(index));
	return one;
    }

    static JMenuItem item(JMenuBar bar, String path) {
	JMenuItem found = find(bar, path);
	if (found == null)
	    throw new AssertionError("no menu item " + path);
	return found;
    }

    /** The item at the path, or null if the menu does not offer it. */
    static JMenuItem find(JMenuBar bar, String path) {
	for (int i = 0; i < bar.getMenuCount(); i++) {
	    JMenuItem found = item(bar.getMenu(i), path.split(" > "), 0);
	    if (found != null)
		return found;
	}
	return null;
    }

    private static JMenuItem item(JMenu menu, String[] names, int at) {
	for (Component k : menu.getMenuComponents())
	    if (k instanceof JMenuItem && names[at].equals(((JMenuItem) k).getText())) {
		if (at == names.length - 1)
		    return (JMenuItem) k;
		if (k instanceof JMenu)
		    return item((JMenu) k, names, at + 1);
	    } else if (k instanceof JMenu) {
		JMenuItem f = item((JMenu) k, names, at);
		if (f != null)
		    return f;
	    }
	return null;
    }

    /** Clicks the item later on the event thread, as the user does; a dialog it opens is new. */
    static void perform(AbstractButton b) {
	before.clear();
	for (Window w : Window.getWindows())
	    if (w.isShowing())
		before.add(w);
	FsTestHost.click(b);
    }

    static <T extends Window> T waitFor(Class<T> type) throws Exception {
	long end = System.currentTimeMillis() + 20000;
	while (System.currentTimeMillis() < end) {
	    for (Window w : Window.getWindows())
		if (type.isInstance(w) && w.isShowing() && !before.contains(w))
		    return type.cast(w);
	    Thread.sleep(50);
	}
	throw new AssertionError(type.getName() + " did not open");
    }

    static AbstractButton button(Container c, String text) throws Exception {
	long end = System.currentTimeMillis() + 5000;
	AbstractButton b;
	while ((b = FsTestHost.button(c, text)) == null && System.currentTimeMillis() < end)
	    Thread.sleep(50);
	if (b == null)
	    throw new AssertionError("no button " + text);
	return b;
    }

    static void press(Container c, String text) throws Exception {
	final AbstractButton b = button(c, text);
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		b.doClick();
		return null;
	    }
	});
    }

    static <T extends Component> T find(Container c, Class<T> type) {
	for (Component k : c.getComponents()) {
	    if (type.isInstance(k))
		return type.cast(k);
	    if (k instanceof Container) {
		T f = find((Container) k, type);
		if (f != null)
		    return f;
	    }
	}
	return null;
    }

    static void untilValue(String name, String key, String value) throws Exception {
	untilValue("vrts_vxvm_disk", name, key, value);
    }

    static void untilValue(String type, String name, String key, String value) throws Exception {
	long end = System.currentTimeMillis() + 15000;
	while (object(type, name).getProperty(key) == null
		|| !value.equals(String.valueOf(object(type, name).getProperty(key).getValue()))) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError(name + " " + key + " did not become " + value + FsTestHost.takeErrors());
	    Thread.sleep(100);
	}
    }

    /** Answers Yes in the confirmation the job asks. */
    static void confirm() throws Exception {
	long end = System.currentTimeMillis() + 20000;
	while (System.currentTimeMillis() < end) {
	    for (Window w : Window.getWindows())
		if (w.isShowing() && w instanceof Dialog && FsTestHost.button(w, "Yes") != null) {
		    press(w, "Yes");
		    while (w.isShowing())
			Thread.sleep(50);
		    return;
		}
	    Thread.sleep(50);
	}
	throw new AssertionError("no confirmation");
    }

    /** Clicks Next later on the event thread (the page may ask something modal), then lets it run. */
    static void next(Wizard w) throws Exception {
	FsTestHost.click(w.getControlBar().getNextButton());
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		return null;
	    }
	});
    }

    static void close(final Window w) throws Exception {
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		w.dispose();
	    }
	});
    }
}
