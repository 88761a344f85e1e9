/*
 * Wraps a VmAssignStoragePanel built from the given disk group, which the wizard can later switch
 * with setDiskGroup. Nothing reaches the CreateVolumeWizard until actOnNext copies five panel
 * values into it, then passes PAGE_ID to setSpecification and returns the next-page id.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * New-volume wizard page (Unix hosts) on which the storage to use and to avoid, the
 * mirror-across and stripe-across choices and ordered allocation are set; Next hands them to
 * the wizard.
 */
public class AssignStoragePage extends DefaultWizardPage {

    public static final String PAGE_ID = "AssignStoragePage";

    private CreateVolumeWizard m_parentHandle;
    private VmAssignStoragePanel panelAssignStorage;

    /**
     * The page keeps no disk group of its own; the group goes straight to the panel.
     */
    public void setDiskGroup(VmDiskGroup dg) {
	panelAssignStorage.setDiskGroup(dg);
    }

    public String actOnNext() {
	m_parentHandle.setIncludedStorage(panelAssignStorage.getIncludedStorage());
	m_parentHandle.setExcludedStorage(panelAssignStorage.getExcludedStorage());
	m_parentHandle.setMirrorAcross(panelAssignStorage.getMirrorAcross());
	m_parentHandle.setStripeAcross(panelAssignStorage.getStripeAcross());
	m_parentHandle.setOrdered(panelAssignStorage.getOrdered());
	m_parentHandle.setSpecification(PAGE_ID);
	return super.m_nextPage;
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeAssignStorageScreen");
    }

    public AssignStoragePage(CreateVolumeWizard wizard, String prev, String next, IData diskGroup) {
	super(wizard, prev, next);
	m_parentHandle = wizard;
	try {
	    // A non-disk-group IData raises InvalidTypeException, rethrown unchecked so construction
	    // fails instead of leaving the panel null, which setDiskGroup and actOnNext would use.
	    panelAssignStorage = new VmAssignStoragePanel(VmObjectFactory.createDiskGroup(diskGroup));
	} catch (InvalidTypeException e) {
	    throw new IllegalArgumentException(e.toString());
	}
	setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_STORAGE_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_STORAGE_DESCR"));
	setUIPanel(panelAssignStorage);
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    }
}
