/*
 * Hosts the disk view window: a VmDiskView panel showing disks with their subdisks, plexes and
 * volumes, wrapped in a DiskForm, with File, Options, Actions and Help menus. One
 * VmObjectSelection is shared by the panel, the menus and the frame itself, and the frame listens
 * to it to rebuild the Actions menu for whatever is selected. Each constructor stores either a
 * disk group, whose disks become the disk table, or a plain disk vector. It then sets the title
 * and calls buildFrame, which resolves disk relations, builds the panel and menus and applies the
 * remembered size. The size lives in the diskViewSize preference, saved on closing and re-applied
 * when that preference changes.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;
import vrts.common.ui.VMenu;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.objview.dnd.VmDndGlassPane;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmGap;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * This class defines a frame with Drives, their associated
 * subdisks, and their associated plexes and volumes
 * DiskViews are used to attach a set of drives together to
 * view a set of problems or tasks which is applicable
 * to them all. For instance, you may attach all the drives in a
 * disk group, to view the plan for removing a disk from that group.
 * <BR>
 * <BR>
 * We can call the following public functions:
 * <BR>    <code>setDiskGroup()   </code>
 * <BR>    <code>setDisk()        </code>
 * <BR>    <code>setDisks()       </code>
 * @see <code>vrts.vxvm.ce.gui.objview.VmDiskView</code>
 */
