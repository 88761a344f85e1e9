/*
 * Holds the state shared by the disk merge pages: the disk list, target disk group, three merge
 * properties, the built merge operation and the action that runs it. Pages read and write this
 * state through the getters and setters. addPages builds the four pages and registers them in
 * order. Both constructors call addPages last, after disks and the action are set, because page
 * construction and the OS-type check depend on them.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskMerge;

public class DiskMergeWizard extends Wizard
{
	private Vector disks;
	private IData obj;
	private VmDiskGroup diskgroup;
	private VmDisk disk;
	Property mergeCfgProp;
	Property mergeNDmRidProp;
	Property mergeDmRidsProp;
  private IAction action;
  private VmMiscDiskMerge diskMergeOp;
	private DiskMergeInfoPage ip;
	private DiskMergePage1 fp;
	public DiskMergePage2 sp;
	public DiskMergePage3 tp;


protected String getWizardContext()
{
	return("");
}


public void setDisks(Vector disks)
{
	this.disks = disks;
}


public Vector getDisks()
{
	return(disks);
}


public void setDiskGroup(VmDiskGroup diskgroup)
{
	this.diskgroup = diskgroup;
}


public VmDiskGroup getDiskGroup()
{
	return(diskgroup);
}


public void setMergeCfgProp(Property mergeCfgProp)
{
	this.mergeCfgProp = mergeCfgProp;
}


public Property getMergeCfgProp()
{
	return(mergeCfgProp);
}


public void setMergeNDmRidProp(Property mergeNDmRidProp)
{
	this.mergeNDmRidProp = mergeNDmRidProp;
}


public Property getMergeNDmRidProp()
{
	return(mergeNDmRidProp);
}


public void setMergeDmRidsProp(Property mergeDmRidsProp)
{
	this.mergeDmRidsProp = mergeDmRidsProp;
}


public Property getMergeDmRidsProp()
{
	return(mergeDmRidsProp);
}


public void setDiskMergeOp(VmMiscDiskMerge diskMergeOp)
{
	this.diskMergeOp = diskMergeOp;
}


public VmMiscDiskMerge getDiskMergeOp()
{
	return(diskMergeOp);
}


/**
 * Delegates to the info page; ip is assigned only in addPages, so this must not be called before
 * the pages exist.
 */
public boolean fillInfoTable()
{
	return(ip.sendDataToTable());
}

public IAction getAction()
{
  return action;
}


/**
 * obj comes from the first disk, or from the disk group when disks is null or empty; if neither is
 * available obj keeps its earlier value. getOSType(obj) then decides whether the info page is
 * registered.
 */
public void addPages()
{
	fp = new DiskMergePage1(this, "DiskMergePage2");
	if (disks != null && disks.size() > 0) obj = ((VmDisk)disks.elementAt(0)).getIData();
	else
	if (diskgroup != null) obj = diskgroup.getIData();
	sp = new DiskMergePage2(this, DiskMergePage1.PAGE_ID, "DiskMergeInfoPage", disks);
	ip = new DiskMergeInfoPage(this, DiskMergePage2.PAGE_ID, "DiskMergePage3", disks);
	// The last page is built and registered even when the info page is left out.
	tp = new DiskMergePage3(this, DiskMergeInfoPage.PAGE_ID, disks);
	addWizardPage(fp, DiskMergePage1.PAGE_ID);
	addWizardPage(sp, DiskMergePage2.PAGE_ID);
	// the info page is only shown for OS type 0
	if (VxVmCommon.getOSType(obj)==0)
		addWizardPage(ip, DiskMergeInfoPage.PAGE_ID);
	addWizardPage(tp, DiskMergePage3.PAGE_ID);
}


/**
 * The title is read from the first element, so disks must be non-null and non-empty; setDisks can
 * replace the vector later, but the pages already hold this one.
 */
public DiskMergeWizard(Vector disks, IAction ac)
{
	super(VxVmCommon.getLocalizedDialogTitle("DiskMergeWizard_TITLE", ((VmDisk)disks.elementAt(0)).getIData()), false);
	this.disks = disks;
  action = ac;
	setSize(600, 450);
	setResizable(false);
	addPages();
}

/**
 * Starts with a disk vector holding only the given disk, so addPages takes obj from that disk.
 * This constructor does not call setResizable.
 */
public DiskMergeWizard(VmDisk disk, IAction ac)
{
	super(VxVmCommon.getLocalizedDialogTitle("AddDiskWizard_TITLE", disk.getIData()), false);
	this.disk = disk;
	disks = new Vector();
	disks.addElement(disk);
  action = ac;
	setSize(600, 450);
	addPages();
}

}
