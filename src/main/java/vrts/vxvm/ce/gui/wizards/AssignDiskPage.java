/*
 * Wraps a VmAssignDiskPanel built from the given disk group and from the wizard's mirrored setting
 * as it stands when the page is built. On Next it copies the panel's selected disks into the
 * CreateVolumeWizard, passes PAGE_ID to setSpecification and returns the next-page id given to the
 * constructor.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignDiskPanel;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * New-volume wizard page (Windows hosts) on which the disks of the volume are chosen;
 * Next hands them to the wizard.
 */
public class AssignDiskPage extends DefaultWizardPage {

    public static final String PAGE_ID = "AssignDiskPage";

    public VmAssignDiskPanel panelAssignDisk;

    private CreateVolumeWizard m_parentHandle;

    public String actOnNext() {
	m_parentHandle.setDisks(panelAssignDisk.getSelectedDisks());
	m_parentHandle.setSpecification(PAGE_ID);
	return super.m_nextPage;
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeAssignDisksScreen");
    }

    public AssignDiskPage(CreateVolumeWizard wizard, String prev, String next, IData diskGroup) {
	super(wizard, prev, next);
	m_parentHandle = wizard;
	try {
	    // An IData that is not a disk group raises InvalidTypeException, which is rethrown
	    // unchecked so the page fails to construct rather than exist without a panel.
	    panelAssignDisk = new VmAssignDiskPanel(VmObjectFactory.createDiskGroup(diskGroup),
						    wizard.getMirrored());
	} catch (InvalidTypeException e) {
	    throw new IllegalArgumentException(e.toString());
	}
	setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_DISK_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_DISK_DESCR"));
	setUIPanel(panelAssignDisk);
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    }
}
