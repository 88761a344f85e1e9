/*
 * Deports disk groups from the console. actionPerformed reads the OS type from the first group.
 * For type 0 it asks one confirmation for the whole list and passes the confirmed groups to
 * deportDg, which builds a deport operation per group and hands it to checkOpenVolumes. For other
 * types it opens a deport dialog that is given this action. checkOpenVolumes runs the operation
 * when no volume is open, or when the user agrees to force it on type 0.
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
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDeportDiskGroupDialog;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

public class DGDeportAction extends DefaultTaskAction {

	private Vector diskgroups = new Vector();
	/**
	 * Set by actionPerformed and read by deportDg and checkOpenVolumes, so those methods see 0
	 * until actionPerformed has run.
	 */
	int OSType = 0;
	/**
	 * Taken once when the action is built and used as the owner of the dialogs shown by
	 * checkOpenVolumes.
	 */
	VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();

	public void actionPerformed(ActionEvent e) {
		// Only the first group decides the OS type, so diskgroups must not be empty; elementAt(0)
		// throws otherwise.
		VmDiskGroup vmdg = (VmDiskGroup)diskgroups.elementAt(0);
		OSType = VxVmCommon.getOSType(vmdg.getIData());
		// OS type 0 deports directly after confirmation, others use the deport dialog
		if (OSType == 0) {
			String title = VxVmCommon.getLocalizedDialogTitle("DEPORT_DISK_GROUP_ID", 
				  ((VmDiskGroup)diskgroups.elementAt(0)).getIData());
			String message = VxVmCommon.resource.getText("DGDEPORTE_MSG_ID");
			String multiMessage = VxVmCommon.resource.getText("MULTI_DGDEPORTE_MSG_ID");
			
			QueryConfirmation queryconfirmation = new QueryConfirmation(title, message, multiMessage, diskgroups);
			// A null result from makeQuery means no group is deported.
			Vector confirmed = queryconfirmation.makeQuery();
			if(confirmed!=null)
				deportDg(confirmed);
		} else {
			VBaseFrame parentFrame = (VBaseFrame)Environment.getParentFrame();
			VmDeportDiskGroupDialog bb = new VmDeportDiskGroupDialog(parentFrame, vmdg, this);
			VDialog dlg = (VDialog)bb;
			dlg.setVisible(true);
		}
	}


	public void deportDg(Vector confirmedGroups) {

		// Loops over diskgroups but reads from confirmedGroups, so confirmedGroups must hold at
		// least as many entries as diskgroups or elementAt throws.
		for (int i = 0; i < diskgroups.size(); i++) {
			VmDiskGroup vmdg = (VmDiskGroup) confirmedGroups.elementAt(i);
			if (OSType == 0) {
		        	VmDiskGroupDeport op = new VmDiskGroupDeport(vmdg);
				configureOperation(op);
				checkOpenVolumes(vmdg, op);
			     
			}
	    	}
	}

	public void checkOpenVolumes(VmDiskGroup vmdg, VmDiskGroupDeport op) {

		Vector volumes = vmdg.getVolumes();

		String volnames = "";
		int opencount = 0;

		// Collects open volume names as a comma-joined list; with a and c open out of a, b, c,
		// volnames becomes "a,c" and opencount 2.
		for (int i = 0; i < volumes.size(); i++) {
			VmVolume vol = (VmVolume) volumes.elementAt(i);
			if (vol.isVolumeOpened()) {
				if (opencount == 0) {
					volnames = vol.getName();
				} else {
					volnames = volnames + ',' + vol.getName();
 				}
 				opencount ++;
			}
		}

 		try {
			if (opencount > 0) {

				Object[] args = { volnames };
				int result;
				if (OSType == 0) {
					String message = null;

					message = MessageFormat.format(VxVmCommon.resource.getText("DG_FORCE_OPERATION_ID"), args);
					String title = VxVmCommon.getLocalizedDialogTitle("DEPORT_DISK_GROUP_ID", vmdg.getIData());

					result =JOptionPane.showOptionDialog(frame, message, title, 
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null); 
					if (result == JOptionPane.YES_OPTION) {
						// The force flag is set only after a Yes answer; No, or closing the
						// dialog, leaves the group in place with no operation run.
						op.setParameter("FORCE OPERATION", true);
						op.doOperation();
					}
				} else {
					String message = null;

					message = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_INUSE_ID"), args);
					String title = VxVmCommon.getLocalizedDialogTitle("DEPORT_DISK_GROUP_ID", vmdg.getIData());

					// For other OS types an open volume only raises a warning, and the operation
					// is never run.
					VOptionPane.showWarningDialog(frame, message, title);
				}
			} else {
				// With no open volumes the deport runs at once, without further prompts.
				op.doOperation();
			}
		} catch (XError se) {
		}
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}

	public DGDeportAction(VmDiskGroup vmdg) {
	    	super(VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));
		diskgroups.add(vmdg);
	}

	public DGDeportAction(Vector groups) {
	    	super(VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));
		diskgroups = groups;
   	}
}
