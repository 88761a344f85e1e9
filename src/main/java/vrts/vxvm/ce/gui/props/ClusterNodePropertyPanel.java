/*
 * Shows a read-only summary of one VmClusterNode. The constructor stores the node and builds the
 * view once. That view has an icon and name header, a separator, the cluster id and joining,
 * leaving or healthy status, a second separator, and yes or no rows for master and active.
 * onConfirm writes nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmClusterNode;

public class ClusterNodePropertyPanel extends VPanel implements IPropertyPage 
{
    private VmClusterNode node;

    /*
     * Build Cluster Node Property GUI
     */
    private final void buildUI() {
	// All rows are built in an inner content panel. This panel uses its own GridBagLayout only to
	// hold that content panel.
	VContentPanel panel = new VContentPanel();
        setLayout(new GridBagLayout());

        VLabel lblIcon
	    = new VLabel(null
		, VxVmImages.CLUSTER_NODE_LARGE, SwingConstants.LEFT);

	VLabel lblName = new VLabel(node.getName());
	VLabel lblCluster = new VLabel(node.getClusterid());
	JLabel lblMaster = new VLabel();
	JLabel lblActive = new VLabel();
	JLabel lblStatus = new VLabel();

        boolean isMaster = node.getIsmaster();
        boolean isActive = node.getActive();

        if (isMaster)
	    lblMaster.setText(VxVmCommon.resource.getText("YES_ID"));
	else
	    lblMaster.setText(VxVmCommon.resource.getText("NO_ID"));

        if (isActive)
	    lblActive.setText(VxVmCommon.resource.getText("YES_ID"));
	else    
	    lblActive.setText(VxVmCommon.resource.getText("NO_ID"));

	// The status defaults to healthy. Joining is checked before leaving, so a node that reports
	// both shows as joining.
	String temp = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_HEALTHY");

	if (node.getJoining())
	    temp = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_JOINING");
	else if (node.getLeaving())
	    temp = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_LEAVING");

	lblStatus.setText(temp);

	VoSeparator sep1 = new VoSeparator();
	VoSeparator sep2 = new VoSeparator();

        // The header row puts the icon in column 0 and the name in column 1, both anchored to the
        // top left.
        panel.add(lblIcon,
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 0, 3, 0), 0, 0));

	panel.add(lblName,
	    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 0, 3, 0), 0, 0));

	// The separator spans both columns in row 1, under the header.
	panel.placeComponent(sep1, 0, 1, 2, 1);

	// Each placeComponentCaption call adds a captioned value at the given column and row. Rows 2,
	// 3, 5 and 6 follow the separators in rows 1 and 4.
	panel.placeComponentCaption(VxVmCommon.resource.getText(
	    "ClusterNodePropertyPanel_CLUSTER"),
	    lblCluster, 0, 2, 1, 1,
	    new Insets(6, 0, 6, 0));

	panel.placeComponentCaption(VxVmCommon.resource.getText(
	    "ClusterNodePropertyPanel_STATUS"),
	    lblStatus, 0, 3, 1, 1,
	    new Insets(0, 0, 6, 0));

	panel.placeComponent(sep2, 0, 4, 2, 1);

	panel.placeComponentCaption(VxVmCommon.resource.getText(
	    "ClusterNodePropertyPanel_MASTER"),
	    lblMaster, 0, 5, 1, 1,
	    new Insets(6, 0, 6, 0));

	panel.placeComponentCaption(VxVmCommon.resource.getText(
	    "ClusterNodePropertyPanel_ACTIVE"),
	    lblActive, 0, 6, 1, 1,
	    new Insets(0, 0, 6, 0));

	// The content panel fills the single outer cell, with a 10-pixel margin on every side.
	add(panel,
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 10, 10, 10), 0, 0));
    }

    /*
     * Nothing to write, the page is read-only
     */
    public void onConfirm() {

    }

    /*
     * return title of cluster node property page
     */
    public String getTitle() { 
	return VxVmCommon.resource.getText("ClusterNodePropertyPanel_TITLE");
    }

    public JComponent getComponent() {
	return this;
    }

    public ClusterNodePropertyPanel(VmClusterNode node) {
	super();
	// The node must be stored before buildUI, which reads all its values from it.
	this.node = node;      
        buildUI();
    }
}
