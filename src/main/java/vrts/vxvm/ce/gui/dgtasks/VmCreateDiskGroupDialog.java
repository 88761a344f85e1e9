package vrts.vxvm.ce.gui.dgtasks;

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
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Content panel for creating a disk group, also serving as the activate-DG and new-DG add-disk
 * implementer. Most accessors forward to the content panel cp, so they must not be called after
 * cleanup() has nulled it.
 */
public class VmCreateDiskGroupDialog extends VmTaskDialog
	implements ActivateDGImplementer, NewDGAddDiskImplementer {


    //Flags
    private boolean doEncap   = false;
    private boolean doEncapReboot   = false;
    private boolean doInit   = false;
    private boolean showErrors   = true;

    private Object  newDGObjectID = null;
 
    private boolean preSelect;

     /** Handle the ok button action from the dialog.
     *  @param e ActionEvent
     */
    protected void okAction(ActionEvent e) {
	setWaitCursor(true);
	// The task runs only when the panel validates; the wait cursor is reset on both paths.
	if (cp.validateData() == true) {
	    // The dialog closes through super.okAction only when doTask succeeds, so a failed task
	    // leaves the user's input in place.
	    if (doTask() == true)
	        super.okAction(e);
	} 
	setWaitCursor(false);
    }

    /** Handle the apply button action from the dialog.
     *  @param e ActionEvent
     */
    protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
        if (cp.validateData() == true) {
	    // Fields are reset only after a successful task, so a failed apply leaves the user's input
	    // in place for correction.
	    if (doTask() == true)
	        cp.resetFields();
	    super.applyAction(e);
	} 
	setWaitCursor(false);
    }

    /** Handle the help button action from the dialog.
     *  @param e ActionEvent
     */
    protected void helpAction(ActionEvent e)  {
        showHelpDocument("AddDiskSelectDiskScreen");
    }

    /**
     * Enables/Disables the ok and apply button
     */
     protected void enableOkApply(boolean status) {

       if (actionPanel != null) {
           actionPanel.okEnabled(status);
           actionPanel.applyEnabled(status);
       }

     }

    /**
     * Execute operatation.
     * If a new disk group id has been set, its activation mode is applied.
     * @return true if successfully completes the tasks, else false.
     */
    protected boolean doTask() {
	OperationResponse response = null;
	try {
	    // The response stays null if doOperation throws, and then no error details are shown in
	    // the catch block.
	    response = action.doOperation();

	    // An ID is present only when an implementer has called setNewDGObjectID during the
	    // operation. It is cleared afterwards so a later apply does not re-apply the mode to the
	    // same group.
	    if (newDGObjectID != null)
		doNewDGActivationMode();
	    newDGObjectID = null;
	    cp.resetNewDGParams();
	} catch (XError e)  {
	    // Errors are reported only when a response with a property set exists and showErrors is
	    // true; otherwise the failure is silent apart from the false return.
	    if (response != null) {
		PropertySet errorSet = response.getPropertySet();
		if (errorSet != null && showErrors == true)
		    VxVmLibCommon.handleTaskError (dataObj, e, errorSet);
	    }
	    newDGObjectID = null;
	    // On failure the chosen activation mode is dropped along with the pending group ID.
	    cp.setActivationMode(null);
	    return false;
	}
	return true;
     }

    /** Sets the activation mode of the newly created disk group,
     *  if an activation mode has been chosen.
     */
    protected boolean doNewDGActivationMode() {

	// The stored ID is cast to VxObjID, so any other type passed to setNewDGObjectID fails here
	// with ClassCastException.
	IData iData = VmObjectFactory.getIDataFromId(dataObj,
						(VxObjID)newDGObjectID);

	if (iData == null)
	    return false;

	// A null or empty mode means no mode was chosen, so no set-activation request is made.
	if (getActivationMode() == null || getActivationMode().length() == 0)
	    return false;

	VmDiskGroup	dg = null;
	OperationResponse response = null;

	try {
            dg = VmObjectFactory.createDiskGroup(iData);
	} catch (InvalidTypeException e) {
	    Bug.log(getID() + e);
	    return false;
	} 

	try {
	    // Now set the new DG Activation mode if applicable
            VmDiskGroupSetactivation dgsa = new VmDiskGroupSetactivation(dg);
	    dgsa.setMode(getActivationMode());
            // The response is null if doOperation throws, and then no error dialog is shown.
            response = ((VmOperation)dgsa).doOperation();
	} catch (XError e)  {
	    if (response != null) {
		PropertySet errorSet = response.getPropertySet();
		if (errorSet != null && showErrors == true)
		    VxVmLibCommon.handleTaskError (dg.getIData(), e, errorSet);
	    }
	    return false;
	}
	return true;
    }

    /** Set the new disk group object id.
     */
    public void setNewDGObjectID(Object id)  {
	newDGObjectID = id;
    }

    /** Get the VmMiscDiskadd implementer.
     */
    public VmMiscDiskadd getDiskAddOp() {
	return diskAddOP;
    }

    /** Set the VmMiscDiskadd implementer.
     */
    public void setDiskAddOp(VmMiscDiskadd op) {
	diskAddOP = op;
    }

    /** Get the VmMiscDiskencap implementer.
     */
    public VmMiscDiskencap getDiskEncapOp() {
	return diskEncapOP;
    }

    /** Set the VmMiscDiskencap implementer.
     */
    public void setDiskEncapOp(VmMiscDiskencap op) {
	diskEncapOP = op;
    }


    /** Return the ID string for the dialog.
     */
    public String getID() {
        return "VmCreateDiskGroupDialog";
    }

    /** Return the action object.
     */
    public IAction getAction() {
	return action;
    }

    /** Return the dataobject implementer.
     */
    public IData getDataObject() {
	return dataObj;
    }


    public int getTableSize() {
	// The row count is uninitialised disks plus free disks plus one extra row. For example, 3
	// uninitialised and 2 free disks give 6.
	return cp.getUninitDisksList().size() + 
		cp.getFreeDisksList().size() + 1;
    }

    /** Returns the vector of user selected disks
     */
    public Vector getSelectedDisks() {
	return cp.getSelectedDisks();
    }

    /** Sets the vector of Vm disks in the implementer
     */
    public void setSelectedDisks(Vector selectedDisks) {
	cp.setSelectedDisks(selectedDisks);
    }

    /** Returns the user selected disk group name
     */
    public String getDGName() {
	return cp.getDGName();
    }

    /** Returns the new disk group name to be created after this dialog.
     */
    public String getNewDGName() {
	return cp.getNewDGName();
    }

    /** Returns the vector of disk groups.
     */
    public Vector getDGList() {
	return cp.getDGList();
    }

    /** Returns the LDM type boolean.
     */
    public boolean getLDMType() {
	return cp.getLDMType();
    }


    /** Returns the private flag
     */
    public boolean getPrivate() {
	return cp.getPrivate();
    }

    /** Returns the shared flag
     */
    public boolean getShared() {
	return cp.getShared();
    }

    public void setEncapInfoFlag(int flag) {
	cp.setEncapInfoFlag(flag);
    }

    public int getEncapInfoFlag() {
	return cp.getEncapInfoFlag();
    }

    public void setEmptyDiskFlag(boolean flag) {
	cp.setEmptyDiskFlag(flag);
    }

    public void setDiskCheck(boolean flag) {
	cp.setDiskCheck(flag);
    }

    public void setParams(boolean encap, boolean prim, boolean newDG) {
	cp.setParams(encap, prim, newDG);
    }

    public void setAction(boolean newDG) {
	cp.setAction(newDG);
    }

    public void setActivationMode(String activationMode) {
	cp.setActivationMode(activationMode);
    }

    public String getActivationMode() {
	return cp.getActivationMode();
    }

    /**
     * This dialog always creates a new disk group, so the flag is constant.
     */
    public boolean getNewDGFlag() {
	return true;
    }


    /** Dialog is unloaded
     */
    public void cleanup() {

	cp = null;
	disks = null;
	dataObj = null;
	action = null;
	diskAddOP = null;
	diskEncapOP = null;
    }

    /** Dialog is about to be disposed
     */
    public void dispose() {

	if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Dispose: "+getID());
	}
	// cp is cleaned before cleanup() nulls it; reversing the order would skip cp.cleanup().
	if (cp != null) {
	    cp.cleanup();
	}
	cleanup();
	super.dispose();
    }

    /** 
     * Constructor of the Dialog. It instantiates all GUI controls. 
     * @param parent the parent VBaseFrame
     * @param selectedDisks as Vector of VmDisk objects
	 * @param action the IAction  implementer
	 * @param preSelect passed on to the content panel
     */
    public VmCreateDiskGroupDialog(VBaseFrame parent, Vector selectedDisks, 
				   IAction action, boolean preSelect) {

        // selectedDisks must be non-empty and start with a VmDisk, since element 0 is read here
        // and again for dataObj.
        super(parent, false, "VmCreateDiskGroupDialog_TITLE", 
			(VmDisk)selectedDisks.elementAt(0));

	this.parent = parent;
	disks = selectedDisks;
	this.action = action;
	dataObj = ((VmDisk)(disks.elementAt(0))).getIData();
	OSType = VxVmCommon.getOSType(dataObj);
	this.preSelect = preSelect;
	cp = 
	new NewDiskGroupCP(parent, this, selectedDisks, preSelect);
	setVContentPanel(cp);
	center();


    }

    private VBaseFrame	parent;
    private IAction action;
    private Vector disks;
    private IData dataObj;
    private NewDiskGroupCP  cp;
    private VmMiscDiskadd   diskAddOP;
    private VmMiscDiskencap diskEncapOP;
    private int OSType;
}
