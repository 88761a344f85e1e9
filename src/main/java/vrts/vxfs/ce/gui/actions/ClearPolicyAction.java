package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;

/**
* This class implements an Action to execute a clear policy 
* operation on a VxFs file system.
*/
public class ClearPolicyAction extends DefaultTaskAction
{
    /**
     * At least one element is required, since actionPerformed reads element 0 for the dialog
     * title.
     */
    private Vector filesys = new Vector();

    /**
     * Method to process the action event
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e)
    {
	String title = 
		FSCommon.getLocalizedDialogTitle("Clear_Policy_Title", ((VxFileSystem)(filesys.elementAt(0))).getIData());
	
	String single_msg = FSCommon.resource.getText("CLEAR_POLICY_MSG_ID");
	String  multi_msg = FSCommon.resource.getText("MULTI_CLEAR_POLICY_MSG_ID");
	Vector selected;
 
	QueryConfirmation query = new QueryConfirmation(title, single_msg,
						   multi_msg, filesys);
	// makeQuery returns the filesystems the user confirmed, or null when the user cancels.
	selected = query.makeQuery();
	if (selected != null) {
	    clearPolicy(selected);
	} 
    }

    /** 
     * Clear the policy 
     * @param filesys A vector of VxFS file system objects 
     */ 
    public void clearPolicy(Vector filesys) {
	// Each operation has its own try, so one failing file system does not stop the rest
	// and its error is reported.
	for (int i = 0; i < filesys.size(); i++) {
	    VxFileSystem fs = (VxFileSystem) filesys.elementAt(i); 
	    try {
		VmOperation op = new VxFileSystemSetPolicy(fs);
		configureOperation(op);
		op.doOperation();
	    } 
	    catch (XError e) {
		e.printStackTrace();
	    }
	} 
    }	
    
    public ClearPolicyAction(Vector filesys) {
	super(FSCommon.resource.getText("Clear_Policy_ID"));
	this.filesys = filesys; 
    }
    
    public ClearPolicyAction(VxFileSystem filesys) {
	super(FSCommon.resource.getText("Clear_Policy_ID"));
	this.filesys.add(filesys); 
    }
}
