/*
 * Adds one configuration item to a menu or a popup menu, picking the action from the kind of
 * configuration object it is given. The public methods set the static fields. createItems tests
 * the first object against each configuration kind in turn, and setItemsEnabled then releases the
 * item reference. Mnemonics are attached only for menu bar menus, not for popups.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.ConfigBackupExecAction;
import vrts.vxvm.ce.gui.actions.ConfigCapMonAction;
import vrts.vxvm.ce.gui.actions.ConfigHotRelocAction;
import vrts.vxvm.ce.gui.actions.ConfigNetBackupAction;
import vrts.vxvm.ce.gui.actions.ConfigStatMonAction;
import vrts.vxvm.ce.gui.actions.ConfigTaskAction;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigMenuFactory {

	private static JMenuItem open;
	/**
	 * Holds the objects for the current call. Only element zero is examined, so an empty vector
	 * makes createItems throw.
	 */
	private static Vector objects;
	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, VmObject object) {
		objects = new Vector();
		objects.add(object);
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector objects) {
		ConfigMenuFactory.objects = objects;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * The popup variant wraps the single object in a new vector, the same way the JMenu overload
	 * does.
	 */
	public static void addMenuItems(JPopupMenu menu, VmObject object) {
		objects = new Vector();
		objects.add(object);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector objects) {
		ConfigMenuFactory.objects = objects;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private static final void createItems(VMenuContainer container) {
		VmObject object = (VmObject) objects.elementAt(0);
		// The checks run in order and the first kind that matches wins, so an object that passes
		// several predicates gets the earliest matching action. If none match, nothing is added to
		// the container.
		if (VxVmCommon.isConfigTask(object.getIData())) {
			ConfigTaskAction taskAction = new ConfigTaskAction(object);
			open = container.add(taskAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("TASK_THROTTLING_ID"), open);
			}
			// Tags the item with the action's class name, a step that each branch below repeats
			// for its own action.
			VxVmCommon.setIdentity(open, taskAction.getClass().getName());
		} else if (VxVmCommon.isConfigCapacity(object.getIData())) {
			ConfigCapMonAction capMonAction = new ConfigCapMonAction(
					object);
			open = container.add(capMonAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("CAP_MONITORING_ID"), open);
			}
			VxVmCommon.setIdentity(open, capMonAction.getClass()
					.getName());
		} else if (VxVmCommon.isConfigHotReloc(object.getIData())) {
			ConfigHotRelocAction hotRelocAction = new ConfigHotRelocAction(
					object);
			open = container.add(hotRelocAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("HOT_RELOCATION_ID"), open);
			}
			VxVmCommon.setIdentity(open, hotRelocAction.getClass()
					.getName());
		} else if (VxVmCommon.isConfigStatistic(object.getIData())) {
			ConfigStatMonAction statMonAction = new ConfigStatMonAction(
					object);
			open = container.add(statMonAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("ConfigureStatistics_ID"), open);
			}
			VxVmCommon.setIdentity(open, statMonAction.getClass()
					.getName());
		} else if (VxVmCommon.isConfigBackupExec(object.getIData())) {
			ConfigBackupExecAction backupExecAction = new ConfigBackupExecAction(
					object);
			open = container.add(backupExecAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("ConfigureBackExec_ID"), open);

			}
			VxVmCommon.setIdentity(open, backupExecAction.getClass()
					.getName());
		} else if (VxVmCommon.isConfigNetBackup(object.getIData())) {
			ConfigNetBackupAction netBackupAction = new ConfigNetBackupAction(
					object);
			open = container.add(netBackupAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("ConfigureNetBackup_ID"), open);
			}
			VxVmCommon.setIdentity(open, netBackupAction.getClass()
					.getName());
		}
	}

	/**
	 * No enablement rule applies to this menu, so this step only releases the stored item
	 * reference.
	 */
	private static final void setItemsEnabled() {
		cleanup();
	}

	private static final void cleanup() {
		open = null;
	}
}
