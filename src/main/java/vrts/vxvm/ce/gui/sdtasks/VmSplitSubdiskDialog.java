/*
 * Lets the user split one subdisk either at a chosen new size or into a given number of parts,
 * then hands the resulting operation to an action. The constructor stores the subdisk and action
 * and builds the form. Radio buttons pick the mode and enable only the matching inputs, while the
 * spinner buttons step the part count between 2 and 100. OK and Apply both validate the inputs,
 * build a VmSubdiskSplit or VmSubdiskDivide in splitSubdiskOp, and call the action's doOperation,
 * passing control to the base dialog only when that succeeds. getSplitSubdiskOp returns the
 * operation built most recently.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.Spinner;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskDivide;
import vrts.vxvm.util.objects2.VmSubdiskSplit;

public class VmSplitSubdiskDialog extends VmTaskDialog implements ActionListener {

    private VDecIntTextCombo        cmbCurrentSize;
    private VDecIntTextCombo        cmbNewSize;
    private VIntegerTextField       txtDivideNumber;
    private Spinner                 spnDivideNumber;
    private VoRadioButton           radNewSize;
    private VoRadioButton           radDivideNumber;
    /**
     * Limits that the spinner buttons clamp the part count to; defDivide is the count shown when
     * the form opens.
     */
    private int                     minDivide = 2;
    private int                     maxDivide = 100;
    private int                     defDivide = 2;
    /**
     * Built anew on each OK or Apply before action.doOperation runs, and null until the first
     * attempt.
     */
    private VmOperation             splitSubdiskOp;
    private IAction                 action;
    private VmSubdisk               subdisk;
    
    
    /**
     * Reads subdisk throughout, so the constructor must assign it before calling this.
     */
    private final void buildUI() {

	JLabel		lblSize = new VLabel(
                VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SIZE"));

	VLabel		txtName = new VLabel(subdisk.getName());

        long currentSize = subdisk.getSize();

        int  blocksize   = VxVmCommon.getBlockSize(subdisk.getIData());


	// The current size is display only: editing is off, unit conversion is on, and the block size
	// comes from the subdisk's data.
	cmbCurrentSize	 = new VDecIntTextCombo(
				Long.toString(currentSize), 8, 0, 0);
	cmbCurrentSize.setBlockSize(blocksize);
	cmbCurrentSize.enableEdit(false);
	cmbCurrentSize.enableConversion(true);

	VContentPanel mainPnl = new VContentPanel();

	VContentPanel splitPnl = new VContentPanel();
	splitPnl.setBorder(new TitledBorder(
		VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SPLITBY")));

	VButtonGroup  splitGroup = new VButtonGroup();

	radNewSize = new VoRadioButton(VxVmCommon.resource.getText(
					"VmSplitSubdiskDialog_SD_NEWSIZE"));
	radNewSize.addActionListener(this);
	radNewSize.setSelected(true);
	radNewSize.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
				"VmSplitSubdiskDialog_SD_NEWSIZE_DESCR"));
	splitGroup.add(radNewSize);

	// Starts empty; validateData rejects it until it yields at least one sector.
	cmbNewSize = new VDecIntTextCombo("", 8, 0, 0);
	cmbNewSize.setBlockSize(blocksize);

	// osType stays 0 when the subdisk has no data object, and that also hides the divide option
	// further down.
	int osType = 0;
	if(subdisk != null && subdisk.getIData() != null)
	  osType = VxVmCommon.getOSType(subdisk.getIData());

	radDivideNumber = new VoRadioButton(VxVmCommon.resource.getText(
					"VmSplitSubdiskDialog_SD_DIVIDENUMBER"));
	radDivideNumber.addActionListener(this);
	radDivideNumber.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
				"VmSplitSubdiskDialog_SD_DIVIDENUMBER_DESCR"));
	splitGroup.add(radDivideNumber);

	spnDivideNumber = new Spinner();
	spnDivideNumber.getIncrementButton().addActionListener(this);
	spnDivideNumber.getDecrementButton().addActionListener(this);

	// Seeded with defDivide, so the divide field reads 2 when that mode is first chosen.
	txtDivideNumber = new VIntegerTextField(3);
	txtDivideNumber.setText(Integer.toString(defDivide));

	VContentPanel divPnl = new VContentPanel();
	divPnl.add(txtDivideNumber, 
		   new GridBagConstraints(
			0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	divPnl.add(spnDivideNumber, 
		   new GridBagConstraints(
			1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	splitPnl.add(radNewSize, 
		   new GridBagConstraints(
			0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 0), 0, 0));
	splitPnl.add(cmbNewSize, 
		   new GridBagConstraints(
			1, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	splitPnl.add(radDivideNumber,
		   new GridBagConstraints(
			0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10, 5, 0, 0), 0, 0));
	splitPnl.add(divPnl,
		   new GridBagConstraints(
			1, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10, 0, 0, 0), 0, 0));

	mainPnl.placeComponentCaption(
		VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_NAME"),
		txtName, 0, 0, 1, 1, new Insets(4, 0, 2, 0));

	mainPnl.placeComponentCaption(
		VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SIZE"),
		cmbCurrentSize, 0, 1, 1, 1, new Insets(4, 0, 2, 0));

	mainPnl.add(splitPnl,
	    new GridBagConstraints(
		0, 2, 2, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));

	setVContentPanel(mainPnl);

	// New size is preselected, so only its field starts enabled and the divide controls start
	// disabled; actionPerformed repeats this sync on every radio click.
	cmbNewSize.setEnabled(radNewSize.isSelected());

	spnDivideNumber.setEnabled(radDivideNumber.isSelected());
	txtDivideNumber.setEnabled(radDivideNumber.isSelected());

	// hide the divide-by-number option when the OS type is 0
	if(osType == 0) {
	  spnDivideNumber.setVisible(false);
	  txtDivideNumber.setVisible(false);
	  radDivideNumber.setVisible(false);
	}

        //MNEMONICS
        lblSize.setLabelFor(cmbCurrentSize.getTextfield());
	lblSize.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SIZE_DESCR"));
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("VmSplitSubdiskDialog_SD_SIZE"),
	    lblSize
	);
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("VmSplitSubdiskDialog_SD_NEWSIZE"),
	    radNewSize
	);
	MnemonicUtil.setMnemonicToControl(
	  VxVmCommon.resource.getMnemonic("VmSplitSubdiskDialog_SD_DIVIDENUMBER"),
	  radDivideNumber
	);


    } // end of buildUI

    /**
     * A validation failure returns before the wait cursor is set. The base OK handling runs only
     * when performOperation returns true. Other exceptions are logged, and the cursor is still
     * reset afterwards.
     */
    protected void okAction(ActionEvent ae) {
	if(validateData()==false) return;
	setWaitCursor(true);
        try {
	     if(performOperation())
                  super.okAction(ae);
	} catch(Exception e) { Bug.log(e); }
	setWaitCursor(false);
    }

    /**
     * Same flow as okAction, but it ends with the base Apply handling instead.
     */
    protected void applyAction(ActionEvent ae) {
	if(validateData()==false) return;
	setWaitCursor(true);
        try {
	     if(performOperation())
                  super.applyAction(ae);
	} catch(Exception e) { Bug.log(e); }
	setWaitCursor(false);
    }

    /**
     * Checks only the mode that is selected. A new size must come to at least 1 sector, and a part
     * count must be at least 2. Each failure shows a warning and returns false. Typed counts above
     * maxDivide are not checked here, since that cap is enforced only by the spinner buttons.
     */
    protected boolean validateData() {

        if(radNewSize.isSelected()) {
             if(cmbNewSize.getSectorValue()<1) {
		JOptionPane.showMessageDialog(this,VxVmCommon.resource.getText("SplitSubdisk_INCORRECTSDSIZE_ERROR"), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
                return false;
           }
        }
	else if(txtDivideNumber.getValue()<2) {
		JOptionPane.showMessageDialog(this,VxVmCommon.resource.getText("SplitSubdisk_INCORRECTSDNUMBER_ERROR"), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
		return false;
        }

        return true;

    }

    protected void cancelAction(ActionEvent ae) {
	super.cancelAction(ae);
    }

    public void helpAction(ActionEvent ae) {
	showHelpDocument("SubdiskSplitHeader");
    }

    public VmOperation getSplitSubdiskOp() {
	return splitSubdiskOp;
    }

    /**
     * The operation object is stored in splitSubdiskOp and configured before action.doOperation is
     * called, so the action can reach it through getSplitSubdiskOp. An XError is logged and yields
     * false, while any other exception propagates to the caller's catch.
     */
    private final boolean performOperation() throws Exception {
	try {
	    if(radNewSize.isSelected()) {
		splitSubdiskOp = new VmSubdiskSplit(subdisk);
		long len = cmbNewSize.getSectorValue();		
		((VmSubdiskSplit)splitSubdiskOp).setLength(len);
		action.doOperation();
	    }
	    else {
		splitSubdiskOp = new VmSubdiskDivide(subdisk);
		int div = (int)txtDivideNumber.getValue();
		((VmSubdiskDivide)splitSubdiskOp).setNumber(div);
		action.doOperation();
	    }
	    return true;
        } catch(XError e) { Bug.log(e); }

        return false;
    }

    /**
     * The spinner buttons clamp to the limits. Decrementing 5 gives 4, decrementing 2 stays at 2,
     * and any value below 2 jumps to 2. Incrementing 99 gives 100, and any value of 100 or more
     * gives 100. A radio click re-enables the inputs of the selected mode.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(spnDivideNumber.getDecrementButton())) {
	  int val = (int)txtDivideNumber.getValue();
	  int newval = (val > minDivide) ? val-1 : minDivide;
	  txtDivideNumber.setText(Integer.toString(newval));
        } else if (ae.getSource().equals(spnDivideNumber.getIncrementButton())) {
	  int val = (int)txtDivideNumber.getValue();
	  int newval = (val < maxDivide) ? val+1 : maxDivide;
	  txtDivideNumber.setText(Integer.toString(newval));
        } else if (ae.getSource().equals(radNewSize) ||
		   ae.getSource().equals(radDivideNumber)) {
	    cmbNewSize.setEnabled(radNewSize.isSelected());
	    spnDivideNumber.setEnabled(radDivideNumber.isSelected());
	    txtDivideNumber.setEnabled(radDivideNumber.isSelected());
	}
    }

    /**
     * action and subdisk are assigned before buildUI, because building the form reads subdisk.
     */
    public VmSplitSubdiskDialog(VBaseFrame parent, VmSubdisk obj, IAction action) {

        super(parent, false, "SplitSubdisk_TITLE", obj);

	this.action  = action;
	this.subdisk = obj;
	
	buildUI();
    }
}
