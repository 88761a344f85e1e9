/*
 * Final summary page of the add-disk wizard. It shows a title text area above a one-column table
 * whose rows come from a vector of strings the wizard supplies. On Finish it builds an
 * encapsulation or add operation from the wizard's settings and stores it on the wizard. It then
 * calls doOperation on the wizard's action and, for non-zero OS types with a new disk group,
 * applies that group's activation mode. The shared disk field is set by the create methods and
 * read afterwards, so they must run before any step that uses it; addDiskAction is a separate path
 * that adds disks to an existing group and runs at once.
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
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
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Page registered under PAGE_ID by DiskAddWizard; its previous page is either the info page or the
 * disk check page, depending on OS type.
 */
public class DiskAddPage3 extends DefaultSFWizardPage
{
    public static final String PAGE_ID = "DiskAddPage3";

    String  m_prevPage = null;

    /**
     * First disk of the wizard's vector, set by createAddDiskAction, createEncapDiskAction or
     * addDiskAction; performOperation and doNewDGActivationMode read its OS type and IData
     * afterwards.
     */
    private VmDisk disk ;

    // used to determine the row height of the table
    private JLabel label = new JLabel( "A" );
    /**
     * Wizard that holds every user choice read by this page, and the action that performOperation
     * and addDiskAction run.
     */
    private DiskAddWizard m_parentHandle;
    /**
     * Created in buildUI, which the constructor calls, so setSpecifications can rely on it being
     * non-null.
     */
    private VTable        specTable;
    private VTextArea spcText = new VTextArea(5,30);
    private TableColumn column;
    
    /**
     * Build the summary UI
     */
    public VPanel buildUI()
    {
        VPanel pnl = new VPanel();
        pnl.setLayout( new GridBagLayout() );
        GridBagConstraints gCons = new GridBagConstraints();

	specTable = new VTable( new SpecTableModel( 8 ) );

        Dimension d = label.getPreferredSize();

        // Row height is taken from a one-character label's preferred height, so each row fits one
        // line of label text.
        specTable.setRowHeight( (int)d.getHeight() );
        specTable.setRowSelectionAllowed( false );
        // With auto-resize off, column widths come from setColumnWidths in setSpecifications, and
        // the horizontal scrollbar appears when text is wider than the pane.
        specTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		
	DefaultTableCellRenderer renderer = 
	    (DefaultTableCellRenderer)specTable.getTableHeader().getDefaultRenderer();
		
	renderer.setHorizontalAlignment( DefaultTableCellRenderer.LEFT );
        specTable.setShowGrid( false );

		specTable.getAccessibleContext ( ).setAccessibleName 
		    ( VxVmCommon.resource.getText ( "AddDisk_TABLE" ) );
		specTable.getAccessibleContext( ).setAccessibleDescription
		    ( VxVmCommon.resource.getText ( "AddDisk_TABLE_DESCR"));

        VScrollPane spane = new VScrollPane( specTable,
		        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        //table panel
        spane.setBorder( new VThinBevelBorder() );
        // The viewport uses the table background so the empty area below the last row matches the
        // rows.
        spane.getViewport().setBackground(
                      UIManager.getColor("Table.background") );
	spane.setPreferredSize(new Dimension(200,200));
	spane.setMinimumSize(new Dimension(200,200));
	
	// specification text area
	spcText.setEnabled(true);
	spcText.setBackground(UIManager.getColor("Table.background"));
	spcText.setLineWrap(true);
	spcText.setWrapStyleWord(true);
	spcText.append(VxVmCommon.resource.getText("AddDiskWizard_SPECIFICATION_TITLE"));

	pnl.setBackground(UIManager.getColor("Table.background"));
        // Both components stretch. The text area has weight 0.5 and the table 1.0, so of 90 extra
        // vertical pixels GridBagLayout gives 30 to the text area and 60 to the table.
        pnl.add( spcText,
                 new GridBagConstraints( 0, 0, 1, 1, 0.5, 0.5,
                                         gCons.NORTHWEST,
                                         gCons.BOTH,
                                         new Insets(30, 10, 20, 10), 0, 0 ) );

        pnl.add( spane,
                 new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
                                         gCons.CENTER,
                                         gCons.BOTH,
                                         new Insets (20, 50, 20, 50), 0, 0 ) );
								 
	pnl.setPreferredSize(new Dimension(350, 500));				 

        return pnl;

    } 

    /**
     * Writes element i of vec into row i, column 0, in vector order. The wizard sends a disk group
     * line and a disks line. For a new group it adds protect and cluster lines, plus an LDM line
     * on OS type 0, for at most five rows.
     */
    public void setSpecifications( Vector vec )
    {
        /*
	 * Get the table model.
	 */
	SpecTableModel model = 
	    (SpecTableModel)specTable.getModel();
	
	/*
	 * Clear the old table values.
	 */
	for( int i =0; i < 6 ; i ++ )
	{
	    // Rows 0 to 5 are blanked first, so a shorter list does not leave text from an earlier
	    // call visible.
	    model.setValueAt("", i, 0 );
	} // for 
	
	int nSize = vec.size();
	
        /*
	 * Enter the new table values - returned as a vector
	 * of string values.
	 */
	for( int i = 0; i <nSize; i ++ )
        {
	    if ( Bug.DEBUGLOG )
	    {
		Bug.log(this, "set " + i + ": " + vec.elementAt( i ) );
	    }
	    model.setValueAt( vec.elementAt( i ), i, 0 );
        } // for
	
        // Widths are recomputed after the new text is in, because auto-resize is off.
        specTable.setColumnWidths();
	
    } // setSpecifications

