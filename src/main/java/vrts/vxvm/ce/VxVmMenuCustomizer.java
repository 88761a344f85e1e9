/*
 * Builds the volume-manager entries of the main menu bar and of right-click popup menus for the
 * selected object, and handles clicks on the entries it creates itself. update and updatePopupMenu
 * each run the selected IData through a series of independent type checks and pass the menu to a
 * factory for each type that matches, so one object can collect entries from several factories.
 * Both store the data in objdata. actionPerformed later reads objdata to build the dialog or
 * action for a click, so a click acts on the object the menu was last built for. actionPerformed
 * identifies the entry by comparing its action command with the same resource texts used as the
 * item labels.
 */
package vrts.vxvm.ce;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGResetSCSIBusAction;
import vrts.vxvm.ce.gui.actions.StatStartAction;
import vrts.vxvm.ce.gui.actions.StatStopAction;
import vrts.vxvm.ce.gui.configtasks.VmColumnSettingDialog;
import vrts.vxvm.ce.gui.configtasks.VmSystemLicenseDialog;
import vrts.vxvm.ce.gui.menus.ClusterNodeMenuFactory;
import vrts.vxvm.ce.gui.menus.ConfigMenuFactory;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.DGCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.EnclosureMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.StatMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.TaskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.stattasks.VmStatisticsSettingDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmMenuCustomizer extends MenuCustomizerAdapter
    implements ActionListener {

    /**
     * Holds the last dialog opened from the STAT_VIEW_ONLINE_MENU_ID entry. Because it is static,
     * every instance of this customizer shares it, and each new click overwrites it.
     */
    public static VmStatisticsSettingDialog dgconfig = null;
    public static boolean ThreadFlag = false;
    public static boolean firstTime;
    /**
     * Holds the object the menus were last built for. actionPerformed passes it to every dialog
     * and action it creates, so it must be set before any item using this listener is clicked.
     */
    public IData objdata;
    /**
     * actionPerformed sets this to the dialog built for STAT_DISPLAY_PARAM_ID, which also receives
     * this customizer.
     */
    public VmSetOnlineStatParamDialog spd;
    /**
     * update assigns only histStartCollection and histStopCollection, and only when the OS type is
     * 0.
     */
    public javax.swing.JMenuItem StartCollection,
	StopCollection, histStartCollection, histStopCollection;
    /**
     * A new item is built each time the system group node gets a menu from update or
     * updatePopupMenu.
     */
    private javax.swing.JMenuItem reset_SCSI;    
    private javax.swing.JMenuItem destroyDG;

    /** Stores number of selected objects */
    public int noObj;


    /**
     * Expects the bar to hold menus at indexes 1 and 2, used here as Tasks and Tools. The Tasks
     * additions (statistics submenu, column settings) are made for every object. Only the Tools
     * additions depend on the object's type.
     */
    public void update(IData data, JMenuBar menu) {

	String type = data.getType();

	// This is saved before any item is built because the items registered with this listener call
	// back actionPerformed, which reads objdata rather than this parameter.
	objdata = data;

	JMenu tasks = menu.getMenu(1);
	tasks.addSeparator();


	JMenu views = new JMenu(VxVmCommon.resource.getText("STATISTICS_VIEW"));
	tasks.add(views);

	JMenuItem statSetting =
	    new JMenuItem(VxVmCommon.resource.getText(
			"STAT_DISPLAY_PARAM_ID"));
	// actionPerformed finds this item by its label, since a JMenuItem's action command defaults to
	// its text. The label key and the key compared there must therefore stay the same.
	statSetting.addActionListener(this);
	statSetting.setMnemonic(VxVmCommon.resource.getMnemonic(
		    "STAT_DISPLAY_PARAM_ID"));
	views.add(statSetting);

	// OS type 0 adds the online statistics view, the start and stop entries and the system license
	// entry. For any other value the submenu holds only the display-parameter item.
	if (VxVmCommon.getOSType(data) == 0) {
	    JMenuItem histCollection =
		new JMenuItem(VxVmCommon.resource.getText(
			    "STAT_VIEW_ONLINE_MENU_ID"));
	    histCollection.addActionListener(this);
	    histCollection.setMnemonic(VxVmCommon.resource.getMnemonic(
			"STAT_VIEW_ONLINE_MENU_ID"));
	    views.add(histCollection);
	    views.addSeparator();

	    // The start and stop entries are Action objects bound to objdata when the menu is built,
	    // so their clicks never reach actionPerformed.
	    StatStartAction start = new StatStartAction(objdata);
	    histStartCollection = views.add(start);
	    histStartCollection.setMnemonic(VxVmCommon.resource.getMnemonic(
			"STAT_START_MENU_ID"));
	    VxVmCommon.setIdentity(histStartCollection, start.getClass().getName());
	    StatStopAction stop = new StatStopAction(objdata);
	    histStopCollection = views.add(stop);
	    histStopCollection.setMnemonic(VxVmCommon.resource.getMnemonic(
			"STAT_STOP_MENU_ID"));
	    VxVmCommon.setIdentity(histStopCollection, stop.getClass().getName());
	    tasks.addSeparator();

	    VxVmCommon.setIdentity(histStopCollection, stop.getClass().getName());
	    JMenuItem systemLicense =
		new JMenuItem(VxVmCommon.resource.getText(
			    "SISTEM_LICENSE_ID"));
	    systemLicense.addActionListener(this);
	    systemLicense.setMnemonic(VxVmCommon.resource.getMnemonic(
			"SISTEM_LICENSE_ID"));
	    tasks.add(systemLicense);
	}
	tasks.addSeparator();

        // The column settings entry is added for every object type and every OS type.
        JMenuItem coulmnsSetting =
            new JMenuItem(VxVmCommon.resource.getText(
                        "COLUMNS_SETTING_ID"));
        coulmnsSetting.addActionListener(this);
        coulmnsSetting.setMnemonic(VxVmCommon.resource.getMnemonic(
                    "COLUMNS_SETTING_ID"));
        tasks.add(coulmnsSetting);

	// Tools menu

	JMenu toolsMenu = menu.getMenu(2);
	// Everything below goes into the Tools menu.
	toolsMenu.addSeparator();

	// Only the system group node gets these entries: reset SCSI bus (OS type 0 only) and destroy
	// disk group. Both are handled by actionPerformed using objdata.
	if (type.equals("VRTS_SystemGroup")) {
	    toolsMenu.addSeparator(); 
            if (VxVmCommon.getOSType(data) == 0) {
                reset_SCSI =
                    new JMenuItem(VxVmCommon.resource.getText(
                        "RESET_SCSI_BUS_ID"));
                reset_SCSI.setMnemonic(VxVmCommon.resource.getMnemonic(
                    "RESET_SCSI_BUS_ID"));
                reset_SCSI.addActionListener(this);
                toolsMenu.add(reset_SCSI);
	    }    

             destroyDG =
                new JMenuItem(VxVmCommon.resource.getText(
                                        "DESTROY_DISK_GROUP_ID"));
             destroyDG.addActionListener(this);
             destroyDG.setMnemonic(VxVmCommon.resource.getMnemonic(
                                        "DESTROY_DISK_GROUP_ID"));
             toolsMenu.add(destroyDG);
             toolsMenu.addSeparator();
        }

        // If a factory throws InvalidTypeException, it is logged and the following type checks
        // still run. Any entries added before the throw stay in the menu.
        if (data.isA(Codes.vrts_vxvm_gap)) {
	    try {
		// A gap's entries are built from its disk. When getDisk returns null, no gap entries are
		// added.
		VmDisk disk = VmObjectFactory.createGap(data).getDisk();
                if (disk != null)
                    DiskMenuFactory.addGapMenuItems(toolsMenu, disk);
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	// For OS type 0, statistics entries are added unless isWinNTObject reports the disk as such an
	// object.
	if (data.isA(Codes.vrts_vxvm_disk)) {
	    try {
		VmDisk d = VmObjectFactory.createDisk(data); 
		DiskMenuFactory.addMenuItems(toolsMenu, d);
		if (VxVmCommon.getOSType(data) == 0) {
		    if (!VxVmCommon.isWinNTObject(data))
		        StatMenuFactory.addMenuItems(toolsMenu, data);
		    addSearchMenu(tasks);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	// The volume is wrapped by calling the VmVolume constructor directly rather than through
	// VmObjectFactory. It follows the same OS-type and isWinNTObject rule as disks.
	if (data.isA(Codes.vrts_vxvm_base_volume)) {
	    try {
		VmVolume v = new VmVolume(data);
		VolumeMenuFactory.addMenuItems(toolsMenu, v);
		if (VxVmCommon.getOSType(data) == 0) {
		    if (!VxVmCommon.isWinNTObject(data))
		        StatMenuFactory.addMenuItems(toolsMenu, data);
		    addSearchMenu(tasks);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA(Codes.vrts_vxvm_plex)) {
	    try {
		PlexMenuFactory.addMenuItems(toolsMenu, VmObjectFactory.createPlex(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	// Unlike disks and volumes, subdisks get statistics entries under OS type 0 without the
	// isWinNTObject check.
	if (data.isA(Codes.vrts_vxvm_subdisk)) {
	    try {
		VmSubdisk sd = VmObjectFactory.createSubdisk(data);
		SubdiskMenuFactory.addMenuItems(toolsMenu, sd);
		if (VxVmCommon.getOSType(data) == 0) {
                    StatMenuFactory.addMenuItems(toolsMenu, data);
                }
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	// Disk group entries are added regardless of OS type.
	if (data.isA(Codes.vrts_vxvm_diskgroup)) {
	    try {
		DiskGroupMenuFactory.addMenuItems(toolsMenu, VmObjectFactory.createDiskGroup(data));
		if (VxVmCommon.getOSType(data) == 0) {
		    addSearchMenu(tasks);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA("vrts_dmp_controller")) {
	    try {
		ControllerMenuFactory.addMenuItems(toolsMenu, VmObjectFactory.createController(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA("vrts_vxvm_cluster_node")) {
	    try {
		ClusterNodeMenuFactory.addMenuItems(toolsMenu, VmObjectFactory.createClusterNode(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	// Task and enclosure entries are the reverse of the statistics case: they appear only when the
	// OS type is not 0. A task also needs isVxVmTask to be true.
	if (VxVmCommon.getOSType(data) != 0 &&
		data.isA("VRTS_Task")) {
	    try {
		VmProgress t = VmObjectFactory.createTask(data);
		if (t.isVxVmTask()) {
		    TaskMenuFactory.addMenuItems(toolsMenu, t);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}
	
	if (VxVmCommon.getOSType(data) != 0 &&
		data.isA("vrts_dmp_enclosure")) {
	    try {
		EnclosureMenuFactory.addMenuItems(toolsMenu, VmObjectFactory.createEnclosure(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	// A generic group node is dispatched by its group kind. getTypeOfGenericGroup is called again
	// for each comparison, and a kind matching none of the three constants adds nothing.
	if (VxVmCommon.isGenericGroup(data)) {
	    if (VxVmCommon.getTypeOfGenericGroup(data) ==
		    VxVmCommon.DISK_GROUP_NODE) {
		DiskCategoryMenuFactory.addMenuItems(toolsMenu, data);
	    } else if (VxVmCommon.getTypeOfGenericGroup(data) ==
		    VxVmCommon.VOLUME_GROUP_NODE) {
		VolumeCategoryMenuFactory.addMenuItems(toolsMenu, data);
	    } else if (VxVmCommon.getTypeOfGenericGroup(data) ==
		    VxVmCommon.DG_GROUP_NODE) {
		DGCategoryMenuFactory.addMenuItems(toolsMenu, data);
	    }
	}

	// A configlet is wrapped in a plain VmObject instead of a typed object from the factory.
	if (data.isA("VRTS_Configlet")) {
	    ConfigMenuFactory.addMenuItems(toolsMenu, new VmObject(data));
	}
    }


    private final void addSearchMenu(JMenu parent) {
    }


    /**
     * Mirrors the Tools part of update, but for a popup menu. It adds no Tasks entries and no
     * search menu, and it stores data in objdata only for the system group node.
     */
    public void updatePopupMenu(IData data, JPopupMenu menu) {

	// objdata is replaced only here. The two items built below are the only popup items wired to
	// this listener, and they exist only for this node, so their clicks read this same data.
	if (data.getType().equals("VRTS_SystemGroup")) {
	    objdata = data;
	    menu.addSeparator();
            if (VxVmCommon.getOSType(data) == 0) {
                reset_SCSI =
                    new JMenuItem(VxVmCommon.resource.getText(
                                "RESET_SCSI_BUS_ID"));
                reset_SCSI.setMnemonic(VxVmCommon.resource.getMnemonic(
                            "RESET_SCSI_BUS_ID"));
                reset_SCSI.addActionListener(this);
                menu.add(reset_SCSI);
            }
             destroyDG =
                new JMenuItem(VxVmCommon.resource.getText(
                                        "DESTROY_DISK_GROUP_ID"));
             destroyDG.addActionListener(this);
             destroyDG.setMnemonic(VxVmCommon.resource.getMnemonic(
                                        "DESTROY_DISK_GROUP_ID"));
             menu.add(destroyDG);
             menu.addSeparator();
        }


        // From here on the checks match update's Tools section, except that disks, volumes and
        // disk groups get no search menu.
        if (data.isA(Codes.vrts_vxvm_gap)) {
            try {
                VmDisk disk = VmObjectFactory.createGap(data).getDisk();
                if (disk != null) 
                    DiskMenuFactory.addGapMenuItems(menu, disk);
            } catch (InvalidTypeException e) {
                Bug.log(e);
            }
	}

	if (data.isA(Codes.vrts_vxvm_disk)) {
	    try {
		VmDisk d = VmObjectFactory.createDisk(data); 
		DiskMenuFactory.addMenuItems(menu, d);
		if (VxVmCommon.getOSType(data) == 0) {
		    if (!VxVmCommon.isWinNTObject(data))
		        StatMenuFactory.addMenuItems(menu, data);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA(Codes.vrts_vxvm_base_volume)) {
	    try {

		VmVolume v = new VmVolume(data);
		VolumeMenuFactory.addMenuItems(menu, v);
		if (VxVmCommon.getOSType(data) == 0) {
		    // The statistics check and factory receive v.getIData() here, where update passes
		    // data.
		    if (!VxVmCommon.isWinNTObject(v.getIData()))
		        StatMenuFactory.addMenuItems(menu, v.getIData());
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA(Codes.vrts_vxvm_plex)) {
	    try {
		PlexMenuFactory.addMenuItems(menu, VmObjectFactory.createPlex(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA(Codes.vrts_vxvm_subdisk)) {
	    try {
		VmSubdisk sd = VmObjectFactory.createSubdisk(data);
		SubdiskMenuFactory.addMenuItems(menu, sd);
		if (VxVmCommon.getOSType(data) == 0) {
                    // The statistics factory receives the subdisk's own IData rather than data.
                    StatMenuFactory.addMenuItems(menu, sd.getIData());
                }
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA(Codes.vrts_vxvm_diskgroup)) {
	    try {
		DiskGroupMenuFactory.addMenuItems(menu, VmObjectFactory.createDiskGroup(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA("vrts_dmp_controller")) {
	    try {
		ControllerMenuFactory.addMenuItems(menu, VmObjectFactory.createController(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (data.isA("vrts_vxvm_cluster_node")) {
	    try {
		ClusterNodeMenuFactory.addMenuItems(menu, VmObjectFactory.createClusterNode(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}
	// The task and enclosure rules are the same as in update: only when the OS type is not 0.
	if (VxVmCommon.getOSType(data) != 0 &&
		data.isA("VRTS_Task")) {
	    try {
		VmProgress t = VmObjectFactory.createTask(data);
		if (t.isVxVmTask()) {
		    TaskMenuFactory.addMenuItems(menu, t);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}
	if (VxVmCommon.getOSType(data) != 0 &&
		data.isA("vrts_dmp_enclosure")) {
	    try {
		EnclosureMenuFactory.addMenuItems(menu, VmObjectFactory.createEnclosure(data));
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }
	}

	if (VxVmCommon.isGenericGroup(data)) {
	    if (VxVmCommon.getTypeOfGenericGroup(data) ==
		    VxVmCommon.DISK_GROUP_NODE) {
		DiskCategoryMenuFactory.addMenuItems(menu, data);
	    } else if (VxVmCommon.getTypeOfGenericGroup(data) ==
		    VxVmCommon.VOLUME_GROUP_NODE) {
		VolumeCategoryMenuFactory.addMenuItems(menu, data);
	    } else if (VxVmCommon.getTypeOfGenericGroup(data) ==
		    VxVmCommon.DG_GROUP_NODE) {
		DGCategoryMenuFactory.addMenuItems(menu, data);
	    }
	}

	if (data.isA("VRTS_Configlet")) {
	    ConfigMenuFactory.addMenuItems(menu, new VmObject(data));
	}
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {
	// The parent frame is fetched on every click and cast to VBaseFrame.
	VBaseFrame f = (VBaseFrame) Environment.getParentFrame();
        // If a label's resource text changes without a matching branch below, the click falls
        // through to the final else.
        String command = event.getActionCommand();
        if (command.equals(VxVmCommon.resource.getText("RESET_SCSI_BUS_ID"))) {
            // Reset and destroy delegate to Action objects built on objdata and forward the same
            // event to them.
            DGResetSCSIBusAction action = new DGResetSCSIBusAction(objdata); 
            action.actionPerformed(event);
        } else if (command.equals(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID"))) {
	    // This branch constructs the dialog and keeps it in spd but makes no setVisible call of
	    // its own. The dialog also receives this customizer.
	    spd = new VmSetOnlineStatParamDialog(f, 
                            new VmObject(objdata), this);
	    Bug.log(this, "Displaying the Config Paramers Dialog Box is done");
	} else if (command.equals(VxVmCommon.resource.getText("STAT_VIEW_ONLINE_MENU_ID"))) {
	    // The dialog is stored in the static dgconfig before it is shown.
	    dgconfig = new VmStatisticsSettingDialog(f, new VmObject(objdata));
	    ((VDialog) dgconfig).setVisible(true);
	} else if (command.equals(VxVmCommon.resource.getText("SISTEM_LICENSE_ID"))) {
	    VmObject vm = new VmObject(objdata);
	    VBaseFrame pframe = (VBaseFrame)Environment.getParentFrame();

            // The license dialog gets showOk(false) before it is made visible. The column settings
            // dialog below is shown without that call.
            VmSystemLicenseDialog lic = new VmSystemLicenseDialog(pframe, vm);
            ((VoTaskDialog)lic).showOk(false);
            ((VDialog)lic).setVisible(true);
	} else if (command.equals(VxVmCommon.resource.getText("COLUMNS_SETTING_ID"))) {
            VmObject vm = new VmObject(objdata);
            VBaseFrame pframe = (VBaseFrame)Environment.getParentFrame();
            VDialog cd = new VmColumnSettingDialog(pframe, vm);
            cd.setVisible(true);
  	} else if (command.equals(VxVmCommon.resource.getText("DESTROY_DISK_GROUP_ID"))) {
            DGDestroyAction action = new DGDestroyAction(objdata);
            action.actionPerformed(event);
        } else {
	    Bug.log(this, "Failed to Display the Dialog Box ");
	    Bug.test("Failed to Display the Dialog Box");
	}
    }
}
