/*
 * Fills a JMenu or JPopupMenu with disk actions for one disk or a selection of disks, then enables
 * each added item through DiskOpValidator. Each public entry point stores the selection in the
 * static disks field and the popup flag in bPopup, then builds items through a VMenuContainer
 * wrapper. The full path then runs setItemsEnabled, which ends in cleanup. Because the selection
 * and the created items sit in static fields between these steps, calls must not overlap, and
 * createItems must run before setItemsEnabled. Which items appear is decided by the first disk
 * alone.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DiskActivateAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskDisconnectAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskInitAction;
import vrts.vxvm.ce.gui.actions.DiskMergeAction;
import vrts.vxvm.ce.gui.actions.DiskMirrorAction;
import vrts.vxvm.ce.gui.actions.DiskMonitoringAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskRecoverAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskReplaceAction;
import vrts.vxvm.ce.gui.actions.DiskUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * All members are static, so every call works on the one shared set of fields below.
 */
public class DiskMenuFactory {
    /**
     * Current selection. Element 0 decides which items are built, and the whole vector is handed
     * to each action and validator; cleanup sets it back to null.
     */
    private static Vector disks;
    /**
     * Item references live only between createItems and setItemsEnabled, so the latter can enable
     * exactly the items that were added; an item not added stays null and is skipped.
     */
    private static JMenuItem create_volume = null;
    private static JMenuItem add = null;
    private static JMenuItem remove = null;
    private static JMenuItem rename = null;
    private static JMenuItem online = null;
    private static JMenuItem activate = null;
    private static JMenuItem offline = null;
    private static JMenuItem init = null;
    private static JMenuItem evacuate = null;
    private static JMenuItem mirror = null;
    private static JMenuItem recover = null;
    private static JMenuItem newdg = null;
    private static JMenuItem replace = null;
    private static JMenuItem usage = null;
    private static JMenuItem diskview = null;
    private static JMenuItem volumeview = null;
    private static JMenuItem disconnectdisk = null;
    private static JMenuItem merge = null;
    private static JMenuItem importdg = null;
    private static JMenuItem monitoring = null;
    /**
     * True when filling a popup menu; mnemonics are assigned only when it is false.
     */
    private static boolean bPopup = false;

