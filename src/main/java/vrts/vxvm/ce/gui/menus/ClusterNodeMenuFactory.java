/*
 * Adds a separator and one connect item for cluster nodes to a menu bar menu or a popup menu. Each
 * public entry point stores its arguments in static fields. createItems then builds the item, and
 * setItemsEnabled adjusts it and clears the fields, so these calls must run in that order and one
 * at a time.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.NodeConnectAction;
import vrts.vxvm.util.objects2.VmClusterNode;

// Referenced classes of package vrts.vxvm.ce.gui.menus:
//		VMenuContainer
//

public class ClusterNodeMenuFactory {
	/**
	 * Holds the selected nodes for the current call. Only element zero is given to the connect
	 * action, and the vector must not be empty or elementAt(0) throws.
	 */
	private static Vector nodes;
	private static JMenuItem connect;
	/**
	 * True for popup menus, where the mnemonic step is skipped.
	 */
	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, VmClusterNode node) {
		nodes = new Vector();
		nodes.add(node);
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector nodes) {
		ClusterNodeMenuFactory.nodes = nodes;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu,
			VmClusterNode node) {
		nodes = new Vector();
		nodes.add(node);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector nodes) {
		ClusterNodeMenuFactory.nodes = nodes;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private static final void createItems(VMenuContainer container) {
		VmClusterNode node = (VmClusterNode) nodes.elementAt(0);
		container.addSeparator();
		NodeConnectAction connectAction = new NodeConnectAction(
				node);
		connect = container.add(connectAction);
		if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
					.getMnemonic("ClusterNodeMenuFactory_CONNECT_ID"), connect);
		}
		VxVmCommon.setIdentity(connect, connectAction.getClass().getName());
	}

	private static final void setItemsEnabled() {
		// The action is built for a single node, so a selection of two or more nodes leaves the
		// item in the menu but disabled.
		if (nodes.size() > 1) {
			connect.setEnabled(false);
		}
		cleanup();
	}

	private static final void cleanup() {
		nodes = null;
		connect = null;
	}
}
