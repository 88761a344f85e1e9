/*
 * Opens the break-mirror dialog for the first volume in the list and passes this action to it.
 * doOperation itself runs nothing and returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmBreakMirrorDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class VolBreakMirrorAction extends DefaultTaskAction {
    private Vector volumes = new Vector();

    public void actionPerformed(ActionEvent ae) {
	// Only element 0 is used, so an empty list makes elementAt throw before any dialog appears.
	VmVolume volume =
	    (VmVolume)(volumes.elementAt(0));

	// The Break Mirror dialog is shown from here
	VBaseFrame vbf = (VBaseFrame)Environment.getParentFrame();

	VmBreakMirrorDialog br = new VmBreakMirrorDialog(vbf, volume, this);

	VDialog vd = (VDialog)br;
	vd.setVisible(true);

    }

    public OperationResponse doOperation() throws XError {
	// No-op.
	return null;
    }

    public VolBreakMirrorAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("BREAK_ID"));
	volumes.add(vol);
    }


    public VolBreakMirrorAction(Vector vols) {
	super(VxVmCommon.resource.getText("BREAK_ID"));
	// The caller's Vector is kept by reference, not copied.
	volumes = vols;
    }
}
