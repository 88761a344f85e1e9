/*
 * Dialog for setting a task's throttle: it shows the task's current throttle in a read-only text
 * field and on a slider from 0 to 100, and a listener copies every slider change into the field.
 * OK and Apply both run doTaskOp before the base class handles the button. doTaskOp builds a
 * VmProgressThrottle for the task, lets the action configure it, sets the slider's value and runs
 * it.
 */
package vrts.vxvm.ce.gui.tasktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressThrottle;

public class VmTaskThrottleDialog extends VmTaskDialog {
    private VmProgress task;
    private IAction action; // This points to the action;
	    private Vector taskOps = new Vector();
    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VoTextField throttleValue = new VoTextField(10);
    private String tValue = "0";
    private JSlider slider;
    ChangeListener listener;

    /**
     * The wait cursor covers the operation. The base OK handling runs only after doTaskOp returns,
     * and an XError from the operation is caught inside doTaskOp, so this handler still goes on.
     */
    protected void okAction(ActionEvent e) {
	setWaitCursor(true);
	doTaskOp();
	super.okAction(e);
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
	super.showHelpDocument("SetTaskThrottling");
    }

    public IAction getAction() {
	return action;
    }

    protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
	doTaskOp();
	super.applyAction(e);
	setWaitCursor(false);
    }

    public void doTaskOp() {
	try {

	    VmProgressThrottle taskOp = new VmProgressThrottle(task);

	    // The action configures the operation before the throttle is set and the operation is run.
	    // The value sent is whatever the slider shows when OK or Apply is pressed.
	    action.configureOperation(taskOp);
	    taskOp.setThrottle(slider.getValue());
	    taskOp.doOperation();

	    

	}
	catch (XError e) { }

    }

    public VmTaskThrottleDialog(VBaseFrame f, VmProgress t, IAction a) {
	super(f, true, "TASK_THROTTLE_ID", t);
	task = t;
	action = a;
	VContentPanel infoPanel = new VContentPanel();
	VContentPanel throttlePanel = new VContentPanel();

	VLabel throttleLabel = new VLabel(VxVmCommon.resource.getText("VmThrottleDialog_Throttle_Value"));

	// The field and the slider both start with the task's current throttle.
	tValue = "";
	// Appending to an empty string turns the throttle into its decimal text, which is parsed back
	// below to place the slider.
	tValue += task.getVxvmthrottle();
	throttleValue.setText(tValue); 
	
	throttlePanel.placeComponentCaption(throttleLabel, throttleValue,
                               0, 0, 1, 1);

	// The field is read-only, so the slider is the only way to change the value.
	throttleValue.setEditable(false);

	// create the panel
	infoPanel.setConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, 
				   vrts.onegui.vm.util.VGuiGlobals.emptyInsets,
				   0, 0);
	infoPanel.add(throttlePanel);

	// Create the slider
	DefaultBoundedRangeModel rangeModel = new DefaultBoundedRangeModel(0, //initValue,
								   0,
								   0,
								   100);
	 slider = new JSlider(rangeModel);
	 // The model clamps the value to 0..100, and the listener is not attached yet, so a stored
	 // throttle of 150 leaves the field reading 150 while the slider sits at 100.
	 slider.setValue(Integer.parseInt(tValue));
	 slider.setPaintTicks(true);
	 slider.setMajorTickSpacing(10);
	 slider.setMinorTickSpacing(5);
	listener = new SliderListener();

	slider.addChangeListener(listener);

	// Finish a bunch of things
	infoPanel.setConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
			       GridBagConstraints.NONE, 
			       vrts.onegui.vm.util.VGuiGlobals.emptyInsets,
			       0, 0);
	infoPanel.add(slider);
	setInfoMessage(VxVmCommon.resource.getText("VmThrottleDialog_General_Info"));

		
	throttleLabel.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VmThrottleDialog_Throttle_DESCR"));
	throttleLabel.setLabelFor(throttleValue);

	// The label for the text field should have a mnemonic set.
	MnemonicUtil.
		setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmThrottleDialog_Throttle_Value"), throttleLabel);

	setVContentPanel(infoPanel);
    }
	/**
	 * Rewrites tValue and the field on every slider change, including the intermediate values
	 * while the knob is dragged.
	 */
	class SliderListener implements ChangeListener {
	public SliderListener() {
	}

	public void stateChanged(ChangeEvent e) {

		    JSlider source = (JSlider)e.getSource();
		tValue = "";
		tValue += source.getValue();
		throttleValue.setText(tValue); 
		
	    }
	}
}
