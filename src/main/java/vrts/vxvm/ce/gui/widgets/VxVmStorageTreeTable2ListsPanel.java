/*
 * Lets the user split a disk group's storage into an include list and an exclude list by selecting
 * tree rows and pressing a list's Add or Remove. An object placed in either list is disabled in
 * the tree and is never added while it sits in either list; removing it enables it again. update
 * rebuilds the tree from the current disk group and empties both lists, so setDiskGroup shows
 * nothing new until update runs. Two flags keep the exclude controls off when disabled on their
 * own or with the whole panel.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.common.ui.VLabel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmStorageTreeTableFilter;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Storage chooser of a disk group: a tree table of its disks, controllers and enclosures,
 * and two lists, the storage to include (list 1) and the storage to exclude (list 2),
 * each filled from the tree with its own Add and Remove buttons.
 */
public class VxVmStorageTreeTable2ListsPanel extends JPanel implements ActionListener {

    private VmDiskGroup diskGroup;
    private VmVolume volume;
    /**
     * When false the exclude list and its buttons are never laid out, though they still exist.
     */
    private boolean showExcluded;

    /**
     * Replaced on every update, so any reference to an earlier tree goes stale.
     */
    private DNDJTreeTable tree;
    private JScrollPane treeScroll = new JScrollPane();
    private DNDList list1 = new DNDList();
    private DNDList list2 = new DNDList();
    private VLabel lblInclude = new VLabel("");
    private VLabel lblExclude = new VLabel("");
    private JButton add1 = new JButton(VxVmCommon.resource.getText("TreeTable2ListPanel_ADD"));
    private JButton remove1 = new JButton(VxVmCommon.resource.getText("TreeTable2ListPanel_REMOVE"));
    private JButton add2 = new JButton(VxVmCommon.resource.getText("TreeTable2ListPanel_ADD"));
    private JButton remove2 = new JButton(VxVmCommon.resource.getText("TreeTable2ListPanel_REMOVE"));
    /**
     * list2Enabled keeps the caller's choice for the exclude list and allEnabled that for the
     * whole panel; the exclude controls are on only when both are true.
     */
    private boolean list2Enabled = true;
    private boolean allEnabled = true;

    /**
     * @param dg the disk group whose storage is offered
     * @param showExcluded true to show the list of excluded storage
     * @param volume the volume the storage is for, or null for a new volume
     */
    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg, boolean showExcluded, VmVolume volume) {
	super(new GridBagLayout());
	this.diskGroup = dg;
	this.showExcluded = showExcluded;
	this.volume = volume;
	buildUI();
	update();
    }

    private final void buildUI() {
	treeScroll.setPreferredSize(new Dimension(300, 200));
	// The tree spans the rows of both lists (four) or of the include list only (two).
	add(treeScroll, new GridBagConstraints(0, 0, 1, showExcluded ? 4 : 2, 1.0, 1.0,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
	// Each list takes two grid rows, label above scroll pane, with its buttons in column 1
	// spanning both; the exclude list starts at row 2.
	addList(lblInclude, add1, remove1, list1, 0);
	if (showExcluded)
	    addList(lblExclude, add2, remove2, list2, 2);
	// Listeners go on all four buttons even when the exclude controls are hidden; actionPerformed
	// tells them apart by source.
	add1.addActionListener(this);
	remove1.addActionListener(this);
	add2.addActionListener(this);
	remove2.addActionListener(this);
    }

    private void addList(JLabel label, JButton add, JButton remove, DNDList list, int row) {
	JPanel buttons = new JPanel(new GridBagLayout());
	buttons.add(add, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	buttons.add(remove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	add(buttons, new GridBagConstraints(1, row, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
		GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	add(label, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
	label.setLabelFor(list);
	JScrollPane sp = new JScrollPane(list);
	sp.setPreferredSize(new Dimension(150, 80));
	add(sp, new GridBagConstraints(2, row + 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
    }

    public void setDiskGroup(VmDiskGroup dg) {
	this.diskGroup = dg;
    }

    /**
     * Reloads the tree from the disk group's disks, controllers and enclosures and empties
     * the lists.
     */
    public void update() {
	VxVmStorageTreeTableFilter filter = new VxVmStorageTreeTableFilter(diskGroup);
	// With no disk group the filter is still built, but the tree gets no storage rows.
	if (diskGroup != null)
	    filter.addChildren(diskGroup.getDisks(), diskGroup.getControllers(),
			       diskGroup.getEnclosures());
	tree = new DNDJTreeTable(filter);
	// Row height follows a label's preferred height so rows fit the current font.
	tree.setRowHeight(new JLabel("A").getPreferredSize().height);
	treeScroll.setViewportView(tree);
	tree.expandAll();
	// Both lists are emptied so no choices made against the previous tree remain.
	list1.removeObjects(list1.getAllObjects());
	list2.removeObjects(list2.getAllObjects());
	// Gives the new tree the panel's current enabled state.
	enableAll(allEnabled);
    }

    public void actionPerformed(ActionEvent e) {
	Object src = e.getSource();
	// Selected objects already in either list are skipped, so no object lands in both; with disks
	// A and B selected and A already excluded, only B is added.
	if (src == add1 || src == add2) {
	    Vector sel = tree.getSelectedObjects();
	    DNDList target = src == add1 ? list1 : list2;
	    Vector toAdd = new Vector();
	    for (int i = 0; i < sel.size(); i++)
		if (!list1.getAllObjects().contains(sel.elementAt(i))
		    && !list2.getAllObjects().contains(sel.elementAt(i)))
		    toAdd.add(sel.elementAt(i));
	    target.addObjects(toAdd);
	    // Added objects are disabled in the tree so they cannot be picked again until removed.
	    tree.disableObjects(toAdd);
	    tree.clearSelection();
	} else {
	    // Any source other than an Add button counts as a Remove; only remove1 maps to list1.
	    DNDList source = src == remove1 ? list1 : list2;
	    Vector sel = source.getSelectedObjects();
	    source.removeObjects(sel);
	    // Removed objects are enabled in the tree again so they can be re-added.
	    tree.enableObjects(sel);
	}
    }

    public void setIncludePaneName(String name) {
	lblInclude.setText(name);
    }

    public void setIncludePaneDescription(String description) {
	list1.getAccessibleContext().setAccessibleDescription(description);
    }

    public void setExcludePaneName(String name) {
	lblExclude.setText(name);
    }

    public void setExcludePaneDescription(String description) {
	list2.getAccessibleContext().setAccessibleDescription(description);
    }

    /**
     * Enables or disables the excluded-storage list and its buttons.
     */
    public void enableList2(boolean enabled) {
	list2Enabled = enabled;
	// enableList2(true) while the panel is disabled leaves the controls off; a later
	// enableAll(true) turns them on.
	boolean on = enabled && allEnabled;
	list2.setEnabled(on);
	add2.setEnabled(on);
	remove2.setEnabled(on);
	lblExclude.setEnabled(on);
    }

    public void enableAll(boolean enabled) {
	allEnabled = enabled;
	if (tree != null)
	    tree.setEnabled(enabled);
	list1.setEnabled(enabled);
	add1.setEnabled(enabled);
	remove1.setEnabled(enabled);
	lblInclude.setEnabled(enabled);
	// Reapplies the remembered exclude-list choice against the new panel state.
	enableList2(list2Enabled);
    }

    /** The storage to include. */
    public Vector getAllList1Objects() {
	return list1.getAllObjects();
    }

    /** The storage to exclude. */
    public Vector getAllList2Objects() {
	return list2.getAllObjects();
    }
}
