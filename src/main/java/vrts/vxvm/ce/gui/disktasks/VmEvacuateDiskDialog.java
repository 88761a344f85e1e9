/*
 * A dialog that sets up an evacuate operation for one disk and runs it through the given action.
 * Two radio buttons in one ButtonGroup pick automatic or manual target choice, and the shared flag
 * bAutoSelect records which one is on. Manual choice enables a two-pane list that offers disks
 * from the disk's group. getDiskEvacuateOp builds a VmDiskEvacuate with those targets and passes
 * it to the action through configureOperation. OK and Apply run the action, and the base dialog's
 * handling goes on only if that call threw no XError.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskEvacuate;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

public class VmEvacuateDiskDialog extends VmTaskDialog implements ActionListener
{
    private VmDisk object;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VoRadioButton aadRB = 
       new VoRadioButton(VxVmCommon.resource.getText("VmEvacuateDiskDialog_AUTO"));
    private VoRadioButton madRB = 
       new VoRadioButton(VxVmCommon.resource.getText("VmEvacuateDiskDialog_MANUAL"));

    private ButtonGroup groupBG = new ButtonGroup();

    private TreeTable2ListPanel tree2list;

    /**
     * Starts true to match aadRB being selected and tree2list being disabled in the constructor;
     * actionPerformed keeps the flag and the list's enabled state in step.
     */
    private boolean bAutoSelect = true;

    private boolean bOperationFailed = false;

    private IAction action;

    /**
     * Replaced in the constructor by the disk's OS type; 0 keeps evacuate synchronous and skips
     * setDmNameAsDefault.
     */
    private int OSType = 1;

    public VmDiskEvacuate getDiskEvacuateOp()
    {
	// In automatic mode the targets stay an empty Vector rather than null, so setTargets always
	// gets a list.
	Vector selectedTargets = new Vector();
	if(!bAutoSelect)
	{
	    selectedTargets = tree2list.getAllListObjects();
	}

	VmDiskEvacuate diskEvacuate = null;
	// perform evacuate operation now
	try
	{
	    diskEvacuate = new VmDiskEvacuate(object);
	    // apply selected targets
	    diskEvacuate.setTargets(selectedTargets);

	    // set prefab operation in coperation
	    action.configureOperation(diskEvacuate);
	    // Evacuate runs asynchronously on every OS type except 0
	    if(OSType!=0)
		( (VmOperation)diskEvacuate).setAsynchronous(true);

	}catch(XError e)
	{
	    Bug.warn("VmEvacuateDiskDialog exception in operation");
	}
	return diskEvacuate;
    }

    /**
     * Runs the action's operation, not the VmDiskEvacuate from getDiskEvacuateOp. Failures are
     * logged (the operation has shown them), and the dialog's OK/apply handling does not go on.
     */
    public void doOperation()
    {
	// Cleared on each call so that a failure on an earlier OK or Apply does not block a later one.
	bOperationFailed = false;
	try
	{
	    action.doOperation();
	}catch(XError e)
	{
	    bOperationFailed = true;
	    Bug.warn("VmEvacuateDiskDialog exception in operation");
	}
    }

    /**
     * Both radio buttons share this listener, and the ButtonGroup keeps exactly one of them
     * selected.
     */
    public void actionPerformed(ActionEvent event)
    {
	// radio button listener
	if(event.getSource().equals(aadRB))
	{
	    bAutoSelect = true;
	    tree2list.enableAll(false);
	}else
	    if(event.getSource().equals(madRB))
	    {
		bAutoSelect = false;
		tree2list.enableAll(true);
	    }
    }

    protected void okAction(ActionEvent event)
    {
	setWaitCursor(true);
	doOperation();
	if(!bOperationFailed)
	    super.okAction(event);
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent event)
    {
	setWaitCursor(true);
	doOperation();
	if(!bOperationFailed)
	    super.applyAction(event);
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent event) {
	showHelpDocument("EvacuateDiskDialog");
    }

    public VmEvacuateDiskDialog(VBaseFrame frame, VmDisk object,
				IAction operation)
    {
	super(frame, false, "VmEvacuateDiskDialog_TITLE", object);

	this.action = operation;
	this.object = object; 
	OSType = VxVmCommon.getOSType(this.object.getIData());

	VContentPanel vPanel = new VContentPanel();

	gbc = new GridBagConstraints();
	// objects holds only the disk being evacuated; it goes with the group's disks to
	// getExcludedDisksLists to build the list shown in tree2list.
	Vector objects = new Vector();
	objects.add(object);
	VmDiskGroup dg = object.getDiskGroup();

	Vector allDisks = new Vector();
	// A disk with no disk group leaves allDisks empty, and the excluded list is built from that
	// empty Vector.
	if(dg != null)
	{
	    allDisks = dg.getDisks();
	}
	Vector exDisks = VxVmCommon.getExcludedDisksLists(allDisks,objects);

	/*Radio Box*/
	groupBG.add(aadRB);
	aadRB.setSelected(true);
	aadRB.addActionListener(this);
 	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmEvacuateDiskDialog_AUTO"),aadRB);
 	aadRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmEvacuateDiskDialog_AUTO_DESCR"));

	groupBG.add(madRB);
	madRB.addActionListener(this);
 	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmEvacuateDiskDialog_MANUAL"),madRB);
 	madRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmEvacuateDiskDialog_MANUAL_DESCR"));

	int col = 0;
	int row = 0;


	vPanel.setConstraints(col, row++, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets, 0, 0);
	vPanel.add(aadRB);

 	vPanel.setConstraints(col, row++, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets, 0, 0);
	vPanel.add(madRB);
        // This has to run before tree2list is built, because the panel is created from exDisks on
        // the next line.
        if (OSType != 0) 
	  VxVmCommon.setDmNameAsDefault(exDisks, true);
 	tree2list = new VxVmDiskTreeTable2ListPanel(exDisks,true, false);
	tree2list.setVisible(true);
	tree2list.setPreferredSize(new Dimension(550,200));

	tree2list.setLeftPaneName(VxVmCommon.resource.
                           getText("AVAILABLE_DISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.
                           getText("AVAILABLE_DISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.
                           getText("SELECTED_DISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.
                           getText("SELECTED_DISK_LIST_DESCR"));

 	// Weights of 1 and fill BOTH let the list take any spare space, unlike the fixed radio-button
 	// rows above it.
 	vPanel.setConstraints(col, row++, 1, 1, 1, 1,
 		GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
 		VGuiGlobals.emptyInsets, 0, 0);

	vPanel.add(tree2list);

	showGeneralInformation(true);
	setGeneralInformationIcon(VxVmImages.DISK_LARGE);
	setGeneralInformationText(VxVmCommon.resource.
                           getText("VmEvacuateDiskDialog_GENINFO"));
        // Disabled at start to match the preselected automatic mode; picking madRB enables it.
        tree2list.enableAll(false);

        setVContentPanel(vPanel);
    }
}