    /**
     * Wraps the single disk in a one-element vector so single and multi selection share the same
     * vector-based path.
     */
    public static void addMenuItems(JMenu menu, VmDisk disk) {
        disks = new Vector();
        disks.add(disk);
        bPopup = false;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /**
     * Keeps the caller's vector itself, not a copy. It must hold at least one VmDisk, because
     * createItems reads element 0 and Vector.elementAt throws ArrayIndexOutOfBoundsException on an
     * empty vector.
     */
    public static void addMenuItems(JMenu menu, Vector disks) {
        DiskMenuFactory.disks = disks;
        bPopup = false;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /**
     * Builds only the create-volume entry and does not call setItemsEnabled, so no validator runs
     * and cleanup is not reached; disks and create_volume keep their values until a later entry
     * point replaces or clears them.
     */
    public static void addGapMenuItems(JMenu menu, VmDisk disk) {
        disks = new Vector();
        disks.add(disk);
        bPopup = false;
        createGapItems(new VMenuContainer(menu));
    }

    /**
     * Same steps as the JMenu form, but with bPopup true, so no mnemonics are set.
     */
    public static void addMenuItems(JPopupMenu menu, VmDisk disk) {
        disks = new Vector();
        disks.add(disk);
        bPopup = true;
        createItems(new VMenuContainer(menu));

        setItemsEnabled();

    }

    public static void addMenuItems(JPopupMenu menu, Vector disks) {
        DiskMenuFactory.disks = disks;
        bPopup = true;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /**
     * Popup form of the gap entry; like the JMenu form, it sets no enabled state and clears no
     * fields.
     */
    public static void addGapMenuItems(JPopupMenu menu, VmDisk disk) {
        disks = new Vector();
        disks.add(disk);
        bPopup = true;
        createGapItems(new VMenuContainer(menu));
    }

    /**
     * Adds a leading separator and, unless VxVmCommon.isWinNTObject is true for the first disk, a
     * create-volume item for that disk's group followed by a second separator.
     */
    private static final void createGapItems(VMenuContainer menu) {
        DGCreateVolAction createVol_action;

        // The subdisks and OS type read here are not used further down.
        final VmDisk disk = (VmDisk)disks.elementAt(0);
        Vector subdisktree = disk.getSubdisks();

        int host_os_type = VxVmCommon.getOSType(disk.getIData());


        menu.addSeparator();
        if(!VxVmCommon.isWinNTObject(disk.getIData())) {
            VmDiskGroup idiskgroup = disk.getDiskGroup();
            createVol_action = new DGCreateVolAction(idiskgroup);
            create_volume = menu.add(createVol_action);
            VxVmCommon.setIdentity(create_volume,
                 createVol_action.getClass().getName());
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("CREATE_VOLUME_ID"), create_volume);
            }

            menu.addSeparator();
        }

    }


    /**
     * Builds the full menu as separator-delimited groups in a fixed order. Each group is chosen by
     * tests on the first disk: the NT-object test, the OS type from VxVmCommon.getOSType (compared
     * only with 0), and for some items the disk type or the mirror license flag. Each added item
     * gets a mnemonic when bPopup is false and is tagged with its action's class name through
     * VxVmCommon.setIdentity.
     */
    private static final void createItems(VMenuContainer menu) {
        DGCreateVolAction createVol_action;
        DiskAddAction add_action;
        DiskRemoveAction remove_action;
        DiskRenameAction rename_action;
        CreateDiskGroupAction newdg_action;
        DiskOnlineAction online_action;
        DiskActivateAction activate_action;
        DiskInitAction init_action;
        DiskReplaceAction replace_action;
        DiskMirrorAction mirror_action;
        DiskRecoverAction recover_action;
        DiskEvacuateAction evacuate_action;
        DiskUsageAction usage_action;
        VolumeViewAction volumeview_action;
        DiskDiskViewAction diskview_action;
	DiskDisconnectAction disconnect_action;

        DiskMergeAction merge_action;
        DGImportAction import_action;
        DiskMonitoringAction monitoring_action;

        final VmDisk disk = (VmDisk)disks.elementAt(0);
        Vector subdisktree = disk.getSubdisks();
        VmDiskGroup idiskgroup = null;

        // Read only for its mirror license flag, which gates the mirror item below.
        VmMisc env = VmObjectFactory.getMiscObject(disk.getIData());
        int host_os_type = VxVmCommon.getOSType(disk.getIData());

        menu.addSeparator();
        if(!VxVmCommon.isWinNTObject(disk.getIData())) {
            idiskgroup = disk.getDiskGroup();
            createVol_action = new DGCreateVolAction(idiskgroup);
            create_volume = menu.add(createVol_action);
            VxVmCommon.setIdentity(create_volume,
                 createVol_action.getClass().getName());
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("CREATE_VOLUME_ID"), create_volume);
            }

            menu.addSeparator();
        }
        // Create disk group and add to disk group are added on every path; only their validators
        // decide whether they end up enabled.
        newdg_action = new CreateDiskGroupAction(disks);
        newdg = menu.add(newdg_action);
        if(!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("CREATE_DISK_GROUP_ID"),newdg);
        }

        VxVmCommon.setIdentity(newdg, newdg_action.getClass().getName());
        add_action = new DiskAddAction(disks);
        add = menu.add(add_action);
        if(!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
            getMnemonic("DiskAddAction_TITLE_ID"),add);
        }

        VxVmCommon.setIdentity(add, add_action.getClass().getName());

        // Remove is offered only when the disk type string differs from the resource text for
        // DISK_BASIC_ID, so this test compares against resource text rather than a fixed constant.
        if (!disk.getDiskType(
        ).equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
            remove_action = new DiskRemoveAction(disks);
            remove = menu.add(remove_action);
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("DiskAddAction_TITLE_ID"),remove);
            }

            VxVmCommon.setIdentity(remove, remove_action.getClass().getName());

        }

	// disconnect disk
	if (host_os_type != 0) {
	    disconnect_action = new DiskDisconnectAction(disks);
	    disconnectdisk = menu.add(disconnect_action);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
				getMnemonic("DISCONNECTDISK_ID"),disconnectdisk);
	    }
            VxVmCommon.setIdentity(disconnectdisk, disconnect_action.getClass().getName());
	}

        // Mirror needs both the license flag and a non-zero OS type; if either is missing, mirror
        // stays null and setItemsEnabled skips it.
        if (env.getLic_mirror() && host_os_type != 0) {
            mirror_action = new DiskMirrorAction(disks);
            mirror = menu.add(mirror_action);
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("MIRROR_DISK_ID"), mirror);
            }
            VxVmCommon.setIdentity(mirror, mirror_action.getClass().getName());
        }
        if (host_os_type != 0) {
            rename_action = new DiskRenameAction(disks);
            rename = menu.add(rename_action);
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("RENAME_DISK_ID"), rename);
            }
            VxVmCommon.setIdentity(rename, rename_action.getClass().getName());
        }
        menu.addSeparator();
	// Evacuate through usage are built only for non-NT disks; NT disks go straight on to the
	// monitoring and view items.
	if(!VxVmCommon.isWinNTObject(disk.getIData())) {
            evacuate_action = new DiskEvacuateAction(disks);
            evacuate = menu.add(evacuate_action);
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("EVACUATE_ID"), evacuate);
            }
            VxVmCommon.setIdentity(evacuate, evacuate_action.getClass().getName());
            replace_action = new DiskReplaceAction(disks);
            replace = menu.add(replace_action);
            if(!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("REPLACE_ID"), replace);
            }
            VxVmCommon.setIdentity(replace, replace_action.getClass().getName());

	    // A non-zero OS type gets recover, online and initialize, while OS type 0 gets activate
	    // instead, so within one call at most one of online and activate is set.
	    if (host_os_type != 0) {
		recover_action = new DiskRecoverAction(disks);
		recover = menu.add(recover_action);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("DISK_RECOVER_ID"), recover);
		}
		VxVmCommon.setIdentity(recover, recover_action.getClass().getName());
		online_action = new DiskOnlineAction(disks);
		online = menu.add(online_action);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("ONLINE_ID"), online);
		}
		VxVmCommon.setIdentity(online, online_action.getClass().getName());
		init_action = new DiskInitAction(disks);
		init = menu.add(init_action);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("INIT_ID"), init);
		}

		VxVmCommon.setIdentity(init, init_action.getClass().getName());
	    } else {
		activate_action = new DiskActivateAction(disks);
		activate = menu.add(activate_action);
		if(!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
				getMnemonic("ACTIVATE_ID"), activate);
		}
		VxVmCommon.setIdentity(activate, activate_action.getClass().getName());
	    }
	    menu.addSeparator();
	    // Merge and import are offered only for OS type 0 and close with their own separator.
	    if (host_os_type == 0) {
		merge_action = new DiskMergeAction(disks);
		merge = menu.add(merge_action);
		if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("DISK_MERGE_ID"), merge);
		}
		VxVmCommon.setIdentity(merge, merge_action.getClass().getName());
		// The import action is given only the first disk's group, although canImport later checks
		// the whole selection.
		idiskgroup = ((VmDisk)(disks.elementAt(0))).getDiskGroup();
		import_action = new DGImportAction( idiskgroup );
		importdg = menu.add(import_action);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("IMPORT_DISK_GROUP_ID"),importdg);
		}

		VxVmCommon.setIdentity(importdg, import_action.getClass().getName());
		menu.addSeparator();
	    }
	    usage_action = new DiskUsageAction(disks);
	    usage = menu.add(usage_action);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("DISK_USAGE_ID"), usage);
	    }
	    VxVmCommon.setIdentity(usage, usage_action.getClass().getName());
	    menu.addSeparator();
	}

	// Monitoring ignores the NT test and depends only on OS type 0.
	if (host_os_type == 0) {
	    monitoring_action = new DiskMonitoringAction(disks);
	    monitoring = menu.add(monitoring_action);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("DISK_MONITORING_ID"), monitoring);
	    }
	    VxVmCommon.setIdentity(monitoring, monitoring_action.getClass().getName());
	    menu.addSeparator();
	}
	// Disk view is added on every path, like create disk group and add.
	diskview_action = new DiskDiskViewAction(disks);
	diskview = menu.add(diskview_action);
	if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		getMnemonic("DISK_VIEW_ID"),diskview);
	}
	VxVmCommon.setIdentity(diskview, diskview_action.getClass().getName());
	if (host_os_type != 0) {
	    // Volume view also requires Bug.DEBUGCJT; while that flag is false, volumeview stays null.
	    if(Bug.DEBUGCJT) {
		volumeview_action = new VolumeViewAction(disks);
		volumeview = menu.add(volumeview_action);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
		    getMnemonic("VOLUME_VIEW_ID"),volumeview);
		}
		VxVmCommon.setIdentity(volumeview, volumeview_action.getClass().getName());
	    }
	}


    }

    /**
     * For each item that createItems added, sets its enabled state from the matching
     * DiskOpValidator check over the full selection. Null items are skipped, so the checks made
     * follow the branches taken above. This must run right after createItems in the same call,
     * because it reads the item fields that call filled in.
     */
    private static final void setItemsEnabled() {
	if(create_volume != null)
	    create_volume.setEnabled(DiskOpValidator.canCreateVolume(disks));
	if(add != null)
	    add.setEnabled(DiskOpValidator.canAddToDiskGroup(disks));
	if(remove != null)
	    remove.setEnabled(DiskOpValidator.canRemoveFromDiskGroup(disks));
	if(rename != null)
	    rename.setEnabled(DiskOpValidator.canRename(disks));
	if(online != null)
	    online.setEnabled(DiskOpValidator.canOnline(disks));
	if(activate != null)
	    activate.setEnabled(DiskOpValidator.canActivate(disks));
	if(offline != null)
	    offline.setEnabled(DiskOpValidator.canOffline(disks));
	if(init != null)
	    init.setEnabled(DiskOpValidator.canInit(disks));
	if(evacuate != null)
	    evacuate.setEnabled(DiskOpValidator.canEvacuate(disks));
	if(mirror != null)
	    mirror.setEnabled(DiskOpValidator.canMirror(disks));
	if(recover != null)
	    recover.setEnabled(DiskOpValidator.canRecover(disks));
	if(newdg != null)
	    newdg.setEnabled(DiskOpValidator.canCreateDiskGroup(disks));
	if(replace != null)
	    replace.setEnabled(DiskOpValidator.canReplace(disks));
	if(usage != null)
	    usage.setEnabled(DiskOpValidator.canChangeUsage(disks));
	if(diskview != null)
	    diskview.setEnabled(DiskOpValidator.canDiskView(disks));
	if(disconnectdisk != null)
	    disconnectdisk.setEnabled(DiskOpValidator.canDisconnect(disks));
	if(volumeview != null)
	    volumeview.setEnabled(DiskOpValidator.canVolumeView(disks));
	if(merge != null)
	    merge.setEnabled(DiskOpValidator.canMerge(disks));
	if(importdg != null)
	    importdg.setEnabled(DiskOpValidator.canImport(disks));
	if(monitoring != null)
	    monitoring.setEnabled(DiskOpValidator.canMonitoring(disks));
        // Runs last so the validators above still see the selection; afterwards this class holds
        // no reference to the items or the disks.
        cleanup();
    }

    /**
     * Nulls the selection and every item field, so a later call cannot enable a leftover item
     * against a new selection. bPopup is left as is, since each entry point sets it before use.
     */
    private static final void cleanup() {
      disks = null;
      create_volume=null;
      add=null;
      remove=null;
      rename=null;
      online=null;
      activate=null;
      offline=null;
      init=null;
      evacuate=null;
      mirror=null;
      recover=null;
      newdg=null;
      replace=null;
      usage=null;
      diskview=null;
      disconnectdisk=null;
      volumeview=null;
      merge=null;
      importdg=null;
      monitoring=null;
    }



}
