/*
 * Drives the volume manager's host settings through the console against a StandInConsole opened
 * once for the class: the hot relocation and task throttling dialogs, reached from the Actions
 * menu of the host's configuration items, and the wizard-mode box of the general preferences page.
 * Each job presses through its dialog and then polls the host's vrts_vxvm_misc object until the
 * key it wrote carries the expected value, so the checks read what the host applied. The tests
 * share the one console, so later steps start from whatever values earlier steps left.
 */
package vrts.vxvm.ce.gui.configtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.before;
import static vrts.ob.gui.isis.StandInConsole.find;
import static vrts.ob.gui.isis.StandInConsole.message;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.waitFor;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.core.preferences.PreferenceAction;
import vrts.ob.gui.core.preferences.PreferencesDialog;
import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The host settings the volume manager offers from the host's configuration items (hot
 * relocation, task throttling), and its general preference page, against the stand-in host
 * started in this JVM.
 */
public class ConfigJobsTest {

    /**
     * Shared by every test and by the static helpers. It is created once in start and closed in
     * stop, so settings written by one test carry over into the next.
     */
    static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
	h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
	// Covers the case where start threw before the console was assigned, so stop does not add a
	// NullPointerException on top of the first failure.
	if (h != null)
	    h.close();
    }

    @Test
    public void hotRelocationTurnsToSpareDisksOnlyAndOff() throws Exception {
	// the host relocates fully; choose spare disks only (from its item in the tree, Actions menu)
	h.select("localhost", "Control Panel", r("Configlet_HOTRELO_ID"));
	// The item is looked up by its resource text after the tree node is selected. A null result
	// means the menu has no such item, and the assertion then reports it with a message instead of
	// perform failing.
	JMenuItem fromTree = h.menuItem("Actions", r("HOT_RELOCATION_ID"));
	assertTrue("the Actions menu offers hot relocation", fromTree != null);
	perform(fromTree);
	final VmHotRelocationSettingDialog d = waitFor(VmHotRelocationSettingDialog.class);
	press(d, r("VmHotRelocation_HOTSPARE_ID"));
	press(d, "OK");
	// Polls the host until hot_relocation_policy reads 1, since the host applies the setting after
	// the dialog's OK and an immediate read could see the old value.
	until("hot_relocation_policy", "1");

	// and then off
	perform(item("SetHotReloc", "HOT_RELOCATION_ID"));
	// The second pass reaches the dialog through item rather than through the tree selection, and
	// it waits for a fresh dialog instance instead of reusing d.
	VmHotRelocationSettingDialog d2 = waitFor(VmHotRelocationSettingDialog.class);
	press(d2, r("VmHotRelocation_OPT"));
	press(d2, "OK");
	until("hot_relocation_policy", "0");
    }

    @Test
    public void taskThrottlingSetsTheDelaysAndWantsAGlobalValue() throws Exception {
	// per-task delays: the resynchronization delay the host has shows, and a new one is set
	perform(item("SetTasks", "TASK_THROTTLING_ID"));
	final VmTaskThrottlingDialog d = waitFor(VmTaskThrottlingDialog.class);
	// The field is filled from the host, and 10 is the resync delay the host holds before this
	// test writes one.
	assertEquals("10", StandInConsole.field(d, r("VmTaskSettings_RESYNC_ID")).getText());
	// Both fields are written through onEdt because Swing components are changed on the event
	// dispatch thread. The Callable's return value is unused.
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		StandInConsole.field(d, r("VmTaskSettings_RESYNC_ID")).setText("25");
		StandInConsole.field(d, r("VmTaskSettings_MIRROR_CREATE_ID")).setText("5");
		return null;
	    }
	});
	press(d, "OK");
	// Waits only on the resync key, then reads the mirror-create delay once, relying on both
	// having been applied by the same OK.
	until("task_io_delay_resync", "25");
	assertEquals("5", misc("task_io_delay_mirror_create"));

	// one delay for every task needs its value
	perform(item("SetTasks", "TASK_THROTTLING_ID"));
	final VmTaskThrottlingDialog d2 = waitFor(VmTaskThrottlingDialog.class);
	// After the global option is chosen, the VIntegerTextField that find returns is emptied, so OK
	// has no value to send.
	press(d2, r("VmTaskSettings_GLOBAL_ID"));
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		find(d2, vrts.onegui.vm.widgets.VIntegerTextField.class).setText("");
		return null;
	    }
	});
	// d2 is added to StandInConsole.before and OK is clicked with click rather than press. The
	// click is expected to be refused, leaving the error text that message reads next.
	before.add(d2);
	StandInConsole.click(StandInConsole.button(d2, "OK"));
	assertTrue(message().contains(r("VmTaskSettings_ERROR")));
	// The refused OK writes nothing: the global delay still reads -1, and resync keeps the 25
	// written in the first half.
	assertEquals("-1", misc("task_io_delay_global"));
	assertEquals("25", misc("task_io_delay_resync"));
    }

    @Test
    public void generalPreferencePageSetsWizardMode() throws Exception {
	// The wizardMode value is kept from before the dialog opens, so the box can be compared with
	// it and the toggle checked against its inverse.
	Object was = VxVmCommon.vup.get("wizardMode");
	// Clears the entries the throttling test added to StandInConsole.before, so they do not remain
	// while this dialog is handled.
	before.clear();
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		// Opens the preferences dialog from the action's static getter with a null event, on the
		// EDT, instead of going through a menu.
		PreferenceAction.getPreferenceAction().actionPerformed(null);
		return null;
	    }
	});
	final PreferencesDialog d = waitFor(PreferencesDialog.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		JTabbedPane tabs = find(d, JTabbedPane.class);
		// Selects the General tab by its resource title, because the check box is only showing on
		// the selected tab, which the next assertion relies on.
		tabs.setSelectedIndex(tabs.indexOfTab(r("VmGeneralPreferencePage_GENERAL")));
		return null;
	    }
	});
	JCheckBox wizard = (JCheckBox) StandInConsole.button(d, r("VmGeneralPreferencePage_WIZARD_MODE"));
	assertTrue("the wizard mode option shows for this host", wizard.isShowing());
	boolean on = wizard.isSelected();
	// Both sides are compared as strings, so a wizardMode that was never set reads "null" and
	// fails against the box's state instead of throwing.
	assertEquals(String.valueOf(was), String.valueOf(on));
	press(d, r("VmGeneralPreferencePage_WIZARD_MODE"));
	press(d, "OK");
	// Toggling the box and pressing OK must store the inverse as a Boolean. A value stored as
	// another type also fails this equals.
	assertEquals(Boolean.valueOf(!on), VxVmCommon.vup.get("wizardMode"));
    }

    // ------------------------------------------------------------------ helpers

    static String misc(String key) throws Exception {
	// Reads one key of the host's vrts_vxvm_misc object named vxvm as it stands now, without
	// waiting.
	return h.value("vrts_vxvm_misc", "vxvm", key);
    }

    static void until(String key, String value) throws Exception {
	// Same object and key as misc, but blocks until the key holds value; it is meant for settings
	// the host applies after a dialog closes.
	h.untilValue("vrts_vxvm_misc", "vxvm", key, value);
    }

    /** The item of the Actions menu the extension builds for the host's configuration item. */
    static JMenuItem item(String configlet, String key) throws Exception {
	// The item's label must equal the key's resource text exactly. getMenu(2) is the third menu of
	// those built for the configlet object, and only JMenuItem components are compared, so
	// separators and other components are passed over.
	String text = r(key);
	for (Component k : StandInConsole.vxvmMenus(h.object("VRTS_Configlet", configlet)).getMenu(2).getMenuComponents())
	    if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
		return (JMenuItem) k;
	// Reached when no item carries the text, and it fails the test naming the text that was
	// sought.
	throw new AssertionError("no menu item " + text);
    }
}
