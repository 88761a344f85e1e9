/*
 * Final page of the disk merge wizard. On Finish it builds a VmMiscDiskMerge from the wizard's
 * disk list, disk group and three merge properties, and stores it on the wizard. It then runs the
 * wizard's action and calls actOnCancel whatever the outcome.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskMerge;

public class DiskMergePage3 extends DefaultSFWizardPage
{
	public static final String PAGE_ID = "DiskMergePage3";
	String m_prevPage = null;
	DiskMergeWizard m_parentHandle;



/**
 * The wizard passes the info page's id as id, and the super call receives it with the value 2. The
 * disks argument is not kept; mergeDiskAction reads the disk list from the wizard instead.
 */
public DiskMergePage3(DiskMergeWizard parentHandle, String id, Vector disks) {
	super(parentHandle, id, 2);
	m_parentHandle = parentHandle;
	setSkipButtonFlags(1);
	setWelcomeMsg(VxVmCommon.resource.getText("DiskMergeWizard_CLOSING"));
	setWatermarkOverlayImage(VxVmImages.MERGE_DISK_WATERMARK);
}

/**
 * Turns a false result into an exception, so actOnFinish handles both failure paths in one catch.
 * The page is hidden only on success.
 */
private final void performOperation() throws Exception
{
	if (!mergeDiskAction()) {
		throw new Exception("Disk merge operation failed");
	}
	setVisible(false);
}

public boolean mergeDiskAction(){
  
  Vector disks = m_parentHandle.getDisks();
  VmDisk disk = (VmDisk)disks.elementAt(0);

  VmDiskGroup dg = m_parentHandle.getDiskGroup();
  Property mergeCfgProp = m_parentHandle.getMergeCfgProp();
  Property mergeNDmRidProp = m_parentHandle.getMergeNDmRidProp();
  Property mergeDmRidsProp = m_parentHandle.getMergeDmRidsProp();
  
  try{
      // The first disk seeds the operation and the whole vector goes to setDaids, so the wizard's
      // disk list must hold at least one VmDisk.
      VmDisk diskOp = (VmDisk)disks.elementAt(0);
      VmMiscDiskMerge diskMerge = new VmMiscDiskMerge(diskOp);
      diskMerge.setDaids(disks);
	  diskMerge.setTargetID(dg);
	  diskMerge.setFLAG(0L);
	  diskMerge.setMergeCfgProp(mergeCfgProp);
	  diskMerge.setMergeNDmRidProp(mergeNDmRidProp);
	  diskMerge.setMergeDmRidsProp(mergeDmRidsProp);
	  // Stored before doOperation runs, so the operation is already on the wizard when the action
	  // is invoked.
	  m_parentHandle.setDiskMergeOp(diskMerge);
 
	  m_parentHandle.getAction().doOperation();

    }
    catch(XError e){
      return false;
    }
    return true;
}

public void actOnHelp() {

	VxVmCommon.showDocument("MergeForeignDiskDialog");
}

public void actOnFinish() {

	// Any failure is only printed, so the user gets no error from this page.
	setFinishButtonFlags(2);
	try {
		performOperation();
	} catch (Exception e) {
		e.printStackTrace();
	}
	actOnCancel();
}

}
