/*
 * Adds a single clear action for one or more selected tasks to a menu bar menu or popup menu. The
 * entry points store the selection and popup flag in static fields, createItems builds the item
 * from the first task, setItemsEnabled asks TaskOpValidator whether the whole selection can be
 * cleared, and cleanup then drops the references.
 */
package vrts.vxfs.ce.gui.menus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

public class TaskMenuFactory
{
	private static java.util.Vector 	tasks;
	private static JMenuItem	clear;
	private static boolean		bPopup;

	public static void addMenuItems(JMenu menu, VmProgress p)
	{
		tasks = new java.util.Vector();
		tasks.add(p);
		bPopup = false;

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, java.util.Vector ps)
	{
		// The caller's vector is used directly and must contain at least one VmProgress.
		tasks = ps;
		bPopup = false;

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VmProgress p)
	{
		tasks = new java.util.Vector();
		tasks.add(p);
		bPopup = true;

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, java.util.Vector ps)
	{
		tasks = ps;
		bPopup = true;

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private final static void createItems(VMenuContainer vm)
	{
		VmProgress p = (VmProgress)tasks.elementAt(0);

		VxVmCommon.getOSType(p.getIData());

		vm.addSeparator();

		// The action is bound to the first task only, while its enabled state is judged against
		// the whole vector.
		TaskClearAction clra = new TaskClearAction(p);
		clear = vm.add(clra);
		if (!bPopup)
		{
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
											 "TASK_CLEAR_ID"), 
											 clear);
		}										 
		// Tags the item with the action's class name.
		VxVmCommon.setIdentity(clear,clra.getClass().getName());
	}

	private final static void setItemsEnabled()
	{
		// vm.add returns null when the container holds neither menu type, so the item may be
		// absent.
		if(clear != null)
		{
			clear.setEnabled(TaskOpValidator.canClear(tasks));
		}
		cleanup();
	}

	private final static void cleanup()
	{
		tasks = null;
		clear = null;
	}
}
