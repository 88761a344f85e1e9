/*
 * Asks which of the held file systems to convert, then starts an asynchronous convert for each one
 * chosen. actionPerformed builds the dialog title from element 0, so the vector must not be empty.
 * QueryConfirmation returns the chosen subset, or null, in which case nothing runs.
 * convertFileSystems skips mounted and root file systems. Each iteration has its own try, so an
 * XError on one file system prints a stack trace and the loop moves on to the next.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemConvert;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
* This class implements an action to execute a file system convert
* operation on a VxFs file system.
*/
public class ConvertFSAction extends DefaultTaskAction
{
    private Vector filesys = new Vector();

    /**
     * Method to process the action event
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e)
    {
	// An empty vector makes elementAt(0) throw ArrayIndexOutOfBoundsException before the dialog
	// opens.
	String title = 
		FSCommon.getLocalizedDialogTitle("Convert_File_System_Title", ((VxFileSystem)(filesys.elementAt(0))).getIData());
	
	String single_msg = FSCommon.resource.getText("CONVERT_MSG_ID");
	String  multi_msg = FSCommon.resource.getText("MULTI_CONVERT_MSG_ID");
	Vector selected;
 
	QueryConfirmation query = new QueryConfirmation(title, single_msg,
						   multi_msg, filesys);
	selected = query.makeQuery();
	if (selected != null) {
	    convertFileSystems(selected);
	} 
    }
    
    /** 
     * Convert a list of filesystems 
     */ 
    public void convertFileSystems(Vector filesys) {
	    // The parameter shadows the field, so only the chosen subset is converted.
	    for (int i = 0; i < filesys.size(); i++) {
	    try {
		VxFileSystem fs = (VxFileSystem)(filesys.elementAt(i));

		// Mounted or root file systems are passed over without any message.
		if (fs.isMounted() || fs.isRoot()) { 
		    continue;
		} 
                
		VmOperation op = new VxFileSystemConvert(fs);
                op.setAsynchronous(true);
                // The inherited interface and dispatch settings are applied only when they are
                // set, meaning a non-empty string and a non-null object.
                if (iinterface.length() > 0)
                    op.setInterface(iinterface);
                if (dispatchObject != null)
                    op.setDispatchObject(dispatchObject.getIData());
                op.doOperation();
		VmProgress task = op.getTask();
		if (task != null) {
		    // Each non-null task goes to setTask in turn; for example, three chosen file systems
		    // with one mounted lead to at most two setTask calls.
		    setTask(task);
		} 
	    }
	    catch (XError e) { e.printStackTrace(); }
	} 
    }	    

    public ConvertFSAction(Vector filesys) {
	super(FSCommon.resource.getText("Convert_File_System_ID"));
	this.filesys = filesys; 
    }

    /**
     * Wraps the single file system in the field's initial vector, so actionPerformed sees a
     * one-element list.
     */
    public ConvertFSAction(VxFileSystem filesys) {
	super(FSCommon.resource.getText("Convert_File_System_ID"));
	this.filesys.add(filesys); 
    }
}
