package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmVolume;

/**
* This class brings up the Disk Group Split Dialog
*/
public class DiskGroupSplitInfoDialog extends VDialog {

    /**
    * holds the parent
    */
    private VBaseFrame parent;
    private VmSplitDiskGroupDialog dialog;
    private Vector disks;
    private VmDiskGroup dg;

    private IData object;
    private JTable infoTable;
    // added for the UI
    private String columns[] = new String[2];

    private ImageIcon icons[] = {
        VxVmImages.DISK, VxVmImages.VOLUME
    };
    // Used to calculate the height of the rows
    // based on the label height
    private JLabel label = new JLabel("A");
    Vector finallist = new Vector();
    boolean   bMissingVolumeFound = false;
    /**
     * Added for build UI.
     * @return VPanel (The Panel to add to the base dialog)
     */
    public VPanel buildUI() {
        // Create the panel to hold the table

        VPanel myPanel = new VPanel(new java.awt.FlowLayout(
                java.awt.FlowLayout.CENTER, 10, 10));

        DefaultTableModel model = new DefaultTableModel() {
            /**
            * Makes all the cells in the table not editable
            */
            public boolean isCellEditable(int row, int col) {
                // Rows only display the result of the split, so no cell may be edited.
                return (false);
            }
        };

        infoTable = new JTable(model);
        // Row height follows a one-letter label so rows fit the current font.
        Dimension cellSize = label.getPreferredSize();
        infoTable.setRowHeight((int) cellSize.getHeight());
        infoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        columns[0] = VxVmCommon.resource.getText("Tab_DISKS");
        columns[1] = VxVmCommon.resource.getText("Tab_VOLUMES");
        model.addColumn(columns[0]);
        model.addColumn(columns[1]);

        infoTable.getColumn(columns[0]).setPreferredWidth(150);
        infoTable.getColumn(columns[1]).setPreferredWidth(600);
        infoTable.setRowSelectionAllowed(false);
        infoTable.setPreferredScrollableViewportSize(new Dimension(500, 210));

        // Add the accesible names and description
        infoTable.getAccessibleContext().setAccessibleName(
            VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE"));
        infoTable.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE_DESCR"));

        // Each column header gets its own renderer so that each can show its own icon.
        VDifTableCellRenderer vr = new VDifTableCellRenderer();
        vr.setIcon(icons[0]);
        vr.setBorder(new BevelBorder(BevelBorder.RAISED));
        infoTable.getColumn(columns[0]).setHeaderRenderer(vr);
        vr = new VDifTableCellRenderer();
        vr.setIcon(icons[1]);
        vr.setBorder(new BevelBorder(BevelBorder.RAISED));
        infoTable.getColumn(columns[1]).setHeaderRenderer(vr);
        JScrollPane scrollPane = new JScrollPane(infoTable,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(UIManager.getDefaults().getBorder("List.border"));
        myPanel.add(scrollPane);
        return myPanel;
    }



   /**
    * Runs the split operation through the parent dialog's action and fills
    * the table with the returned disks and the volumes on them
    */
    private final void sendDataToTable() {

        VmDiskGroupSplit currDGS;
        finallist.clear();
        String dg_newname = "";
        OperationResponse op = null;

        DefaultTableModel model = (DefaultTableModel)infoTable.getModel();
        dg_newname = dialog.getDGName();
        try {
            currDGS = new VmDiskGroupSplit(dg);
            currDGS.setDGname(dg.getName());
            currDGS.setNewname(dg_newname);
            currDGS.setDaids(disks);
            // Flag bit 8 is always set on top of whatever flags the parent dialog supplies, so the
            // split operation is requested with both.
            currDGS.setFlags(8 | dialog.getFlag());
            dialog.setDiskGroupSplitOp(currDGS);
            // The split runs through the parent dialog's action; if it throws XError, op stays
            // null and the table is left as it was.
            op = dialog.getAction().doOperation();
        } catch (XError e) {

            Bug.log(getID() + e);
            e.getErrorParameters();
            // Only an error description that matches the VOLUME_IN_USE_ERR text, ignoring case,
            // marks the volume as in use; any other XError is only logged.
            if(e.getErrorDescription().compareToIgnoreCase(VxVmCommon.resource.getText("VOLUME_IN_USE_ERR"))==0) {
                bVolInUse = true; //VOLUME CANT BE OFFLINE. SO DISKGROUP CANT BE SPLIT.
            }
        }
        // With no response there is nothing to list, and any earlier rows and finallist contents
        // are kept or cleared as the caller left them.
        if(op == null)
        return;

        PropertySet props = op.getPropertySet();

        int count = 0;
        // The count property is read but not used to size anything; the row count comes from the
        // size of the objects vector.
        if (props.getProperty("count") != null)
            count = ((Int32)(props.getProperty("count")).getValue()).intValue();
        Vector m_diskids = new Vector();

        // A missing objects property leaves an empty vector, so the table ends up with zero rows.
        if (props.getProperty("objects") != null)
            m_diskids = (Vector)(props.getProperty("objects").getValue());

        Object[][] data = new Object[m_diskids.size()][2];
        Vector volumes;

        for (int j = 0; j < m_diskids.size(); j++) {
            VmDisk currdisk = GetDiskByID( (VxObjID) m_diskids.elementAt(j));
            // A warning is shown when a returned id matches no disk of this disk group.
            if(currdisk == null) {
                JOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getText("DiskGroupSplitWizard_CLOSURE_FAILURE"), 
                    VxVmCommon.resource.getText("ERROR_ID"),
                    JOptionPane.WARNING_MESSAGE);
                continue;
            }

            // The call dereferences currdisk; an id with no matching disk was skipped above.
            volumes = currdisk.getVolumesOnDisk();

            String volnames = "";
            for( int k =0; k<volumes.size();k++ ) {
                VmVolume v = (VmVolume)volumes.elementAt(k);
                // A single volume with status "Missing", compared without case, sets the flag for
                // the whole dialog; it is never reset, so repeated updates keep it set.
                if( v.getVolumeStatus().equalsIgnoreCase("Missing")) {
                    bMissingVolumeFound = true;
                }
                // Names are joined with ", ", for example volumes a and b on one disk give "a, b".
                if( k > 0 )
                    volnames = volnames+", ";
                volnames = volnames+v.getName();
            }


            data[j][0] = currdisk.getName();
            data[j][1] = volnames;

            // finallist holds the disks in the same order as the table rows and is what okAction
            // hands back to the parent dialog.
            finallist.addElement(currdisk);
        }

        // Clear the table
        int numRows = model.getRowCount();
        // Row 0 is removed numRows times because each removal shifts the remaining rows up.
        for(int i=0;i<numRows; i++) {
            model.removeRow(0);
        }

        // REPOPULATE TABLE
        for ( int jj = 0; jj < m_diskids.size(); jj++ ) {
            if (data[jj][0] != null) // rows of skipped ids stay out, as in finallist
            model.addRow(data[jj]);
        }
    }// end method

	/**
	 * Updates the table with the disks and the volumes on them
	 *
	 */
    public void updateDiskInfo() {
        sendDataToTable();
    }

    /**
     * Returns whether a volume in use prevents the split
     */
    public boolean isVolumeInUse() {
        return bVolInUse;
    }

	/**
	 * Returns the disk of this disk group with the given id, or null
	 *
	 * @return VmDisk
	 */
    public VmDisk GetDiskByID(VxObjID diskname ) {
        Vector disks_vec;
        VmDiskGroup pDG;
        try {
            // A fresh VmDiskGroup is built from the stored IData on every lookup, so each call
            // rescans all disks of the group.
            pDG = new VmDiskGroup(object);
            disks_vec = pDG.getDisks();
        } catch (InvalidTypeException e) {
            return null;
        }
        VmDisk pDisk;
        for (int i = 0; i < disks_vec.size(); i++) {
            pDisk = (VmDisk)disks_vec.elementAt(i);
            // Disks are matched by id equality, and the first match wins.
            if (pDisk.getId().equals(diskname))
                return pDisk;
        }
        return null;
    }

    /**
     * Set only from the split error in sendDataToTable and never cleared, so once true every
     * validation fails.
     */
    private boolean bVolInUse = false;


// *****************************************************************************

	/**
	 * This validates the data that is enterred
	 *
	 * @return boolean
	 */
    public boolean validateData() {

// Volume is in use
        if( bVolInUse ) {
            JOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getText("VOLUME_IN_USE_ERR"), 
                VxVmCommon.resource.getText("ERROR_ID"),
                JOptionPane.WARNING_MESSAGE);
            return false;
 // MISSING VOLUME FOUND
        } else if ( bMissingVolumeFound ) {
             JOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getText("DiskGroupSplitWizard_MISSING_VOLUME_FOUND"), 
                VxVmCommon.resource.getText("ERROR_ID"),
                JOptionPane.WARNING_MESSAGE);
            return false;

       }

// No. of Disks selected by user is same as the total number of disks
//   in this diskgroup (i.e disks to be left in source_dg's list becoz
//   source_dg should have atleast one disk)

