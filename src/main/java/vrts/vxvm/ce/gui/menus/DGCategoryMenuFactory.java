/*
 * Adds create volume and create disk group items to a menu or a popup menu for a disk group
 * category node. createItems looks up the disk group and disk objects under the node and adds each
 * item only when its inputs exist. setItemsEnabled then rechecks the disk groups to set the create
 * volume state and clears the static fields.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DGCategoryMenuFactory {

	/**
	 * Holds the category node for the current call. Both createItems and setItemsEnabled query it,
	 * so it must stay set until cleanup.
	 */
	private static IData node;

	private static JMenuItem diskview;

	private static JMenuItem create_volume;
	private static JMenuItem newdg;

	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, IData data) {
		node = data;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, IData data) {
		node = data;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private static final void createItems(VMenuContainer container) {
		// Any exception is logged and stops item creation. An item added before the failure stays
		// in the menu, and the items after it are skipped.
		try {
			container.addSeparator();
			new Vector();
			Vector groupObjects = VxVmCommon.getObjects(node,
					Codes.vrts_vxvm_diskgroup);
			if (groupObjects != null && groupObjects.size() > 0) {
				Vector diskGroups = VmObjectFactory.createDiskGroups(groupObjects);
				if (diskGroups != null && diskGroups.size() > 0) {
					// The create volume action targets only the first disk group built from the
					// node's disk group objects.
					VmDiskGroup diskGroup = (VmDiskGroup) diskGroups
							.elementAt(0);
					DGCreateVolAction createVolAction = new DGCreateVolAction(
							diskGroup);
					create_volume = container.add(createVolAction);
					if (!bPopup) {
						MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
								.getMnemonic("CREATE_VOLUME_ID"),
								create_volume);
					}
					VxVmCommon.setIdentity(create_volume, createVolAction
							.getClass().getName());
				}
			}
			Vector diskObjects = VxVmCommon.getObjects(node, Codes.vrts_vxvm_disk);
			if (diskObjects != null && diskObjects.size() > 0) {
				Vector availableDisks = VmObjectFactory.getUninitializedDisks(node);
				// The uninitialized disk vector is extended in place with the free disks. The item
				// appears if the combined count is above zero, so zero uninitialized and two free
				// disks still add it.
				availableDisks.addAll(VmObjectFactory.getFreeDisks(node));
				if (availableDisks.size() > 0) {
					CreateDiskGroupAction createDiskGroupAction = new CreateDiskGroupAction(
							availableDisks, false);
					newdg = container.add(createDiskGroupAction);
					if (!bPopup) {
						MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
								.getMnemonic("CREATE_DISK_GROUP_ID"), newdg);
					}
					VxVmCommon.setIdentity(newdg, createDiskGroupAction
							.getClass().getName());
				}
			}
		} catch (Exception e) {
			Bug.log("DGCategoryMenuFactory", e);
		}
	}

	private static final void setItemsEnabled() {
		new Vector();
		Vector groupObjects = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
		// create_volume is null when createItems did not add the item, because cleanup cleared it
		// after the previous call. This check keeps setEnabled from being called on null.
		if (groupObjects != null && groupObjects.size() > 0 && create_volume != null) {
			Vector diskGroups = VmObjectFactory.createDiskGroups(groupObjects);
			if (diskGroups != null && diskGroups.size() > 0) {
				create_volume.setEnabled(true);
			} else {
				create_volume.setEnabled(false);
			}
		}
		cleanup();
	}

	private static final void cleanup() {
		node = null;
		diskview = null;
		create_volume = null;
		newdg = null;
	}

}
