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
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog that enables one controller across the enclosures it reports, without the force flag the
 * disable dialog sets.
 */
public class VmEnableControllerDialog extends VmTaskDialog  {
	
    private Controller         controller;
    private VoTextField        ctrlName;

    private VLabel    lblctrlName = new VLabel(VxVmCommon.resource.getText(
                                              "VmEnableControllerDialog_CONTROLLER"));

    // 
    // Invoked when the help button on this dialog is clicked for this dialog.
    // Displays the appropriate help document.
    // 
    // @param ev The event that initiated this action.
    // @see  #showHelpDocument
    // 
    public void helpAction(ActionEvent ev) {
	showHelpDocument("EnableControllerDialog");
    }

    /** 
     * Invoked when the OK button on this dialog is clicked. Perform action
     * associated with OK specific to this dialog and then do default OK action
     */
    protected void okAction(ActionEvent ev) {
	this.setWaitCursor(true);
	// Closes only when the enable returns result 0; otherwise the dialog stays open.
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
	// The boolean result is dropped, so the default Apply action runs even if the enable failed.
	doTask();
	super.applyAction(ev);
	this.setWaitCursor(false);
    }

    public ControllerCtlrop_enable getEnableDontrollerOp() {
          // Fetched fresh for each operation rather than reusing the list read in the constructor.
          Vector enclosures = controller.getEnclosures();
          ControllerCtlrop_enable ctlrop_enable = null;
          try {
              ctlrop_enable = new ControllerCtlrop_enable(controller);
              // An empty enclosure list is not passed on, leaving the operation applied to the
              // controller alone.
              if (enclosures.size() > 0) {
                   ctlrop_enable.setEnclosures(enclosures);
              }
          } catch (XError e) {
               Bug.log(e);
          }
          // Null when construction threw XError; doTask calls through it without a check.
          return ctlrop_enable;
    }

    public boolean doTask() {
          try {
              VmOperation op = getEnableDontrollerOp();
              // Only result 0 is success; nonzero results and XError both return false.
              if ((op.doOperation().getResult() == 0) )  {
                   return true;
              }
          } catch (XError err) {
              Bug.log(err);
          }
          return false;
    }       

    public VmEnableControllerDialog(VBaseFrame vcf, Controller controller) {
	super(vcf, false, "VmEnableControllerDialog_TITLE", controller);
        
        Vector enclosures = controller.getEnclosures();
        String controllerName = controller.getName();
        // With an empty enclosure list only the controller name is shown. Example: "c2" with
        // first enclosure "encA" shows
        // "c2/encA".
        Object enclosureName = enclosures.size() > 0 ? enclosures.elementAt(0) : null;
        String ctrlPropName = enclosureName == null ? controllerName : controllerName+"/"+enclosureName;
        this.controller = controller;

	VContentPanel enablectrl = new VContentPanel();

        ctrlName = enablectrl.placeCaption(lblctrlName, 0, 0, 1,
                                     GridBagConstraints.NONE, 25,ctrlPropName,
                                     VGuiGlobals.insets_5_0_0_0);
        // Read-only because the operation is built from the controller object, not from this text.
        ctrlName.setEditable(false);
        lblctrlName.setLabelFor(ctrlName);

        MnemonicUtil.setMnemonicToControl(
                               VxVmCommon.resource.getMnemonic(
                                    "VmEnableControllerDialog_CONTROLLER"),
                                                     lblctrlName);
        lblctrlName.getAccessibleContext().setAccessibleDescription(
                      VxVmCommon.resource.getText(
			"VmEnableControllerDialog_CONTROLLER_DESCR"));

        setVContentPanel(enablectrl);

	pack();
    }
}
