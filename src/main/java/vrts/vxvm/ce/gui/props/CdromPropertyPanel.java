/*
 * Shows a read-only view of a cdrom's name, disk group, type, status and capacity, and lets the
 * user edit its comment. The constructor stores the cdrom, reads its OS type and then calls
 * buildUI once. The OS type decides which rows buildUI adds: the comment row, or the device type
 * and vendor rows. A table lists the volumes on the cdrom, one row for each. The comment text read
 * during the build is kept in a field, and onConfirm compares the edited text against it to decide
 * whether a write is needed.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmDiskGetfields;
import vrts.vxvm.util.objects2.VmDiskSetcomment;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

public class CdromPropertyPanel extends VPanel implements IPropertyPage {
    private VLabel        lblDisk;
    private VLabel        lblDiskGroup;
    private VLabel        lblType;
    private VLabel        lblStatus;
    private VLabel        lblCapacity;
    private VLabel        lblDeviceType;
    private VLabel        lblHardwareVendor;
    private VLabel        lblSpare;
    private VLabel        lblReserve;
    private VLabel        lblNoHotUse;
    private VoTextField   txtCommentValue;
    /**
     * Holds the comment as it was read when the panel was built. onConfirm compares the field text
     * against it. It stays the empty string if the read fails or the comment row is not shown.
     */
    private String        comment = new String();
    /**
     * The constructor replaces this default with the value from VxVmCommon.getOSType before
     * buildUI runs. Zero shows the device rows and hides the comment row; any other value does the
     * reverse.
     */
    private int           OSType  = 1;
    private VmCdrom    cdrom;
    /**
     * A read-only size display. It is given the public length in sectors and converts it using the
     * cdrom's block size.
     */
    private VDecIntTextCombo cmbCapacity;

    /* Read-only table of the volumes on the cdrom */
    class MyTableModel extends AbstractTableModel {
        /**
         * Fixed at two columns, volume name and size, in the constructor.
         */
        final String[]columnNames;
        /**
         * Sized as rows by two columns. Cells stay null until buildUI fills them through
         * setValueAt.
         */
        Object[][] data;

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /*
         * JTable uses this method to determine the default renderer/editor for
         * each cell.
         */
        public Class getColumnClass(int c) {
            // The class of the value in row 0 picks the renderer for the whole column, so every
            // row in a column is expected to hold the same type.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // No cell can be edited, so the table only displays the volume list.
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            // buildUI fills the table through this method even though the user cannot edit cells,
            // and the update event lets an attached JTable repaint the cell.
            data[row][col] = value;
            fireTableCellUpdated(row, col);
        }


        public MyTableModel(int atableRow) {
            //the first column has volume names, the second column has sizes
            columnNames = new String[]
                            {"Volume", "Size" };
			
            // Each of the atableRow rows gets two cells, one for the volume name and one for its
            // size.
            data = new Object[atableRow][2];
        }
    }    

    /*
     * Build CDROM Property GUI
     */
    private void buildUI() {
        // One GridBagConstraints object is reused for every component. Each field keeps its value
        // until it is set again, so the order of the assignments below decides where each
        // component goes.
        GridBagLayout     layout      = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
 		// layout images and labels of main panel
        Container iCdromPanel = new VPanel(layout);
        VLabel lblCdrom =
            new VLabel(VxVmImages.CDROM_LARGE);
        // place image component
        constraints.gridheight = 3;
        constraints.insets.right = 10;
        layout.setConstraints(lblCdrom,constraints);
        iCdromPanel.add(lblCdrom);
        //cdrom name
        VLabel lblDname =
            new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DNAME_ID"));
        // Captions go in column 1, right-aligned, so they line up against the values in column 2.
        // The top inset of 15 drops the first row below the panel edge.
        constraints.gridheight = 1;
        constraints.gridx = 1;
        constraints.insets.right = 1;
        constraints.insets.top = 15;
        constraints.anchor = GridBagConstraints.EAST;
        layout.setConstraints(lblDname,constraints);
        iCdromPanel.add(lblDname);
        //dg name
        VLabel lblDgname =
            new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DGNAME_ID"));
        // The top inset goes back to 1 so that the following rows stack closely.
        constraints.gridy = 1;
        constraints.insets.top = 1;
        layout.setConstraints(lblDgname,constraints);
        iCdromPanel.add(lblDgname);
        //cdrom type
        VLabel lblDtype =
            new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DTYPE_ID"));
        constraints.gridy = 2;
        layout.setConstraints(lblDtype,constraints);
        iCdromPanel.add(lblDtype);
        //cdrom status
        VLabel lblDstatus =
            new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DSTATUS_ID"));
        constraints.gridy = 3;
        // Status and capacity come below the icon's three rows, so their captions start in column
        // 0 and span two columns to stay aligned with the captions above.
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        layout.setConstraints(lblDstatus,constraints);
        iCdromPanel.add(lblDstatus);
        //PUBLIC CAPACITY
        VLabel lblDcapacity =
            new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DCAPACITY_ID"));
        constraints.gridy = 4;
        layout.setConstraints(lblDcapacity,constraints);
        iCdromPanel.add(lblDcapacity);	
        // Comment
        if (OSType != 0) {
            VLabel lblComment =
                new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_COMMENT"));
            // The comment caption uses row 6, which leaves row 5 empty.
            constraints.gridy = 6;
            layout.setConstraints(lblComment,constraints);
            iCdromPanel.add(lblComment);
        }
        // cdrom properties values
        constraints.insets.left = 5;
        constraints.anchor = GridBagConstraints.WEST;
        // cdrom name
        lblDisk =
            new VLabel(cdrom.getName());
        constraints.gridx = 2;
        // The width resets to 1 because the status and capacity captions left it at 2.
        constraints.gridwidth = 1;
        constraints.gridy = 0;
        // The inset is reset to match the name caption's top inset of 15, so both cells in row 0
        // line up.
        constraints.insets.top = 15;
        layout.setConstraints(lblDisk,constraints);
        iCdromPanel.add(lblDisk);
        // dgname
        lblDiskGroup =
            new VLabel(cdrom.getDgname());
        constraints.gridy = 1;
        constraints.insets.top = 1;
        layout.setConstraints(lblDiskGroup,constraints);
        iCdromPanel.add(lblDiskGroup);
        // type
        String tstr = cdrom.getDiskType();

        lblType =
            new VLabel(tstr);
        constraints.gridy = 2;
        layout.setConstraints(lblType,constraints);
        iCdromPanel.add(lblType);
        // status
        lblStatus =
            new VLabel(cdrom.getVxvmstateString());
        constraints.gridy = 3;
        layout.setConstraints(lblStatus,constraints);
        iCdromPanel.add(lblStatus);
        // the public capacity needs to be converted
        // the size is in sectors
        cmbCapacity = new VDecIntTextCombo(
								      new Long(cdrom.getPublen()).toString()
                                                                      , 12
                                                                      ,0
                                                                      ,5);
 
        // The block size comes from the cdrom's IData. The combo uses it to turn the sector count
        // into displayed units.
        int iDataVersion = VxVmCommon.getBlockSize(cdrom.getIData());
        
        cmbCapacity.setBlockSize(iDataVersion);
        // Editing is turned off and unit conversion is turned on, so the user can view the
        // capacity in other units but cannot change it.
        cmbCapacity.enableEdit(false);
        cmbCapacity.enableConversion(true);
 
        constraints.gridy = 4;
        layout.setConstraints(cmbCapacity,constraints);
        iCdromPanel.add(cmbCapacity);
		
        //setup comment entry
        txtCommentValue = new VoTextField(20);
        // On the OS types that show the comment caption, the stored comment is read and the field
        // goes beside the caption.
        if (OSType != 0) {
            try {
                // Reads the cdrom's stored comment. On success, both the field and the saved copy
                // hold the same text, so an unchanged field causes no write in onConfirm.
                VmDiskGetfields getfields = new VmDiskGetfields(cdrom);
                getfields.doOperation();
                comment = getfields.getComment();
                txtCommentValue.setText(comment);
            }
            catch (XError err) {
            }
            // The text field goes in the value column of row 6, beside the comment caption.
            constraints.gridy = 6;
            layout.setConstraints(txtCommentValue,constraints);
            iCdromPanel.add(txtCommentValue);
        }
        //-----------  device config info displayed only for OS type 0
        if (OSType == 0){
            // divider 
            JComponent sep = new VPanel();
            ((VPanel)sep).setPreferredSize(new Dimension(400, 1));
            ((VPanel)sep).setBorder(new EtchedBorder());
            // The divider spans all three columns in row 7. The left inset goes back to 1 so that
            // the divider reaches the panel edge.
            constraints.insets.left = 1;
            constraints.gridx = 0;
            constraints.gridy = 7;
            constraints.insets.top = 10; 
            constraints.gridwidth = 3;
            layout.setConstraints(sep,constraints);
            iCdromPanel.add(sep);
            //----------------------------------------------------------
            // title of DEVICE properties
            //----------------------------------------------------------
            //device type
            VLabel lblDevice =
                new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DDEVICE_ID"));
            // Device captions go back to right alignment and span columns 0–1, like the status
            // captions.
            constraints.anchor = GridBagConstraints.EAST;
            constraints.gridy = 8;
            constraints.insets.top = 10;
            constraints.gridwidth = 2;
            layout.setConstraints(lblDevice,constraints);
            iCdromPanel.add(lblDevice);
            //vendor
            VLabel lblHW =
                new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DHW_ID"));
            constraints.gridy = 9;
            constraints.insets.top = 1;
            layout.setConstraints(lblHW,constraints);
            iCdromPanel.add(lblHW);
			
            // values of DEVICE properties
            //device type
            constraints.insets.left = 10;
            constraints.anchor = GridBagConstraints.WEST;
            lblDeviceType =
                new VLabel(cdrom.getHardwareDeviceConfig());
            constraints.gridy = 8;
            constraints.gridx = 2;
            constraints.gridwidth = 1;
            constraints.insets.top = 10;
            layout.setConstraints(lblDeviceType,constraints);
            iCdromPanel.add(lblDeviceType);
            //vendor
            lblHardwareVendor =
                new VLabel(cdrom.getHardwareVendor());
            constraints.gridy = 9;
            constraints.insets.top = 1;
            layout.setConstraints(lblHardwareVendor,constraints);
            iCdromPanel.add(lblHardwareVendor);
            }
            // end device config info
            //  DIVIDER - table on top of list
            JComponent sep1 = new VPanel();
            ((VPanel)sep1).setPreferredSize(new Dimension(400, 1));
            ((VPanel)sep1).setBorder(new EtchedBorder());
            // This divider and the volume list are added for every OS type. Row 10 sits below the
            // device rows even when those rows are absent.
            constraints.gridx = 0;
            constraints.insets.top = 10;
            constraints.insets.left = 1;
            constraints.gridy = 10;
            constraints.gridwidth = 3;
            layout.setConstraints(sep1,constraints);
            iCdromPanel.add(sep1);
            
			
            VLabel lblVolume =
                new VLabel(VxVmCommon.resource.getText("CdromPropertyPanel_DVOL"));
            // The width of 3 carries over from the divider, so the volume caption spans the full
            // panel.
            constraints.gridy = 11;
            layout.setConstraints(lblVolume,constraints);
            iCdromPanel.add(lblVolume);
			
//******************************************************************************************
			
            // get volumes on disk info
            Vector volOnDisk = cdrom.getVolumesOnDisk();
            if(null !=volOnDisk){
                MyTableModel myModel = 
                    new MyTableModel(volOnDisk.size());
                JTable table = new JTable(myModel);
                table.setPreferredScrollableViewportSize(new Dimension(400, 100));
			
                // Each element is cast to VmVolume. Column 0 gets its name. Column 1 gets its size
                // formatted with that volume's own block size, which can differ from the cdrom's.
                for(int k =0;k<volOnDisk.size();k++){
                    VmVolume volOnDkItem = (VmVolume)volOnDisk.elementAt(k);
                    int volDataVersion = VxVmCommon.getBlockSize(volOnDkItem.getIData());
                    myModel.setValueAt(volOnDkItem.getName(),k,0);
                    myModel.setValueAt(VNumUtil.sizeToGridDisplayUnits(volOnDkItem.getSize(),(byte)5,VNumUtil.SHORT_DISPLAY,3,volDataVersion),k,1);
                }
 
                //Create the scroll pane and add the table to it. 
                JScrollPane scrollPane = new JScrollPane(table);
                // The scroll pane goes in row 12, still spanning three columns with a left inset
                // of 1, under the volume caption.
                constraints.gridy = 12;
                constraints.insets.top = 5; 
                layout.setConstraints(scrollPane,constraints);
                iCdromPanel.add(scrollPane);
 
            }
            // All rows are built in the inner panel, which is then added to this panel as one
            // child.
            this.add(iCdromPanel);
    }
						
    /*
     * Write changed parameters on disk
     */
    public void onConfirm() {
        /*
         * comment
         */			
        if (!txtCommentValue.getText().equals(comment)) {
            // Only writes when the text differs from the comment read when the panel was built.
            // Errors are swallowed, so the dialog closes either way.
            try {
                // The current field text is sent as the new comment, and doOperation applies it.
                VmDiskSetcomment setComment =
                    new VmDiskSetcomment(cdrom);
                setComment.setValue(txtCommentValue.getText());
                ((VmOperation)setComment).doOperation();
            }
            catch (XError err) {
            }
        }
    }

   /*
     * return title of cdrom property page
     */
    public String getTitle() { 
        // The tab title comes from the resource bundle.
        return VxVmCommon.resource.getText("CdromPropertyPanel_TITLE");
    }

    public JComponent getComponent() {
        // The panel is itself the component the dialog shows.
        return this;
    }


    /*
     * Constructor
     */
    public CdromPropertyPanel(VmCdrom icdrom) {
        // The cdrom must be stored, and the OS type read from it, before buildUI runs, because
        // buildUI uses both.
        cdrom = icdrom;
        OSType = VxVmCommon.getOSType(cdrom.getIData());
        buildUI();
    }
}
