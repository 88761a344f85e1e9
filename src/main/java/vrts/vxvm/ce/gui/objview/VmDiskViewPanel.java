package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VConstants;
import vrts.common.util.VOrientation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VFill;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVVolumeDisplayModeAction;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * The panel for VERITAS VxVm CE.
 * 
 * Contains VmDiskBox sorted alphabetically by disk name.
 */
public class VmDiskViewPanel 
    extends JPanel
    implements VCleanup, FocusListener, MouseListener, KeyListener,
               Runnable, PreferenceListener,
               VmObjectSelectionChangedListener, VmObjectUpdate, Printable {

    private static StringBuffer sb = new StringBuffer();


    private static final Cursor origCursor = VConstants.defaultCursor;

    VScrollPane scroller;
    VmObjectSelection selection;

    private VxBoxRepository repository;
    private Vector table = null;
    private VmDiskGroup dgprops = null;
    private VmDatabaseWatcher dgw;
    // contains subdisk=>diskbox relationships. Multiple occurences
    // of disks are not allowed in a DiskGroup, so no need to handle those here.
    public VoHashtable subdiskParents = new VoHashtable();

    private boolean subdisks_horizontal;

    protected int children_count = 0;

    private boolean useThread = false;
    private Thread thread;
    private int disk_separation_gap = 5;
    private Cursor currentCursor = VConstants.defaultCursor;


    
    private VmCompareNumberInString comparator;
    private Timer timer;
    private boolean bChange;
    private boolean bIndependent = false;

    double scale_factor = 0.5;

    public void setIndependent() {
	bIndependent = true;
	if (dgw != null) {
	    dgw.setIndependent(table);
	}
    }

    /**
     * set the flag to be handled in the timer
     */
     
    public void changeView() {
	// Only sets a flag; the one-second timer performs the refresh on the Swing thread.
	bChange = true;
    }	 

    /**
     * perform initialization tasks of this panel
     */
    public void buildPanel() {
	comparator = new VmCompareNumberInString();

	int gap = disk_separation_gap;
	setBorder(new EmptyBorder(VGuiGlobals.insets_5_5_5_5));
        	        
	// The orientation is read once here; with horizontal subdisks the disks stack in a single
	// column, and otherwise they flow left to right and wrap.
	if (subdisks_horizontal = ((Boolean)VxVmCommon.vup.get("subdiskOrientationHorizontal")).booleanValue()) {
	    VColumnLayout layout = new VColumnLayout(VOrientation.LEFT, VOrientation.TOP, gap);

	    layout.setFill(VFill.NONE);

	    setLayout(layout);
 
	}
	else {
	    setLayout(new VObjFlowLayout(FlowLayout.LEFT, gap, gap));

	}

        setColors();

	addFocusListener(this);
	addMouseListener(this);
	addKeyListener(this);

	selection.addVmObjectSelectionChangedListener(this);
	VxVmCommon.vup.addPreferenceListener(this);
	
	// register a watcher on a disk group.
	// this needs to observe for adds/removes of disks
	// within the disk group, e.g. just pass the diskgroup
	// itself as the target object. 
	if (dgprops != null) {
	    dgw = new VmDatabaseWatcher(this, dgprops);
	    dgw.registerForEvent("*");
	}
	else if (table != null) {
	    if (table.size() > 0) {
		dgw = 
		    new VmDatabaseWatcher(this, 
					  (VmDisk)table.elementAt(0));
		dgw.registerForEvent("*");
	    }
	    else {
		dgw = new VmDatabaseWatcher(this);
		if(Bug.DEBUGWARN) Bug.warn(this, "disk table doesn't contain any disks, cannot trigger database watcher");
	    }
	}

	processAdded(table);
    }
    
    /**
     * If this component contains a thread, run is the actual
     * body of this thread.
     */
    public void run() {
	if (useThread && Bug.DEBUGCJT) {
	    Bug.cjt("RUNNING DiskViewPanel thread");
	}
	buildPanel();
    }

    // set a vector of disks
    public void setDisks(Vector v) {
	// dgw is created in buildPanel, so these setters must not be called before the panel is built.
	dgw.dgid = null;
	setTable(v);
    }
    public void setObserveObject(IData data) {
	dgw.selObject = data;
    }

    // set a specific diskgroup with all its disks.
    public void setDiskGroup(VmDiskGroup dg) {
	dgw.addDiskGroup(dg);
	setTable(dg);
    }
    public boolean isOpaque() {
        return true;
    }
    public int getChildrenCount() {
	return children_count;
    }

    public boolean isFocusTraversable() {
	return false;
    }

    protected void setTable(Vector table) {
	// VmDiskBox's needs to be removed from the repository, call "cleanup"
	for (int i = children_count-1; i >= 0; i--) {
	    Component c = getComponent(i);
	    VmDiskBox box;
	    
	    if (c instanceof VmDiskBox) {
		box = (VmDiskBox)c;
		repository.remove(box.getDiskProps().getId(), this);
		box.cleanup();
	    }
	}

	// The children are removed only after repository cleanup, because removeAll would otherwise
	// leave stale box entries keyed by disk id in the shared repository.
	removeAll();
	children_count = 0;

	// set this.table to point to same table as parameter
	// used for reloading.
	this.table = table;
	processAdded(this.table);
    }
    protected void setTable(VmDiskGroup dg) {
	dgprops = dg;
	setTable(dg.getAllDisks());
    }
    public void removeAll() {
	super.removeAll();

	children_count = 0;
    }
    public void expandAll() {
	for (int i=0; i<children_count; i++) {
	    VmDiskBox box =
		(VmDiskBox)getComponent(i);

	    box.setExpanded(true);
	    box.measure();
	    box.invalidate();
	}

	// if we have everything expanded we may now have a lower inset..
	// smaller allocation below, equal above, at least equal left/right.
	setSize(getPreferredSize());

	invalidate();
	doLayout();
    }

    /**
     * Stops the timer during the rebuild so a pending change cannot trigger a nested refresh.
     * Independent panels reload their own table. Otherwise the view follows the global selection,
     * or rebuilds from the disks it already shows.
     */
    public void refreshView() {
	// When we refresh a view, we have to refresh all parts of it.
	if(timer != null) timer.stop();
	if(bIndependent) {
	    if(table != null) {
		setTable(table);
	    }
	    invalidate();
	    if(timer != null) timer.start();
	    return;
	}
	IData id = ObjectUtility.getSelectedObject();
	if(id.isA(Codes.vrts_vxvm_diskgroup)) {
	    try {
		setTable(VmObjectFactory.createDiskGroup(id));
	    }catch(InvalidTypeException ite) {
	    }    
	}else if(id.isA(Codes.vrts_vxvm_volume)) {
	    try {
		setTable(VmObjectFactory.createVolume(id).getDisksForVolume());
	    }catch(InvalidTypeException ite){
	    }
	}else {
       	    // Rebuilding from the current boxes is skipped when none exist.
       	    Vector v=new Vector();
	    for (int i=0; i<children_count; i++) {
		VmDiskBox box =
		    (VmDiskBox)getComponent(i);
		v.addElement(box.getDiskProps());
	    }
	    if(v!=null && v.size()>0) setTable(v);
        }
	invalidate();
	if(timer != null) timer.start();
    }

    public void showVolumeDetailsInSubdisks() {
	for (int i=0; i<children_count; i++) {
	    VmDiskBox box =
		(VmDiskBox)getComponent(i);

	    box.showVolumeDetail();
	    box.invalidate();
	}

	invalidate();

	// unless it has a cached size, it needs to be recalculated
	doLayout();
	repaint();
    }

    public void showFullVolumeInfo(){
	for (int i=0; i<children_count; i++) {
	    VmDiskBox box =
		(VmDiskBox)getComponent(i);
	    box.showFullVolumeInfo();
	    box.invalidate();
	}
	invalidate();
	doLayout();
	repaint();
    }
    
    public void projectSubdiskToVolume() {
	boolean state = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();

	// set or clear the projection according to the preference
	projectSubdiskVolRelationship(state);

	for (int i=0; i<children_count; i++) {
	    VmDiskBox box =
		(VmDiskBox)getComponent(i);

	    box.projectSubdiskToVolume();
	    box.measure();

	    box.invalidate();
	}

	validation();
    }

    // given an object set, mark the parent volume (if any), so it can be
    // matched/drawn up.
    private final void projectSubdiskVolRelationship(boolean state) {
	for (int i=0, size=selection.size(); i<size; i++) {
	    VISISObject obj = selection.getPropertyAt(i);
	    if (!(obj instanceof VmSubdisk)) {
		if (obj instanceof VmWinPartition && 
		    !obj.getIData().getType().equals("vrts_vxvm_containervolume")) {
		    IData part = obj.getIData();
		    long windowsLdmType=0;
		    Property ldmTypeProp = part.getProperty("LDM VOLUME TYPE");
		    if(ldmTypeProp!=null) windowsLdmType = ((Uint32)ldmTypeProp.getValue()).longValue();
		    // This condition is true for every value, so any partition that is not a container
		    // volume is projected.
		    if(windowsLdmType>=6 || windowsLdmType<=8) {
			try {
			    VmWinPartition diskPart = new VmWinPartition(part);
			    VISISObject diskPartVolume = diskPart.getVolume();

			    if(diskPartVolume == null)
				continue;
			    Vector vSubdisks = VxVmCommon.getChildren(diskPartVolume.getIData(), Codes.vrts_vxvm_partition);
			    
			    // project on all partitions of the volume
			    for(int j=0; j<vSubdisks.size(); j++) {
				IData volpart = (IData) vSubdisks.elementAt(j);
				repository.project(volpart.getId(), state);
			    }
			    continue;
			}catch(InvalidTypeException ite) {
			    continue;
			}
		    }
		}
		continue;
	    }
	    VmPlex plex = ((VmSubdisk)obj).getPlex();
	    if (plex == null) {
		// the plex is missing, didn't include itself
		continue;
	    }

	    VmVolume vol = plex.getVolume();
	    Vector subdisks = new Vector();
	    // in the case of a missing plex, SD's are missing...
	    if (vol != null) {
		subdisks = vol.getSubdisksForVolume();
	    }

	    for (int j=0, size1=subdisks.size(); j<size1; j++) {
		VmSubdisk sd = (VmSubdisk)subdisks.elementAt(j);
		repository.project(sd.getId(), state);
	    }
	}
    }

    public void collapseAll() {
	for (int i=0; i<children_count; i++) {
            VmDiskBox box =
                (VmDiskBox)getComponent(i);

	    box.setExpanded(false);
	}

	// if we have everything closed we may now have a lower inset..
	// smaller allocation below, equal above, at least equal left/right.
	setSize(getPreferredSize());

	invalidate();
	validate();
	scroller.doLayout();
    }
    public void setBasicMode() {
	collapseAll();

	for (int i=0; i<children_count; i++) {
            VmDiskBox box =
                (VmDiskBox)getComponent(i);

	    box.setBasicMode();
	}

	// if we have everything closed we may now have a lower inset..
	// smaller allocation below, equal above, at least equal left/right.
	setSize(getPreferredSize());

	invalidate();
	validate();
    }
    public void setLayoutMode() {
	collapseAll();

	for (int i=0; i<children_count; i++) {
            VmDiskBox box =
                (VmDiskBox)getComponent(i);

	    box.setLayoutMode();
	}
	// if we have everything closed we may now have a lower inset..
	// smaller allocation below, equal above, at least equal left/right.
	setSize(getPreferredSize());

	invalidate();
	validate();
    }
    public void validation() {
	// since we've updated the sizes the border might be different
	setSize(getPreferredSize());

	invalidate();
	validate();
	scroller.getViewport().doLayout();
    }

    private final void setColors() {
    }

    /**
     * Print the disk boxes scaled by scale_factor, split over as many
     * pages as needed.
     * @see java.awt.print
     */
    public int print(Graphics pg, PageFormat pageFormat, int pageIndex) {
	Paper paper = pageFormat.getPaper(); 

	double psw = paper.getImageableWidth();
	double psh = paper.getImageableHeight();
	double pix = paper.getImageableX();
	double piy = paper.getImageableY();

	int psOrientation = pageFormat.getOrientation();
	Dimension ds = getSize();

	// A zero scale would shrink the drawing to nothing, so it falls back to 1.0 and keeps that
	// value for later calls.
	if (scale_factor == 0) {
	    scale_factor = 1.0;
	} 

	if (scale_factor != 1.0) {
	    // The +1 rounds up, so a fractional pixel row or column still gets printed.
	    ds.width = ((int)Math.floor((double)ds.width * scale_factor))+1;
	    ds.height = ((int)Math.floor((double)ds.height * scale_factor))+1;
	}

	Graphics2D g2 = (Graphics2D)pg;     

	int w, h;
	int th, tw;

	if (psOrientation == PageFormat.LANDSCAPE) {
	    // swap width and height of the imageable page area
	    double to = psw;
	    psw = psh;
	    psh = to;

	    w = (int)Math.floor((double)ds.width/psw)+1;
	    h = (int)Math.floor((double)ds.height/psh)+1;
	}
	else {
	    // In portrait, w counts pages down the height and h counts pages across the width, which
	    // is the reverse of the landscape branch.
	    w = (int)Math.floor((double)ds.height/psh)+1;
	    h = (int)Math.floor((double)ds.width/psw)+1;
	}

	if (pageIndex > (w*h)-1) {
	    return Printable.NO_SUCH_PAGE;
	}

	// calculate col/row number of current page
	if (psOrientation == PageFormat.LANDSCAPE) {
	    th = (int)Math.floor((double)pageIndex/(double)w);
	    tw = pageIndex-(th*w);
	}
	else {
	    th = (int)Math.floor((double)pageIndex/(double)h);
	    tw = pageIndex-(th*h);
	}

	// transfer logical (0,0) into the proper printable area.
	g2.translate(pix-(double)tw*psw, piy-(double)th*psh);

	// scale the drawing
 	g2.scale(scale_factor, scale_factor);

	// re-collect objects and print current visible picture sheet.
	for (int i = 0; i<children_count; i++) { 
	    VmDiskBox box = (VmDiskBox)getComponent(i);

	    box.printComponent(g2); 
	}
        return Printable.PAGE_EXISTS; 
    }


    /**
     * The size required for the contained disk boxes including boundaries.
     */
    protected Dimension childrenSize() {
	int gap = disk_separation_gap;
	int w = 0, h = 0;

	for(int i=0;i<children_count;i++) {
	    Component box = (VmDiskBox)getComponent(i);

	    Dimension d = box.getSize();

	    w = Math.max(w, d.width);
	    h += d.height + gap;
	}
	return new Dimension(w+2*gap, h+2*gap);
    }

    /**
     * Projection is redrawn only while the diskViewSdVolumeMap preference is on. Old marks are
     * cleared first so the new selection replaces them, and an empty selection leaves nothing
     * projected.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent ev) {
	if (!((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue()) {
	    return;
	}

	// clear previous settings
	repository.clearProjection();

	// Get the new selection and project them.
	// All selections project.
	// No selections project nothing.
	// When multiple selections project them all.
	projectSubdiskVolRelationship(true);

	for (int i=0; i<children_count; i++) {
	    VmDiskBox box =
		(VmDiskBox)getComponent(i);

	    box.projectSubdiskToVolume();
	    box.measure();

	    box.invalidate();
	}

	// if we have everything expanded we may now have a lower inset..
	// smaller allocation below, equal above, at least equal left/right.
	setSize(getPreferredSize());
	validation();
	scroller.getViewport().doLayout();
    }

    public void focusLost(FocusEvent ev) {
	scroller.setFocus(false);
	scroller.repaint();
    }
    public void focusGained(FocusEvent ev) {
	scroller.setFocus(true);
	scroller.repaint();
    }

    VoPopupMenu popup = null;
    javax.swing.JMenuItem collapse, expand, refresh, print;
    VCheckBoxMenuItem volume_details;
    VCheckBoxMenuItem full_volume;
    VCheckBoxMenuItem projection;
    VCheckBoxMenuItem legend;
    VmDiskViewRefreshAction refresh_action;
    VmDiskViewExpandAction expand_action;
    VmDiskViewCollapseAction collapse_action;
    VmDiskViewVolDetailsAction details_action;
    VmDiskViewSDToVolumeAction projection_action;
    VmDiskViewShowLegendAction legend_action;
    VmDVVolumeDisplayModeAction full_volume_action;
    VmDVPrintDisplayAction printAction;

    VmObjectSelection tmpsel = new VmObjectSelection();

    /**
     * Adds the disk group to a scratch selection, then builds the menu once on first use; later
     * calls reuse it. Check box states come from the preferences at build time and are later kept
     * in step by preferenceChanged.
     */
    private final void doPopup(MouseEvent ev) {
	// Called when selections are invisible, i.e., there's no real selection
	// for the objector panel. Popup needs to make one.

	// Selector has the box as selection
	if (dgprops != null) {
	    tmpsel.addSelection(dgprops);
	}

	// the menu is built once and reused
	if (popup == null) {
	    popup = new VoPopupMenu();

	    refresh_action = new VmDiskViewRefreshAction(this, selection);
	    refresh = popup.add(refresh_action);
	    refresh.addActionListener(refresh_action);

	    expand_action = new VmDiskViewExpandAction(this, selection);
	    expand = popup.add(expand_action);
	    expand.addActionListener(expand_action);

	    collapse_action = new VmDiskViewCollapseAction(this, selection);
	    collapse = popup.add(collapse_action);
	    collapse.addActionListener(collapse_action);

	    details_action = new VmDiskViewVolDetailsAction(this, selection);

	    boolean state = 
		((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
	    volume_details = popup.addCheckBox(details_action);
	    volume_details.addActionListener(details_action);
	    volume_details.setSelected(state);

	    full_volume_action = new VmDVVolumeDisplayModeAction(this, selection);
	    state =
		((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();
	    full_volume = popup.addCheckBox(full_volume_action);
	    full_volume.addActionListener(full_volume_action);
	    full_volume.setSelected(state);
	    
	    projection_action = new VmDiskViewSDToVolumeAction(this, selection);

	    state =
		((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
	    projection = popup.addCheckBox(projection_action);
	    projection.addActionListener(projection_action);
	    projection.setSelected(state);

	    legend_action = new VmDiskViewShowLegendAction(this, selection);

	    state = 
		((Boolean)VxVmCommon.vup.get("diskViewShowLegend")).booleanValue();
	    legend = popup.addCheckBox(legend_action);
	    legend.addActionListener(legend_action);
	    legend.setSelected(state);

	    printAction = new VmDVPrintDisplayAction(this, this);
	    print = popup.add(printAction);

	    add(popup);
	}

	Point r = VGuiUtil.getDesiredPopupMenuLocation(ev, popup);

	popup.show(this, r.x, r.y);

    }

    public void mousePressed(MouseEvent ev) {
	
	requestFocus();

	// A popup opens only when the popup trigger comes with the META modifier. It is checked on
	// both press and release because platforms differ in which event carries the trigger.
	if (((ev.getModifiers() & MouseEvent.META_MASK)== MouseEvent.META_MASK) &&
	    (ev.isPopupTrigger())) {
	    doPopup(ev);
        }

    }

    public void mouseReleased(MouseEvent ev) {

	if (((ev.getModifiers() & MouseEvent.META_MASK)== MouseEvent.META_MASK) &&
	    (ev.isPopupTrigger())) {
	    doPopup(ev);
        }
	
    }

    public void mouseExited(MouseEvent ev) {
    }

    public void mouseEntered(MouseEvent ev) {
    }

    public void mouseClicked(MouseEvent ev) {
    }

    // Scroll the view with the arrow keys.
    public void keyPressed(KeyEvent ev) {

	// Takes the AWT tree lock first and the update lock second; any other code that takes both
	// must use the same order to avoid deadlock.
	synchronized (getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		int code = ev.getKeyCode();

		if (code == KeyEvent.VK_DOWN) {
		    scroller.setVValue(scroller.getVValue()+
				       scroller.getVUnitIncrement());
		}
		else if (code == KeyEvent.VK_UP) {
		    scroller.setVValue(scroller.getVValue()-
				       scroller.getVUnitIncrement());
		}
		else if (code == KeyEvent.VK_LEFT) {
		    scroller.setHValue(scroller.getHValue()-
				       scroller.getHUnitIncrement());
		}
		else if (code == KeyEvent.VK_RIGHT) {
		    scroller.setHValue(scroller.getHValue()+
				       scroller.getHUnitIncrement());
		}
	    }
	}
    }

    public void keyReleased(KeyEvent ev) {
    }

    public void keyTyped(KeyEvent ev) {
    }

    /**
     * Implements preferenceChanged in PreferenceListener 
     */
    public void preferenceChanged(PreferenceEvent event) {
	if (popup != null) {
	    if ("diskViewSdVolumeMap".equals(event.getPreferenceName())) {
		projection.setSelected(((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue());
	    }
	    else if ("diskViewVolumeDetail".equals(event.getPreferenceName())) {
		volume_details.setSelected(((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue());
		boolean state =
		    ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
		volume_details.setSelected(state);
		full_volume.setEnabled(state);
	    }
	    else if ("diskViewShowFullVolumeInfo".equals(event.getPreferenceName())) {
		full_volume.setSelected(((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue());
	    }
	}
    }
    
    ////////////////////////////////////////////////////////////////////
    //
    //                   HANDLING VmObjectUpdate EVENTS
    //  
    ////////////////////////////////////////////////////////////////////
    /**
     * add disks
     */
    public void processAdded(Vector added) {

	if(added == null) {
	    return;
	}
	
	int len = added.size();

	for(int i=0;i<len;i++) {
	    VmObject prop = (VmObject)added.elementAt(i);
	    
	    addDisk((VmDisk)prop);
	}
		
	Dimension d = getPreferredSize();
	setSize(d);

	// after an add, the scrollpane needs to know how far to scroll.
	// need to know the size of the current children.
	scroller.setVMaximum(d.height);

	invalidate();
	doLayout();
    }
    public void repaintAll() {
	if (Bug.DEBUGCJT) {
	    Bug.cjt("repaintAll");
	}
    }

    ////////////////////////////////////////////////////////////////////
    //
    //     These are called by the database watcher.
    //     VmDatabaseWatcher contains the calls for adding/removing
    //     watches from components.
    //  
    ////////////////////////////////////////////////////////////////////

    
    /**
     * remove disks that are in the repository but not in VmDiskGroup argument.
     * This requires the watcher to track disks that are
     * added and removed in the Vmdiskgroup.
     */
    public void removeDisk (VmDiskGroup dg) {

	Vector v = dg.getAllDisks();

	// make a copy of disks to remove
	Vector removeThese = new Vector(200);

	// collect first, removing while iterating over the components is a
	// problem.
	for (int i=children_count-1; i>=0; i--) {
	    Component c = getComponent(i);

	    if (c instanceof VmDiskBox) {
		VmDiskBox box = (VmDiskBox)c;

		// use diskgroup disks, remove only those disks not in dg.
		if (!containsDisk(v, box.getDiskProps())) {
		    // if it's not there remove it
		    removeThese.addElement(box);
		}
	    }
	}

	// removeDisk does both the repository disconnect and removes the box.
	// note, this does not clean up the children.
	int len = removeThese.size();
	for (int i=0; i<len; i++) {
	    VmDiskBox box = (VmDiskBox)removeThese.elementAt(i);
	    // need to remove it from the dg clone too.
	    v.remove(box.getDiskProps());
	    removeDisk(box.getDiskProps().getId());
	}
	v = null;
    }
    private final boolean containsDisk(Vector v, VmDisk d) {
	int len = v.size();
	for (int i=0; i<len; i++) {
	    if (((VmDisk)v.elementAt(i)).equals(d)) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * The id must already be in the repository for this panel, since the box looked up here is
     * removed and cleaned up without a null check. children_count is decremented to keep it equal
     * to the number of disk boxes.
     */
    public void removeDisk(VxObjID id) {
	VmDiskBox box = (VmDiskBox)repository.get(id, this);

	repository.remove(id, this);

	remove(box);
	children_count--;

	box.cleanup();
	box = null;
    }

    /**
     * Inserts the disk's box in sorted position and registers it in the repository under (disk id,
     * this panel). A disk already registered for this panel is ignored and false is returned, so
     * duplicates never get a second box.
     */
    public boolean addDisk(VmDisk disk) {
	// When adding the disknames, a subdisk can only be added to one 
	// disk but a disk can have more than one subdisk.
	// The repository must take both of these things into account.

	if(repository.contains(disk.getId(), this)) {
	    return false;
	}
	VmDiskBox box = new VmDiskBox(selection, disk, subdiskParents);
	dgw.addDisk(disk);
	boolean isAdded = false;

	// Linear scan for the first existing box that sorts after the new disk; the new box goes in
	// front of it, and if none sorts after, it is appended at the end.
	if(children_count != 0) {
	    for (int i=0;i<children_count;i++) {
		VmDisk tmpprop = 
		    ((VmDiskBox)getComponent(i)).getDiskProps();
		int onLeft = 0;

		// alphabetical order cannot be checked for Unix and LDM systems together.
		if(VxVmCommon.getOSType(tmpprop.getIData()) == 0)
		    onLeft = comparator.compare(disk.getName(),tmpprop.getName());
		else {
		    StringBuffer buf1 = new StringBuffer();
		    StringBuffer buf2 = new StringBuffer();
		    // Parts that are null on the new disk are left out of its key, whereas the existing
		    // disk's key always appends them.
		    if(disk.getDgname()!=null) buf1.append(disk.getDgname()).append("/");
		    if(disk.getDmname()!=null) buf1.append(disk.getDmname()).append(":");
		    buf1.append(disk.getDaname());

		    buf2.append(tmpprop.getDgname()).append("/");
		    buf2.append(tmpprop.getDmname()).append(":");
		    buf2.append(tmpprop.getDaname());

		    onLeft = comparator.compare(buf1.toString(),buf2.toString());
		}

		if (onLeft < 0) {
		    // insert it at its alphabetically correct location.
		    repository.put(disk.getId(), this, box);
		  
		    addImpl(box, null, i);
		    children_count++;
		    isAdded = true;
		    break;
		}
	    }
	    //
	    // adding as the last child
	    //
	    if (!isAdded) {
		repository.put(disk.getId(), this, box);
	  
		add(box);
		children_count++;
		isAdded = true;
	    }
	} else {
	    repository.put(disk.getId(), this, box);
	  
	    add(box);
	    children_count++;
	}

	invalidate();
	validate();
	doLayout();

	// Returns false only when the disk was already present; the first-child branch adds the box
	// without setting this flag.
	return isAdded;
    }

    /**
     * change the state of a disk. includes setting the storage and
     * and currently associated properties onto the diskview.
     */
    public void changeDisk(VmDisk disk) {
	VmDiskBox box = 
	    (VmDiskBox)repository.get(disk.getId(), this);
	VmDisk tmpprop;

	// if the disk name changed remove it and 
	// reinsert it into the list of disks based on name.
	if(!disk.getName().equals(box.getName())) {
	    remove(box);
	    children_count--;
	    boolean isAdded = false;

	    // just like in add, look for in-between
	    // alphabetical difference
	    for (int i=0;i<children_count;i++) {
		tmpprop = 
		    ((VmDiskBox)getComponent(i)).getDiskProps();

		if (disk.getName().compareTo(tmpprop.getName()) < 0) {
		    // otherwise insert it to its alphabetically correct location.
		    addImpl(box, null, i);
		    children_count++;
		    isAdded = true;
		    break;
		}
	    }

	    if (!isAdded) {
		add(box);
		children_count++;
	    }
	}
	
        // display name attributes that might be changed.
	if (!disk.getDmname().equals(box.getDmname()) ||
	    !disk.getDaname().equals(box.getDaname()) ||
	    disk.getPublen() != box.getPublen() ||
	    disk.getUnallocated() != box.getUnallocated()) {
	    
	    box.setMessageString(disk);
	    box.setTitle();
	    box.measure();
	    box.invalidate();
	    // always set the props back
	    box.setDiskProps(disk);
	}
    }

    public void changeSubdisk(VmDisk disk, VmRegion sd) {
	VmDiskBox box = 
	    (VmDiskBox)repository.get(disk.getId(), this);
	// change subdisk in a simple subdisk.
	box.changeSubdisk(sd);
    }

    // add cannot be partial, since the number of children is not
    // a limited set.
    public boolean addSubdisk(VmDisk disk, VmRegion region) {
	VxStorageBox disk_parent = repository.get(disk.getId(), this);

	if (repository.contains(region.getId(), disk_parent)) {
	    return false;
	}


	VmDiskBox box = (VmDiskBox)repository.get(disk.getId(), this);
	box.addSubdisk(region);

	box.refreshAll();
	return true;
    }
    public boolean isSubdiskExist(VmDisk disk, VmRegion region) {
	VxStorageBox disk_parent = repository.get(disk.getId(), this);
	if (repository.contains(region.getId(), disk_parent)) {
	    return true;
	}
	else {
	    return false;
	}
    }
    /**
     * Looks up the owning disk box through subdiskParents; an unknown id is ignored. The mapping
     * is dropped before the region box is removed, and the parent is refreshed so it shrinks.
     */
    public void removeSubdisk(VxObjID id) {
	VmDiskBox parent = null;
	VmDiskRegionBox rb = null;

	// get the parent for the subdisk, search the hashtable, just remove.
	// can assume it's there.
	Object table = subdiskParents.get(id);

	if (table == null) {
	    return; 
	}
	else {
	    // cast it back. assume dynamic container is a diskbox
	    if (table instanceof VmDiskBox) {
		parent = (VmDiskBox)table;
	    }
	}
	subdiskParents.remove(id);
	rb = (VmDiskRegionBox)repository.get(id, parent);
	parent.removeSubdisk(id, rb);

	// need to refresh to resize.
	parent.refreshAll();
    }
    /**
     * Same lookup and removal as removeSubdisk, but the parent disk box is not refreshed
     * afterward.
     */
    public void removePartition(VxObjID id) {
	VmDiskBox parent = null;
	VmDiskRegionBox wb = null;

	// get the parent for the subdisk, search the hashtable, just remove.
	// can assume it's there.
	Object table = subdiskParents.get(id);

	if (table == null) {
	    return; 
	}
	else {
	    // cast it back. assume dynamic container is a diskbox
	    if (table instanceof VmDiskBox) {
		parent = (VmDiskBox)table;
	    }
	}
	subdiskParents.remove(id);
	wb = (VmDiskRegionBox)repository.get(id, parent);
	parent.removeSubdisk(id, wb);
    }

    // Set the color for each affected subdisk. Only do this when the plex
    // has its volume-detail on.
    public void changePlexParent(VmPlex plex) {
	VmSubdisk sd;
	boolean state = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();

	// Only act if diskViewVolumeDetail
	if (!state) {
	    return;
	}

	// Update all subdisks on this plex.
	Vector subdisks = plex.getSubdisks();

	for (int i=0, len = subdisks.size(); i<len; i++) {
	    sd = (VmSubdisk)subdisks.elementAt(i);
	    // search all in parent, since don't know which.
	    for (Enumeration e = repository.get(sd.getId());
		 e.hasMoreElements();) {
		((VmDiskRegionBox)e.nextElement()).changePlexParent(plex);
	    }
	}
    }

    // Bring the disk boxes in line with the disks the volume lives on.
    public void changeVolume(VmVolume volume) {
	boolean state = 
	    ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();

	// if we do not want to see subdetails, bail out.
	if (!state) {
	    return;
	}

	Component c;

	int counts = getComponentCount();
	Vector dependentSubdisks = volume.getDisksForVolume();

	if(dependentSubdisks.size()!=counts) {
	    if(dependentSubdisks.size() < counts) {
		for (int i=counts-1; i>=0; i--) {

		    c = getComponent(i);
		    if (c instanceof VmDiskBox) {
			boolean found=false;
			VmDiskBox diskbox = (VmDiskBox)c;
			VISISObject prop = diskbox.getDiskProps();

			for(int m=0;m<dependentSubdisks.size();m++) {
			    VmDisk tmpdisk = (VmDisk) dependentSubdisks.elementAt(m);

			    if(tmpdisk.getId().equals(prop.getId())) {
				diskbox.changeVolume(volume);
				found=true;
				break;
			    }
			}
			// The loop runs backward, so removing a disk shifts only components already visited.
			if(!found && prop!=null && (ObjectUtility.getSelectedObject()==volume.getIData()) )
			    removeDisk(prop.getId());
		    }
		}
	    } else {
		for(int i=0; i<dependentSubdisks.size(); i++) {
		    VmDisk disk = (VmDisk)dependentSubdisks.elementAt(i);
	    
		    boolean found=false;
		    for (int j=0; j<counts; j++) {
			c = getComponent(j);

			if (c instanceof VmDiskBox) {
			    VmDiskBox diskbox = (VmDiskBox)c;
			    VISISObject prop = diskbox.getDiskProps();

			    if(disk.getId().equals(prop.getId())) {
				diskbox.changeVolume(volume);
				found = true;
				break;
			    }
			}
		    }
		    if(!found && (ObjectUtility.getSelectedObject()==volume.getIData()) ) {
			addDisk(disk);
		    }
		}
	    }
	} else {
	    for (int i=0; i<counts; i++) {
		c = getComponent(i);

		if (c instanceof VmDiskBox) {
		    VmDiskBox diskbox = (VmDiskBox)c;
		    diskbox.changeVolume(volume);

		}
	    }
	}
    }


    // for now nothing to do.
    public void changeDiskGroup(VmDiskGroup dg) {
	if (Bug.DEBUGCJT) {
	    Bug.cjt("Diskgroup " + dg.getName() + " changed");
	}
    }
    public void removeVolume(VmVolume volume) {
	if (Bug.DEBUGCJT) {
	    Bug.cjt("remove volume");
	}
    }


    /**
     * Every insertion must also bump children_count, because the loops here use it instead of
     * getComponentCount.
     */
    public void addAt(Component comp, int index) {
	addImpl(comp, null, index);
	children_count++;
    }

    /**
     * Returns the contents of the repository as a string
     */
    public String dumpRepository() {
	return repository.toString();
    }


    public void observerShutdown() {
    }


    /**
     * Returns a string to be used in debugging.
     */
    public String observerDebugName() {
        return "[" + this.toString() + "]";
    }

    

    
    /**
     * The wait cursor is shown only if the useWaitCursor preference is set. Clearing it restores
     * the original default cursor.
     */
    public void setWaitCursor(boolean flag) {
	if (flag) {
	    if(((Boolean)VxVmCommon.vup.get("useWaitCursor")).booleanValue()) {
		currentCursor = VConstants.waitCursor;
	    }
	}
	else {
	    if (origCursor != null) {
		currentCursor = origCursor;
	    }
	    else {
		currentCursor = VConstants.defaultCursor;
	    }
	}
	// make sure this component, and its children's cursor get set.
	setCursor(currentCursor);
    }


    /**
     * Undoes the registrations made in buildPanel and cleans each child before it is removed from
     * the repository. Every child must be a VmDiskBox, because the cast is not guarded.
     */
    public void cleanup() {
	removeFocusListener(this);
        removeMouseListener(this);
	removeKeyListener(this);

	selection.removeVmObjectSelectionChangedListener(this);
	selection = null;
	VxVmCommon.vup.removePreferenceListener(this);

	// Remove the database watcher.
	if (dgw != null) {

	    dgw.unregisterForEvent("*");
	    dgw = null;
	}

	if (Bug.DEBUGFINALIZE) {
	    Bug.finalize("Cleanup: " + this.getClass().getName() + "[" + getName() + "]");
	}

	for (int i=0; i<children_count; i++) {
	    Component c = getComponent(i);

	    if (c instanceof VCleanup) {
		((VCleanup)c).cleanup();
	    }
	    VmDisk tmpprop =(VmDisk) ((VmDiskBox)c).getProps();

            // remove the disk from the repository only if it is known
            if (tmpprop != null) {
		repository.remove(tmpprop.getId(), this);
            }

       	}
	if (popup != null) {
	    popup.removeAll();
	}

	if(timer != null) timer.stop();
	popup=null;
	refresh_action = null;
	expand_action = null;
	collapse_action = null;
	details_action = null;
	projection_action = null;
	legend_action = null;
	full_volume_action = null;

	removeAll();
    }


    ////////////////////////////////////////////////////////////////////
    //
    //                          CONSTRUCTOR
    //  
    ////////////////////////////////////////////////////////////////////

    // the disks are added when the panel is built.
    public VmDiskViewPanel(VmObjectSelection selection,VScrollPane scroller, Vector table, VmDiskGroup dg) {

	this.scroller = scroller;
	this.dgprops = dg;
	this.selection = selection;
	repository = VxBoxRepository.getRepository();
	this.table = table;
	if (useThread) {
	    thread = new Thread(this);
	    thread.start();
	}
	else {
	    buildPanel();
	    // Coalesces changeView requests, so at most one refreshView runs per second however often
	    // the flag was set.
	    timer = new Timer(1000,new ActionListener() {
			public final void actionPerformed(ActionEvent ev) {
			    if (bChange) {
				bChange = false;
				refreshView();
			    }
			  } });
	    timer.start();
        }
    }
}
