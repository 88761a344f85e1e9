/*
 * Provides the dialog for adding disks, built either from a vector of selected disks or from a
 * given disk group, with an AddDiskCP content panel holding the input. OK and Apply first validate
 * the panel, then doTask runs the IAction passed to the constructor. If setNewDGObjectID recorded
 * a newly created group, doTask then sends a set-activation operation using the panel's activation
 * mode. Most getters and setters forward to the panel, and dispose cleans up the panel before
 * dropping this dialog's references.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Add Disk Dialog.
 */
public class VmAddDiskDialog extends VmTaskDialog
implements
ActivateDGImplementer,
NewDGAddDiskImplementer
{
	private VBaseFrame 	parent;
	private IAction		action;
	private Vector		disks;
	private VmDiskGroup	dg;
	private IData		dataObj;
	/**
	 * Owns the form state that most accessors forward to; after cleanup sets it to null, those
	 * accessors throw NullPointerException.
	 */
	private AddDiskCP	cp;
	private VmMiscDiskadd	diskAddOP;
	private VmMiscDiskencap 	diskEncapOP;
	private boolean	doEncap = false;
	private boolean	doEncapReboot = false;
	private boolean	doInit = false;
	private int		OSType;
	private boolean	showErrors = true;
	/**
	 * Set through setNewDGObjectID; doTask clears it after every attempt, success or failure, so
	 * an activation mode is applied at most once per recorded group.
	 */
	private Object		newDGObjectID = null;

	protected void okAction( ActionEvent e )
	{
		this.setWaitCursor(true);
		// A failed validation leaves the dialog open; once validation passes, super.okAction runs
		// whatever doTask returns.
		if ( cp.validateData() == true ) {
			doTask();
			super.okAction(e);
		}
		this.setWaitCursor(false);
	}
	protected void applyAction( ActionEvent e )
	{
		this.setWaitCursor(true);
		if ( cp.validateData() == true )  {
			// On success all fields are reset for another entry; on failure only
			// resetList2ListPanel is called, so the rest of the input stays.
			if (doTask())
				cp.resetFields();
			else
				cp.resetList2ListPanel();
			super.applyAction(e);
		}
		this.setWaitCursor(false);
	}

	protected void helpAction( ActionEvent e ) {
		showHelpDocument("AddDiskHeader");
	}
	
	protected void enableOkApply( boolean flag ) 
	{
		// OK and Apply are always switched together; before actionPanel exists the call does
		// nothing.
		if ( actionPanel != null ) {
			actionPanel.okEnabled( flag );
			actionPanel.applyEnabled( flag );
		}
	}




	/**
	 * Returns true once the action's operation completes, after the optional activation step; on
	 * XError it clears the pending group ID and the panel's activation mode and returns false.
	 */
	protected boolean doTask()
	{
		OperationResponse result = null;
		try {
			result = action.doOperation();
			if ( newDGObjectID != null ) {
				doNewDGActivationMode();
			}
			newDGObjectID = null;
			cp.resetNewDGParams();
			return true;
		} catch ( XError xe ) {
			// An error dialog appears only when a response with a property set exists and
			// showErrors is set; otherwise the failure surfaces only as the false return.
			if ( result != null ) {
				PropertySet ps = result.getPropertySet();
				if ( ps != null && showErrors ) {
					VxVmLibCommon.handleTaskError(dg.getIData(), xe, ps);
				}
			}
			newDGObjectID = null;
			cp.setActivationMode(null);
		}
		return false;
	}

	/**
	 * Resolves the recorded ID to data through dataObj, wraps it as a VmDiskGroup and sends the
	 * panel's mode. Returns false when the lookup gives null, no mode is chosen, the wrap raises
	 * InvalidTypeException (logged with this dialog's ID) or the operation throws XError.
	 */
	protected boolean doNewDGActivationMode()
	{
		IData data = VmObjectFactory.getIDataFromId(dataObj,
							(VxObjID)newDGObjectID);
		if ( data == null ) {
			return false;
		}
		if ( getActivationMode() == null ) {
			return false;
		}

		VmDiskGroup		vmom = null;
		OperationResponse 	result = null;
		try {
			vmom = VmObjectFactory.createDiskGroup(data);
		} catch ( InvalidTypeException e ) {
			Bug.log( getID() + e );
			return false;
		}
		try {
			VmDiskGroupSetactivation vdgs = new VmDiskGroupSetactivation(vmom);
			vdgs.setMode( getActivationMode() );
			result = vdgs.doOperation();
			return true;
		} catch ( XError xe ) {
			if ( result != null ) {
				PropertySet ps = result.getPropertySet();
				if ( ps != null && showErrors ) {
					VxVmLibCommon.handleTaskError(vmom.getIData(), xe, ps);
				}
			}
		}
		return false;
	}

	public void setNewDGObjectID( Object id ) {
		newDGObjectID = id;
	}

	public VmMiscDiskadd getDiskAddOp() {
		return diskAddOP;
	}

	public void setDiskAddOp( VmMiscDiskadd diskOP ) {
		diskAddOP = diskOP;
	}

	public VmMiscDiskencap getDiskEncapOp() {
		return diskEncapOP ;
	}

	public void setDiskEncapOp( VmMiscDiskencap diskEncapOp ) {
		this.diskEncapOP = diskEncapOp ;
	}

	public String 	getID() {
		return ("VmAddDiskDialog" );
	}
	public IAction getAction() {
		return action;
	}
	public IData 	getDataObject() {
		return dataObj;
	}
	public int 	getTableSize() {
		// Sum of both disk lists plus one; for example, 3 uninitialized and 2 free disks give 6.
		return( cp.getUninitDisksList().size() +
			cp.getFreeDisksList().size()   + 1 );
	}

	public Vector	getSelectedDisks(){
		return cp.getSelectedDisks();
	}

	public void setSelectedDisks(Vector sel_disks){
		cp.setSelectedDisks(sel_disks);
	}

	public String getDGName() {
		return cp.getDGName();
	}

	public VmDiskGroup getDiskGroup() {
		return cp.getDiskGroup();
	}

	public String getNewDGName() {
		return cp.getNewDGName();
	}

	public Vector getDGList() {
		return cp.getDGList();
	}

	public boolean getLDMType() {
		return cp.getLDMType();
	}

	public boolean getPrivate() {
		return cp.getPrivate();
	}

	public boolean getShared() {
		return cp.getShared();
	}

	public boolean getNewDGFlag() {
		return cp.getNewDGFlag();
	}

	public void setEncapInfoFlag( int newDiskOption ) {
		cp.setEncapInfoFlag( newDiskOption );
	}

	public int getEncapInfoFlag() {
		return cp.getEncapInfoFlag();
	}

	public void setEmptyDiskFlag( boolean emptyDisksFlag ) {
		cp.setEmptyDiskFlag(  emptyDisksFlag );
	}

	public void setDiskCheck( boolean disk_check ) {
		cp.setDiskCheck( disk_check );
	}

	public void setParams( boolean ldm_type, boolean priv, boolean shr ) {
		cp.setParams( ldm_type, priv, shr );
	}

	public void setAction( boolean addDisk ) {
		cp.setAction( addDisk);
	}

	public void setActivationMode(String actMode) {
		cp.setActivationMode( actMode );
	}

	public String getActivationMode( ) {
		return cp.getActivationMode( );
	}

	/**
	 * Only drops references; dispose calls cp.cleanup before this because cp is null afterwards.
	 */
	public void cleanup() {
		cp	= null;
		disks	= null;
		dg	= null;
		dataObj	= null;
		action	= null;
		diskAddOP = null;
		diskEncapOP = null;
	}

	public void dispose() {
		if ( Bug.DEBUGFINALIZE )
			Bug.finalize( "Dispose: " + getID());
		if ( cp != null )
			cp.cleanup();
		cleanup();
		super.dispose();
	}

	/**
	 * This is the constructor which is instantiated when you wish to add
	 * a list of disks to a disk group.
	 */
	public VmAddDiskDialog( VBaseFrame parent, Vector disks, IAction action ) {

		// base constructor
		super( parent, false, "VmAddDiskDialog_TITLE",
			(VmDisk)(disks.elementAt(0)) );	

		this.parent = parent;
		this.disks	= disks;
		this.action	= action;

		// The first disk provides both the data object and the OS type; an empty vector already
		// fails at elementAt(0) in the super call.
		dataObj	= ((VmDisk)(disks.elementAt(0))).getIData();
		OSType	= VxVmCommon.getOSType( dataObj );
		
		cp = new AddDiskCP( parent, this, disks );
		setVContentPanel( cp );

		center();
	}



	/**
	 * This is the constructor which is instantiated when you wish to 
	 * add disks to a given disk group.
	 */
	public VmAddDiskDialog( VBaseFrame parent, VmDiskGroup dg, IAction action ) {

		// base constructor
		super( parent, false, "VmAddDiskDialog_TITLE", dg );	

		this.parent = parent;
		this.dg 	= dg;
		this.action 	= action;

		// This form starts with an empty disk vector and takes dataObj from the group instead of
		// from a disk.
		disks	= new Vector();
		dataObj	= dg.getIData();
		OSType	= VxVmCommon.getOSType( dataObj );
		
		cp = new AddDiskCP( parent, this, dg );
		setVContentPanel( cp );

		center();
	}
}
