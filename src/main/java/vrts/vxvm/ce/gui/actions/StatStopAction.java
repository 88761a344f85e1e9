package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.stattasks.VmStopHistStatDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Stop historical statistics for the selected object.
 */
public class StatStopAction extends AbstractAction {

    /**
     * IData object, representing the object on which the operation is being
     * performed.
     */
    IData object;

    /**
     * Invoked when the stop statistics menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {
        // The statistics dialog receives a new VmObject wrapper each time the action fires.
        VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        VmStopHistStatDialog stopDlg =
            new VmStopHistStatDialog(frame, new VmObject(object));
        stopDlg.setVisible(true);

    }

    /**
     * The label comes from the resource text, so it follows the active locale.
     */
    public StatStopAction(IData object) {

        /*
         * Sets the action string to be used when creating the menu components.
         */
        super(VxVmCommon.resource.getText("STAT_STOP_MENU_ID"));
        this.object = object;
    }

}
