package vrts.vxvm.ce.gui.widgets;

import vrts.common.ui.frame.VBaseFrame;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Base of the configuration dialogs opened from the volume manager's configuration nodes.
 */
public abstract class VmConfigDialog extends VmTaskDialog {

    /**
     * Same as VmTaskDialog's four-argument constructor: no Apply button.
     */
    public VmConfigDialog(VBaseFrame parent, boolean modal, String titleKey, VmObject obj) {
	super(parent, modal, titleKey, obj);
    }

    /**
     * @param applyButton true to give the dialog an Apply button
     */
    public VmConfigDialog(VBaseFrame parent, boolean modal, boolean applyButton, String titleKey,
			  VmObject obj) {
	// applyButton comes third here but last in VmTaskDialog's constructor.
	super(parent, modal, titleKey, obj, applyButton);
    }
}