        int currDgDisksCount = 0;
        try {
            // If reading the child disks fails, the count stays 0 and the comparison below only
            // trips when the table is empty.
            currDgDisksCount = object.getChildren( Codes.vrts_vxvm_disk).size();
        } catch ( Exception e ) {
            Bug.log( this, e );
        }

        // Moving every disk of the group would leave the source disk group empty, which the check
        // refuses.
        if( infoTable.getRowCount() == currDgDisksCount ) {
            JOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getText("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR"),
                VxVmCommon.resource.getText("ERROR_ID"),
                JOptionPane.WARNING_MESSAGE);
            return false;
        }


        return true;
    }


//******************************************************************************
    public void okAction(ActionEvent evt) {

        dialog.setCancel(false);

        this.setWaitCursor(true);

        // On failed validation the dialog is cancelled and nothing is handed back.
        if(!validateData()) {
            cancelAction(evt);
            this.setWaitCursor(false);
            return;
        }


        dialog.setSelectedDisks(finallist);
        super.okAction(evt);
        this.setWaitCursor(false);

    }


//*****************************************************************************

    protected void cancelAction(ActionEvent evt) {
        // The parent dialog reads this flag to learn the user backed out; okAction clears it
        // first.
        dialog.setCancel(true);
        super.cancelAction(evt);
    }

