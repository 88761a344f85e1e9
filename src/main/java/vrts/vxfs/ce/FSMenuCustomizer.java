/*
 * Adds type-specific action items for the selected object, both to the menu bar's actions menu and
 * to popup menus. Each type test is a separate if, not else-if, so an object that matches several
 * types gets items from each factory, in this order: file system, volume, partition, task. If
 * wrapping fails with InvalidTypeException, it is logged through Bug.log and only that group of
 * items is skipped. Task items are added only for tasks that report isVxVmTask. update and
 * updatePopupMenu run the same checks and differ only in where the items go.
 */
package vrts.vxfs.ce;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.sysdisk.util.objects.Partition;
import vrts.sysdisk.util.objects.SysDiskObjectFactory;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.menus.FSMenuFactory;
import vrts.vxfs.ce.gui.menus.PartitionMenuFactory;
import vrts.vxfs.ce.gui.menus.TaskMenuFactory;
import vrts.vxfs.ce.gui.menus.VolumeMenuFactory;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
*  This is the Common Desktop Menu customizer interface implementation
*  class for FileSystems.
*/

public
class FSMenuCustomizer extends MenuCustomizerAdapter {
	public FSMenuCustomizer() {
	}

	public void update(IData currentObject, JMenuBar menuBar) {
	    // Index 2 is zero-based, so every item that update adds goes into the bar's third menu.
	    JMenu actionsMenu = menuBar.getMenu(2);
	    if (currentObject.isA("vrts_fs_basic")) {
	      try {
	        VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(currentObject);
	        FSMenuFactory.addMenuItems(actionsMenu, fs);
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }
	    if (currentObject.isA("vrts_fs_nt")) {}
	    // Volumes are matched through the Codes constant, while the other types use string
	    // literals.
	    if (currentObject.isA(Codes.vrts_vxvm_volume)) {
	      try {
	        VmVolume volume = VmObjectFactory.createVolume(currentObject);
	        VolumeMenuFactory.addMenuItems(actionsMenu, volume);
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }  
	    if (currentObject.isA("vrts_dskpro_partition")) {
	      try {
		  Partition partition = SysDiskObjectFactory.createPartition(currentObject);
		  PartitionMenuFactory.addMenuItems(actionsMenu, partition);
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }  

	    if (currentObject.isA("VRTS_Task")) {
	      try {
		  VmProgress task = VmObjectFactory.createTask(currentObject);
		  // A task that is not a VxVM task adds nothing, and no error is logged.
		  if (task.isVxVmTask()) {
		      TaskMenuFactory.addMenuItems(actionsMenu, task);
		  }			
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }
	}

	/**
	 * Runs the same type checks as update, but puts the items into the given popup menu.
	 */
	public void updatePopupMenu(IData currentObject, JPopupMenu popupMenu) {
		if (currentObject.isA("vrts_fs_basic")) {
		  	try {
		  		VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(currentObject);
        		FSMenuFactory.addMenuItems(popupMenu, fs);              	    
	        } catch (InvalidTypeException e) {Bug.log(e);}
	    }
	    if (currentObject.isA("vrts_fs_nt")) {}
	    if (currentObject.isA(Codes.vrts_vxvm_volume)) {
	      try {
	        VmVolume volume = VmObjectFactory.createVolume(currentObject);
	        VolumeMenuFactory.addMenuItems(popupMenu, volume);
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }  
	    if (currentObject.isA("vrts_dskpro_partition")) {
	      try {
		  Partition partition = SysDiskObjectFactory.createPartition(currentObject);
		  PartitionMenuFactory.addMenuItems(popupMenu, partition);
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }  
	    if (currentObject.isA("VRTS_Task")) {
	      try {
		  VmProgress task = VmObjectFactory.createTask(currentObject);
		  if (task.isVxVmTask()) {
		      TaskMenuFactory.addMenuItems(popupMenu, task);
		  }			
	      } catch (InvalidTypeException e) {Bug.log(e);}
	    }
	}	
}
