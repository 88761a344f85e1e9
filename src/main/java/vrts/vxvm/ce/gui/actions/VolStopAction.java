package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStop;

// Use to ask the user to stop one or more volumes.
public class VolStopAction extends AbstractAction { 

	private Vector volumes = new Vector();

	public void actionPerformed (ActionEvent e) { 
		// The title comes from the first volume, so an empty vector throws.
		VmVolume volume=(VmVolume)volumes.elementAt(0);
		String title = VxVmCommon.getLocalizedDialogTitle("STOP_ID", 
						volume.getIData());
		String single = VxVmCommon.resource.getText("VOL_STOP_MSG_ID");
		String plural = VxVmCommon.resource.getText("MULTI_VOL_STOP_MSG_ID");
		Vector toStop;
		QueryConfirmation stop = new QueryConfirmation(title,
				single,plural,volumes);
		// A null result means the user cancelled, so nothing is stopped.
		toStop=stop.makeQuery();
		if(toStop!=null)
			stopVolumes(toStop);
	}

	public void stopVolumes(Vector voluming) {
		// An XError on one volume is shown by doOperation and the loop goes on with the
		// remaining volumes.
		for(int i=0;i<voluming.size();i++)	{
			try {
				VmVolume vol = (VmVolume) voluming.elementAt(i);
				VmOperation op = new VmVolumeStop(vol);
				op.doOperation();
			}
			catch (XError e1) {
			}
		}
	}

	public VolStopAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("STOP_ID"));
		volumes.add(vol);
	}

	public VolStopAction(Vector vols) {
		super(VxVmCommon.resource.getText("STOP_ID"));
		volumes=vols;
	}

}
