/*
 * Lets the user move disks from a "from" list to a "to" list and shows the disks' current group
 * beside the imported group with the same ID. While building the panel it finds that imported
 * group and stores it on the wizard as the merge target. On Next it requires at least one chosen
 * disk and hands the chosen disks to the wizard. It then asks the wizard to fill the info table
 * before moving on.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskMergePage2 extends DefaultWizardPage {
    public static final String PAGE_ID = "DiskMergePage2";    
    DiskMergeWizard m_parentHandle;        
    private IData node;    
    private Vector disks;
    private VmDisk vmDisk;
    private VmDiskGroup diskgroup;
    private List2ListPanel listPanel;
    private JLabel lblDG1 = new JLabel();
    private JLabel lblDG2 = new JLabel();    
    
    public JPanel layoutUIPanel() {
        JPanel uiPanel = new JPanel(new GridBagLayout());
        listPanel = new List2ListPanel();
        
        // vmDisk and node must be set before this runs; the constructor assigns both before
        // calling layoutUIPanel.
        VmDiskGroup currentDiskGp = vmDisk.getDiskGroup();
        
        // If the disk reports no group, the first label shows the caption followed by an empty
        // name.
        String dgname = new String("");
        if ( currentDiskGp != null ) 
            dgname = currentDiskGp.getName();
        String dgID = vmDisk.getDgid();
        
        lblDG1.setText(VxVmCommon.resource.getText("DISK_GROUP_ID") + dgname);
        
        // Imported groups are listed with the NT basic group removed and matched to the disk's
        // dgid ignoring case. Each match updates the second label and the wizard's disk group, so
        // the last match wins. With no match, the label stays blank and the wizard's group is not
        // set here.
        java.util.Vector dgrouplist = VxVmCommon.removeNTBasicGroup(VmObjectFactory.getImportedDiskGroups(node));
        
        if (dgrouplist != null) {
            for (int k = 0; k < dgrouplist.size(); k++) {                
                VmDiskGroup dg = (VmDiskGroup) dgrouplist.elementAt(k);
                if (dg.getDgid().equalsIgnoreCase(dgID)) {                    
                    lblDG2.setText(VxVmCommon.resource.getText("DISK_GROUP_ID") + dg.getName());
                    m_parentHandle.setDiskGroup(dg);
                }
            }
        }                
        
        listPanel.setList1Title(VxVmCommon.resource.getText("DiskMergeWizard_FROM"));
        listPanel.setList2Title(VxVmCommon.resource.getText("DiskMergeWizard_TO"));
        
        listPanel.setLeftPaneName(VxVmCommon.resource.getText("FROM_DISK_LIST"));
        listPanel.setLeftPaneDescription(VxVmCommon.resource.getText("FROM_DISK_LIST_DESCR"));
        
        listPanel.setRightPaneName(VxVmCommon.resource.getText("TO_DISK_LIST"));
        listPanel.setRightPaneDescription(VxVmCommon.resource.getText("TO_DISK_LIST_DESCR"));        
        
        // Every disk passed to the constructor starts in the left list, and the right list starts
        // empty.
        listPanel.addList1Objects(this.disks);        
        uiPanel.add(lblDG1, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 100), 0, 0));            
        uiPanel.add(lblDG2, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));            
        uiPanel.add(listPanel, new GridBagConstraints(0, 1, 4, 12, 0.1, 0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));
                
        return uiPanel;
    }       
    
    public void actOnHelp() {
        VxVmCommon.showDocument("MergeForeignDiskDialog");   
    }
    
    public String actOnNext() { 
        Vector listObjects = this.listPanel.getAllList2Objects();
        // Do not allow to go ahead if there is 0  disk in the list.
        if (listObjects.size() < 1) {
            // No disks in the list, do not let the user go ahead
            JFrame frame = (JFrame)Environment.getParentFrame();
            JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("RemoveDiskWizard_NODISKS_MESSAGE_ERROR"), VxVmCommon.resource.getText("RemoveDiskWizard_TITLE_ERROR"), JOptionPane.WARNING_MESSAGE);
            // Returning this page's own ID keeps the wizard on this page until a disk is moved to
            // the right list.
            return PAGE_ID;
        }
        // The disks are set before fillInfoTable because the info page's sendDataToTable reads
        // getDisks() to build its query.
        m_parentHandle.setDisks(listObjects);        
        m_parentHandle.fillInfoTable();        
        return super.m_nextPage;
    }
    
    /**
     * The disks vector must hold at least one disk, since its first element supplies vmDisk and
     * node. Both fields are assigned before setUIPanel calls layoutUIPanel, which reads them.
     */
    public DiskMergePage2(DiskMergeWizard parentHandle, String previous, String next, Vector disks){
        super(parentHandle, previous, next);
        setSkipButtonFlags(1);
	setFinishButtonFlags(1);
        setWaterMark(VxVmImages.MERGE_DISK_BANNER);
        m_parentHandle = parentHandle;        
        this.disks = disks;
        vmDisk = (VmDisk)this.disks.elementAt(0);
        node = ((VmDisk)this.disks.elementAt(0)).getIData();
        setTitle(VxVmCommon.resource.getText("DiskMergeWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskMergeWizard_DESCRIPTION"));        
        setUIPanel(layoutUIPanel());        
    }
}
