/*
 * Shows a description label in row 0 and, in row 1, a ChangeDriveLetterPathPanel built from the
 * volume's IData. getAssignOption and getDriveLetter simply forward to that inner panel, which is
 * created in the constructor.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;

import vrts.common.ui.VLabel;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VmNTSnapshotPanel extends VContentPanel {

	/**
	 * Created in the constructor; both getters delegate to it.
	 */
	private ChangeDriveLetterPathPanel panelAssignDriveLetterPath;
	private VmVolume volume;

	public int getAssignOption() {
		return panelAssignDriveLetterPath.getAssignOption();
	}
	
	public String getDriveLetter() {
		return panelAssignDriveLetterPath.getDriveLetter();
	}

	public VmNTSnapshotPanel(VmVolume volume) {

		// 0. Save the volume object.
		this.volume = volume;

	    	// 1. Add the Description Label.
		setConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		add(new VLabel(VxVmCommon.resource.getText("VolumeSnapshotDialog_DR_DESCRIPTION")));

		
		// 2. Add the drive letter/path panel.
		panelAssignDriveLetterPath = new ChangeDriveLetterPathPanel(this.volume.getIData(), 
			2);
		setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		add(panelAssignDriveLetterPath);

	}
}
