/*
 * Builds the table pane of a file-system view. When the first row under the selected node is a
 * file-system object, or the node is the file-system generic group, it rebuilds the columns, fills
 * each row's cells from a VxFileSystem wrapper, and sets widths, renderers and comparators; any
 * other node goes to the superclass. The stored "FSColumns" preference picks the shown columns and
 * their order, with a fixed default list when none is stored. update keeps the selected node in
 * objdata, which the column-settings popup item later reads, so update must run before that item
 * is used.
 */
package vrts.vxfs.ce;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VNumUtil;
import vrts.sysdisk.util.objects.SysDiskObjectFactory;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.menus.FSMenuFactory;
import vrts.vxfs.ce.gui.menus.PartitionMenuFactory;
import vrts.vxfs.ce.gui.menus.TaskMenuFactory;
import vrts.vxfs.ce.gui.menus.VolumeMenuFactory;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.gui.configtasks.VmColumnSettingDialog;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This defines the contents (how many table columns in what order) for the table pane
 * in a view.
 */
public class FSViewCustomizer extends MultiSelectCustomizerAdapter implements ActionListener {

    static Vector vColumns = null;
    
    /** Cell renderer for displaying icon/name */
    private FSNameCellRenderer nameCellRenderer = new FSNameCellRenderer(this);

    /**
     * A single capacity-bar renderer, registered on the capacity column each time the file-system
     * columns are rebuilt.
     */
    private VmCapacityBarRenderer capacityRenderer = new VmCapacityBarRenderer();

    /**
     * A single comparator instance, shared by the size, free, used, allocation-unit and block-size
     * columns.
     */
    VmCompareSize sizeComparator = new VmCompareSize();

    /** Node last passed to update(); used by the column settings dialog */
    public IData objdata;

    /**
     * Decides from the first row alone: a non-file-system first row sends the whole view to the
     * superclass. Each time the file-system branch runs, one new settings item is appended to the
     * header popup, with this object as its listener.
     */
    public void update(IData selectedNode, Object customizer) {
        this.objdata = selectedNode;
        // Stays -1 when the node is not a generic group, so only a real generic-group type can
        // match FS_GROUP_NODE below.
        int genericGrpType = -1;
        if (FSCommon.isGenericGroup(selectedNode)) {
            genericGrpType = FSCommon.getTypeOfGenericGroup(selectedNode);
        }

        // The customizer argument must be an ObTableViewCustomizer, or this cast throws
        // ClassCastException.
        ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer)customizer;
            // Multi-select is switched on before the empty-row check, so it applies even to a view
            // with no rows.
            viewCustomizer.setMultiSelect(true);

        // get list of children nodes for this parent
        Vector childrenList = viewCustomizer.getRowHeader();

        // null or empty children list
        if (childrenList == null || childrenList.size() <= 0) {
            // nothing to do
            return;
        }

        // get the 0th child
        IData childobj = (IData)childrenList.elementAt(0);

