/*
 * Lets the user choose which cluster nodes belong to a file system's policy, using a two-list
 * panel: the left list holds cluster nodes outside the policy and the right list holds the policy
 * nodes. nodeLists queries both sets and fills the panel in buildUI, which the constructor calls
 * once the file system and action are stored. OK and Apply first run verifyOptions, which asks for
 * confirmation when the right list is empty. They then run doOperation, which builds a set-policy
 * operation from the right list's names and runs the supplied action. Apply also reloads both
 * lists from a fresh query, while OK closes the dialog.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetPolicy;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;

public class SetPolicyNodesDialog extends VDialog implements ListSelectionListener {

    private VxFileSystem filesystem;
    private IAction action;
    /**
     * Rebuilt by each doOperation call and returned by getSetPolicyOp; null until the first OK or
     * Apply reaches the operation.
     */
    private VxFileSystemSetPolicy setPolicyOp;
    /**
     * Stays null if nodeLists throws before the panel is created, which makes getNodes return
     * null.
     */
    private List2ListPanel lstNodes;
    private VContentPanel cp;

    /**
     * Queries the cluster nodes and the policy nodes: the first vector holds the cluster nodes
     * not in the policy, the second the policy nodes.
     */
    private Vector[] nodeLists() throws XError {
       	    //get all the nodes
	    VxClusterInfo clusterInfo = new VxClusterInfo(filesystem);
	    clusterInfo.doOperation();
	    Vector all_nodes = clusterInfo.getNode_names();

            //get the policy nodes
	    VxFileSystemGetPolicy getPolicyOp =
		new VxFileSystemGetPolicy(filesystem);
	    getPolicyOp.doOperation();
	    Vector policy_nodes = getPolicyOp.getNode_names();

	    //remove the policy nodes from the all the nodes
	    //we don't want duplicates
            String PolicyName;
            // Names are compared by toString, so a cluster node is dropped when it equals any
            // policy name. After a removal, i-- keeps the index on the element that shifted into
            // the freed slot: with all nodes [a, b, c] and policy [b], b is removed at i=1, i
            // drops to 0, the loop raises it back to 1, and c is checked next.
            for (int i = 0; i < all_nodes.size(); i++){
		PolicyName = all_nodes.elementAt(i).toString();
		for (int j = 0; j < policy_nodes.size(); j++)
		    if (PolicyName.equals(policy_nodes.elementAt(j).toString())) {
			all_nodes.remove(i);
                        i--;
		    }
	    }
	    return new Vector[] { all_nodes, policy_nodes };
    }

    private final void buildUI() {
        cp = new VContentPanel();

   	try {
	    Vector[] nodes = nodeLists();

	    //Create the list2list panel using the above info
	    lstNodes = new List2ListPanel();
            lstNodes.setSortEnabled(false);
            String LocalizedTitleAllNodes = FSCommon.resource.
                getText("SetPolicyNodesDialog_ALL_NODES");
            String LocalizedTitlePolicyNodes = FSCommon.resource.
                getText("SetPolicyNodesDialog_POLICY_NODES");
            lstNodes.setList1Title(LocalizedTitleAllNodes);
            lstNodes.setList2Title(LocalizedTitlePolicyNodes);
            // Selection events from the panel reach valueChanged, which marks the content panel as
            // changed.
            lstNodes.addListSelectionListener(this);
	    String LocalizedLeftPaneName =
		FSCommon.resource.getText("SetPolicyNodesDialog_ALL_NODES_LIST");
	    lstNodes.setLeftPaneName(LocalizedLeftPaneName);
	    String LocalizedLeftPaneDescription =
		FSCommon.resource.getText("SetPolicyNodesDialog_ALL_NODES_LIST_DESCR");
	    lstNodes.setLeftPaneDescription(LocalizedLeftPaneDescription);
	    String LocalizedRightPaneName =
		FSCommon.resource.getText("SetPolicyNodesDialog_POLICY_NODES_LIST");
	    lstNodes.setRightPaneName(LocalizedRightPaneName);
	    String LocalizedRightPaneDescription =
		FSCommon.resource.getText("SetPolicyNodesDialog_POLICY_NODES_LIST");
	    lstNodes.setRightPaneDescription(LocalizedRightPaneDescription);
            lstNodes.setPreferredSize(new Dimension(400, 170));
            // nodes[0] holds only the non-policy nodes, because nodeLists removed the policy
            // names from it.
            lstNodes.addList1Objects(nodes[0]);
            lstNodes.addList2Objects(nodes[1]);

            //create the filesystem label
            VLabel filesystemLabel = new VLabel(
	            FSCommon.resource.getText("SetPolicyNodeDialog_FILESYSTEM")
	            + filesystem.getName());

            //add the filesystem label
            cp.add(filesystemLabel,
  	 		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    			GridBagConstraints.NORTHWEST,
	                    		GridBagConstraints.NONE,
                            	 	new Insets(0, 0, 16, 0), 0, 0));

            //add the panel
            cp.add(lstNodes,
  	 		new GridBagConstraints(0, 0, 4, 3, 1.0, 1.0,
                    			GridBagConstraints.NORTHWEST,
	                    		GridBagConstraints.HORIZONTAL,
                            	 	new Insets(10, 0, 0, 0), 0, 0));

	} catch (Exception e) {
		// A failed query is only logged, and the action panel is still set up below. The node
		// panel is added to cp only when every step above succeeds.
		Bug.log(e);
	}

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

    public void valueChanged(ListSelectionEvent e) {
        setChangedNotify();
    }

    /**
     * cp is assigned at the top of buildUI, so the null check matters only for calls made before
     * the constructor has built the UI.
     */
    public void setChangedNotify() {
        if (cp != null)
            cp.setChangedNotify();
    }

    protected void okAction(java.awt.event.ActionEvent evt) {
        // The wait cursor is reset after the try block, so it is cleared whether the operation
        // succeeds, is declined in verifyOptions, or throws. On an exception super.okAction is
        // skipped and the dialog stays open.
        setWaitCursor(true);
        try {
            if (verifyOptions()) {
	        // do the operation
        	doOperation();

                // user pushed OK
                // now close the dialog
                super.okAction(evt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent evt) {
        // user pushed cancel now close the dialog
        super.cancelAction(evt);
    }

    public IAction getAction() {
        return action;
    }

    protected void applyAction(java.awt.event.ActionEvent evt) {
        setWaitCursor(true);
        try {
            // After a successful apply, both lists are cleared and reloaded: the right list with
            // the policy nodes and the left list with the cluster nodes not in the policy.
            if (verifyOptions()) {
	        // do the operation
        	doOperation();

		//Now we have to update the lists
	    	lstNodes.removeList1Objects();
            	lstNodes.removeList2Objects();
		Vector[] nodes = nodeLists();
		lstNodes.addList1Objects(nodes[0]);
		lstNodes.addList2Objects(nodes[1]);

                // user pushed Apply
                super.applyAction(evt);
            }
        } catch (Exception e) {
            e.printStackTrace();
       }
       setWaitCursor(false);
    }

    public VxFileSystemSetPolicy getSetPolicyOp() {
        return setPolicyOp;
    }

    // do the operation
    private final void doOperation()
        throws Exception {
        // The operation is stored in setPolicyOp before action.doOperation runs, so getSetPolicyOp
        // already returns the new operation, holding the right list's names, during that call.
        setPolicyOp = new VxFileSystemSetPolicy(filesystem);
        setPolicyOp.setPolicy_node_names(getNodes());
        action.doOperation();
    }


    /**
     * Converts every right-list entry to its string form; returns null when the panel was never
     * created.
     */
    public Vector getNodes() {
        if (lstNodes != null) {
	    Vector vect = lstNodes.getAllList2Objects();
	    Vector result = new Vector();
            for (int i = 0; i < vect.size(); i++) {
		result.addElement(vect.elementAt(i).toString());
	    }
	    return result;
        } else return null;
    }

    public boolean verifyOptions() {
        Vector vect =  getNodes();
        // An empty or missing policy node list goes ahead only if the user confirms it. The
        // question names the mount point, and any answer other than Yes, including closing the
        // box, returns false so no operation runs.
        if (vect == null || vect.size() == 0) {
            String dialogTitle = FSCommon.getLocalizedDialogTitle(
                "SetPolicyNodesDialog_TITLE", filesystem.getIData());
            Object[] args = new Object[1];
            String fsname = filesystem.getMount_point();
            args[0] = fsname;
            String title = dialogTitle;
            String messageFormat = FSCommon.resource
                .getText("SetPolicyNodesDialog_MESSAGE_ID");
            String message = MessageFormat.format(messageFormat, args);
            int yesno = javax.swing.JOptionPane.NO_OPTION;
            int messageType = javax.swing.JOptionPane.YES_NO_OPTION;
            int iconType = javax.swing.JOptionPane.QUESTION_MESSAGE;
            yesno = javax.swing.JOptionPane.showConfirmDialog(this, message,
                    title, messageType, iconType);
            if (yesno != javax.swing.JOptionPane.YES_OPTION) return false;
        }
        return true;
    }

    public SetPolicyNodesDialog(VBaseFrame baseFrame
                         , VxFileSystem fileSystemData
                         , IAction action
    ) {
        // buildUI runs last because it reads filesystem for the node queries and the label.
        super(baseFrame, FSCommon.getLocalizedDialogTitle(
	        "SetPolicyNodesDialog_TITLE", fileSystemData.getIData()), false,
	        false);
        this.filesystem = fileSystemData;
        this.action = action;
        buildUI();
    }
}
