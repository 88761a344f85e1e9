package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This is the panel representing a disk Region Column - it contains all
 * subdisks aligned in its specified column.
 * <ul>
 * <li>col == -1 means that the grid column count is not adjusted on add/remove.
 * <li>This panel contains VmDiskRegionBox as components.
 * </ul>
 */


public class VmColumnPanel
    extends VmInternalBoxPanel
    implements VCleanup {

    //-----------------------------------------------------------------------
    //- Static members
    //-----------------------------------------------------------------------
    public static int defaultMinimumColumnWidth = 18;
    /**
     * The buffer is shared by every instance through setNameOnName() and toString(); calls from
     * different threads would mix their text.
     */
    private static StringBuffer sb = new StringBuffer();

    //-----------------------------------------------------------------------
    //- Simple members definition
    //-----------------------------------------------------------------------
    private boolean expanded = false;
    private boolean amlog;
    private GridLayout gl;
    private int rows = 1;
    private int columns = 0;
    int minwidth;
    private int column;
    /**
     * Always 0 in this class; it is the grid gap and is also subtracted per child in measure().
     */
    private int shift_adjust = 0;
    private int numcolumns;
    private boolean has_disk_parent = true;
    boolean changed = false;
    /**
     * A value of 0 means no width override.
     */
    int override_width = 0;


    //-----------------------------------------------------------------------
    //- Main class methods
    //-----------------------------------------------------------------------

    public void setDiskParent(boolean has_disk_parent) {
        this.has_disk_parent = has_disk_parent;
    }

    public int getColumn() {
        return column;
    }

    /**
     * For example, "disk" in column 2 gives the name "disk-2".
     */
    public void setNameOnName(String in) {
        sb.setLength(0);
        sb.append(in).append("-").append(column);
        setName(sb.toString());
    }
 
    /* *************************** Exposed methods - modifying longstanding properties *************************** */

    /**
         * Set whether this panel (and its children) is expanded or not.
         */
	 public void setExpanded(boolean val) {
        // Every method takes the tree lock first and then the update lock; keep this order to
        // avoid deadlock.
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {
		expanded = val;

		for (int i = 0; i < children_count; i++) {
		    // Every child must be a VmDiskRegionBox, or this cast throws ClassCastException.
		    VmDiskRegionBox rb = (VmDiskRegionBox) getComponent(i);
		    rb.setExpanded(expanded);
		    // With no children changed stays as it was, so validation() may skip the layout.
		    changed = true;
		}
		measure();
		doLayout();
                }
        }
	}
    /**
         * This tells us to set show the full volume information on all subdisks
	 * it will produce a recursion downward and invoke VmDiskRegionBox.showFullVolumeInfo() method.
         */
    public void showFullVolumeInfo() {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		for (int i = 0; i < children_count; i++) {
		    VmDiskRegionBox rb = (VmDiskRegionBox) getComponent(i);
		    rb.showFullVolumeInfo();
		    changed = true;
		}
		measure();
		doLayout();
                }
        }
    }

    /**
         * This tells us to set show the volume details of all subdisks
	 * it will produce a recursion downward and invoke VmDiskRegionBox.showVolumeDetail() method.
         */
    public void showVolumeDetail() {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		for (int i = 0; i < children_count; i++) {
		    VmDiskRegionBox rb = (VmDiskRegionBox) getComponent(i);
		    rb.showVolumeDetail();
		    changed = true;
		}
		measure();
		doLayout();
                }
        }
    }

    /**
     * This tells us to project volume names on the subdisks
	 * it will produce a recursion downward and invoke VmDiskRegionBox.projectSubdiskToVolume() method.
     */
    public void projectSubdiskToVolume() {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		for (int i = 0; i < children_count; i++) {
		    VmDiskRegionBox rb = (VmDiskRegionBox) getComponent(i);
		    rb.projectSubdiskToVolume();
		    changed = true;
		}
		// Unlike the other display changes, this one calls no measure(), so the current size is
		// kept.
		doLayout();
                }
        }
    }



    /* *************************** Sizing methods *************************** */
    /**
     * Set (or force) panel size.
     */
    public void setSize(Dimension d) {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {
                        super.setSize(d);
		}
                }
    }
    /**
     * Preferred size is set to current size.
     */
    public Dimension getPreferredSize() {
        // Preferred size follows the size set by measure() or overrideWidth(), so layouts cannot
        // stretch the column.
        return getSize();
    }

    /* *************************** Container methods *************************** */
    /**
     * Add a component at a specific index.
     */
    public void addAt(Component item, int index) {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		// minwidth adds the child's width at add time. remove() subtracts its width at removal
		// time, so a child resized in between makes it drift.
		minwidth += item.getSize().width;

		// This guard also keeps gl non-null: the constructor creates the grid whenever col != -1
		// and numcolumns > 1.
		if (getColumn() != -1 && numcolumns > 1)
		    gl.setColumns(++columns);

		super.addAt(item, index);
		invalidate();

		changed = true;
                }
        }
    }

    /**
     * Add a component.
     */
    public Component add(Component item) {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		// this adjustment is special for default Grid Layout
		// we increase column count at this point

		if (getColumn() != -1 && numcolumns > 1)
		    gl.setColumns(++columns);

		minwidth += item.getSize().width;
		item = super.add(item);

		// update layout
		invalidate();

		changed = true;

                return item;}
        }
    }

    /**
     * Remove component.
     */
    public void remove(Component item) {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		if (getColumn() != -1 && numcolumns > 1)
		    gl.setColumns(--columns);

		minwidth -= item.getSize().width;
		super.remove(item);

		changed = true;
		}
        }
    }


    /**
     * Measure method calculates the size of this panel.
     * The rules for the size calculations are as follows:
     * <ul>
     * <li>height is a maximum of the minimum heights of all children
     * <li>width is the sum of the minimum widths of all children,
     *     widened to the override width if that is larger
     * </ul>
     * Preferred size is set to current size.
     */
    public void measure() {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {

		Dimension size = new Dimension(0, 0);
		for (int i = 0; i < children_count; i++) {
		    Component c = getComponent(i);
		    Dimension pd = c.getMinimumSize();
		    // Example: children 30 and 40 wide with shift_adjust 0 give a width of 70.
		    size.width += pd.width - shift_adjust;
		    size.height = Math.max(pd.height, size.height);
		}

		// if override has any effect on the new size of the columns,
		if (override_width != 0 && override_width != size.width) {
		    // we need to allow it to be just a little bit wider and not narrower
		    if (override_width > size.width)
		        size.width = override_width;
		}

		// An empty column still gets an 18x20 size so it stays visible.
		if (size.width == 0)
		    size.width = defaultMinimumColumnWidth;
		if (size.height == 0)
		    size.height = 20;

		// setSize takes the same two locks again; Java monitors are reentrant, so this does not
		// block.
		setSize(size);
                }
        }
    }

    /**
     * Validation method will just make sure that this panel
     * is display validated.
     */
    public void validation() {
        // changed is set by add, remove and the display changes. Clearing it here makes repeated
        // calls skip relayout.
        if (!changed)
            return;

        changed = false;
	doLayout();
    }

    /**
     * Forces this panel to the given width, keeping its height.
     */

    public void overrideWidth(int w) {

        Dimension size = getSize();

        // No locks are taken and there is no re-measure. Later measure() calls keep the width at w
        // or more.
        override_width = w;
        setSize(w, size.height);
    }

    /**
     * Returns the width of this panel.
     */
    public int getSubdiskWidth() {
        return getSize().width;
    }


    /* **************************** Formatting methods *************************** */
    /**
     * Print this component in the graphic context.
     */
    public void printComponent(Graphics2D g2d) {
       for (int i = 0; i < children_count; i++) {
	    Component co = getComponent(i);
	    if (co instanceof VmDiskRegionBox) {
		VmDiskRegionBox rb = (VmDiskRegionBox) co;
		rb.printComponent(g2d);
	}
       }
    }

    /**
     * Paint component within it self all other components are painted separately.
     */
    public void paintComponent(Graphics g) {
        synchronized (getTreeLock()) {
       synchronized (VUpdateLock.getVUpdateLock()) {
		super.paintComponent(g);
                // to make sure we don't lose anything
                for (int i = 0; i < children_count; i++) {
		    Component co = getComponent(i);
		    co.repaint();
                }
            }
        }
    }


    /* **************************** Misc/overriden methods *************************** */

    /**
     * Debugging support
     */
    public String toString() {
        sb.setLength(0);
        sb.append("[").append(column).append(":");
	for (int i = 0; i < children_count; i++) {
	    Component c = getComponent(i);
	    sb.append(c.toString()).append(";");
	}
        sb.append("]");
	return sb.toString();
    }

    // cleans up the children and removes them
    public void cleanup() {
	if (Bug.DEBUGFINALIZE)
	    Bug.finalize("Cleanup: "+getClass().getName()+"["+getName()+"]");
	for (int i = 0; i < children_count; i++) {
	    Component child = getComponent(i);
	    if (child instanceof VCleanup)
		((VCleanup)child).cleanup();
	}
	// Children are cleaned up before they are removed, while getComponent(i) still reaches them.
	removeAll();
    }

    public VmColumnPanel(int col, int numcolumns) {
        this(col, numcolumns, false);
    }

    /**
     * col == -1 keeps the grid column count fixed. The expandedViewSubdiskFill preference must
     * hold a Boolean, or this throws.
     */
    public VmColumnPanel(int col, int numcolumns, boolean expandedViewSubdiskFill) {
        // set column ref - this is informational
        column = col;
        //no elements yet
        minwidth = 0;
        this.numcolumns = numcolumns;

        // choose layout - grid for multi-column panels or when the
        // expandedViewSubdiskFill preference is set and requested, flow otherwise
        if ((col != -1 && numcolumns > 1) ||
            ((Boolean) VxVmCommon.vup.get("expandedViewSubdiskFill")).booleanValue()
            && expandedViewSubdiskFill) {

            // use more complex layout to make sure objects stay up
            gl = new GridLayout(rows, columns, shift_adjust, 0);
            setLayout(gl);
        } else {
            // use minimal layout, and simple minded settings
            // but it is enough
            setLayout(new VObjFlowLayout(VObjFlowLayout.LEFT,
                        shift_adjust, 0));
        }


        setBackground((Color) VxVmCommon.vup.get("gridBackground"));
    }
}
