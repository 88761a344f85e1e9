package vrts.vxvm.ce.gui.configtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.preferences.PreferenceAction;
import vrts.ob.gui.core.preferences.PreferencesDialog;
import vrts.vxfs.ce.FsTestHost;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;

/**
 * The host settings the volume manager offers from the host's configuration items (hot
 * relocation, task throttling), and its general preference page, against the stand-in host
 * started in this JVM.
 */
public class ConfigJobsTest {

    static FsTestHost h;
    static Set<Window> before = new HashSet<Window>();

    @BeforeClass
    public static void start() throws Exception {
	h = new FsTestHost();
    }

    @AfterClass
    public static void stop() throws Exception {
	if (h != null)
	    h.close();
    }

    @Test
    public void hotRelocationTurnsToSpareDisksOnlyAndOff() throws Exception {
	// the host relocates fully; choose spare disks only (from its item in the tree, Actions menu)
	h.select("localhost", "Control Panel", r("Configlet_HOTRELO_ID"));
	JMenuItem fromTree = h.menuItem("Actions", r("HOT_RELOCATION_ID"));
	assertTrue("the Actions menu offers hot relocation", fromTree != null);
	perform(fromTree);
	final VmHotRelocationSettingDialog d = waitFor(VmHotRelocationSettingDialog.class);
	click(d, r("VmHotRelocation_HOTSPARE_ID"));
	click(d, "OK");
	until("hot_relocation_policy", "1");

	// and then off
	perform(item("SetHotReloc", "HOT_RELOCATION_ID"));
	VmHotRelocationSettingDialog d2 = waitFor(VmHotRelocationSettingDialog.class);
	click(d2, r("VmHotRelocation_OPT"));
	click(d2, "OK");
	until("hot_relocation_policy", "0");
    }

    @Test
    public void taskThrottlingSetsTheDelaysAndWantsAGlobalValue() throws Exception {
	// per-task delays: the resynchronization delay the host has shows, and a new one is set
	perform(item("SetTasks", "TASK_THROTTLING_ID"));
	final VmTaskThrottlingDialog d = waitFor(VmTaskThrottlingDialog.class);
	assertEquals("10", FsTestHost.field(d, r("VmTaskSettings_RESYNC_ID")).getText());
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		FsTestHost.field(d, r("VmTaskSettings_RESYNC_ID")).setText("25");
		FsTestHost.field(d, r("VmTaskSettings_MIRROR_CREATE_ID")).setText("5");
		return null;
	    }
	});
	click(d, "OK");
	until("task_io_delay_resync", "25");
	assertEquals("5", misc("task_io_delay_mirror_create"));

	// one delay for every task needs its value
	perform(item("SetTasks", "TASK_THROTTLING_ID"));
	final VmTaskThrottlingDialog d2 = waitFor(VmTaskThrottlingDialog.class);
	click(d2, r("VmTaskSettings_GLOBAL_ID"));
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		find(d2, vrts.onegui.vm.widgets.VIntegerTextField.class).setText("");
		return null;
	    }
	});
	before.add(d2);
	FsTestHost.click(FsTestHost.button(d2, "OK"));
	assertTrue(message().contains(r("VmTaskSettings_ERROR")));
	assertEquals("-1", misc("task_io_delay_global"));
	assertEquals("25", misc("task_io_delay_resync"));
    }

    @Test
    public void generalPreferencePageSetsWizardMode() throws Exception {
	Object was = VxVmCommon.vup.get("wizardMode");
	before.clear();
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		PreferenceAction.getPreferenceAction().actionPerformed(null);
		return null;
	    }
	});
	final PreferencesDialog d = waitFor(PreferencesDialog.class);
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		JTabbedPane tabs = find(d, JTabbedPane.class);
		tabs.setSelectedIndex(tabs.indexOfTab(r("VmGeneralPreferencePage_GENERAL")));
		return null;
	    }
	});
	JCheckBox wizard = (JCheckBox) FsTestHost.button(d, r("VmGeneralPreferencePage_WIZARD_MODE"));
	assertTrue("the wizard mode option shows for this host", wizard.isShowing());
	boolean on = wizard.isSelected();
	assertEquals(String.valueOf(was), String.valueOf(on));
	click(d, r("VmGeneralPreferencePage_WIZARD_MODE"));
	click(d, "OK");
	assertEquals(Boolean.valueOf(!on), VxVmCommon.vup.get("wizardMode"));
    }

    // ------------------------------------------------------------------ helpers

    static String r(String key) {
	return VxVmCommon.resource.getText(key);
    }

    static String misc(String key) throws Exception {
	return String.valueOf(h.object("vrts_vxvm_misc", "vxvm").getProperty(key).getValue());
    }

    static void until(String key, String value) throws Exception {
	long end = System.currentTimeMillis() + 15000;
	while (!value.equals(misc(key))) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError(key + " did not become " + value + FsTestHost.takeErrors());
	    Thread.sleep(100);
	}
    }

    /** The item of the Actions menu the extension builds for the host's configuration item. */
    static JMenuItem item(String configlet, String key) throws Exception {
	final IData c = h.object("VRTS_Configlet", configlet);
	final JMenuBar bar = new JMenuBar();
	for (int i = 0; i < 3; i++)
	    bar.add(new JMenu("menu" + i));
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		new VxVmMenuCustomizer().update(c, bar);
		return null;
	    }
	});
	String text = r(key);
	for (Component k : bar.getMenu(2).getMenuComponents())
	    if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
		return (JMenuItem) k;
	throw new AssertionError("no menu item " + text);
    }

    static void perform(AbstractButton b) {
	before.clear();
	for (Window w : Window.getWindows())
	    if (w.isShowing())
		before.add(w);
	FsTestHost.click(b);
    }

    static void click(Container c, String text) throws Exception {
	final AbstractButton b = FsTestHost.button(c, text);
	if (b == null)
	    throw new AssertionError("no button " + text);
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		b.doClick();
		return null;
	    }
	});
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

    /** Waits for a message box, closes it and returns its text. */
    static String message() throws Exception {
	long end = System.currentTimeMillis() + 20000;
	while (System.currentTimeMillis() < end) {
	    for (final Window w : Window.getWindows())
		if (w.isShowing() && w instanceof Dialog && !before.contains(w)) {
		    JOptionPane p = find((Container) w, JOptionPane.class);
		    if (p == null)
			continue;
		    String t = String.valueOf(p.getMessage());
		    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			    w.dispose();
			}
		    });
		    return t;
		}
	    Thread.sleep(50);
	}
	throw new AssertionError("no message");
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
}
