/*
 * Lets the user pick one cluster node for a file system and run a set-primary operation with it.
 * buildUI fills a combo box with node names, taken from the cluster-mount listing when the file
 * system is mounted and from the cluster info otherwise, and lays it out with the file system name
 * in a two-by-two grid. OK and Apply both call doOperation, which builds a set-primary operation
 * from the selected node and runs the supplied action. OK closes the dialog only on success, while
 * Apply carries on even after a failure.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemSetPrimary;
import vrts.vxvm.ce.gui.actions.IAction;

public class SetPrimaryDialog extends VDialog implements ActionListener {

    private VxFileSystem filesystem;
    private VoComboBox cmbNodes;
    private IAction action;
    /**
     * Rebuilt by each doOperation call and returned by getSetPrimaryOp; null until the first OK or
     * Apply.
     */
    private VxFileSystemSetPrimary setPrimaryOp;
    private VContentPanel cp;

    private final void buildUI() {
        cp = new VContentPanel();
        // create the labels
        VLabel filesystemLabel = new VLabel(
	    FSCommon.resource.getText("SetPrimaryDialog_FILESYSTEM"));

        VLabel filesystemName = new VLabel(filesystem.getName());

        JLabel labelNodes = new VLabel(
	    FSCommon.resource.getText("SetPrimaryDialog_NODES"));

        // Create the combo box
        Vector nodes_vec = new Vector();
        try {
            if (filesystem.isMounted()) {
	        VxFileSystemListClusterMount listClusterMountOp =
		    new VxFileSystemListClusterMount(filesystem);
	        listClusterMountOp.doOperation();
	        nodes_vec = listClusterMountOp.getNode_names();
            } else {
                VxClusterInfo clusterInfo = new VxClusterInfo(filesystem);
	        clusterInfo.doOperation();
	        nodes_vec = clusterInfo.getNode_names();
            }
        } catch (XError e) {
	    Bug.log(e);
        }

        cmbNodes = new VoComboBox(nodes_vec, 20);
        cmbNodes.addActionListener(this);

        // Labels go in column 0 and their values in column 1, with the file system on row 0 and
        // the nodes on row 1.
        cp.setLayout(new GridBagLayout());
	GridBagConstraints gbc;
	gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0);
        labelNodes.getAccessibleContext().setAccessibleDescription(
            FSCommon.resource.getText("SetPrimaryDialog_NODES_DESCR"));
	// Linking the label to the combo box lets its mnemonic move focus to the node list.
	labelNodes.setLabelFor(cmbNodes);
	labelNodes.setDisplayedMnemonic(
	    FSCommon.resource.getMnemonic("SetPrimaryDialog_NODES"));
        cp.add(filesystemLabel, gbc);
	gbc = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0);
	cp.add(filesystemName, gbc);

	gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 2, 0), 0, 0);
        cp.add(labelNodes, gbc);

	gbc = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 2, 0), 0, 0);
        cp.add(cmbNodes, gbc);

	// Create the action panel
        boolean showOKButton = true;
        boolean showCancelButton = true;
        boolean showHelpButton = false;
        boolean showApplyButton = true;
        VActionPanel ap = new VActionPanel(showOKButton, showCancelButton,
		showHelpButton, showApplyButton, false,  /*verticalOrientation*/
		false/*fillButton*/);
        setVActionPanel(ap);
        setVContentPanel(cp);
    }

    /**
     * Any combo box action, such as choosing another node, marks the content panel as changed.
     */
    public void actionPerformed(ActionEvent e) {
        setChangedNotify();
    }

    /**
     * If the operation throws on OK, the exception is printed, an error is shown and the dialog
     * stays open.
     */
    protected void okAction(java.awt.event.ActionEvent evt) {
        setWaitCursor(true);
        try {
	    // do the operation
            doOperation();
        } catch (Exception e) {
            e.printStackTrace();
            setWaitCursor(false);
            JOptionPane.showMessageDialog(this,
                e.getMessage() != null ? e.getMessage() : e.toString(),
                getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // user pushed OK
        // now close the dialog
        super.okAction(evt);
        // Reached only when the operation succeeded; the cursor is reset after the dialog has been
        // told to close.
        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent evt) {
        // user pushed cancel now close the dialog
        super.cancelAction(evt);
    }

    public IAction getAction() {
        return action;
    }

    public void setChangedNotify() {
        if (cp != null)
            cp.setChangedNotify();
    }

    protected void applyAction(java.awt.event.ActionEvent evt) {
        setWaitCursor(true);
        // Unlike okAction, a failure here is only printed, no error box is shown, and
        // super.applyAction still runs.
        try {
	    // do the operation
            doOperation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // user pushed Apply
        super.applyAction(evt);
        setWaitCursor(false);
    }

    public VxFileSystemSetPrimary getSetPrimaryOp() {
        return setPrimaryOp;
    }

    // do the operation
    private final void doOperation()
        throws Exception {
        // The operation is stored before action.doOperation runs, so getSetPrimaryOp returns it,
        // holding the selected node name, during that call.
        setPrimaryOp = new VxFileSystemSetPrimary(filesystem);
        setPrimaryOp.setNode_name(cmbNodes.getSelectedItem().toString());
        action.doOperation();
    }

    public SetPrimaryDialog(VBaseFrame baseFrame
                         , VxFileSystem fileSystemData
                         , IAction action
    ) {
        // buildUI runs after the fields are set because it reads filesystem for the name label and
        // the node query.
        super(baseFrame, FSCommon.getLocalizedDialogTitle(
	    "SetPrimaryDialog_TITLE", fileSystemData.getIData()), false, false);
        this.filesystem = fileSystemData;
        this.action = action;
        buildUI();
    }
}
