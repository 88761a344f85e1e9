/*
 * Disables controllers from a stored list. When fired, it keeps only those that are currently
 * enabled. It then either opens a VmDisableControllerDialog for a single one, or asks for
 * confirmation and runs a forced disable on each confirmed controller. The dialog field links
 * actionPerformed to doOperation, which runs the operation that dialog built.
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
import vrts.vxvm.ce.gui.ctrltasks.VmDisableControllerDialog;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Action that disables one or more controllers. 
 */
public class ControllerDisableAction extends DefaultTaskAction {
/**
 * The Vector constructor replaces this with the caller's own list object, not a copy.
 */
private	Vector           	controllers = new Vector();
protected VmDisableControllerDialog dialog;


  /**
   * Disable the enabled controllers: one through a dialog, several after confirmation.
   */
  public void actionPerformed(ActionEvent ae) {
    // The title uses the first controller whether or not it is enabled; an empty list throws
    // ArrayIndexOutOfBoundsException here.
    String title = VxVmCommon.getLocalizedDialogTitle("ControllerDisableAction_DISABLE_ID", 
             ((Controller)controllers.elementAt(0)).getIData() );  

    String msg =  VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_MSG_ID"); 
    String multiMsg =  VxVmCommon.resource.getText("ControllerDisableAction_MULTI_CONTROLLER_DISABLE_MSG_ID"); 
    Vector sd;
    Vector de = new Vector();
    for(int i = 0; i < controllers.size(); i++)
    {
        Controller ctlr = (Controller)(controllers.elementAt(i));
        if(ctlr.getEnabled())
        {
            de.add(ctlr);
        }
    }
        
    // Exactly one enabled controller opens the dialog; zero or several go to the confirmation. For
    // example, three controllers with two enabled give de a size of 2 and take the confirmation
    // path.
    if(de.size() == 1)
    {        
        Controller ctlr = (Controller) de.elementAt(0);
        VBaseFrame f = (VBaseFrame) Environment.getParentFrame();
        dialog = new VmDisableControllerDialog(f, ctlr);
        ((VDialog)dialog).setVisible(true);
    }
    else
    {
        QueryConfirmation confirmation = new QueryConfirmation(title, msg, multiMsg, de);
        sd = confirmation.makeQuery();
        if(sd != null)
        {
              disableController(sd);
        }
    }    	
  }
    /**
     * Works only after the single-controller path has set dialog; before that, dialog is null and
     * this throws NullPointerException.
     */
    public OperationResponse doOperation() throws XError {

        return ((VmOperation)dialog.getDisableDontrollerOp()).doOperation();

    }  

  public void disableController(Vector controllerList)
        {
        try {
                // The first XError ends the loop, so later controllers are not attempted; the
                // error is only logged.
                for(int i = 0; i < controllerList.size(); i++)
                {
                        Controller ctlr = (Controller) controllerList.elementAt(i);
                        ControllerCtlrop_disable ctlrop = new ControllerCtlrop_disable(ctlr);
                        ctlrop.setForce(true);
                        ((VmOperation)ctlrop).doOperation();
                }
        } catch (XError xe) {
                Bug.log(xe);
        }
    }


  public ControllerDisableAction(Controller controller) {
    super (VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID"));
    controllers.add(controller);
  }
  public ControllerDisableAction(Vector ctlrList) {
    super (VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID"));
    controllers =  ctlrList;
  }
  
}
