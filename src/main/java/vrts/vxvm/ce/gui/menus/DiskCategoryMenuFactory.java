/*
 * Builds the disk category menu. It adds create volume and create disk group items when their
 * inputs exist, then, after a separator, a disk view item over every disk in the node's parent
 * container. A volume view item is added only under a debug flag and a nonzero OS type. The public
 * methods set the static node and popup flag, createItems adds the items, and setItemsEnabled sets
 * the create volume state and clears the fields.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskCategoryMenuFactory {
	private static IData node;
	private static JMenuItem diskview;
	private static JMenuItem volumeview;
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
		try {
			// Stays 0 unless a disk group is found, and while it is 0 the volume view item is left
			// out of the menu.
			int ostype = 0;
			container.addSeparator();
			new Vector();
			Vector groupObjects = VxVmCommon.getObjects(node,
					Codes.vrts_vxvm_diskgroup);
			if (groupObjects != null && groupObjects.size() > 0) {
				Vector diskGroups = VmObjectFactory.createDiskGroups(groupObjects);
				if (diskGroups != null && diskGroups.size() > 0) {
					VmDiskGroup diskGroup = (VmDiskGroup) diskGroups
							.elementAt(0);
					// The OS type is read from the first disk group only.
					ostype = VxVmCommon.getOSType(diskGroup.getIData());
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
				// Free disks are appended to the uninitialized list, and create disk group is
				// offered when the total is at least one.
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
			container.addSeparator();
			Vector disks = new Vector();
			// A type failure while reading the parent disks is logged here, so the disk view item
			// is still added. It holds whatever disks were wrapped before the failure, which may
			// be none.
			try {
				Vector parentDisks = node.getParentContainer().getObjects(
						Codes.vrts_vxvm_disk);
				int i = parentDisks.size();
				for (int j = 0; j < i; j++) {
					disks.add(new VmDisk((IData) parentDisks.elementAt(j)));
				}
			} catch (InvalidTypeException e) {
				Bug.log("DiskCategoryMenuFactory", e);
			}
			DiskDiskViewAction diskViewAction = new DiskDiskViewAction(
					disks);
			diskview = container.add(diskViewAction);
			VxVmCommon.setIdentity(diskview, diskViewAction.getClass()
					.getName());
			// This needs both a disk group found earlier, which makes ostype nonzero, and the
			// Bug.DEBUGCJT flag. The item gets the same disk list as the disk view.
			if (ostype != 0 && Bug.DEBUGCJT) {
				VolumeViewAction volumeViewAction = new VolumeViewAction(
						disks);
				volumeview = container.add(volumeViewAction);
				VxVmCommon.setIdentity(volumeview, volumeViewAction.getClass()
						.getName());
			}
		} catch (Exception e) {
			// Any other exception ends createItems early and leaves the items already added in
			// place.
			Bug.log("DiskCategoryMenuFactory", e);
		}
	}

	private static final void setItemsEnabled() {
		new Vector();
		Vector groupObjects = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
		if (groupObjects != null && groupObjects.size() > 0) {
			Vector diskGroups = VmObjectFactory.createDiskGroups(groupObjects);
			// create_volume is null when createItems skipped the item, because cleanup cleared the
			// field after the previous call.
			if (create_volume != null) {
				if (diskGroups != null && diskGroups.size() > 0) {
					create_volume.setEnabled(true);
				} else {
					create_volume.setEnabled(false);
				}
			}
		}
		cleanup();
	}

	private static final void cleanup() {
		node = null;
		diskview = null;
		create_volume = null;
		volumeview = null;
		newdg = null;
	}
}
