package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;

public class UnMountFSAction extends DefaultTaskAction {
	/**
	 * Holds the file systems to unmount. The Vector constructor replaces this list with the
	 * caller's own.
	 */
	private Vector filesys = new Vector();
	public UnMountFSAction(Vector v) {
		super(FSCommon.resource.getText("UnMount_File_System_ID"));
		filesys = v;
	}

	public UnMountFSAction(VxFileSystem v) {
		super(FSCommon.resource.getText("UnMount_File_System_ID"));
		filesys.add(v);
	}

	public void actionPerformed(ActionEvent e_unused) {
		// The title uses the first element, so the list must hold at least one VxFileSystem.
		String title = FSCommon.getLocalizedDialogTitle("Unmount_File_System_Title",
								((VxFileSystem)filesys.elementAt
								(0)).getIData());
		String msg = FSCommon.resource.getText("UNMOUNT_MSG_ID");
		String choicemsg = FSCommon.resource.getText("MULTI_UNMOUNT_MSG_ID");
		Vector acceptedfs;
		// The query confirmation is also used to determine the selection
		// if things are to be unmounted all or one.
		QueryConfirmation qs = new QueryConfirmation(title, msg , choicemsg, filesys);
		acceptedfs = qs.makeQuery();
		// A null result means the query was dismissed; nothing is unmounted.
		if (acceptedfs != null)
			unmountFileSystems(acceptedfs);
	}
	/**
	 * Unmounts each accepted file system in order. An XError skips only its own entry; the
	 * remaining entries are still processed.
	 */
	public void unmountFileSystems(Vector acceptedfs) {
		for (int i = 0; i < acceptedfs.size(); i++) {
			VxFileSystem fs = (VxFileSystem)acceptedfs.elementAt(i);
			try {
				// Only mounted, non-root file systems are unmounted.
				if (fs.isMounted() && !fs.isRoot()) {
					VmOperation vop = new VxFileSystemUnmount(fs);
					// Set interface if any
					if (iinterface.length() > 0)
						vop.setInterface(iinterface);
					// Set dispatch object
					if (dispatchObject != null)
						vop.setDispatchObject(dispatchObject.getIData());
					vop.doOperation();
				}
			} catch (XError x) {}
		}
	}
}
