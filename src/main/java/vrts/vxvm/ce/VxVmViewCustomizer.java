/*
 * Customizes VxVM table views, their menus and the column settings action. update runs only when
 * vmUpdate is nonzero. It records the incoming data in objdata, then reads OS type and block size
 * from the first row object. Next it hands the table to one per-type view customizer, chosen by
 * that row's type or by the generic group type of the incoming data. Last, it adds a shared column
 * settings item to the header popup and registers the update handler. actionPerformed uses the
 * objdata saved by the last update to open the column settings dialog. updateMenubar and
 * updatePopupMenu add type-specific actions only when every selected object has the same type.
 */
package vrts.vxvm.ce;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.gui.configtasks.VmColumnSettingDialog;
import vrts.vxvm.ce.gui.menus.ClusterNodeMenuFactory;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.ce.gui.views.CDROMViewCustomizer;
import vrts.vxvm.ce.gui.views.ClusterNodeViewCustomizer;
import vrts.vxvm.ce.gui.views.ControllerViewCustomizer;
import vrts.vxvm.ce.gui.views.DiskViewCustomizer;
import vrts.vxvm.ce.gui.views.DiskgroupViewCustomizer;
import vrts.vxvm.ce.gui.views.EnclosureViewCustomizer;
import vrts.vxvm.ce.gui.views.PathViewCustomizer;
import vrts.vxvm.ce.gui.views.PlexViewCustomizer;
import vrts.vxvm.ce.gui.views.SubdiskViewCustomizer;
import vrts.vxvm.ce.gui.views.VmAlertViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeViewCustomizer;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * VxVM ViewCustomizer class
 */
