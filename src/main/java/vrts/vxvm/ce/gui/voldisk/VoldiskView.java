/*
 * Opens a window that shows one disk group's disks against its volumes in a scrollable grid, with
 * File, View, Actions and Help menus. The constructor stores the disk group and disk list, builds
 * the grid and then the menus; the frame listens to a selection object it shares with the grid,
 * and each selection change rebuilds the Actions menu from the disk or volume menu factory.
 * Printing draws the grid on a single page, scaled to fit. Closing or disposing runs cleanup,
 * which detaches the listener and releases the menus, grid and menubar before the frame itself is
 * disposed.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Window with the volume-to-disk map of one disk group: a VoldiskGrid with the disks as rows
 * and the volumes as columns, limited to the given disks and the volumes on them when a disk
 * list is given. Selecting a disk or volume in the grid fills the Actions menu, as in
 * VmDiskFrame.
 */
public class VoldiskView extends VGuiFrame
        implements VmObjectSelectionChangedListener, Printable {

    /**
     * Shared localized resource for the title, menu labels and mnemonics.
     */
    private static final VLocalizedResource resource = VxVmCommon.resource;
    /**
     * Page format shared by every window of this class, set and read through the static accessors;
     * null until one is set.
     */
    private static PageFormat defaultPageFormat = null;

    /** Real-time I/O monitoring of the grid; VoldiskTables reads it. */
    public static boolean bRealTime = false;

    /**
     * Disk group shown; it also names the window and is passed to the grid and the expand and
     * collapse actions.
     */
    private VmDiskGroup dg;
    /**
     * Disks to show, as passed in; handed to the grid unchanged.
     */
    private Vector disks;
    /**
     * Selection shared with the grid and the Actions menu; this frame registers as its listener in
     * buildFrame.
     */
    VmObjectSelection selection = new VmObjectSelection();
    VoldiskScrollableTable table;
    private VMenuBar menubar;
    private VmVoldiskViewActionMenu action_menu;
    private VmVoldiskViewHelpMenu help_menu;

    /**
     * The title is the localized view name, a dash and the disk group name, so dg must not be
     * null.
     */
    public VoldiskView(VmDiskGroup dg, Vector selectedDisks, VBaseFrame parent) {
        super(resource.getText("VoldiskView_ID") + " - " + dg.getName(), parent, true);
        this.dg = dg;
        this.disks = selectedDisks;
        buildFrame();
    }

    /**
     * Same as the other constructor, with the parent given first.
     */
    public VoldiskView(VBaseFrame parent, VmDiskGroup dg, Vector disks) {
        this(dg, disks, parent);
    }

    /**
     * The listener is registered and the action menu created before the grid, because the grid is
     * built with both.
     */
    private final void buildFrame() {
        selection.addVmObjectSelectionChangedListener(this);
        getContentPane().setLayout(new BorderLayout());

        action_menu = new VmVoldiskViewActionMenu(this, selection);
        table = new VoldiskScrollableTable(dg, disks, action_menu, selection);
        // in the frame first: the grid draws its column labels with the frame's peer
        getContentPane().add(table, BorderLayout.CENTER);
        // The grid gets the static real-time flag as it stands when this window opens.
        table.startTables(dg, disks, bRealTime);

        initMenus();
        setSize(new Dimension(600, 450));
    }

    /**
     * File holds page setup, print and close; View holds expand and collapse; the horizontal glue
     * pushes Help to the right end of the menubar.
     */
    private final void initMenus() {
        menubar = new VMenuBar();

        VoMenu file = new VoMenu(resource.getText("VmDiskFrame_FILE"));
        MnemonicUtil.setMnemonicToControl(resource.getMnemonic("VmDiskFrame_FILE"), file);
        file.add(new VmVDVPageSetupAction(this));
        file.add(new VmVDVPrintDisplayAction(this, this));
        file.addSeparator();
        JMenuItem close = new JMenuItem(resource.getText("VmDexView_CLOSE"));
        MnemonicUtil.setMnemonicToControl(resource.getMnemonic("VmDexView_CLOSE"), close);
        // Close hides the window and then disposes it; dispose in this class also runs cleanup.
        close.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        file.add(close);
        menubar.add(file);

        VoMenu view = new VoMenu(resource.getText("VmDexView_VIEW"));
        MnemonicUtil.setMnemonicToControl(resource.getMnemonic("VmDexView_VIEW"), view);
        view.add(new VmVoldiskViewExpandAction(this, dg));
        view.add(new VmVoldiskViewCollapseAction(this, dg));
        menubar.add(view);

        MnemonicUtil.setMnemonicToControl(resource.getMnemonic("ACTION_ID"), action_menu);
        // Actions starts disabled and is enabled only when selectionChanged sees a non-empty
        // selection.
        action_menu.setEnabled(false);
        menubar.add(action_menu);

        help_menu = new VmVoldiskViewHelpMenu(this, resource.getText("VmDiskFrame_HELP"));
        MnemonicUtil.setMnemonicToControl(resource.getMnemonic("VmDiskFrame_HELP"), help_menu);
        menubar.add(Box.createHorizontalGlue());
        menubar.add(help_menu);
        setJMenuBar(menubar);
    }

    /** Expands (true) or collapses every disk row. */
    public void setDiskExpanded(boolean expand) {
        if (expand) {
            table.expandAllDisks();
        } else {
            table.collapseAllDisks();
        }
    }

    public static void setDefaultPageFormat(PageFormat pf) {
        defaultPageFormat = pf;
    }

    public static PageFormat getDefaultPageFormat() {
        return defaultPageFormat;
    }

    /** Prints the grid on one page, scaled down to fit. */
    public int print(Graphics g, PageFormat f, int pi) {
        // Only page 0 exists; after cleanup (table null) nothing is printed.
        if (pi > 0 || table == null) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(f.getImageableX(), f.getImageableY());
        Dimension d = table.table.getPreferredSize();
        // The scale is the smaller of the width and height ratios, capped at 1 so the grid is
        // never enlarged; Math.max(1, ...) keeps a zero-size grid from dividing by zero. Example:
        // a 1200 by 600 grid on a 600 by 800 printable area gives min(0.5, 1.33) = 0.5.
        double scale = Math.min(1.0, Math.min(f.getImageableWidth() / Math.max(1, d.width),
                                              f.getImageableHeight() / Math.max(1, d.height)));
        g2.scale(scale, scale);
        // The grid is set to its preferred size before painting, so printAll draws it at the size
        // the scale was computed for.
        table.table.setSize(d);
        table.table.printAll(g2);
        return PAGE_EXISTS;
    }

    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        // The menu is emptied on every change so items from an earlier selection never remain.
        action_menu.removeAll();
        Vector selected = e.getSelection().getSelectionPropertiesVector();
        if (e.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED || selected.size() == 0) {
            action_menu.setEnabled(false);
            return;
        }
        action_menu.setEnabled(true);
        // The menu follows the first selected object only: a disk gives disk items, a volume gives
        // volume items, and anything else leaves the menu enabled but empty.
        VmObject obj = (VmObject) selected.elementAt(0);
        if (obj instanceof VmDisk) {
            DiskMenuFactory.addMenuItems(action_menu, selected);
        } else if (obj instanceof VmVolume) {
            VolumeMenuFactory.addMenuItems(action_menu, selected);
        }
    }

    /**
     * The listener is removed before selection is dropped, so the selection no longer calls back
     * into this frame; the null checks let a repeated call skip parts already released.
     */
    public void cleanup() {
        if (selection != null) {
            selection.removeVmObjectSelectionChangedListener(this);
        }
        selection = null;
        if (action_menu != null) {
            action_menu.cleanup();
            action_menu = null;
        }
        if (help_menu != null) {
            help_menu.cleanup();
            help_menu = null;
        }
        if (table != null) {
            table.cleanup();
            table = null;
        }
        if (menubar != null) {
            menubar.removeAll();
            menubar = null;
        }
        dg = null;
        disks = null;
        super.cleanup();
    }

    /**
     * cleanup runs before the frame's own dispose, so closing from the menu and a direct dispose
     * call both release the grid and the menus.
     */
    public void dispose() {
        cleanup();
        super.dispose();
    }
}
