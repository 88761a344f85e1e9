/*
 * Builds the disk-group commands of a menu bar menu or a popup menu for one or more selected disk
 * groups, then enables or disables each command against the selection. Each public entry method
 * stores the selection and the popup flag in static fields, calls createItems to add the items and
 * record them in static item fields, and then calls setItemsEnabled. setItemsEnabled asks
 * DiskGroupOpValidator about each recorded item and finally calls cleanup, which nulls the
 * recorded references. Which items appear depends on whether the first group is a Windows NT
 * object, its OS type and its split/join license flag.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGAddProtectedAction;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGJoinAction;
import vrts.vxvm.ce.gui.actions.DGMoveAction;
import vrts.vxvm.ce.gui.actions.DGRecoverAction;
import vrts.vxvm.ce.gui.actions.DGRemoveProtectedAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DissociatedViewAction;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;

public class DiskGroupMenuFactory {
 /**
  * Selection for the call in progress. Element 0 decides the layout and the per-group actions, and
  * the whole vector goes to the list-based actions and to the validators; cleanup sets it back to
  * null.
  */
 private static Vector diskgroups = null;
 /**
  * Each item field holds the item added during the current call so setItemsEnabled can reach it; a
  * null field is skipped there, which is how items left out for an OS type or license are not
  * touched.
  */
 private static JMenuItem rename = null;
 private static JMenuItem create_volume = null;
 private static JMenuItem upgrade = null;
 private static JMenuItem add_disk = null;
 private static JMenuItem remove_disk = null;
 private static JMenuItem move_disk = null;
 private static JMenuItem diskview = null;
 private static JMenuItem voldiskview = null;
 private static JMenuItem recover = null;
 private static JMenuItem setactivation = null;
 private static JMenuItem importdg = null;
 private static JMenuItem deport = null;
 private static JMenuItem volumeview = null;
 private static JMenuItem disview = null;
 private static JMenuItem join = null;
 private static JMenuItem split = null;
 private static JMenuItem move = null;
 private static JMenuItem unrelocate_disk = null;
 private static JMenuItem clear_relocation_info = null;
 private static JMenuItem add_protected = null;
 private static JMenuItem remove_protected = null;
 /**
  * Miscellaneous object fetched for the first group's data, read only for its disk group
  * split/join license flag.
  */
 private static VmMisc misc = null;
 /**
  * True while building a popup menu; mnemonics are set only when this is false.
  */
 private static boolean bPopup = false;

 /**
  * Wraps the single group in a new one-element Vector so the rest of the code works on a list
  * either way.
  */
 public static void addMenuItems(JMenu menu, VmDiskGroup dg) {
  	diskgroups = new Vector();
  	diskgroups.add(dg);
  	bPopup = false;
  	createItems(new VMenuContainer(menu));
  	setItemsEnabled();
  }
  /**
   * Uses the caller's vector as the selection without copying it; element 0 must exist, since an
   * empty vector makes elementAt(0) throw ArrayIndexOutOfBoundsException.
   */
  public static void addMenuItems(JMenu menu, Vector dg) {
  	diskgroups = dg;
  	bPopup = false;
  	createItems(new VMenuContainer(menu));
  	setItemsEnabled();
  }
  /**
   * Same as the menu bar version for one group, but marks the target as a popup so no mnemonics
   * are assigned.
   */
  public static void addMenuItems(JPopupMenu menu, VmDiskGroup dg) {
  	diskgroups = new Vector();
  	diskgroups.add(dg);
  	bPopup = true;
  	createItems(new VMenuContainer(menu));
  	setItemsEnabled();
  }
  public static void addMenuItems(JPopupMenu menu, Vector dg) {
  	diskgroups = dg;
  	bPopup = true;
  	createItems(new VMenuContainer(menu));
  	setItemsEnabled();
  }
  /**
   * Adds the items in a fixed order with separators between groups of commands. Each item gets an
   * optional mnemonic and an identity taken from its action's class name. Every layout choice is
   * made from the first selected group only.
   */
  private final static void createItems(VMenuContainer menu) {
	VmDiskGroup dg = (VmDiskGroup)diskgroups.elementAt(0);
    // Compared below against 0 and 3: type 3 adds set activation, type 0 adds the protection
    // items, and any type other than 0 adds move, volume view and dissociated plex view.
    int os_type = VxVmCommon.getOSType(dg.getIData());

    // Windows NT disk groups only get the disk view item
    if(VxVmCommon.isWinNTObject(dg.getIData())) {
      // The disk list is read only to log its size when debug logging is on.
      Vector disks = dg.getDisks();
       if(Bug.DEBUGLOG) {
        Bug.log("DiskGroupMenuFactory", "**** size = "+disks.size());
       }
      // Built from the single group here, while the disk view item further down is built from the
      // whole selection vector.
      DiskDiskViewAction diskviewaction = new DiskDiskViewAction(dg);
      diskview = menu.add(diskviewaction);
      // Mnemonics are keyboard shortcuts for the menu bar; popup menus skip them.
      if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"), diskview);
      }
      // Tags the item with the action's fully qualified class name, so each item can be told apart
      // by the action it runs.
      VxVmCommon.setIdentity(diskview, diskviewaction.getClass().getName());
      // Returns before any other item is built, so a Windows NT group shows only the disk view
      // entry.
      return;
    }
    menu.addSeparator();
    // Create volume, add disk, remove disk, unrelocate and clear relocation info are built from
    // the first group only; the other actions receive the full selection.
    DGCreateVolAction createVolAction = new DGCreateVolAction(dg);
    create_volume = menu.add(createVolAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
    }
    VxVmCommon.setIdentity(create_volume, createVolAction.getClass().getName());
    menu.addSeparator();
      DiskAddAction diskAddAction = new DiskAddAction(dg);
      add_disk = menu.add(diskAddAction);
      if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskAddAction_TITLE_ID"), add_disk);
      }
      VxVmCommon.setIdentity(add_disk, diskAddAction.getClass().getName());
      DiskRemoveAction diskRemoveAction = new DiskRemoveAction(dg);
      remove_disk = menu.add(diskRemoveAction);
      if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_REMOVE_ID"), remove_disk);
      }
      VxVmCommon.setIdentity(remove_disk, diskRemoveAction.getClass().getName());
    menu.addSeparator();
    DGRenameAction renameAction = new DGRenameAction(diskgroups);
    rename = menu.add(renameAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_RENAME_ID"), rename);
    }
    VxVmCommon.setIdentity(rename, renameAction.getClass().getName());
    // The action is built on every path but only added for OS type 3; otherwise setactivation
    // stays null and is skipped when enabling.
    DGSetActivationAction setActivationAction = new DGSetActivationAction(diskgroups);
    // set activation is offered only for OS type 3
    if(os_type == 3) {
      setactivation = menu.add(setActivationAction);
      if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ACTIVATE_DISKGROUP_ID"), setactivation);
      }
      VxVmCommon.setIdentity(setactivation, setActivationAction.getClass().getName());
    }
    DGImportAction importAction = new DGImportAction(diskgroups);
    importdg = menu.add(importAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("IMPORT_DISK_GROUP_ID"), importdg);
    }
    VxVmCommon.setIdentity(importdg, importAction.getClass().getName());
    DGDeportAction deportAction = new DGDeportAction(diskgroups);
    deport = menu.add(deportAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DEPORT_DISK_GROUP_ID"), deport);
    }
    VxVmCommon.setIdentity(deport, deportAction.getClass().getName());
      DGRecoverAction recoverAction = new DGRecoverAction(diskgroups);
      recover = menu.add(recoverAction);
      if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_RECOVER_ID"), recover);
      }
      VxVmCommon.setIdentity(recover, recoverAction.getClass().getName());
    //upgrade is always visible
    menu.addSeparator();
    // Upgrade, unrelocate and clear relocation info are added for every non-NT group regardless of
    // OS type or license.
    DGUpgradeAction upgradeAction = new DGUpgradeAction(diskgroups);
    upgrade = menu.add(upgradeAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("UPGRADE_DISK_GROUP_ID"), upgrade);
    }
    VxVmCommon.setIdentity(upgrade, upgradeAction.getClass().getName());
    DGUnrelocateDiskAction unrelocateAction = new DGUnrelocateDiskAction(dg);
    unrelocate_disk = menu.add(unrelocateAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("UNRELOCATE_DISK_ID"), unrelocate_disk);
    }
    VxVmCommon.setIdentity(unrelocate_disk, unrelocateAction.getClass().getName());
    DGClearUnrelocateInfoAction clearRelocationAction = new DGClearUnrelocateInfoAction(dg);
    clear_relocation_info = menu.add(clearRelocationAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CLEAR_RELOCATE_INFO_ID"), clear_relocation_info);
    }
    VxVmCommon.setIdentity(clear_relocation_info, clearRelocationAction.getClass().getName());
    // split/join/move need the disk group split/join license
    misc = VmObjectFactory.getMiscObject(dg.getIData());
    if(misc.getLic_dg_sj() == true) {
    menu.addSeparator();
    	DGSplitAction splitAction = new DGSplitAction(diskgroups);
    	split = menu.add(splitAction);
        if(!bPopup) {
		  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID"), split);
        }
        VxVmCommon.setIdentity(split, splitAction.getClass().getName());
    	DGJoinAction joinAction = new DGJoinAction(diskgroups);
    	join = menu.add(joinAction);
        if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_JOIN_ID"), join);
        }
        VxVmCommon.setIdentity(join, joinAction.getClass().getName());
				// Inside the licensed block, move is added only for OS types other than 0; for
				// example, a licensed type 0 group gets split and join but no move.
				if(os_type != 0) {
                DGMoveAction moveAction =  new DGMoveAction(diskgroups);
    		    move = menu.add(moveAction);
                if(!bPopup) {
				   MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_MOVE_ID"), move);
                }
                VxVmCommon.setIdentity(move, moveAction.getClass().getName());
				}
    }
    // protection items are offered only for OS type 0
    if(os_type == 0) {
       menu.addSeparator();
       DGAddProtectedAction addProtectedAction = new DGAddProtectedAction(diskgroups);
       add_protected = menu.add(addProtectedAction);
       if(!bPopup) {
		  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_PROTECTED_GROUP_ID"), add_protected);
       }
       VxVmCommon.setIdentity(add_protected, addProtectedAction.getClass().getName());
	   DGRemoveProtectedAction removeProtectedAction = new DGRemoveProtectedAction(diskgroups);
       remove_protected = menu.add(removeProtectedAction);
       if(!bPopup) {
		  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_PROTECTED_GROUP_ID"), remove_protected);
       }
       VxVmCommon.setIdentity(remove_protected, removeProtectedAction.getClass().getName());
    }
    menu.addSeparator();
    // Disk view always closes the list, after its own separator.
    DiskDiskViewAction diskViewAction = new DiskDiskViewAction(diskgroups);
    diskview = menu.add(diskViewAction);
    if(!bPopup) {
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"), diskview);
    }
    VxVmCommon.setIdentity(diskview, diskViewAction.getClass().getName());
	// Volume view and dissociated plex view are both added only for OS types other than 0.
	if(os_type != 0) {
        VolumeViewAction volumeViewAction = new VolumeViewAction(diskgroups, VolumeViewAction.DISKGROUPS);
	    volumeview = menu.add(volumeViewAction);
        if(!bPopup) {
		  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);
        }
        VxVmCommon.setIdentity(volumeview, volumeViewAction.getClass().getName());
	if(os_type != 0) {
       DissociatedViewAction disViewAction = new DissociatedViewAction(diskgroups);
	   disview = menu.add(disViewAction);
       if(!bPopup) {
		  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISSOCIATED_PLEX_VIEW_ID"), disview);
       }
       VxVmCommon.setIdentity(disview, disViewAction.getClass().getName());
	 }
    }
        // Volume disk view sits outside the OS type check, so every non-NT layout ends with it.
        VolDiskViewAction volDiskViewAction = new VolDiskViewAction(diskgroups);
	    voldiskview = menu.add(volDiskViewAction);
        if(!bPopup) {
		  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolDiskView_ID"), voldiskview);
        }
        VxVmCommon.setIdentity(voldiskview, volDiskViewAction.getClass().getName());
  }
  /**
   * Enables each recorded item from the matching DiskGroupOpValidator check on the whole
   * selection; items that were not created this call are null and skipped. Must run after
   * createItems, because it reads the fields that createItems fills.
   */
  private final static void setItemsEnabled() 
  {
	    // enable or disable this menu item based on whether rename can be performed
	    if(rename != null) 
	      rename.setEnabled(DiskGroupOpValidator.canRename(diskgroups));
	    if(setactivation != null) 
	      setactivation.setEnabled(DiskGroupOpValidator.canSetactivation(diskgroups));
	    if(create_volume != null) 
	      create_volume.setEnabled(DiskGroupOpValidator.canCreateVolume(diskgroups));
	    if(upgrade != null) 
	      upgrade.setEnabled(DiskGroupOpValidator.canUpgrade(diskgroups));
	    if(add_disk != null) 
	      add_disk.setEnabled(DiskGroupOpValidator.canAddDisk(diskgroups));
	    if(remove_disk != null) 
	      remove_disk.setEnabled(DiskGroupOpValidator.canRemoveDisk(diskgroups));
	    if(move_disk != null) 
	      move_disk.setEnabled(DiskGroupOpValidator.canMove(diskgroups));
	    if(voldiskview != null) 
	      voldiskview.setEnabled(DiskGroupOpValidator.canVolDiskView(diskgroups));
	    if(diskview != null) 
	      diskview.setEnabled(DiskGroupOpValidator.canDiskView(diskgroups));
	    if(recover != null) 
	      recover.setEnabled(DiskGroupOpValidator.canRecover(diskgroups));
	    if(importdg != null) 
	      importdg.setEnabled(DiskGroupOpValidator.canImport(diskgroups));
        if(deport != null) 
          deport.setEnabled(DiskGroupOpValidator.canDeport(diskgroups));
	    if(volumeview != null) 
	      volumeview.setEnabled(DiskGroupOpValidator.canVolumeView(diskgroups));
	    if(disview != null) 
	      disview.setEnabled(DiskGroupOpValidator.canDissociatedPlexView(diskgroups));
	    if(join != null) 
	      join.setEnabled(DiskGroupOpValidator.canJoin(diskgroups));
	    if(split != null) 
	      split.setEnabled(DiskGroupOpValidator.canSplit(diskgroups));
	    if(move != null) 
	      move.setEnabled(DiskGroupOpValidator.canMove(diskgroups));
		if(unrelocate_disk != null)
			unrelocate_disk.setEnabled(DiskGroupOpValidator.canUnrelocate(diskgroups));
		if(clear_relocation_info != null)
			clear_relocation_info.setEnabled(DiskGroupOpValidator.canClearRelocationInfo(diskgroups));
	    if(add_protected != null)
              add_protected.setEnabled(DiskGroupOpValidator.canAddProtection(diskgroups));
	    if(remove_protected != null)
              remove_protected.setEnabled(DiskGroupOpValidator.canRemoveProtection(diskgroups));
		// Called last so the static fields stop pointing at this menu's items; the items stay in
		// the menu with the enabled state just set.
		cleanup();
  }
  
  /**
   * Sets the selection, the license object and the item fields listed below to null so the next
   * call starts from them unset.
   */
  private final static void cleanup() 
  {
  	volumeview = null;
  	voldiskview = null;
  	diskgroups = null;
  	rename = null;
  	setactivation = null;
  	create_volume = null;
  	upgrade = null;
  	add_disk = null;
  	remove_disk = null;
  	move_disk = null;
  	diskview = null;
  	recover = null;
  	split = null;
  	join = null;
  	importdg = null;
  	move = null;
  	deport = null;
  	join = null;
  	split = null;
  	move = null;	
  	unrelocate_disk = null;
  	clear_relocation_info = null;
  	misc = null;
  }
}