        // test to see if the 0th node is a file system node.
        // if its not - pass the ball to super
        if (!childobj.isA("vrts_fs_basic") && genericGrpType != FSCommon.FS_GROUP_NODE) {

            // The superclass receives the first child row, not the selected node.
            super.update(childobj, customizer);

        }else {

            // for vrts_fs_basic
            fileSystemCustomizer(childobj, customizer);

            // get popup menu from viewCustomizer
            JPopupMenu popup = viewCustomizer.getTableHeaderPopup();
            // The item text is also its Swing action command by default, which is the string
            // actionPerformed compares against.
            JMenuItem customizePopup = new JMenuItem(FSCommon.resource.getText("COLUMNS_SETTING_ID"));

            customizePopup.addActionListener(this);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("COLUMNS_SETTING_ID"), customizePopup);
            popup.add(customizePopup);
        }
    }

    // this function removes a column from a table by obtaining the corresponding
    // TableColumn and removing it from the customizer table.
    void removeColumnInTable(String colName, Object customizer) {
        // Does nothing when no column carries that header (index -1) or no column object exists at
        // the found index.
        int index;
        ObTableViewCustomizer custom = (ObTableViewCustomizer)customizer;
        if ((index = custom.getColumnIndex(colName)) !=-1){
            ITableColumn tc = custom.getTableColumn(index);
            if (tc !=null) {
                custom.removeColumn(tc);
            }
        }
    }

    /** Removes all columns past the first totalTableCols columns,
     * starting from the last one.
     */
    private final void removeAllAddedColumns(
        int totalTableCols, IData childobj, Object customizer) {

        // Counts down so each removal takes the current last column. Example: with 5 columns and
        // totalTableCols 2, indexes 4, 3 and 2 are removed, leaving 2. With 0, every column is
        // removed.
        ObTableViewCustomizer custom = (ObTableViewCustomizer)customizer;
        for (int idx=custom.getColumnCount(); idx > totalTableCols; idx--) {
            ITableColumn tc = custom.getTableColumn(idx-1);
            if (tc !=null) {
                custom.removeColumn(tc);
            }
        }
    }

    /**
     * Compares each property's key, not its property name, with the given key. Returns at the
     * first match, and returns false when the object has no properties.
     */
    private final boolean isPropertyExist(IData obj, String key) {
        String prop = "";
        Vector allNames = obj.getProperties().getPropertyNames();
        for (int i = 0; i < allNames.size(); i++) {
            prop = (String)allNames.elementAt(i);
            if (obj.getProperty(prop).getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the whole column set from scratch on each call: it clears all columns, fills cell
     * values for every row, adds the chosen columns in order, then sets widths, renderers and
     * comparators keyed by the localized header text.
     */
    private final void fileSystemCustomizer( IData childobj, Object customizer) {

        ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer)customizer;
        Vector visibleColumns = null;

        // get list of children nodes for this parent
        Vector childrenList = viewCustomizer.getRowHeader();

        // null or empty children list
        if (childrenList == null || childrenList.size() <= 0) {
            // nothing to do
            return;
        } else {
            // A generic-group object is replaced by the first row object. After this point,
            // childobj is passed only to removeAllAddedColumns.
            if (FSCommon.isGenericGroup(childobj )) {
                // get the first child
                childobj = (IData)childrenList.elementAt(0);
            }
        }

        // reset visibleColumns each time.
        visibleColumns = null;
        new Vector();
        if (visibleColumns == null) {
            visibleColumns = new Vector();
        } else {
            visibleColumns.removeAllElements();
        }
        // Remove all additionally added columns
        removeAllAddedColumns(0, childobj, customizer);

        // Each column's header is the localized text for its resource key. The same text is used
        // below to match preference names and to register renderers, comparators and the default
        // sort column, so every key must resolve to the same text in all these places.
        ObTableColumn mountPointColumn   = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
        ObTableColumn nameColumn         = new ObTableColumn(FSCommon.resource.getText("FS_NAME_ID"));
        ObTableColumn typeColumn         = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
        ObTableColumn clusterColumn      = new ObTableColumn(FSCommon.resource.getText("FS_CLUSTER_ID"));

        ObTableColumn sizeColumn         = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
        ObTableColumn freeColumn         = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
        ObTableColumn usedColumn         = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
        // Declared as TableColumn but built as an ObTableColumn, which the ObTableColumn cast when
        // columns are added depends on.
        TableColumn   capacityColumn     = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));

        ObTableColumn allocUnitColumn    = new ObTableColumn(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"));
        ObTableColumn blockSizeColumn    = new ObTableColumn(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"));

        ObTableColumn rootColumn         = new ObTableColumn(FSCommon.resource.getText("FS_ROOT_ID"));
        ObTableColumn mountedColumn      = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
        ObTableColumn enabledColumn      = new ObTableColumn(FSCommon.resource.getText("FS_ENABLED_ID"));
        ObTableColumn capmonColumn       = new ObTableColumn(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
        ObTableColumn fstabColumn        = new ObTableColumn(FSCommon.resource.getText("FS_FSTAB_ID"));

        ////////////////////////////////////////////////////////////////////////
        Vector vparameters = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
        // A null parameter list means no stored preference, and the default list in the else
        // branch is used. Otherwise, each parameter that booleanAnalysis accepts is matched
        // case-insensitively against the header texts. The matching column is appended, so the
        // preference order becomes the column order. Parameters that match no header are ignored.
        if(vparameters!=null){
            for(int index=0;index<vparameters.size();index++){
                if(PreferencesAnalysis.booleanAnalysis((String)vparameters.elementAt(index))){
                    if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_MOUNT_POINT_ID"))){
                        // A fresh column replaces the one made above, so the object added here is
                        // the same one that receives cell values and widths later.
                        mountPointColumn = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
                        visibleColumns.addElement(mountPointColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_NAME_ID"))){
                        nameColumn = new ObTableColumn(FSCommon.resource.getText("FS_NAME_ID"));
                        visibleColumns.addElement(nameColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_TYPE_ID"))){
                        typeColumn = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
                        visibleColumns.addElement(typeColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_CLUSTER_ID"))){
                        clusterColumn = new ObTableColumn(FSCommon.resource.getText("FS_CLUSTER_ID"));
                        visibleColumns.addElement(clusterColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_SIZE_ID"))){
                        sizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
                        visibleColumns.addElement(sizeColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_FREE_ID"))){
                        freeColumn = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
                        visibleColumns.addElement(freeColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_USED_ID"))){
                        usedColumn = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
                        visibleColumns.addElement(usedColumn);
                    } else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_CAPACITY_ID"))){
                        capacityColumn = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));
                        visibleColumns.addElement(capacityColumn);
                    }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"))){
                        allocUnitColumn = new ObTableColumn(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"));
                        visibleColumns.addElement(allocUnitColumn);
                   }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"))){
                        blockSizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"));
                        visibleColumns.addElement(blockSizeColumn);
                   }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_ROOT_ID"))){
                        rootColumn = new ObTableColumn(FSCommon.resource.getText("FS_ROOT_ID"));
                        visibleColumns.addElement(rootColumn);
                   }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_MOUNTED_ID"))){
                        mountedColumn = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
                        visibleColumns.addElement(mountedColumn);
                   }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_ENABLED_ID"))){
                        enabledColumn = new ObTableColumn(FSCommon.resource.getText("FS_ENABLED_ID"));
                        visibleColumns.addElement(enabledColumn);
                   }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"))){
                        capmonColumn = new ObTableColumn(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
                        visibleColumns.addElement(capmonColumn);
                 }else if(PreferencesAnalysis.getParamName((String)vparameters.elementAt(index)).equalsIgnoreCase(FSCommon.resource.getText("FS_FSTAB_ID"))){
                    fstabColumn = new ObTableColumn(FSCommon.resource.getText("FS_FSTAB_ID"));
                    visibleColumns.addElement(fstabColumn);
                  }
                }
            }
         } else {
            // Default order: mount point, name, type, cluster, mounted, size, free, used, capacity
            // monitoring, fstab, capacity. Root, enabled, allocation unit and block size are not
            // shown by default.
            visibleColumns.addElement(mountPointColumn);
            visibleColumns.addElement(nameColumn);
            visibleColumns.addElement(typeColumn);
            try {
                // The cluster column is added only when cluster features are known and report CFS
                // installed. An XError from that query is logged, and the remaining default
                // columns are still added.
                if ((FSCommon.vxfs_features != null) && FSCommon.vxfs_features.getCfs_installed()) {
                    visibleColumns.addElement(clusterColumn);
                }
            } catch (XError xe) {
                Bug.log(xe);
            }
            visibleColumns.addElement(mountedColumn);
            visibleColumns.addElement(sizeColumn);
            visibleColumns.addElement(freeColumn);
            visibleColumns.addElement(usedColumn);
            visibleColumns.addElement(capmonColumn);
            visibleColumns.addElement(fstabColumn);
            visibleColumns.addElement(capacityColumn);
        }

        // Remove all additionally added columns
        removeAllAddedColumns(0, childobj, customizer);

        // fill in the cell values for each row
        // Rows are read from childrenList by table row index, so the row count must not exceed the
        // size of the row header vector.
        for (int idx = 0; idx < viewCustomizer.getRowCount(); idx++) {

            // get the current childobj
            IData tmpobj = (IData)childrenList.elementAt(idx);

            // just in case its null
            if (tmpobj == null) {
                // Null row entries get no cell values.
                continue;
            }

            VxFileSystem vfs;

            try {
                // Rows whose object cannot be wrapped as a file system are skipped, so their cells
                // stay unset.
                vfs = VxFileSystemObjectFactory.createFileSystem(tmpobj);
            } catch  (InvalidTypeException ite) {
                // not a file system object, skip the row
                continue;
            }

            // get the table value at that cell and arrange it into the grid column and row.

            String bdev_name = vfs.getBlock_device();
            // checkForEmpty shows "-" for a zero-length string and needs a non-null argument.
            bdev_name = checkForEmpty(bdev_name);
            if(nameColumn !=null)
            nameColumn.setValue(tmpobj, bdev_name);

            String mount_point = vfs.getMount_point();

            mount_point = checkForEmpty(mount_point);
            if(mountPointColumn!=null)
            mountPointColumn.setValue(tmpobj, mount_point);

            String typename =  vfs.getType();
            typename = checkForEmpty(typename);
            if(typeColumn!=null)
            typeColumn.setValue(tmpobj, typename);

            long totalspace = vfs.getSize_in_bytes();
            // Size, free and used all use the same VNumUtil arguments, so the three columns are
            // formatted in the same way.
            String totalspacestr = VNumUtil.sizeToGridDisplayUnits(totalspace, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1 );
            totalspacestr =  checkForEmpty(totalspacestr);
            if(sizeColumn!=null)
            sizeColumn.setValue(tmpobj, totalspacestr);

            // Free Size
            long freespace = vfs.getFree_space_in_bytes();
            String freespacestr = VNumUtil.sizeToGridDisplayUnits(freespace, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1 );
            freespacestr =  checkForEmpty(freespacestr);
            if(freeColumn!=null)
            freeColumn.setValue(tmpobj, freespacestr);

            // Used space is derived, not read. For example, a size of 1,000,000 bytes with 250,000
            // bytes free gives 750,000 bytes used.
            long usedspace = totalspace - freespace;
            String usedspacestr = VNumUtil.sizeToGridDisplayUnits(usedspace, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1 );
            usedspacestr =  checkForEmpty(usedspacestr);
            if(usedColumn!=null)
            usedColumn.setValue(tmpobj, usedspacestr);

            //Alloc_unit_size
            String alloc_unit = Integer.toString(vfs.getAlloc_unit_size());
            // Integer.toString gives the plain decimal value of the allocation unit size.
            alloc_unit = checkForEmpty(alloc_unit);
            if(allocUnitColumn !=null)
            allocUnitColumn.setValue(tmpobj, alloc_unit);

            String bsize = Integer.toString(vfs.getBlock_size());
            bsize = checkForEmpty(bsize);
            if(blockSizeColumn!=null)
            blockSizeColumn.setValue(tmpobj, bsize);

            // Each flag is read once per row and turned into localized text below.
            boolean enable = vfs.isEnabled();
            boolean ismounted = vfs.isMounted();
            boolean infstab = vfs.inFstab();
            boolean isroot = vfs.isRoot();
            boolean isCluster = vfs.isCluster();
            boolean isMonitoredCap = vfs.isMonitoringCapacity();
            String enableStr;
            // The enabled, mounted, fstab, root and cluster flags are shown as the localized
            // yes/no texts.
            if (enable){
                enableStr = FSCommon.resource.getText("YES_ID");
            }
            else{
                enableStr = FSCommon.resource.getText("NO_ID");
            }
            if(enabledColumn!=null)
            enabledColumn.setValue(tmpobj, enableStr);

            String isMountedStr;
            if (ismounted){
                isMountedStr = FSCommon.resource.getText("YES_ID");
            }
            else{
                isMountedStr = FSCommon.resource.getText("NO_ID");
            }
            if(mountedColumn!=null)
            mountedColumn.setValue(tmpobj, isMountedStr);


            String inFstabStr;
            if (infstab) {
                inFstabStr = FSCommon.resource.getText("YES_ID");
            }
            else {
                inFstabStr = FSCommon.resource.getText("NO_ID");
            }
            if(fstabColumn!=null)
            fstabColumn.setValue(tmpobj, inFstabStr);

            String isrootStr;
            if (isroot){
                isrootStr = FSCommon.resource.getText("YES_ID");
            }
            else{
                isrootStr = FSCommon.resource.getText("NO_ID");
            }
            if(rootColumn!=null)
            rootColumn.setValue(tmpobj, isrootStr);

            String isClusterStr;
            if (isCluster){
                isClusterStr = FSCommon.resource.getText("YES_ID");
            } else {
                isClusterStr = FSCommon.resource.getText("NO_ID");
            }
            if(clusterColumn!=null)
            clusterColumn.setValue(tmpobj, isClusterStr);

            String isMonitoredCapStr;
            // Capacity monitoring uses the enabled/disabled texts instead of yes/no.
            if (isMonitoredCap){
                isMonitoredCapStr = FSCommon.resource.getText("ENABLED_ID");
            } else {
                isMonitoredCapStr = FSCommon.resource.getText("DISABLED_ID");
            }
            if(capmonColumn!=null)
            capmonColumn.setValue(tmpobj, isMonitoredCapStr);
        }

        // Add all the columns to Render
        for (int i = 0; i < visibleColumns.size(); i++) {
            // Columns are added only after all cell values are set, in the order of
            // visibleColumns. The capacity column gets no cell value in the loop above; its cells
            // are drawn by capacityRenderer.
            viewCustomizer.addColumn(((ObTableColumn)visibleColumns.elementAt(i)));
        }

        ////////////////////////////////////////////////////////////////////////
        // End of columns additon for file system
        // Start registering renderers for file system
        int count = 0;
 ////////////////////////////////////////////////////////////

        // Renderer for Name
        if (mountPointColumn != null) {
            // Each width comes from the resource entry for the column's key and sets both the
            // preferred and the current width. The mount-point column also gets the icon/name
            // renderer and becomes the default sort column.
            count = FSCommon.resource.getColumnWidth("FS_MOUNT_POINT_ID");
            mountPointColumn.setPreferredWidth(count);
            mountPointColumn.setWidth(count);

            viewCustomizer.setColumnRenderer(FSCommon.resource.getText("FS_MOUNT_POINT_ID"), nameCellRenderer);
            viewCustomizer.setDefaultSortColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
        }

        // Enabled
        if (enabledColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_ENABLED_ID");
            enabledColumn.setPreferredWidth(count);
            enabledColumn.setWidth(count);
        }

        // Mounted
        if (mountedColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_MOUNTED_ID");
            mountedColumn.setPreferredWidth(count);
            mountedColumn.setWidth(count);
        }

        // Root
        if (rootColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_ROOT_ID");
            rootColumn.setPreferredWidth(count);
            rootColumn.setWidth(count);
        }

        //Capacity
        if (capacityColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_CAPACITY_ID");
            capacityColumn.setPreferredWidth(count);
            capacityColumn.setWidth(count);
            // Renderer registration is by header text, so it must use the same text the column was
            // built with.
            viewCustomizer.setColumnRenderer(FSCommon.resource.getText("FS_CAPACITY_ID"), capacityRenderer);
        }

       // Used
        if (usedColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_USED_ID");
            usedColumn.setPreferredWidth(count);
            usedColumn.setWidth(count);
            // Columns that hold formatted sizes get sizeComparator, registered under the header
            // text, instead of the default ordering.
            viewCustomizer.setComparator(FSCommon.resource.getText("FS_USED_ID"), sizeComparator);
        }

       // Free
        if (freeColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_FREE_ID");
            freeColumn.setPreferredWidth(count);
            freeColumn.setWidth(count);
            viewCustomizer.setComparator(FSCommon.resource.getText("FS_FREE_ID"), sizeComparator);
        }

       // Size
        if (sizeColumn != null) {
            // Size
            count = FSCommon.resource.getColumnWidth("FS_SIZE_ID");
            sizeColumn.setPreferredWidth(count);
            sizeColumn.setWidth(count);
            viewCustomizer.setComparator(FSCommon.resource.getText("FS_SIZE_ID"), sizeComparator);
        }

        // Name
        if (nameColumn != null) {
            count = FSCommon.resource.getColumnWidth("FS_NAME_ID");
            nameColumn.setPreferredWidth(count);
            nameColumn.setWidth(count);
        }

        // Type
        if(typeColumn != null){
            count = FSCommon.resource.getColumnWidth("FS_TYPE_ID");
            typeColumn.setPreferredWidth(count);
            typeColumn.setWidth(count);
        }

        // Cluster mounted
        if(clusterColumn != null){
            count = FSCommon.resource.getColumnWidth("FS_CLUSTER_ID");
            clusterColumn.setPreferredWidth(count);
            clusterColumn.setWidth(count);
        }

        // Allocation unit size
        if(allocUnitColumn != null){
            count = FSCommon.resource.getColumnWidth("FS_ALLOC_UNIT_ID");
            allocUnitColumn.setPreferredWidth(count);
            allocUnitColumn.setWidth(count);
            // Allocation unit and block size hold plain integers but share the same comparator as
            // the size columns.
            viewCustomizer.setComparator(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"), sizeComparator);
        }

        // Block size
        if(blockSizeColumn != null){
            count = FSCommon.resource.getColumnWidth("FS_BLOCK_SIZE_ID");
            blockSizeColumn.setPreferredWidth(count);
            blockSizeColumn.setWidth(count);
            viewCustomizer.setComparator(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"), sizeComparator);
        }

        // InFstab
        if(fstabColumn != null){
            count = FSCommon.resource.getColumnWidth("FS_FSTAB_ID");
            fstabColumn.setPreferredWidth(count);
            fstabColumn.setWidth(count);
        }

        // Capacity Monitoring
        if(capmonColumn != null){
            count = FSCommon.resource.getColumnWidth("FS_CAPMON_ENABLED_ID");
            capmonColumn.setPreferredWidth(count);
            capmonColumn.setWidth(count);
        }

    }

    /**
     * Returns "-" for a zero-length string and otherwise returns the text unchanged. A null
     * argument throws NullPointerException on length().
     */
    private final String checkForEmpty(String text){
        String notAvailStr  = "-";
        if (text.length() < 1)
            text = notAvailStr;
        return text;
    }

    /**
     * Compares every element's type with the first element's type, ignoring case. A single element
     * returns true, and an empty vector throws on elementAt(0).
     */
    private final boolean sameType(Vector children) {
        // get type of first element
        String firstType = ((IData)children.elementAt(0)).getType();
        for (int i = 1; i < children.size(); i++) {
            if (!firstType.equalsIgnoreCase(((IData)children.elementAt(i)).getType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selections of mixed types add nothing. Otherwise, items go into the menu at index 2 of the
     * menu bar. The type checks are separate ifs, so an object that satisfies more than one isA
     * receives items from each matching factory. The first element is read before the type check,
     * so the vector must not be empty.
     */
    public void updateMenubar(Vector selectedObjects, JMenuBar mb) {
        // process only if selectedObjects are same type
        IData first = (IData)selectedObjects.elementAt(0);
        if (sameType(selectedObjects)) {
            JMenu actions = mb.getMenu(2);
            if (first.isA("vrts_fs_basic")) {
                FSMenuFactory.addMenuItems(actions, VxFileSystemObjectFactory.createFileSystems(selectedObjects));
            }
            if (first.isA(Codes.vrts_vxvm_volume)) {
                VolumeMenuFactory.addMenuItems(actions, VmObjectFactory.createVolumes(selectedObjects));
            }
            if (first.isA("vrts_dskpro_partition")) {
                PartitionMenuFactory.addMenuItems(actions, SysDiskObjectFactory.createPartitions(selectedObjects));
            }
            if (first.isA("VRTS_Task")) {
                TaskMenuFactory.addMenuItems(actions, VmObjectFactory.createTasks(selectedObjects));
            }

        }
    }

    public void actionPerformed(ActionEvent ae) {
        // This matches the settings item added in update, whose action command is its text.
        if (ae.getActionCommand().equals(FSCommon.resource.getText("COLUMNS_SETTING_ID"))){
            // create the column settings dialog
            VmObject vObj = new VmObject(objdata);
            // The parent frame must be a VBaseFrame, or this cast throws ClassCastException.
            VBaseFrame f = (VBaseFrame)Environment.getParentFrame();
            VDialog dlg = new VmColumnSettingDialog(f, vObj);
            dlg.setVisible(true);
        }
    }

    /**
     * Unlike updateMenubar, there is no same-type check here. The first object's type picks the
     * factories, and the whole selection is passed to each one.
     */
    public void updatePopupMenu(Vector selectedObjects, JPopupMenu popup) {
        IData first = (IData)selectedObjects.elementAt(0);
        if (first.isA("vrts_fs_basic")) {
            FSMenuFactory.addMenuItems(popup, VxFileSystemObjectFactory.createFileSystems(selectedObjects));
        }
        if (first.isA(Codes.vrts_vxvm_volume)) {
            VolumeMenuFactory.addMenuItems(popup, VmObjectFactory.createVolumes(selectedObjects));
        }
        if (first.isA("vrts_dskpro_partition")) {
            PartitionMenuFactory.addMenuItems(popup, SysDiskObjectFactory.createPartitions(selectedObjects));
        }
        if (first.isA("VRTS_Task")) {
            TaskMenuFactory.addMenuItems(popup, VmObjectFactory.createTasks(selectedObjects));
        }
    }

    /** Nested classes defining custom cell renderers and editor for UI displays */

    private static class FSNameCellRenderer extends ObTableCellRenderer {
        private final FSViewCustomizer viewCustomizer;

         /**
          * Draws the mount-point column. The superclass call sets the base look first, and the
          * text and icon are overwritten only when the row wraps as a file system.
          */
         public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int iRow, int iCol) {

            super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, iRow, iCol);

            // The row object is read from the model's row header at the given row index.
            IData data = (IData)((ObTableModel)table.getModel()).getRowHeader().elementAt(iRow);
            // With no row object, the base rendering from the superclass is returned unchanged.
            if (data == null) {
                return this;
            }

            try {
                VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(data);

                String name = fs.getMount_point();

                // use the display name from the common handler when available
                if (data.isA("vrts_fs_basic") && FSCommon.entryPoint!=null) {
                    // For vrts_fs_basic objects, the common handler's name replaces the mount
                    // point when the entry point is available.
                    name = FSCommon.entryPoint.getCommonHandler().getName(data);
                }
                // set icon here
                ImageIcon icon = FSCommon.fsIcon.getIcon(fs);
                int ovl = FSCommon.fsIcon.getOverlay(fs);
                // The state overlay chosen for the file system is composed onto the base icon into
                // a new image for this cell.
                ImageIcon ovlicon = new ImageIcon(ImageTools.overlayIcon(icon.getImage(), ovl));
                setText(name);
                setIcon(ovlicon);
            } catch (InvalidTypeException ite) {
            }
            // When the row is not a file system, the InvalidTypeException is swallowed and the
            // base rendering is returned.
            return this;
        }

        FSNameCellRenderer(FSViewCustomizer vc) {
            this.viewCustomizer = vc;
        }
    }

}
