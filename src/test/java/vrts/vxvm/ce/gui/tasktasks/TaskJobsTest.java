package vrts.vxvm.ce.gui.tasktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSlider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.FsTestHost;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 * The task list jobs: pause, resume, throttle, abort and clear a task of the host from the
 * task's Actions menu, as the console builds it, against the stand-in host started in this JVM.
 */
public class TaskJobsTest {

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
    public void pauseResumeThrottleAbortAndClearTasks() throws Exception {
	String resync = "Resynchronize vol01", attach = "Attach plex vol02-01";

	// pause: then only resume is offered
	perform(item(resync, "TASK_PAUSE_ID"));
	confirm();
	until(resync, "vxvmstate", "2");
	assertFalse(item(resync, "TASK_PAUSE_ID").isEnabled());
	perform(item(resync, "TASK_RESUME_ID"));
	confirm();
	until(resync, "vxvmstate", "1");
	assertFalse(item(resync, "TASK_RESUME_ID").isEnabled());

	// throttle the other task with the dialog's slider
	perform(item(attach, "TASK_THROTTLE_ID"));
	final VmTaskThrottleDialog d = waitFor(VmTaskThrottleDialog.class);
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		find(d, JSlider.class).setValue(40);
		FsTestHost.button(d, "OK").doClick();
		return null;
	    }
	});
	until(attach, "vxvmthrottle", "40");

	// abort it: it leaves the list
	perform(item(attach, "TASK_ABORT_ID"));
	confirm();
	untilGone(attach);

	// a running task is not cleared: the host's refusal is shown
	assertEquals("", FsTestHost.takeErrors());
	perform(item(resync, "TASK_CLEAR_ID"));
	confirm();
	long end = System.currentTimeMillis() + 10000;
	String error = "";
	while (error.length() == 0 && System.currentTimeMillis() < end) {
	    Thread.sleep(100);
	    error = FsTestHost.takeErrors();
	}
	assertTrue(error, error.contains("still running"));
	assertTrue(task(resync) != null);

	// a task an asynchronous operation started stays when done, until it is cleared
	VmVolumeStart op = new VmVolumeStart(new VmVolume(h.object("vrts_vxvm_volume", "vol02")));
	op.setAsynchronous(true);
	op.doOperation();
	final String done = "Operation 3006";
	until(done, "State", "2");
	perform(item(done, "TASK_CLEAR_ID"));
	confirm();
	untilGone(done);
	assertEquals("", FsTestHost.takeErrors());
    }

    // ------------------------------------------------------------------ helpers

    static IData task(String name) throws Exception {
	for (Object o : h.ich.getContainer().getObjects("VRTS_Task")) {
	    IData d = (IData) o;
	    if (name.equals(d.getProperty("Name").getValue().toString()))
		return d;
	}
	return null;
    }

    /** The item of the Actions menu the extension builds for the task. */
    static JMenuItem item(String taskName, String key) throws Exception {
	final IData t = task(taskName);
	final JMenuBar bar = new JMenuBar();
	for (int i = 0; i < 3; i++)
	    bar.add(new JMenu("menu" + i));
	FsTestHost.onEdt(new Callable<Object>() {
	    public Object call() {
		new VxVmMenuCustomizer().update(t, bar);
		return null;
	    }
	});
	String text = VxVmCommon.resource.getText(key);
	for (Component k : bar.getMenu(2).getMenuComponents())
	    if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
		return (JMenuItem) k;
	throw new AssertionError("no menu item " + text);
    }

    static void perform(AbstractButton b) {
	assertTrue(b.getText() + " is offered", b.isEnabled());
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

    /** Answers Yes in the confirmation the job asks. */
    static void confirm() throws Exception {
	long end = System.currentTimeMillis() + 20000;
	while (System.currentTimeMillis() < end) {
	    for (Window w : Window.getWindows()) {
		final AbstractButton yes = w instanceof Dialog && w.isShowing() ? FsTestHost.button(w, "Yes") : null;
		if (yes != null && yes.isShowing()) {
		    FsTestHost.click(yes);
		    Thread.sleep(200);
		    return;
		}
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError("no confirmation");
    }

    static void until(String name, String key, String value) throws Exception {
	long end = System.currentTimeMillis() + 15000;
	while (true) {
	    IData t = task(name);
	    if (t != null && t.getProperty(key) != null && value.equals(t.getProperty(key).getValue().toString()))
		return;
	    if (System.currentTimeMillis() > end)
		throw new AssertionError(name + " " + key + " did not become " + value + FsTestHost.takeErrors());
	    Thread.sleep(100);
	}
    }

    static void untilGone(String name) throws Exception {
	long end = System.currentTimeMillis() + 15000;
	while (task(name) != null) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError(name + " is still listed");
	    Thread.sleep(100);
	}
	assertNull(task(name));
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
