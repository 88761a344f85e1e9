/*
 * Shows a dialog for joining subdisks that lie next to each other on one disk of a plex. The
 * constructor takes the first subdisk from the caller's selection and finds the plex's subdisks on
 * the same disk that touch its block range. Those become the available left pane of a two-list
 * panel, whose right pane starts with the caller's selection. On OK or Apply, the right list is
 * checked to hold at least two entries. A VmSubdiskJoin is then built from it and stored before
 * the supplied action runs.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskJoin;

public class VmJoinSubdiskDialog extends VmTaskDialog {
    private Vector selSubdiskList;
    private IData object;
    private TreeTable2ListPanel tree2list;
    private VmDisk disk;
    private VmSubdisk selSubdisk;
    private IAction action;
    private VmSubdiskJoin joinSubdiskOp;

    /**
     * Makes one pass over the plex's subdisks, growing the range [start, end) that starts as the
     * selected subdisk's own range, so a subdisk is picked only if it touches the range as grown
     * by earlier entries. Example: selected offset 100, size 50 gives 100..150; a subdisk at 150
     * of size 20 is added and end becomes 170; one at 60 of size 40 ends at 100, so it is added
     * and start becomes 60. Needs selSubdisk and disk set first.
     */
    private final Vector getSDiskEnabledForJoin(Vector subdiskList) {
        Vector names = new Vector();
        if (subdiskList.size() == 0) {
            return names;
        }
        VmSubdisk sel_subdisk = selSubdisk;
        long start = sel_subdisk.getOffset();
        long end = start + sel_subdisk.getSize();
        for (int i = 0; i < subdiskList.size(); i++) {
            VmSubdisk sdisk = (VmSubdisk)subdiskList.elementAt(i);
            VmDisk sdiskDisk = sdisk.getDisk();
            // Subdisks on other disks can never be joined with the selected one, so they are
            // skipped before any range test.
            if (!sdiskDisk.equals(disk)) {
                continue;
            }
            long s_start = sdisk.getOffset();
            long s_size = sdisk.getSize();
            if (s_start == end) {
                names.addElement(sdisk);
                end = s_start + s_size;
                continue;
            }
            if (s_start + s_size == start) {
                names.addElement(sdisk);
                start = s_start;
                continue;
            }
            // The selected subdisk touches neither end of its own range unless its size is zero,
            // so it is added here to keep it in the available list.
            if (sdisk.equals(selSubdisk)) {
                names.addElement(sdisk);
            }
        }

        return names;
    }

    /**
     * Called whenever the OK action is initiated by the user
     * @param e The source generating this event
     */
    protected void okAction(ActionEvent e) {
        // Validation failure returns before the wait cursor is set, so the cursor is never left
        // busy on that path.
        if (!validateData()) {
            return;
        }
        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.okAction(e);
            }
        } 
        catch (Exception xce) {
            Bug.log(xce);
        }
        // Runs after the catch, so the cursor is reset whether the operation succeeded, returned
        // false or threw an Exception.
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
        if (!validateData()) {
            return;
        }
        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.applyAction(e);
            }

        } 
        catch (Exception xce) {
            Bug.log(xce);
        }
        setWaitCursor(false);
    }

    protected boolean validateData() {
        Vector right_list = tree2list.getAllListObjects();
        if(right_list == null) {
	    JOptionPane.showMessageDialog(
		this,
		VxVmCommon.resource.getText("JoinSubdisk_ERROR"),
		VxVmCommon.resource.getText("ERROR_ID"),
		JOptionPane.WARNING_MESSAGE);
	    return false;
	}
	// A join needs at least two subdisks; a null or shorter right list warns and keeps the dialog
	// open.
	if(right_list.size() >= 2) { 
	    return true;
	} else {
	    JOptionPane.showMessageDialog(
		this,
		VxVmCommon.resource.getText("JoinSubdisk_ERROR"),
		VxVmCommon.resource.getText("ERROR_ID"),
		JOptionPane.WARNING_MESSAGE);
	    return false;
	}
    }
    /**
     * Calls base class method
     */
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    /**
     * Brings up the help page.
     */
    public void helpAction(ActionEvent e) {
        showHelpDocument("SubdiskJoinHeader");
    }

    /**
     * returns the Subdisk Join Operation object
     * @return the Subdisk Join Operation object
     */
    public VmSubdiskJoin getJoinSubdiskOp() {
        return joinSubdiskOp;
    }

    /**
     * Performs the operation
     * @return true if the operation is successfully performed.
     */
    private final boolean performOperation() throws Exception {
        Vector right_list = tree2list.getAllListObjects();
        if (right_list == null || right_list.size() == 0) {
            return false;
        }

        // The first listed subdisk seeds the join, and setSdids then receives the whole list,
        // including that first entry.
        VmSubdisk    firstSd  = (VmSubdisk)right_list.elementAt(0);

        try {
            // joinSubdiskOp is assigned before action.doOperation(), so getJoinSubdiskOp returns
            // this join while the action runs. An XError is logged and reported as false, so the
            // dialog stays open.
            joinSubdiskOp = new VmSubdiskJoin(firstSd);
            joinSubdiskOp.setSdids(right_list);
            action.doOperation();
            return true;
        }
        catch (XError xce) {
            Bug.log(xce);
            return false;
        }

    }

    public VmJoinSubdiskDialog(VBaseFrame baseframe, Vector selSubdiskList, IAction action) {
        super(baseframe, false, "JoinSubdisk_TITLE", (VmSubdisk)(selSubdiskList.elementAt(0)));

        this.selSubdiskList = new Vector();
        this.action = action;
        this.selSubdiskList = selSubdiskList;
        // Only the first selected subdisk drives the adjacency search; the full selection still
        // fills the right pane below.
        this.object = ((VmSubdisk)(this.selSubdiskList.elementAt(0))).getIData();

        VContentPanel     cntent = new VContentPanel();

        Vector unListedDisks = new Vector();

        try {
            selSubdisk = VmObjectFactory.createSubdisk(object);
            disk = selSubdisk.getDisk();
	    Vector sdisks = selSubdisk.getPlex().getSubdisks();
	    unListedDisks = getSDiskEnabledForJoin(sdisks);
        } 
        catch (InvalidTypeException invtypexc) {
            // On a type failure unListedDisks stays empty, so the left pane shows no candidates,
            // while the right pane still gets the selection.
            Bug.warn(invtypexc);
        }
        VContentPanel    right_content = new VContentPanel();

        tree2list = new VxVmDiskTreeTable2ListPanel(unListedDisks, true, true, Codes.vrts_vxvm_subdisk);
        tree2list.setListObjects(selSubdiskList);

        right_content.add(tree2list, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0, 0)
        );

        (right_content).setPreferredSize(new Dimension(550, 200));
        // The label takes row 0, and the list panel takes rows 1 to 2 with twice the vertical
        // weight, so extra height goes mostly to the lists.
        cntent.add(new VLabel(VxVmCommon.resource.getText("JoinSubdisk_SELECT")), new 
        GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(0, 0, 0, 10),
            0, 0)
        );
        cntent.add(right_content, new 
            GridBagConstraints(0, 1, 1, 2, 1.0, 2.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, 
            new Insets(10, 0, 10, 10),
            0, 0)
        );
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_SUBDISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_SUBDISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_SUBDISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_SUBDISK_LIST_DESCR"));
        setVContentPanel(cntent);
    }
}
