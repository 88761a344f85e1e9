package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class provides an implementation for creating a new volume
 */

public class VmCreateVolumeDialog extends VmTaskDialog {

    private VmDiskGroup diskGroup;

    /**
     * The panel that holds all the elements of the Create Volume Dialog
     */
    public VmCreateVolumeDialogPanel cvp;

    /**
     * disks is a vector that captures disks that may be obtained from the
     * VmCreateVolumeDialogPanel
     *
     * @see vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel#getSelectedDisk()
     */
    private Vector disks = new Vector();

    /**
     * The file system identifier
     */
    private VxObjID fsId;

    private IAction action;

    /**
     * This is a handle to the volume creation operation.
     */
    private VmDiskGroupVolcreate createVolumeOp;
    
    /**
     * OSType 0 picks the path that passes explicit disks and checks disk counts. Any other value
     * uses the included and excluded storage and requires a unique, non-empty name.
     */
    private int OSType = 1;
    private boolean hasFS = false;
/** 
 * Class constructor
 */
public VmCreateVolumeDialog(VBaseFrame parentFrame, 
			    VmDiskGroup dg,
			    IAction action)
{
	super( parentFrame,
	       true,	  		//dialog is modal
		   "CreateVolumeDialog_TITLE",
	       dg);
	diskGroup = dg;
	this.action = action;

	cvp = new VmCreateVolumeDialogPanel( diskGroup.getIData(), this.action);

	cvp.setDialogParent( this);

	cvp.setDialogInformation();
    setVContentPanel( cvp);
	// The panel is built before OSType is read, so anything it does at setup cannot see the real
	// OS type, only the default of 1.
	OSType = VxVmCommon.getOSType(diskGroup.getIData());
	Vector fs_types = VxVmCommon.getObjects(diskGroup.getIData(), "vrts_fs_type");
	// hasFS is true only when the disk group reports at least one file system type. A null result
	// counts as none.
	if(fs_types != null && fs_types.size() > 0){
		hasFS = true;
	}
}
	public void resetCreateVolumeArgs(){   	}
	private String commands;
	private String sTitle;

	//----------------------------------------------------

	protected void helpAction(ActionEvent event) {

		showHelpDocument("NewVolumeSelectAttributesScreen");
   }

	/**
	 * The below is the method that is called when the user clicks on the
	 * "OK" button in the dialog. It actually calls the
	 * <code>performOperation()</code> for performing the operation
	 */

	protected void okAction(ActionEvent e)
	{
        // Returns before the wait cursor is set, so an invalid name leaves the cursor unchanged.
        if (!validateName()) {
            return;
        }
        setWaitCursor(true);

		if(this.checkValues())
		{
		    if (performOperation(false))
		    {
			        // cleanup sets cvp to null, so after OK nothing may call methods that use cvp,
			        // such as getVolumeName or getCreateFSOp.
			        cleanup();
				    
					super.okAction(e);
		    }
		}
		
        setWaitCursor(false);
	}

	/**
	 * Called when the user clicks on the "Apply" button; creates the volume
	 * and resets the panel for the next one.
	 */

