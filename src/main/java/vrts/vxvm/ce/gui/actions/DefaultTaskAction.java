package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Provides a default implementation of the IAction interface which
 * is implemented by an AbstractAction object.
 */
public class DefaultTaskAction extends AbstractAction implements IAction, VmTaskListener {
    protected  Wizard wizard;
    protected  VmObject dispatchObject = null;
    protected  String iinterface = "";
    protected  PropertySet extraParams = null;

    /**
     * Constructor that takes a label and an icon as parameters.
     */
    public DefaultTaskAction(String label, ImageIcon icon) {
        super(label, icon);
    }

    /**
     * Constructor that takes label as argument.
     */
    public DefaultTaskAction(String label) {
        this(label, null);
    }

    /**
     * Default Constructor..
     */
    public DefaultTaskAction() {
        this(null, null);
    }

    public void actionPerformed(ActionEvent e) {

    }

    public OperationResponse doOperation() throws XError {
		return null;
    }

    /**
    * Called when a task is removed, then removes
    * itself as a VmTaskListener from the task.
    */
    public void removed(VxObjID taskOID, PropertySet props) {
	    if (Bug.DEBUGLOG)
		Bug.log(this, "Got task removed event. removed: " + taskOID);
	    // Assumes a task was registered through setTask; if removed fires when no task is set,
	    // task is null and this throws.
	    task.removeTaskListener(this);
	    task = null;
    }

    /**
    * Required by VmTaskListener; does nothing.
    */
    public void remove(VmObject object) {
    }

    /**
    * When task state change to completed (state 2), checks
    * for possible error, and displays completion message if
    * no error and if setCompletionMessage was previously called.
    */
    public void change(VmObject object) {
    
        // Task state changed. Check task state for completion.
        VmProgress task = (VmProgress) object;
        // State 2 is treated as completed; other states only reach the debug logging.
        if (task.getState() == 2) {
            // task has completed. Only one message should be displayed,
            // either an error message or completion message, in order
            // to prevent messages from flipping flopping between two
            // message states, for example, completion disappears then error
            // appears then completion then error...
            if (!taskCompleted) {
				// handleTaskError returns true when it dealt with an error, and then no completion
				// message follows.
				if (!VxVmLibCommon.handleTaskError(task.getIData(), task.getIData().getProperties())) {
				    if (showCompletionMessage) {
					showCompletionMessage();
				    }
				} // if no error

				// this flag ensures taht we display just one message state
				taskCompleted = true;
                
            } // !taskCompleted
        }

        /* Serves only for debug purpose */
        if (Bug.DEBUGLOG) {
            // This label does not match the method it is logged from.
            Bug.log(this, "Constructor");
            Bug.log(this, "Got task change event."); 
            Bug.log(this, "Task: " + task.toString());
            Bug.log(this, "Vxvmstate: " + task.getVxvmstate());
            Bug.log(this, "Vxvmtaskop: " + task.getVxvmtaskop());
            Bug.log(this, "Vxvmthrottle" + task.getVxvmthrottle());
            Bug.log(this, "Percent Complete: " + task.getPercentcomplete());
        }
    }

    /**
    * Required by VmTaskListener; does nothing.
    */
    public void addTask(VmObject parent, VmProgress task) {
    }

    /**
    * Required by VmTaskListener; does nothing.
    */
    public void removeTask(VmObject parent, VxObjID taskOID) {
    }

    /////////// INTERNAL SUPPORT

    private VmProgress task;

    /**
    * Sets the task that this action presents status for, and adds
    * itself as a listener for all events from the task. This method
    * should be used to have this class listen as well as display
    * information on the task.
    */
    protected void setTask(VmProgress task) {
        // The listener is detached from the previous task before the new one is attached, so
        // events from two tasks never reach this action at once. The new task has not completed
        // yet, even when the previous one was removed and left no task here.
        if (this.task != null) {
            this.task.removeTaskListener(this);
        }
        taskCompleted = false;
        this.task = task;
        // A null task throws here; callers check for null before calling.
        this.task.addTaskListener(this);
    }


    protected VmProgress getTask() {
        return task;
    }

    private String completionMessage;

    private boolean showCompletionMessage;

    protected boolean taskCompleted;


    protected void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
        // Once set this flag is never cleared, so every later completed task shows the message
        // too.
        this.showCompletionMessage = true;
    }

    private final void showCompletionMessage() {

        VOptionPane.showInfoDialog(
        	(VBaseFrame)Environment.getParentFrame(),
        	"",
        	completionMessage,
        	true);

    }

    public void setInterface(String interfacestring){
       iinterface = interfacestring;
    }

    public void setDispatchObject(VmObject dispobj){
       dispatchObject = dispobj;
    }

    public void setExtraParams(PropertySet parameters){
       extraParams = parameters;
    }

    public String getInterface(){
       return iinterface;
    }

    public VmObject getDispatchObject(){
       return dispatchObject;
    }

    public PropertySet getExtraParams(){
       return extraParams;
    }

    public void configureOperation(VmOperation operation) {
       // Each setting is applied only when it was given: an empty interface string, a null
       // dispatch object or null extra parameters leave the operation's defaults in place.
       if (iinterface.length() > 0)
          operation.setInterface(iinterface);
       if (dispatchObject != null)
          operation.setDispatchObject(dispatchObject.getIData());
       if (extraParams != null) {
          try {
             // If setting the extra parameters fails, the operation still runs without them.
             operation.setParameter("ExtraParams", extraParams);
          } catch (XError xe) {
		// ignored
          }
       }
    }
}
