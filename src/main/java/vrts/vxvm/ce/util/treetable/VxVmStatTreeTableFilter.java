/*
 * Builds and draws a tree-table model of disk groups, disks, volumes and subdisks for a statistics
 * view. A constructor picks the mode and calls create or createForMonitoring to make an empty
 * model. An addChildren overload then appends a header row under the root for each object category
 * and the eligible objects beneath it. The check methods decide eligibility from IData properties,
 * the selectionStart flag and the forMonitoring mode. The model is read back through
 * getTreeTableModel. The renderers returned by getTreeRenderer and getTableObjectRenderer grey out
 * disabled nodes and allow selection highlighting only where a row is enabled.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.JTreeTable;
import vrts.vxvm.ce.util.GraydIcon;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmStatTreeTableFilter implements TreeTableFilter {


    /**
     * Null until a constructor calls create or createForMonitoring. Calling either again replaces
     * the model and drops every row already appended.
     */
    private VISISObjectTreeTableModel treeTableModel = null;
    private IData object;
    /**
     * Passed as startVolumeMove to every eligibility check. When true, objects whose statistics
     * flag is absent or false qualify; when false, only objects whose flag is present and true
     * qualify.
     */
    private boolean selectionStart;
    /**
     * True only after the one-argument constructor runs. It makes the disk and volume checks
     * return before they read the statistics flag.
     */
    private boolean forMonitoring;
    /**
     * These static class caches are filled lazily through classForName by the conditional
     * expressions in create and createForMonitoring, so each lookup happens at most once while it
     * succeeds.
     */
    private static Class voTreeTableModelClass;
    private static Class stringClass;

    /**
     * Gives the first column the tree model class and the remaining columns String, then builds
     * the model from these headers, types and a one-element vector.
     */
    public void create() {

	// Create headers for Tree Table
	String[] header = { VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Device"),
	                    VxVmCommon.resource.getText("VxVmStatTreeTableFilter_DG") };
	// Give types for all columns
	Class[] types = {
	                    voTreeTableModelClass != null ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),
	                    stringClass        != null ? stringClass        : (stringClass        = classForName("java.lang.String")),
	                    stringClass        != null ? stringClass        : (stringClass        = classForName("java.lang.String"))
	                };

	Vector columnObjects = new Vector();
	columnObjects.addElement("");

	treeTableModel = new VISISObjectTreeTableModel(header, types, columnObjects);
    }


    /**
     * Differs from create only in the resource key of the second header.
     */
    public void createForMonitoring() {

	// Create headers for Tree Table
	String[] header = { VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Device"),
	                    VxVmCommon.resource.getText("VxVmStatTreeTableFilter_DG_DISKS") };
	// Give types for all columns
	Class[] types = {
	                    voTreeTableModelClass != null ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),
	                    stringClass        != null ? stringClass        : (stringClass        = classForName("java.lang.String")),
	                    stringClass        != null ? stringClass        : (stringClass        = classForName("java.lang.String"))
	                };

	Vector columnObjects = new Vector();
	columnObjects.addElement("");

	treeTableModel = new VISISObjectTreeTableModel(header, types, columnObjects);
    }

    /**
     * Adds nothing; rows come only from the Vector overloads.
     */
    public void addChildren ( IData object ) {}

    /**
     * Appends up to three sections in the order disk groups, disks, volumes. Each section uses two
     * passes: the first decides whether any object qualifies, so no header is created for a
     * section with nothing eligible; the second appends the qualifying rows. Disk-group rows hold
     * only the object, while disk and volume rows also carry a disk-group name for the second
     * column.
     */
    public void addChildren (Vector diskgroups, Vector disks, Vector volumes) {

	// add disk groups first
	if (diskgroups.size() > 0) {
	    // check for eligibility
	    boolean dgFound = false;
	    // The loop does not stop at the first eligible object, but the result is the same: dgFound
	    // is true if at least one object qualifies.
	    for (int i=0; i<diskgroups.size(); i++) {
		// check eligibility of disk group
		boolean eligible = checkDgEligibility((VmObject)diskgroups.elementAt(i), selectionStart);

		if (eligible) {
		    dgFound = true;
		}
	    }
	    if (dgFound) {
		// add group name for diskgroups
		Vector nv = new Vector();
		nv.addElement(VxVmCommon.resource.getText("VxVmStatTreeTableFilter_DGs"));
		DisabledVISISObjectTreeTableNode topNode = new DisabledVISISObjectTreeTableNode(nv);
		// The root is cast to DisabledVISISObjectTreeTableNode, so the model's root must be of
		// that type or this throws ClassCastException.
		treeTableModel.appendNodeInto(topNode, (DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

		// add children
		for (int i=0; i<diskgroups.size(); i++) {
		    // create row vector with the disk group
		    Vector rv = new Vector();
		    VmObject object = (VmObject)diskgroups.elementAt(i);

		    // Eligibility is evaluated again here rather than cached from the first pass, so it
		    // reads the IData properties a second time.
		    boolean eligible = checkDgEligibility(object, selectionStart);

		    if (eligible) {
			rv.addElement(object);
			treeTableModel.appendChild(rv, topNode);
		    }

		}
	    }
	}

	// add disks next
	if (disks.size() > 0) {
	    // check for eligibility
	    boolean found = false;
	    for (int i=0; i<disks.size(); i++) {
		// check eligibility of disk
		boolean eligible = checkDiskEligibility((VmDisk)disks.elementAt(i), selectionStart);

		if (eligible) {
		    found = true;
		}
	    }
	    if (found) {
		// add group name for disks
		Vector nv = new Vector();
		nv.addElement(VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Disks"));
		DisabledVISISObjectTreeTableNode topNode = new DisabledVISISObjectTreeTableNode(nv);
		treeTableModel.appendNodeInto(topNode, (DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

		// add children
		for (int i=0; i<disks.size(); i++) {
		    // create row vector with the disk and its disk group name
		    Vector rv   = new Vector();
		    VmDisk disk = (VmDisk)disks.elementAt(i);
		    // The disk-group name is read before the eligibility test, so getDgname runs even for
		    // disks that end up skipped.
		    String dg   = disk.getDgname();

		    // check eligibility of disk
		    boolean eligible = checkDiskEligibility(disk, selectionStart);

		    if (eligible) {
			rv.addElement(disk);
			rv.addElement(dg);
			treeTableModel.appendChild(rv, topNode);
		    }

		}
	    }
	}

	// add volumes last
	if (volumes.size() > 0) {
	    // check for eligibility
	    boolean found2 = false;
	    for (int i=0; i<volumes.size(); i++) {
		// check eligibility of volume
		boolean eligible = checkVolEligibility((VmVolume)volumes.elementAt(i), selectionStart);
		if (eligible) {
		    found2 = true;
		}
	    }
	    if (found2) {
		// add group name for volumes
		Vector nv2 = new Vector();
		nv2.addElement(VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Volumes"));
		DisabledVISISObjectTreeTableNode topNode2 = new DisabledVISISObjectTreeTableNode(nv2);
		treeTableModel.appendNodeInto(topNode2, (DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

		// add children
		for (int i=0; i<volumes.size(); i++) {
		    // create row vector with the volume and its disk group name
		    Vector rv2 = new Vector();
		    VmVolume volume = (VmVolume)volumes.elementAt(i);

		    // hide winnt objects
		    boolean isWinNT = VxVmCommon.isWinNTObject(volume.getIData());
		    // Volumes whose IData VxVmCommon.isWinNTObject reports as WinNT objects get no row,
		    // whatever their eligibility.
		    if (!isWinNT) {

			VmDiskGroup dg = volume.getDiskGroup();
			// A volume with no disk group shows "_" in the second column.
			String dgn = "_";
			if (dg != null) {
			    dgn = dg.getName();
			}

			// check eligibility of volume
			boolean eligible = checkVolEligibility(volume, selectionStart);

			if (eligible) {
			    rv2.addElement(volume);
			    rv2.addElement(dgn);
			    treeTableModel.appendChild(rv2, topNode2);
			}
		    }

		}
	    }
	}
    }

    /**
     * Same two-pass pattern as the three-vector overload, but without a disk-group section: disks,
     * then volumes, then subdisks. The diskgroups argument is never read here.
     */
    public void addChildren (Vector diskgroups, Vector disks, Vector volumes, Vector subdisks) {

	// add disks first
	if (disks.size() > 0) {
	    // check for eligibility
	    boolean found = false;
	    for (int i=0; i<disks.size(); i++) {
		// check eligibility of disk
		boolean eligible = checkDiskEligibility((VmDisk)disks.elementAt(i), selectionStart);
		if (eligible) {
		    found = true;
		}
	    }
	    if (found) {
		// add group name for disks
		Vector nv = new Vector();
		nv.addElement(VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Disks"));
		DisabledVISISObjectTreeTableNode topNode = new DisabledVISISObjectTreeTableNode(nv);
		treeTableModel.appendNodeInto(topNode, (DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

		// add children
		for (int i=0; i<disks.size(); i++) {
		    // create row vector with the disk and its disk group name
		    Vector rv   = new Vector();
		    VmDisk disk = (VmDisk)disks.elementAt(i);
		    String dg   = disk.getDgname();

		    // check eligibility of disk
		    boolean eligible = checkDiskEligibility(disk, selectionStart);

		    if (eligible) {
			rv.addElement(disk);
			rv.addElement(dg);
			treeTableModel.appendChild(rv, topNode);
		    }

		}
	    }
	}

	// add volumes next
	if (volumes.size() > 0) {
	    // check for eligibility
	    boolean found = false;
	    for (int i=0; i<volumes.size(); i++) {
		// check eligibility of volume
		boolean eligible = checkVolEligibility((VmVolume)volumes.elementAt(i), selectionStart);
		if (eligible) {
		    found = true;
		}
	    }
	    if (found) {
		// add group name for volumes
		Vector nv = new Vector();
		nv.addElement(VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Volumes"));
		DisabledVISISObjectTreeTableNode topNode = new DisabledVISISObjectTreeTableNode(nv);
		treeTableModel.appendNodeInto(topNode, (DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

		// add children
		for (int i=0; i<volumes.size(); i++) {
		    // create row vector with the volume and its disk group name
		    Vector rv = new Vector();
		    VmVolume volume = (VmVolume)volumes.elementAt(i);

		    // hide winnt objects
		    boolean isWinNT = VxVmCommon.isWinNTObject(volume.getIData());
		    if (!isWinNT) {

			VmDiskGroup dg = volume.getDiskGroup();
			String dgn = "_";
			if (dg != null) {
			    dgn = dg.getName();
			}

			// check eligibility of volume
			boolean eligible = checkVolEligibility(volume, selectionStart);

			if (eligible) {
			    rv.addElement(volume);
			    rv.addElement(dgn);
			    treeTableModel.appendChild(rv, topNode);
			}
		    }

		}
	    }
	}

	// add subdisks last
	if (subdisks.size() > 0) {
	    // check for eligibility
	    boolean found2 = false;
	    for (int i=0; i<subdisks.size(); i++) {
		// check eligibility of the subdisk's volume
		boolean eligible = checkVolEligibility(((VmSubdisk)subdisks.elementAt(i)).getVolume(), selectionStart);
		if (eligible) {
		    found2 = true;
		}
	    }
	    if (found2) {
		// add group name for subdisks
		Vector nv2 = new Vector();
		nv2.addElement(VxVmCommon.resource.getText("VxVmStatTreeTableFilter_SubDisks"));
		DisabledVISISObjectTreeTableNode topNode2 = new DisabledVISISObjectTreeTableNode(nv2);
		treeTableModel.appendNodeInto(topNode2, (DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

		// add children
		for (int i=0; i<subdisks.size(); i++) {
		    // create row vector with the subdisk and its "diskgroup/disk" name
		    Vector rv2 = new Vector();
		    // The volume and disk are fetched before the WinNT test, so both getters run even for
		    // subdisks that are hidden.
		    VmSubdisk subdisk = (VmSubdisk)subdisks.elementAt(i);
		    VmVolume volume   = subdisk.getVolume();
		    VmDisk disk       = subdisk.getDisk();

		    // hide winnt objects
		    boolean isWinNT = VxVmCommon.isWinNTObject(subdisk.getIData());
		    if (!isWinNT) {

			VmDiskGroup dg = subdisk.getDiskGroup();
			String dgn = "_";
			String diskn = "_";
			if (dg != null) dgn = dg.getName();
			if (disk != null) diskn = disk.getName();
			// Each missing part falls back to "_". For example, disk group dg1 with no disk gives
			// "dg1/_", and neither present gives "_/_".
			String dgdisk = new StringBuffer()
			                .append(dgn)
			                .append("/")
			                .append(diskn).toString();


			// check eligibility of the subdisk's volume
			boolean eligible = checkVolEligibility(volume, selectionStart);

			if (eligible) {
			    rv2.addElement(subdisk);
			    rv2.addElement(dgdisk);
			    treeTableModel.appendChild(rv2, topNode2);
			}
		    }

		}
	    }
	}
    }

    /**
     * Returns true only when the "LDM DG TYPE" property is 2, 3 or 4 and the "imported" property
     * is true. If either property is absent, the result is false. The startVolumeMove argument and
     * forMonitoring play no part in this check.
     */
    private final boolean checkDgEligibility(VmObject disk_group, boolean startVolumeMove) {

	boolean bStat = false;

	Property prop = disk_group.getIData().getProperty("LDM DG TYPE");
	if (prop == null) {
	    return bStat;
	}

	// The value must be a Uint32; any other type throws ClassCastException here, and the same
	// holds for the Bool cast below.
	long ldgt = ((Uint32) prop.getValue()).longValue();
	if ((ldgt == 3L) || (ldgt == 4L) || (ldgt == 2L)) {
	    // primary, secondary or cluster disk group
	    ;
	} else {
	    Bug.rmitchell("Disk group not primary, secondary, or cluster");
	    return bStat;
	}

	prop = disk_group.getIData().getProperty("imported");
	if (prop == null) {
	    return bStat;
	}
	boolean imported = ((Bool) prop.getValue()).booleanValue();
	if (imported == true) {
	    // imported
	    ;
	} else {
	    Bug.rmitchell("Disk group not imported");
	    return bStat;
	}

	bStat = true;
	return bStat;
    }

    /**
     * The checks run in order and return false at the first failure: device type must be 1,
     * vxvmstate must be neither 0 nor 7, and "missing" must not be true. After that, monitoring
     * mode accepts the disk outright, and otherwise the statistics flag decides against
     * startVolumeMove.
     */
    private final boolean checkDiskEligibility(VmDisk disk, boolean startVolumeMove) {

	boolean bStat = false;

	Property proptmp = disk.getIData().getProperty("LDM DEVICE TYPE");
	if (proptmp == null) {
	    return bStat;
	}
	// intValue is widened to long before the comparison with 1.
	long nDeviceType = ((Uint32) proptmp.getValue()).intValue();
	if (nDeviceType == 1) {
	    ;
	} else {
	    return bStat;
	}

	int nVxvmstate = disk.getVxvmstate();
	if ((nVxvmstate != 0) && (nVxvmstate != 7)) {
	    // valid state
	    ;
	} else {
	    return bStat;
	}


	proptmp = disk.getIData().getProperty("missing");
	// An absent "missing" property does not disqualify the disk; only an explicit true does.
	if (proptmp != null) {
	    if (((Bool) proptmp.getValue()).booleanValue() == true) {
		// missing
		return bStat;
	    }
	}

	if (forMonitoring) {
	    // disk passed all elgibility checks
	    return true;
	}
	else {
	    // eligibility depends on the statistics reporting flag
	    if (startVolumeMove == true) {
		// For the start case the outcomes are: flag absent gives eligible, false gives eligible,
		// true gives not eligible.
		proptmp = disk.getIData().getProperty("historical_stat_flag");
		if (proptmp == null) {
		    // statistics reporting is turned off - eligible
		}
		else if (((Bool) proptmp.getValue()).booleanValue() == false) {
		    // statistics reporting is turned off - eligible
		}
		else {
		    // statistics reporting is turned on - not eligible
		    return bStat;
		}
	    }
	    else {
		// This branch is the exact complement of the one above: flag absent gives not eligible,
		// false gives not eligible, true gives eligible.
		proptmp = disk.getIData().getProperty("historical_stat_flag");
		if (proptmp == null) {
		    // statistics reporting is turned off - not eligible
		    return bStat;
		}
		else if (((Bool) proptmp.getValue()).booleanValue() == true) {
		    // statistics reporting is turned on - eligible
		}
		else {
		    // statistics reporting is turned off - not eligible
		    return bStat;
		}
	    }
	}

	// disk passed all elgibility checks
	bStat = true;

	return bStat;
    }

    // checks various properties of a volume to determine eligibility
    private final boolean checkVolEligibility (VmVolume volume, boolean startVolumeMove) {

	boolean bStat = false;

	// An absent "LDM VOLUME TYPE" passes this step; a present value must equal 10.
	Property proptmp1 = volume.getIData().getProperty("LDM VOLUME TYPE");
	if (proptmp1 == null) {
	    ;
	} else {
	    long lvtype = ((Uint32) proptmp1.getValue()).longValue();
	    if (lvtype != 10L) {
		return bStat;
	    }
	}


	int nVxvmstate = volume.getVxvmstate();
	// These are bit tests, so a state with either the missing bit or the offline bit set is
	// rejected, even when other bits are set as well.
	if ((nVxvmstate & VolState.missing) != 0 || (nVxvmstate & VolState.offline) != 0) {
	    return bStat;
	}

	// Monitoring mode skips the statistics-flag test, as in checkDiskEligibility.
	if (forMonitoring) {
	    // volume passed all elgibility checks
	    return true;
	}
	else {
	    // eligibility depends on the statistics reporting flag
	    if (startVolumeMove == true) {
		// Same outcome table as the disk check: absent or false gives eligible, true gives not
		// eligible.
		proptmp1 = volume.getIData().getProperty("historical_stat_flag");
		if (proptmp1 == null) {
		    // statistics reporting is turned off - eligible
		}
		else if (((Bool) proptmp1.getValue()).booleanValue() == false) {
		    // statistics reporting is turned off - eligible
		}
		else {
		    // statistics reporting is turned on - not eligible
		    return bStat;
		}
	    }
	    else {
		// Complement of the start case: only a flag that is present and true makes the volume
		// eligible.
		proptmp1 = volume.getIData().getProperty("historical_stat_flag");
		if (proptmp1 == null) {
		    // statistics reporting is turned off - not eligible
		    return bStat;
		}
		else if (((Bool) proptmp1.getValue()).booleanValue() == true) {
		    // statistics reporting is turned on - eligible
		}
		else {
		    // statistics reporting is turned off - not eligible
		    return bStat;
		}
	    }
	}

	// volume passed all eligibility checks
	bStat = true;

	return bStat;
    }

    public TreeCellRenderer getTreeRenderer() {

	// Each call builds a new renderer, together with its own non-leaf renderer.
	return new VISISObjectTreeRenderer(this);
    }

    public VoTreeTableModel getTreeTableModel() {

	return treeTableModel;
    }

    public String toString() {
	return new String("StatTreeTableFilter");
    }

    /**
     * Draws leaf rows itself and hands every non-leaf row, including the category headers, to
     * noLeafRenderer.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {

	VISISObjectForNoLeafRenderer noLeafRenderer;


	public Component getTreeCellRendererComponent ( JTree tree,
	                Object value,
	                boolean sel,
	                boolean expanded,
	                boolean leaf,
	                int row,
	                boolean hasFocus ) {

	    // Selection is passed on only for enabled nodes, so a disabled leaf never draws as
	    // selected. The value must be a VoDisabledTreeTableNode or the cast throws.
	    super.getTreeCellRendererComponent(tree, value, (sel && ((VoDisabledTreeTableNode)value).isEnabled()), expanded, leaf, row, hasFocus);
	    if (leaf) {

		// Set on every call because a single renderer component is reused for every cell it
		// paints.
		this.setBackgroundNonSelectionColor(tree.getBackground());

		// Only nodes whose first data element is a VISISObject get an icon and their name. Other
		// leaves keep the text and icon that the superclass set.
		if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) {
		    if (!((VoDisabledTreeTableNode)value).isEnabled()) {
			this.setForeground(Color.gray);
			this.setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
		    }
		    else {
			// isEnabled is already true in this branch, so this tests sel alone. Selected text
			// takes the tree background colour as its foreground.
			if (sel && ((VoDisabledTreeTableNode)value).isEnabled()) {
			    this.setForeground(tree.getBackground());
			} else {
			    this.setForeground(tree.getForeground());
			}
			this.setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
		    }

		    // Replaces the superclass text with the object's own name.
		    this.setText(((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
		}

		return this;
	    } else {
		// Category header rows are not leaves while they have children, so they are drawn by the
		// non-leaf renderer.
		return noLeafRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	    }
	}

	public VISISObjectTreeRenderer(VxVmStatTreeTableFilter filter) {
	    // The filter is only passed through to the non-leaf renderer's constructor.
	    this.noLeafRenderer = new VISISObjectForNoLeafRenderer(filter);
	}

    }

    /**
     * Always passes false for selection, so non-leaf rows never draw as selected. It sets no text
     * of its own, so the superclass text stays.
     */
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent ( JTree tree,
	                Object value,
	                boolean sel,
	                boolean expanded,
	                boolean leaf,
	                int row,
	                boolean hasFocus ) {

	    super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
	    this.setBackgroundNonSelectionColor(tree.getBackground());

	    if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) {
		if (!((VoDisabledTreeTableNode)value).isEnabled()) {
		    this.setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
		    this.setForeground(Color.gray);
		}
		else {
		    this.setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
		    this.setForeground(tree.getForeground());
		}
	    }

	    return this;
	}

	public VISISObjectForNoLeafRenderer(VxVmStatTreeTableFilter filter) {
	}
    }

    /**
     * A cell is drawn as selected only when its row is selected, the tree node for that row is
     * enabled, and that node is a leaf. This matches the tree column, so disabled rows and header
     * rows show no highlight across the whole row.
     */
    public TableCellRenderer getTableObjectRenderer() {

	return new DefaultTableCellRenderer() {

		    public final Component getTableCellRendererComponent (
		        JTable table, Object value, boolean isSelected, boolean hasFocus,
		        int row, int column) {

			// The table must be a JTreeTable, and row indices are assumed to line up with the rows
			// of its tree.
			TreePath tp = ((JTreeTable)table).getTree().getPathForRow(row);

			super.getTableCellRendererComponent( table, value,
			                                     isSelected && (((VoDisabledTreeTableNode)tp.getLastPathComponent()).isEnabled()) && (((JTreeTable)table).getTree().getModel().isLeaf(tp.getLastPathComponent())),
			                                     hasFocus, row, column);
			// The no-focus border is set on every call, so the focus border never appears.
			setBorder(noFocusBorder);

			return this;
		    }
		};
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the column-type
     * initialisers in create need no try block.
     */
    static Class classForName(String s) {

	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }

    /**
     * Selection mode: forMonitoring is false, so eligibility depends on how each statistics flag
     * compares with selectionStart.
     */
    public VxVmStatTreeTableFilter ( IData object, boolean selectionStart) {

	this.object = object;

	this.selectionStart  = selectionStart;

	forMonitoring = false;

	create();
    }

    /**
     * Monitoring mode: the disk and volume checks skip the statistics-flag test, and the second
     * column uses the monitoring header.
     */
    public VxVmStatTreeTableFilter ( IData object) {

	this.object = object;

	this.selectionStart = false;
	forMonitoring = true;
	createForMonitoring();
    }


}
