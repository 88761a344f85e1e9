/*
 * Asks the user which of the given volumes to start and then starts each one chosen.
 * actionPerformed builds a title from the first volume plus singular and plural messages, lets
 * QueryConfirmation ask, and passes the returned Vector to startVolumes; a null result starts
 * nothing. As a plain AbstractAction, it neither configures the operations nor tracks their
 * progress.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

// Use to ask the user to start one or more volumes.
public class VolStartAction extends AbstractAction { 

	private Vector volumes = new Vector();

	public void actionPerformed (ActionEvent e) { 
		VmVolume volume=(VmVolume)volumes.elementAt(0);
		// The title comes from the first volume alone, and an empty Vector makes elementAt throw.
		String title = VxVmCommon.getLocalizedDialogTitle("START_ID", 
						volume.getIData());
		String single = VxVmCommon.resource.getText("VOL_START_MSG_ID");
		String plural = VxVmCommon.resource.getText("MULTI_VOL_START_MSG_ID");
		Vector toStart;
		QueryConfirmation start = new QueryConfirmation(title, 
			single, plural, volumes);
		toStart= start.makeQuery();
		if(toStart!=null)
			startVolumes(toStart);
	}

	public void startVolumes(Vector voluming)	{
		// An XError on one volume is shown by doOperation; the loop goes on with later volumes.
		for(int i=0;i<voluming.size();i++)	{
			VmVolume vol = (VmVolume) voluming.elementAt(i);
			try{
				VmOperation op = new VmVolumeStart(vol);
				op.doOperation();
			}
			catch (XError e1) {
			}
		}
	}

	public VolStartAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("START_ID"));
		volumes.add(vol);
	}

	public VolStartAction(Vector vols) {
		super(VxVmCommon.resource.getText("START_ID"));
		volumes=vols;
	}
}
