package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Dialog that lets the user pick storage in one disk group; callers read the choices back through
 * the getters after OK, and operationOK tells whether the user confirmed.
 */
public class VmSelectStorageDialog extends VmTaskDialog {

    private IData currentNode;

    /**
     * Flag set to true on OK to indicate that subclass can
     * proceed with operation.
     */
    public boolean operationOK;

    /**
     * contains list of included storage objects
     */
    private Vector includedStorage = new Vector();

    /**
     * contains list of excluded storage objects
     */
    private Vector excludedStorage = new Vector();

    // task specific variables
    /**
     *  contains the ordered attribute
     */
    boolean ordered = false;

    /**
     *  contains the mirroracross attribute
     */
    int mirrorAcross = 200;

    /**
     * contains the stripeacross attribute
     */
    int stripeAcross = 100;


    /**
     * panel containing storage selection specific components 
     */
    private VmAssignStoragePanel diskGroupSelectPanel;

    /**
     * Callback called when OK button is selected.  Marks the operation
     * as confirmed and enables DoAction.
     */
    protected void okAction(ActionEvent event) {
	// Set before super.okAction so the flag already reads true if closing the dialog hands control
	// back to the caller.
	operationOK = true;
	super.okAction(event);

	// enable DoAction for subclass execution
	enableDoAction(true);

    }


    /**
     * Called when cancel button is selected
     *
     * @param event           action event
     */
    protected void cancelAction(ActionEvent event) {
      // Cleared so a caller polling getOperationOK after cancel does not act on the selection.
      operationOK = false;
	    super.cancelAction(event);

    }


    public void helpAction(ActionEvent event) {
      showHelpDocument("NewPartitionSelectDisksScreen");
    }


	/**
     * returns the included storage vector
	 */
    public Vector getIncludedStorage() {
		// Read live from the panel, so these getters ignore the includedStorage, excludedStorage,
		// ordered, mirrorAcross and stripeAcross fields of this class.
		return diskGroupSelectPanel.getIncludedStorage();
   	 }


    /**
     * returns the excluded storage vector
     */
    public Vector getExcludedStorage() {
		return diskGroupSelectPanel.getExcludedStorage();
    	}


    /**
     * returns the mirroracross attribute
     */
    public int getMirrorAcross() {
		return diskGroupSelectPanel.getMirrorAcross();
    	}

    /**
     * returns the stripeacross attribute
     */
    public int getStripeAcross() {
		return diskGroupSelectPanel.getStripeAcross();
   	 }

    /**
     * returns the ordered attribute
     */
    public boolean getOrdered() {
		return diskGroupSelectPanel.getOrdered();
    	}

	public boolean getOperationOK() {
		return operationOK;
   	 }
    /**
     * Creates subclass instance.
     *
     * @param vmWindow       parent frame
     * @param diskGroupSelected  disk group whose storage is selected
     */
    public VmSelectStorageDialog(VBaseFrame vmWindow, VmDiskGroup diskGroupSelected, boolean newTask, boolean mirrorSpecified, boolean isRaid) {

	super(vmWindow, false, "SelectDiskDialog_Select_Disk_ID",
	      diskGroupSelected, isRaid);
		operationOK = false;
	// save the disk group's data node
	VmDiskGroup vmdg = diskGroupSelected;
	// The disk group is dereferenced here, so a null diskGroupSelected throws before any panel is
	// built.
	currentNode = vmdg.getIData();
	// The newTask and mirrorSpecified arguments are not passed on; the panel is always built with
	// both flags true.
	diskGroupSelectPanel = new VmAssignStoragePanel(vmdg, true, true);

	// set size
	diskGroupSelectPanel.setPreferredSize(new Dimension(550, 400));

	setVContentPanel(diskGroupSelectPanel);


    } // VmSelectStorageDialog

} // VmSelectStorageDialog
