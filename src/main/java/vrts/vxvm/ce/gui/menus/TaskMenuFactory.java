/*
 * Builds task control items into a menu or popup menu and enables each through TaskOpValidator
 * against the selected tasks. The items come in three separated groups: abort, pause and resume,
 * then throttle, then clear. The single-task overloads wrap the task in a new one-element Vector.
 * Every action is built for the first task in the Vector only, while the validators judge the
 * whole Vector. Static fields carry the selection, popup flag and created items from addMenuItems
 * through createItems and setItemsEnabled to cleanup, which nulls them, so one build must end
 * before the next starts.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

public class TaskMenuFactory
{
	private static Vector tasks;

	private static JMenuItem abort;
	private static JMenuItem pause;
	private static JMenuItem resume;
	private static JMenuItem clear;
	private static JMenuItem throttle;

	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, VmProgress task){
		
		tasks = new Vector();
		tasks.add(task);

		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector tasks){
		
		TaskMenuFactory.tasks = tasks;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VmProgress task){
		
		tasks = new Vector();
		tasks.add(task);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector tasks){
		
		TaskMenuFactory.tasks = tasks;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * An empty task Vector makes elementAt(0) throw before any separator or item is added.
	 */
	private static final void createItems(VMenuContainer container){
		VmProgress task =
			(VmProgress)tasks.elementAt(0);		     

	        VxVmCommon.getOSType(task.getIData());
			
		container.addSeparator();

		TaskAbortAction action =
		    new TaskAbortAction(task);
			
		abort =
		    container.add(action);

		// Popup items get no mnemonics; a menu bar item gets the one stored under its action's
		// resource key.
		if (!bPopup)
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_ABORT_ID"), abort);
		VxVmCommon.setIdentity(abort, action.getClass().getName());

		TaskPauseAction pauseAction =
			new TaskPauseAction(task);

		pause =
		    container.add(pauseAction);

		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_PAUSE_ID"), pause);
		VxVmCommon.setIdentity(pause, pauseAction.getClass().getName());

		TaskResumeAction action0 = new TaskResumeAction(task);
		resume = container.add(action0);

		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_RESUME_ID"), resume);
		VxVmCommon.setIdentity(resume, action0.getClass().getName());

		// These separators put throttle and clear each in its own group, apart from abort, pause
		// and resume.
		container.addSeparator();

		TaskThrottleAction action1 = new TaskThrottleAction(task);
		throttle = container.add(action1);

		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_THROTTLE_ID"), throttle);
		VxVmCommon.setIdentity(throttle, action1.getClass().getName());

		container.addSeparator();

		TaskClearAction action2 = new TaskClearAction(task);
		clear = container.add(action2);

		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_CLEAR_ID"), clear);
		VxVmCommon.setIdentity(clear, action2.getClass().getName());		
	
	}

	/**
	 * Each created item is enabled exactly when its TaskOpValidator check on the whole selection
	 * returns true.
	 */
	private static final void setItemsEnabled(){
		if (abort != null)
			abort.setEnabled(TaskOpValidator.canAbort(tasks));
		if (pause != null)
			pause.setEnabled(TaskOpValidator.canPause(tasks));
		if (resume != null)
			resume.setEnabled(TaskOpValidator.canResume(tasks));
		if (throttle!=null)
			throttle.setEnabled(TaskOpValidator.canThrottle(tasks));
		if (clear != null)
			clear.setEnabled(TaskOpValidator.canClear(tasks));
		
		cleanup();
	}

	/**
	 * Nulls every static so the factory keeps no task or menu item after a build.
	 */
	private static final void cleanup(){
		tasks=null;
		abort=null;
		pause=null;
		resume=null;
		throttle=null;
		clear=null;
	}
}
