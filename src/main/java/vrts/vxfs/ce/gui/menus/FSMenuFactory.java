/*
 * Fills a Swing menu bar menu or popup menu with file system actions for one or more selected file
 * systems, then enables or disables each item to fit their state. Every public entry point records
 * the selection and popup flag in static fields, calls createItems to build and store the items,
 * then setItemsEnabled, which reads those stored items and finally calls cleanup to drop most of
 * the references. Because the items pass between the two steps through static fields, createItems
 * must run before setItemsEnabled for the same selection. The first element of the selection
 * stands in for the whole selection wherever one file system is needed.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.ClearPolicyAction;
import vrts.vxfs.ce.gui.actions.ConvertFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.DeleteClusterMountAction;
import vrts.vxfs.ce.gui.actions.FSUsageAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.QLogDisableAction;
import vrts.vxfs.ce.gui.actions.QLogEnableAction;
import vrts.vxfs.ce.gui.actions.RemoveFSAction;
import vrts.vxfs.ce.gui.actions.RemoveSnapshotAction;
import vrts.vxfs.ce.gui.actions.ResizeFSAction;
import vrts.vxfs.ce.gui.actions.SetPolicyNodesAction;
import vrts.vxfs.ce.gui.actions.SetPrimaryAction;
import vrts.vxfs.ce.gui.actions.SnapshotFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class FSMenuFactory {

	/**
	 * Current selection of VxFileSystem objects; must hold at least one element, since both
	 * createItems and setItemsEnabled read element 0 without a size check.
	 */
	private static Vector fs;
	private static JMenuItem removeFS;
	private static JMenuItem checkFS;
	private static JMenuItem defragFS;
	private static JMenuItem mountFS;
	private static JMenuItem unmountFS;
	private static JMenuItem convertFS;
	private static JMenuItem fsUsage;
	private static JMenuItem resizeFS;
	private static JMenuItem snapshotFS;
	private static JMenuItem removeSnap;
	private static JMenuItem deleteClusterMount;
	private static JMenuItem enableQLog;
	private static JMenuItem disableQLog;
	private static JMenuItem setPolicy;
	private static JMenuItem clearPolicy;
	private static JMenuItem setPrimary;
	private static VMenu qlogMenu;
	private static VMenu snapMenu;
	/**
	 * Set by createItems when any selected file system is a cluster mount or a snapshot;
	 * setItemsEnabled relies on these values from the same build.
	 */
	private static boolean cfsmount_selected;
	private static boolean snap_selected;
	/**
	 * True for popup menus, where no mnemonics are assigned; menu-bar menus get a mnemonic for
	 * every item.
	 */
	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, VxFileSystem fileSystem) {

		// The single-object overloads wrap the file system in a one-element vector so the rest of
		// the code handles one path.
		bPopup = false;
		fs = new Vector();
		fs.add(fileSystem);
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector fileSystem) {

		bPopup = false;
		// The caller's vector is stored as is, not copied.
		fs = fileSystem;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VxFileSystem fileSystem) {

		bPopup = true;
		fs = new Vector();
		fs.add(fileSystem);
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector fileSystem) {

		bPopup = true;
		fs = fileSystem;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * Adds items in a fixed order separated into groups, choosing actions from the first selected
	 * file system, the first volume found and the two selection flags; optional items are only
	 * created when their condition holds, leaving their field null otherwise.
	 */
	private static final void createItems(VMenuContainer menu) {

		VxFileSystem fileSystem = (VxFileSystem) fs.elementAt(0);
		VxFileSystemType fsType = fileSystem.getFileSystemTypeObject();
		VmVolume volume = findVolume();
		Action action;
		cfsmount_selected = false;
		snap_selected = false;

		menu.addSeparator();

		// Both submenus are always created, but each is attached to the menu only when its feature
		// condition below passes.
		qlogMenu = new VMenu(FSCommon.resource.getText("QUICK_LOG_ID"));
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("QUICK_LOG_ID"), qlogMenu);
		snapMenu = new VMenu(FSCommon.resource.getText("SNAPSHOT_ID"));
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SNAPSHOT_ID"), snapMenu);
		// A single cluster mount or snapshot anywhere in the selection sets the flag for the whole
		// selection, e.g. one local and one cluster file system gives cfsmount_selected true.
		for (int x = 0; x < fs.size(); x++) {
			VxFileSystem vxfs = (VxFileSystem) fs.elementAt(x);
			if (vxfs.isCluster())
				cfsmount_selected = true;
			if (vxfs.isSnapshot())
				snap_selected = true;
		}

		// Mount menu item
		action = new MountFSAction(volume, fileSystem);
		mountFS = menu.add(action);
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Mount_File_System_ID"), mountFS);

		// With any cluster mount selected, the cluster unmount action is built for the first file
		// system only; otherwise the plain unmount action gets the whole selection.
		if (cfsmount_selected) {
			UnMountCFSAction mountAction = new UnMountCFSAction(fileSystem);
			unmountFS = menu.add(mountAction);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_File_System_ID"), unmountFS);
		}
		else {
			UnMountFSAction mountAction = new UnMountFSAction(fs);
			unmountFS = menu.add(mountAction);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_File_System_ID"), unmountFS);
		}
		menu.addSeparator();

		// Check menu item, on the volume if there is one
		VmObject obj = null;
		// Checking prefers the volume under the file system, so a file system without a volume is
		// checked directly.
		if (volume != null) {
			obj = volume;
		}
		else {
			obj = fileSystem;
		}
		action = new CheckFSAction(obj);
		checkFS = menu.add(action);
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Check_File_System_ID"), checkFS);

		// Defrag menu item
		action = new DefragFSAction(fileSystem);
		defragFS = menu.add(action);
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Defrag_File_System_ID"), defragFS);
		menu.addSeparator();

		// Convert menu item
		if ((fsType != null && !fsType.isVxfs()) && (FSCommon.vxfs_features != null && VxFileSystemVxFsFeatures.vxfs_convert)) {
			action = new ConvertFSAction(fs);
			convertFS = menu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Convert_File_System_ID"), convertFS);
		}

		// Remove menu item
		action = new RemoveFSAction(fs);
		removeFS = menu.add(action);
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_File_System_ID"), removeFS);

		// Delete cluster mount menu item, only when a cluster mount is selected
		if (cfsmount_selected) {
			action = new DeleteClusterMountAction(fs);
			deleteClusterMount = menu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("DeleteClusterMountAction_ID"), deleteClusterMount);
		}

		// Resize is only offered when a volume exists, so resizeFS stays null without one.
		if (volume != null) {
			menu.addSeparator();
			action = new ResizeFSAction(volume);
			resizeFS = menu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Resize_File_System_ID"), resizeFS);
		}
		// Snapshot items go into the snapshot submenu, and the submenu is added only for a VxFS
		// file system with the snapshot feature.
		if ((fsType != null && fsType.isVxfs()) && (FSCommon.vxfs_features != null && VxFileSystemVxFsFeatures.vxfs_snapshot)) {
			menu.addSeparator();
			// Snapshot menu items
			action = new SnapshotFSAction(fileSystem);
			snapshotFS = snapMenu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Snapshot_File_System_ID"), snapshotFS);

			action = new RemoveSnapshotAction(fs);
			removeSnap = snapMenu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_Snapshot_ID"), removeSnap);
			menu.add(snapMenu);
		}
		if (FSCommon.vxfs_features != null && VxFileSystemVxFsFeatures.qlog_installed) {
			VxFileSystemType fs_type = fileSystem.getFileSystemTypeObject();
			if (fs_type != null && fs_type.isVxfs()) {
				menu.addSeparator();
				action = new QLogEnableAction(fileSystem);
				enableQLog = qlogMenu.add(action);
				if (!bPopup)
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Enable_Quick_Log_ID"), enableQLog);

				action = new QLogDisableAction(fileSystem);
				disableQLog = qlogMenu.add(action);
				if (!bPopup)
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Disable_Quick_Log_ID"), disableQLog);
				menu.add(qlogMenu);
			}
		}
		// Policy and primary-node items appear only when the selection includes a cluster mount.
		if (cfsmount_selected) {
			menu.addSeparator();
			action = new SetPolicyNodesAction(fileSystem);
			setPolicy = menu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Set_Policy_Nodes_ID"), setPolicy);
			action = new ClearPolicyAction(fs);
			clearPolicy = menu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Clear_Policy_ID"), clearPolicy);
			menu.addSeparator();
			action = new SetPrimaryAction(fileSystem);
			setPrimary = menu.add(action);
			if (!bPopup)
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Set_Primary_Node_ID"), setPrimary);
		}
		menu.addSeparator();
		action = new FSUsageAction(fileSystem);
		fsUsage = menu.add(action);
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("File_System_Usage_ID"), fsUsage);
	}

	/**
	 * Items start enabled as created; this method only turns them off or back on, and the order of
	 * steps matters because later checks override earlier ones.
	 */
	private static final void setItemsEnabled() {

		VxFileSystem fileSystem = (VxFileSystem) fs.elementAt(0);
		VxFileSystemType fsType = fileSystem.getFileSystemTypeObject();
		VmVolume volume = findVolume();

		// With several file systems selected, almost everything is disabled; remove and unmount
		// are then turned back on only if no cluster mount or snapshot is selected and at least
		// one file system qualifies.
		if (fs.size() > 1) {
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
			mountFS.setEnabled(false);
			unmountFS.setEnabled(false);
			removeFS.setEnabled(false);
			if (deleteClusterMount != null)
				deleteClusterMount.setEnabled(false);
			if (convertFS != null)
				convertFS.setEnabled(false);
			for (int x = 0; x < fs.size(); x++) {
				VxFileSystem vxfs = (VxFileSystem) fs.elementAt(x);
				// For example, two local file systems where only the second is mounted and in
				// fstab end with both remove and unmount enabled, since one match is enough.
				if (!cfsmount_selected && !snap_selected) {
					if (vxfs.inFstab()) { // enable removeFS only when fs is present in fstab
						removeFS.setEnabled(true);
					}
					if (vxfs.isMounted())
						unmountFS.setEnabled(true);
				}
			}
			if (resizeFS != null)
				resizeFS.setEnabled(false);
			snapMenu.setEnabled(false);
			if (removeSnap != null)
				removeSnap.setEnabled(false);
			if (snapshotFS != null)
				snapshotFS.setEnabled(false);
			qlogMenu.setEnabled(false);
			if (enableQLog != null)
				enableQLog.setEnabled(false);
			if (disableQLog != null)
				disableQLog.setEnabled(false);
			if (fsUsage != null)
				fsUsage.setEnabled(false);
			if (setPolicy != null)
				setPolicy.setEnabled(false);
			if (setPrimary != null)
				setPrimary.setEnabled(false);
			if (clearPolicy != null)
				clearPolicy.setEnabled(false);
		}
		else {

			// disable mount and check while the filesystem is mounted
			if (fileSystem.isMounted()) {
				mountFS.setEnabled(false);
				checkFS.setEnabled(false);
			}

			// keep mount enabled for a cfs mountpoint
			if (fileSystem.isCluster()) {
				mountFS.setEnabled(true);
			}

			// delete cluster mount only applies to an unmounted cfs mountpoint
			if (deleteClusterMount != null) {
				// The delete item ends up enabled only for a cluster file system that is not
				// mounted.
				if (fileSystem.isMounted() || fileSystem.isCluster() == false)
					deleteClusterMount.setEnabled(false);
			}

			if (fileSystem.isRoot()) {
				unmountFS.setEnabled(false);
				removeFS.setEnabled(false);
			}

			if (!fileSystem.inFstab()) // disable removeFS if fs is not present in fstab
				removeFS.setEnabled(false);

			if (!fileSystem.canDefrag())
				defragFS.setEnabled(false);
			if (fsType != null && !fsType.getCan_checkfs())
				checkFS.setEnabled(false);
			// resizeFS is only non-null here when volume is non-null, which this condition also
			// requires, so the item is disabled when the file system can neither grow nor shrink.
			if (fsType != null && volume != null && !fileSystem.canGrow() && !fileSystem.canShrink())
				resizeFS.setEnabled(false);
			if (!(volume != null && fileSystem.isMounted() && fsType.isVxfs()) && snapshotFS != null)
				snapshotFS.setEnabled(false);
			// The two quick log items are opposites: exactly one is enabled, matching the current
			// quick log state, unless the unmounted check below disables both.
			boolean qlog_enabled = fileSystem.getQlogEnabled();
			if (enableQLog != null)
				enableQLog.setEnabled(!qlog_enabled);
			if (disableQLog != null)
				disableQLog.setEnabled(qlog_enabled);
			// Without a mount, actions that work on a live file system are disabled along with
			// both submenus.
			if (!fileSystem.isMounted()) {
				unmountFS.setEnabled(false);
				defragFS.setEnabled(false);
				qlogMenu.setEnabled(false);
				if (enableQLog != null)
					enableQLog.setEnabled(false);
				if (disableQLog != null)
					disableQLog.setEnabled(false);
				snapMenu.setEnabled(false);
				if (snapshotFS != null)
					snapshotFS.setEnabled(false);
				if (removeSnap != null)
					removeSnap.setEnabled(false);
				if (fsUsage != null)
					fsUsage.setEnabled(false);
			}

			// enable unmount if cluster mounted.
			if (fileSystem.isCluster()) {
				unmountFS.setEnabled(true);
				snapMenu.setEnabled(true);
				if (snapshotFS != null)
					snapshotFS.setEnabled(true);
			}

			// Conversion starts disabled and is enabled only when the file system's data reports
			// the interface named by this identifier, the file system is unmounted and its type is
			// UFS or ext2.
			if (convertFS != null) {
				convertFS.setEnabled(false);
				if (FSCommon.hasInterface(fileSystem.getIData(), "{03fbe934-1dd2-11b2-b7ad-080020b057b0}")) {
					if (!fileSystem.isMounted()
							&& (fsType.isUfs() || fsType.isExt2())) {
						convertFS.setEnabled(true);
					}
				}
			}
			// A snapshot file system disables nearly every item, leaving remove snapshot as its
			// own enabled action; for any other file system remove snapshot is disabled instead.
			if (fileSystem.isSnapshot()) {
				if (removeFS != null)
					removeFS.setEnabled(false);
				if (resizeFS != null)
					resizeFS.setEnabled(false);
				if (snapshotFS != null)
					snapshotFS.setEnabled(false);
				if (checkFS != null)
					checkFS.setEnabled(false);
				if (defragFS != null)
					defragFS.setEnabled(false);
				if (mountFS != null)
					mountFS.setEnabled(false);
				if (unmountFS != null)
					unmountFS.setEnabled(false);
				if (fsUsage != null)
					fsUsage.setEnabled(false);
				if (deleteClusterMount != null)
					deleteClusterMount.setEnabled(false);
				qlogMenu.setEnabled(false);
				if (enableQLog != null)
					enableQLog.setEnabled(false);
				if (disableQLog != null)
					disableQLog.setEnabled(false);
				if (setPolicy != null)
					setPolicy.setEnabled(false);
				if (setPrimary != null)
					setPrimary.setEnabled(false);
				if (clearPolicy != null)
					clearPolicy.setEnabled(false);
			}
			else if (removeSnap != null) {
				removeSnap.setEnabled(false);
			}

			// The snapshot submenu is switched off when neither of its items is usable, so it does
			// not open onto only disabled entries.
			if ((snapshotFS != null && removeSnap != null)) {
				if (!snapshotFS.isEnabled() && !removeSnap.isEnabled())
					snapMenu.setEnabled(false);
			}
		}
		// Cleared references let the null checks on optional items, such as deleteClusterMount and
		// resizeFS, reflect only the items created by the next build.
		cleanup();
	}

	/**
	 * Returns the volume of the first selected file system that has one, or null if none do; with
	 * mixed selections that volume may belong to an element other than the first.
	 */
	private static final VmVolume findVolume() {

		for (int x = 0; x < fs.size(); x++) {
			VmVolume volume = ((VxFileSystem) fs.elementAt(x)).getVolume();
			if (volume != null)
				return volume;
		}
		return null;
	}

	private static final void cleanup() {

		removeFS = null;
		resizeFS = null;
		snapshotFS = null;
		checkFS = null;
		defragFS = null;
		mountFS = null;
		unmountFS = null;
		fsUsage = null;
		deleteClusterMount = null;
		removeSnap = null;
		setPolicy = null;
		clearPolicy = null;
		setPrimary = null;
		qlogMenu = null;
		fs = null;
	}
}
