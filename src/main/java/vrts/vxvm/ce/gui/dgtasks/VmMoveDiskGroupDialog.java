/*
 * Shows a dialog for moving a disk group whose fields come from a MoveDGCP content panel built for
 * the source disk group. OK and Apply first ask the panel to validate, then doTask runs the
 * injected action. OK closes only when both succeed. dispose has the panel release its resources
 * and then drops every reference the dialog holds.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;

public class VmMoveDiskGroupDialog extends VmTaskDialog
{

	private MoveDGCP cp;
        private VmDiskGroupMove moveDiskGroupOP;
	private IAction action;
	private VmDiskGroup sdg; 
	/**
	 * cancel starts false and is read only at the end of the constructor; showErrors gates the
	 * error report in doTask.
	 */
	private boolean cancel = false, showErrors = true;

        protected void okAction(ActionEvent evt)
	{
		setWaitCursor(true);
		// OK closes only when validation passes and the task succeeds, while Apply below keeps the dialog open.
		if(cp.validateData() && doTask())
		    super.okAction(evt);
		setWaitCursor(false);
	}

        protected void applyAction(ActionEvent evt)
	{
		setWaitCursor(true);
		if(cp.validateData()) {
			doTask();
			super.applyAction(evt);
		}
		setWaitCursor(false);
	}

        protected void resetAction(ActionEvent evt)
	{
		cp.reset();
		super.resetAction(evt);
	}
    

        protected void cancelAction(ActionEvent evt)
	{
	      	dispose();
                super.cancelAction(evt);
	}

        protected void helpAction(ActionEvent evt)
	{
		showHelpDocument("DGSplitSelectDisksScreen");
	}

        protected void enableOkApply( boolean val)
	{ 
		if (actionPanel!=null){
			actionPanel.okEnabled(val);
			actionPanel.applyEnabled(val);
		}
		
	}


        /**
         * Returns false only when action.doOperation throws XError; the returned response is not
         * otherwise examined.
         */
        protected boolean doTask()
	{	    
	 	OperationResponse resp = null;
		// Call the action and wait for completion
		try {
			resp = action.doOperation();
		} catch (XError e) {
		    if (resp != null) {
			PropertySet pSet = resp.getPropertySet();
			if (pSet != null && showErrors)
			    // Now fill in the error messages.
			    VxVmLibCommon.handleTaskError( 
				    cp.getSourceDG().getIData(), 
				    e,pSet);
		    }
		    return false;
		}
		return true;
	}

	public VmDiskGroupMove getDiskGroupMoveOp()
	{
	    return moveDiskGroupOP;
	}
    
	public void setDiskGroupMoveOp( VmDiskGroupMove diskGroupMoveOP)
	{
		this.moveDiskGroupOP = diskGroupMoveOP;
	}

	public String getID()
	{
	    return "MoveDiskGroupDialog";
	}
	
	public void setCancel( boolean cancel)
	{
		this.cancel = cancel;
	}

	/**
	 * Nulls references without releasing anything, so dispose calls cp.cleanup before this or the
	 * panel would never be cleaned.
	 */
	public void cleanup()
	{
		cp = null;
		sdg = null;
		action = null;
		moveDiskGroupOP = null;
	}

	public void dispose() 
	{
	    if( Bug.DEBUGFINALIZE )
	    	Bug.finalize("Dispose: "+getID());
	    //Let the content panel release its resources.
	    if(cp!=null)
	      cp.cleanup();

	    cleanup();
	    super.dispose();
	}

public VmMoveDiskGroupDialog(VBaseFrame frame, VmDiskGroup sdg,	IAction action )
{
	super(frame, false, "MoveDiskGroupDialog_TITLE", sdg );

	this.sdg = sdg;
	this.action = action;

	cp = new MoveDGCP( frame, this, sdg);
	
	setVContentPanel( cp );

	// Only a setCancel(true) call made while MoveDGCP was being constructed (it receives this
	// dialog) can be seen here; it disposes the dialog and skips centring.
	if( cancel) {
		dispose();
		return;
	}
	center();
}
}
