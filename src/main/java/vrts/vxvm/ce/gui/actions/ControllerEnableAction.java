/*
 * Enables controllers from a stored list. When fired, it keeps only the disabled ones, then opens
 * a VmEnableControllerDialog for exactly one, or asks for confirmation and enables each confirmed
 * controller. doOperation depends on the dialog saved by the single-controller path.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.ctrltasks.VmEnableControllerDialog;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Action that enables one or more controllers. 
 */
public class ControllerEnableAction extends DefaultTaskAction {
/**
 * The Vector constructor swaps in the caller's list itself, so later changes to it are seen here.
 */
private	Vector               controllers = new Vector();
protected VmEnableControllerDialog dialog;

  /**
   * Enable the disabled controllers: one through a dialog, several after confirmation.
   */
  public void actionPerformed(ActionEvent ae) {
        // Taken from the first controller regardless of its state; an empty list throws
        // ArrayIndexOutOfBoundsException.
        String title = VxVmCommon.getLocalizedDialogTitle("ControllerEnableAction_ENABLE_ID", 
             ((Controller)controllers.elementAt(0)).getIData() );

  String msg =  VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_MSG_ID");
  String multiMsg =  VxVmCommon.resource.getText("ControllerEnableAction_MULTI_CONTROLLER_ENABLE_MSG_ID");
  Vector sd;
  Vector de = new Vector();
  for(int i = 0; i < controllers.size(); i++)
  {
        Controller ctlr = (Controller)(controllers.elementAt(i));
    if(ctlr.getEnabled() == false)
    {
        de.add(ctlr);
    }
  }

  // Only a count of exactly one uses the dialog. For example, two disabled controllers out of four
  // give de a size of 2 and go to the confirmation, as do zero.
  if(de.size() == 1)
  {
        Controller ctlr = (Controller) de.elementAt(0);
        VBaseFrame f = (VBaseFrame) Environment.getParentFrame();
        dialog = new VmEnableControllerDialog(f, ctlr);
        ((VDialog)dialog).setVisible(true);
  }
  else
  {
        QueryConfirmation confirmation = new QueryConfirmation(title, msg, multiMsg, de);
    sd = confirmation.makeQuery();
    if(sd != null)
    {
            enableController(sd);
    }
  }
  }
  /**
   * dialog is set only by the single-controller path; until then it is null and this throws
   * NullPointerException.
   */
  public OperationResponse doOperation() throws XError {

        return ((VmOperation)dialog.getEnableDontrollerOp()).doOperation();

  }

  private final void enableController(Vector controllerList)
  {
        try {
                // Unlike the disable path, no force flag is set. The first XError ends the loop
                // and is only logged.
                for(int i = 0; i < controllerList.size(); i++)
                {
                        Controller ctlr = (Controller) controllerList.elementAt(i);
                        ((VmOperation)new ControllerCtlrop_enable(ctlr)).doOperation();
                }
        } catch (XError xe) {
                Bug.log(xe);
        }
  }

  public ControllerEnableAction(Controller controller) {
    super (VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID"));
    controllers.add(controller);
  }
   public ControllerEnableAction(Vector ctlrList) {
    super (VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID"));
    controllers = ctlrList;
  }
  
}
