/*
 * Window listing the dissociated plexes of one disk group. The constructor titles it with the
 * group name and host, then builds a VmDissociatedView wrapped in a DisForm with its toolbar, plus
 * a file menu and an action menu. Expand, collapse and print requests reach the frame and are
 * forwarded to that view. The window size is read from the "dissociatedViewSize" preference and
 * written back there on resize. A static default page format is shared by all instances and read
 * by the print action.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmObjViewActionMenu;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The frame that shows the dissociated plexes of a disk group.
 */
public class VmDissociatedFrame
    extends VGuiFrame
    implements ComponentListener, Runnable, Printable {

    /**
     * Shared by every frame and read by VmDissPrintAction on each print; null leaves the printer
     * job's own default.
     */
    private static PageFormat defaultPageFormat = null;

    private static final String framename =
				VxVmCommon.resource.getText("VmDissociatedFrame_DEFAULT_TITLE");

    private VmDiskGroup dgprops;
    private VmDissociatedConsoleMenu console_menu;
    private VmObjViewActionMenu action_menu;
    private VmDissociatedView panel;
    /**
     * Never set to true in this class, so the constructor builds the frame inline rather than on a
     * new thread.
     */
    private boolean useThread = false;
    private Thread thread;
    private VxBoxRepository repository;
    private VmObjectSelection selection;
    private VMenuBar menubar;
    
    VForm innerpanel = null;

    public void run() {
	if (useThread && Bug.DEBUGCJT)
	    Bug.cjt("RUNNING DISS-OBJVIEW THREAD");
	buildFrame();
    }

    private final void buildFrame() {
	menubar = new VMenuBar();

        setBackground((Color)VxVmCommon.vup.get("background"));

        getContentPane().setLayout(new BorderLayout());
	// The view must exist before the DisForm that wraps it; menus are added next, and the size is
	// applied last from the stored preference.
	panel = new VmDissociatedView(this, selection, repository, dgprops);

	innerpanel = new DisForm(this, panel, selection);
	getContentPane().add(innerpanel, BorderLayout.CENTER);
	initMenus();

	setSize(getCurrentSize());
    }

    private final void initMenus() {
	console_menu =
	    new VmDissociatedConsoleMenu(this, selection, VxVmCommon.resource.getText("VmDissociatedFrame_FILE"));
	menubar.add(console_menu);

	action_menu = new VmObjViewActionMenu(this, selection);
	action_menu.setEnabled(false);
	menubar.add(action_menu);

    }

    public void setPlexExpanded(boolean b) {
	Bug.cjt("VmDFrame: setPlexExpanded: " + b);
	// Delegates to the view, which expands or collapses every plex and then re-lays out its
	// viewport.
	panel.setPlexExpanded(b);
    }
    
	
    ///////////////////////////////////////	
    //	for printing
    //////////////////////////////////////
    
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
    	// Printing chains from frame to view to the inner panel, which renders the page and
    	// returns the Printable page-exists or no-such-page code.
    	return panel.print(g, pageFormat, pageIndex);
    }
    
	
    /*
     * Sets default pageformat	
     */
    public static void setDefaultPageFormat(PageFormat pf) {
    	defaultPageFormat = pf;
    }
	
    /*
     * Gets default pageformat	
     */
    public static PageFormat getDefaultPageFormat() {
    	return defaultPageFormat;
    }
	
    
    public void windowClosing(WindowEvent e) {
	setVisible(false);
	dispose();
    }
    
    public String dumpRepository() {
	return panel.dumpRepository();
    }

    // required by ComponentListener 
    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentResized(ComponentEvent e) {
	// Stores the new size in the preference that getCurrentSize and the view read, so
	// preferenceUpdate and later views reuse it.
	VxVmCommon.vup.put("dissociatedViewSize", getSize());
    }
    public void componentShown(ComponentEvent e) {}
    
    /** 
     * Reapplies the stored view size and relays out the frame.
     */
    public void preferenceUpdate() {
	setSize(getCurrentSize());
	invalidate();
	validate();
	pack();
    }

    // stored view size from the preferences
    private final Dimension getCurrentSize() {
	return (Dimension)VxVmCommon.vup.get("dissociatedViewSize");
    }

    public VmDissociatedFrame(VBaseFrame rframe, VmDiskGroup dgprops) {
	this(rframe, new VmObjectSelection(), new VxBoxRepository(), dgprops);
    }
    
    // ok to pass a null repository
    public VmDissociatedFrame(VBaseFrame rframe,
		     VmObjectSelection selection,
		     VxBoxRepository repository,
		     VmDiskGroup dgprops) {

	super(framename, rframe, true);
	
	// dgprops is dereferenced here, before any field is set, so it must be non-null; the format
	// pattern receives the group name first and the host name second.
	setTitle(MessageFormat.format(VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE"),
	   			new Object[] {dgprops.getName(), VxVmCommon.getHostName(dgprops.getIData())}));
	    
	this.dgprops = dgprops;
	this.selection = selection;

	// A null repository is replaced with an empty one, so the view is always handed a repository.
	if (repository == null)
	    repository = new VxBoxRepository();
	this.repository = repository;

	if (useThread) {
	    thread = new Thread(this);
	    thread.start();
	} else
	    buildFrame();
    }
}
