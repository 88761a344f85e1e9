/*
 * Opens a VmDissociatedFrame showing a disk group, parented to the application frame. The vector
 * constructor keeps its first element only when it is a VmDiskGroup, so for any other object dg
 * stays null and actionPerformed does nothing. Both constructors also build a title by filling a
 * resource pattern with a host name.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class DissociatedViewAction extends AbstractAction {

	private VmDiskGroup dg          = null;
	private String      basestr     = null;
	private String      title       = null;
	private VBaseFrame  parent      = null;

	public void actionPerformed(ActionEvent e) {	

		// The parent frame is looked up on the first call and reused after that.
		if(parent == null) {
			parent = (VBaseFrame)  Environment.getParentFrame();
		}

		if(dg != null) {
			VmDissociatedFrame frame = new VmDissociatedFrame(parent, dg);
			frame.setVisible(true);
		}
	}

	public DissociatedViewAction(Vector x) {
                super( VxVmCommon.resource.getText("DISSOCIATED_PLEX_VIEW_ID") );
		// The first element must be a VmObject, since it is cast before the type test; an empty
		// vector throws here.
		Object obj = x.elementAt(0);
		// The host name of the object, not a disk group name, fills the {0} slot of the title
		// pattern.
		String dgName = VxVmCommon.getHostName(((VmObject)obj).
								 getIData());
                Object[] args = { dgName };

                if( obj instanceof VmDiskGroup ) {
			basestr = VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE");
			// Get the diskgroup
                        dg               = (VmDiskGroup) obj;
			// And the title
                        title            = MessageFormat.format(basestr, args);
                }
	}

	public DissociatedViewAction(VmDiskGroup DiskGroup) {
		// This constructor takes its label and title pattern from the volume-view resources, yet
		// the action still opens the dissociated frame.
		super( VxVmCommon.resource.getText("VOLUME_VIEW_ID") );

		String dgName =
			VxVmCommon.getHostName(DiskGroup.getIData());
			
		basestr       = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
		Object[] args = {dgName};
		title         = MessageFormat.format(basestr, args);
		dg            = DiskGroup;
	}

}
