package vrts.vxvm.ce.gui.stattasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.button;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.next;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.waitFor;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.fs.ce.gui.dialogs.CapacityMonitoringDialog;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.reporter.DisplayManager;
import vrts.vxvm.ce.gui.configtasks.VmHistStatisticsDialog;
import vrts.vxvm.ce.gui.configtasks.VmSystemLicenseDialog;
import vrts.vxvm.ce.gui.disktasks.VmDiskMonitoringDialog;
import vrts.vxvm.ce.gui.views.StatGraphicalView;
import vrts.vxvm.ce.gui.voltasks.VmRepairMirroredVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmRepairVolumeDialog;
import vrts.vxvm.ce.gui.widgets.DNDJTreeTable;
import vrts.vxvm.ce.gui.widgets.DNDList;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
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

    static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
	// Started on the Windows host data, because these jobs are offered only on that host.
	h = new StandInConsole("hostdata-windows.txt");
    }

    @AfterClass
    public static void stop() throws Exception {
	// Null when start failed; closing is skipped then.
	if (h != null)
	    h.close();
    }

    @Test
    public void collectStatisticsAndViewTheirGraph() throws Exception {
	// a sample a second keeps the test short
	VmStatConfigServer rate = new VmStatConfigServer(VmObjectFactory.getStatObject(host()));
	rate.setCollectionRate(1);
	// 10 << 20 = 10,485,760 bytes, the 10 MB the configure test expects to read back.
	rate.setFileSize(10 << 20);
	// Sent to the host before collection starts, so the one-second rate applies from the first
	// sample.
	rate.doOperation();

	// Tasks > Statistics view > start: nothing chosen yet, so OK is off; then all the devices
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_START_MENU_ID")));
	VmStartHistStatDialog start = waitFor(VmStartHistStatDialog.class);
	// OK stays off until at least one device is chosen.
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
	// Time for the graph to draw the newly chosen series.
	Thread.sleep(1500);
	final DisplayManager dm = StandInConsole.find(view, DisplayManager.class);
	// The graph is painted into an offscreen RGB image on the event thread, and its strongly red
	// pixels are counted (red over 200, green under 100; blue is not checked). More than 20 is
	// taken as the read line being drawn.
	int red = StandInConsole.onEdt(new Callable<Integer>() {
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
	// Closed before the assert, so a failure does not leave the view open.
	close(view);
	assertTrue("the read requests are drawn", red > 20);

	// Tasks > Statistics view > stop, for every device collecting
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_STOP_MENU_ID")));
	VmStopHistStatDialog stop = waitFor(VmStopHistStatDialog.class);
	press(stop, r("TreeTable2ListPanel_ADDALL"));
	press(stop, "OK");
	// Collection is stopped again so no device keeps collecting after this test.
	untilValue("Harddisk1", "historical_stat_flag", "false");
	untilValue("Harddisk2", "historical_stat_flag", "false");
    }

    @Test
    public void configureStatisticsKeepsTheFileSizeWithin1To10MB() throws Exception {
	// Control Panel > Statistics monitoring > Actions: the host's 10 MB shows; Check brings a size
	// out of range back to the nearest bound, with its wrap time
	perform(item(h.object("VRTS_Configlet", "SetStatMon"), 2, r("ConfigureStatistics")));
	VmHistStatisticsDialog d = waitFor(VmHistStatisticsDialog.class);
	String size = r("ConfigStatisticDialog_File_Size");
	assertEquals("10", StandInConsole.field(d, size).getText());
	StandInConsole.type(d, size, "20");
	// Check clamps the size: 20 comes back as 10, and 0 further down comes back as 1.
	press(d, r("ConfigStatisticDialog_check"));
	assertEquals("10", StandInConsole.field(d, size).getText());
	// The figures are matched as whole lines of the dialog's text, hence the newline on each side.
	assertTrue(StandInConsole.text(d), StandInConsole.text(d).contains("\n7\n" + r("ConfigStatisticDialog_days") + "\n14\n"));
	StandInConsole.type(d, size, "0");
	press(d, r("ConfigStatisticDialog_check"));
	assertEquals("1", StandInConsole.field(d, size).getText());
	assertTrue(StandInConsole.text(d), StandInConsole.text(d).contains("\n0\n" + r("ConfigStatisticDialog_days") + "\n18\n"));
	close(d);
    }

    @Test
    public void onlineViewShowsTheDevicesCounters() throws Exception {
	// Tasks > Statistics view > online: the chosen devices, each a row of the host's counters
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_VIEW_ONLINE_MENU_ID")));
	VmStatisticsSettingDialog d = waitFor(VmStatisticsSettingDialog.class);
	press(d, r("TreeTable2ListPanel_ADDALL"));
	press(d, "OK");
	final VmStatisticView view = waitFor(VmStatisticView.class);
	final javax.swing.JTable table = StandInConsole.find(view, javax.swing.JTable.class);
	// Polls for up to 10 s until Harddisk1 is listed and some whole cell is only digits. (?s) lets
	// the match cross lines, and the leading "|" frames the first cell too. After the deadline,
	// the asserts show the last table read.
	long end = System.currentTimeMillis() + 10000;
	String row = "";
	while (System.currentTimeMillis() < end && !(row.contains("Harddisk1") && row.matches("(?s).*\\|[0-9]+\\|.*"))) {
	    Thread.sleep(200);
	    row = StandInConsole.onEdt(new Callable<String>() {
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
    public void addChoosesTheOneClickedDevice() throws Exception {
	// Tasks > Statistics view > online: the device clicked in the tree table, and it alone, is chosen
	perform(item(host(), 1, r("STATISTICS_VIEW") + " > " + r("STAT_VIEW_ONLINE_MENU_ID")));
	VmStatisticsSettingDialog d = waitFor(VmStatisticsSettingDialog.class);
	final DNDJTreeTable devices = StandInConsole.find(d, DNDJTreeTable.class);
	Object clicked = StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		for (int i = 0; i < devices.getRowCount(); i++)
		    if ("MirrorVolume".equals(String.valueOf(devices.getValueAt(i, 0)))) {
			// changeSelection with false, false replaces the selection instead of toggling or
			// extending it. If MirrorVolume is not found, null is returned and the list is then
			// expected to hold just null.
			devices.changeSelection(i, 0, false, false);
			return devices.getValueAt(i, 0);
		    }
		return null;
	    }
	});
	press(d, r("TreeTable2ListPanel_ADD"));
	// The chosen list must hold exactly the clicked device.
	assertEquals(Arrays.asList(clicked), StandInConsole.find(d, DNDList.class).getAllObjects());
	close(d);
    }

    @Test
    public void licenceDialogListsNoKeyAndKeepsAddingOff() throws Exception {
	// Tasks > system licence: the host refuses licence queries, so no key is listed and a key
	// cannot be added
	perform(item(host(), 1, r("SISTEM_LICENSE_ID")));
	final VmSystemLicenseDialog d = waitFor(VmSystemLicenseDialog.class);
	JList keys = StandInConsole.find(d, JList.class);
	assertEquals(0, keys.getModel().getSize());
	assertFalse(button(d, r("VmSystemLicense_ADD_BTN")).isEnabled());

	// replacing needs a listed key to replace: the dialog says so and sends nothing
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		// A key is typed, but none is listed to be replaced.
		StandInConsole.find(d, JTextField.class).setText("ABCD-EFGH-IJKL");
		return null;
	    }
	});
	perform(button(d, r("VmSystemLicense_REPLACE_BTN")));
	JDialog info = waitFor(JDialog.class);
	// Only the message's first 10 characters are compared, so that resource must be at least 10
	// characters long.
	assertTrue(StandInConsole.text(info).contains(r("VmSystemLicense_LICENSE_NOT_SELECTED").substring(0, 10)));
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
	// The manual choice shows the candidate disk list.
	press(d, r("ResizeVolumeWizard_MANUAL"));
	JList disks = StandInConsole.find(d, JList.class);
	// Exactly one candidate, already selected.
	assertEquals(1, disks.getModel().getSize());
	assertEquals("Harddisk6", disks.getSelectedValue().toString());
	press(d, "OK");
	h.untilValue("vrts_vxvm_volume", "RaidVolume", "vxvmstate", "2");
	// The moved subdisk's first disk parent must now be Harddisk6.
	assertEquals(h.object("vrts_vxvm_disk", "Harddisk6").getId(),
		h.object("vrts_vxvm_subdisk", "Disk5-01").getParents("vrts_vxvm_disk").elementAt(0));
    }

    @Test
    public void repairMirroredVolumeRebuildsTheChosenMirror() throws Exception {
	JMenuItem repair = item(volume("MirrorVolume"), 2, r("REPAIR_ID"));
	assertTrue(repair.isEnabled());
	perform(repair);
	VmRepairMirroredVolumeDialog d = waitFor(VmRepairMirroredVolumeDialog.class);
	final JTable table = StandInConsole.find(d, JTable.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		// Column 1 holds the plex name and column 0 its checkbox.
		for (int i = 0; i < table.getRowCount(); i++)
		    if ("MirrorVolume-02".equals(table.getValueAt(i, 1)))
			table.setValueAt(Boolean.TRUE, i, 0);
		return null;
	    }
	});
	press(d, "OK");
	h.untilValue("vrts_vxvm_volume", "MirrorVolume", "vxvmstate", "2");
	assertEquals("0", h.value("vrts_vxvm_plex", "MirrorVolume-02", "vxvmstate"));
	// The rebuilt mirror's subdisk must no longer sit on Harddisk5.
	assertFalse(h.object("vrts_vxvm_subdisk", "Disk5-02").getParents("vrts_vxvm_disk")
		.contains(h.object("vrts_vxvm_disk", "Harddisk5").getId()));
    }

    @Test
    public void reactivateStoppedVolume() throws Exception {
	JMenuItem reactivate = item(volume("Volume1"), 2, r("REACTIVATE_ID"));
	assertTrue(reactivate.isEnabled());
	perform(reactivate);
	confirm();
	h.untilValue("vrts_vxvm_volume", "Volume1", "vxvmstate", "2");
    }

    @Test
    public void breakMirrorStaysBehindTheMirrorLicence() throws Exception {
	// the volume could be broken, but the host holds no mirror licence: no mirror menu, no break
	Vector one = new Vector();
	one.add(new VmVolume(volume("MirrorVolume")));
	assertTrue(VolumeOpValidator.canBreakMirror(one));
	// find, not item, because item would throw on an absent entry.
	assertEquals(null, find(menu(volume("MirrorVolume"), 2), r("BREAK_ID")));
	assertEquals(null, find(menu(volume("MirrorVolume"), 2), r("MIRROR_MENU_ID")));
    }

    // ------------------------------------------------------------------ disk groups

    @Test
    public void protectDiskGroupAndRemoveTheProtection() throws Exception {
	// Before protection only Add is on; afterwards only Remove, and the test ends unprotected.
	assertFalse(item(h.object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("REMOVE_PROTECTED_GROUP_ID")).isEnabled());
	JMenuItem add = item(h.object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("ADD_PROTECTED_GROUP_ID"));
	assertTrue(add.isEnabled());
	perform(add);
	confirm();
	h.untilValue("vrts_vxvm_diskgroup", "DataGroup", "private", "true");

	assertFalse(item(h.object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("ADD_PROTECTED_GROUP_ID")).isEnabled());
	JMenuItem remove = item(h.object("vrts_vxvm_diskgroup", "DataGroup"), 2, r("REMOVE_PROTECTED_GROUP_ID"));
	assertTrue(remove.isEnabled());
	perform(remove);
	confirm();
	h.untilValue("vrts_vxvm_diskgroup", "DataGroup", "private", "false");
    }

    @Test
    public void protectionGoesOnPastAGroupTheHostRefuses() throws Exception {
	// DataGroup is protected (not protected) already: the host refuses it and its error is shown
	// once; DynamicGroup, after it, still changes
	Vector data = new Vector();
	data.add(VmObjectFactory.createDiskGroup(h.object("vrts_vxvm_diskgroup", "DataGroup")));
	Vector groups = new Vector(data);
	groups.add(VmObjectFactory.createDiskGroup(h.object("vrts_vxvm_diskgroup", "DynamicGroup")));
	perform(new vrts.vxvm.ce.gui.actions.DGAddProtectedAction(data));
	confirm();
	h.untilValue("vrts_vxvm_diskgroup", "DataGroup", "private", "true");
	perform(new vrts.vxvm.ce.gui.actions.DGAddProtectedAction(groups));
	confirm();
	confirm();
	h.untilValue("vrts_vxvm_diskgroup", "DynamicGroup", "private", "true");
	// The refusal is reported, and no second message is left showing afterwards.
	assertTrue(StandInConsole.message().contains("is protected already"));
	assertFalse(StandInConsole.messageShowing());

	perform(new vrts.vxvm.ce.gui.actions.DGRemoveProtectedAction(data));
	confirm();
	h.untilValue("vrts_vxvm_diskgroup", "DataGroup", "private", "false");
	perform(new vrts.vxvm.ce.gui.actions.DGRemoveProtectedAction(groups));
	confirm();
	confirm();
	h.untilValue("vrts_vxvm_diskgroup", "DynamicGroup", "private", "false");
	assertTrue(StandInConsole.message().contains("is not protected"));
	assertFalse(StandInConsole.messageShowing());
    }

    @Test
    public void resetScsiBusReleasesTheReservedDisk() throws Exception {
	// Tools on the host: a disk another host had reserved reads again, as a disk of its group
	assertEquals("8", h.value("vrts_vxvm_disk", "Harddisk8", "vxvmstate"));
	perform(item(host(), 2, r("RESET_SCSI_BUS_ID")));
	confirm();
	h.untilValue("vrts_vxvm_disk", "Harddisk8", "vxvmstate", "7");
    }

    @Test
    public void resetScsiBusFromTheHostsPopupActsOnTheHost() throws Exception {
	// a popup on the host, with no menu bar built before: the reset is asked for the host (No: the
	// reset itself is resetScsiBusReleasesTheReservedDisk's)
	final IData host = host();
	final javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		// A fresh customizer fills the popup without any menu bar built beforehand.
		new vrts.vxvm.ce.VxVmMenuCustomizer().updatePopupMenu(host, popup);
		return null;
	    }
	});
	JMenuItem reset = null;
	// The last item with the reset text is kept; reset stays null when the popup lacks it.
	for (Component k : popup.getComponents())
	    if (k instanceof JMenuItem && r("RESET_SCSI_BUS_ID").equals(((JMenuItem) k).getText()))
		reset = (JMenuItem) k;
	perform(reset);
	// The title must name this host, which shows that the reset is asked for the host object.
	assertEquals(vrts.vxvm.ce.VxVmCommon.getLocalizedDialogTitle("RESET_SCSI_BUS_ID", host),
		waitFor(JDialog.class).getTitle());
	// Answered No, so this test leaves the host's disks as they were.
	press(waitFor(JDialog.class), "No");
    }

    // ------------------------------------------------------------------ disks

    @Test
    public void mergeForeignDiskBackIntoItsGroup() throws Exception {
	JMenuItem merge = item(disk("Harddisk7"), 2, r("DISK_MERGE_ID"));
	assertTrue(merge.isEnabled());
	perform(merge);
	final Wizard w = waitFor(DiskMergeWizard.class);
	next(w); // welcome
	// the group the disks go to is named after its label, not run into it
	assertTrue(StandInConsole.text(w), StandInConsole.text(w).contains("Disk group DynamicGroup\n"));
	press(w, r("List2ListPanel_ADDALL"));
	next(w); // the host tells what the disk holds, as it will be once merged
	JTable info = StandInConsole.find(w, JTable.class);
	assertEquals(1, info.getRowCount());
	assertEquals(r("DiskMergeWizard_CONCAT_TYPE"), info.getValueAt(0, 0));
	assertEquals("Healthy", info.getValueAt(0, 2));
	next(w);
	// Finish turns on only once the host's check is done; this waits up to 10 s, then presses it
	// anyway.
	long end = System.currentTimeMillis() + 10000;
	while (!w.getControlBar().getFinishButton().isEnabled() && System.currentTimeMillis() < end)
	    Thread.sleep(50);
	press(w.getControlBar(), w.getControlBar().getFinishButton().getText());
	h.untilValue("vrts_vxvm_disk", "Harddisk7", "vxvmstate", "4");
	assertEquals("DynamicGroup", h.value("vrts_vxvm_disk", "Harddisk7", "dgname"));
	h.untilValue("vrts_vxvm_volume", "Volume2", "vxvmstate", "2");
	// Volume2 must come back under DynamicGroup with its disk.
	assertTrue(volume("Volume2").getParents("vrts_vxvm_diskgroup")
		.contains(h.object("vrts_vxvm_diskgroup", "DynamicGroup").getId()));
    }

    @Test
    public void smartMonitoringSettingsAreKeptByTheDisk() throws Exception {
	// Harddisk1 has no SMART, so monitoring stays off for it.
	assertFalse(item(disk("Harddisk1"), 2, r("DISK_MONITORING_ID")).isEnabled()); // no SMART
	perform(item(disk("Harddisk2"), 2, r("DISK_MONITORING_ID")));
	VmDiskMonitoringDialog d = waitFor(VmDiskMonitoringDialog.class);
	assertFalse(button(d, r("VmDiskMonitoringDialog_ENABLE_MONIORING")).isSelected());
	press(d, r("VmDiskMonitoringDialog_ENABLE_MONIORING"));
	press(d, r("VmDiskMonitoringDialog_SMART_CHECK"));
	// The first text field of the dialog is taken as the rate.
	final JTextField rate = StandInConsole.find(d, JTextField.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		rate.setText("30");
		return null;
	    }
	});
	press(d, "OK");
	h.untilValue("vrts_vxvm_disk", "Harddisk2", "smart monitor rate", "30");
	h.untilValue("vrts_vxvm_disk", "Harddisk2", "smart check", "true");

	// opened again, the dialog reads the settings back from the host
	perform(item(disk("Harddisk2"), 2, r("DISK_MONITORING_ID")));
	d = waitFor(VmDiskMonitoringDialog.class);
	assertTrue(button(d, r("VmDiskMonitoringDialog_ENABLE_MONIORING")).isSelected());
	assertTrue(button(d, r("VmDiskMonitoringDialog_SMART_CHECK")).isSelected());
	assertEquals("30", StandInConsole.find(d, JTextField.class).getText());
	close(d);
    }

    // ------------------------------------------------------------------ explore, capacity monitoring, shared disk groups

    @Test
    public void exploreIsOfferedOnAVolumeWithADriveLetter() throws Exception {
	// it starts the Windows explorer on E:\, which this machine lacks; the console logs that
	assertTrue(item(volume("Volume1"), 2, r("EXPLORE_ID")).isEnabled());
    }

    @Test
    public void capacityMonitoringSettingsAreKeptByTheHost() throws Exception {
	// The host starts with monitoring off, 90 percent and 15 minutes.
	CapacityMonitoringDialog d = capacityMonitoring(false, "90", "15");
	press(d, "Monitor capacity");
	// A threshold of 0 is refused: it must be 1 to 100, with an interval of at least 1 minute.
	capacityValues(d, "0", "30");
	press(d, "OK");
	assertTrue(StandInConsole.message().contains("Enter a threshold between 1 and 100 percent and an alert interval of at least 1 minute."));
	capacityValues(d, "80", "30");
	press(d, "OK");
	h.untilValue("VRTS_Configlet", "SetCapMon", "capmon_threshold_percent", "80");
	d = capacityMonitoring(true, "80", "30");
	press(d, "Monitor capacity");
	press(d, "OK");
	// Turning monitoring off is saved too, and the final reopen shows it off with 80 and 30 kept.
	h.untilValue("VRTS_Configlet", "SetCapMon", "capacity_alert_enabled", "false");
	close(capacityMonitoring(false, "80", "30"));
    }

    @Test
    public void sharedDiskGroupTakesOnlySharedDisks() throws Exception {
	// Harddisk10 is refused for a shared group with the cluster error; Harddisk9 is accepted.
	Wizard w = newSharedGroup("Harddisk10");
	assertTrue(StandInConsole.message().contains(r("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR")));
	close(w);
	w = newSharedGroup("Harddisk9");
	next(w); // what the disk holds, as the host checked it
	next(w); // the summary
	press(w.getControlBar(), w.getControlBar().getFinishButton().getText());
	h.untilValue("vrts_vxvm_diskgroup", "SharedGroup", "numdisks", "1");
	h.select("localhost", r("FOLDER_DYNAMIC_GROUPS"), "SharedGroup");
	StandInConsole.click(h.menuItem("File", "Properties"));
	PropertyDialog p = waitFor(PropertyDialog.class);
	// A fixed pause so the property pages have filled before their text is read.
	Thread.sleep(500);
	String t = StandInConsole.text(p);
	close(p);
	// The shared label must be directly followed by Yes on the next line.
	assertTrue(t, t.contains(r("DGPropertyPanel_SHARED") + "\n" + r("YES_ID")));
    }

    // ------------------------------------------------------------------ helpers

    /** Control Panel > Capacity monitoring, checked that it shows these settings. */
    static CapacityMonitoringDialog capacityMonitoring(boolean on, String percent, String minutes) throws Exception {
	JMenuItem open = item(h.object("VRTS_Configlet", "SetCapMon"), 2, r("CAPACITY_ID"));
	assertTrue(open.isEnabled());
	perform(open);
	CapacityMonitoringDialog d = waitFor(CapacityMonitoringDialog.class);
	assertEquals(on, button(d, "Monitor capacity").isSelected());
	List<VIntegerTextField> f = StandInConsole.findAll(d, VIntegerTextField.class);
	assertEquals(percent + " " + minutes, f.get(0).getText() + " " + f.get(1).getText());
	return d;
    }

    static void capacityValues(CapacityMonitoringDialog d, final String percent, final String minutes) throws Exception {
	final List<VIntegerTextField> f = StandInConsole.findAll(d, VIntegerTextField.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		f.get(0).setText(percent);
		f.get(1).setText(minutes);
		return null;
	    }
	});
    }

    /** The disk's Create disk group wizard, up to Next after the shared group's name and box. */
    static Wizard newSharedGroup(String disk) throws Exception {
	JMenuItem create = item(disk(disk), 2, r("CREATE_DISK_GROUP_ID"));
	assertTrue(create.isEnabled());
	perform(create);
	Wizard w = waitFor(CreateDiskGroupWizard.class);
	next(w); // welcome
	StandInConsole.type(w, r("CreateDiskGroupWizard_DGNAME"), "SharedGroup");
	press(w, r("CreateDiskGroupWizard_SHARED"));
	next(w);
	return w;
    }

    static IData host() throws Exception {
	return h.object("VRTS_SystemGroup", "localhost");
    }

    static IData disk(String name) throws Exception {
	return h.object("vrts_vxvm_disk", name);
    }

    static IData volume(String name) throws Exception {
	return h.object("vrts_vxvm_volume", name);
    }

    /** The item the extension puts in menu index (1 Tasks, 2 Actions) for the object; a " > " path. */
    static JMenuItem item(final IData data, final int index, final String path) throws Exception {
	return item(menu(data, index), path);
    }

    /** The menu index (1 Tasks, 2 Actions) the extension fills for the object, alone in a bar. */
    static JMenuBar menu(IData data, int index) throws Exception {
	// The bar holds only this menu, so find searches nothing else.
	JMenuBar one = new JMenuBar();
	// A Swing component has one parent, so adding the menu here takes it out of the bar it came
	// from.
	one.add(StandInConsole.vxvmMenus(data).getMenu(index));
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
	    // Split on " > " with its spaces, so an item whose own text contains " > " cannot be
	    // named.
	    JMenuItem found = item(bar.getMenu(i), path.split(" > "), 0);
	    if (found != null)
		return found;
	}
	return null;
    }

    /**
     * A matching item on the last segment is returned, even when it is a JMenu. A matching JMenu
     * before the last segment is descended into, and its result is returned even when null,
     * without trying siblings. A non-matching JMenu is searched with the same segment, so a path
     * may skip submenus: "STAT_START" alone finds the entry inside Statistics view.
     */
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

    static void untilValue(String name, String key, String value) throws Exception {
	// Only disk objects are looked up here.
	h.untilValue("vrts_vxvm_disk", name, key, value);
    }
}
