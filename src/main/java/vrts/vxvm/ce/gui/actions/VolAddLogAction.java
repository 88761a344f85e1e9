/*
 * Opens the add-log dialog for a volume, but first checks whether its disk group has any disk a
 * new log could use. Only disks with unallocated space count as candidates. For a volume with more
 * than one mirror, the candidates are narrowed against the disks returned by getDisksForLogs; for
 * a RAID-5 volume they are narrowed against getDisksForVolume. If no candidate remains, a warning
 * is shown instead of the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddLogDialog;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class VolAddLogAction extends DefaultTaskAction {
    private Vector volumes = new Vector();

    public void actionPerformed(ActionEvent ae) {
	VBaseFrame vbf = (VBaseFrame)Environment.getParentFrame();
	VmVolume volume =
	    (VmVolume)(volumes.elementAt(0));

	VmDiskGroup diskgroup = volume.getDiskGroup();
	Vector disks = new Vector();
	Vector toExclude;
	// With no disk group, the candidate list stays empty and the no-space warning follows.
	if (diskgroup != null) {
	    Vector alldisks = diskgroup.getDisks();
	    for (int i = 0; i < alldisks.size(); i++) {
	        VmDisk diskselected = (VmDisk)alldisks.elementAt(i);
	        if(diskselected.getUnallocated() > 0) {
        	    disks.addElement(diskselected);
                }
	    }
	}

	// The mirror count is tested before the layout, so a RAID-5 volume with more than one mirror
	// takes the log-disk branch.
	if (volume.getNummirrors() > 1)  {
	    // volume.getDisksForLogs() - should have
	    // set of vxvm disks where partitions
	    // are already alloted to this volume
	    toExclude = volume.getDisksForLogs();
	    disks = VxVmCommon.getExcludedDisksLists(
			disks, toExclude);
	} else if (volume.getType() == VolType.raid5) {
	    toExclude = volume.getDisksForVolume();
	    disks = VxVmCommon.getExcludedDisksLists(
			disks, toExclude);
        }

	if (disks.size() == 0) {
	    JOptionPane.showMessageDialog(vbf,
	    VxVmCommon.resource.getText("VmAddLogDialog_NO_SPACE_ID"),
	    VxVmCommon.resource.getText("VmAddLogDialog_TITLE"),
	    JOptionPane.WARNING_MESSAGE);
	    return;
        }

	// The filtered list only decides whether the dialog opens; the dialog itself receives the
	// volume and this action.
	VDialog dlg=
	   (VDialog) new VmAddLogDialog(vbf, volume, this);
	dlg.setVisible(true);


    }

    /**
     * Nothing runs from here.
     */
    public OperationResponse doOperation() throws XError {
	// No-op.
	return null;
    }

    public VolAddLogAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("ADD_ID"));
	volumes.add(volume);
    }


    public VolAddLogAction(Vector vols) {
	super(VxVmCommon.resource.getText("ADD_ID"));
	volumes = vols;
    }
}
