/*
 * Summary and finish page of the disk group creation wizard. buildUI builds a six-row,
 * single-column table, and setSpecifications fills it with summary lines that the parent wizard
 * supplies. On finish, performOperation reads the selected disks, the group name and the flags
 * from the parent wizard. It builds either an encapsulation operation or a disk-add operation,
 * stores it in the wizard, and then calls doOperation on the wizard's action. For a non-zero OS
 * type it then applies the chosen activation mode through doNewDGActivationMode, which relies on
 * the disk field that the create methods set beforehand. A second performOperation overload builds
 * and runs a disk-add in one step and returns an int.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.SpecTableModel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Final page of the create disk group wizard; shows the summary and creates the dg on finish.
 */

public class CreateDiskGroupPage3
    extends DefaultSFWizardPage {
    /**
     * the page's id
     */
    public static final String      PAGE_ID                = "CreateDiskGroupPage3";
    /**
     * Assigned only at the end of the constructor, after buildUI has run, so buildUI must not use
     * it.
     */
    private CreateDiskGroupWizard   m_parentHandle;
    private Vector                  disks;
    /**
     * First disk of the wizard's disk list, set by each create method and by the overload;
     * doNewDGActivationMode uses its data and OS type, so one of those methods must run first.
     */
    private VmDisk                  disk;
    private String                  dgName;
    private boolean                 shared;
    private boolean                 bLDMType;
    private boolean                 bPrivate;
    private VTable                  specTable;
    private VLabel                  spcText                = new VLabel();
    /**
     * Used only to measure a one-line text height for the table rows.
     */
    private JLabel                  label                  = new JLabel("A");
    private TableColumn             column;

    public VPanel buildUI() {
        VPanel subpanel = new VPanel();
        subpanel.setLayout(new GridBagLayout());
        // specifications table
        specTable = new VTable(new SpecTableModel(6));
        Dimension d = label.getPreferredSize();
        specTable.setRowHeight((int)d.getHeight());
        specTable.setRowSelectionAllowed(false);
        specTable.setPreferredScrollableViewportSize(new Dimension(200, 300));
        specTable.setShowGrid(false);
        // Changes the header's default renderer so the header text is left-aligned.
        DefaultTableCellRenderer df = (DefaultTableCellRenderer)( specTable.getTableHeader()).getDefaultRenderer();

        df.setHorizontalAlignment(SwingConstants.LEFT);
        // With auto-resize off and a horizontal scrollbar as needed, the column keeps the width
        // from setColumnWidths and long summary lines scroll sideways.
        specTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        specTable.getAccessibleContext()
            .setAccessibleName(VxVmCommon.resource.getText("CreateDiskGroup_TABLE"));
        specTable.getAccessibleContext()
            .setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroup_TABLE_DESCR"));
        VScrollPane scrollPane = new VScrollPane( specTable,
                                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        scrollPane.setBorder( new VThinBevelBorder( ));
        scrollPane.getViewport().setBackground( UIManager.getColor( "Table.background"));
        scrollPane.setPreferredSize(new Dimension(250,300));
        scrollPane.setMinimumSize(new Dimension(250, 300));

        spcText.setEnabled(true);
        spcText.setText( VxVmCommon.resource.getText( "CreateDiskGroupWizard_SPECIFICATION_TITLE"));

        subpanel.setBackground( UIManager.getColor( "Table.background"));

        // Title goes in grid row 1 and the table in row 2; no component uses row 0.
        subpanel.add( spcText,
                      new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, 
                                              GridBagConstraints.BOTH, new Insets( 30, 10, 0, 10), 
                                              0, 0));

        subpanel.add( scrollPane, new GridBagConstraints( 0, 2, 1, 1, 5.0, 5.0,
                      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                      new Insets(5, 50, 50, 50), 0, 0));

        return subpanel;
    }

    /**
     * Blanks all six rows first so that lines from an earlier, longer summary don't remain, then
     * writes the items in order starting at row 0; items must hold no more than six entries.
     */
    public void setSpecifications(Vector items) {
        int i;
        SpecTableModel model = ( SpecTableModel)specTable.getModel();
        for (i = 0; i < 6; i++) {
            model.setValueAt("", i, 0);
        }
        int n = items.size();
        for (i = 0; i < n; i++) {
            if (Bug.DEBUGLOG) {
                Bug.log(this, "set " + i + ": " + items.elementAt(i));
            }
            model.setValueAt(items.elementAt(i), i, 0);
        }
        // Recomputes column widths after the text changes.
        specTable.setColumnWidths();
    }

    private final void performOperation() throws Exception {
        boolean created;
        // Either encap flag selects the encapsulation path; otherwise a disk-add operation is
        // built.
        if (m_parentHandle.getEncap() || m_parentHandle.getEncapReboot()) {
            created = createEncapDiskAction();
        } else {
            created = createAddDiskAction();
        }
        // The create method has already shown an error dialog, so the page is hidden without
        // running the action.
        if (!created) {
            this.setVisible(false);
            return;
        }

        try {
            m_parentHandle.getAction().doOperation();

            // Activation is applied only for a non-zero OS type and only after the wizard has been
            // given the new group's id; the boolean result is ignored.
            if (VxVmCommon.getOSType( disk) != 0 && m_parentHandle.getNewDGObjectID() != null)
                doNewDGActivationMode();
        } catch (XError e) {
            Bug.log( "CreateDiskGroupPage3" + e);
        }

        this.setVisible(false);
    }

    /**
     * Sets the chosen activation mode on the newly created dg
     */
    protected boolean doNewDGActivationMode() {
        VmDiskGroup dg = null;
        // The id is cast to VxObjID when it is looked up, so it must hold a VxObjID.
        Object newDGOID = m_parentHandle.getNewDGObjectID();
        String newActivationMode = m_parentHandle.getActivationMode();

        /**
         * first, get the Disk Group data from the OID
         */
        IData dgdata = VmObjectFactory.getIDataFromId(disk.getIData(), (VxObjID) newDGOID);
        // The group's data is looked up with the first disk's data as the source; when no data is
        // found, nothing is changed.
        if (dgdata == null) {
            return false;
        }

        // A null or empty mode leaves the group's activation as it is and returns false.
        if (newActivationMode == null || newActivationMode.length() == 0) {
            return false;
        }

        /**
         * Get the Diskgroup from the new dg's IData
         */
        try {
            dg = VmObjectFactory.createDiskGroup( dgdata);

        } catch (InvalidTypeException e) {
            Bug.log("CreateDiskGroupPage3" + e);
            return false;
        }

        /**
         * Set the new activation mode for this DG
         */
        try {
            VmDiskGroupSetactivation vmdiskgroup_setactivation = new VmDiskGroupSetactivation( dg);

            // The mode must be set before doOperation runs the activation change.
            vmdiskgroup_setactivation.setMode(newActivationMode);

            vmdiskgroup_setactivation.doOperation();
        } catch (XError e) {
            Bug.log("CreateDiskGroupPage3" + e);
            return false;
        }

        return true;
    }

    /**
     * Builds the disk add operation that creates the dg
     */
    public boolean createAddDiskAction() {
        Vector disks = m_parentHandle.getDisks();
        // Every selected disk is passed as an id, and the first one is the target object; an empty
        // disk list throws here.
        disk = (VmDisk)disks.elementAt( 0);
        String dgname = m_parentHandle.getDGName();
        boolean shared = m_parentHandle.getShared();
        boolean ldm_type = m_parentHandle.getLDMType();
        boolean bPrivate = m_parentHandle.getPrivate();
        Vector allDisksName = m_parentHandle.getDisksName();
        String m_comment = m_parentHandle.getComment();
        VmMiscDiskadd vmdiskadd;
        try {
            vmdiskadd = new VmMiscDiskadd( disk);

            vmdiskadd.setDaids( disks);
            vmdiskadd.setDgname( dgname);
            vmdiskadd.setCreatedg( true);
            vmdiskadd.setDgname( dgname);
            vmdiskadd.setShared( shared);

            // OS type 0 gets the createldm and private parameters, while other OS types get the
            // comment and, only when the list is non-empty, the disk media names.
            if (VxVmCommon.getOSType( disk) == 0) {
                vmdiskadd.setParameter( "createldm", ldm_type);
                vmdiskadd.setParameter( "private", bPrivate);
            } else {
                vmdiskadd.setComment( m_comment);
                if (allDisksName != null && allDisksName.size() != 0) {
                    vmdiskadd.setDmnames( allDisksName);
                }
            }
            // The operation is only stored here; performOperation runs the wizard's action
            // afterward.
            m_parentHandle.setCreateDiskGroupOp( vmdiskadd);
        } catch (XError e) {
            Bug.log("CreateDiskGroupPage3" + e);
            // Shows the error message in a dialog without a parent, then returns false so the
            // caller stops.
            JOptionPane.showMessageDialog( null, e.getMessage(),
                                           UIManager.getString( "OptionPane.messageDialogTitle"),
                                           JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Builds the disk encapsulation operation that creates the dg
     */
    public boolean createEncapDiskAction() {
        Vector disks = m_parentHandle.getDisks();
        disk = (VmDisk)disks.elementAt( 0);
        String dgname = m_parentHandle.getDGName();
        Vector allDisksName = m_parentHandle.getDisksName();
        boolean reboot = m_parentHandle.getEncapReboot();
        VmMiscDiskencap vmdiskencap;

        try {
            vmdiskencap = new VmMiscDiskencap( disk);

            vmdiskencap.setDaids( disks);
            vmdiskencap.setDgname( dgname);
            vmdiskencap.setCreatedg( true);

            // Disk media names and the reboot flag are set only for non-zero OS types; this path
            // sets no shared, private or LDM settings.
            if (VxVmCommon.getOSType( disk) != 0) {
                if (allDisksName != null && allDisksName.size() != 0) {
                    vmdiskencap.setDmnames( allDisksName);
                }
                vmdiskencap.setReboot( reboot);
            }
            // Stored in a field separate from the disk-add operation.
            m_parentHandle.setDiskEncapOp(vmdiskencap);
        } catch (XError e) {
            Bug.log("CreateDiskGroupPage3" + e);
            JOptionPane.showMessageDialog( null, e.getMessage(),
                                           UIManager.getString( "OptionPane.messageDialogTitle"),
                                           JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Creates the dg, optionally through the EMC query interface
     */
    public int performOperation( boolean bOK, JFrame frame) {
        Vector disks = m_parentHandle.getDisks();
        disk = (VmDisk)disks.elementAt( 0);
        String dgname = m_parentHandle.getDGName();
        boolean shared = m_parentHandle.getShared();

        VmMiscDiskadd vmdiskadd;

        try {
            // Builds the operation on the misc object for the first disk's data rather than on the
            // disk itself, then applies the same disks, name and shared flag as
            // createAddDiskAction.
            VmMisc vmmisc = VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt( 0)).getIData());

            vmdiskadd = new VmMiscDiskadd( vmmisc);
            vmdiskadd.setCreatedg(true);
            vmdiskadd.setDaids( disks);
            vmdiskadd.setDgname( dgname);
            vmdiskadd.setShared( shared);

            // When bOK is true, a fixed interface id is set before the operation runs.
            if (bOK) {
                Bug.log(">>> Set EMC Query Interface <<<");
                vmdiskadd.setInterface( "{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
            }

            m_parentHandle.setCreateDiskGroupOp( vmdiskadd);
            // Stores and runs the operation in one step, returning 0 on success; on XError it
            // returns the value of VxVmCommon's helper for the error and frame.
            m_parentHandle.getAction().doOperation();
        } catch (XError e) {
            return VxVmCommon.isProceedOKwithEMCErrors( e, frame);
        }
        return 0;
    }

    /**
     * Implements wizard's finish
     */
    public void actOnFinish() {
        setFinishButtonFlags(2);
        try
        {
            // Any exception is printed, and actOnCancel runs afterward whether or not creation
            // succeeded.
            performOperation();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        actOnCancel();
    }

    /**
     * Overrides super class's method
     *
     */

    public void actOnHelp() {
        VxVmCommon.showDocument("NewDynamicGroupEndScreen");
    }


    public String actOnPrevious() {
        // The previous page comes from what the wizard saved with savePrevPage, not from a fixed
        // id.
        return m_parentHandle.getPrevPage();
    }

    public CreateDiskGroupPage3(CreateDiskGroupWizard parent_wizard, 
                                String     pageName) {
        
        // The UI is built before the wizard handle is stored; this works only because buildUI does
        // not read it.
        super(parent_wizard, pageName, 2);
        
        setWelcomeMsg( VxVmCommon.resource.getText( "CreateDiskGroupWizard_CLOSING"));
        setUIPanel( buildUI( ));
        setWatermarkOverlayImage( VxVmImages.NEW_DG_WATERMARK);
        m_parentHandle = parent_wizard;
    }
}
