/*
 * Collapses the disk display of a VoldiskView. actionPerformed sets a wait cursor when the
 * component is a VDialog or VBaseFrame. It calls setDiskExpanded(false) only when the component is
 * a VoldiskView, then clears the cursor. Any other component type is left untouched. The
 * constructor uses one localized string for both the name and the tooltip.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

public class VmVoldiskViewCollapseAction extends AbstractAction
    implements ActionListener {

    private Component component;
    private VmObject selection;

    /**
     * Setting and resetting the cursor use the same type checks, so the same object gets both
     * calls. VDialog is tested first, so a component that is both a dialog and a frame is handled
     * as a dialog.
     */
    public void actionPerformed(ActionEvent e) {
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(true);
        else {
            if (component instanceof VBaseFrame)
                ((VBaseFrame) component).setWaitCursor(true);
        }

        if (component instanceof VoldiskView)
            ((VoldiskView) component).setDiskExpanded(false);

        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(false);
        else {
            if (component instanceof VBaseFrame)
                ((VBaseFrame) component).setWaitCursor(false);
        }

    }

    public VmVoldiskViewCollapseAction(Component comp, VmObject selection) {
        super(VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
        this.selection = selection;
        this.component = comp;

        putValue(Action.NAME,
                 VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
        putValue(Action.SHORT_DESCRIPTION,
                 VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
        ImageIcon icon = VxVmImages.EXPAND_DISK;
        icon.setDescription("Expand all disks");
        putValue(Action.SMALL_ICON, icon);
    }
}
