package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;
import vrts.vxvm.util.objects2.VmObjectFactory;

/** 
 * Defines a dialog box class that runs the VmDiskRecover operation.
 * It prompts the user to select the target disk of the
 * operation from a list and then runs the configured operation.
 * 
 */
public class VmReplaceDiskDialog extends VmTaskDialog {

    private VmDisk object;
    private GridBagConstraints gbc;
    private IAction action;

    /**
     * Error indicator from constructor
     */
    public boolean bNoOp = false;  //--For error detection

    private Vector disksInList = new Vector();
    private ImageList diskList = new ImageList();
  
    /**  
     * runs the operation and closes the dialog on success
     */
    protected void okAction( ActionEvent e ) {
    	
    	setWaitCursor( true );   

        try {
            if( performOperation() ) {
            	super. okAction( e );                
            }
        }
        catch( Exception ex ) {
        	Bug.warn("VmReplaceDiskDialog: " + ex);
        }

    	setWaitCursor( false );


    }

    /**
     * runs the operation
     */
    protected void applyAction( ActionEvent e ) {
    	setWaitCursor( true );    	
        try {
            if( performOperation() ) {
            	super.applyAction(e);
            }
        }
        catch( Exception ex ) {
        	Bug.warn("VmReplaceDiskDialog: " + ex);    
        }

    	setWaitCursor( false );    	

    }

    /**
     * calls the services close
     */
    protected void cancelAction( ActionEvent e ) {
    	super.cancelAction( e ); 
    }

    /**
     * shows the help document of this dialog
     */
    public void helpAction( ActionEvent e ) {
    	showHelpDocument("ReplaceDiskDialog");
    }

    /**
     * This method creates an Operation
     * and retrieves the disk selected by the user and calls the method
     * doOperation
     */
    public boolean performOperation() {

    	VmDisk targetObject = null;        
		JFrame parentFrame = (JFrame) Environment.getParentFrame();

        // display a confirmation dialog to get acknowledgement from the user
        String msg = VxVmCommon.resource.getText("VmReplaceDiskDialog_UNIX_WARNING_ID");
               
        // OS type 0 selects the NT wording of the warning, and every other type keeps the UNIX
        // wording.
        if( VxVmCommon.getOSType( object ) == 0 ) {
	        msg = VxVmCommon.resource.getText("VmReplaceDiskDialog_NT_WARNING_ID");
        }

        
        // Answering no cancels before the selection is read, so nothing runs and the dialog stays
        // open.
        if ( VOptionPane.showConfirmationDialog( parentFrame,
				VxVmCommon.resource.getText("CONFIRM_ID"),
				msg,
				false, false ) == VOptionPane.NO_ANSWER ) {
            return false;
        }
            
	// Get the selected target(s) from the list 
	Vector vec = diskList.getSelectedObjects();
           
	// With an empty selection targetObject stays null and is still passed to setDaid. Only the
	// first selected element is used.
	if( (vec != null) && (vec.size() > 0 ) ) {
	    Object element = vec.elementAt( 0 );
	    targetObject = (VmDisk)element;
	}
            
	// configure doOperation and run the Operation 
	try {
	    VmDiskRecover operation = new VmDiskRecover( object );

	    operation.setDaid(targetObject);
	    
		// The action configures the operation before it runs, so options it sets apply to this
		// recovery.
		action.configureOperation(operation);
	    // Only a result of 0 counts as success; any other result keeps the dialog open.
	    return operation.doOperation().getResult() == 0L;
	}
	catch( XError e ) {
	    Bug.warn( "VmReplaceDiskDialog:: XError" );
	    return false;
	}
    }

    /**
     * This method returns true if a disk can be replaces, otherwise,
     * it returns false
     */
    private final boolean isDiskReadyToReplace( IData diskData) {
	
	// A disk without the "LDM DEVICE TYPE" property never qualifies.
	Property prop = diskData.getProperty("LDM DEVICE TYPE");

	// Only disks with a device type above 1, other than 5, qualify.
	if (prop != null) {
	    long value = ((Uint32) prop.getValue()).longValue();
	    // Types 0, 1 and 5 are rejected. For example, 2 qualifies and 5 does not.
	    if ((value > 1 && value != 5 )) {
		return true;
	    }
	}
	    
	return false;
	    
    }

