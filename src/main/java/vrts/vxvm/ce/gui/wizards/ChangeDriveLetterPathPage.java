/*
 * Wraps a ChangeDriveLetterPathPanel built directly from the disk group IData, so unlike the other
 * volume pages its construction involves no InvalidTypeException. Next stores the panel's assign
 * option and drive letter in the wizard and passes PAGE_ID to setSpecification.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * New-volume wizard page (Windows hosts) on which a drive letter or mount path is assigned
 * to the new volume; Next hands the choice to the wizard.
 */
public class ChangeDriveLetterPathPage extends DefaultWizardPage {

    public static final String PAGE_ID = "ChangeDriveLetterPathPage";

    public ChangeDriveLetterPathPanel panelAssignDriveLetterPath;

    private CreateVolumeWizard m_parentHandle;

    public String actOnNext() {
	// Both values are copied whatever option was chosen.
	m_parentHandle.setAssignOption(panelAssignDriveLetterPath.getAssignOption());
	m_parentHandle.setDriveLetter(panelAssignDriveLetterPath.getDriveLetter());
	m_parentHandle.setSpecification(PAGE_ID);
	return super.m_nextPage;
    }

    /**
     * Cancel is passed on to the panel, the one page of these volume wizards that forwards it; the
     * page itself holds no state to undo.
     */
    public void actOnCancel() {
	panelAssignDriveLetterPath.actOnCancel();
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeDriveLetterScreen");
    }

    public ChangeDriveLetterPathPage(CreateVolumeWizard wizard, String prev, String next,
				     IData diskGroup) {
	super(wizard, prev, next);
	m_parentHandle = wizard;
	panelAssignDriveLetterPath = new ChangeDriveLetterPathPanel(diskGroup, 1);
	setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_DRIVE_LETTER_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_DRIVE_LETTER_DESCR"));
	setUIPanel(panelAssignDriveLetterPath);
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    }
}
