/*
 * Deletes volumes after the user confirms, unmounting any mounted file system on each one first.
 * actionPerformed gets the confirmed list from QueryConfirmation and hands it to deleteVolumes.
 * For each volume, deleteVolumes builds a destroy operation, unmounts through the cluster or local
 * unmount action, and calls removeVolume. OSType is shared state: deleteVolumes sets it for each
 * volume just before removeVolume reads it, so calling removeVolume directly uses whatever value
 * was last stored.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

public class VolDeleteAction extends DefaultTaskAction {
    private Vector volumes = new Vector();
    /**
     * Starts at 0 and is overwritten for each volume in deleteVolumes; removeVolume branches on
     * it.
     */
    private int OSType = 0;

    public void actionPerformed(ActionEvent ae) {

    	String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume)(volumes.elementAt(0))).getIData());
	String txt    = VxVmCommon.resource.getText("DELETE_MSG_ID");
	String mtxt   = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");

	Vector parsedList;
	QueryConfirmation numeric =
	    new QueryConfirmation(title, txt, mtxt, volumes);

	// A null result means no volume is deleted.
	parsedList = numeric.makeQuery();

	if (parsedList != null) {
	    deleteVolumes(ae, parsedList);
	}
    }

    /**
     * Passes a null event on to the unmount actions.
     */
    public void deleteVolumes(Vector volsToDelete) {
	deleteVolumes(null, volsToDelete);
     }

    public void deleteVolumes(ActionEvent ae, Vector volsToDelete) {
        VBaseFrame pwin = (VBaseFrame)Environment.getParentFrame();

	for (int i=0; i<volsToDelete.size(); i++) {
	    VmVolume vol = null;

    	    vol = (VmVolume)(volsToDelete.elementAt(i));
	    // Set in the same iteration, just before removeVolume reads it.
	    OSType = VxVmCommon.getOSType(vol.getIData());
    	    VmMiscDestroy voldel = new VmMiscDestroy(vol);
	    configureOperation(voldel);

	    // unmount before remove
	    VxFileSystem xfs = VxFileSystemObjectFactory.getFileSystem(vol);
	    // A volume with no file system, or with one that is not mounted, goes straight to removal;
	    // otherwise the cluster flag picks the unmount action, which runs with the same event.
	    if(xfs != null && xfs.isMounted()) {
		// if it is cfs, do a different action.
	    	if(xfs.isCluster()) { 
	            UnMountCFSAction ac = 
			new UnMountCFSAction(xfs);
		    ac.actionPerformed(ae);
		} else { 
		    UnMountFSAction ac = new UnMountFSAction(xfs);
		    ac.actionPerformed(ae);
	        }
	    }
	    removeVolume(voldel, vol, pwin);
        }
    }

    public void removeVolume(VmMiscDestroy voldel, VmVolume vol, 
			     VBaseFrame pwin) {
	 try {
	    // An opened volume takes one of two paths. With a nonzero OSType it is left in place and
	    // only a warning is shown. With OSType 0 the user is asked whether to force the delete,
	    // and answering no leaves the volume in place.
	    if(vol.isVolumeOpened()) {
		if(OSType != 0) {
		    Object[] volName = { vol.getName() };
        	    String message = MessageFormat.format(
            		VxVmCommon.resource.getText("VOLUME_INUSE_ID"),
            	    	volName);

		    // display warning dialog
		    String title = VxVmCommon.getLocalizedDialogTitle(
			"VOL_DELETE_ID", ((VmVolume)(volumes.elementAt(0))).getIData());

        	    VOptionPane.showWarningDialog(pwin, 
						title, 
						message);
		    return;
		}

		Object[] params = { vol.getName() };
		String msg = MessageFormat.format(
			     VxVmCommon.resource.getText(
			     "FORCE_OPERATION_ID"), params);
		String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume)(volumes.elementAt(0))).getIData());
		int answer = JOptionPane.showConfirmDialog(pwin, msg,
				title,
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);

		// FORCE OPERATION is set only on a yes; a volume that is not opened is destroyed without
		// asking.
		if (answer == JOptionPane.YES_OPTION) {
		    ((VmOperation)voldel).setParameter("FORCE OPERATION", true);
		    // do the operation
		    ((VmOperation)voldel).doOperation();
		}
	    }
	    else
            	((VmOperation)voldel).doOperation();
        } catch (XError e) {
	    // The XError is caught here, so the loop in deleteVolumes goes on to the next volume.
	    Bug.log(e);

        }
    }

    /**
     * Returns null, because deletion runs through deleteVolumes instead.
     */
    public OperationResponse doOperation() throws XError {
	// No-op.
	return null;
    }

    public VolDeleteAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
	volumes.add(vol);
    }

    public VolDeleteAction(Vector vols) {
	super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
	// The caller's Vector is kept by reference, not copied.
	volumes = vols;
    }
}
