/*
 * A menu whose title is the localized VmDexView_ACTIONS text; its cleanup only removes every item
 * it currently holds.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class DexActionMenu extends VoMenu  {
	public void cleanup() {
		removeAll();
	}
	public DexActionMenu(VBaseFrame frame, VmObjectSelection selection) {
	    super (VxVmCommon.resource.getText("VmDexView_ACTIONS"));
	}
}
