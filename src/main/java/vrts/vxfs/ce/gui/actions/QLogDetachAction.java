/*
 * Detaches the quick log device from each of one or more volumes after the user confirms.
 * actionPerformed asks with localized single- and multi-volume messages, and the volumes the query
 * returns go to detachLogs, which runs a configured detach operation for each volume that still
 * has a log attached.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxQLogDetach;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The Quick Log detach action.
 */

public class QLogDetachAction
	extends DefaultTaskAction
{

	/**
	 * The list constructor replaces this with the caller's vector, so that vector itself is used.
	 */
	private Vector volumes = new Vector();

	public QLogDetachAction(
		Vector volumeList)
	{
		super(FSCommon.resource.getText("Detach_Quick_Log_ID"));
		volumes = volumeList;
	}

	public QLogDetachAction(
		VmVolume volume)
	{
		super(FSCommon.resource.getText("Detach_Quick_Log_ID"));
		volumes.add(volume);
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		// The title comes from the first volume, so the list must hold at least one element.
		String titleformat =
			FSCommon.getLocalizedDialogTitle("Detach_Quick_Log_Title",
				((VmVolume)volumes.elementAt(0)).getIData());

		String single = FSCommon.resource.getText("DETACH_QLOG_MSG_ID");
		String multi = FSCommon.resource.getText("MULTI_DETACH_QLOG_MSG_ID");
		Vector targets;

		QueryConfirmation queryBox = new QueryConfirmation(
			titleformat, single, multi, volumes);
		
		targets = queryBox.makeQuery();
		// A null result from the query means there is nothing to act on.
		if (targets != null) {
			detachLogs(targets);
		}
	}

	public void
	detachLogs(
		Vector targets)
	{
		try {
			int nvols = targets.size();
			for (int i = 0; i < nvols; i++) {
				VmVolume vol = (VmVolume)targets.elementAt(i);
				// Volumes without an attached log are skipped, so detaching twice does nothing the
				// second time.
				if (vol.isQLogDeviceAttached()) {
					VmOperation op = new VxQLogDetach(vol);
					configureOperation(op);
					// An error here leaves the loop, so the remaining volumes are not tried.
					op.doOperation();
				}
			}
		} catch (XError x) {
			// FALL THROUGH...probably did some notification
		}
	}


}
