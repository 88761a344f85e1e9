package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 * Action to start a volume explicitly.
 */
public class  VolRecoverAction extends DefaultTaskAction {

    private Vector volumes = new Vector();

    /**
     * Asks to confirm for the selected volumes, then starts each one the user kept. The first
     * volume supplies the host for the dialog title, so volumes must not be empty.
     */
    public void actionPerformed (ActionEvent event) {
	// confirmation query parameters
	// jobLabel : used for choosing the dialog title text
	String jobLabel = "VOLUME_RECOVER_ID";
	String singleSelectKey = "VOL_RECOVER_MSG_ID";
	String multiSelectKey = "MULTI_VOL_RECOVER_MSG_ID";

	// create the dialog title
	String dlgTitle = VxVmCommon.
		getLocalizedDialogTitle(
				jobLabel, ((VmVolume)volumes.elementAt(0)).getIData());

	Vector results;

 	// makeQuery returns null when nothing is to be done; otherwise it returns the volumes to act
 	// on.
 	results = new QueryConfirmation(dlgTitle, VxVmCommon.resource.getText(singleSelectKey),
	             VxVmCommon.resource.getText(multiSelectKey), volumes).makeQuery();

        // start volumes
	if (results != null)
	    startVolumes(results);
    }

    /**
     * An XError for one volume is shown by doOperation; later volumes are still started.
     */
    public void startVolumes(Vector results) {

	VmVolume volume;

            for (int i = 0 ; i < results.size(); i++) {
		volume = (VmVolume) results.elementAt(i);
		try {
                VmOperation op = (VmOperation) (new VmVolumeStart (volume));
                op.doOperation();
		} catch (XError e) { }
	    }
    }

    public VolRecoverAction(VmVolume vvol) {
 	super(VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
	volumes.add(vvol);
    }
    
    public VolRecoverAction(Vector vvol) {
 	super(VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
	volumes = vvol;
    }
}
