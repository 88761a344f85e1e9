package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.views.StatGraphicalView;

/**
 * Show the statistics graph for the selected object.
 */
public class StatGraphAction extends AbstractAction {

    /**
     * IData object, representing the object on which the operation is being
     * performed.
     */
    IData object;

    /**
     * Invoked when the statistics graph menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {
        // The parent frame must be a VBaseFrame or the cast fails before the view opens.
        VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        StatGraphicalView statView = new StatGraphicalView(frame, object);
        statView.setVisible(true);
    }

    /**
     * Holds the object directly; the view reads it only when the action fires.
     */
    public StatGraphAction(IData object) {

        /*
         * Sets the action string to be used when creating the menu components.
         */
        super(VxVmCommon.resource.getText("StatGraph_ID"));
        this.object = object;

    }

}
