/*
 * Resizes the file system on a volume through a dialog. actionPerformed opens the dialog with this
 * action; doOperation takes the resize operation from that dialog, applies the interface and
 * dispatch object, runs it asynchronously, and registers any returned progress task.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.ResizeFileSystemDialog;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The resize file system action.
 */

public class ResizeFSAction
	extends DefaultTaskAction
{

	private VmVolume            volume = null;
	protected ResizeFileSystemDialog dlg = null;

	public ResizeFSAction(
		VmVolume vol)
	{
		super(FSCommon.resource.getText("Resize_File_System_ID"));
		volume = vol;
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		// Without a volume no dialog is built, and doOperation would then have no dialog to read.
		if (volume != null) {
			VBaseFrame frame =
				(VBaseFrame)Environment.getParentFrame();
			dlg = 
				new ResizeFileSystemDialog(frame, volume, this);
			dlg.setVisible(true);
		}
	}

	public OperationResponse
	doOperation()
		throws XError
	{
		VmOperation	op =
			dlg.getVolumeResizeOp();

		// An empty interface string leaves the operation unchanged; iinterface must be non-null
		// because length() is called on it.
		if (iinterface.length() > 0) {
			op.setInterface(iinterface);
		}
		if (dispatchObject != null) {
			op.setDispatchObject(dispatchObject.getIData());
		}
		// Asynchronous mode is set before the run, and afterwards any task the operation returns
		// is passed to setTask.
		op.setAsynchronous(true);

		// Unlike most of the other dialog actions, errors here are not caught and propagate to the
		// caller.
		OperationResponse result =
			op.doOperation();

		VmProgress t = op.getTask();
		if (t != null) {
			setTask(t);
		}
		return result;
	}


}
