/*
 * Adds a log to a volume, on disks chosen either automatically or by hand from a list. The
 * constructor fills the list with disks of the volume's disk group that still have unallocated
 * space. It then removes the disks the volume already uses for logs or data. The radio buttons
 * only enable or disable that list. OK and Apply both call performOperation, which builds a
 * VmVolumeAddlog from the listed disks and the override flag, lets the IAction configure it, and
 * runs it. OK closes the dialog only when no exception escapes; Apply proceeds either way.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;

public class VmAddLogDialog
	extends VmTaskDialog
	implements java.awt.event.ActionListener
{
    /**
     * The volume's IData, checked by isLoggingSupportOK before each operation.
     */
    private IData			object;
    private VmVolume	 	volume;
    private VoRadioButton   aadRB 			= new VoRadioButton(VxVmCommon.resource.getText("VmAddLogDialog_AUTO"));
    private VoRadioButton   madRB 			= new VoRadioButton(VxVmCommon.resource.getText("VmAddLogDialog_MANUAL"));
    private ButtonGroup 	groupBG 		= new ButtonGroup();
    private TreeTable2ListPanel  tree2list;
    private VContentPanel   tablePane    	= new VContentPanel();
    private VoCheckBox  override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));

    private boolean				 bAutoSelect = true;
	private VContentPanel 	uiPane = new VContentPanel();
	private IAction			action;


    // ButtonPanel Action Methods//

    protected void okAction(ActionEvent ev)
    {
    	// An empty selection blocks the operation only in manual mode; in automatic mode no disks
    	// are needed.
    	if(madRB.isSelected())
    	{
    	    java.util.Vector vec_selected_objects = tree2list.getAllListObjects();
     		if(vec_selected_objects == null || vec_selected_objects.size() == 0)
     		{
     			JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VmAddLogDialog_ERROR"),VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
     			return;
     		}
     	}
      	// Errors from performOperation are printed and the dialog stays open; the operation
      	// has already shown the server's error.
      	setWaitCursor(true);
     	try 
     	{
 	    	performOperation();
     	} 
     	catch(Exception e)
     	{
     		e.printStackTrace();
     		setWaitCursor(false);
     		return;
     	}
     	// Reached whenever performOperation returns normally, including its silent early return
     	// when logging support is not OK, so that case also closes the dialog.
     	super.okAction(ev);
		setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent ev)
    {
		super.cancelAction(ev);
    }

    protected void applyAction(ActionEvent ev)
    {
		setWaitCursor(true);
		try 
		{
	    	performOperation();
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Unlike okAction, a failed operation is only printed and the apply step still runs.
		super.applyAction(ev);
		setWaitCursor(false);
    }

    public void helpAction(ActionEvent ev)
 	{
   	 	showHelpDocument("AddLogDialog");
 	}

    public void actionPerformed(ActionEvent ev)
    {
		if(ev.getSource().equals(aadRB))
    	{
			// Disable the disk list while disks are selected automatically
			tree2list.enableAll(false);
	    	uiPane.updateUI();
   	 	}
		else if(ev.getSource().equals(madRB))
		{
   			// The list starts disabled in the constructor to match the automatic button's initial
   			// selection, so this is the only place it becomes editable.
   			tree2list.enableAll(true);
	    	uiPane.updateUI();
		}
    }

    private final void performOperation()
	throws Exception
    {
		// Returns without error, so callers treat this case as success.
		if (!VxVmCommon.isLoggingSupportOK(object))
			return;
    	VmVolumeAddlog addlogOp = null;
		try
		{

 			addlogOp = new VmVolumeAddlog(volume);
	
			// The list is read in both modes; in automatic mode it holds whatever the disabled
			// list contains, which may be empty.
			java.util.Vector vSelectedObjects = tree2list.getAllListObjects(); 

			addlogOp.setDisks(vSelectedObjects);	
			 
			if (override.isSelected())
				addlogOp.setOverride(true);
			else
				addlogOp.setOverride(false); 
	 		
			// The action configures the operation before doOperation runs it.
			action.configureOperation(addlogOp);
			addlogOp.doOperation();
		} 
		catch(XError err)
		{
			// An XError propagates unchanged, as do all other exceptions, to okAction or
			// applyAction.
			throw err;
	 	}
    }//End of performOperation

    public VmAddLogDialog(VBaseFrame frame, VmVolume volume, IAction action) 
    {
    	super(frame, false, "VmAddLogDialog_TITLE", volume);
		this.action = action;
		VContentPanel vContentPanel = new VContentPanel();
		object		= volume.getIData();
		this.volume =volume;

		VLabel volLabel 				= new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
		VLabel volName 			     	= new VLabel(this.volume.getName());

		VContentPanel labelPanel	= new VContentPanel();
		labelPanel.placeComponentCaption(volLabel,volName,0,0, 1,1);

		// With no disk group the candidate list stays empty.
		VmDiskGroup dg = this.volume.getDiskGroup();
		java.util.Vector vAllDisks = new java.util.Vector();
		if (dg != null)
		{
 			java.util.Vector diskv = dg.getDisks();
			VmDisk disk;
			long diskSize = 0;
			for (int i=0; i<diskv.size(); i++)
			{
				disk = ((VmDisk)diskv.elementAt(i));
				diskSize = disk.getUnallocated();
				// Only disks with unallocated space above zero become candidates; a full disk with
				// 0 remaining is skipped.
				if(diskSize > 0) 
					vAllDisks.addElement(disk);
			}
		}

        aadRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddLogDialog_AUTO_DESCR"));
        madRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddLogDialog_MANUAL_DESCR"));


		// With more than one mirror, the disks returned by getDisksForLogs are removed from the
		// candidates. Otherwise, for volume type 1, the disks returned by getDisksForVolume are
		// removed. Any other volume keeps the full list.
		if(this.volume.getNummirrors() > 1)
			vAllDisks = VxVmCommon.getExcludedDisksLists(vAllDisks, this.volume.getDisksForLogs() );
		else if(this.volume.getType() == 1)
			vAllDisks = VxVmCommon.getExcludedDisksLists(vAllDisks, this.volume.getDisksForVolume() );

		tree2list  = new VxVmDiskTreeTable2ListPanel(vAllDisks,true,false);
		tree2list.enableAll(false);
 
		tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
       	tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST")); 
		tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

		tablePane.setConstraints(0, 0, 1, 1, 1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,VGuiGlobals.emptyInsets,  0, 0);
		tablePane.add(tree2list);
		tablePane.setPreferredSize(new Dimension(550, 200 ));

		groupBG.add(aadRB);
		aadRB.setSelected(true);
		groupBG.add(madRB);
		aadRB.addActionListener(this);
		madRB.addActionListener(this);

		VContentPanel aadMadPanel = new VContentPanel();
		aadMadPanel.setConstraints(0,0, 1,1, 0.0,0.0,		GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,	VGuiGlobals.emptyInsets, 0, 0);
		aadMadPanel.add(aadRB);
		aadMadPanel.setConstraints(0,1, 1,1, 0.0,0.0,		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,	VGuiGlobals.emptyInsets, 0, 0);
		aadMadPanel.add(madRB);

		int gridyIndex = 0;

		vContentPanel.setConstraints(0,gridyIndex++, 1, 1, 0.0,0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE,	VGuiGlobals.insets_0_0_0_10, 0, 0);
		vContentPanel.add(labelPanel);
		vContentPanel.placeSeparator(8,0);

		// Row 1 is left empty, so the radio buttons land on row 2 and the disk table on row 3.
		gridyIndex++;
		vContentPanel.setConstraints(0,gridyIndex++, 1, 1, 0.0,0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE,	new java.awt.Insets(10,0,0,10), 0, 0);
		vContentPanel.add(aadMadPanel);
 
		// table panel.
		vContentPanel.setConstraints(0,gridyIndex++, 1, 1,1.0,1.0,GridBagConstraints.WEST,	GridBagConstraints.BOTH,	new java.awt.Insets(0,0,10,10), 0, 0);
		vContentPanel.add(tablePane);	

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddLogDialog_AUTO"), aadRB);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddLogDialog_MANUAL"), madRB);


		// The override box appears only when isEMCRunning holds; otherwise it stays unselected and
		// performOperation passes false.
		if(VxVmCommon.isEMCRunning(this.volume.getIData())) 
		{
			vContentPanel.setConstraints(0, gridyIndex++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0 );
			vContentPanel.add(override);

		}
		setVContentPanel(vContentPanel);
   }
}
