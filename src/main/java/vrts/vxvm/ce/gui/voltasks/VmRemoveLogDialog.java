/*
 * Shows a dialog for removing logs from a volume, with RemoveLogCP as its content. OK and Apply
 * first validate through that panel. They then run either the action's operation, when method is
 * 0, or every VmPlexRemovelog in plexRemoveLogOPs, before passing control to the superclass.
 * Callers set method and the operation vector before the user confirms. dispose cleans up the
 * panel, then clears the fields.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlexRemovelog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

public class VmRemoveLogDialog
	extends VmTaskDialog {

	private VBaseFrame parent;
	private IAction action;
	private VmVolume volume;
	private RemoveLogCP cp;
	private VmVolumeRemovelog volRemoveLogOP;
	private Vector plexRemoveLogOPs;

/**
 * Defaults to 0, which runs doTask; set through setMethod.
 */
private int method;
/**
 * The parameter shadows the field, so this only changes the message (1 for by-mirror, anything
 * else by-disk); it does not change which operation OK runs.
 */
public void setMessageInInfoArea(int method){
	if(method == 1)
		setInfoMessage(VxVmCommon.resource.getText("RemoveLogDialog_BY_MIRROR"));
	else 
		setInfoMessage(VxVmCommon.resource.getText("RemoveLogDialog_BY_DISK"));
}
    	/**
     	* Action performed when OK is clicked.
	* This does the configuration specified by the
	* user, only if the data validates.
     	* @param e The object containing information about
     	* the action request.
     	*/
    	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		// On failed validation nothing runs and the dialog stays open, but the wait cursor is
		// still cleared.
		if(cp.validateData()){
			if(method == 0)
				doTask();
			else
				doLog();
			// Runs whatever boolean doTask or doLog returned.
			super.okAction(e);
		}
		setWaitCursor(false);
    	}
	protected void applyAction(ActionEvent e) {
		setWaitCursor(true);
		if(cp.validateData()){
			if(method == 0)
				doTask();
			else
				doLog();
			super.applyAction(e);
		}
		setWaitCursor(false);
		
	}
    	/**
	* Action performed when the Help button is clicked
	*
     	* @param e The object containing information about the
     	* action request.
     	*/
    	protected void helpAction(ActionEvent e) {
		showHelpDocument( "RemoveLogDialog" );
    	}
	/**
	* Enable the OK and Apply button
	*
     	* @param enabled specifies if buttons need to be enabled.
     	*/
    	protected void enableOkApply(boolean enabled) {

		if (actionPanel != null) {
	    	actionPanel.okEnabled(enabled);
	    	actionPanel.applyEnabled(enabled);
		}
    	}
	protected boolean doTask() {
		try {
			// True only for a non-null response with result 0; an XError is logged with the dialog
			// ID and gives false.
			OperationResponse response = action.doOperation();
			// Do the Task
			if (response == null) {
				return false;
			}
			if (response.getResult() == 0){
				return true;
		    	}

		} catch (XError e) {
			Bug.log(getID() + e);
		}
 
		return false;
	}
	protected boolean doLog() {
		int iCnt = 0;
		boolean bFlag = true;
		try {
			OperationResponse response;
			
			// plexRemoveLogOPs must be set first. Every operation runs even after one fails, but
			// an XError ends the loop: with three operations and the second throwing, the third is
			// skipped and the result reflects only the first.
			for(iCnt = 0; iCnt < plexRemoveLogOPs.size(); iCnt++){
				response = ((VmPlexRemovelog)plexRemoveLogOPs.elementAt(iCnt)).doOperation();
				// Do the Task
				if (response == null) {
					bFlag = false;
				}
				else if (response.getResult() != 0){
					bFlag = false; 
			    }
		    }	
		} catch (XError e) {
			Bug.log(getID() + e);
		}
 		return bFlag; 
	}

	/**
	 * @return VmVolumeRemovelog
	 */
	public VmVolumeRemovelog getVolRemoveLogOp() {
		return volRemoveLogOP;
	}

	/**
	 * @param volRemoveLogOp
	 */
	public void setVolRemoveLogOp(VmVolumeRemovelog volRemoveLogOp) {
		volRemoveLogOP = volRemoveLogOp;
	}

	/**
	 * @return Vector
	 */
	public Vector getPlexRemoveLogOps() {
		return plexRemoveLogOPs;
	}

	/**
	 * @param plexRemoveLogOPs
	 */
	public void setPlexRemoveLogOps(Vector plexRemoveLogOPs) {
		this.plexRemoveLogOPs = plexRemoveLogOPs;
	}
    	public String getID() {
		return "RemoveLogDialog1";
    	}
	public void setMethod(int method){
		this.method = method;
	}
    	/**
    	 * After this, OK or Apply would fail on the null panel or action, so it belongs to
    	 * disposal.
    	 */
    	public void cleanup() {
        	this.cp = null;
	    	volume = null;
 	    	action = null;
		volRemoveLogOP = null;
		plexRemoveLogOPs = null;
    	}
    	public void dispose() {
		if (Bug.DEBUGFINALIZE)
		    	Bug.finalize("Dispose: "+getID());
		// Done before cleanup, which sets cp to null.
		if(cp != null)
			cp.cleanup();
		cleanup();
		super.dispose();
        }


    	public VmRemoveLogDialog(VBaseFrame p, VmVolume volume, IAction action) {
		super(p, true, "RemoveLogDialog_TITLE", volume);

		this.parent = p;
		this.volume = volume;
		this.action = action;
	
		cp = new RemoveLogCP(parent, this, this.volume);
		setVContentPanel(cp);
		// The by-mirror message is the initial text, matching setMessageInInfoArea(1).
		setInfoMessage(VxVmCommon.resource.getText("RemoveLogDialog_BY_MIRROR"));
		center();
    	}
}
