/*
 * Removes snapshot file systems after confirmation. actionPerformed filters the given list down to
 * snapshots and asks about those. removeSnaps unmounts each mounted snapshot and then destroys its
 * volume, while for an unmounted one it only deletes its fstab entry. Each operation is configured
 * from the action, and the first error is logged and ends the run.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.vxfs.util.objects.VxFstabDeleteEntry;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The remove snapshot action.
 */

public class RemoveSnapshotAction
	extends DefaultTaskAction
{

	/**
	 * The list constructor replaces this with the caller's vector, so that vector itself is used.
	 */
	private Vector filesys = new Vector();

	public RemoveSnapshotAction(
		VxFileSystem fs)
	{
		super(FSCommon.resource.getText("Remove_Snapshot_ID"));
		filesys.add(fs);
	}

	public RemoveSnapshotAction(
		Vector fsList)
	{
		super(FSCommon.resource.getText("Remove_Snapshot_ID"));
		filesys = fsList;
	}

	public void
	actionPerformed(
		ActionEvent e)
	{
		// The title uses the first element of the full list, even if that element is not a
		// snapshot.
		String titleformat =
			FSCommon.getLocalizedDialogTitle("Remove_Snapshot_Title",
				((VxFileSystem)filesys.elementAt(0)).getIData());

		String single =
			FSCommon.resource.getText("RemoveSnapshotAction_SINGLE_MSG");
		String multi =
			FSCommon.resource.getText("RemoveSnapshotAction_MULTI_MSG");
		Vector targets;

		// remove all non-snapshots
		Vector snaps = new Vector();
		// When nothing in the list is a snapshot, the query still receives an empty vector.
		int nfilesys = filesys.size();
		for (int i = 0; i < nfilesys; i++) {
			VxFileSystem fs = (VxFileSystem)filesys.elementAt(i);
			if (fs.isSnapshot()) {
				snaps.add(fs);
			}
		}

		QueryConfirmation queryBox = new QueryConfirmation(
			titleformat, single, multi, snaps);

		targets = queryBox.makeQuery();
		if (targets != null) {
			removeSnaps(targets);
		}
	}

	public void
	removeSnaps(
		Vector targets)
	{
		try {
			int nfilesys = targets.size();
			for (int i = 0; i < nfilesys; i++) {
				VxFileSystem fs = 
					(VxFileSystem)targets.elementAt(i);
				// The volume is fetched before the unmount so that it is at hand for the destroy
				// step.
				VmVolume vol = fs.getVolume();
				// Order matters: the destroy runs only if the unmount did not throw, because an
				// exception jumps straight to the catch.
				if (fs.isMounted()) {
					VmOperation op = 
						new VxFileSystemUnmount(fs);
					configureOperation(op);
					op.doOperation();
					// remove it from VxVM
					op = new VmMiscDestroy(vol);
					configureOperation(op);
					op.doOperation();
				} else {
					// An unmounted snapshot only loses its fstab entry; its volume is not
					// destroyed here.
					if (fs.inFstab()) {
						VmOperation op = 
							new VxFstabDeleteEntry(fs);
						configureOperation(op);
						op.doOperation();
					}
				}
			}
		} catch (XError x) {
			// The error is logged, and any remaining targets are skipped.
			Bug.log(x);		// FALL THROUGH
		}
	}

}
