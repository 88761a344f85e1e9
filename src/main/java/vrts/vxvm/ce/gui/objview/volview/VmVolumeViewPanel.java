/*
 * Shows one box per volume of a disk group, kept sorted by volume name inside a left-aligned flow
 * layout, and keeps those boxes in step with volume and disk-group events. The constructor stores
 * the selection, scroll pane, volume list and disk group, then runs buildPanel. buildPanel
 * registers this panel as a listener and adds a box per volume through processAdded and addVolume.
 * Each box is also entered in a shared VxBoxRepository under its volume ID and this panel, so
 * later change and remove events can find it. children_count is kept by hand alongside the
 * container's child list. Loops over the first children_count children cast each one to
 * VmVolumeBox for expand, collapse, print and cleanup.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import vrts.common.ui.VPopupMenu;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class VmVolumeViewPanel extends JPanel implements ComponentListener, KeyListener, FocusListener, MouseListener, Printable, Runnable, VCleanup, VmDiskGroupListener, VmVolumeListener {
    /**
     * Scroll pane the arrow keys move, whose focus flag follows this panel's focus, and which is
     * laid out again after expand or collapse.
     */
    private VScrollPane scroller;
    private VObjFlowLayout layout;
    /**
     * Shared box repository from VxBoxRepository.getRepository(). removeVolume and changeVolume
     * look a box up by volume ID together with this panel.
     */
    private VxBoxRepository repository;
    private VmObjectSelection selection;
    /**
     * Volume list last passed to the constructor or setTable; processAdded builds boxes from it.
     */
    private Vector table;
    /**
     * Set only by collapseAll and expandAll, and always to the opposite of allCollapsed.
     */
    private boolean allExpanded = false;
    private boolean allCollapsed = true;
    /**
     * Disk group whose volumes are shown; this panel is registered as its listener while it is
     * current.
     */
    private VmDiskGroup dgprops = null;
    private String dgname = null;
    /**
     * Number of volume boxes held, adjusted by hand on every add and remove. Loops use it in place
     * of the container's child count, so it must match the boxes at indices 0 to children_count -
     * 1.
     */
    protected int children_count = 0;
    /**
     * Maps a parent ID to a Vector of objects waiting for that parent; filled by cacheNoParent and
     * drained by getNoParent.
     */
    private Hashtable no_parent_cache = new Hashtable();
    /**
     * When true, the constructor runs buildPanel on a new thread and joins it before returning.
     */
    private boolean useThread = true;
    private Thread thread;
    VoPopupMenu popup;
    JMenuItem collapse;
    JMenuItem expand;
    JMenuItem legend;
    JMenuItem newvol;
    /**
     * Reused on every popup to hold only the current disk group.
     */
    VmObjectSelection tmpsel = new VmObjectSelection();
    DGCreateVolAction newvol_action;
    VmVolumeViewCollapseAction collapse_action;
    VmVolumeViewExpandAction expand_action;
    /**
     * Scale applied when printing; 0.5 halves the printed size, and print treats 0 as 1.
     */
    double scale_factor = 0.5D;

    /**
     * Builds the layout, registers listeners and adds boxes for the current table. The constructor
     * runs it on a separate thread when useThread is true and waits for it to finish before
     * returning.
     */
    public void buildPanel() {
        layout = new VObjFlowLayout(VObjFlowLayout.LEFT);
        setLayout(layout);
        setColors();
        // Lets disk-group events such as addVolume(VmDiskGroup, VmVolume) and removeVolume reach
        // this panel.
        if (dgprops != null)
            dgprops.addDiskGroupListener(this);
        if (table != null);
        addMouseListener(this);
        addFocusListener(this);
        addKeyListener(this);
        // processAdded ignores a null table, so a panel built without volumes starts empty.
        processAdded(table);
    }

    /**
     * Thread entry used by the constructor; it only logs when debugging and then builds the panel.
     */
    public void run() {
        if (useThread && Bug.DEBUGCJT)
            Bug.cjt("RUNNING VolViewPanel thread");
        buildPanel();
    }

    public void setVolumes(Vector volumes) {
        setTable(volumes);
    }

    public void setDiskGroup(VmDiskGroup vmdiskgroup) {
        setTable(vmdiskgroup);
    }

    /**
     * Each old box is dropped from the repository and cleaned up before removeAll, so no stale
     * repository entry points at a detached box. Boxes for the new list are then added in sorted
     * order.
     */
    protected void setTable(Vector volumes) {
        for (int i = children_count - 1; i >= 0; i--) {
            Component component = getComponent(i);
            if (component instanceof VmVolumeBox) {
                VmVolumeBox vmvolumebox = (VmVolumeBox)component;
                VISISObject visisobject = vmvolumebox.getVolumeProps();
                repository.remove(visisobject.getId());
                vmvolumebox.cleanup();
            }
        }
        removeAll();
        children_count = 0;
        table = volumes;
        processAdded(table);
    }

    /**
     * Moves listener registration from the old group to the new one so events from the old group
     * stop arriving. It calls getName on vmdiskgroup, so the argument must not be null.
     */
    protected void setTable(VmDiskGroup vmdiskgroup) {
        if (dgprops != null)
            dgprops.removeDiskGroupListener(this);
        dgprops = vmdiskgroup;
        dgname = dgprops.getName();
        dgprops.addDiskGroupListener(this);
        // Clearing the menu makes the next doPopup rebuild it with a create-volume action for the
        // new group.
        popup = null;
        setTable(dgprops.getVolumes());
    }

    public int getChildrenCount() {
        return children_count;
    }

    /**
     * validation lays out each box and the panel again. scroller.doLayout then fits the scroll
     * pane to the smaller size.
     */
    public void collapseAll() {
        allCollapsed = true;
        allExpanded = false;
        for (int i = 0; i < children_count; i++)
            ((VmVolumeBox)getComponent(i)).setExpanded(false);

        validation();
        scroller.doLayout();
    }

    /**
     * Each box is measured and invalidated after it expands, so validation picks up its new size.
     * getParent() must be non-null here.
     */
    public void expandAll() {
        allCollapsed = false;
        allExpanded = true;
        for (int i = 0; i < children_count; i++) {
            VmVolumeBox vmvolumebox = (VmVolumeBox)getComponent(i);
            vmvolumebox.setExpanded(true);
            vmvolumebox.measure();
            ((Container)vmvolumebox).invalidate();
        }

        validation();
        scroller.doLayout();
        getParent().doLayout();
    }

    /**
     * Collapsing first means every box switches to basic mode from the collapsed state.
     */
    public void setBasicMode() {
        collapseAll();
        for (int i = 0; i < children_count; i++)
            ((VmVolumeBox)getComponent(i)).setBasicMode();

        scroller.doLayout();
        validation();
    }

    /**
     * Collapses first, as in setBasicMode, before switching each box to layout mode.
     */
    public void setLayoutMode() {
        collapseAll();
        for (int i = 0; i < children_count; i++)
            ((VmVolumeBox)getComponent(i)).setLayoutMode();

        scroller.doLayout();
        validation();
    }

    /**
     * The menu and its actions are built on the first popup, and again after the disk group
     * changes, so the create-volume action uses the current dgprops.
     */
    private final void doPopup(MouseEvent mouseevent) {
        tmpsel.clearSelection();
        if (dgprops != null)
            tmpsel.addSelection(dgprops);
        mouseevent.getX();
        mouseevent.getY();
        if (popup == null) {
            popup = new VoPopupMenu();
            expand_action = new VmVolumeViewExpandAction(this, selection);
            expand = ((VPopupMenu)popup).add(expand_action);
            expand.addActionListener(expand_action);
            collapse_action = new VmVolumeViewCollapseAction(this, selection);
            collapse = ((VPopupMenu)popup).add(collapse_action);
            collapse.addActionListener(collapse_action);
            ((JPopupMenu)popup).addSeparator();
            newvol_action = new DGCreateVolAction(dgprops);
            newvol = ((VPopupMenu)popup).add(newvol_action);
            add(popup);
        }
        // Places the menu at the location VGuiUtil computes from the event and the menu, not at
        // the raw click point.
        Point point = VGuiUtil.getDesiredPopupMenuLocation(mouseevent, popup);
        ((JPopupMenu)popup).show(this, point.x, point.y);
    }

    /**
     * Tiles the scaled panel over a grid of pages and draws every box on page i. For example, a
     * 1000x600 panel at scale 0.5 becomes 501x301. In portrait on a 468x648 imageable area, that
     * gives floor(501/468)+1 = 2 columns and floor(301/648)+1 = 1 row, so 2 pages.
     */
    public int print(Graphics g, PageFormat pageformat, int i) {
        Paper paper = pageformat.getPaper();
        double pageWidth = paper.getImageableWidth();
        double pageHeight = paper.getImageableHeight();
        double pageX = paper.getImageableX();
        double pageY = paper.getImageableY();
        int orientation = pageformat.getOrientation();
        Dimension dimension = getSize();
        // A zero scale would draw nothing, so it is treated as full size.
        if (scale_factor == 0.0D)
            scale_factor = 1.0D;
        if (scale_factor != 1.0D) {
            // Scaled size rounds down and adds one, so a width of 1000 at 0.5 gives 501.
            dimension.width = (int)Math.floor((double)dimension.width * scale_factor) + 1;
            dimension.height = (int)Math.floor((double)dimension.height * scale_factor) + 1;
        }
        Graphics2D graphics2d = (Graphics2D)g;
        int pageCountA;
        int pageCountB;
        // Orientation 0 is PageFormat.LANDSCAPE. After the swap, pageCountA counts rows and
        // pageCountB counts columns; in portrait the two roles are reversed.
        if (orientation == 0) {
            // landscape: the imageable width and height are swapped
            double swap = pageWidth;
            pageWidth = pageHeight;
            pageHeight = swap;
            pageCountA = (int)Math.floor((double)dimension.height / pageHeight) + 1;
            pageCountB = (int)Math.floor((double)dimension.width / pageWidth) + 1;
        } else {
            pageCountB = (int)Math.floor((double)dimension.height / pageHeight) + 1;
            pageCountA = (int)Math.floor((double)dimension.width / pageWidth) + 1;
        }
        // Returns 1 (Printable.NO_SUCH_PAGE) past the last tile and 0 (PAGE_EXISTS) otherwise.
        // With 2 pages, i = 2 stops printing.
        if (i > pageCountB * pageCountA - 1)
            return 1;
        int column;
        int row;
        // Pages are numbered row by row across the columns. In the portrait example, i = 1 gives
        // row 1/2 = 0 and column 1.
        if (orientation == 0) {
            row = (int)Math.floor(i / pageCountB);
            column = i - row * pageCountB;
        } else {
            row = (int)Math.floor(i / pageCountA);
            column = i - row * pageCountA;
        }
        // Shifts the origin so the chosen tile lands at the imageable corner. The offset is in
        // page units because translate comes before scale; for column 1 the x shift is pageX -
        // 468.
        graphics2d.translate(pageX - (double)column * pageWidth, pageY - (double)row * pageHeight);
        graphics2d.scale(scale_factor, scale_factor);
        // Every box draws into the same translated and scaled graphics, so only the part inside
        // the tile shows on the page.
        for (int index = 0; index < children_count; index++) {
            VmVolumeBox vmvolumebox = (VmVolumeBox)getComponent(index);
            vmvolumebox.printComponent(graphics2d);
        }

        return 0;
    }

    /**
     * Taking focus lets arrow keys reach keyPressed and makes focusGained mark the scroll pane.
     */
    public void mousePressed(MouseEvent mouseevent) {
        requestFocus();
        // The popup opens only when the event carries META_MASK and is a popup trigger. It is
        // checked on both press and release because platforms report the trigger on different
        // ones.
        if ((mouseevent.getModifiers() & InputEvent.META_MASK) == InputEvent.META_MASK && mouseevent.isPopupTrigger())
            doPopup(mouseevent);
    }

    public void mouseClicked(MouseEvent mouseevent) {
    }

    public void mouseReleased(MouseEvent mouseevent) {
        if ((mouseevent.getModifiers() & InputEvent.META_MASK) == InputEvent.META_MASK && mouseevent.isPopupTrigger())
            doPopup(mouseevent);
    }

    public void mouseExited(MouseEvent mouseevent) {
    }

    public void mouseEntered(MouseEvent mouseevent) {
    }

    /**
     * The scroll pane draws the focus mark, so it is told and repainted.
     */
    public void focusLost(FocusEvent focusevent) {
        scroller.setFocus(false);
        scroller.repaint();
    }

    public void focusGained(FocusEvent focusevent) {
        scroller.setFocus(true);
        scroller.repaint();
    }

    /**
     * Holds the AWT tree lock and then the shared update lock, the same order used by removeAll,
     * addAt and remove. Each arrow key moves the scroll pane by one unit increment; for example, a
     * vertical value of 40 with a unit of 10 becomes 50 on the down arrow. Other keys are ignored.
     */
    public void keyPressed(KeyEvent keyevent) {
        synchronized (getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                int i = keyevent.getKeyCode();
                if (i == KeyEvent.VK_DOWN)
                    scroller.setVValue(scroller.getVValue() + scroller.getVUnitIncrement());
                else
                    if (i == KeyEvent.VK_UP)
                    scroller.setVValue(scroller.getVValue() - scroller.getVUnitIncrement());
                else
                    if (i == KeyEvent.VK_LEFT)
                    scroller.setHValue(scroller.getHValue() - scroller.getHUnitIncrement());
                else
                    if (i == KeyEvent.VK_RIGHT)
                    scroller.setHValue(scroller.getHValue() + scroller.getHUnitIncrement());
            }
        }
    }

    public void keyReleased(KeyEvent keyevent) {
    }

    public void keyTyped(KeyEvent keyevent) {
    }

    public void componentResized(ComponentEvent componentevent) {
    }

    public void componentHidden(ComponentEvent componentevent) {
    }

    public void componentMoved(ComponentEvent componentevent) {
    }

    public void componentShown(ComponentEvent componentevent) {
    }

    private final void setColors() {
    }

    /**
     * Lays out each box, then this panel, then the parent, and repaints; the parent must exist.
     */
    public void validation() {
        for (int i = 0; i < children_count; i++)
            ((VmVolumeBox)getComponent(i)).validation();

        invalidate();
        validate();
        doLayout();
        getParent().doLayout();
        repaint();
    }

    /**
     * The type of entry 0 decides for the whole selection, and every entry is then cast to
     * VmVolume. The panel is laid out once after all entries.
     */
    public void resetVolume(VmObjectSelection vmobjectselection) {
        if (!(vmobjectselection.getPropertyAt(0) instanceof VmVolume))
            return;
        VmVolume vmvolume;
        int i = vmobjectselection.size();
        for (int j = 0; j < i; j++) {
            vmvolume = (VmVolume)vmobjectselection.getPropertyAt(j);
            resetVolume(vmvolume);
        }

        validation();
    }

    public void resetVolume(VmVolume vmvolume) {
    }

    /**
     * Skips a null or empty list, null entries and any object that is not a volume. Each volume
     * gets this panel as a listener before its box is added, and updateUI runs once at the end.
     */
    public void processAdded(Vector added) {
        if (added == null)
            return;
        int i = added.size();
        if (i <= 0)
            return;
        for (int j = 0; j < i; j++) {
            VmObject vmobject = (VmObject)added.elementAt(j);
            if (vmobject == null)
                continue;
            if (vmobject instanceof VmVolume) {
                VmVolume vmvolume = (VmVolume)vmobject;
                vmvolume.addVolumeListener(this);
                addVolume(vmvolume);
            }
        }

        updateUI();
    }

    public void processChanged(Vector changed) {
        int i = changed.size();
        if (i <= 0) {
            return;
        } else {
            return;
        }
    }

    public void processDeleted(Vector deleted) {
        int i = deleted.size();
        if (i <= 0)
            return;
    }

    /**
     * The new box goes before the first box whose name sorts after its own, using case-sensitive
     * String.compareTo. With boxes "a" and "c", adding "b" inserts at index 1. A name equal to an
     * existing one, or greater than all of them, is appended. Every path registers the box in the
     * repository first.
     */
    public void addVolume(VmVolume vmvolume) {
        VmVolumeBox vmvolumebox = new VmVolumeBox(selection, vmvolume);
        if (children_count != 0) {
            boolean inserted = false;
            for (int i = 0; i < children_count; i++) {
                VmVolume existing = ((VmVolumeBox)getComponent(i)).vprops;
                // keep the boxes sorted by volume name
                if (vmvolume.getName().compareTo(existing.getName()) < 0) {
                    repository.put(vmvolume.getId(), this, vmvolumebox);
                    addImpl(vmvolumebox, null, i);
                    inserted = true;
                    children_count++;
                    break;
                }
            }

            if (!inserted) {
                repository.put(vmvolume.getId(), this, vmvolumebox);
                add(vmvolumebox);
                children_count++;
            }
        } else {
            repository.put(vmvolume.getId(), this, vmvolumebox);
            add(vmvolumebox);
            children_count++;
        }
        // Only the first box forces layout and repaint here; later ones rely on the caller's
        // updateUI.
        if (children_count == 1) {
            validate();
            repaint();
            doLayout();
        }
    }

    /**
     * Event from a disk group; it is ignored unless it comes from the group shown.
     */
    public void addVolume(VmDiskGroup vmdiskgroup, VmVolume vmvolume) {
        if (dgprops != null && dgprops.equals(vmdiskgroup)) {
            addVolume(vmvolume);
            updateUI();
        }
    }

    /**
     * The disk group argument is not checked; the box is found by ID in the repository.
     */
    public void removeVolume(VmDiskGroup vmdiskgroup, VxObjID vxobjid) {
        removeVolume(vxobjid);
        updateUI();
    }

    public void addDisk(VmDiskGroup vmdiskgroup, VmDisk vmdisk) {
    }

    public void dissociatePlex(VmPlex vmplex) {
    }

    public void removeDisk(VmDiskGroup vmdiskgroup, VxObjID vxobjid) {
    }

    public void remove(VmObject vmobject) {
    }

    /**
     * Volume changes go to changeVolume and disk-group changes to changeDiskGroup, then the panel
     * refreshes once.
     */
    public void change(VmObject vmobject) {
        if (vmobject instanceof VmVolume) {
            Bug.cjt("VmVolume change");
            changeVolume((VmVolume)vmobject);
        }
        if (vmobject instanceof VmDiskGroup)
            changeDiskGroup((VmDiskGroup)vmobject);
        updateUI();
    }

    public void addPlex(VmVolume vmvolume, VmPlex vmplex) {
    }

    public void removePlex(VmVolume vmvolume, VxObjID vxobjid) {
    }

    public void addTask(VmObject vmobject, VmProgress vmprogress) {
    }

    public void removeTask(VmObject vmobject, VxObjID vxobjid) {
    }

    /**
     * Resets children_count together with the child list, under the same two locks as keyPressed.
     */
    public void removeAll() {
        synchronized (getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                super.removeAll();
                children_count = 0;
            }
        }
    }

    /**
     * Drops the repository entry and the component, keeps children_count in step, then detaches
     * the volume listener and cleans up the box.
     */
    private final void removeVolume(VxObjID vxobjid) {
        VmVolumeBox vmvolumebox = (VmVolumeBox)repository.get(vxobjid, this);
        repository.remove(vxobjid, this);
        remove(vmvolumebox);
        children_count--;
        vmvolumebox.getVolumeProps().removeVolumeListener(this);
        vmvolumebox.cleanup();
    }

    public void changeDiskGroup(VmDiskGroup vmdiskgroup) {
        if (dgprops != null) {
            String name = vmdiskgroup.getName();
            if (name != null && !name.equals(dgname));
        }
    }

    /**
     * Compares the event's volume with the values the box last showed and updates only what
     * differs. A volume with no box in the repository is logged and ignored.
     */
    public void changeVolume(VmVolume vmvolume) {
        VmVolumeBox vmvolumebox = (VmVolumeBox)repository.get(vmvolume.getId(), this);
        if (vmvolumebox == null) {
            Bug.warn("VmVolumeViewPanel(changeVolume):: no volume in repository for " + vmvolume.getName());
            return;
        }
        vmvolumebox.getVolumeProps();
        boolean changed = false;
        String name = vmvolume.getName();
        Bug.cjt("before name check");
        // On rename, the box is taken out and put back at its sorted place. If the box is
        // selected, its props are added to the selection again.
        if (!name.equals(vmvolumebox.getName())) {
            Bug.cjt("\tvolume name changed");
            remove(vmvolumebox);
            children_count--;
            Bug.cjt("\tafter selection removed");
            boolean inserted = false;
            // re-insert the box at its sorted position for the new name
            for (int i = 0; i < children_count; i++) {
                VmVolumeBox other = (VmVolumeBox)getComponent(i);
                String otherName = other.getVolumeProps().getName();
                if (name.compareTo(otherName) < 0) {
                    addImpl(vmvolumebox, null, i);
                    children_count++;
                    if (((VStorageBox)vmvolumebox).isSelected())
                        selection.addSelection(((VxStorageBox)vmvolumebox).getProps());
                    inserted = true;
                    changed = true;
                    break;
                }
            }

            if (!inserted) {
                add(vmvolumebox);
                children_count++;
                changed = true;
                if (((VStorageBox)vmvolumebox).isSelected())
                    selection.addSelection(((VxStorageBox)vmvolumebox).getProps());
            }
            // Stores the new name as the box's first title part.
            vmvolumebox.partone = name;
        }
        Bug.cjt("Before vxvmstate check");
        // When the state bits differ, the box is marked available if the started bit is set and
        // unavailable otherwise.
        if (vmvolume.getVxvmstate() != vmvolumebox.getVxvmstate())
            if ((vmvolume.getVxvmstate() & VolState.started) != 0)
                vmvolumebox.setUnavailable(false);
            else
                vmvolumebox.setUnavailable(true);
        Bug.cjt("mirrors: old=" + vmvolumebox.getNummirrors() + ", new=" + vmvolume.getNummirrors());
        Bug.cjt("logs: old=" + vmvolumebox.getHaslog() + ", new=" + vmvolume.getHaslog());
        Bug.cjt("size: old=" + vmvolumebox.getVolSize() + ", new=" + vmvolume.getSize());
        // A change in size, mirror count, log or name rebuilds the third part of the box title.
        if (vmvolume.getSize() != vmvolumebox.getVolSize() || vmvolume.getNummirrors() != vmvolumebox.getNummirrors() || vmvolume.getHaslog() != vmvolumebox.getHaslog() || !name.equals(vmvolumebox.getName())) {
            Bug.cjt("\tsomething in part3 of title changed");
            Bug.cjt("\tbefore setPartThreeTitle");
            vmvolumebox.setPartThreeTitle(vmvolume);
            changed = true;
        }
        // Only when something changed does the box take the new props and redraw.
        if (changed) {
            Bug.cjt("--volume changed-- udpate");
            vmvolumebox.setVolumeProps(vmvolume);
            ((Container)vmvolumebox).invalidate();
            ((JPanel)vmvolumebox).updateUI();
        }
    }

    /**
     * A null ID is logged and skipped. Objects for the same ID are appended to one Vector in
     * arrival order.
     */
    public void cacheNoParent(VxObjID vxobjid, VmObject vmobject) {
        if (vxobjid == null) {
            if (Bug.DEBUGWARN)
                Bug.warn("can't cache for no parent, VxvmID is null for " + vmobject.getName());
            return;
        }
        if (no_parent_cache.containsKey(vxobjid)) {
            ((Vector)no_parent_cache.get(vxobjid)).addElement(vmobject);
        } else {
            Vector orphans = new Vector();
            orphans.addElement(vmobject);
            no_parent_cache.put(vxobjid, orphans);
        }
    }

    /**
     * Hands over the cached list and removes it, so a second call for the same ID returns null
     * until more objects are cached.
     */
    public Vector getNoParent(VxObjID vxobjid) {
        Vector orphans = null;
        if (no_parent_cache.containsKey(vxobjid)) {
            orphans = (Vector)no_parent_cache.get(vxobjid);
            no_parent_cache.remove(vxobjid);
            return orphans;
        } else {
            return null;
        }
    }

    /**
     * Inserts at index i under both locks but leaves children_count unchanged; the caller must
     * adjust it.
     */
    public void addAt(Component component, int i) {
        synchronized (getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                addImpl(component, null, i);
            }
        }
    }

    /**
     * Appends under both locks; children_count is left to the caller.
     */
    public Component addAt(Component component) {
        synchronized (getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                return super.add(component);
            }
        }
    }

    /**
     * Callers such as removeVolume and changeVolume decrement children_count themselves.
     */
    public void remove(Component component) {
        synchronized (getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                super.remove(component);
            }
        }
    }

    /**
     * Lets keyboard focus reach the panel so arrow keys scroll it.
     */
    @Override
    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Must be the last call on the panel, because it nulls scroller and repository, which other
     * methods dereference. Each box is cleaned up, its volume listener is detached and its
     * repository entry removed, and then all children are dropped.
     */
    public void cleanup() {
        removeMouseListener(this);
        removeFocusListener(this);
        removeKeyListener(this);
        if (Bug.DEBUGFINALIZE)
            Bug.finalize("Cleanup: " + getClass().getName() + "[" + getName() + "]");
        Bug.cjt("VmVolumeViewPanel: before for in cleanup");
        for (int i = 0; i < children_count; i++) {
            Component component = getComponent(i);
            if (component instanceof VCleanup) {
                Bug.cjt("before comp cleanup call");
                ((VCleanup)component).cleanup();
            }
            // Every counted child is cast to VmVolumeBox, including one already cleaned up above.
            VmVolumeBox volumeBox = (VmVolumeBox)component;
            Bug.cjt("before tmpbox.getProps  tmpbox=" + volumeBox);
            VmVolume vmvolume = (VmVolume)volumeBox.getProps();
            // A box without props is logged and skipped, and its repository entry is left in
            // place.
            if (vmvolume == null) {
                if (Bug.DEBUGWARN)
                    Bug.warn("VmVolumeViewPanel(cleanup):: no volume props for box " + volumeBox.getName());
                continue;
            }
            vmvolume.removeVolumeListener(this);
            if (vmvolume != null) {
                Bug.cjt("before repository.remove");
                repository.remove(vmvolume.getId(), this);
            }
        }

        repository = null;
        table = null;
        scroller = null;
        layout = null;
        selection = null;
        removeAll();
    }

    /**
     * Returns the text of the whole shared repository, not only this panel's entries.
     */
    public String dumpRepository() {
        return repository.toString();
    }

    /**
     * All fields are set before buildPanel runs, so the worker thread sees them. If the join is
     * interrupted, the interrupt flag is restored and the constructor returns, possibly before the
     * panel is built.
     */
    public VmVolumeViewPanel(VmObjectSelection vmobjectselection, VScrollPane vscrollpane, Vector volumes, VmDiskGroup vmdiskgroup) {
        selection = vmobjectselection;
        repository = VxBoxRepository.getRepository();
        table = volumes;
        dgprops = vmdiskgroup;
        if (dgprops != null)
            dgname = dgprops.getName();
        scroller = vscrollpane;
        if (useThread) {
            thread = new Thread(this);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            buildPanel();
        }
    }
}
