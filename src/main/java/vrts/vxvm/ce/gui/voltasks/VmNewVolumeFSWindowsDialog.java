package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Dialog that collects file system settings for a new volume on Windows.
 */
public class VmNewVolumeFSWindowsDialog extends VmTaskDialog {
    private IData object;
    public CreateFileSystemPanel panelCreateFS;
    /**
     * Set only through OK, so a cancel or window close leaves it false.
     */
    private boolean isOK = false;

    protected void okAction(ActionEvent e){
		// The flag is set before the base class handles OK, so it is already true when callers
		// check isOKAction.
		isOK = true;
        super.okAction(e);
    }
	protected void cancelAction(ActionEvent e) {
		// The panel is told about the cancel before the dialog is closed.
		panelCreateFS.actOnCancel();
		super.cancelAction(e); 
	}
    public void helpAction(ActionEvent e) {
		showHelpDocument("NewVolumeCreateFileSystemScreen");
    }
	public void constructWindosFSPropset() {
		panelCreateFS.constructWindosFSPropset();
	}
    public PropertySet getFSPropertySet() {
        return panelCreateFS.getFSPropertySet();
    }
    public boolean isOKAction(){
	return isOK;
    }
    /**
     * Construct the dialog.
     *
     * @param parent The object to be used as a parent.
     *
     * @param mObject The primary volume object.
     */
    public VmNewVolumeFSWindowsDialog(VBaseFrame parent, VmObject mObject) {
        super(parent,
              false,
              "CreateFSysPage_TITLE_ID",
              mObject);
        this.object = mObject.getIData();
        // Create the first level GUI item: a file system panel.
        panelCreateFS = new CreateFileSystemPanel(this.object, 1);
	VContentPanel vp = new VContentPanel();
	// The file system panel is placed in a wrapper content panel instead of being installed
	// directly.
	vp.add(panelCreateFS);
	// Set the first level GUI item into the dialog as it's main VContentPanel.
    	setVContentPanel(vp);
    }
}
