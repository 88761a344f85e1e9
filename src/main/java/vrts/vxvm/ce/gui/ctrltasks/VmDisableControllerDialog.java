package vrts.vxvm.ce.gui.ctrltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog that disables one controller, with force set, across the enclosures it reports. The field
 * shows the controller name and its first enclosure.
 */
public class VmDisableControllerDialog extends VmTaskDialog  {
	
    private Controller         controller;
    private VoTextField        ctrlName;

    private VLabel    lblctrlName = new VLabel(VxVmCommon.resource.getText(
                                        "VmDisableControllerDialog_CONTROLLER"));

    // 
    // Invoked when the help button on this dialog is clicked for this dialog.
    // Displays the appropriate help document.
    // 
    // @param ev The event that initiated this action.
    // @see  #showHelpDocument
    // 
    public void helpAction(ActionEvent ev) {
	showHelpDocument("DisableControllerDialog");
    }

    /** 
     * Invoked when the OK button on this dialog is clicked. Perform action
     * associated with OK specific to this dialog and then do default OK action
     */
    protected void okAction(ActionEvent ev) {
	this.setWaitCursor(true);
	// The dialog closes only when the operation returns result 0; on failure it stays open so the
	// user can retry or cancel.
	if (doTask()) {
	    super.okAction(ev);
	}
	this.setWaitCursor(false);
    }

    /** 
     * Invoked when the Apply button on this dialog is clicked. Perform action
     * associated with Apply specific to this dialog and then do default Apply action
     */
    protected void applyAction(ActionEvent ev) {
	this.setWaitCursor(true);
	// The outcome is ignored here, so the default Apply action runs whether or not the disable
	// succeeded.
	doTask();
	super.applyAction(ev);
	this.setWaitCursor(false);
    }

    public ControllerCtlrop_disable getDisableDontrollerOp() {
          // Read again on each call, so an operation built later reflects the enclosures at that
          // time, not those shown at construction.
          Vector enclosures = controller.getEnclosures();
          ControllerCtlrop_disable ctlrop_disable = null;
          try {
              ctlrop_disable = new ControllerCtlrop_disable(controller);
              // Enclosures are attached only when there is at least one; an empty list leaves the
              // operation scoped to the controller alone.
              if (enclosures.size() > 0) {
                   ctlrop_disable.setEnclosures(enclosures);
              }
              // Force is always requested for disable; the enable dialog sets no such flag.
              ctlrop_disable.setForce(true);
          } catch (XError e) {
               Bug.log(e);
          }
          // Returns null if the constructor threw XError; doTask then reports failure.
          return ctlrop_disable;
    }

    public boolean doTask() {
          try {
              VmOperation op = getDisableDontrollerOp();
              // A result of 0 counts as success; any other value, or an XError, yields false.
              if (op != null && (op.doOperation().getResult() == 0) )  {
                   return true;
              }
          } catch (XError err) {
              Bug.log(err);
          }
          return false;
    }       

    public VmDisableControllerDialog(VBaseFrame vcf, Controller controller) {
	super(vcf, false, "VmDisableControllerDialog_TITLE", controller);
        
        Vector enclosures = controller.getEnclosures();
        String controllerName = controller.getName();
        // With no enclosures only the controller name is shown. Example: controller "c1" with
        // first enclosure "enc0" shows "c1/enc0".
        Object enclosureName = enclosures.isEmpty() ? null : enclosures.elementAt(0);
        String ctrlPropName = (enclosureName == null) ? controllerName
                                                      : controllerName+"/"+enclosureName;
        this.controller = controller;

	VContentPanel disCtrl = new VContentPanel();

        ctrlName = disCtrl.placeCaption(lblctrlName, 0, 0, 1,
                                     GridBagConstraints.NONE, 25,ctrlPropName,
                                     VGuiGlobals.insets_5_0_0_0);
        // Display only; the value typed here is never read back, since the operation uses the
        // controller object.
        ctrlName.setEditable(false);

        // Links label and field so the mnemonic moves focus to the field and screen readers
        // announce them together.
        lblctrlName.setLabelFor(ctrlName);
        MnemonicUtil.setMnemonicToControl(
                               VxVmCommon.resource.getMnemonic(
                                    "VmDisableControllerDialog_CONTROLLER"), 
                                                       lblctrlName);
        lblctrlName.getAccessibleContext().setAccessibleDescription(
                      VxVmCommon.resource.getText(
			"VmDisableControllerDialog_CONTROLLER_DESCR"));
        setVContentPanel(disCtrl);
	pack();
    }
}
