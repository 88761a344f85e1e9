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
import vrts.vxvm.util.objects2.VmPlexRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovemirror;

/**
 * Task dialog for removing mirrors from a volume; method chooses between running the bound action
 * and running each plex operation in plexRemoveMirrorOPs.
 */
public class VmRemoveMirrorDialog extends VmTaskDialog {

	private VBaseFrame parent;
	private IAction action;
	private VmVolume volume;

	private boolean			cancel = false;
	private RemoveMirrorCP	cp;

	private VmVolumeRemovemirror	volRemoveMirrorOP;
	private Vector 					plexRemoveMirrorOPs;
	
	private int method;
	/**
	 * Shows the info message for the selected removal method.
	 * @param method 1 shows the by-mirror message, any other value the by-disk message
	 */
	public void setMessageInInfoArea(int method)
	{
		if(method == 1)
			setInfoMessage(VxVmCommon.resource.getText("RemoveMirrorDialog_BY_MIRROR"));
		else
			setInfoMessage(VxVmCommon.resource.getText("RemoveMirrorDialog_BY_DISK"));
	}

	/**
	 * Called when the OK button is pressed; validates the data and performs the removal.
	 * @param ae The action event from the command button
	 */
	protected void okAction(ActionEvent ae)
	{
		setWaitCursor( true );

		// Collect all data from component panels
		// This method returns false if any of component panels fails validation
		if( cp.validateData() == true )
		{
			// Method 0 runs the action passed to the constructor; any other value runs the plex
			// operations. The dialog closes whether or not the operation reports success.
			if(method == 0)
				doTask();
			else
				doMirror();
				
			super.okAction(ae);
		}
		setWaitCursor( false );		
	}	

	/**
	 * Called when the Apply button is pressed; validates the data and performs the removal.
	 * @param ae The action event from the command button
	 */
	protected void applyAction(ActionEvent ae)
	{
		setWaitCursor( true );

		// Collect all data from component panels
		if( cp.validateData() == true )
		{
			if(method == 0)
				doTask();
			else
				doMirror();
				
			super.applyAction(ae);
		}
		setWaitCursor( false );

	}

	/**
	 * Display help associated to this Dialog.
	 */
	protected void helpAction(ActionEvent ae)
	{
		showHelpDocument( "RemoveMirrorDialog" );
	}

	protected void enableOkApply(boolean enable)
	{
		if(actionPanel != null)
		{
			actionPanel.okEnabled(enable);
			actionPanel.applyEnabled(enable);
		}
	}

	/**
	 * Returns true only when the action answers with a non-null response whose result is 0; an
	 * XError is logged and yields false.
	 */
	protected boolean doTask()
	{
		try {
			OperationResponse orsp = action.doOperation();
			if((orsp != null) && (orsp.getResult() == 0L))
				return true;
		}catch(XError e) {
			Bug.log(getID() + e);
		}
		return false;
	}

	/**
	 * Runs every plex operation even after one fails, so all are attempted; the result is false if
	 * any response is null or non-zero. An XError stops the loop, and the flags gathered so far
	 * are returned.
	 */
	protected boolean doMirror()
	{
		boolean retval = true;
		try {

			// The vector must be set through setPlexRemoveMirrorOps before this runs; it holds
			// VmPlexRemovemirror elements.
			for(int cntr = 0; cntr < plexRemoveMirrorOPs.size(); ++cntr) {
				OperationResponse orsp = ((VmPlexRemovemirror)plexRemoveMirrorOPs.elementAt(cntr)).doOperation();
				if((orsp == null) || (orsp.getResult() != 0L))
					retval = false;

			}
			return retval;
		}catch(XError e) {
			Bug.log(getID() + e);
		}
		return retval;
	}


	/**
	 * Accessor method for returning the ref to the Volume Operation
	 */
	public VmVolumeRemovemirror getVolRemoveMirrorOp()
	{
		return volRemoveMirrorOP;
	}

	/**
	 * Accessor method for setting the ref to the Volume Operation
	 */
	public void setVolRemoveMirrorOp(VmVolumeRemovemirror _op)
	{
		this.volRemoveMirrorOP = _op;
	}

	/**
	 * Accessor method for returning the Plex Operations
	 */
	public Vector getPlexRemoveMirrorOps()
	{
		return this.plexRemoveMirrorOPs;
	}

	/**
	 * Accessor method for setting the Plex Operations
	 */
	public void setPlexRemoveMirrorOps(Vector _plexRemoveMirrorOPs)
	{
		this.plexRemoveMirrorOPs = _plexRemoveMirrorOPs;
	}

	public String getID() {
		return "RemoveMirrorDialog" + "1";
	}

	public void setMethod(int method)
	{
		this.method = method;
	}	
	public void setCancel(boolean val)
	{
		cancel = val;
	}


	/**
	 * Drops references so the dialog does not keep the volume and operations alive after it
	 * closes.
	 */
	public void cleanup() {
		cp  		= null;
		volume  	= null;
		action		= null;
		volRemoveMirrorOP 	= null;
		plexRemoveMirrorOPs = null;
	}

    public void dispose() {
		if(Bug.DEBUGFINALIZE)
			Bug.finalize(new StringBuffer("Dispose: ").append( getID()).toString());
		// The content panel is cleaned before cleanup() clears cp, since afterwards it can no
		// longer be reached.
		if(cp != null)
			cp.cleanup();
		cleanup();
		super.dispose();
	}		
	/**
	 * Constructor
	 * @param _parent VBaseFrame
	 * @param volume VmVolume
	 * @param _action IAction
	 */
	public VmRemoveMirrorDialog( VBaseFrame _parent, VmVolume volume, IAction _action )
	{
		super(_parent, true, "REMOVE_MIRROR_TITLE_ID", volume);
		this.parent 	= _parent;
		this.volume 	= volume;
		this.action 	= _action;

		// Create the component panels
		this.cp = new RemoveMirrorCP( _parent, this, this.volume );
		this.setVContentPanel( this.cp );        

		// cancel is still false at this point unless the content panel set it through setCancel
		// while it was being built.
		if ( cancel )
		{
			dispose();
			return;
		}
		// The by-mirror text is the starting message; setMessageInInfoArea switches it when the
		// method changes.
		setInfoMessage( VxVmCommon.resource.getText("RemoveMirrorDialog_BY_MIRROR") );
		// Center the dialog
		this.center();
	}

}
