/*
 * Shows a window of volume diagrams, either for one disk group or for a given list of volumes.
 * buildFrame fixes the order of setup: relation lookup, selection listener, a fresh menubar, then
 * the view inside a VolumeForm, then the menus, then a size read from preferences. The selection
 * is shared by the view, the form and the menus. A selection change rebuilds the Action menu from
 * the type of the first selected object. Closing saves the size, cleans up and disposes. Printing
 * is handed to the view.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JMenuBar;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.objview.VmObjViewActionMenu;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmVolumeFrame 
    extends VGuiFrame
    implements Printable,
	       VmObjectSelectionChangedListener {

    private static final VLocalizedResource resource = VxVmCommon.resource;
    private static final String framename = resource.getText("VmVolumeFrame_DEFAULT_TITLE");

    /**
     * The application saved (maybe) PageFormat
     */
    static private PageFormat defaultPageFormat = null;

    // Menus
    private JMenuBar menubar;
    private VxObjID dgid;
    private VmDiskGroup dgprops;
    /**
     * Set to the disk group's volumes, or to the caller's list; it may be null when built from a
     * list.
     */
    private Vector volumetable = null;
    private VmVolumeConsoleMenu console_menu;
    private VmVolumeHelpMenu help_menu;
    private VmObjViewActionMenu action_menu;

    private VmVolumeView panel;
    private VmObjectSelection selection = new VmObjectSelection();
    
    VForm innerpanel = null;


    /**
     * The menubar is created here before initMenus adds to it. The relation lookup over
     * volumetable runs before any view is built.
     */
    private final void buildFrame() {
	// get ready to not print multiple copies of the same
	// disk if it is used by more than one volume
       VxVmLibCommon.getAllRelationsToVolumes(volumetable);

       selection.addVmObjectSelectionChangedListener(this);
       doSelectedMenuWork();
       this.setBackground((Color)VxVmCommon.vup.get("background"));

	// Set up the content pane
	getContentPane().setLayout(new BorderLayout());
	
	// A null dgprops means the list constructor was used. The form then takes its disk group from
	// the first volume, or null when the list is null or empty.
	if (dgprops == null)  {
	    panel = new VmVolumeView(this, selection, volumetable);

	    if (volumetable  != null && volumetable.size() > 0) {
		VmVolume vol = (VmVolume)volumetable.elementAt(0);
		innerpanel = new VolumeForm(this, panel, 
					    selection, 
					    vol.getDiskGroup());
	    }
	    else {
		innerpanel = new VolumeForm(this, panel, selection, null);
	    }

	}
	else {
	    panel = new VmVolumeView(this, selection, dgprops);
	    innerpanel = new VolumeForm(this, panel, selection, dgprops);
	}


	getContentPane().add(innerpanel, BorderLayout.CENTER);


        // The view goes inside the form, which itself fills the content pane.
        innerpanel.add(panel, BorderLayout.CENTER);

	// Create the menus.....
	initMenus();

	setSize(getCurrentSize());
    }

    /**
     * Called when Java printing is used.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) 
    {
	// Printing is handed to the view; its return value goes back to the print system unchanged.
	return panel.print(g, pf, pageIndex);
    }
    
    /**
     * Our invocation "Main" class can set this value
     * if it wants for a default one.
     */
    public static void setDefaultPageFormat(PageFormat pf)
    {
	// Static, so the one page format is shared by every volume frame.
	defaultPageFormat = pf;
    } 

    public static PageFormat getDefaultPageFormat()
    {
	return defaultPageFormat;
    } 

    public void setVolumeExpanded(boolean doit) {
	Bug.cjt(new StringBuffer("VmVolumeFrame: volume expanded ").append(doit).toString());
	panel.setVolumeExpanded(doit);
    }


    /**
     * Create a fresh menubar
     */
    private final void doSelectedMenuWork()
    {
        menubar = new VMenuBar();
    }



    /**
     * Add another menu to the menubar
     */
    private final void addMenu(VoMenu new_menu)
    {
	menubar.add(new_menu);
    }


    /**
     * The glue pushes the help menu to the right end. This is also where the menubar is installed
     * on the frame, so it has to come after the other menus.
     */
    private final void addHelpMenu(VoMenu menu) {
	menubar.add(Box.createHorizontalGlue());
	menubar.add(menu);
	setJMenuBar(menubar);
    }

	public void setMenubar() {
    	this.setJMenuBar(menubar);
    }
    /**
     * Setup our menu items
     */
    private final void initMenus()
    {

 	console_menu = new VmVolumeConsoleMenu(this, selection,
			     resource.getText("VmDiskFrame_FILE"));
 	addMenu(console_menu);

	action_menu = new VmObjViewActionMenu(this, selection);
	addMenu(action_menu);
	// The Action menu stays disabled and empty until selectionChanged fills it.
	action_menu.setEnabled(false);

	help_menu =  new VmVolumeHelpMenu(this,
					  resource.getText("VmDiskFrame_HELP"));
	addHelpMenu(help_menu);
    }


    /**
     * WindowAdapter override to detect closing of window 
     */
    public void windowClosing(WindowEvent e) {
	// Hides the frame first, then saves its size under diskViewSize, then cleans up, then
	// disposes.
	setVisible(false);	// hide the Frame
	VxVmCommon.vup.put("diskViewSize", getSize());
	cleanup();
	dispose();
    }

    public String dumpRepository() {
	return panel.dumpRepository();
    }


    /**
     * The menu is cleared and rebuilt on every change. The type of element 0 picks the factory,
     * and any other type leaves the menu enabled but empty. At least one selected object is
     * expected: on an empty vector, elementAt(0) throws ArrayIndexOutOfBoundsException.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent evt) {
	if (evt.getType() == 
	    VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
	    action_menu.setEnabled(false);
	    action_menu.removeAll();
	    return;
	}

	action_menu.setEnabled(true);
	action_menu.removeAll();

	Vector propsVec = evt.getSelection().getSelectionPropertiesVector();

	VmObject prps = (VmObject)propsVec.elementAt(0);
	if (prps instanceof VmVolume) {
	    VolumeMenuFactory.addMenuItems(action_menu, propsVec);
	}
	else if (prps instanceof VmSubdisk) {
	    SubdiskMenuFactory.addMenuItems(action_menu, propsVec);

	}
	else if (prps instanceof VmPlex) {
	    PlexMenuFactory.addMenuItems(action_menu, propsVec);

	}

	return;
    }

    public void preferenceChanged(PreferenceEvent evt) {
	super.preferenceChanged(evt);
	// Only a dimension event named volumeViewSize triggers a resize. The new size is still read
	// through getCurrentSize.
	if (evt instanceof VDimensionEvent &&
	    "volumeViewSize".equals(evt.getPreferenceName())) {
	    setSize(getCurrentSize());
	    invalidate();
	    validate();
	}
    }

    public void preferenceAdded(PreferenceEvent evt) {
    }

    public void preferenceRemoved(PreferenceEvent evt) {
    } 

    /**
     * Falls back to 500 by 500 only if the lookup or the cast throws; a null from the store is
     * returned as it is.
     */
    private final Dimension getCurrentSize() {
	Dimension d;
	try {
	    d = (Dimension)VxVmCommon.vup.
		get("diskViewSize");
	}
	catch(Exception e) {
	    d = new Dimension(500, 500);
	}
	return d;
    }

    public Dimension getPreferredSize() {
	return getCurrentSize();
    }


    /**
     * Detaches from the selection before the view and the base frame are cleaned up.
     */
    public void cleanup() {
	selection.removeVmObjectSelectionChangedListener(this);
	panel.cleanup();
	super.cleanup();
    }

    public VmVolumeFrame(VBaseFrame fparent, VmDiskGroup dgp) 
    {

	super(framename, fparent, true);
	// The title combines the disk group's name with its host name, using the localized pattern.
	setTitle(
		 MessageFormat.format(
				      resource.getText(
					  "VmVolumeFrame_DG_TITLE"),
				      dgp.getName(), 
				      VxVmCommon.getHostName(dgp.getIData())));
	
	this.dgprops = dgp; 
	dgid = dgprops.getId();
	volumetable = dgprops.getVolumes();
	buildFrame();

    }

    /**
     * The caller's title and list are used as given; no disk group is set, so buildFrame takes the
     * list branch.
     */
    public VmVolumeFrame(VBaseFrame fparent,
			 Vector vlist, 
			 String atitle) {
	super(atitle, fparent, true);
	volumetable = vlist;
	buildFrame();
    }
}
