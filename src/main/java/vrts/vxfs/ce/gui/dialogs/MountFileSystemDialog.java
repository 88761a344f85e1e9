/*
 * A dialog for mounting a file system that lives either on a volume or on a partition. The
 * constructor stores its target and sets the title, then calls buildUI, which embeds a
 * MountFileSystemPanel that does the option editing and reports changes back through
 * setChangedNotify. OK and Apply first let the panel verify its options, then run the injected
 * IAction. getMountOp hands out the panel's mount operation.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.sysdisk.util.objects.Partition;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.ce.gui.widgets.MountFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.util.objects2.VmVolume;

public class MountFileSystemDialog extends VoTaskDialog implements ChangeInterface{
    
    /**
     * Each constructor sets only one of vmVolume and partition; the other stays null, and buildUI
     * tests vmVolume to pick the panel constructor.
     */
    private VmVolume 		vmVolume;
    private Partition 		partition;
    private VxFileSystem 	vxFileSystem;
    private VBaseFrame 		parent;
    private MountFileSystemPanel panelMountFS;
    private IAction 		action;
    VContentPanel cp;
    
    private final void buildUI() {
        
        // Under the Partition constructor vmVolume is always null, so that path always builds the
        // partition panel, even when the partition argument is null.
        if(vmVolume != null){
            panelMountFS = new MountFileSystemPanel(parent, this, vmVolume, vxFileSystem);
        } else {
            panelMountFS = new MountFileSystemPanel(parent, this, partition, vxFileSystem);
        }
        cp = new VContentPanel();
        GridBagLayout gb = new GridBagLayout();
        cp.setLayout(gb);
        cp.add(panelMountFS);
        setVActionPanel(new VActionPanel(true, true, false, true, false, true));
        setVContentPanel(cp);
	pack();
    }
    
    /**
     * Callback to be called when the user presses 'OK'.
     *
     */
    protected void okAction(ActionEvent event) {
        
        try {
	    // A failed verification returns before the wait cursor is set, so the dialog stays as it
	    // was and cleanup is skipped.
	    if(!panelMountFS.verifyOptions()) {
		return;
	    }
            setWaitCursor(true);
            action.doOperation();
            // Reached only when doOperation finishes; an XError is logged and the base OK handling
            // is skipped, while cleanup and cursor reset below still run.
            super.okAction(event);
        } catch (XError e) {
            Bug.log(e);
        }
        panelMountFS.cleanup();
        setWaitCursor(false);
    }

    /**
       Called when an option changes, to update
       the state of OK and APPLY buttons
       
     */
    public void setChangedNotify(){

      // The panel is given this dialog as its ChangeInterface before cp is assigned in buildUI, so
      // a notice during panel construction finds cp null and is dropped.
      if (cp != null)
	     cp.setChangedNotify();           
    }

    /**
     * Callback to be called when the user presses 'Apply'.
     *
     */
    protected void applyAction(ActionEvent event) {
        
        try {
	    if(!panelMountFS.verifyOptions()) {
		return;
	    }
            setWaitCursor(true);
            action.doOperation();
            // Unlike OK, the Apply path never calls the panel's cleanup.
            super.applyAction(event);
        } catch (XError e) {
            Bug.log(e);
        }
        setWaitCursor(false);
    }
    
    /**
     * Callback to be called when the user presses 'Cancel'.
     */
    protected void cancelAction(ActionEvent event) {
        super.cancelAction(event);
    }
    
    /**
     * Returns the mount operation of the panel.
     */
    public VxFileSystemMount getMountOp(){
	// Delegates to the panel, which exists once buildUI has run from either constructor.
	return panelMountFS.getMountOp();
    }

    public void helpAction(ActionEvent event) {
        FSCommon.showDocument("MountFSDialog", this);
    }    
    
    public MountFileSystemDialog(VBaseFrame parent, VmVolume vol, VxFileSystem fs, IAction action) {
        
        super(parent, "", false, false);
        this.action = action;
        this.vmVolume = vol;
        this.vxFileSystem = fs;
        this.parent = parent;
        // Without a volume the title comes from the file system, so fs must then be non-null.
        if(this.vmVolume != null){
                setTitle(FSCommon.getLocalizedDialogTitle("MountFileSystemDialog_TITLE", vmVolume.getIData()));
	} else {
                setTitle(FSCommon.getLocalizedDialogTitle("MountFileSystemDialog_TITLE", vxFileSystem.getIData()));
	}

        buildUI();
    }

    public MountFileSystemDialog(VBaseFrame parent, Partition part, VxFileSystem fs, IAction action) {
        
        super(parent, "", false, false);
        this.action = action;
        this.partition = part;
        this.vxFileSystem = fs;
        this.parent = parent;
        // Same fallback as the volume constructor: with no partition, fs must be non-null.
        if(this.partition != null){
                setTitle(FSCommon.getLocalizedDialogTitle("MountFileSystemDialog_TITLE", partition.getIData()));
	} else {
                setTitle(FSCommon.getLocalizedDialogTitle("MountFileSystemDialog_TITLE", vxFileSystem.getIData()));
	}

        buildUI();
    }
}
