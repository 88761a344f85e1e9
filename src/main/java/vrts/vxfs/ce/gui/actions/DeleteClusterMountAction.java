package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemDeleteClusterMount;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;

/**
* This class implements an Action to perform a file system delete
* cluster mount operation. This operation allows the user to remove
* a VxFs file system as a cluster mount point on a Cluster File System
* cluster.
*/
public class DeleteClusterMountAction extends DefaultTaskAction
{
    /**
     * Needs at least one element, since element 0 gives the dialog title.
     */
    private Vector filesys = new Vector();

    /** 
     * Method to process the action event. Asks the user for confirmation 
     * and displays a list of cluster file systems to delete from the cluster. 
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e)
    {
	String title = 
		FSCommon.getLocalizedDialogTitle("Remove_File_System_Title", ((VxFileSystem)(filesys.elementAt(0))).getIData());
	
	String single_msg = FSCommon.resource.getText("DeleteClusterMountAction_MSG_ID");
	String multi_msg = FSCommon.resource.getText("MULTI_DeleteClusterMountAction_MSG_ID");
	Vector selected;
 
	QueryConfirmation query = new QueryConfirmation(title, single_msg,
						   multi_msg, filesys);
	selected = query.makeQuery();
	if (selected != null) {
	    deleteClusterMounts(selected);
	} 
    }

    /** 
     * Delete a vector of file systems given as VxFs file system objects
     * @param filesys A vector of VxFS file system objects. 
     */ 
    public void deleteClusterMounts(Vector filesys) {
	try {
	    // One try covers the loop, so the first failure stops removing the remaining mounts; that
	    // error is logged.
	    for (int i = 0; i < filesys.size(); i++) {
		VxFileSystem fs = (VxFileSystem)(filesys.elementAt(i)); 

		VmOperation op = new VxFileSystemDeleteClusterMount(fs);
		configureOperation(op);
		op.doOperation();
	    }
	} 
	catch (XError e) {
	    Bug.log(e);
	} 
    }

    public DeleteClusterMountAction(Vector filesys) {
	super(FSCommon.resource.getText("DeleteClusterMountAction_ID"));
	this.filesys = filesys; 
    }

    public DeleteClusterMountAction(VxFileSystem filesys) {
	super(FSCommon.resource.getText("DeleteClusterMountAction_ID"));
	this.filesys.add(filesys); 
    }    
}
