/*
 * Opens disks in the disk view: the user picks disks through a BrowseDisk dialog bound to the
 * stored IData. The first disk chosen is put into the frame this action was built for, and each
 * further disk opens in a new VmDiskFrame. A wait cursor is shown while this runs.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.voltasks.BrowseDisk;
import vrts.vxvm.util.objects2.VmDisk;

public class VmDVOpenAction
    extends AbstractAction
    implements ActionListener {
  
    private VmDiskFrame component;
    private IData idata;
    
    public void actionPerformed(ActionEvent ae) {
	// The enclosing frame is found first; it carries the wait cursor when the component is not
	// itself a VBaseFrame.
	VBaseFrame parent = VGuiUtil.getVFrameParent(component);
        
	if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(true);
        } else {
	    parent.setWaitCursor(true);
        }
        
	BrowseDisk bd = new BrowseDisk(component, idata, null);
	Vector disks = bd.getSelectedObjects();
        
	Bug.bsp("selected list: " + disks);
        
	// An empty selection leaves the frame as it was.
	if (disks.size() > 0) {
	    component.setDisk((VmDisk) disks.elementAt(0));
	    // if more than one is selected, we'll open new frame
	    // for the others
	    VmDiskFrame newDV = null;
	    // Starts at index 1 because disk 0 went into the current frame; e.g. three chosen disks
	    // give two new frames, each built from its disk's disk group rather than the disk.
	    for (int i = 1; i < disks.size(); i++) {
		newDV = new VmDiskFrame(component, ((VmDisk) disks.elementAt(i)).getDiskGroup());
		VGuiFrame f = (VGuiFrame) newDV;
		f.setVisible(true);
	    }
        }
	// The wait cursor is cleared after all frames are opened.
	if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(false);
        } else {
	    parent.setWaitCursor(false);
        }
    }
    
    
    public VmDVOpenAction(VmDiskFrame frame, IData id) {
	super(VxVmCommon.resource.getText("OPEN_MENU_ITEM"));
        component = frame;
        idata = id;
        
        // Label and tooltip text come from the shared resource bundle.
        putValue(NAME, VxVmCommon.resource.getText("OPEN_MENU_ITEM"));
        putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewOPEN_TOOLTIP"));
    }
}
