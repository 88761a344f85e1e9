/*
 * Builds the volume menu for a selection of volumes, either as a menu-bar JMenu or as a
 * JPopupMenu, and then enables each entry according to VolumeOpValidator. Each public addMenuItems
 * overload stores the selection and the popup flag in static fields, calls createItems to add the
 * items, then calls setItemsEnabled to enable or disable them, which ends by calling cleanup to
 * clear the shared fields. The created items pass from createItems to setItemsEnabled only through
 * those static fields, so the two steps must run in that order within one call, and calls must not
 * interleave. Which items appear depends on the first volume's OS type and on the licence flags of
 * its VmMisc object.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.BackupAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.ExploreAction;
import vrts.vxvm.ce.gui.actions.VolAddFMRAction;
import vrts.vxvm.ce.gui.actions.VolAddLogAction;
import vrts.vxvm.ce.gui.actions.VolAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolBreakMirrorAction;
import vrts.vxvm.ce.gui.actions.VolChangeLayoutAction;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.actions.VolDexViewAction;
import vrts.vxvm.ce.gui.actions.VolPrepareRestoreAction;
import vrts.vxvm.ce.gui.actions.VolReactivateAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolRemoveFMRAction;
import vrts.vxvm.ce.gui.actions.VolRemoveLogAction;
import vrts.vxvm.ce.gui.actions.VolRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolRenameAction;
import vrts.vxvm.ce.gui.actions.VolRepaireAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.actions.VolSnapAbortAction;
import vrts.vxvm.ce.gui.actions.VolSnapBackAction;
import vrts.vxvm.ce.gui.actions.VolSnapClearAction;
import vrts.vxvm.ce.gui.actions.VolSnapShotAction;
import vrts.vxvm.ce.gui.actions.VolSnapStartAction;
import vrts.vxvm.ce.gui.actions.VolStopAction;
import vrts.vxvm.ce.gui.actions.VolumeUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

public class VolumeMenuFactory {

    /**
     * Selection for the current pass. The single-volume overloads wrap their volume in a new
     * one-element Vector, while the Vector overloads store the caller's Vector itself. cleanup
     * sets it back to null.
     */
    private static Vector volumes;

    /**
     * Item fields are filled by createItems and read by setItemsEnabled, which skips any that are
     * null because the item was not created in this pass.
     */
    private static JMenuItem explore;
    private static JMenuItem resize;
    private static JMenuItem rename;
    private static JMenuItem snapshot;
    private static JMenuItem snapclear;
    private static JMenuItem snapback;
    private static JMenuItem snapabort;
    private static JMenuItem snapstart;

    private static JMenuItem change_layout;
    private static JMenuItem remove;
    private static JMenuItem recover;
    private static JMenuItem prepare_for_restore;
    private static JMenuItem start;

    private static JMenuItem add_mirror;
    private static JMenuItem remove_mirror;
    private static JMenuItem add_log;
    private static JMenuItem remove_log;
    private static JMenuItem stop;
    private static JMenuItem reactivate;
    private static JMenuItem repair;
    private static JMenuItem usage;
    
    private static JMenuItem diskview;
    private static JMenuItem dexview;
    private static JMenuItem break_mirror;
    private static JMenuItem volumeview;
    
    private static JMenuItem add_fmr;
    private static JMenuItem remove_fmr;
    private static JMenuItem backup;

    /**
     * Submenus are kept so that setItemsEnabled can disable a whole group when every item in it is
     * disabled.
     */
    private static VMenu log_menu;
    private static VMenu mirror_menu;
    private static VMenu snap_menu;
    private static VMenu fmr_menu;
    
    /**
     * Licence flags for the first selected volume, fetched in createItems. They decide whether the
     * relayout, mirror/log/snapshot and FastResync groups are built.
     */
    private static VmMisc misc;
    /**
     * True when building a popup menu; mnemonics are set only when it is false.
     */
    private static boolean bPopup;
    
    /**
     * Menu-bar entry for one volume. Like every overload, it sets volumes and bPopup before
     * createItems runs, because createItems reads both.
     */
    public static void addMenuItems(JMenu menu, VmVolume volume) {
	volumes = new Vector();
	volumes.add(volume);
	bPopup = false;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }
    
    /**
     * Menu-bar entry for several selected volumes. The first element drives the OS and licence
     * choices in createItems, while most actions receive the whole Vector.
     */
    public static void addMenuItems(JMenu menu, Vector vols) {
	volumes = vols;
	bPopup = false;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    /**
     * Popup counterpart of the single-volume overload; setting bPopup to true suppresses
     * mnemonics.
     */
    public static void addMenuItems(JPopupMenu menu, VmVolume volume) {
	volumes = new Vector();
	volumes.add(volume);
	bPopup = true;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector vols) {
	volumes = vols;
	bPopup = true;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }
    
    /**
     * Adds the items in a fixed order of groups, split by separators: explore and backup, then
     * resize and change layout, then the mirror, log, snapshot and FastResync submenus, then
     * rename, repair and reactivate, then stop, recover and prepare for restore, then delete and
     * usage, and last the view items.
     */
    private static final void createItems(VMenuContainer menu) {
	// An empty selection adds nothing. setItemsEnabled then returns early too, so cleanup is not
	// run on this path.
	if(volumes.size() == 0)
	    return;
	
	// The first volume stands for the whole selection: its OS type, its VmMisc licence object and
	// the WinNT test decide the layout. Resize, add mirror, backup, repair and reactivate get only
	// this volume, and most other actions get the full Vector.
	VmVolume volume = (VmVolume)volumes.elementAt(0);
	int os_type = VxVmCommon.getOSType(volume.getIData());
	misc = VmObjectFactory.getMiscObject(volume.getIData());

	// For a WinNT object nothing is added, not even the separator. setItemsEnabled still runs, and
	// its null checks skip the items that were not created.
	if(VxVmCommon.isWinNTObject(volume.getIData()))
	    return;
	
	menu.addSeparator();
	
	// The Explore item is added only when os_type is 0; its action takes the volume's IData rather
	// than the volume.
	if (os_type == 0) {
	    ExploreAction act = new ExploreAction(volume.getIData());
	    explore = menu.add(act);
	    // Mnemonics are looked up from the resource bundle by key and set only on menu-bar items,
	    // since bPopup is true for popups.
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("EXPLORE_ID"), explore);
	    }
	    // Tags the item with its action class name, as is done for each item below.
	    VxVmCommon.setIdentity(explore,act.getClass().getName());

	    menu.addSeparator();
	}

        // The Backup item and its trailing separator appear only when Bug.isAkong() returns true.
        if(Bug.isAkong()) {
            BackupAction act = new BackupAction(volume);
            backup = menu.add(act);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("BACKUP_ID"), backup);
            }
            VxVmCommon.setIdentity( backup, act.getClass().getName() );
            menu.addSeparator();
        }
	    // Resize is added for any OS type, after any explore and backup items.
	    VolResizeAction act = new VolResizeAction(volume);
	    resize = menu.add(act);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RESIZE_ID"), resize);
	    }
	    VxVmCommon.setIdentity(resize,act.getClass().getName());
	
	// Change Layout needs both the relayout licence and a non-zero os_type.
	if(misc.getLic_relayout()) {
            if (os_type != 0) {
		VolChangeLayoutAction change_layout_action = new VolChangeLayoutAction(volume);
		change_layout = menu.add(change_layout_action);
		if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolChangeLayoutAction_CHANGE_LAYOUT_ID"), change_layout);
		}
		VxVmCommon.setIdentity(change_layout,change_layout_action.getClass().getName());
            }
        }
	
	menu.addSeparator();
        
        // The mirror submenu holds add and remove for any OS type, plus Break only when os_type is
        // 0. It is attached to the menu after its items are added.
        if(misc.getLic_mirror()) {
	    
	    mirror_menu = new VMenu(VxVmCommon.resource.getText("MIRROR_MENU_ID"));
            
	    VolAddMirrorAction add_mirror_action = new VolAddMirrorAction(volume);
	    add_mirror = mirror_menu.add(add_mirror_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_ID"), add_mirror);
	    }
	    VxVmCommon.setIdentity(add_mirror, add_mirror_action.getClass().getName());

            VolRemoveMirrorAction remove_mirror_action = new VolRemoveMirrorAction(volumes);
	    remove_mirror = mirror_menu.add(remove_mirror_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_ID"), remove_mirror);
	    }
	    VxVmCommon.setIdentity(remove_mirror, remove_mirror_action.getClass().getName());
	    
            if (os_type == 0) {
                VolBreakMirrorAction break_mirror_action = new VolBreakMirrorAction(volumes);
		break_mirror = mirror_menu.add(break_mirror_action);
		if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("BREAK_ID"), break_mirror);
		}
		VxVmCommon.setIdentity(break_mirror, break_mirror_action.getClass().getName());
	    }
	    menu.add(mirror_menu);
	}

	// The log and snapshot submenus share the mirror licence check, so a selection without that
	// licence gets neither.
	if(misc.getLic_mirror()) {
	    
	    log_menu = new VMenu(VxVmCommon.resource.getText("LOG_MENU_ID"));

            VolAddLogAction add_log_action = new VolAddLogAction(volumes);
        
	    add_log = log_menu.add(add_log_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_ID"), add_log);
	    }
	    VxVmCommon.setIdentity(add_log, add_log_action.getClass().getName());


            VolRemoveLogAction remove_log_action = new VolRemoveLogAction(volumes);
	    remove_log = log_menu.add(remove_log_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_ID"), remove_log);
	    }
	    VxVmCommon.setIdentity(remove_log,remove_log_action.getClass().getName());
            menu.add(log_menu);

            // Five snapshot actions, in the order start, snapshot, snapback, clear and abort, each
            // built from the full selection.
            snap_menu = new VMenu( VxVmCommon.resource.getText("SNAP_MENU_ID") );
            VolSnapStartAction snapstart_action = new VolSnapStartAction(volumes);
            snapstart = snap_menu.add( snapstart_action);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("SNAPSTART_ID"), snapstart );
            }
            VxVmCommon.setIdentity( snapstart, snapstart_action.getClass().getName() );
            
            VolSnapShotAction snapshot_action = new VolSnapShotAction(volumes);
            snapshot = snap_menu.add( snapshot_action);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("SNAPSHOT_ID"), snapshot );
            }
            VxVmCommon.setIdentity( snapshot, snapshot_action.getClass().getName() );

            VolSnapBackAction snapback_action = new VolSnapBackAction(volumes);
            snapback = snap_menu.add( snapback_action);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("SNAPBACK_ID"), snapback );
            }
            VxVmCommon.setIdentity( snapback, snapback_action.getClass().getName() );

            VolSnapClearAction snapclear_action = new VolSnapClearAction(volumes);
            snapclear = snap_menu.add( snapclear_action);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("SNAPCLEAR_ID"), snapclear );
            }
            VxVmCommon.setIdentity( snapclear, snapclear_action.getClass().getName() );

            VolSnapAbortAction snapabort_action = new VolSnapAbortAction(volumes);
            snapabort = snap_menu.add( snapabort_action);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("SNAPABORT_ID"), snapabort );
            }
            VxVmCommon.setIdentity( snapabort, snapabort_action.getClass().getName() );
            
            
            menu.add(snap_menu);
        }
	
	// The FastResync add and remove submenu is built only under the FMR licence.
	if (misc.getLic_fmr() ) {
	    
	    fmr_menu = new VMenu(VxVmCommon.resource.getText("FastResync_MENU_ID"));
	    
            VolAddFMRAction add_fmr_action = new VolAddFMRAction(volumes);
	    add_fmr = fmr_menu.add(add_fmr_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FMR_Add_ID"), add_fmr);
	    }
	    VxVmCommon.setIdentity(add_fmr, add_fmr_action.getClass().getName());

            VolRemoveFMRAction remove_fmr_action = new VolRemoveFMRAction(volumes);
	    remove_fmr = fmr_menu.add(remove_fmr_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FMR_Remove_ID"), remove_fmr);
	    }
	    VxVmCommon.setIdentity(remove_fmr,remove_fmr_action.getClass().getName());
	    menu.add(fmr_menu);
	}

	// One separator closes the submenu block when at least one of the two licences built a
	// submenu. With neither licence, no separator is added here.
	if(misc.getLic_fmr() || misc.getLic_mirror())
	    menu.addSeparator();
   	
	// The rename action is built for any OS type but added to the menu only when os_type is
	// non-zero. Otherwise rename stays null and setItemsEnabled leaves it alone.
	VolRenameAction rename_action = new VolRenameAction(volumes);
	if(os_type != 0  ) { 
            rename = menu.add(rename_action);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_RENAME_ID"), rename);
            }
            VxVmCommon.setIdentity(rename,rename_action.getClass().getName());	    
        } 

	// Repair and Reactivate exist only for os_type 0 and act on the first volume. Stop, Recover
	// and Prepare for Restore below exist only for other OS types and act on the whole selection.
	if (os_type == 0) {
	    VolRepaireAction repair_action = new VolRepaireAction(volume);
	    repair = menu.add(repair_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REPAIR_ID"), repair);
	    }
	    VxVmCommon.setIdentity(repair,repair_action.getClass().getName());

	    VolReactivateAction reactivate_action = new VolReactivateAction(volume);
	    reactivate = menu.add(reactivate_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REACTIVATE_ID"), reactivate);
	    }
	    VxVmCommon.setIdentity(reactivate,reactivate_action.getClass().getName());
	}
		

	if (os_type != 0) {
	    VolStopAction stop_action = new VolStopAction(volumes);
	    stop = menu.add(stop_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STOP_ID"), stop);
	    }
	    VxVmCommon.setIdentity(stop,stop_action.getClass().getName());
   	
	    VolRecoverAction recover_action = new VolRecoverAction(volumes);
	    recover = menu.add(recover_action);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_RECOVER_ID"), recover);
	    }
	    VxVmCommon.setIdentity(recover,recover_action.getClass().getName());
	
	    VolPrepareRestoreAction prepare_for_restore_action = new VolPrepareRestoreAction(volumes);
	    prepare_for_restore = menu.add(prepare_for_restore_action);	    
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PREPARE_RESTORE_ID"), prepare_for_restore);
	    }
	    VxVmCommon.setIdentity(prepare_for_restore,prepare_for_restore_action.getClass().getName());
	    
	}

	// Delete, Usage and Disk View are added for any OS type that got past the WinNT check.
	VolDeleteAction remove_action = new VolDeleteAction(volumes);
	remove = menu.add(remove_action);	    
	if (!bPopup) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_DELETE_ID"), remove);
	}
	VxVmCommon.setIdentity(remove,remove_action.getClass().getName());

	VolumeUsageAction usage_action = new VolumeUsageAction(volumes);
	usage = menu.add(usage_action);
	if (!bPopup) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_USAGE_ID"), usage);
	}
	VxVmCommon.setIdentity(usage,usage_action.getClass().getName());

	menu.addSeparator();
	
	DiskDiskViewAction diskview_dg_action = new DiskDiskViewAction(volumes);
	diskview = menu.add(diskview_dg_action);	    
	if (!bPopup) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"), diskview);
	}
	VxVmCommon.setIdentity(diskview, diskview_dg_action.getClass().getName());  
	
	// Dex View and Volume View end the menu only when os_type is non-zero; for os_type 0 the menu
	// ends with Disk View.
	if(os_type != 0) {
	    VolDexViewAction dex_view_dg_action = new VolDexViewAction(volumes);
	    dexview = menu.add(dex_view_dg_action);	    
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DEX_VIEW_ID"), dexview);
	    }
	    VxVmCommon.setIdentity(dexview, dex_view_dg_action.getClass().getName());  
	}

	if (os_type != 0) {
	    VolumeViewAction volume_view_dg_action = new VolumeViewAction(volumes);
	    volumeview = menu.add(volume_view_dg_action);	    
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);
	    }
	    VxVmCommon.setIdentity(volumeview, volume_view_dg_action.getClass().getName());  
	}
    }
    
    /**
     * Enables each created item from a VolumeOpValidator check on the whole selection, then clears
     * the shared fields through cleanup. The snapshot, mirror, log and FMR checks run even when
     * their items were not created, because their results also feed the submenu tests.
     */
    private static final void setItemsEnabled() {
	if(volumes.size() == 0)
	    return;
	
	if(explore != null)
	    explore.setEnabled(VolumeOpValidator.canExplore(volumes));
	
	if(resize != null)
	    resize.setEnabled(VolumeOpValidator.canResize(volumes));
	
	if(rename != null)
	    rename.setEnabled(VolumeOpValidator.canRename(volumes));
	
	// Each snapshot result is computed once and used both for its own item and for the snap_menu
	// test.
	boolean cansnshot      = VolumeOpValidator.canSnapShot(volumes);
	boolean cansnclear     = VolumeOpValidator.canSnapClear(volumes);
	boolean cansnback      = VolumeOpValidator.canSnapBack(volumes);
	boolean cansnabort     = VolumeOpValidator.canSnapAbort(volumes);
	boolean cansnstart     = VolumeOpValidator.canSnapStart(volumes);
	
	if (snapshot != null)
	    snapshot.setEnabled(cansnshot);
	if (snapclear != null)
	    snapclear.setEnabled(cansnclear);
	if (snapback != null)
	    snapback.setEnabled(cansnback);
	if (snapabort != null)
	    snapabort.setEnabled(cansnabort);
	if (snapstart != null)
	    snapstart.setEnabled(cansnstart);

	//if every snap item is disabled
	//then disable the snap_menu.

	if (snap_menu != null && !cansnshot && !cansnclear && !cansnback && !cansnabort && !cansnstart)
	    snap_menu.setEnabled(false);
	
	if(change_layout != null)
	    change_layout.setEnabled(VolumeOpValidator.canChangeLayout(volumes));
	
	if(remove != null)
	    remove.setEnabled(VolumeOpValidator.canRemove(volumes));
	
	if(recover != null)
	    recover.setEnabled(VolumeOpValidator.canRecover(volumes));
	
	if(prepare_for_restore != null)
	    prepare_for_restore.setEnabled(VolumeOpValidator.canPrepareForRestore(volumes));
	
	if(start != null)
	    start.setEnabled(VolumeOpValidator.canStart(volumes));
	
	if(stop != null)
	    stop.setEnabled(VolumeOpValidator.canStop(volumes));
	
	if(start != null)
	    start.setEnabled(VolumeOpValidator.canStart(volumes));
    
	// A submenu is only ever disabled here, never enabled. If canAddMirror, canRemoveMirror and
	// canBreakMirror are all false, mirror_menu is disabled; if any one of them is true, it keeps
	// its default state.
	boolean canAddMirror               = VolumeOpValidator.canAddMirror(volumes);
	boolean canRemoveMirror               = VolumeOpValidator.canRemoveMirror(volumes);
	boolean canBreakMirror             = VolumeOpValidator.canBreakMirror(volumes);

	if(add_mirror != null)
	    add_mirror.setEnabled(canAddMirror);
	
	if(remove_mirror != null)
	    remove_mirror.setEnabled(canRemoveMirror);
	
	if(break_mirror != null)
	    break_mirror.setEnabled(canBreakMirror);
	
	if (mirror_menu != null && !canAddMirror && !canRemoveMirror && !canBreakMirror) {
	    mirror_menu.setEnabled(false);
	}
        
	if (diskview != null)
	    diskview.setEnabled(VolumeOpValidator.canDiskView(volumes));  
	
	if (volumeview != null)
	    volumeview.setEnabled(VolumeOpValidator.canVolumeView(volumes));  
		
	// The same rule holds for the log submenu: it is disabled only when both add and remove are
	// refused.
	boolean canAddLog           = VolumeOpValidator.canAddLog(volumes);
	boolean canRemoveLog        = VolumeOpValidator.canRemoveLog(volumes);
	
	if(add_log != null)
	    add_log.setEnabled(canAddLog);
	
	if(remove_log != null)
	    remove_log.setEnabled(canRemoveLog);
	
	if (log_menu != null && !canAddLog && !canRemoveLog) {
	    log_menu.setEnabled(false);
	}
	
	if(usage != null)
	    usage.setEnabled(VolumeOpValidator.canChangeUsage(volumes));
	
	if(reactivate != null)
	    reactivate.setEnabled(VolumeOpValidator.canReactivate(volumes));
	
	if(repair != null)
	    repair.setEnabled(VolumeOpValidator.canRepair(volumes));
	
	// canEnableFMR drives add_fmr and canDisableFMR drives remove_fmr. fmr_menu is disabled only
	// when both are false.
	boolean canEnableFmr           = VolumeOpValidator.canEnableFMR(volumes);
	boolean canDisableFmr          = VolumeOpValidator.canDisableFMR(volumes);
        
	if (add_fmr != null)
	    add_fmr.setEnabled(canEnableFmr);

	if (remove_fmr != null)
	    remove_fmr.setEnabled(canDisableFmr);

	if (fmr_menu != null && !canEnableFmr && !canDisableFmr) {
	    fmr_menu.setEnabled(false);
	}
	
	// Clearing the fields is the last step of each non-empty pass, so setItemsEnabled in the next
	// pass does not act on items from this one.
	cleanup();
    }
    
    /**
     * Sets the volumes, menu item, submenu and VmMisc fields back to null, releasing what was held
     * between the two steps. bPopup is left as it is, and the next overload overwrites it.
     */
    private static final void cleanup() {
	explore = null;
	volumes = null;
	resize = null;
	rename = null;
	snapshot = null;
	snapclear = null;
	snapback = null;
	snapabort = null;
	snapstart = null;
	change_layout = null; 
	remove = null;
	recover = null;
	prepare_for_restore = null;
	start = null;
	add_mirror = null;
	remove_mirror = null;
	break_mirror = null;
	diskview = null;
	volumeview = null;
	add_log = null;
	remove_log = null;
	stop = null;
	usage = null;
	reactivate = null;
	repair = null;
	add_fmr = null;
	remove_fmr = null;
        backup = null;

	log_menu = null;
	mirror_menu = null;
	snap_menu = null;
	fmr_menu = null;        
	misc = null;
    }
}