    /**
     * This method retrieves the disks that can be chosen as target.
     */
    private final Vector getDisksVector() {

	// Disk data objects of the host container
	Vector vDataObjects = new Vector();
	Vector v = new Vector();
	IData data = object.getIData();
	IContainer hostContainer = data.getParentContainer();
	
	VmDisk diskObject = object;

	// On OS type 0 the candidates come from the disks of the host container. Other OS types use
	// free and uninitialized disks instead.
	if( VxVmCommon.getOSType( object ) == 0 ){
	    
	    try {
		vDataObjects = hostContainer.getObjects( Codes.vrts_vxvm_disk);
	    }
	    catch ( XError e ) {
		Bug.warn( "VmReplaceDisksDialog:: XError" );
	    }
		
	    // add each element into disksToReuse
	    if (vDataObjects != null) {
	
		IData diskData;
		for (int i = 0; i < vDataObjects.size(); i++) {
		    diskData = (IData) vDataObjects.elementAt(i);
			    
		    if( isDiskReadyToReplace( diskData ) ) {
			    
			try {
			    // If construction throws, diskObject keeps its previous value, which starts as the
			    // disk being replaced, and that value is then tested and possibly added.
			    diskObject= new VmDisk( diskData );
			}	catch( InvalidTypeException exc) {
			    Bug.warn( "VmReplaceDisksDialog:: InvalidType" );
			}
			// Only empty disks become candidates.
			if ( diskObject.isDiskEmpty() ){
			    v.add(diskObject);
			}
		    }
		}
	    }
	} else {
	    // The uninitialized disks are appended to the free disks, so the list holds both kinds.
	    v = VmObjectFactory.getFreeDisks( data );

	    v.addAll(VmObjectFactory.getUninitializedDisks(data));
	}
	return v;
    }
    
    /** 
     * This constructor sets up the gui.
     */
    public VmReplaceDiskDialog(VBaseFrame  parentFrame, 
			       VmDisk object,
			       IAction action ) {
    
	super( parentFrame, false, "VmReplaceDiskDialog_TITLE", object );

	this.action = action;
	this.object = object;

	// Create a VContentPanel window
	VContentPanel contentPanel = new VContentPanel();

	// Create select target label
	JLabel lblSelectTarget = new VLabel (VxVmCommon.resource.getText
					("VmReplaceDiskDialog_SELECT_DISK_ID"));
    
	// The list is built in the constructor, so it reflects the disks present when the dialog
	// opens.
	disksInList = getDisksVector();
    
	// With no candidates a warning is shown and bNoOp is set. The content panel is never set up,
	// so callers should check bNoOp before showing the dialog.
	if (disksInList == null || disksInList.size() == 0 ) {
	    JOptionPane.showMessageDialog
		(this, 
		 VxVmCommon.resource.getText("VmReplaceDiskDialog_ERROR_ID"), 
		 VxVmCommon.resource.getText("VmReplaceDiskDialog_TITLE"),  
		 JOptionPane.WARNING_MESSAGE);
	
	    bNoOp = true;
	   
	}
	else {
	    diskList.setSortEnabled(true);
	    diskList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	    diskList.setBorder(new EmptyBorder(0,4,0,0));
	    diskList.setPreferredSize(new Dimension( 200, 110 ));

	    diskList.updateList( disksInList );
	    diskList.setListEnabled( true );

	    // Set the selected element to index 0
	    // if at least one element
	    if ( diskList.getModel().getSize() > 0 ) {
		// The first row is preselected so that OK has a target without a user click.
		diskList.setSelectedIndex( 0 );
	    }
	
	
	    VScrollPane scrollPane = new VScrollPane(diskList);
    
	    showGeneralInformation(true);
	    setGeneralInformationIcon(VxVmImages.DISK_LARGE);
	    setGeneralInformationText(VxVmCommon.resource.getText("VmReplaceDiskDialog_GENINFO"));    
    
	    // gbc is null, but WEST and BOTH are static constants, so reading them through it does not
	    // throw.
	    contentPanel.setAnchorConstraints(gbc.WEST);
	    contentPanel.add( lblSelectTarget );
	    contentPanel.setFillConstraints( gbc.BOTH );
	    contentPanel.setWeightConstraints( 1.0, 1.0 );
	    contentPanel.setGridy( 1 );
	    contentPanel.add( scrollPane );
	   
	    lblSelectTarget.setLabelFor(diskList);
	    MnemonicUtil.setMnemonicToControl(  VxVmCommon.resource.getMnemonic("VmReplaceDiskDialog_SELECT_DISK_ID"), lblSelectTarget);
	    lblSelectTarget.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmReplaceDiskDialog_SELECT_DISK_DESCR"));
	    
	    
	    this.setVContentPanel( contentPanel );

	    // Pack
	    pack();    
	}
    }

}
