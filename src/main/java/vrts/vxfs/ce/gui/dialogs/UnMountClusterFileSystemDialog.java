package vrts.vxfs.ce.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;

/**
 * Non-modal dialog that unmounts a cluster filesystem from the nodes the user moves into the
 * right-hand list. The left list is filled from the nodes where the filesystem is currently
 * mounted.
 */
public class UnMountClusterFileSystemDialog extends VDialog implements ListSelectionListener {

	/**
	 * represents the filesystem object that's to be unmounted.
	 */
	private VxFileSystem filesystem;
	/**
	 * represents the action that originated this operation
	 */
	private IAction action;
	/**
	 * represents the VM operation that's to be initiated
	 */
	private VxFileSystemUnmount unmountOp;

	/**
	 * represents the panel used to move the nodes from one list to another
	 */
	private List2ListPanel lstNodes;

	private VContentPanel cp;

	/***************************************************************************
	 * Builds the UI
	 */
	private final void buildUI() {
		// The content panel is created before the try block, so setVContentPanel always receives a
		// panel. If the node query fails, the panel is empty and lstNodes stays null.
		cp = new VContentPanel();
		Vector v = new Vector();
		int xcord = 0;
		int ycord = 0;
		// first let us get the list of the node names where the filesystem is mounted
		try {
			VxFileSystemListClusterMount op = new VxFileSystemListClusterMount(filesystem);
			op.doOperation();
			// If the query throws, v stays as the empty Vector created above and nothing is added
			// to the panel.
			v = op.getNode_names();
			// Build the UI
			// + The list of mounted nodes
			lstNodes = new List2ListPanel();
			String list1Title = FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNTED_NODES");
			String list2Title = FSCommon.resource.getText("UnMountClusterFileSystemDialog_SELECTED_NODES");
			lstNodes.setList1Title(list1Title);
			lstNodes.setList2Title(list2Title);
			lstNodes.addListSelectionListener(this);
			// left one
			lstNodes.setLeftPaneName(FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNTED_NODES_LIST"));
			lstNodes.setLeftPaneDescription(FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNTED_NODES_LIST_DESCR"));
			// right one
			lstNodes.setRightPaneName(FSCommon.resource.getText("UnMountClusterFileSystemDialog_SELECTED_NODES_LIST"));
			lstNodes.setRightPaneDescription(FSCommon.resource.getText("UnMountClusterFileSystemDialog_SELECTED_NODES_LIST"));
			lstNodes.setPreferredSize(new Dimension(400, 170));
			lstNodes.addList1Objects(v);

			// add the filesystem name label
			String labtxt = FSCommon.resource.getText("UnMountClusterFileSystemDialog_FILESYSTEM") + filesystem.getName();
			VLabel fslabel = new VLabel(labtxt);
			int gridwidth = 1;
			int gridheight = 1;
			double weight_x = 1.0;
			double weight_y = 1.0;
			int anchor = GridBagConstraints.NORTHWEST;
			cp.add(fslabel, new GridBagConstraints(xcord, ycord, gridwidth, gridheight, weight_x, weight_y, anchor, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));

			// build layout constraint for the node lists
			ycord = 1;
			cp.add(lstNodes, new GridBagConstraints(xcord, ycord, gridwidth, gridheight, weight_x, weight_y, anchor, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		}
		catch (Exception e) {
			// Failures are only logged, so the dialog still opens. With lstNodes null, getNodes
			// returns null and verifyOptions then blocks OK and Apply.
			Bug.log(e);
		}

		setVActionPanel(new VActionPanel(true, true, false, true, false, false));
		setVContentPanel(cp);
	}

	// method to implement ListSelectionListener

	public void valueChanged(ListSelectionEvent e) {
		// Any selection change in either list marks the dialog as changed.
		setChangedNotify();
	}

	public void setChangedNotify() {
		// cp can still be null if a selection event arrives while buildUI is running.
		if (cp != null) {
			cp.setChangedNotify();
		}
	}

	/**
	 * OK button is clicked. Apply the options, close the dialog. Makes a blocking call. However, it should be
	 * noted that such a call is OK here. The dialog is not modal, so the user can actually bring up other dialogs
	 * on the parent frame. When the first dialog returns, the other dialogs will be re-enabled.
	 * 
	 * @param e
	 * @return void
	 */
	protected void okAction(ActionEvent e) {
		this.setWaitCursor(true);
		try {
			// doOperation runs only when at least one node is selected. super.okAction, which
			// closes the dialog, is skipped if doOperation throws.
			if (verifyOptions()) {
				// initiate the operation
				doOperation();
				super.okAction(e);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// The cursor is reset after the try block, so it is restored whether the operation
		// succeeds or fails.
		this.setWaitCursor(false);
	}

	/**
	 * Called when the Cancel button is clicked. The parent implementation closes the dialog. This should be
	 * overridden if any waiting must be done before the dialog is closed.
	 * 
	 * @param e
	 * @return void
	 */
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	public IAction getAction() {
		return action;
	}

	/**
	 * The apply button has been clicked. Initiate the Vm operation and refresh the node lists.
	 */
	protected void applyAction(ActionEvent e) {
		this.setWaitCursor(true);
		try {
			// After a successful unmount, both lists are cleared and the left list is re-queried
			// from the cluster. Unmounted nodes then drop out, and the right list starts empty for
			// the next pass.
			if (verifyOptions()) {
				// initiate the operation
				doOperation();
				lstNodes.removeList1Objects();
				lstNodes.removeList2Objects();
				// let us get the list of the node names where the filesystem is mounted
				VxFileSystemListClusterMount op = new VxFileSystemListClusterMount(filesystem);
				op.doOperation();
				Vector v = op.getNode_names();
				lstNodes.addList1Objects(v);
				super.applyAction(e);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		this.setWaitCursor(false);
	}

	public VxFileSystemUnmount getUnmountOp() {
		return unmountOp;
	}

	// initiate VM operation - unmount a filesystem
	private final void doOperation() throws Exception {
		// A new unmount operation is built on every call, so getUnmountOp returns the one from the
		// most recent OK or Apply. The action is invoked afterwards, so the operation must be
		// fully set up before action.doOperation runs.
		unmountOp = new VxFileSystemUnmount(filesystem);
		unmountOp.setNode_names(getNodes());
		unmountOp.setCluster_unmount_or_not(true);
		action.doOperation();
	}

	/*************************************************************************
	 * Returns the list of nodes where Filesystem should be unmounted.
	 * 
	 * @return java.util.Vector
	 */
	public Vector getNodes() {
		if (lstNodes != null) {
			// Selected nodes are converted to their toString form. For example, two node objects
			// in the right list give a Vector of two name strings.
			Vector v = lstNodes.getAllList2Objects();
			Vector nodeNames = new Vector();
			for (int i = 0; i < v.size(); i++) {
				nodeNames.addElement(v.elementAt(i).toString());
			}
			return nodeNames;
		}
		else {
			return null;
		}
	}

	/*************************************************************************
	 * Verifies the options entered by the user. Checks to make sure that one or more nodes have been selected to
	 * unmount the filesystem from. Is invoked from the apply button and ok button actions
	 * 
	 * @return boolean - true if at least one node is selected
	 */
	public boolean verifyOptions() {
		Vector v = getNodes();
		// Null means the UI failed to build, and an empty vector means no nodes were selected.
		// Both cases show the warning and stop the operation.
		if (v == null || v.size() < 1) {
			JOptionPane.showMessageDialog((JFrame) Environment.getParentFrame(), // frame
				FSCommon.resource.getText("UnMountClusterFileSystemDialog_NO_NODES_SELECTED"), // message
				FSCommon.resource.getText("UnMountClusterFileSystemDialog_TITLE_WARNING"), // title
				JOptionPane.WARNING_MESSAGE); // messagetype;
			return false;
		}
		return true;
	}

	/**
	 * New UnMountClusterFileSystemDialog.
	 * 
	 * @param parent
	 *                parent frame
	 * @param filesystem
	 *                filesystem to unmount
	 * @param action
	 *                action that originated this dialog
	 */
	public UnMountClusterFileSystemDialog(VBaseFrame parent, VxFileSystem filesystem, IAction action) {
		super(parent, FSCommon.getLocalizedDialogTitle("UnMountClusterFileSystemDialog_TITLE", filesystem.getIData()), // title
				false, // modal
				false);
		this.filesystem = filesystem;
		this.action = action;
		// buildUI needs filesystem and action already assigned, so these assignments must come
		// before it.
		buildUI();
	} // end of UnMountClusterFileSystemDialog

} // end of class
