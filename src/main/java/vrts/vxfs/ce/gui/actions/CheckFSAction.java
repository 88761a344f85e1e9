/*
 * Confirms a check with the user and then starts an asynchronous file system check on either a
 * volume or a basic file system. The question names the raw device. For a volume, a getdevpaths
 * operation runs first to fetch the raw path. For a file system, the raw device is read directly.
 * Any other object keeps the built-in English question. After a Yes, the check type comes from
 * FSCommon.findFSType, and any returned task is passed to DefaultTaskAction together with a
 * completion message. An XError at any step ends the action with no message.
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
import vrts.vxfs.util.objects.VxFileSystemCheck;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolumeGetdevpaths;

/**
* This class implements an Action which checks the integrity 
* of a VxFS file system.
*/
public  class CheckFSAction extends DefaultTaskAction
{
    /**
     * Holds either a volume or a file system; it is cast to VxFileSystem only after the isA check
     * on the file system type.
     */
    private VmObject volorfs;

    /**
     * Method to process the action event
     * @param e the action event 
     */
    public void actionPerformed(ActionEvent e)
    {
	String question = "Are you sure you want to check?"; 
	try {
		String local = "";
		if (volorfs.getIData().isA(Codes.vrts_vxvm_volume)) {
			VmVolumeGetdevpaths getdevpaths = new VmVolumeGetdevpaths(volorfs);
			// doOperation must run before getRawpath, since the path is read from this operation
			// afterwards.
			getdevpaths.doOperation();
			Object args[] = {getdevpaths.getRawpath()};
			local = FSCommon.resource.getText("CheckFSAction_MESSAGE_ID");
			question = MessageFormat.format(local, args);
		} else if(volorfs.getIData().isA("vrts_fs_basic")) {
			local = FSCommon.resource.getText("CheckFSAction_MESSAGE_ID");
			Object args[] = {((VxFileSystem)volorfs).getRaw_device()};
			question = MessageFormat.format(local, args);
		} 
	
		String title = 
		    FSCommon.getLocalizedDialogTitle("Check_File_System_Title", volorfs.getIData());
		// Any answer other than Yes, including closing the dialog, returns before any check is
		// built.
		if (JOptionPane.showConfirmDialog((VBaseFrame)Environment.getParentFrame(), question,
						  title,
						  JOptionPane.YES_NO_OPTION, 
						  JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
		    return;
		}
		
		// check the file system 
		VxFileSystemCheck check = new VxFileSystemCheck(volorfs);
		String fstype = FSCommon.findFSType(volorfs);
		((VmOperation)check).setAsynchronous(true);
		check.setType(fstype);
		
		((VmOperation)check).doOperation();
		VmProgress task = ((VmOperation)check).getTask();
		// If no task comes back, neither the completion message nor a task is registered.
		if (task != null) {
		    setCompletionMessage(FSCommon.resource.getText("CheckFSAction_COMPLETE"));
		    setTask(task);

		}
	    } 
	catch (XError ex) {}  
    }

    public CheckFSAction(VmObject volorfs) {
	super(FSCommon.resource.getText("Check_File_System_ID"));
	this.volorfs = volorfs;
    }
}
