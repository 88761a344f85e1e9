/*
 * Adds two buttons to the first toolbar of the area. One creates a volume and is bound to the
 * first disk group found in the selection. The other creates a disk group and is bound to the
 * uninitialized and free disks. Each button is disabled when it has nothing to act on.
 */
package vrts.vxvm.ce;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmToolbarCustomizer extends ToolBarCustomizerAdapter {

    public void update(IData data, IToolBarArea area) {
	// Nothing is added when the data, the area or its toolbar list is null.
	if (data == null)
	    return;

	if (area == null || area.getToolBars() == null)
	    return;

	// Only the first toolbar is used, and at least one must exist.
	JToolBar tb = (JToolBar) area.getToolBars().elementAt(0);

	Vector selections;
	Vector dgs = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(data, Codes.vrts_vxvm_diskgroup));
	VmDiskGroup selectedDG = null;
	if (dgs.size() > 0) {
	    // Only the first disk group is used. With none, the action gets null and its button is
	    // disabled below.
	    selectedDG = (VmDiskGroup) dgs.elementAt(0);
	}
	DGCreateVolAction createVol = new DGCreateVolAction(selectedDG, VxVmImages.CREATE_VOLUME);
	AbstractButton tool = tb.add(createVol);
	if (dgs.size() == 0)
	    tool.setEnabled(false);

	VxVmCommon.getObjects(data, Codes.vrts_vxvm_disk);
	selections = VmObjectFactory.getUninitializedDisks(data);
	// Uninitialized disks come first, followed by free disks appended to the same vector. An empty
	// result disables the button.
	selections.addAll(VmObjectFactory.getFreeDisks(data));
	CreateDiskGroupAction action1 = new CreateDiskGroupAction(selections, VxVmImages.CREATE_DISKGROUP,
		false);
	tool = tb.add(action1);
	if (selections.size() == 0)
	    tool.setEnabled(false);
    }
}