    /*
     * This function does the operation.
     */
    private final void performOperation() throws Exception
    {
        // Create the add or encapsulate operation
        boolean created;
        // Either encapsulation flag selects the encapsulation path; only when both are false is a
        // plain add built.
        if ( m_parentHandle.getEncap() || m_parentHandle.getEncapReboot() )
        {
            created = createEncapDiskAction();
        }
        else
        {
            created = createAddDiskAction();
        } // if ...

        // The create methods have already logged and shown their error, so the page just hides
        // without running the action.
        if ( !created )
        {
            setVisible(false);
            return;
        }

        try
        {
            // An XError from the action or the activation step is only logged here; the page still
            // hides below.
            m_parentHandle.getAction().doOperation();

            // The activation mode is applied only for non-zero OS types and only when the wizard
            // recorded an ID for a newly created disk group.
            if (VxVmCommon.getOSType(disk) != 0 
                && m_parentHandle.getNewDGObjectID() != null)
            {

                // Execute the diskgroup activation mode for the new diskgroup
                doNewDGActivationMode();
            }
        } 
        catch ( XError e )
        {
            Bug.log(new StringBuffer("DiskAddPage3").append(e).toString());
        }

        setVisible(false);
	
    } //end performOperation()

    /*
     * Shows the operation error to the user.
     */
    private void showOperationError( XError e )
    {
        // With a null parent component, JOptionPane uses its default frame for the error dialog.
        JOptionPane.showMessageDialog(null, e.getMessage(), null,
                                      JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns false when the ID resolves to no data, the mode is null or empty, the disk group
     * cannot be built, or the setactivation operation throws XError. It returns true only after
     * that operation ran.
     */
    protected boolean doNewDGActivationMode()
    {
        String activationMode;
        VmDiskGroup dgobj;
        VxObjID objid;
        IData vmData;

        objid = (VxObjID)m_parentHandle.getNewDGObjectID();
        activationMode = m_parentHandle.getActivationMode();
        // The new group's data is looked up from the disk's IData, so disk must already have been
        // set by a create method.
        vmData =  VmObjectFactory.getIDataFromId( disk.getIData(), objid );

        if (vmData == null)
        {
            return false;
        }

        if (activationMode == null || activationMode.length() == 0)
        {
            return false;
        }

        dgobj = null;
        try
        {
            dgobj = VmObjectFactory.createDiskGroup(vmData);
        }
        catch(InvalidTypeException e)
        {
            Bug.log(new StringBuffer("DiskAddPage3").append(e).toString());
            return false;
        }

        try 
        {
            VmDiskGroupSetactivation vmp =
                        new VmDiskGroupSetactivation(dgobj);
            vmp.setMode(activationMode);
            vmp.doOperation();
        }
        catch ( XError e )
        {
            Bug.log(new StringBuffer("DiskAddPage3").append(e).toString());
            return false;
        }

        return true;

    }  // doNewDGActivationMode()

    /*
     * This function creates the disk add operation
     * and hands it to the wizard.
     */
    public boolean createAddDiskAction()
    {
        // elementAt(0) throws on an empty vector. The first disk anchors the operation, while the
        // whole vector is passed as the daids.
        Vector<VmDisk> disks = m_parentHandle.getDisks();
        disk = disks.elementAt(0);
        String  dgName  = m_parentHandle.getDGName();
        boolean shared = m_parentHandle.getShared();
        boolean ldmType = m_parentHandle.getLDMType();
        boolean isPrivate = m_parentHandle.getPrivate();
		
        boolean newDGFlag = m_parentHandle.getNewDGFlag();
        Vector  disksName  = m_parentHandle.getDisksName();
        String comment = m_parentHandle.getComment();
        
        try
        {
            VmMiscDiskadd vmp = new VmMiscDiskadd(disk);

            vmp.setDaids(disks);
            vmp.setDgname(dgName);
            vmp.setCreatedg(newDGFlag);
            vmp.setDgname(dgName);
            vmp.setShared(shared);

            // OS type 0 sends the LDM and private flags as named parameters. Other OS types send
            // the comment and, when any exist, the disk member names.
            if (VxVmCommon.getOSType(disk) == 0)
            {
                vmp.setParameter("createldm", ldmType);
                vmp.setParameter("private", isPrivate);
            }
            else
            {
                vmp.setComment(comment);
                if (disksName != null && disksName.size() != 0)
                {
                    vmp.setDmnames(disksName);
                }
            }

            // The operation is stored on the wizard, and true tells performOperation to go on and
            // run the action.
            m_parentHandle.setDiskAddOp(vmp);
            return true;
        }
        catch ( XError e )
        {
            Bug.log(new StringBuffer("DiskAddPage3").append(e).toString());
            showOperationError(e);
            return false;
        }
    } //createAddDiskAction


     /*
     * This function creates the disk encapsulation operation
     * and hands it to the wizard.
     */
    public boolean createEncapDiskAction()
    {
        Vector<VmDisk> disks = m_parentHandle.getDisks();
        disk = disks.elementAt(0);
        String  dgName  = m_parentHandle.getDGName();        
        boolean newDGFlag = m_parentHandle.getNewDGFlag();
        Vector  disksName  = m_parentHandle.getDisksName();
        boolean bFinalReboot = m_parentHandle.getEncapReboot();

        try
        {
            // Same inputs as the add path. The shared, LDM, private and comment settings are not
            // passed to encapsulation.
            VmMiscDiskencap vdd = new VmMiscDiskencap(disk);

            vdd.setDaids(disks);
            vdd.setDgname(dgName);
            vdd.setCreatedg(newDGFlag);

            // On OS type 0 only daids, group name and the create flag are set. The member names
            // and the reboot flag apply only to other OS types.
            if (VxVmCommon.getOSType(disk) != 0)
            {
                if (disksName != null && disksName.size() != 0)
                {
                    vdd.setDmnames(disksName);
                }
            
                vdd.setReboot(bFinalReboot);
            }

            m_parentHandle.setDiskEncapOp(vdd);

            return true;
        }
        catch ( XError e )
        {
            Bug.log(new StringBuffer("DiskAddPage3").append(e).toString());
            showOperationError(e);
            return false;
        }
    } //createEncapDiskAction

    /*
     * This function add the disk to the DG.
     */
    public int addDiskAction( 
                boolean isEmcQuery, // flag for EMC dmp query interface
                JFrame parentFrame  // parent frame for the EMC dialog
                )
    {
        // Adds the disks to the wizard's existing disk group: createdg is false and the name comes
        // from getDiskGroup, which must be non-null. The action runs at once, returning 0 on
        // success or the value chosen through the error prompt.
        Vector<VmDisk> disks = m_parentHandle.getDisks();
        disk = disks.elementAt(0);
	    VmDiskGroup dg = m_parentHandle.getDiskGroup();
        
        try
        {
            VmMiscDiskadd vmp = new VmMiscDiskadd(disk);

            vmp.setCreatedg(false);
            vmp.setDaids(disks);
            vmp.setDgname(dg.getName());

	        // check if we have to call the EMC Array query interface 
	        if ( isEmcQuery )
            {
		        Bug.log( ">>> Set EMC Query Interface <<<");
                // The fixed interface identifier is set only when isEmcQuery is true; otherwise
                // the operation keeps its default interface.
                vmp.setInterface("{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
            }

            m_parentHandle.setDiskAddOp(vmp);
            // The operation is stored before the action runs, the same order performOperation
            // relies on.
            m_parentHandle.getAction().doOperation();
            return 0;
        }
        catch ( XError e )
        {
            // let the user decide how to proceed after the error
            return VxVmCommon.isProceedOKwithEMCErrors(e, parentFrame);
        } 
    }
	 
    /**
     * Perform operations when the Finish button is pressed.
     */
    public void actOnFinish()
    {
	// Update the Finish button before running the operation.
	setFinishButtonFlags( 2 );
	
	/*
	 * Invoke the function to perform the final actions.
	 */
	try
	{
            // Any exception, including one from elementAt(0) on an empty disk vector, is printed,
            // and the dialog still closes through actOnCancel.
            performOperation();
        }
	catch( Exception e)
	{
	    e.printStackTrace();
	}
	
        /*
	 * Close the dialog upon Finish.
	 */
        actOnCancel();
	
    } // actOnFinish

    public void actOnHelp() {
        // Opens the help topic keyed for the last screen of the add-disk wizard.
        VxVmCommon.showDocument("AddDiskEndScreen");
    }

    /**
     *
     * Handles the Previous button for the wizard.
     */
    public String actOnPrevious()
    {
   	// Goes back to whatever page the wizard recorded with savePrevPage, not the aPrevPage given to
   	// the constructor.
   	return m_parentHandle.getPrevPage();
    } // actOnPrevious

    
    /**
     * Wizard page constructor.
     */
    public DiskAddPage3( DiskAddWizard parent, String aPrevPage )
    {
        super( parent,
	       aPrevPage,
	       2
	);

        m_parentHandle = parent;
        setSkipButtonFlags(1);

        setWelcomeMsg( VxVmCommon.resource.getText("AddDiskWizard_CLOSING") );
        // The UI is built during construction, so the wizard can call setSpecifications on this
        // page as soon as it exists.
        setUIPanel( buildUI() );
        setWatermarkOverlayImage(VxVmImages.ADD_DISK_WATERMARK);
	
    } // Constructor

} // class DiskAddPage3
