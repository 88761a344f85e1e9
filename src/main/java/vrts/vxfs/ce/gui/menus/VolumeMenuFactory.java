/*
 * Builds a file system submenu and, when quick log support is installed, a quick log submenu for
 * one or more selected volumes, appending both to a menu bar menu or popup menu. As in the
 * partition factory, each entry point stores the selection and popup flag in static fields,
 * createItems builds the actions from the first volume, setItemsEnabled sets their state from the
 * selection size, the file system and the volumes' quick log status, and cleanup clears the
 * references. A cluster file system gets a cluster-specific unmount action in place of the normal
 * one.
 */
package vrts.vxfs.ce.gui.menus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.QLogAttachAction;
import vrts.vxfs.ce.gui.actions.QLogDetachAction;
import vrts.vxfs.ce.gui.actions.QLogMakeAction;
import vrts.vxfs.ce.gui.actions.QLogRemoveAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VolumeMenuFactory
{
	private static java.util.Vector 	volumes;
	private static JMenuItem	createFS;
	private static JMenuItem    checkFS;
	private static JMenuItem    defragFS;
	private static JMenuItem	mountFS;
	private static JMenuItem	unmountFS;
	private static JMenuItem	fsUsage;
	private static VMenu		fsMenu;
	/**
	 * The quick log items stay null when quick log support is absent, hence the null checks in
	 * setItemsEnabled.
	 */
	private static JMenuItem 	makeQLog;
	private static JMenuItem 	removeQLog;
	private static JMenuItem 	attachQLog;
	private static JMenuItem 	detachQLog;
	/**
	 * Always created, but appended to the menu only when quick log is installed; setItemsEnabled
	 * sets its state either way.
	 */
	private static VMenu		qlogMenu;
	private static boolean		bPopup;

	public static void addMenuItems(JMenu menu, VmVolume v)
	{
		bPopup = false;

		volumes = new java.util.Vector();
		volumes.add(v);

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, java.util.Vector vs)
	{
		bPopup = false;

		// The caller's vector is used directly and must hold at least one VmVolume.
		volumes = vs;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VmVolume v)
	{
		bPopup = true;

		volumes = new java.util.Vector();
		volumes.add(v);

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, java.util.Vector 
vs)
	{
		bPopup = true;
		volumes = vs;

		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private final static void createItems(VMenuContainer vm)
	{
		VmVolume v = (VmVolume)volumes.elementAt(0);
		VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(v);

		vm.addSeparator();

		fsMenu = new VMenu(FSCommon.resource.getText("FILE_SYSTEM_ID"));
		qlogMenu = new VMenu(FSCommon.resource.getText("QUICK_LOG_ID"));
		// Without a nonzero OS type no file system actions are added and the submenu is appended
		// with no entries.
		if (VxVmLibCommon.getOSType(v.getIData())
			!= 0)
			{	
			CreateFSAction cfsa = new CreateFSAction(v);
			createFS = fsMenu.add(cfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
												"New_File_System_ID"), 
												createFS);
		 	}	
			MountFSAction mfsa = new MountFSAction(v, fs);
			mountFS = fsMenu.add(mfsa);
			if (!bPopup)
			{	
				MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"Mount_File_System_ID"), 
				                        			mountFS);
		 	}	

			// Both unmount variants are stored in unmountFS, so the enablement rules treat them
			// the same way.
			if (fs != null && fs.isCluster())
			{
				UnMountCFSAction umcfsa = new UnMountCFSAction(fs);
				unmountFS = fsMenu.add(umcfsa);
				if (!bPopup)
				{	 
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"UnMount_Cluster_File_System_ID"), 
				                        			unmountFS);
		 		}	 
			}
			else
			{
				UnMountFSAction umfsa = new UnMountFSAction(fs);
				unmountFS = fsMenu.add(umfsa);
				if (!bPopup)
				{	 
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				                        			"UnMount_File_System_ID"), 
				                        			unmountFS);
		 		}	 
		 	}
			fsMenu.addSeparator();	

			CheckFSAction checkfsa = new CheckFSAction(v);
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
		// Requires both a features object and the static qlog_installed flag before any quick log
		// item is built.
		if (FSCommon.vxfs_features != null)
		{
			if (VxFileSystemVxFsFeatures.qlog_installed)
			{
				vm.addSeparator();

				QLogMakeAction qlogm = 
					new QLogMakeAction(v);
				makeQLog = qlogMenu.add(qlogm);
				if (!bPopup)
				{	
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.
												  getMnemonic("Make_Quick_Log_ID"),
												  makeQLog);
				}		
	
				QLogRemoveAction qlogr = 
					new QLogRemoveAction(v);
				removeQLog = qlogMenu.add(qlogr);
				if (!bPopup)
				{	
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.
													 getMnemonic("Remove_Quick_Log_ID"),
													 removeQLog);
				}		
				qlogMenu.addSeparator();
	
				// Attach and detach receive the whole selection, whereas make and remove are bound
				// to the first volume only.
				QLogAttachAction qlogat = 
					new QLogAttachAction(volumes);
				attachQLog = qlogMenu.add(qlogat);
				if (!bPopup)
				{	
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.
													 getMnemonic("Attach_Quick_Log_ID"),
											 		 attachQLog);
				}	
				QLogDetachAction qlogdt = 
					new QLogDetachAction(volumes);
				detachQLog = qlogMenu.add(qlogdt);
				if (!bPopup)
				{	
					MnemonicUtil.setMnemonicToControl(FSCommon.resource.
											 getMnemonic("Detach_Quick_Log_ID"),
											 detachQLog);
				}	
				vm.add(qlogMenu);        
			}
		}
	}

	private final static void setItemsEnabled()
	{
		VmVolume v = (VmVolume)volumes.elementAt(0);
		VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(v);

		// multiple selection: only attach/detach of quick logs may stay enabled
		if (volumes.size() > 1)
		{
			createFS.setEnabled(false);
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
			mountFS.setEnabled(false);
			unmountFS.setEnabled(false);
			fsMenu.setEnabled(false);
			if (makeQLog != null)
			{
				makeQLog.setEnabled(false);
			}
			if (removeQLog != null)
			{
				removeQLog.setEnabled(false);
			}
			// Any volume that is not a quick log device clears both flags and stops the scan;
			// otherwise canDet is set by an attached device and canAtt by an unattached one.
			// Example: three quick log volumes, two attached and one not, enable both attach and
			// detach; adding one ordinary volume disables the whole quick log submenu.
			boolean canAtt = false;
			boolean canDet = false;
			for (int i = 0; i < volumes.size(); i++)
			{
				v = (VmVolume)volumes.elementAt(i);
				if (!v.isQLogDevice())
				{
					canAtt = false;
					canDet = false;
					break;

				}
				else if (v.isQLogDeviceAttached())
				{
					if (!canDet)
					{
						canDet = true;
					}
				}
				else
				{
					if (!canAtt)
					{
						canAtt = true;
					}
				}
			}
			if (attachQLog != null)
			{
				attachQLog.setEnabled(canAtt);
			}
			if (detachQLog != null)
			{
				detachQLog.setEnabled(canDet);
			}
			qlogMenu.setEnabled((canAtt || canDet));
		}
		else
		{
			// volume has a fs
			if(fs != null)
			{	
				createFS.setEnabled(false);
				if (fs.isMounted())
				{
					mountFS.setEnabled(false);
					checkFS.setEnabled(false);
				}
				if (fs.isCluster())
				{
					// Must follow the mount test: a cluster file system keeps mount enabled even
					// while mounted.
					mountFS.setEnabled(true);
				}
				if(fs.isRoot())
				{	
					unmountFS.setEnabled(false);
				}
				if(!fs.canDefrag())
				{	
					defragFS.setEnabled(false);
				}
				VxFileSystemType vvxfs = fs.getFileSystemTypeObject();
				if(vvxfs != null && !vvxfs.getCan_checkfs())
				{	
					checkFS.setEnabled(false);
				}
				// Placed after the canDefrag test, so an unmounted file system never keeps defrag.
				if (!fs.isMounted())
				{
					unmountFS.setEnabled(false);
					defragFS.setEnabled(false);
				}
				// A volume holding a file system offers no quick log operations; disabling the
				// submenu also covers attach and detach.
				qlogMenu.setEnabled(false);
				if (makeQLog != null)
				{
					makeQLog.setEnabled(false);
				}
				if (removeQLog != null)
				{
					removeQLog.setEnabled(false);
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
				if (makeQLog != null)
				{
					// Example: a volume with no file system that is an unattached quick log device
					// gets make and detach disabled and remove and attach enabled.
					makeQLog.setEnabled(!v.isQLogDevice());
				}
				if (removeQLog != null)
				{
					removeQLog.setEnabled(v.isQLogDevice());
				}
				if (attachQLog != null)
				{
					attachQLog.setEnabled(!v.isQLogDeviceAttached() && v.isQLogDevice());
				}
				if (detachQLog != null)
				{
					detachQLog.setEnabled(v.isQLogDeviceAttached());
				}
				// Installation is queried again through the features object; an XError leaves the
				// flag false, which disables the quick log submenu.
				boolean vxfs_F = false;
				try 
				{ 
					vxfs_F = FSCommon.vxfs_features.getQlog_installed(); 
				}
				catch (XError e) {}

				if (!vxfs_F)
				{
					qlogMenu.setEnabled(false);
				}
			}
			// Applied after both branches and overriding them: a quick log device never gets file
			// system actions, and a volume that is not started gets neither submenu.
			if(v.isQLogDevice())
			{
				fsMenu.setEnabled(false);
			}
			if (!v.isStarted())
			{
				fsMenu.setEnabled(false);
				qlogMenu.setEnabled(false);
			}
		}
		 	
		cleanup();
	}

	/**
	 * Clears the file system items and the selection; the quick log fields keep their last values
	 * until the next build reassigns them.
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
		volumes = null;
	}
}