public class VmDiskFrame extends VGuiFrame 
          implements ComponentListener, VmObjectSelectionChangedListener,
          Printable {
    private static final VLocalizedResource resource = VxVmCommon.resource;
    private static final String framename = 
      resource.getText("VmDiskFrame_DEFAULT_TITLE");
    /**
     * Shared by every disk view frame; stays null until setDefaultPageFormat is called.
     */
    private static PageFormat defaultPageFormat = null;
    private JMenuBar menubar;

    /**
     * Set only by the disk group constructor. When non-null, the panel is built from the group
     * instead of disktable, and its IData becomes the console menu's root data.
     */
    private VmDiskGroup dgprops;
    /**
     * Holds VmDisk objects; elements are cast to VmDisk when read.
     */
    private Vector disktable = null;

    private VmDiskConsoleMenu console_menu;
    private VmDiskHelpMenu help_menu;
    private VmDiskViewOptionMenu view_menu;

    private VmObjViewActionMenu action_menu;
    private VmDiskView panel;
   
    /*
     * Stores the current selection. 
     * Shared between panel and menu
     */
    private VmObjectSelection selection = new VmObjectSelection();

    private VmDndGlassPane glass = new VmDndGlassPane();
    VForm innerpanel = null;

    private final void buildFrame() {
            

	// Resolves the related objects of the disks before the view is built from the table.
	VxVmLibCommon.getAllRelationsToDisks(disktable);
	// The frame listens to the shared selection so it can rebuild the Actions menu.
	selection.addVmObjectSelectionChangedListener(this);
        // Creates the empty menu bar that initMenus fills, so it must run before initMenus.
        doSelectedMenuWork();
	setBackground((Color) VxVmCommon.vup.get("background"));
	getContentPane().setLayout(new BorderLayout());

	// A disk group frame builds the view from the group; any other frame builds it from the disk
	// vector.
	if (dgprops == null) {
	  panel = new VmDiskView(this, selection, disktable);
	} else {
	   panel = new VmDiskView(this, selection, dgprops);
	}
	if (panel != null) {
	    panel.setIndependent();
	}

	innerpanel = new DiskForm(this,panel,selection);
	getContentPane().add(innerpanel,BorderLayout.CENTER);
	innerpanel.add(panel, BorderLayout.CENTER);

	initMenus();
	setGlassPane(glass);
	// Applies the saved diskViewSize, or 500 by 500 if none can be read.
	this.setSize(getCurrentSize());
    }

    public void setFrameTitle(VmDiskGroup dgget) {
	String title = 
              MessageFormat.format(resource.getText("VmDiskFrame_DG_TITLE"),
		                dgget.getName(),
		                VxVmCommon.getHostName(dgget.getIData()));
	setTitle(title);
    }

    /**
     * A null or empty vector gets the default title. Otherwise the title is formatted with the
     * host of the first disk, and only that disk's host is shown.
     */
    public void setFrameTitle(Vector disks) {
	if (disks == null || disks.size() <= 0) {
	    setTitle(resource.getText("VmDiskFrame_DEFAULT_TITLE"));
	}
	else {
	    String title = resource.getText("VmDiskFrame_DISKS_TITLE");
	    VmDisk disk = (VmDisk) disks.elementAt(0);
	    setTitle(MessageFormat.format(title, 
                                      VxVmCommon.getHostName(disk.getIData())));
	}
    }

    public void refreshView() {
        panel.refreshView();
    }

    /** 
     * Set all the disks expanded/collapsed.
     * @param expand Expand if true, collapse otherwise.
     */
    public void setDiskExpanded(boolean expand) {
        panel.setDiskExpanded(expand);
    }

    private final void doSelectedMenuWork() {
	menubar  = new VMenuBar();
    }

    private final void addMenu(VoMenu menu) {
	menubar.add(menu);
    }

    /**
     * Horizontal glue before the help menu pushes it to the right edge of the bar. The bar is then
     * installed on the frame, which is why this call comes last in initMenus.
     */
    private final void addHelpMenu(VoMenu menu) {
	menubar.add(Box.createHorizontalGlue());
	menubar.add(menu);
	setJMenuBar(menubar);
    }

    public void setMenubar() {
	this.setJMenuBar(menubar);
    }

    private final void initMenus() {

	// Root data comes from the disk group if there is one, else from the first disk. It stays null
	// for a null or empty disk table.
	IData rootdata = null;
	// need rootdata for enumeration if add is pressed in console menu
	if (dgprops != null) {
	  rootdata = dgprops.getIData();
	} else if (disktable != null && disktable.size() > 0) {
	    rootdata = ((VmDisk)disktable.elementAt(0)).getIData();
	}

        console_menu = new VmDiskConsoleMenu(this, selection,
          resource.getText("VmDiskFrame_FILE"), rootdata);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("VmDiskFrame_FILE"), 
                 console_menu);
	addMenu(console_menu);

        view_menu = new VmDiskViewOptionMenu(this, selection);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic( 
                    "VmDiskViewOptionMenu_OPTIONS"), view_menu);
	addMenu(view_menu);

	action_menu  =  new VmObjViewActionMenu(this, selection);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic( 
                    "ACTION_ID"), action_menu);
	addMenu(action_menu);
	// Disabled until a selection arrives; selectionChanged then enables and fills it.
	action_menu.setEnabled(false);

	help_menu = new VmDiskHelpMenu(this, 
          resource.getText("VmDiskFrame_HELP"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic( 
                    "VmDiskFrame_HELP"), help_menu);

	addHelpMenu(help_menu);
    }


    /**
     * The size saved here is the value getCurrentSize reads when a disk view frame is next built.
     */
    public void windowClosing(WindowEvent e) {
	setVisible(false);
	// Store the current viewer size.
        VxVmCommon.vup.put("diskViewSize", getSize());
	dispose();
    }

    //////////////////////////////////////////////////////////////////////////
    // public methods
    //////////////////////////////////////////////////////////////////////////
   
    public String dumpRepository() {
	return (panel.dumpRepository());
    }

    /** 
     * Printing action performed by <code>VmDVPrintDisplayAction</code>.
     *@param g <code>Graphics</code> object
     *@param f <code>PageFormat</code>
     *@param pi page number
     */
    public int print(Graphics g, PageFormat f, int pi) {
        // Delegates to the panel, which returns the Printable page code for page index pi.
        return panel.print(g, f, pi);
    }

    
    public void setDiskGroup(VmDiskGroup dgget) {
	setFrameTitle(dgget);
	panel.setDiskGroup(dgget);
    }
    
    /**
     * Wraps the single disk in a one-element vector; the title comes from the disk's group.
     */
    public void setDisk(VmDisk disks) {
        setFrameTitle(disks.getDiskGroup());
	Vector alldisks = new Vector();
	alldisks.addElement(disks);
	panel.setDisks(alldisks);
    }
    
    /**
     * disks must be non-empty: the title comes from the first disk's group, and elementAt(0)
     * throws on an empty vector.
     */
    public void setDisks(Vector disks) {
        setFrameTitle(((VmDisk)
          disks.elementAt(0)).getDiskGroup());
	panel.setDisks(disks);
    }

    public static void setDefaultPageFormat(PageFormat pf) {
        defaultPageFormat = pf;
    }

    public static PageFormat getDefaultPageFormat() {
        return defaultPageFormat;
    }

    //////////////////////////////////////////////////////////////////////////
    // Interface method  
    //////////////////////////////////////////////////////////////////////////
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
       // A clear disables and empties the Actions menu. Any other change rebuilds the menu from
       // scratch, choosing items by the type of the first selected object. Disks get disk items.
       // Subdisks get volume items when diskViewVolumeDetail is on, or subdisk items when it is
       // off. A gap or any other type leaves the menu enabled but empty.
       if (e.getType() == 
          VmObjectSelectionChangedEvent.SELECTION_CLEARED ){
           action_menu.setEnabled(false);
           action_menu.removeAll();
           return;
       }

       action_menu.setEnabled(true);
       action_menu.removeAll();

        Vector selectedProperties = 
           e.getSelection().getSelectionPropertiesVector();
        VmObject obj = (VmObject)selectedProperties.elementAt(0);
               
        if (obj instanceof VmDisk) {
            // If the selection is disks add the disk menu items.
       	    DiskMenuFactory.addMenuItems(action_menu, selectedProperties);
	} else if (obj instanceof VmSubdisk) { 
	    // With volume details shown, a subdisk selection gets the volume menu.
           if (((Boolean)
             VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue()) {
             Vector selVolumes = 
                VmDiskRegionBox.createVolumeSelectionFromSubdisk(selection);
             // Volume items are added only when at least one volume was derived from the selected
             // subdisks.
             if (selVolumes != null && selVolumes.size() > 0) {
               	   VolumeMenuFactory.addMenuItems(action_menu, selVolumes);
             }
           } else {
               SubdiskMenuFactory.addMenuItems(action_menu,selectedProperties);
           }
        } else if (obj instanceof VmGap) {
        }   
    }

    //////////////////////////////////////////////////////////////////////////
    // Interface method  ComponentListener
    //////////////////////////////////////////////////////////////////////////

    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentResized(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {
        // Runs buildFrame in full, which creates a new panel, form and menu bar each time.
        buildFrame();
    }

    public void preferenceChanged(PreferenceEvent e){
      super.preferenceChanged(e);
       // Only a dimension event for diskViewSize resizes the frame; invalidate and validate then
       // lay the contents out again at the new size.
       if (e instanceof VDimensionEvent &&
            "diskViewSize".equals(e.getPreferenceName())){
            setSize(getCurrentSize());
            invalidate();
            validate();
        }
    }
    public void preferenceAdded(PreferenceEvent e){}
    public void preferenceRemoved(PreferenceEvent e){} 

    private final Dimension getCurrentSize(){
        Dimension ret;
        
        // Find the old size if exists
        try {
            // A value of another type makes the cast throw, and that or any other exception from
            // the lookup falls back to 500 by 500.
            ret = (Dimension)VxVmCommon.vup.get("diskViewSize");
        } catch(Exception ex){
            ret = new Dimension(500, 500);
        }
        return ret;
    }

    public Dimension getPreferredSize(){
        return getCurrentSize();
    }

    /**
     * Unregisters from the selection first, then releases the menus, panel, disk table and form,
     * and ends with the superclass cleanup. The null checks let it run on a frame whose build did
     * not finish.
     */
    public void cleanup() {
        if (selection != null) {
            selection.removeVmObjectSelectionChangedListener(this);
        }
	selection = null;
        dgprops = null;
        if (menubar != null) {
            menubar.removeAll();
	    menubar = null;
        }
        if (console_menu != null) {
	    console_menu.cleanup();
	    console_menu = null;
        }
        if (help_menu != null) {
	    help_menu.cleanup();
	    help_menu = null;
        }
        if (view_menu != null) {
	    view_menu.cleanup();
	    view_menu = null;
        }
        if (action_menu != null) {
	    action_menu.removeAll();
	    action_menu = null;
        }
        if (panel != null) {
	    panel.cleanup();
	    panel = null;
        }
        if (disktable != null) {
	    disktable.removeAllElements();
	    disktable = null;
	}
	if (innerpanel != null) {
	   innerpanel.cleanup();
        }
	innerpanel = null;
	glass = null;
        super.cleanup();
    }

    public void dispose(){
        // Tears the frame down through cleanup before the window itself is disposed.
        cleanup();
        super.dispose();
    }
    

    public VmDiskFrame(VBaseFrame caller, 
                              VmDiskGroup dgget) {
	  // The title is set before dgprops is stored. buildFrame runs last because it reads both
	  // dgprops and disktable.
	  super(framename, caller, true);
	  setFrameTitle(dgget); 
	  dgprops = dgget;
	  this.disktable = dgget.getDisks();
	  buildFrame();
    }

    public VmDiskFrame(VBaseFrame caller, Vector disktable) {
	super(framename, caller, true);
	setFrameTitle(disktable); 
	this.disktable = disktable;
	buildFrame();
    }

    public VmDiskFrame(VBaseFrame caller, Vector disktable, String title) {
	super(title, caller, true);
	// setFrameTitle replaces the title passed to the superclass with one derived from the disks.
	setFrameTitle(disktable); 
	this.disktable = disktable;
	buildFrame();
    }
}
