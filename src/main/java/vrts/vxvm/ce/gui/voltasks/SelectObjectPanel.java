/*
 * Wraps a caller-supplied TreeTable2ListPanel in a grid-bag panel and labels its two panes with
 * the volume-list texts. getSelectedObjects passes the tree's getAllListObjects result straight
 * through. The constructor must store the tree before it calls buildUI, because buildUI
 * dereferences it.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;

public class SelectObjectPanel extends VContentPanel
{
    private TreeTable2ListPanel tree2list;
    private VPanel tablePane = new VPanel(new GridBagLayout());


    GridBagLayout gbl  = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    public void buildUI()
    {
	gbc.gridx   = 0;
	gbc.gridy   = 1;
	gbc.anchor	= GridBagConstraints.CENTER;
	gbc.fill 	= GridBagConstraints.BOTH;

	tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST"));
	tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_DESCR"));
	tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST"));
	tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_DESCR"));
	tablePane.add(tree2list, gbc);

	// The same constraints object is reused. The tree already went into tablePane at row 1, and
	// the layout keeps its own copy of the constraints, so moving gbc to row 0 with new insets
	// affects only how tablePane sits in this panel.
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.insets = new java.awt.Insets(15,10,10,10);

	add(tablePane,gbc);
    }

    public java.util.Vector getSelectedObjects()
    {
	return tree2list.getAllListObjects();
    }

    public SelectObjectPanel(TreeTable2ListPanel tree2list)
    {
	super();
	setLayout(gbl);
	// Assigned before buildUI, which would otherwise hit a null tree.
	this.tree2list = tree2list;
	buildUI();
    }

}