	protected void applyAction(ActionEvent e)
	{
        if (!validateName()) {
            return;
        }
        setWaitCursor(true);

		if(this.checkValues())
		{
		    // Unlike OK, Apply keeps the dialog open and resets the panel for the next volume, and
		    // only after a successful create.
		    if (performOperation(false))
		    {
				if(OSType != 0){
		    		cvp.reset(diskGroup.getIData());
				}
				else{
					cvp.reset();
				}
				
		    }
					
			// The base applyAction runs whenever the values pass checking, even if the create
			// failed.
			super.applyAction(e);
		}

        setWaitCursor(false);
	}

/**
 * This function is called when the user presses the Cancel button
 * on the dialog. It calls the super class' method for cleaning up.
 */
   protected void cancelAction(ActionEvent e)
   {
		super.cancelAction(e);
   }

/**
 * The operation that actually does the volume creation
 */

public boolean performOperation(boolean skipOrderingForCompatibility)
{

	// Every value is read from the panel before the operation is built, so a later change in the
	// panel does not affect this request.
	String volSize = cvp.getVolumeSize();
	String volName = cvp.getVolumeName().trim();
	int volLayout = cvp.getVolumeLayout();
	String volComment = cvp.getVolumeComment().trim();

	boolean logEnabled = cvp.getLoggingEnabled();
	boolean initZero = cvp.getInitializeZero();
	boolean noLayered = cvp.getNoLayeredVolumes();
	boolean isMirror = cvp.getMirrored();
	disks = cvp.getSelectedDisk();
	int nMirrors = 		cvp.getNumberMirrors();
	int nColumns = 		cvp.getNumberColumns();
	int stripeUnit = 	cvp.getStripedSize();
	Vector includedStorage =	cvp.getIncludedStorage();
	Vector excludedStorage = 	cvp.getExcludedStorage();
	boolean ordered =	cvp.getOrdered();
	int mirrorAcross =	cvp.getMirrorAcross();
	int stripeAcross =	cvp.getStripeAcross();	
	
	try
	{
		// instantiate the createVolumeOp
		VmDiskGroupVolcreate myCreateVolumeOp = new VmDiskGroupVolcreate(diskGroup);
		
		myCreateVolumeOp.setEnable_logging(logEnabled);
		myCreateVolumeOp.setInitzero(initZero);
		myCreateVolumeOp.setNotlayered(noLayered);
		myCreateVolumeOp.setMirrored(isMirror);
		myCreateVolumeOp.setNcolumns(nColumns);
		myCreateVolumeOp.setNmirrors(nMirrors);
		myCreateVolumeOp.setSize(volSize);
		myCreateVolumeOp.setOverride(false);
		myCreateVolumeOp.setVerify(false);
		myCreateVolumeOp.setLayout(volLayout);
		myCreateVolumeOp.setComment(volComment);	
		myCreateVolumeOp.setVolname(volName);
		myCreateVolumeOp.setStripeunit(stripeUnit);
		if(OSType != 0){
			myCreateVolumeOp.setAssignedStorage(includedStorage, excludedStorage);			
			// The ordered flag is used only when storage is included and nothing is excluded.
			// Callers can pass true to skip it for compatibility.
			if(includedStorage.size() > 0 && excludedStorage.size() == 0 && !skipOrderingForCompatibility){
				myCreateVolumeOp.setOrdered(ordered);
			}		
			// 100 and 200 are treated as "not set" values for stripeAcross and mirrorAcross; the
			// option is sent only when the panel returns something else.
			if(stripeAcross != 100){
				myCreateVolumeOp.setStripeAcross(stripeAcross);
			}		
			if(mirrorAcross !=200 ){
				myCreateVolumeOp.setMirrorAcross(mirrorAcross);			
			}
		}
		else if(disks.size() > 0){
			myCreateVolumeOp.setDisks(disks);			
		}
		// Set the operation
		createVolumeOp = myCreateVolumeOp;
		
		//The operation that actually does the work
		action.doOperation();
	}
	catch( XError e)
	{
		// Any XError makes the method return false, and OK or Apply then leaves the panel as it
		// is.
		Bug.warn(e);
		return false;	
	}

	return true;
}

/**
 * Validates the values entered in the panel, showing a message for the
 * first invalid one.
 */

public boolean checkValues(){
	// Parse the UI and do the necessary checks.
	// If any field requires a value, but has been left empty, show a dialog
	// asking the user to enter some value there.

	// validate the volume name
	String sVolName = cvp.getVolumeName();
    
    if (Bug.DEBUGLOG)
    {
        Bug.log(this, "checkValues()");
        Bug.log(this, "Volume Name = " + sVolName);
    }
    
	JFrame parentFrame = (JFrame)Environment.getParentFrame();
	try{
		// The disk group is rebuilt from the panel because the user may have picked another one.
		// If that fails, the previous diskGroup is kept.
		diskGroup = VmObjectFactory.createDiskGroup( cvp.getDiskGroupObject());
	}catch(InvalidTypeException e){
		Bug.warn(e);
	}
	
	if(OSType != 0){
		// The existence check is guarded by a non-empty name; the empty case is caught just below
		// with its own message.
		if(VxVmCommon.volumeExists(diskGroup.getIData(),sVolName) && sVolName.length()>0){
				JOptionPane.showMessageDialog( this,
							   sVolName + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR"),
							   VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
							   JOptionPane.WARNING_MESSAGE);
				return false;			
		}
		if(sVolName.length() < 1){
			JOptionPane.showMessageDialog( this,
							   VxVmCommon.resource.getText("CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR"),
							   VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
							   JOptionPane.WARNING_MESSAGE);
				return false;								 
		}	
	}

	// validate the size of the volume
	String sVolSize = cvp.getVolumeSize();
	if ( Bug.DEBUGLOG) {
	    Bug.log("Volume Size = " + sVolSize);
	}
	// The size "0s" (any case) counts as no size entered.
	if( sVolSize.compareToIgnoreCase("0s") == 0){
		JOptionPane.showMessageDialog( this,
								VxVmCommon.resource.getText("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR"),
								VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
								JOptionPane.WARNING_MESSAGE);
						return false;
	}

	// Layouts 5 and 4 need at least two mirrors

	if ( ((cvp.getVolumeLayout() == 5) ||
			(cvp.getVolumeLayout() == 4)) &&
			(cvp.getNumberMirrors() < 2)) {

				JOptionPane.showMessageDialog( this,
								VxVmCommon.resource.getText("CreateVolumeWizard_NMIRROR_MESSAGE_ERROR"),
								VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
								JOptionPane.WARNING_MESSAGE);
				return false;
		}
	    
	    if (cvp.getLoggingEnabled())
	    {
	        // If logging support is not OK the check fails with no message shown here.
	        if (!VxVmCommon.isLoggingSupportOK(diskGroup.getIData()))
	        {
	            return false;
	        }
            
            // Check the number of disks needed for RAID-5 and mirroring
	        int nNumDisks = diskGroup.getNumdisks();
		if(OSType == 0){
		        if ( cvp.getVolumeLayout() == 1 )
		    	{
	    			if (nNumDisks < 4)
		    		{
            	        JOptionPane.showMessageDialog(
                                         this,
                                     VxVmCommon.resource.getText("CreateVolumeWizard_RAID5_MESSAGE_ERROR"),
                                     VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
                                     JOptionPane.WARNING_MESSAGE);
                        return false;
                	}
                }
                else
                {
                	if (nNumDisks < 2)
                    {
                        JOptionPane.showMessageDialog(
                                         this,
                                     VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_MESSAGE_ERROR"),
                                     VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
                                     JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
            	}
	    }
	    }
	return true;
} // end of <code>checkValues()</code>

//-----------------------------------------------------------
    /**
     * Perform cleanup activities like deleting CPanel
     */

    public void
    cleanup()
    {
	// cvp is set to null afterwards, so a second call does nothing.
	Bug.log(this, "Dispose");
	if (cvp != null)
	    {
		cvp.cleanup();
	    }
	cvp = null;
    }
//---------------------------------------------------------------
/**
 * Sets the VmDiskGroupVolcreate object corresponding to a volume creation
 * operation
 */

public void
setCreateVolumeOp( VmDiskGroupVolcreate createVolOp)
{
    createVolumeOp = createVolOp;
}

//---------------------------------------------------------------
public VmDiskGroupVolcreate
getCreateVolumeOp()
{
    return createVolumeOp;
}

public VxFileSystemCreate
getCreateFSOp()
{
	return cvp.getCreateFSOp();
}

public void
setDiskGroup(VmDiskGroup diskGroupObj)
{
    diskGroup = diskGroupObj;
}

public VmDiskGroup
getDiskGroup()
{
    return diskGroup;
}

//--------------------------------------------------
// This routine returns the name of the volume being created/modified.
//--------------------------------------------------

public String
getVolumeName()
{
return cvp.getVolumeName();
}

/**
 * Validates the entered volume name and returns
 * true if the name is valid.
 */

private final boolean
validateName()
{
    boolean rc = false;

    // Trims the name the same way performOperation does, so the name that is validated is the name
    // that gets sent.
    rc = VxVmCommon.validateObjectName( VxVmCommon.resource.getText( "VxGuiUtil_VOLUME"), 
	cvp.getVolumeName().trim(), diskGroup.getIData());

    return rc;
}

}  // end of class declaration
