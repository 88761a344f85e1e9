/*
 * Adds enable and disable items for controllers to a menu or a popup menu, and each item acts on
 * the whole selection. The public methods store the controllers and the popup flag in static
 * fields. createItems builds both items, then setItemsEnabled sets each item's state from
 * ControllerOpValidator and clears the fields, so the calls must run in this order.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.ControllerDisableAction;
import vrts.vxvm.ce.gui.actions.ControllerEnableAction;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.validators.ControllerOpValidator;

// Referenced classes of package vrts.vxvm.ce.gui.menus:
//		VMenuContainer
//

public class ControllerMenuFactory {
	/**
	 * Holds the selection for the current call. It is passed whole to both actions and to both
	 * validator checks, with no single element picked out.
	 */
	private static Vector controllers;
	private static JMenuItem enable;
	private static JMenuItem disable;
	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, Controller controller) {
		controllers = new Vector();
		controllers.add(controller);
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector controllers) {
		ControllerMenuFactory.controllers = controllers;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu,
			Controller controller) {
		controllers = new Vector();
		controllers.add(controller);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector controllers) {
		ControllerMenuFactory.controllers = controllers;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private static final void createItems(VMenuContainer container) {
		container.addSeparator();
		ControllerEnableAction enableAction = new ControllerEnableAction(
				controllers);
		enable = container.add(enableAction);
		if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
					.getMnemonic("ControllerMenuFactory_ENABLE_ID"), enable);
		}
		VxVmCommon.setIdentity(enable, enableAction.getClass()
				.getName());
		ControllerDisableAction disableAction = new ControllerDisableAction(
				controllers);
		disable = container.add(disableAction);
		if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
					.getMnemonic("ControllerMenuFactory_DISABLE_ID"), disable);
		}
		VxVmCommon.setIdentity(disable, disableAction.getClass()
				.getName());
	}

	private static final void setItemsEnabled() {
		// Each item is enabled independently, so the validator can allow enable, disable, both or
		// neither for the same selection.
		enable.setEnabled(ControllerOpValidator.canEnable(controllers));
		disable.setEnabled(ControllerOpValidator.canDisable(controllers));
		cleanup();
	}

	/**
	 * Drops the references after every call so the static fields do not keep menu items or the
	 * selection alive between menus.
	 */
	private static final void cleanup() {
		controllers = null;
		enable = null;
		disable = null;
	}
}
