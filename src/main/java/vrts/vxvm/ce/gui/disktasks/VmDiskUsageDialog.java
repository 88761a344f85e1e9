package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetnohotuse;
import vrts.vxvm.util.objects2.VmDiskSetreserve;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog that sets the spare, no-hot-use and reserve flags on one or more disks. The checkboxes
 * start from the first disk's flags, and only a flag the user changed from that start is written,
 * to every disk in the list.
 */
public class VmDiskUsageDialog extends VmTaskDialog {

    private Vector disks;
    private IAction action;
    private Vector diskUsageOps = new Vector();
    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VoCheckBox spareBox; //setspare
    private VoCheckBox reserveBox; //setreserve
    private VoCheckBox noHotUseBox; //setnohotuse

    private boolean bSpareOrig = false; //true if Spare box was selected before the user 
    private boolean bReserveOrig = false; //true if Reserve box was selected before the user 
    private boolean bNoHotUseOrig = false; //true if NoHotuse box was selected before the user
    //acted with the dialog
    private int OSType; //operating system type of the disks
    private boolean bOpsFailed = false; //true if a disk operation failed in setDiskUsageOps

    //texts to be used in the info area
    private final void updateInfoMessage() {
	String infoMsg_spare = null;
	clearMessage();

	// The checks run in order spare, no-hot-use, reserve, so a later selected box overrides an
	// earlier message. With reserve and spare both checked, only the reserve text shows. Off OS
	// type 0 no flag-specific text is chosen.
	if (spareBox.isSelected() && OSType == 0)
		infoMsg_spare = VxVmCommon.resource.getText("DiskUsageDialog_SPARE_INFO");
	if (noHotUseBox.isSelected() && OSType == 0)
		infoMsg_spare = VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_INFO");
	if (reserveBox.isSelected() && OSType == 0)
		infoMsg_spare = VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_INFO");

	// If nothing above set a message, fall back to the general usage text, picked by OS type.
	if (infoMsg_spare == null)
	      if (OSType == 0) 
		infoMsg_spare = VxVmCommon.resource.getText("DiskUsageDialog_USAGE_INFO");
	      else
		infoMsg_spare = VxVmCommon.resource.getText("DiskUsageDialog_USAGE_INFO_UNIX");

	setInfoMessage(infoMsg_spare);
    }


    protected void okAction(ActionEvent event)
    {
	// The operations run before super.okAction, so they finish before the dialog's own OK
	// handling.
	setWaitCursor(true);
	setDiskUsageOps();
	if (!bOpsFailed)
	    super.okAction(event);
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent event) {
	showHelpDocument("SetDiskUsageDialog");
    }

    public IAction getAction() {
	return action;
    }

    protected void applyAction(ActionEvent event)
    {
	setWaitCursor(true);
	setDiskUsageOps();
	if (!bOpsFailed)
	    super.applyAction(event);
	setWaitCursor(false);
    }
    
    public Vector getDiskUsageOps() {
	return diskUsageOps;
    }

    /**
     * Runs only the operations whose box differs from the first disk's starting state. A disk
     * whose own flag already matches the new value still gets the operation. An empty disk list
     * does nothing.
     */
    public void setDiskUsageOps() {
	VmOperation setDiskUsage;
	if (Bug.DEBUGLOG)
	  Bug.log(this,"Disk Size " + disks.size() );

	// An XError ends the work on that disk only, and the loop goes on to the next disk. The error
	// is logged and shown, and okAction or applyAction then stops short of its own handling.
	bOpsFailed = false;
	    //Check all disk states and get the changed disk states
	    for(int i=0;i<disks.size();i++) {
	      VmDisk disk = (VmDisk)disks.elementAt(i);
	      try {

	      //1. setspare
	      if (spareBox.isSelected() != bSpareOrig) { //if Spare box was changed
		VmDiskSetspare spareOp = new VmDiskSetspare(disk);

		if (spareBox.isSelected())
		  spareOp.setValue(true); //was not set,but set now
		else
		  spareOp.setValue(false); //was set,but cleared now

		setDiskUsage = (VmOperation)spareOp;
		setDiskUsage.doOperation();
	      } //if spare box was changed

	      //2. setreserve
	      if (reserveBox.isSelected() != bReserveOrig) { //if Reserve box was changed
		VmDiskSetreserve reserveOp = new VmDiskSetreserve(disk);

		if (reserveBox.isSelected())
		  reserveOp.setValue(true); //was not set,but set now
		else
		  reserveOp.setValue(false); //was set,but cleared now

		setDiskUsage = (VmOperation)reserveOp;
		setDiskUsage.doOperation();
	      } //if reserve box was changed

	      //3. setnohotuse
	      if (noHotUseBox.isSelected() != bNoHotUseOrig) { 
		VmDiskSetnohotuse setnohotuseOp = new VmDiskSetnohotuse(disk);

		if (noHotUseBox.isSelected())
		  setnohotuseOp.setValue(true); //was not set,but set now
		else
		  setnohotuseOp.setValue(false); //was set,but cleared now

		setDiskUsage = (VmOperation)setnohotuseOp;
		setDiskUsage.doOperation();
	      } //if box was changed
	      } catch (XError e) {
		//Operation failed
		Bug.log(this,"Operation failed");
		Bug.log(e);
		bOpsFailed = true;
		setInfoMessage(e.getMessage());
	      }
	    } //for all disks
    }

