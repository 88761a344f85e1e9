/*
 * Gives a default answer to every MntOptions query, so each file-system-specific mount dialog only
 * overrides the values its own panel supplies. Strings and the node list default to null, flags to
 * false, and the quick-log value to -1. Callers must therefore treat null or -1 as "not supplied
 * by this dialog".
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxfs.ce.gui.widgets.MntOptions;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Base class for mounting dialog boxes.
 */
public class MntOptionsDialog extends VDialog implements MntOptions {
    public VxFileSystemType getFileSystemType() {
	return null;
    }

    public String getMountPoint() {
	return null;
    }

    public boolean getCreateMountPoint() {
	return false;
    }

    public String getMountOptions() {
	return null;
    }

    public boolean getReadOnly() {
	return false;
    }

    public boolean getAddToFstab() {
	return false;
    }

    public boolean getMountAtBoot() {
	return false;
    }

    public String getFsckPass() {
	return null;
    }

    public boolean getLargeFiles() {
	return false;
    }

    public String getLogDevice() {
	return null;
    }

    public boolean getSetuid() {
	return false;
    }

    public boolean getDisableQuickIO() {
	return false;
    }

    /**
     * Unlike the boolean and string getters, this one defaults to -1. Among the dialogs here, only
     * the vxfs one overrides it.
     */
    public int getQuickLog() {
	return -1;
    }

    public Vector getNodes() {
	return null;
    }

    public boolean getClusterMount() {
	return false;
    }

    /**
     * Only hides the dialog. The object and any panel a subclass holds stay reachable, so the
     * getters still work after it closes.
     */
    protected void okAction(ActionEvent event) {
	this.setVisible(false);
    }

    public MntOptionsDialog(VBaseFrame parent, boolean modal) {

	super(parent, modal);

    }

    /**
     * Passes the title and flags straight to VDialog. Every subclass shown uses this form with
     * true for modal and false for helpButton.
     */
    public MntOptionsDialog(VBaseFrame parent, String title, boolean modal, boolean helpButton) {

	super(parent, title, modal, helpButton);

    }
}
