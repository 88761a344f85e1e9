/*
 * Shows, as one wizard page, the volumes that merging the chosen disks into a disk group would
 * bring in, and warns before going on if any of them is in a bad state. sendDataToTable reads the
 * disks and target group from the wizard and runs a merge query. It hands three response
 * properties back to the wizard, then fills a four-column table with layout, size, status and
 * details for each volume in the returned database. It sets bWarning along the way. actOnNext then
 * reads that flag to decide whether to ask for confirmation.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskMergeQuery;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskMergeInfoPage extends DefaultWizardPage {
    public static final String PAGE_ID = "DiskMergeInfoPage";
    private DiskMergeWizard m_parentHandle;    
    private Vector disks;
    private VmDiskGroup diskgroup;
    private JTable infoTable;
    private String[] columns = new String[4];
    private IData node;
    private boolean bWarning = false;
    /**
     * This label is only measured, to give the table a row height equal to one line of label text.
     */
    private JLabel label = new JLabel("a");
    /**
     * These state codes are compared with == against the volume's "vxvmstate" value, so a state
     * that combines several bits matches none of them and is reported as healthy.
     */
    int VXVAL_FAILED_STATE_LL = 0x00000002;
    int VXVAL_FAILED_REDUNDANCY_STATE_LL = 0x00020000;
    int VXVAL_DEGRADED_STATE_LL = 0x00000020;
    int VXVAL_MISSING_STATE_LL = 0x00100000;
    
    
    public JPanel layoutUIPanel() {
        JPanel uiPanel = new JPanel(new GridBagLayout());
        // Only column 0 reports itself editable; every other cell is read-only.
        DefaultTableModel defaultModel = new DefaultTableModel() {
                public final boolean isCellEditable(int rowIndex, int columnIndex) {
                    if (columnIndex == 0)
                        return true;
                    else 
                        return false;
                }
            };
        
        this.infoTable = new JTable(defaultModel);        
        
        Dimension preferredLabelSize = label.getPreferredSize();
        int rowHeight = (int)preferredLabelSize.getHeight();
        infoTable.setRowHeight(rowHeight);        
        
        columns[0] = VxVmCommon.resource.getText("DG_TYPE_ID");
        columns[1] = VxVmCommon.resource.getText("VOL_SIZE_ID");
        columns[2] = VxVmCommon.resource.getText("VOL_STATUS_ID");
        columns[3] = VxVmCommon.resource.getText("DiskMergeWizard_DETAILS");
        
        defaultModel.addColumn(columns[0]);
        defaultModel.addColumn(columns[1]);
        defaultModel.addColumn(columns[2]);
        defaultModel.addColumn(columns[3]);        
        infoTable.getColumn(columns[0]).setPreferredWidth(70);
        infoTable.getColumn(columns[1]).setPreferredWidth(50);
        infoTable.getColumn(columns[2]).setPreferredWidth(80);
        infoTable.getColumn(columns[2]).setPreferredWidth(80);        
        infoTable.setRowSelectionAllowed(false);        
        infoTable.setPreferredScrollableViewportSize(new Dimension(300, 150));       
        infoTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("DiskMerge_Info_TABLE"));
        infoTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskMerge_Info_TABLE_DESCR")); 
        /* put the table in the scroll pane */
        JScrollPane infoTablePane = new JScrollPane(infoTable);
        infoTablePane.setBorder(UIManager.getDefaults().getBorder("List.border"));
        uiPanel.add(infoTablePane, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));        
        
        return uiPanel;
    }
               
    /**
     * Clears the table, runs the merge query and refills the rows. It returns false only when an
     * XError is caught and true in every other case, including an empty response. bWarning is
     * reset first so that a rerun with other disks drops a warning left by an earlier run.
     */
    public boolean sendDataToTable() {
        bWarning = false;
        // clean the table
        DefaultTableModel model = (DefaultTableModel) infoTable.getModel();
        int rowcount = model.getRowCount();
        
        // Removing row 0 rowcount times empties the model, because each removal shifts the
        // remaining rows up; with 3 rows, three removals of row 0 leave none.
        for (int i = 0; i < rowcount; i++) 
            model.removeRow(0);
        
        // make a query to get the layout of the underlying data volumes
        Vector disks = m_parentHandle.getDisks();
        VmDiskGroup diskgroup = m_parentHandle.getDiskGroup();
        OperationResponse vOpResp = null;
        try {           
            // morse code: merge disk <daid> into diskgroup <dgid> flags 0
            VmMisc misc = VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData());
            // The misc object comes from the first disk, but the query is given the whole disk
            // list, the target group and flag 0.
            VmMiscDiskMergeQuery mergeop = new VmMiscDiskMergeQuery(misc);            
            mergeop.setDaids(disks);
            mergeop.setTargetID(diskgroup);
            mergeop.setFLAG(0);
            
            vOpResp = mergeop.doOperation();
        } catch (XError xe) {
            return false;
        }
        
        // parse the property in a response and get the key parameters
        PropertySet out = null;
        if (vOpResp != null) {
            out = vOpResp.getPropertySet();
            // The three response properties are stored on the wizard as returned, whether or not
            // each is present.
            Property prop = out.getProperty("DISKMERGE CONFIG TID");
            m_parentHandle.setMergeCfgProp(prop);
            prop = out.getProperty("DISKMERGE N DM RID");
            m_parentHandle.setMergeNDmRidProp(prop);
            prop = out.getProperty("DISKMERGE DM RIDS PB");
            m_parentHandle.setMergeDmRidsProp(prop);
        } else {
            // A null response leaves the table empty and the wizard properties untouched, yet
            // still counts as success.
            return true;
        }
        
        // make one record of restored volume to the table
        // 1. get the layout type of the volume
        // 2. the size of the volume
        // 3. the status of the volume
        Property property = out.getProperty("DISKMERGE DATA DB");            
        // Without a data database there are no volumes to show, so one placeholder row is added
        // and no warning is raised.
        if (property == null) {
            Object[][] entry = new Object[1][4];
            entry[0][0] = VxVmCommon.resource.getText("DiskMergeWizard_NO_VOLUMES");
            entry[0][1] = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");
            entry[0][2] = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");
            entry[0][3] = VxVmCommon.resource.getText("DiskMergeWizard_DISK_IMPORTED");
            model.addRow(entry[0]);            
            return true;
        }
        
        Database database = (Database)out.getProperty("DISKMERGE DATA DB").getValue();
        try {
            Vector converterVolumes = database.getObjects(Codes.vrts_vxvm_volume);
            if (converterVolumes == null || converterVolumes.size() == 0) {
                Object[][] entry = new Object[1][4];
                entry[0][0] = VxVmCommon.resource.getText("DiskMergeWizard_NO_VOLUMES");
                entry[0][1] = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");
                entry[0][2] = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");
                entry[0][3] = VxVmCommon.resource.getText("DiskMergeWizard_DISK_IMPORTED");
                model.addRow(entry[0]);
                return true;
            }
            // Rows are indexed by k, so each volume keeps its position. A cell stays null when its
            // property is absent, and a null volume is skipped but its all-null row is still added
            // by the loop at the end.
            Object[][] entry = new Object[converterVolumes.size()][4];
            for (int k = 0; k < converterVolumes.size(); k++) {
                IData volume = (IData)converterVolumes.elementAt(k);
                if (volume == null) continue;
                                
                // get the layout type
                Property layoutprop = volume.getProperty("VM LAYOUT FLAGS");
                
                if (layoutprop != null) {
                    // The layout arrives as a Uint32, is widened to long and is mapped to a label
                    // by getVolumeLayout.
                    long layout = ((Uint32)(layoutprop.getValue())).longValue();
                    String layoutstring = getVolumeLayout(layout);
                    entry[k][0] = layoutstring;
                }
                
                // get volume size
                Property cpropS1 = volume.getProperty("size");
                if (cpropS1 != null) {                    
                    // The Int64 size is read as a long.
                    // The value is divided by 1024 twice to get MB; for example, 1073741824 gives
                    // "1024.0" followed by the MB unit.
                    long mvolumesize = ((Int64)(cpropS1.getValue())).longValue();
                                        
                    String size = "";
                    size = mvolumesize / 1024.0 / 1024.0 + VxVmCommon.resource.getText("UNIT_MB_ID");
                    entry[k][1] = size;
                    
                }
                    
                Property vxvmstateprop =volume.getProperty("vxvmstate");
                if (vxvmstateprop != null) {
                    String status = "-";
                    String details = "-";
                    int vxstatus = ((Int64)(vxvmstateprop.getValue())).intValue();
                    
                    if (vxstatus == VXVAL_FAILED_STATE_LL) {
                        // the volume is fail
                        status = VxVmCommon.resource.getText("DiskMergeWizard_FAILED");
                        details = VxVmCommon.resource.getText("DiskMergeWizard_FAILED_DETAIL");
                        bWarning = true;
                        
                    } else if (vxstatus == VXVAL_FAILED_REDUNDANCY_STATE_LL) {
                        // the volume is failed redundancy
                        status =VxVmCommon.resource.getText("DiskMergeWizard_FR");
                        details = VxVmCommon.resource.getText("DiskMergeWizard_MERGED_DETAIL");
                        
                    } else if (vxstatus == VXVAL_DEGRADED_STATE_LL) {
                        // the volume is DEGRADED
                        status = VxVmCommon.resource.getText("DiskMergeWizard_DEGRADE");
                        details = VxVmCommon.resource.getText("DiskMergeWizard_DEGRADE_DETAIL");
                        bWarning = true;
                        
                    } else if (vxstatus == VXVAL_MISSING_STATE_LL) {
                        // the volume is MISSING
                        status = VxVmCommon.resource.getText("DiskMergeWizard_MISSING");
                        details = VxVmCommon.resource.getText("DiskMergeWizard_MISSING_DETAIL");
                        bWarning = true;
                        
                    } else {
                        // the volume is other 
                        status = "Healthy";
                        
                    }
                    entry[k][2] = status;
                    entry[k][3] = details;
                    
                } // end if state property
            } // end for each volume
            
            for (int m = 0; m < converterVolumes.size(); m++)
                model.addRow(entry[m]);
            
            return true;
        } catch(XError exp) {
            Bug.log(exp);
            return false;
        }
    }
    
    /**
     * Maps only the exact single values 0, 1, 2, 4, 8 and 16 to labels after casting to int; a
     * combination such as 5 (1 plus 4) returns "-".
     */
    private final String getVolumeLayout(long layout) {
        switch((int)layout) {
        case 0:
            return VxVmCommon.resource.getText("DiskMergeWizard_NO_LAYOUT_TYPE");
            
        case 1:
            return VxVmCommon.resource.getText("DiskMergeWizard_MIRRORED_TYPE");
            
        case 2:
            return VxVmCommon.resource.getText("DiskMergeWizard_STRIPED_TYPE");
            
        case 4:
            return VxVmCommon.resource.getText("DiskMergeWizard_CONCAT_TYPE");
            
        case 8:
            return VxVmCommon.resource.getText("DiskMergeWizard_RAID5_TYPE");
            
        case 16:
            return VxVmCommon.resource.getText("DiskMergeWizard_LOGGING_TYPE");
            
        default:
            return "-";
        }
    }
    
    public void actOnHelp() {
        VxVmCommon.showDocument("MergeForeignDiskDialog");   
    }
    
    /**
     * When the last sendDataToTable run raised a warning, the user must confirm. A NO answer
     * cancels the wizard and returns null, and any other answer proceeds to the next page ID.
     */
    public String actOnNext() {
        if (bWarning) {
            // popup a warning message dialog to ask for input
            JFrame frame = (JFrame)Environment.getParentFrame();
            int result = VOptionPane.showConfirmationDialog(frame, 
                                                            VxVmCommon.resource.getText("CONFIRM_ID"), 
                                                            VxVmCommon.resource.getText("DiskMergeWizard_IMPORT_WARNING"), 
							    false, false);
            if (result == VOptionPane.NO_ANSWER) {                
                actOnCancel();
                return null;
            }
        }
        return super.m_nextPage;
    }
    
    public DiskMergeInfoPage(DiskMergeWizard parentHandle, String previous, String next, Vector disks) {
        super(parentHandle, previous, next);
        m_parentHandle = parentHandle;        
        
        // The constructor reads this.disks before it checks the size. When the vector is empty,
        // the node is taken from the wizard's disk group.
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.MERGE_DISK_BANNER);
        
        // The node picked here is stored only in a field; sendDataToTable builds its query from
        // the wizard's disks instead. With an empty vector, the wizard's disk group must already
        // be set or getIData cannot be reached.
        this.disks = disks;        
        // get the node of diskgroup for creating an OperationObject.      
        if (this.disks.size() > 0) {
            node = ((VmDisk)this.disks.elementAt(0)).getIData();
        } else {
            diskgroup = m_parentHandle.getDiskGroup();
            node = diskgroup.getIData();
        }
                
        setTitle(VxVmCommon.resource.getText("DiskMergeWizard_TITLE"));            
        setDescription(VxVmCommon.resource.getText("DiskMergeWizard_DESCRIPTION1"));              
        setUIPanel(layoutUIPanel() );        
    }
}
