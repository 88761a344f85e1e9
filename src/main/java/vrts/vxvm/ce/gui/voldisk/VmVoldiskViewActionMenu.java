/*
 * Creates an empty localized action menu. The frame and selection arguments are not kept, and
 * cleanup removes any items added later.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmVoldiskViewActionMenu extends VoMenu {

    public void cleanup() {
	removeAll();
    }

    public VmVoldiskViewActionMenu(VBaseFrame frame, 
				  VmObjectSelection selection) { 
        super(VxVmCommon.resource.getText ("VoldiskView_Action"));
    }
}
