/*
 * Builds a read-only page of cluster details for one VxFileSystem, entirely during construction:
 * the constructor stores the file system and buildUI lays out caption/value rows on an inner
 * content panel, which is then placed inside this GridBagLayout panel. A Yes/No cluster row
 * appears only when FSCommon.vxfs_features is set and reports CFS installed. For a cluster file
 * system, three further rows each list the node names from a separate VxFileSystemShowPrimary,
 * VxFileSystemGetPolicy or VxFileSystemListClusterMount operation. Each operation fails on its
 * own: its XError is logged and only its row is left out.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetPolicy;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemShowPrimary;

public class ClusterPropertyPanel extends VPanel implements IPropertyPage {

	/**
	 * File system shown by this page; the constructor sets it before buildUI reads it.
	 */
	private VxFileSystem fs;

	private final void buildUI() {
		VContentPanel parentPanel = new VContentPanel();

		VxFileSystemShowPrimary vxsp;
		// Next free grid row; each row that completes moves it on by one. With CFS installed, a
		// cluster file system and all operations succeeding, the rows are 0 cluster, 1 primary, 2
		// policy and 3 nodes. If the policy operation fails, the nodes row lands on 2 instead, so
		// no gap is left.
		int i = 0;

		setLayout(new GridBagLayout());
		
		boolean isCluster = fs.isCluster();

		String clusterMount = "";
		if (isCluster) {
			clusterMount = FSCommon.resource.getText("YES_ID");
		} else {
			clusterMount = FSCommon.resource.getText("NO_ID");
		}

		VLabel clusterMountLabel = new VLabel(clusterMount);

		// Reused by all three blocks below; each one overwrites it with its own operation's
		// result.
		Vector nodelist = null;
		
		try {
			// With no feature data, or CFS not installed, the inner panel stays empty and only the
			// final placement at the end runs.
			if (FSCommon.vxfs_features != null) {

				if (FSCommon.vxfs_features.getCfs_installed()) {

					parentPanel.placeComponentCaption(FSCommon.resource
							.getText("FileSystemPropertyPanel_CLUSTER_LABEL"),
							clusterMountLabel, 0, i++, 1, 1, new Insets(0, 0,
									6, 0));

					if (isCluster) {

						try {
							// The operation runs before any widget is added, so if it throws,
							// neither the label nor the list is placed and the row counter does
							// not move.
							vxsp = new VxFileSystemShowPrimary(fs);
							vxsp.doOperation();
							nodelist = vxsp.getNode_names();
							// A null result becomes an empty vector, so the list is still built
							// and simply shows no entries.
							if (nodelist == null) {
								nodelist = new Vector();
							}

							VList list = new VList(nodelist);
							JComponent listView = new VScrollPane(list);
							// A fixed preferred size keeps each node list a small scrolling box
							// whatever the number of names.
							listView.setPreferredSize(new Dimension(30, 60));

							parentPanel
									.add(
											new VLabel(
													FSCommon.resource
															.getText("FileSystemPropertyPanel_PRIMARY")),
											new GridBagConstraints(0, i, 1, 1, 1.0,
													1.0, GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,
													new Insets(6, 0, 3, 0), 0, 0));

							// The label was put on row i above; i++ here moves to the next row
							// only after both label and list share that row.
							parentPanel.add(listView, new GridBagConstraints(1,
									i++, 1, 1, 1.0, 1.0,
									GridBagConstraints.NORTHWEST,
									GridBagConstraints.HORIZONTAL, new Insets(6, 0,
											3, 0), 0, 0));

						} catch (XError E) {
							// Logged and ignored, so the policy and node rows are still tried.
							Bug.log(E);

						}// end catch

						// To get Policy for this mount point.
						VxFileSystemGetPolicy getPolicy = null;
						try {

							// Same pattern as the primary row: run the operation, turn a null
							// result into an empty vector, then put label and list on row i.
							getPolicy = new VxFileSystemGetPolicy(fs);
							getPolicy.doOperation();
							nodelist = getPolicy.getNode_names();
							if (nodelist == null) {
								nodelist = new Vector();
							}

							VList policyNodeList = new VList(nodelist);
							JComponent policyListView = new VScrollPane(policyNodeList);
							policyListView.setPreferredSize(new Dimension(30, 60));

							parentPanel
									.add(
											new VLabel(
													FSCommon.resource
															.getText("FileSystemPropertyPanel_POLICY")),
											new GridBagConstraints(0, i, 1, 1, 1.0,
													1.0, GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,
													new Insets(6, 0, 3, 0), 0, 0));

							parentPanel.add(policyListView, new GridBagConstraints(1,
									i++, 1, 1, 1.0, 1.0,
									GridBagConstraints.NORTHWEST,
									GridBagConstraints.HORIZONTAL, new Insets(6, 0,
											3, 0), 0, 0));
						} catch (XError e) {
							Bug.log(e);
						}

						VxFileSystemListClusterMount vxslcm = null;

						try {
							vxslcm = new VxFileSystemListClusterMount(fs);
							vxslcm.doOperation();
							nodelist = vxslcm.getNode_names();
							if (nodelist == null) {
								nodelist = new Vector();
							}

							VList mountNodeList = new VList(nodelist);
							JComponent mountListView = new VScrollPane(mountNodeList);
							mountListView.setPreferredSize(new Dimension(30, 60));

							parentPanel
									.add(
											new VLabel(
													FSCommon.resource
															.getText("FileSystemPropertyPanel_CLUSTER_NODES")),
											new GridBagConstraints(0, i, 1, 1, 1.0,
													1.0, GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,
													new Insets(6, 0, 3, 0), 0, 0));

							parentPanel.add(mountListView, new GridBagConstraints(1,
									i++, 1, 1, 1.0, 1.0,
									GridBagConstraints.NORTHWEST,
									GridBagConstraints.HORIZONTAL, new Insets(6, 0,
											3, 0), 0, 0));
						} catch (XError e) {
							Bug.log(e);
						}

					}
				}
			}

		} catch (XError E) {
			// Any XError escaping the outer block is logged, and the panel is still added below
			// with whatever rows were placed.
			Bug.log(E);

		}

		// The inner panel always goes in at cell (0,0) with a 10-pixel margin, even when it holds
		// no rows.
		add(parentPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10,
								10), 0, 0));
	}

	// -----------------------------------------------------------------------
	// // IPropertyPage Interface
	// -----------------------------------------------------------------------

	public void onConfirm() {
	}

	// ---------------------------------------------------------------------------
	//
	// IPropertyPage Interface
	//
	// ---------------------------------------------------------------------------

	public String getTitle() {
		return FSCommon.resource.getText("ClusterPropertyPanel_TITLE");
	}

	public JComponent getComponent() {
		// The panel itself is the page's displayed component.
		return this;
	}

	// ---------------------------------------------------------------------------
	//
	// Constructor
	//
	// ---------------------------------------------------------------------------

	public ClusterPropertyPanel(VxFileSystem fs) {
		// Must be set before buildUI, which reads fs at once; a null fs fails at the first
		// fs.isCluster() call.
		this.fs = fs;

		buildUI();
	}
}