    public VmDiskUsageDialog(VBaseFrame frame, Vector disks,
			IAction operation)
    {
        // The disk list must not be empty: element 0 is read here and again below for OS type and
        // starting flags.
        super(frame, true, "DISK_USAGE_ID", 
		(VmDisk)disks.elementAt(0)); 

	this.disks = disks;
	this.action = operation;

	VContentPanel vPanel = new VContentPanel();

	gbc = new GridBagConstraints();

        // The OS type and the original states are taken from the first disk.
        VmDisk disk = (VmDisk) disks.elementAt(0);
        OSType = VxVmLibCommon.getOSType(disk.getIData());
	// OS type 0 uses one set of resource keys for labels, mnemonics and descriptions, and every
	// other type uses the _UNIX keys.
	if (OSType == 0) {

	  spareBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_ID"));
	  reserveBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_ID"));
	  noHotUseBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_ID"));
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_SPARE_ID"),spareBox);
          spareBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_DESCR"));
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_RESERVE_ID"),reserveBox);
          reserveBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_DESCR"));
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_NOHOTUSE_ID"),noHotUseBox);
          noHotUseBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_DESCR"));
        } else { //derivatives of UNIX
	  spareBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_ID_UNIX"));
	  reserveBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_ID_UNIX"));
	  noHotUseBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_ID_UNIX"));
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_SPARE_ID_UNIX"),spareBox);
          spareBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_DESCR_UNIX"));
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_RESERVE_ID_UNIX"),reserveBox);
          reserveBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_DESCR_UNIX"));
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskUsageDialog_NOHOTUSE_ID_UNIX"),noHotUseBox);
          noHotUseBox.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_DESCR_UNIX"));
	}

    	// Baselines are captured before setSelected is called, so setDiskUsageOps sees no change
    	// until the user acts.
    	bSpareOrig = disk.getSpare();
    	bReserveOrig = disk.getReserved();
    	bNoHotUseOrig = disk.getNoHotUse();

	int rowIndex = 0;

	vPanel.setConstraints(0, rowIndex++, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.insets_0_10_0_0, 0, 0);
	vPanel.add(spareBox);
	// This runs before the listeners are added, so if both spare and no-hot-use start true, both
	// stay checked and enabled at first.
	spareBox.setSelected(bSpareOrig);

	vPanel.setConstraints(0, rowIndex++, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.insets_0_10_0_0, 0, 0);
	vPanel.add(noHotUseBox);
	noHotUseBox.setSelected(bNoHotUseOrig);

	vPanel.setConstraints(0, rowIndex++, 1, 1, 0, 0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.insets_0_10_0_0, 0, 0);
	vPanel.add(reserveBox);
	reserveBox.setSelected(bReserveOrig);

	//============================================
        // Add listeners
	//============================================
	spareBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
		// Spare and no-hot-use exclude each other. Selecting one clears and disables the other,
		// and clearing it enables the other again.
		if (spareBox.isSelected()) {
		  //No HotUse should be disabled as only one possible
		  if (noHotUseBox.isSelected())
		      noHotUseBox.setSelected(false);
		  noHotUseBox.setEnabled(false);
		} else
		  noHotUseBox.setEnabled(true);
	      updateInfoMessage();
	    }
	});

 	reserveBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
	      updateInfoMessage();
	    }
	});

 	noHotUseBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
		if (noHotUseBox.isSelected()) {
		  //Spare disk should be disabled as only one possible
		  if (spareBox.isSelected())
		      spareBox.setSelected(false);
		  spareBox.setEnabled(false);
		} else
		  spareBox.setEnabled(true);
	      updateInfoMessage();
	    }
	});

	// The listeners have not fired during setup, so the info area is filled here once.
	updateInfoMessage(); //initialize the message 

        setVContentPanel(vPanel);
    }


}