//*****************************************************************************

    // Brings up the help documentation to explain the dialog box
    public void helpAction(ActionEvent evt) {
        VxVmCommon.showDocument("DGSplitConfirmScreen");
    }

    //Standard identifier for debugging
    public String getID() {
        return "DiskGroupSplitInfoDialog";
    }
    /**
    * Constructor
    * @param parent   VBaseFrame Parent window of the dailog
    * @param dia    VmSplitDiskGroupDialog     Parent Dialog
    */
    public DiskGroupSplitInfoDialog(VBaseFrame parent, VmSplitDiskGroupDialog dia,
                                    Vector disks, VmDiskGroup dg) {
        // The title is built from the first entry of disks, so the constructor needs a non-empty
        // vector whose first element is a VmDisk.
        super(parent, VxVmCommon.getLocalizedDialogTitle("VmSplitDiskGroupDialog_TITLE",
                                                         ((VmDisk)disks.elementAt(0)).getIData()), true, false);

        this.parent = parent;
        this.dialog = dia;
        this.disks = disks;
        this.dg = dg;
        object = dg.getIData();
        showGeneralInformation(true);
        setGeneralInformationIcon(VxVmImages.DISK_LARGE);
        setGeneralInformationText(VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION1"));
        ((JComponent)getGeneralInfoPanel().getTextArea()).
            setBackground(getGeneralInfoPanel().getBackground());
        VContentPanel cp = new VContentPanel();
		GridBagLayout g1 = new GridBagLayout();
		GridBagConstraints gbc1= new GridBagConstraints();
        cp.setLayout(g1);

        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.gridheight = 1;
        gbc1.gridwidth = 1;
        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;
        gbc1.anchor = GridBagConstraints.CENTER;
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.insets = new Insets(5, 20, 20, 20);

        cp.add( buildUI(), gbc1);
        //Create the action panel and pass it to the dialog
        VActionPanel ActionPanel = new VActionPanel(true, false, false, true, false, true);

        //pass the main panel and the action panel to the dialog
        setVActionPanel(ActionPanel);
        setVContentPanel(cp);
        // The table is filled only after the content panel is set, because sendDataToTable reads
        // infoTable, which buildUI creates; setVisible comes last since the dialog is modal and
        // blocks until closed.
        updateDiskInfo();
        setVisible(true);
    }
}
