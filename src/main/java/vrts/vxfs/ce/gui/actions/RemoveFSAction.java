/*
 * Deletes the fstab entries of one or more file systems after confirmation. actionPerformed asks
 * with localized single- and multi-item messages, and removeFileSystems deletes the entry of each
 * confirmed file system. Instead of calling configureOperation, it copies the interface and
 * dispatch object onto each operation itself.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFstabDeleteEntry;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * The remove file system action.
 */

public class RemoveFSAction
	extends DefaultTaskAction
{

	/**
	 * The list constructor replaces this with the caller's vector, so that vector itself is used.
	 */
	private Vector filesys = new Vector();

	public RemoveFSAction(
		VxFileSystem fs)
	{
		super(FSCommon.resource.getText("Remove_File_System_ID"));
		filesys.add(fs);
	}

	public RemoveFSAction(
		Vector fsList)
	{
		super(FSCommon.resource.getText("Remove_File_System_ID"));
		filesys = fsList;
	}

	public void
	actionPerformed(
		ActionEvent e)
	{
		// The title comes from the first file system, so the list must hold at least one element.
		String titleformat =
			FSCommon.getLocalizedDialogTitle("Remove_File_System_Title",
				((VxFileSystem)filesys.elementAt(0)).getIData());

		String single = FSCommon.resource.getText("REMOVE_MSG_ID");
		String multi = FSCommon.resource.getText("MULTI_REMOVE_MSG_ID");
		Vector targets;

		QueryConfirmation queryBox = new QueryConfirmation(
			titleformat, single, multi, filesys);

		targets = queryBox.makeQuery();
		// A null result from the query means there is nothing to act on.
		if (targets != null) {
			removeFileSystems(targets);
		}
	}

	public void
	removeFileSystems(
		Vector targets)
	{
		try {
			int nfilesys = targets.size();
			for (int i = 0; i < nfilesys; i++) {
				VxFileSystem fs = 
					(VxFileSystem)targets.elementAt(i);
				// Root file systems and those without an fstab entry are left alone: given root, a
				// listed data file system and an unlisted one, only the listed data one gets a
				// delete.
				if (fs.inFstab() && !fs.isRoot()) {
					VmOperation op = new VxFstabDeleteEntry(fs);

					// An empty interface string leaves the operation unchanged; iinterface must be
					// non-null because length() is called on it.
					if (iinterface.length() > 0) {
						op.setInterface(iinterface);
					}
					if (dispatchObject != null) {
						op.setDispatchObject(dispatchObject.getIData());
					}
					// An error here leaves the loop, so the remaining file systems are not tried.
					op.doOperation();
				}
			}
		} catch (XError x) {
			// FALL THROUGH...probably did some notification
		}
	}

}
