/*
 * Dialog that creates a file system on a volume, a partition or a generic IData object. Each
 * constructor stores one target and calls buildUI, which builds a CreateFileSystemPanel for the
 * first non-null target in that order. On OK or Apply the panel first checks its options. The
 * dialog then either runs the given action's doOperation, or, in delayed mode, hands the panel's
 * create operation to the VmCreateVolumeDiskFsPanel to run later. In delayed mode the dialog only
 * hides afterwards; otherwise the base VDialog handling finishes the button press.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.sysdisk.util.objects.Partition;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDiskFsPanel;
import vrts.vxvm.util.objects2.VmVolume;

/** 
 *  This shows the file system creation dialog
 */
public class CreateFileSystemDialog extends VDialog implements
    ChangeInterface {
    private VmVolume volume;
    private Partition partition;
    private IData object;
    private CreateFileSystemPanel panelCreateFS;
    private IAction action;
    VBaseFrame parent;
    private VmCreateVolumeDiskFsPanel pnlCreateVol;
    /**
     * Only the IData constructor sets this. When true, the Cancel button is omitted and OK/Apply
     * hide the dialog instead of calling the VDialog handlers.
     */
    private boolean delayedCreate = false;
    private VContentPanel cp;

    private final void buildUI()
    {
        // Volume wins over partition. The IData constructor leaves both null, so it always reaches
        // the last branch.
        if (volume != null) {
            panelCreateFS = new CreateFileSystemPanel(parent, this, 
            volume);
        } else if (partition != null) {
            panelCreateFS = new CreateFileSystemPanel(parent, this, 
            partition);
        }else {
            panelCreateFS = new CreateFileSystemPanel(parent, this,
            object);
        }
        cp = new VContentPanel();
        GridBagLayout gbag = new GridBagLayout();
        cp.setLayout(gbag);
        
        cp.add(panelCreateFS);

        boolean showCancel = (!delayedCreate);

        setVActionPanel(new VActionPanel(true, showCancel, false, 
        true, false, true));
        setVContentPanel(cp);

        pack();
    }

        protected void okAction(ActionEvent evt) {
            // When the panel rejects the options, nothing happens: the wait cursor is not set and
            // the dialog stays open.
            if (panelCreateFS.verifyOptions()){
                setWaitCursor(true);
                // The volume and partition constructors set action, and the IData constructor sets
                // pnlCreateVol instead. An XError from the action is logged, and the dialog still
                // goes on to close.
                if (action != null) {
                    try{
                        action.doOperation();
                    }catch(XError xe){
                        Bug.log(xe); 
                    }
                }else {
                    pnlCreateVol.setCreateFSOperation(getCreateOp());
                }
				
                if (delayedCreate)
                    setVisible(false);
                else
                    super.okAction(evt);
					 
                /* Cleanup the panel */
                panelCreateFS.cleanup();
                setWaitCursor(false);
            }
        }

    /**
     * Performs the operation when Apply is pressed.
     */
    protected void applyAction(ActionEvent evt) {
        // Now do the operation.. again an _operation_ is invoked from this 
        // action...

        if (panelCreateFS.verifyOptions()){
            setWaitCursor(true);
            if (action != null) {
                try{
                    action.doOperation();
                }catch(XError xe){
                    Bug.log(xe);
                }
            }else {
                pnlCreateVol.setCreateFSOperation(getCreateOp());
            }

            // Unlike okAction, Apply does not call cleanup on the panel.
            if (delayedCreate) 
                setVisible(false);
            else
                super.applyAction(evt);
            setWaitCursor(false);
        }
    }

	/**
	 * Guarded because cp exists only once buildUI has run.
	 */
	public void setChangedNotify() {
		if (cp != null)
			cp.setChangedNotify();		
	}

    protected void cancelAction(ActionEvent evt)
    {
        super.cancelAction(evt);
    }

    /**
     *  Handles the help action
     */
    public void helpAction(ActionEvent evt) {
        FSCommon.showDocument("CreateFSDialog", this);
    }

    /**
     * Gets the File System Creation Operation
     * @return VxFileSystemCreate 
     */
    public VxFileSystemCreate getCreateOp() {
        return panelCreateFS.getCreateOp();
    }

    public CreateFileSystemDialog(VBaseFrame parent, VmVolume volume, 
    IAction action) {

        // The title is built from volume.getIData(), so volume must be non-null. This constructor
        // passes false as the third VDialog argument, while the other two pass true.
        super(parent, FSCommon.getLocalizedDialogTitle
        ("CreateFileSystemDialog_TITLE", volume.getIData()) ,false,false);

        this.action = action;
        this.volume = volume;
        this.parent = parent;
        buildUI();
    }
    
    public CreateFileSystemDialog(VBaseFrame parent, Partition partition, 
    IAction action) {
        super(parent, FSCommon.getLocalizedDialogTitle
        ("CreateFileSystemDialog_TITLE", 
        partition.getIData()) , true ,false);

        this.action = action;
        this.partition = partition;
        this.parent = parent;
        buildUI();
    }

    /**
     *  Sometimes the create FS dialog is shown 
     *  but instead of creating the file system right away 
     *  it only hands the operation back to the panel 
     *  and defers the actual creation of the file system till later...
     *  Called from VxVM's Create Volume Wizard Panel....
     */
    public CreateFileSystemDialog(VBaseFrame parent,
    IData object, VmCreateVolumeDiskFsPanel pnlCreateVol) {
        super(parent, FSCommon.getLocalizedDialogTitle
        ("CreateFileSystemDialog_TITLE", object) ,true ,false);
        this.pnlCreateVol = pnlCreateVol;
        this.object = object;
        this.parent = parent;
        // Set before buildUI, because buildUI reads this flag to leave out the Cancel button.
        this.delayedCreate = true;
        buildUI();
    }
   
}
