/*
 * Action menu titled from the ACTION_ID resource. The constructor ignores its frame and selection
 * and adds no items, and cleanup empties the menu.
 */
package vrts.vxvm.ce.gui.objview;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmObjViewActionMenu extends VoMenu {


    public void cleanup(){
        removeAll();
    }

	public VmObjViewActionMenu(VBaseFrame vbf, VmObjectSelection selection){

		super(VxVmCommon.resource.getText("ACTION_ID"));

    }

} //class VmObjViewActionMenu
