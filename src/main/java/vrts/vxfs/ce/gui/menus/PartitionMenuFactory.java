/*
 * Builds a file system submenu for one or more selected partitions and appends it, after a
 * separator, to a menu bar menu or a popup menu. Each public entry point stores the selection and
 * the popup flag in static fields, then createItems builds the actions from the first partition,
 * setItemsEnabled enables or disables them from that partition's file system state, and cleanup
 * drops the static references. The item references pass between these steps only through static
 * fields, so the steps run in this fixed order, one build at a time. Mnemonics are only assigned
 * for menu bar menus, never for popups.
 */
package vrts.vxfs.ce.gui.menus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.sysdisk.util.objects.Partition;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.VxVmLibCommon;

public class PartitionMenuFactory
{
	/**
	 * Selection shared by createItems and setItemsEnabled; only element 0 is bound to the actions,
	 * while the size decides the multiple-selection case.
	 */
	private static java.util.Vector 	partitions;
	private static JMenuItem	createFS;
	private static JMenuItem    checkFS;
	private static JMenuItem    defragFS;
	private static JMenuItem	mountFS;
	private static JMenuItem	unmountFS;
	private static JMenuItem	fsUsage;
	private static VMenu		fsMenu;
	/**
	 * True when the target is a JPopupMenu; in that case no mnemonics are set.
	 */
	private static boolean		bPopup;

	public static void addMenuItems(JMenu menu, Partition p)
	{
		bPopup = false;
		partitions = new java.util.Vector();
		partitions.add(p);
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, java.util.Vector ps)
	{
		bPopup = false;
		// The caller's vector is used as is, not copied, and must hold at least one Partition or
		// elementAt(0) throws.
		partitions = ps;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Partition p)
	{
		bPopup = true;
		partitions = new java.util.Vector();
		partitions.add(p);
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, java.util.Vector ps)
	{
		bPopup = true;
		partitions = ps;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private final static void createItems(VMenuContainer vm)
	{
		Partition p = (Partition)partitions.elementAt(0);
		// fs is null when the partition carries no file system; the mount, unmount and defrag
		// actions still receive that value.
		VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(p);

		vm.addSeparator();

		fsMenu = new VMenu(FSCommon.resource.getText("FILE_SYSTEM_ID"));
		// Actions are only added when the OS type reported for the partition's data is nonzero;
		// otherwise the submenu is appended with no entries.
		if (VxVmLibCommon.getOSType(p.getIData())
			!= 0)
			{	
			CreateFSAction cfsa = new CreateFSAction(p);
			createFS = fsMenu.add(cfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
												"New_File_System_ID"), 
												createFS);
		 	}	
			MountFSAction mfsa = new MountFSAction(p, fs);
			mountFS = fsMenu.add(mfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"Mount_File_System_ID"), 
				                        			mountFS);
		 	}	
			UnMountFSAction umfsa = new UnMountFSAction(fs);
			unmountFS = fsMenu.add(umfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"UnMount_File_System_ID"), 
				                        			unmountFS);
		 	}	
			fsMenu.addSeparator();	

			CheckFSAction checkfsa = new CheckFSAction(p);
			checkFS = fsMenu.add(checkfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"Check_File_System_ID"), 
				                        			checkFS);
		 	}	
			DefragFSAction defragfsa = new DefragFSAction(fs);
			defragFS = fsMenu.add(defragfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"Defrag_File_System_ID"), 
				                        			defragFS);
		 	}			 
			}
		vm.add(fsMenu);        
	}

	private final static void setItemsEnabled()
	{
		VxFileSystem fs = 
			VxFileSystemObjectFactory.getFileSystem((Partition)partitions.elementAt(0));

		// multiple selection: everything disabled
		if (partitions.size() > 1)
		{
			createFS.setEnabled(false);
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
			mountFS.setEnabled(false);
			unmountFS.setEnabled(false);
			// Disabling the submenu greys out the whole entry, so two selected partitions show
			// only an inactive file system item.
			fsMenu.setEnabled(false);
		}
		// partition has a fs
		else if(fs != null)
		{	
			// Example: a mounted, non-root file system that can be defragmented ends with create,
			// mount and check disabled and unmount and defrag enabled; an unmounted one keeps
			// mount and check and loses create, unmount and defrag.
			createFS.setEnabled(false);
			if (fs.isMounted())
			{
				mountFS.setEnabled(false);
				checkFS.setEnabled(false);
			}
			if(fs.isRoot())
			{	
				unmountFS.setEnabled(false);
			}
			if(!fs.canDefrag())
			{	
				defragFS.setEnabled(false);
			}
			
			// A null type object leaves check as set by the mount test above.
			if(fs.getFileSystemTypeObject() != null
				&& !fs.getFileSystemTypeObject().getCan_checkfs())
			{
				checkFS.setEnabled(false);
			}
			// Runs after the canDefrag test, so an unmounted file system loses defrag whatever
			// canDefrag returns.
			if (!fs.isMounted())
			{
				unmountFS.setEnabled(false);
				defragFS.setEnabled(false);
			}
		}
		// no fs on it
		else
		{
			createFS.setEnabled(true);
			mountFS.setEnabled(true);
			unmountFS.setEnabled(false);
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
		}
		// Called last so the static item references do not outlive this build.
		cleanup();
	}

	/**
	 * Nulls every static reference, so setItemsEnabled cannot run again without a new createItems.
	 */
	private final static void cleanup()
	{
		createFS = null;
		checkFS = null;
		defragFS = null;
		mountFS = null;
		unmountFS = null;
		fsUsage = null;
		fsMenu = null;
		partitions = null;
	}
	
}