public class VxVmViewCustomizer extends MultiSelectCustomizerAdapter 
	implements ActionListener{

    private VHashMap vup = null;
    /**
     * Holds 1 until update reaches a non-empty row header; after that it holds the first row's OS
     * type.
     */
    private int OSType = 1;
    /**
     * Holds 512 until update reaches a non-empty row header; after that it holds the first row's
     * block size.
     */
    private int blockSize = 512;

    private NameCellRenderer nameCellRenderer       = new NameCellRenderer();
    private VmCapacityBarRenderer volumeRenderer	= new VmCapacityBarRenderer();
    private VmCompareNumberInString nameComparator 	= new VmCompareNumberInString();
    private VmCompareVolumeName volumeNameComparator = new VmCompareVolumeName();
    private VmCompareSize sizeComparator 		= new VmCompareSize();
    private VxVmIcon vxvmIcon		= new VxVmIcon();

    private DiskViewCustomizer diskCustomizer 		= new DiskViewCustomizer();
    private CDROMViewCustomizer cdViewCustomizer 	= new CDROMViewCustomizer();
    private VolumeViewCustomizer volumeViewCustomizer 	= new VolumeViewCustomizer();
    private DiskgroupViewCustomizer diskGroupViewCustomizer 	= new DiskgroupViewCustomizer();
    private PlexViewCustomizer plexViewCustomizer 	= new PlexViewCustomizer();
    private SubdiskViewCustomizer subDiskViewCustomizer = new SubdiskViewCustomizer();
    private EnclosureViewCustomizer enclosureViewCustomizer = new EnclosureViewCustomizer();
    private ControllerViewCustomizer controllerViewCustomizer = new ControllerViewCustomizer();
    private ClusterNodeViewCustomizer clusterNodeViewCustomizer = new ClusterNodeViewCustomizer();
    private PathViewCustomizer pathViewCustomizer 	= new PathViewCustomizer();
    private VmAlertViewCustomizer alertCustomizer	= new VmAlertViewCustomizer();
    private VxVmUpdateHandler updateHandler		= new VxVmUpdateHandler();


    /**
     * Created on the first update that gets past the row header check, then reused on every later
     * update.
     */
    private JMenuItem ColumnCfg = null;
    /**
     * Set to the data passed to update, not to the first row object. It is set even when the data
     * is a system group.
     */
    public IData objdata;

    // update(IData, Object) does nothing while this is 0
    public int vmUpdate = 0;
    public Object ob;

    public void update(IData data, Object target) {  
	if(vmUpdate == 0)
		return;

	if ( !(target instanceof ObTableViewCustomizer)) {
	    return;
	}

	objdata = data;

	// The group type comes from the incoming data, before data is replaced by the first row. It
	// stays -1 when the data is not a generic group, so then only the isA tests below can match.
	int groupType = -1;
	if ( VxVmCommon.isGenericGroup(data) )
	    groupType = VxVmCommon.getTypeOfGenericGroup(data);

	// System groups return here, so no multi-select, per-type customizer, column settings item or
	// update handler is applied.
	if(data.isA( "VRTS_SystemGroup")){
	    // If a system group special removes all the extra columns
	    systemCustomizer(data, target);
	    return;
	}

	ObTableViewCustomizer customizer = 
		(ObTableViewCustomizer) target;
	customizer.setMultiSelect(true);			
	
	Vector rowHeader = customizer.getRowHeader();
	// With no rows, update returns before OSType and blockSize change, so both keep their earlier
	// values.
	if ( rowHeader == null || rowHeader.size() <= 0 ) {
	    return;
	}
	data = (IData) rowHeader.elementAt(0);
		
	OSType = VxVmCommon.getOSType(data);
	// Get the BlockSize
	blockSize = VxVmCommon.getBlockSize(data);
		
		
		
	// The branches are tested in order and the first match wins. For example, a volume group node
	// whose first row is a disk goes to diskCustomizer, because the disk test comes first.
	if (data.isA (Codes.vrts_vxvm_disk) || 
	    groupType == VxVmCommon.DISK_GROUP_NODE) {
	    diskCustomizer.update(data, target);
	} else if (data.isA ("vrts_vxvm_cdrom") || 
		   groupType == VxVmCommon.CDROM_GROUP_NODE) {
	    cdViewCustomizer.update(data, target);
	} else if (data.isA (Codes.vrts_vxvm_base_volume) || 
		   groupType == VxVmCommon.VOLUME_GROUP_NODE) {
	    volumeViewCustomizer.update(data, target);
	} else if (data.isA (Codes.vrts_vxvm_diskgroup) || 
		   groupType == VxVmCommon.DG_GROUP_NODE) {
	    diskGroupViewCustomizer.update(data, target);
	} else if (data.isA (Codes.vrts_vxvm_plex) ) {
	    plexViewCustomizer.update(data, target);
	} else if (data.isA (Codes.vrts_vxvm_subdisk) || 
		   data.isA (Codes.vrts_vxvm_gap)) {
	    subDiskViewCustomizer.update(data, target);
	} else if (data.isA ("vrts_dmp_enclosure") || 
		   groupType == VxVmCommon.ENCLOSURE_GROUP_NODE) {
	    enclosureViewCustomizer.update(data, target);
	} else if (data.isA ("vrts_dmp_controller") || 
		   groupType == VxVmCommon.CONTROLLER_GROUP_NODE) {
	    controllerViewCustomizer.update(data, target);
	} else if (data.isA ("vrts_vxvm_cluster_node") || 
		   groupType == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
	    clusterNodeViewCustomizer.update(data, target);
	} else if (data.isA ("vrts_dmp_path")) {
	    pathViewCustomizer.update(data, target);
	} else if (data.isA (Codes.vrts_vxvm_alert) ) {
	    alertCustomizer.update(data, target);
	} else if (data.isA ("vrts_vxvm") ) {
	    genericCustomizer(data, target);
	} else {
	    // let the superclass do the rest
	    super.update(data, target);
	}	

	//
	// add a named menu item for the current view
	JPopupMenu headerpopup = customizer.getTableHeaderPopup();
	// Swing gives a component only one parent. Adding this single item to a later header popup
	// therefore moves it there instead of copying it.
	if (ColumnCfg == null) {
	    ColumnCfg = new JMenuItem (
		    VxVmCommon.resource.getText("COLUMNS_SETTING_ID") );
	    ColumnCfg.addActionListener(this);
	    ColumnCfg.setMnemonic(
		    VxVmCommon.resource.getMnemonic( "COLUMNS_SETTING_ID" ) );
	}
	 // The item is added and the update handler registered on every pass that reaches here, not
	 // only when the item is first created.
	 headerpopup.add(ColumnCfg);
	// and set in for updates
	customizer.addUpdateHandler(updateHandler);
    }

    /**
     * Remove a specific column by name.
     */
    void removeColumnInTable(String name, Object target){
        // Throws ClassCastException if the target is not an ObTableViewCustomizer. An index of -1
        // means no column has that name, and then nothing is removed.
        ObTableViewCustomizer t = (ObTableViewCustomizer) target;
	int col_index = t.getColumnIndex(name);
	if ( col_index != -1 ) {
	    ITableColumn column = t.getTableColumn(col_index);
	    if ( column != null ) {
		t.removeColumn(column);
	    }
	}
    }

    /**
     * Remove all extra columns beyond the first keepCnt columns.
     */
    private final void removeAllAddedColumns(int keepCnt, IData data, Object target){
	// Removes columns from the right end, so the columns still waiting to be removed keep their
	// indexes. For example, with 4 columns and keepCnt 1, indexes 3, 2 and 1 are removed.
	// col_count drops even when a column is null, so the loop always ends.
	ObTableViewCustomizer t = (ObTableViewCustomizer) target;
	int col_count = t.getColumnCount();
	ITableColumn column;
	while ( col_count > keepCnt ){
	    column = t.getTableColumn(col_count - 1);
	    if ( column != null ) {
		t.removeColumn(column);
	    }
	    col_count--;
	}
    }

    /**
     * Walks every property name and returns true when that property's key equals PropName exactly.
     */
    private final boolean isPropertyExist ( IData data, String PropName ) {
	Vector prop = data.getProperties().getPropertyNames();

        for(int index = 0; index<prop.size(); index++) {
            if(((data.getProperty((String) prop.elementAt(index)))
					.getKey()).equals(PropName))       
				return true;
	}
	return false;
    }

    /**
     * An empty string is shown as "-". A null string throws NullPointerException at length().
     */
    private final String checkForEmpty(String str) {
	if (str.length() < 1)
	    return "-";
	return str;
    }

    /**
     * Keeps only the first column of a system group table.
     */
    private final void systemCustomizer(IData data, Object target){
	ObTableViewCustomizer t = (ObTableViewCustomizer) target;

	// If there is more then just the first column then remove it.
	removeAllAddedColumns(1, data, target); 

    }

    private final void genericCustomizer(IData data, Object target){
	ObTableViewCustomizer t = (ObTableViewCustomizer) target;

    }


    /**
     * Lets ObTableCellRenderer set up the cell, then returns this renderer itself as the cell
     * component.
     */
    private static class genericCellRenderer extends ObTableCellRenderer {
	private final VxVmViewCustomizer viewCustomizer;
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus,
                	int row, int column) {
		ObTableModel model = (ObTableModel) table.getModel();
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		return this;
	}

	genericCellRenderer (VxVmViewCustomizer v) { 
		viewCustomizer = v;
	}
    }

   
    /**
     * Method updateMenubar
     *
     *
     * @param v data vector
     * @param bar associated JMenuBar
     *
     */
    public void updateMenubar(Vector v, JMenuBar bar) {
        // An empty vector throws ArrayIndexOutOfBoundsException here.
        IData data = (IData) v.elementAt(0);
	
	// If the selection mixes types, the bar is left unchanged.
	if (sameType(v)) {
	    // items go into the third menu of the bar
	    JMenu OptionsMenu = bar.getMenu(2);
	    
	    // The tests are separate ifs, not else-ifs, so an object that matches several types gets
	    // items from each matching factory.
	    if (data.isA (Codes.vrts_vxvm_disk)) {
		DiskMenuFactory.addMenuItems(OptionsMenu, 
		    VmObjectFactory.createDisks(v));
	    }
            	 
	    if (data.isA (Codes.vrts_vxvm_base_volume)) {
		VolumeMenuFactory.addMenuItems(OptionsMenu,
		    VmObjectFactory.createVolumes(v));
	    }
	    
	    if (data.isA (Codes.vrts_vxvm_plex) ) {
		PlexMenuFactory.addMenuItems(OptionsMenu, 
		    VmObjectFactory.createPlexes(v));
	    }
	    
	    if (data.isA (Codes.vrts_vxvm_diskgroup) ) {
		DiskGroupMenuFactory.addMenuItems(OptionsMenu, 
		    VmObjectFactory.createDiskGroups(v));
	    }

	    if (data.isA ("vrts_dmp_controller") ) {
		ControllerMenuFactory.addMenuItems(OptionsMenu, 
		    VmObjectFactory.createControllers(v));
	    }

	    if (data.isA ("vrts_vxvm_cluster_node") ) {
		ClusterNodeMenuFactory.addMenuItems(OptionsMenu,
		    VmObjectFactory.createClusterNodes(v));
	    }

	    if (data.isA (Codes.vrts_vxvm_subdisk) ) {
		SubdiskMenuFactory.addMenuItems(OptionsMenu, 
		    VmObjectFactory.createSubdisks(v));
	    }
	}
    }

    /**
     * The command is matched against the same resource text that labels the column settings item.
     */
    public void actionPerformed(ActionEvent event) 
    {
	VmObject v = null;
    	String command = event.getActionCommand();

    	if ( command.equals( VxVmCommon.resource.getText("COLUMNS_SETTING_ID") ) )
    	{
	    // Uses the objdata saved by the most recent update call that got past its early checks.
	    v = new VmObject(objdata);

    	    VBaseFrame parent = 
    		    (VBaseFrame) Environment.getParentFrame();

    	    // Show the column settings dialog
    	    VmColumnSettingDialog cdlg = new VmColumnSettingDialog(
    	    	    parent, v);
    	    ((VDialog)cdlg).setVisible(true);
    	}
    }
    /**
     * Method updatePopupmenu
     *
     *
     * @param v data vector
     * @param pmu associated JPopupMenu
     *
     */


    public void updatePopupMenu(Vector v, JPopupMenu pmu) {
        // Applies the same per-type factories as updateMenubar, but adds the items to the popup
        // menu.
        IData data = (IData) v.elementAt(0);
	
	if (sameType(v)) {
	    if (data.isA (Codes.vrts_vxvm_disk)) {
		DiskMenuFactory.addMenuItems(pmu, 
		    VmObjectFactory.createDisks(v));
	    }
            	 
	    if (data.isA (Codes.vrts_vxvm_base_volume)) {
		VolumeMenuFactory.addMenuItems(pmu,
		    VmObjectFactory.createVolumes(v));
	    }
	    
	    if (data.isA (Codes.vrts_vxvm_plex) ) {
		PlexMenuFactory.addMenuItems(pmu, 
		    VmObjectFactory.createPlexes(v));
	    }
	    
	    if (data.isA (Codes.vrts_vxvm_diskgroup) ) {
		DiskGroupMenuFactory.addMenuItems(pmu, 
		    VmObjectFactory.createDiskGroups(v));
	    }

	    if (data.isA ("vrts_dmp_controller") ) {
		ControllerMenuFactory.addMenuItems(pmu, 
		    VmObjectFactory.createControllers(v));
	    }

	    if (data.isA ("vrts_vxvm_cluster_node") ) {
		ClusterNodeMenuFactory.addMenuItems(pmu,
		    VmObjectFactory.createClusterNodes(v));
	    }

	    if (data.isA (Codes.vrts_vxvm_subdisk) ) {
		SubdiskMenuFactory.addMenuItems(pmu, 
		    VmObjectFactory.createSubdisks(v));
	    }
	}
    }

    /**
     * Compares types ignoring case. A one-element vector counts as the same type, and an empty
     * vector throws on its first element.
     */
    private final boolean sameType(Vector v) {
        String type = ((IData)v.elementAt(0)).getType();
        for ( int ii = 1;  ii < v.size();  ii++ ) {
            String type1 = ((IData)v.elementAt(ii)).getType();
            if ( !type.equalsIgnoreCase(type1) ) {
                return false;
            }
        }
        return true;
    }

}
