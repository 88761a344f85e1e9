package vrts.vxvm.ce.gui.tasktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.until;
import static vrts.ob.gui.isis.StandInConsole.waitFor;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JSlider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeResize;

/**
 * The task list jobs: pause, resume, throttle, abort and clear a task of the host from the
 * task's Actions menu, as the console builds it, against the stand-in host started in this JVM.
 */
public class TaskJobsTest {

    static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
	h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
	if (h != null)
	    h.close();
    }

    @Test
    public void pauseResumeThrottleAbortAndClearTasks() throws Exception {
	String resync = "Resynchronize vol01", attach = "Attach plex vol02-01";

	// pause: then only resume is offered
	perform(item(resync, "TASK_PAUSE_ID"));
	confirm();
	h.untilValue("VRTS_Task", resync, "vxvmstate", "2");
	assertFalse(item(resync, "TASK_PAUSE_ID").isEnabled());
	perform(item(resync, "TASK_RESUME_ID"));
	confirm();
	h.untilValue("VRTS_Task", resync, "vxvmstate", "1");
	assertFalse(item(resync, "TASK_RESUME_ID").isEnabled());

	// throttle the other task with the dialog's slider
	perform(item(attach, "TASK_THROTTLE_ID"));
	final VmTaskThrottleDialog d = waitFor(VmTaskThrottleDialog.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		StandInConsole.find(d, JSlider.class).setValue(40);
		StandInConsole.button(d, "OK").doClick();
		return null;
	    }
	});
	h.untilValue("VRTS_Task", attach, "vxvmthrottle", "40");

	// abort it: it leaves the list
	perform(item(attach, "TASK_ABORT_ID"));
	confirm();
	untilGone(attach);

	// a running task is not cleared: the host's refusal is shown
	assertEquals("", StandInConsole.takeErrors());
	perform(item(resync, "TASK_CLEAR_ID"));
	confirm();
	long end = System.currentTimeMillis() + 10000;
	String error = "";
	while (error.length() == 0 && System.currentTimeMillis() < end) {
	    Thread.sleep(100);
	    error = StandInConsole.takeErrors();
	}
	assertTrue(error, error.contains("still running"));
	assertTrue(h.find("VRTS_Task", resync) != null);

	// a task an asynchronous operation started is named after the job and its object (as the host's
	// own tasks are), and stays when done, until it is cleared
	VmVolumeResize op = new VmVolumeResize(new VmVolume(h.object("vrts_vxvm_volume", "vol02")));
	op.setNewsize("1g");
	op.setAsynchronous(true);
	op.doOperation();
	final String done = "Resize vol02";
	h.untilValue("VRTS_Task", done, "State", "2");
	assertEquals(h.object("vrts_vxvm_volume", "vol02").getId(), h.object("VRTS_Task", done).getProperty("ObjectId").getValue());
	assertEquals(h.object("vrts_vxvm_volume", "vol01").getId(), h.object("VRTS_Task", resync).getProperty("ObjectId").getValue());
	perform(item(done, "TASK_CLEAR_ID"));
	confirm();
	untilGone(done);
	assertEquals("", StandInConsole.takeErrors());
    }

    @Test
    public void throttleKeepsTheCurrentValueWhenTheSliderIsNotMoved() throws Exception {
	String resync = "Resynchronize vol01";
	perform(item(resync, "TASK_THROTTLE_ID"));
	final VmTaskThrottleDialog d = waitFor(VmTaskThrottleDialog.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		StandInConsole.find(d, JSlider.class).setValue(30);
		StandInConsole.button(d, "OK").doClick();
		return null;
	    }
	});
	h.untilValue("VRTS_Task", resync, "vxvmthrottle", "30");
	perform(item(resync, "TASK_THROTTLE_ID"));
	final VmTaskThrottleDialog d2 = waitFor(VmTaskThrottleDialog.class);
	StandInConsole.onEdt(new Callable<Object>() {
	    public Object call() {
		StandInConsole.button(d2, "OK").doClick();
		return null;
	    }
	});
	Thread.sleep(500);
	assertEquals("30", h.value("VRTS_Task", resync, "vxvmthrottle"));
    }

    @Test
    public void pauseAndResumeAskNothingWhenConfirmationsAreTurnedOff() throws Exception {
	String resync = "Resynchronize vol01";
	Object shown = VGuiGlobals.vup.get("showConfirmationDialogs");
	VGuiGlobals.vup.put("showConfirmationDialogs", Boolean.FALSE);
	try {
	    // no one answers: the job is done at once, with no question shown
	    perform(item(resync, "TASK_PAUSE_ID"));
	    h.untilValue("VRTS_Task", resync, "vxvmstate", "2");
	    assertFalse(StandInConsole.messageShowing());
	    perform(item(resync, "TASK_RESUME_ID"));
	    h.untilValue("VRTS_Task", resync, "vxvmstate", "1");
	    assertFalse(StandInConsole.messageShowing());
	} finally {
	    VGuiGlobals.vup.put("showConfirmationDialogs", shown);
	}
    }

    // ------------------------------------------------------------------ helpers

    /** The item of the Actions menu the extension builds for the task. */
    static JMenuItem item(String taskName, String key) throws Exception {
	String text = VxVmCommon.resource.getText(key);
	for (Component k : StandInConsole.vxvmMenus(h.find("VRTS_Task", taskName)).getMenu(2).getMenuComponents())
	    if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
		return (JMenuItem) k;
	throw new AssertionError("no menu item " + text);
    }

    static void perform(AbstractButton b) {
	assertTrue(b.getText() + " is offered", b.isEnabled());
	StandInConsole.perform(b);
    }

    static void untilGone(final String name) throws Exception {
	until(new Callable<Boolean>() {
	    public Boolean call() throws Exception {
		return h.find("VRTS_Task", name) == null;
	    }
	});
	assertNull(h.find("VRTS_Task", name));
    }
}
