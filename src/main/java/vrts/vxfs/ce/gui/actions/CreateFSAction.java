package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.sysdisk.util.objects.Partition;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/** 
 * This class implements an action which allows the user to create 
 * a VxFS file system. Before the operation is performed, the user 
 * is prompted for various create attributes. 
 */
public class CreateFSAction extends DefaultTaskAction
{
    private VmVolume volume;
    private Partition partition;
    protected CreateFileSystemDialog dialog;


    /**
     * Method to process the action event
     */
    public void actionPerformed(ActionEvent ev)
    {
	  VBaseFrame parentFrame = (VBaseFrame)Environment.getParentFrame();

	  // When a volume is given it takes precedence; otherwise the partition is used, and one of
	  // the two must be non-null.
	  if (volume != null) {
	      dialog = new CreateFileSystemDialog(parentFrame,volume,this);
	  } 
	  else {
	      dialog = new CreateFileSystemDialog(parentFrame,partition,this);
	  } 

	  dialog.setVisible(true);		
    }

    /**
     * Called after the dialog has been shown; dialog must already be set by actionPerformed.
     */
    public OperationResponse doOperation() throws XError {
	VmOperation op = dialog.getCreateOp();
             
	OperationResponse response = null;
	// setAsynchronous is called after the null check below, so a null op from the dialog is
	// skipped.
	if (op != null) {
	    op.setAsynchronous(true);
	    response = op.doOperation();
	    VmProgress task = op.getTask();
	    if (task != null) {
		setTask(task);
	    }
	}
        return response;
    }         	

    public CreateFSAction(VmVolume volume) {
	super(FSCommon.resource.getText("New_File_System_ID"));
	this.volume = volume;
    }

    public CreateFSAction(Partition partition) {
	super(FSCommon.resource.getText("New_File_System_ID"));
	this.partition = partition;
    } 
}
