/*
 * Asks the user to confirm, with the mount point in the message, then runs an asynchronous
 * defragmentation of both directories and extents on one file system. If the operation returns a
 * task, the task and a completion message are passed to DefaultTaskAction. An XError from setup or
 * execution ends the action with no message.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemDefrag;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/** 
 * This class implements an action to execute defragmentation 
 * operations on a VxFs file system. Both extents and directories 
 * are defragmented. 
 */
public class DefragFSAction extends DefaultTaskAction
{
    private VxFileSystem filesys;

    /** 
     * Method to process the action event 
     * @param e the action event
     */ 
    public void actionPerformed(ActionEvent e)
    {
	String title = 
		FSCommon.getLocalizedDialogTitle("Defrag_File_System_Title", filesys.getIData());
	// The mount point fills the first argument of the localized message pattern.
	Object args[] = {filesys.getMount_point()};

	String message = 
		MessageFormat.format(FSCommon.resource.getText("DefragFSAction_MESSAGE_ID"), args);
	// Any answer other than Yes returns before the operation is created.
	if (JOptionPane.showConfirmDialog((VBaseFrame)Environment.getParentFrame(), message,
					  title,
					  JOptionPane.YES_NO_OPTION,
					  JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
	    return;
	}
       	    
	// Constructed outside the try, so only the setter calls, doOperation and getTask are covered
	// by the XError handler.
	VxFileSystemDefrag op = new VxFileSystemDefrag(filesys);
	try {
	    ((VmOperation)op).setAsynchronous(true);
	    // Both flags are set to true on every run; the action offers no way to defragment only one
	    // kind.
	    op.setDefrag_the_dirs(true);
	    op.setDefrag_the_extents(true);
	    
	    ((VmOperation)op).doOperation();
	    VmProgress task = ((VmOperation)op).getTask();
	    if (task != null) {
		setCompletionMessage(FSCommon.resource.getText("DefragFSAction_COMPLETE"));
		setTask(task);
	    }
	} 
	catch (XError ex) {}
    }

    public DefragFSAction(VxFileSystem filesys) {
	super(FSCommon.resource.getText("Defrag_File_System_ID"));
	this.filesys = filesys;
    }
}
