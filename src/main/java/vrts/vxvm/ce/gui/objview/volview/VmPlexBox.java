/*
 * Draws one plex of a volume as a Swing box: an icon at the left, the plex name when the plex is
 * dissociated, and a subdisk panel to the right that holds one column panel per plex column, each
 * holding one disk region box per subdisk. The constructors store the plex properties and flags,
 * then buildVmPlexBox sets colours and icon, builds the column panels, sizes the box and adds
 * every subdisk the plex reports unless the plex is layered. Each subdisk box is registered in the
 * shared box repository under the subdisk id and this box, which keeps duplicates out and lets
 * removal find the box again. After each add or remove, measure recomputes the name area, the
 * subdisk width and the minimum width, and plexes inside a VmPlexPanel share the widest name area
 * through that panel's namewidth field. As a VmPlexListener the box reacts to subdisk additions,
 * removals and state changes by re-measuring and laying itself out again.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmColumnPanel;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmKeyWatcher;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VmSubdiskPanel;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Box for one plex; it also listens to its own mouse clicks, for the expansion toggle and focus,
 * and to change events of the plex.
 */
public class VmPlexBox 
extends VxStorageBox 
implements VCleanup, MouseListener, VmPlexListener 
{    
    /**
     * One buffer shared by every instance, used only to build debug warning text; it is cleared
     * with setLength(0) before each message so no earlier text leaks in.
     */
    private static StringBuffer sb = new StringBuffer();
    
    //-----------------------------------------------------
    VmPlex					pprops;
    /**
     * True when the plex type is 0 or 1; such a plex gets an extra inner frame in paintBox and
     * printBox and its icon sits two pixels lower.
     */
    private boolean			amlog = false;
    /**
     * True when the plex type is 5.
     */
    private boolean			amsnap = false;
    /**
     * Set by the constructor; when true buildVmPlexBox adds no subdisk boxes at all.
     */
    private boolean			amlayered = false;   
    /**
     * Only read by setColors, which picks the dissociated plex colour instead of the plex body
     * colour when it is true.
     */
    private boolean			needsRepair = false;
    //-----------------------------------------------------
    private VxBoxRepository		repository;
    //-----------------------------------------------------
    private VmSubdiskPanel		sdpanel;
    /**
     * Column count from the plex; 0 means a plain plex, which still gets one column panel at index
     * 0.
     */
    private int 				numcolumns = 0;
    /**
     * Per column, the sum of the widths of the subdisk boxes in that column; only added to or
     * reduced while columnar is true, so with zero columns the empty array is never indexed.
     */
    int 					columnwidths[];
    /**
     * Column panels indexed by column number; a slot is set back to null when removeSubdisk
     * empties that column together with the whole subdisk panel.
     */
    private VmColumnPanel		panelList[];
    private int 				subdisk_width = 0;
    /**
     * Starts as the constructor argument but is recomputed by every measure call as name area plus
     * subdisk width plus the end margin.
     */
    int 					minwidth;   
    /**
     * Constructor minimum width kept apart so setExpanded can restore minwidth before measuring
     * again.
     */
    int 					base_minwidth;   
    /**
     * Width left of the subdisk panel: the icon with its margins, plus the name for a dissociated
     * plex; measure also uses it as the subdisk panel's x position.
     */
    private int				namearea_width = 0;
    private String			plex_name = null;
    private VmObjectSelection		selection;
    private VmMouseWatcher 		mw;     		// watch plex icon
    private VmKeyWatcher 		kw;     		// watch plex icon
    private boolean			mixed = false;		// other base plexes attached to volume 
    private boolean			columnar = false; 	// this plex is columnar 
    private Vector			subdiskTable =  null;
    private boolean			dissociated = false;	// dissociated plex
    private Rectangle			expansion_box ;		// used for dissociated plexes only
    //----------------------------------------------------
    // width of the plex name, measured with the font of
    // the plex box; only set for dissociated plexes
    //-----------------------------------------------------
    int name_width = 0;		
     //-----------------------------------------------------
    private final void buildVmPlexBox() {
	    // Runs from both constructors, which must set pprops, selection, repository, amlayered,
	    // mixed and dissociated first, as every step below reads them.
	    plex_name = pprops.getName();
	    setText(plex_name);
	    // The component name is the full plex name, but the getName override below returns the
	    // short name, so getName() here and later yields plex_name.
	    setName(pprops.getFullName());
	    // The initial expanded state comes from the "volumeExpanded" preference; if that lookup
	    // returns null, booleanValue throws a NullPointerException.
	    expanded = ((Boolean)VxVmCommon.vup.get(
		"volumeExpanded")).booleanValue();
	    // 16 by 16 matches the icon size assumed by paintImage, printImage and the expansion box.
	    setBaseImageSize(16, 16);
	    //----------------------------------------------------- 
	    // create watcher instances
	    //-----------------------------------------------------
	    mw = new VmMouseWatcher(this, selection);
	    // Both watchers share this box's selection object; they are registered as listeners
	    // further down and released in cleanup.
	    kw = new VmKeyWatcher(this, selection);
	    // Starts empty; its size is set below and its position is updated every time the image is
	    // painted or printed.
	    expansion_box = new Rectangle(0,0,0,0);
	    //-----------------------------------------------------
	    // background color
	    //-----------------------------------------------------
	    setColors();
	    //-----------------------------------------------------
	    // set layout
	    //-----------------------------------------------------
	    setLayout(null);
	    //-----------------------------------------------------
	    // am log?
	    //-----------------------------------------------------
	    amlog = (
		pprops.getType() == 1 || 
		pprops.getType() == 0);
	    //-----------------------------------------------------
	    // am snap?
	    //-----------------------------------------------------
	    amsnap = pprops.getType() == 5;
	    //-----------------------------------------------------
	    // set icon
	    //-----------------------------------------------------
	    if (amlog) {
	   	image = VxVmImages.LOG.getImage();
	    } else if (amsnap) {
                image = VxVmImages.PLEX_SNAP.getImage();
            } else {
		image = VxVmImages.MIRROR.getImage();
	    }
	    image = VxVmCommon.vxvmIcon.getIcon(pprops).getImage();
	    // Example: three columns give columnwidths and panelList of length 3; zero columns give an
	    // empty columnwidths and a panelList of length 1, so the single panel is column 0.
	    numcolumns = pprops.getNcol();
	    //-----------------------------------------------------
	    columnwidths = new int[numcolumns];
	    if ( numcolumns == 0 ) {
		panelList = new VmColumnPanel[1];
	    } else {
		panelList = new VmColumnPanel[numcolumns];
	    }
	    for (int i = 0 ; i < numcolumns ; i++) {
		panelList[i] = null; 
	    }
	    //----------------------------------------------------- 
	    buildColumnPanelArray();
	    // Must run before processAdded, because addSubdisk only tracks column widths once columnar
	    // is true.
	    setColumnar();
	    //-----------------------------------------------------  
	    Dimension mindim = getMinimumSize();
	    // The minimum is the larger of the inherited minimum and the width passed to the
	    // constructor; it is applied after measure, so it replaces the minimum that measure sets.
	    mindim.width = Math.max(mindim.width, minwidth);
	    measure();
	    setMinimumSize(mindim);
	    //-----------------------------------------------------
            // add listeners 
	    //-----------------------------------------------------
	    addKeyListener(kw);
	    // Both the mouse watcher and this box receive mouse events; this box handles the expansion
	    // toggle and focus requests.
	    addMouseListener(mw);
	    addMouseListener(this);
            //----------------------------------------------------- 
	    // the expansion box has the size of the plex icon
	    //----------------------------------------------------- 
	    if (expansion_box != null) {
		// The expansion box has the icon's size, so a click on the icon of a dissociated plex
		// toggles the expanded view.
		expansion_box.width = 16;
		expansion_box.height = 16;
	    }
	    //-----------------------------------------------------
	    // layered plexes get no subdisk boxes
	    //-----------------------------------------------------
	    if (!amlayered) {
		// Subdisks are added last, once the column panels, the columnar flag and the listeners are
		// in place.
		Vector sdlist = pprops.getSubdisks();
	    	processAdded(sdlist);
	    }
    }
    //-----------------------------------------------------
    // plexHasSubdisks
    //
    //! parameters
    //
    //! return value
    // boolean
    //
    //! notes
    //-----------------------------------------------------
    public boolean plexHasSubdisks() {
	// Returns true at the first column panel holding children and false when none does.
	int count = panelList.length;
	for (int i = 0 ; i < count ; i++) {
	    if (columnHasSubdisks(i)) {
	        return true;
	    }
	}
	return false;
    }
    public int plexSubdiskCount() {
	// Adds up the component counts of all column panels, which is the number of subdisk boxes
	// shown in this plex.
	int count = panelList.length;
	int sdcount = 0;
	for (int i = 0 ; i < count ; i++) {
	    sdcount += panelList[i].getComponentCount();
	}
	return sdcount;
    }
    //-----------------------------------------------------
    // columnHasSubdisks
    //
    //! parameters
    // int 
    //
    //! return value
    // boolean
    //
    //! notes
    //-----------------------------------------------------
    public boolean columnHasSubdisks(int col) {
	// The column must be a valid index into panelList with a panel present in that slot.
	if (panelList[col].getChildrenCount() > 0) {
	    return true;
        } 
	return false;
    }
    //-----------------------------------------------------
    // setPlexProps
    //
    //! parameters
    // VmPlex
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void setPlexProps(VmPlex pprops) {
        // Replaces the properties, the stored short name and the label only; columns and subdisk
        // boxes built from the old properties stay as they are.
        this.pprops = pprops;
	plex_name = pprops.getName();
	setProps(pprops);
	setText(plex_name);
    }
    //-----------------------------------------------------
    // getPlexProps
    //
    //! parameters
    //
    //! return value
    // VmPlex
    //
    //! notes
    //-----------------------------------------------------
    public VmPlex getPlexProps() {
        return pprops;
    }
    //-----------------------------------------------------
    // getName 
    //
    //! parameters
    //
    //! return value
    // String
    //
    //! notes
    //-----------------------------------------------------
    public String getName() {
        // Overrides Component.getName so callers get the short plex name, although setName was
        // given the full name.
        return plex_name;
    }
    //-----------------------------------------------------
    // setNeedsRepair
    //
    //! parameters
    // boolean
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void setNeedsRepair(boolean needsRepair) {
        this.needsRepair = needsRepair;
    }
    //-----------------------------------------------------
    // getNeedsRepair
    //
    //! parameters
    //
    //! return value
    // boolean
    //
    //! notes
    //-----------------------------------------------------
    public boolean getNeedsRepair() {
        return needsRepair;
    }
    //-----------------------------------------------------
    // setColors
    //
    //! parameters
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void setColors() {
	// Read only when this method runs, so a later setNeedsRepair shows only after setColors is
	// called again; paintBox and printBox still force the dissociated colour for dissociated
	// plexes.
	if (needsRepair == true) {
	    background = (Color)VxVmCommon.vup.get("dissociatedPlexColor");
	} else {
	    background = (Color)VxVmCommon.vup.get("plexBodyColor");
	}
    }
    //-----------------------------------------------------
    // setSelected
    //
    //! parameters
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void setSelected(boolean yes) {
	// The subdisk panel's background follows the selection so the area behind the subdisks matches
	// the highlighted plex body.
	super.setSelected(yes);
	if (yes == true) {
	    if (sdpanel !=  null) {
		sdpanel.setBackground(selectionColor);
	    }
	} else {	
	    if (sdpanel !=  null) {
		sdpanel.setBackground(background);
	    }
	}
    }
    //-----------------------------------------------------
    // setColumnar
    //
    //! parameters
    //
    //! return value
    //
    //! notes
    //  simply means that the plex has columns
    //-----------------------------------------------------
    private final void setColumnar() {
	// Only ever switches the flag on; a plex built with columns stays columnar even after its
	// subdisks are removed.
	if (numcolumns > 0) {
	    columnar = true;
        }
    }
    //-----------------------------------------------------
    // setExpanded
    //
    //! parameters
    // boolean
    //
    //! return value
    //
    //! notes
    //----------------------------------------------------- 
    public void setExpanded(boolean yes) {	
	// Restores the constructor width first, so a width grown while expanded does not stay after
	// collapsing.
	minwidth = base_minwidth;
	if (sdpanel != null) {
	    sdpanel.setExpanded(yes);
	}
	//-----------------------------------------------------
	// must reset name width's if they have been calculated
	// see measure
	//----------------------------------------------------- 
	Container parent = getParent();
	// Clearing the shared name width lets the following measure rebuild the widest name area of
	// all sibling plexes from scratch, since a collapsed name area is narrower than an expanded
	// one.
	if (parent != null) {
  	    if (parent instanceof VmPlexPanel) {
	        ((VmPlexPanel)parent).namewidth = 0;
	    }
	}
	// The inherited expanded state must change before measure, which picks the expanded or
	// collapsed name area width from it.
	super.setExpanded(yes);
	setColumnar();
	measure();
    }
    //----------------------------------------------------- 
    // buildColumnPanelArray 
    //
    //! parameters
    //
    //! return value
    //
    //! notes
    //  creates the subdisk panel if needed and one column
    //  panel for each entry of the panel list
    //----------------------------------------------------- 
    private final void buildColumnPanelArray() {
	//----------------------------------------------------- 
	// create the subdisk panel
	//----------------------------------------------------- 
	if (sdpanel == null) {
	    // Built once and counted as a child of this box; removeSubdisk may drop it later, and
	    // addSubdisk then makes a new one.
	    sdpanel = new VmSubdiskPanel(amlog, amlayered, expanded, this);
	    sdpanel.setName(getName());
	    add(sdpanel);
	    children_count++;
	}
	//----------------------------------------------------- 
	// build the column panels
	//----------------------------------------------------- 
	int c = panelList.length;
	for (int i = 0 ; i < c ; i++) {
	    // Each column panel gets its index and the plex's column count, so a zero-column plex
	    // makes one panel with index 0 and count 0.
	    VmColumnPanel pan = new VmColumnPanel(i,
		numcolumns, true);
	    pan.setNameOnName(getName());
	    panelList[i] = pan;
	    // Added at index i so the column panels in the subdisk panel stay in column order.
	    sdpanel.addAt(pan, i);
	}
    }
    //-----------------------------------------------------
    // addSubdisk
    //
    //! parameters
    // VmSubdisk 
    //
    //! return value
    //
    //! notes
    // adds a box for the subdisk to its column panel,
    // unless it is already in the repository
    //-----------------------------------------------------
    public void addSubdisk(VmSubdisk sdprops) {
	// A null subdisk is ignored.
	if (sdprops == null) {
	    return;
        }
	//----------------------------------------------------
	// need to know if we have to update the datalayout panel
	//----------------------------------------------------
	Container parent = getParent();
	VmDataPlexPanel layout_panel = null;
	// Only a data layout panel parent is told about column widths below; any other parent leaves
	// layout_panel null.
	if (parent instanceof VmDataPlexPanel) {
	    layout_panel = (VmDataPlexPanel)parent;
	}
	//----------------------------------------------------- 
	if (sdpanel == null) {
	    sdpanel = new VmSubdiskPanel(amlog, amlayered, expanded, this);
	    sdpanel.setName(getName());
	    add(sdpanel);
	    children_count++;
	}
	// The subdisk's column selects the panel, so it must be less than panelList.length; for a
	// plain plex that means column 0.
	VmColumnPanel pan = panelList[sdprops.getColumn()];
	if (pan == null) {
	    pan = new VmColumnPanel(sdprops.getColumn(), numcolumns, false);
	}
	VxBoxRepository r = repository;
	VxObjID subdiskid = sdprops.getId();
	// Each subdisk is shown at most once per plex box: a second add of the same id only logs a
	// warning in debug builds and returns.
	if (r.contains(subdiskid, this) == true) {
	    if (Bug.DEBUGWARN) {
		sb.setLength(0);
		sb.append("Subdisk ");
	        sb.append(sdprops.getName());
	        sb.append(", already added to container ");
		sb.append(getName());
		Bug.warn(sb.toString());
	    }
	    return;
	}
	VmDiskRegionBox vsd = new VmDiskRegionBox(sdprops, selection, true);
	vsd.setExpanded(expanded);
	// Registered before drawing, so a repeat add of this subdisk id returns early at the check
	// above.
	r.put(subdiskid, this, vsd);
	//
	// add subdisk width to column size 
	//
	if (columnar) {
    	    // Example: in column 1, boxes 40 and 60 wide raise columnwidths[1] from 0 to 40 and
    	    // then to 100.
    	    columnwidths[sdprops.getColumn()] += vsd.getSize().width;
	}
	drawAddedSubdisk(sdprops, vsd, pan);
	// Only a plex that is not mixed with other base plexes passes its running column width to the
	// layout panel through addMaxColumn.
	if (!mixed) {
	    if (layout_panel != null) {
	        if (columnar) {
	            layout_panel.addMaxColumn(sdprops.getColumn(), 
		       columnwidths[sdprops.getColumn()]);
	        }
	    }
	}
	// The box starts listening for its subdisk only after it is placed in its column panel.
	vsd.addSubdiskListener();
	// The new box changes the subdisk width, so the minimum and preferred sizes are recomputed.
	measure();
    }
    //-----------------------------------------------------
    // overrideWidth
    //
    //! parameters
    // int col:
    // int width:     
    //
    //! return value
    //
    //! notes 
    // datalayout panel uses the width of the largest column
    // or mirror to set the size of everything else.
    //-----------------------------------------------------
    public void overrideWidth(int col, int width) {
	// A column beyond the panel list only logs in debug builds and changes nothing; an emptied
	// slot is skipped as well.
	if (col >= panelList.length) {
	    if (Bug.DEBUGCJT) {
		Bug.cjt("Oops, column " + col +", list size is " +
		    panelList.length);
	    }
	    return;
        }
	if (panelList[col] == null) {
	    return;
	}
	panelList[col].overrideWidth(width);
	// The subdisk panel is measured again and revalidated so the overridden column width shows in
	// the layout at once.
	sdpanel.measure();
	sdpanel.invalidate();
	sdpanel.validate();
    }
    //-----------------------------------------------------
    // drawAddedSubdisk 
    //
    //! return value
    // void
    //
    //! notes
    // subdisks are sorted by column and plex offset. 
    //-----------------------------------------------------
    private final void drawAddedSubdisk(
	VmSubdisk 	sdprops,
	VmDiskRegionBox vsd,
	VmColumnPanel 	pan) {
	//-----------------------------------------------------  
	boolean 	ref_notfound = true;
	// Keeps the boxes in a column panel ordered: with no columns by plex offset, with columns by
	// column and then plex offset.
	int 		subdiskcount = pan.getChildrenCount();

	//------------------------------------------------------
	// empty column panel
	//------------------------------------------------------
	if (subdiskcount == 0) {
            pan.addAt(vsd,0); 
	} 
	//-----------------------------------------------------
	// subdiskcount greater than 0
	//-----------------------------------------------------
	int i = 0;
	for (; i < subdiskcount ; i++) {
	    VmDiskRegionBox drb = (VmDiskRegionBox)pan.getComponent(i);
	    if (numcolumns == 0) {
		// Strict comparison: a subdisk whose offset equals an existing one goes after it; example:
		// offsets 0, 100, 300 and a new 200 insert at index 2.
		if (sdprops.getPl_offset() < drb.getPlexOffset()) {
		    pan.addAt(vsd, i);
		    ref_notfound = false;
		    break;
		}
	    } else {
		if (sdprops.getColumn() == drb.getColumn()) {
		    // Here equal offsets go before the existing box, unlike the plain plex case.
		    if (sdprops.getPl_offset() <= drb.getPlexOffset()) {
			pan.addAt(vsd, i);
		        ref_notfound = false;
			break;
		    }
		} else {
		    // A subdisk goes before the first box of a higher column; example: boxes (column 0,
		    // offset 0) and (column 1, offset 0) with a new (column 0, offset 50) give index 1.
		    if (sdprops.getColumn() < drb.getColumn()) {
			pan.addAt(vsd, i);
		        ref_notfound = false;
			break;
		    }
		}
	    }
	}
	// When no later box was found, i equals the box count, so the box is appended at the end.
	if (ref_notfound) {
	    pan.addAt(vsd,i);	
	}
    }
    //-----------------------------------------------------
    // getAmLog
    //
    //! parameters
    //
    //! return value
    // boolean
    //
    //! notes
    //-----------------------------------------------------
    public boolean getAmLog() {
	return amlog;
    }
    //-----------------------------------------------------
    // removeSubdisk 
    //
    //! parameters
    // VmSubdisk
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void removeSubdisk(VmSubdisk subdisk) {
	// A null subdisk is ignored.
	if (subdisk == null) {
	    return;
        }
	VxBoxRepository r = repository;
        VxObjID subdiskid = subdisk.getId();
	// The box is looked up by subdisk id and this plex box, then stops listening and leaves the
	// repository before it leaves the display.
	VmDiskRegionBox drb = 
	    (VmDiskRegionBox)r.get(subdiskid, this);
	drb.removeSubdiskListener();
	r.remove(subdiskid, this);
	VmColumnPanel pan = null;
	if (sdpanel != null) {
	    int count = sdpanel.getChildrenCount(); 
	    for (int i = 0 ; i < count ; i++) { 
	        pan = (VmColumnPanel)sdpanel.getComponent(i);
		if (drb.getColumn() == pan.getColumn() ) {
		    break;
	        }
		// Reset after each miss so that, after the loop, pan is null only when no column panel
		// matches the box's column.
		pan = null;
    	    }
	    if (pan == null) {
	        if (Bug.DEBUGWARN) {
		    Bug.warn("ColumnPanel(" + 
		        getName() + ") for column " +
		        drb.getColumn() +
		        " is null, can't remove subdisk " +
		        subdisk);
	        }
	    } else {
		pan.remove(drb);
  	    }
        } else {
	    if (Bug.DEBUGWARN) {
	        Bug.warn("SubdiskPanel is null, can't remove subdisk " +
		    subdisk);
	    }
	}
	//-----------------------------------------------------
	// reduce column width by subdisk width 
	//-----------------------------------------------------
	Dimension dim = drb.getSize();
	if (columnar) {
	    // Example: column 1 totalling 100 loses a 40 wide box and drops to 60.
	    columnwidths[subdisk.getColumn()] -= dim.width;
        }
	// Only when the subdisk panel reports no children is it detached from this box and dropped;
	// the next addSubdisk builds a new one.
	if (sdpanel.getChildrenCount() == 0) {
	    remove(sdpanel);
	    // An empty matched column panel also has its panelList slot cleared and is taken out of
	    // the dropped subdisk panel.
	    if (pan != null && pan.getChildrenCount() == 0) {
	        panelList[pan.getColumn()] = null;
	        sdpanel.remove(pan);
            }
	    children_count--;
	    sdpanel = null;
	}
	//----------------------------------------------------- 
	// set minimum width
	//----------------------------------------------------- 
	measure();
	invalidate();
    }
    //-----------------------------------------------------
    // getSubdisks 
    //
    //! return value
    // Vector
    //
    //! notes
    //-----------------------------------------------------
    public Vector getSubdisks() {
	// Returns null, not an empty vector, when there is no subdisk panel; otherwise the boxes
	// (components, not subdisk objects) column panel by column panel, in their sorted order.
	Vector 	subdisk_vector = new Vector();
	if (sdpanel == null) {
	    return null;
	}
        int pancount = sdpanel.getChildrenCount();	
	for (int p = 0 ; p <  pancount  ; p++) {
	    VmColumnPanel pan = 
		(VmColumnPanel)sdpanel.getComponent(p);
	    int sdcount = pan.getChildrenCount();
	    for (int s = 0 ; s < sdcount ; s++) {
		subdisk_vector.addElement(pan.getComponent(s));
	    }
	}
	return subdisk_vector;
    }
    //-----------------------------------------------------
    // getSubdisks 
    //
    //! parameters
    // int
    //
    //! return value
    // Vector
    //
    //! notes
    //-----------------------------------------------------
    public Vector getSubdisks(int col) {
	Vector 	subdisk_vector = new Vector();
	// Requires a subdisk panel; only column panels whose column equals col add their boxes.
	int pancount = sdpanel.getChildrenCount();	
	for (int p = 0 ; p <  pancount  ; p++) {
	    VmColumnPanel pan = (VmColumnPanel)sdpanel.getComponent(p);
	    if (pan.getColumn() == col) {
	        int sdcount = pan.getChildrenCount();
	        for (int s = 0 ; s < sdcount ; s++) {
		    subdisk_vector.addElement(pan.getComponent(s));
	        }
	    }
	}
	return subdisk_vector;
    }
    //-----------------------------------------------------
    // setSize 
    //
    //! parameters
    // Dimension
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void setSize(Dimension ppd) {
	// The subdisk panel's size is taken before the inherited setSize runs.
	Dimension pancurrent = null;
	if (sdpanel != null) {
	    pancurrent  = sdpanel.getSize();
	}
	//----------------------------------------------------- 
	// call the super so that we set the minimum size, 
	// if required.
	//-----------------------------------------------------
	super.setSize(ppd);
	// Nothing more happens in the collapsed view or when the "expandedViewSubdiskFill" preference
	// is off.
	if (!expanded) {	
	    return;
	}
	//-----------------------------------------------------
	// user prefers that size of subdisk panel not change in
	// the expanded view
	//-----------------------------------------------------
	if (!((Boolean)VxVmCommon.vup.get(
	    "expandedViewSubdiskFill")).booleanValue()) {
	    return;
	}
	//-----------------------------------------------------
	// subdisk panel fills the width beside the icon
	//-----------------------------------------------------
	if (pancurrent != null) {
	    // The panel takes the width left after the icon and three margins; example: a width of
	    // 400, a margin of 4 and an image width of 16 give 400 - (12 + 16) = 372.
	    pancurrent.width = ppd.width - ( 3 * border_margin_width + 
		image_width);
	    sdpanel.setSize(pancurrent);
	}
   }
    //-----------------------------------------------------
    // measure
    //
    //! parameters
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void measure() {
	// The inherited measure runs first and then the subdisk panel's, so getSubdiskWidth below
	// returns a current value.
	super.measure();
	if (sdpanel != null) {
	    sdpanel.measure();
	}
	Container parent = getParent();
   	Dimension size = getPreferredSize();
	if (dissociated == true) {
	    //------------------------------------------------------
	    // get string width
	    //------------------------------------------------------
	    FontMetrics fm;
	    fm = getFontMetrics(font);
	    // Without font metrics the method returns before any width or size is changed.
	    if (fm == null) {
	      return;
	    }
	    name_width = stringWidth(fm, plex_name);
	}
	//----------------------------------------------------- 
	int subdiskwidth = 0;
	if (sdpanel != null) {
	    subdiskwidth = sdpanel.getSubdiskWidth();
	}
	if (expanded) {
	    // Example: image width 16 and margin 4 give 24 when expanded and 20 when collapsed.
	    namearea_width = image_width+(2 * border_margin_width);
	}  else {
	    namearea_width = image_width+border_margin_width;
	}
	//-----------------------------------------------------
	// a dissociated plex shows its name
	//-----------------------------------------------------
	if (dissociated) {
	    // A dissociated plex also reserves its name width and one more margin; a 50 wide name adds
	    // 54.
	    namearea_width += name_width + border_margin_width;
	}
	//-----------------------------------------------------
	// all plexes of the parent panel share the widest name area
	//-----------------------------------------------------
	if (parent != null) {
	   	// Each plex in a VmPlexPanel raises the shared width to its own and then uses that shared
	   	// maximum, so all plexes line up their subdisk panels at one x.
	   	if (parent instanceof VmPlexPanel) {
	    	namearea_width = Math.max(namearea_width, 
		    ((VmPlexPanel)parent).namewidth);
	    	((VmPlexPanel)parent).namewidth = namearea_width;
		}
	}
	// Example: a 24 wide name area and 300 of subdisks, plus a margin of 4 added next, give a
	// minimum width of 328.
	minwidth = namearea_width + subdiskwidth;
	//-----------------------------------------------------
	// add the end of plex margin
	//-----------------------------------------------------
  	minwidth += border_margin_width; 	
	//----------------------------------------------------- 
  	int height = size.height;
	//-----------------------------------------------------
	// place the subdisk panel right of the name area
	//-----------------------------------------------------
	int x = namearea_width ;
	// The subdisk panel sits two pixels below the top, and the box height keeps two pixels above
	// and below the panel's preferred height.
	int y = 2;
	if (sdpanel != null) {
	    sdpanel.setLocation(x, y);
    	    Dimension pdim = sdpanel.getPreferredSize();
	    height = Math.max(height, pdim.height + (2 * y));
	}
	Dimension d = null;
	d = new Dimension(minwidth, height);
	// Current, minimum and preferred size are all set to the same measured size.
	setSize(minwidth, height);
	setMinimumSize(d);
	setPreferredSize(d);
    }
    //-----------------------------------------------------
    // paintComponent 
    //
    //! parameters
    // Graphics
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void paintComponent(Graphics g) {
	// Box, icon and, for dissociated plexes only, the name are drawn, then the subdisk panel is
	// asked to repaint itself.
	paintBox(g);
	paintImage(g);
	if (dissociated) {
	    super.paintText(g);
        }
	if (sdpanel != null) {
	    sdpanel.repaint();
	}
    }
    //-----------------------------------------------------
    // printComponent
    //
    //! parameters
    // Graphics2D
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void printComponent(Graphics2D g2d) {
	// Printing draws box and icon through the print variants, which position by getBounds, and
	// then has the subdisk panel print into the same graphics.
	printBox(g2d);
	printImage(g2d);
	if (dissociated) {
        }
	if (sdpanel != null) {
	    sdpanel.printComponent(g2d);
	}
    }
    //-----------------------------------------------------
    // printBox
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void printBox(Graphics2D g2d) {
	// A dissociated plex always prints with the dissociated colour, and the background field keeps
	// that colour afterwards.
	if (dissociated) {
	    background = (Color)VxVmCommon.vup.get("dissociatedPlexColor");
	}
	super.paintBox(g2d);
	if (amlog) {
	    Rectangle rec = getBounds();
	    setBorderColor(g2d);
	    Rectangle2D.Double rec2d = null;
	    // The printing panel translates to the box origin first, so the log frame is inset by 2
	    // pixels from it.
	    rec2d = new Rectangle2D.Double(
		(double)(2),
                (double)(2),
                (double)(-5+rec.width),
                (double)(-5+rec.height));
 	    // Example: bounds 200 by 30 give a frame at (2, 2) sized 195 by 25, two pixels inside
 	    // every edge.
 	    g2d.draw(rec2d);
	}
    }
    //-----------------------------------------------------
    // printImage 
    //
    //! parameters
    // Graphics2D
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void printImage(Graphics2D g) {
	// Without an image nothing is drawn and the expansion box keeps its last position.
	if (image == null) {
	    return;
        }
	//----------------------------------------------------- 
	// draw mirror in border
	//----------------------------------------------------- 
	Rectangle rec = getBounds();
	int y;
	if ( amlog ) {
	    // Centres the 16 pixel icon; example: a height of 30 gives y = 8 for a log plex and y = 6
	    // otherwise.
	    y  = 1 +  ((rec.height - 16) / 2);
        } else {
	    y  = -1 + ((rec.height - 16) / 2);
        }
	int x =  border_margin_width;
	//-----------------------------------------------------
	// the expansion box follows the image
	//-----------------------------------------------------
	if ( expansion_box != null ) {
	    // The expansion box follows the drawn icon so a later click test in mouseClicked uses the
	    // same spot.
	    expansion_box.x = x;
	    expansion_box.y = y;
	}
	if (isSelected()) {
	    // Transparent icon pixels are filled with the selection colour or the background so the
	    // icon blends with the box.
	    g.drawImage(image, x, y, 
	        selectionColor, this);
	} else {
	    g.drawImage(image, x, y, background, this);
	}  
     }
    //-----------------------------------------------------
    // paintFocus 
    //
    //! parameters
    // Graphics
    // Dimension
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void paintFocus(Graphics g, Dimension d) {
	g.setColor((Color)VxVmCommon.vup.get("focusHighlight"));
        // The focus rectangle is inset one pixel on each side; example: a 100 by 30 box gives a 97
        // by 27 rectangle at (1, 1).
        g.drawRect(1, 1, d.width - 3, d.height - 3);
    }

    //-----------------------------------------------------
    // paintBox 
    //
    //! parameters
    // Graphics
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void paintBox(Graphics g) {
	// Same colour rule as printBox, but sized from getSize instead of getBounds.
	if (dissociated) {
	    background = (Color)VxVmCommon.vup.get("dissociatedPlexColor");
        }
	super.paintBox(g);
	if (amlog) {
	    Dimension d = getSize();
	    setBorderColor(g);
            // Example: a 200 by 30 box gives a frame from (2, 2) to (197, 27).
            g.drawRect(2,2,d.width-5,d.height-5);
	}
    }
    //-----------------------------------------------------
    // paintImage 
    //
    //! parameters
    // Graphics
    //
    //! return value
    // void
    //
    //! notes
    // if this is a mirror or a log
    //-----------------------------------------------------
    public void paintImage(Graphics g) {
	// Same placement as printImage, but with the height from getSize.
	if (image == null) {
	    return;
        }
	//----------------------------------------------------- 
	// center the icon vertically
	//----------------------------------------------------- 
	Dimension d = getSize();
	int 	y ;
	if ( amlog ) {
	    y = 1 + (( d.height - 16) / 2);
        } else {
	    y = -1 + (( d.height - 16) / 2);
        }
	int x = border_margin_width;
	if ( expansion_box != null ) {
	    // The expansion box is moved to the icon on every paint, so its position is correct only
	    // after the box has been painted once.
	    expansion_box.x = x;
	    expansion_box.y = y;
	}
	if (isSelected()) {
	    g.drawImage(image, x, y, 
	        selectionColor, this);
	} else {
	    g.drawImage(image, x, y, background, this);
	}
     }
    //-----------------------------------------------------
    // getInfoText
    // 
    // used for tool tips.
    //! return value
    // String
    //
    //! notes
    //-----------------------------------------------------
    public String getInfoText() {
	// No text is offered for a tool tip.
	return null;
    }
    //-----------------------------------------------------
    public void doPopup(MouseEvent me) {
	// Selecting this box first makes the menu act on it, and the first entry of the selection's
	// data vector chooses the menu.
	if (!isSelected()) {
	    setSelected(true);
	}
        IData selectedData = null;
        Vector selv = selection.getSelectionIdataVector();
        selectedData = (IData)(selv.elementAt(0));
	JPopupMenu menu = getCustomizedPopupMenu(selectedData);
	// The menu location is computed from the event and the menu before the menu is shown on this
	// box.
	Point point = MenuUtility.getDesiredPopupMenuLocation(me, menu);
        menu.show(this, point.x, point.y);
    }
    //----------------------------------------------------- 
    public void mouseReleased(MouseEvent me) {
    }
    //----------------------------------------------------- 
    public void mouseEntered(MouseEvent me) {
    }
    //----------------------------------------------------- 
    public void mouseClicked(MouseEvent me) {
	//----------------------------------------------------- 
	// a click inside the box of a dissociated plex toggles
	// the expanded view
	//-----------------------------------------------------
	if (!(expansion_box == null) && dissociated ) {
	    // Only a dissociated plex reacts; the click point is in this box's coordinates, the same
	    // as the expansion box.
	    Point point = null;
	    point = me.getPoint();
	    if (expansion_box.contains(point)) {
		// After toggling, the enclosing frame is invalidated and validated so the changed size
		// spreads to the whole view.
		Container parent = VGuiUtil.getVFrameParent(this);
	        setExpanded(!isExpanded());
		parent.invalidate();
		parent.validate();
	    }
	}
    }
    //-----------------------------------------------------
    public void mouseExited(MouseEvent me) {
    }
    //-----------------------------------------------------
    // mousePressed
    //
    //! parameters
    // MouseEvent me
    //
    //-----------------------------------------------------
    public void mousePressed(MouseEvent me) {
	// Focus goes to this box on a press so the key watcher added in buildVmPlexBox receives key
	// events.
	requestFocus();
    }
    //-----------------------------------------------------
    // validation
    //
    //! parameters
    //
    //! return value
    // void
    //
    //! notes
    // these methods call validate on the subcontainers. 
    //-----------------------------------------------------
    public void validation() {
	// Order: the subdisk panel first, then this box is measured, then each column panel still
	// present, then this box is laid out; emptied slots are skipped.
	if (sdpanel != null) {
	    sdpanel.validation();
	}
	//-----------------------------------------------------
	// must measure and validate internal structure
	//-----------------------------------------------------
	measure();
        int ccount = panelList.length;
        for (int i = 0 ; i < ccount ; i++ ) {
            VmColumnPanel column = panelList[i];
            if (column != null) {
                column.validation();
            }
        }
	//-----------------------------------------------------
	// layout depends upon the parent
	//-----------------------------------------------------
	invalidate();
	doLayout();
    }
    //----------------------------------------------------- 
    // processAdded
    //
    //! parameters
    // Vector
    //
    //! return value
    //
    //! notes
    // adds a box for each subdisk of the vector
    //----------------------------------------------------- 
    public void processAdded(Vector sdv) {
	// Each element must be a VmSubdisk; validation and updateUI run once after the whole batch
	// rather than per subdisk.
	int size = sdv.size();
        for (int i = 0 ; i < size ; i++) {
	    addSubdisk((VmSubdisk)sdv.elementAt(i));
        }
	// layout depends upon the parent
	//
	validation();
	updateUI();
    }	
       //----------------------------------------------------- 
    // addSubdisk
    //
    //! parameters
    // VmPlex
    // VmSubdisk
    //
    //! return value
    //
    //! notes
    //----------------------------------------------------- 
    public void addSubdisk(VmPlex pprops, VmSubdisk sdprops) {
	// The plex argument is not used; the subdisk is added to this box and the layout is refreshed.
	addSubdisk(sdprops);  
	// layout depends upon the parent
	//
	validation();
    }	
    //----------------------------------------------------- 
    // removeSubdisk
    //
    //! parameters
    // VmPlex
    // VxObjID
    //
    //! return value
    //
    //! notes
    //----------------------------------------------------- 
    public void removeSubdisk(VmPlex pprops, VxObjID sdprops) {
	//---------------------------------------------------- 
	// get the subdisk panel, and interrogate its components
	// to get rid of the correct subdisk.
	//---------------------------------------------------- 
	for (int i = sdpanel.getChildrenCount() - 1 ; i >= 0 ; i--) {
	    final Component cp = sdpanel.getComponent(i);
	    VmColumnPanel colpan = null;
	    if ( cp instanceof VmColumnPanel ) {
		colpan = (VmColumnPanel)cp;
	    	int sdcount = colpan.getChildrenCount();
	    	for (int j = 0 ; j < sdcount ; j++ ) {
		    final Component child = colpan.getComponent(j);
		    if (  child instanceof VmDiskRegionBox ) {
			final VmDiskRegionBox drb = (VmDiskRegionBox) child;
			// The subdisk object is taken from the box's properties so the id-based removeSubdisk
			// above can find it in the repository.
			final VmSubdisk subdisk = (VmSubdisk)drb.rprops;
			if ( subdisk.getId().equals(sdprops) ) {
			    removeSubdisk(subdisk);
			    break;
			}
		    }
		}
	    }
	}
	//----------------------------------------------------- 
	// layout depends upon the parent
	//----------------------------------------------------- 
	validation();
    }
    //-----------------------------------------------------
    // remove 
    //
    //! parameters
    // VmObject
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void remove(VmObject vmo) {
    }
    //-----------------------------------------------------
    // change 
    //
    //! parameters
    // VmObject
    //
    //! return value
    // void
    //
    //! notes
    // re-draw on state change. 
    //-----------------------------------------------------
    public void change(VmObject vmo) {
	//-----------------------------------------------------
	// layout depends upon the parent
	//-----------------------------------------------------
	validation();
    }
    //-----------------------------------------------------
    // addTask 
    //
    //! parameters
    // VmObject
    // VmProgress
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void addTask(VmObject vmo, VmProgress vmprogress) {
    }
    //-----------------------------------------------------
    // removeTask 
    //
    //! parameters
    // VmObject
    // VxObjID
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void removeTask(VmObject vmo, VxObjID taskid) {
    }
    //-----------------------------------------------------
    // attachPlex
    //
    //! parameters
    // VmVolume
    // VmPlex
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public void attachPlex(VmVolume volprops, VmPlex plexprops) {
	// Only a dissociated plex box reacts: it is removed from the repository under the plex id and
	// its parent, then detached from its parent.
	if (dissociated) {
	    Container parent = getParent();
	    VxObjID plexid = plexprops.getId();
	    repository.remove(plexid, parent);
	    parent.remove((Component)this);
	}
    }
    //-----------------------------------------------------
    // dissociatePlex 
    //
    //! parameters
    // VmPlex
    //
    //! return value
    // void
    //
    //! notes
    //-----------------------------------------------------
    public void dissociatePlex(VmPlex pprops) {
    }
    //-----------------------------------------------------
    // cleanup
    //
    //! parameters
    //
    //! return value
    // void
    //
    //! notes
    // clear space
    //-----------------------------------------------------
    public void cleanup() {
	// The inherited cleanup runs first; the watchers are then released and every reference
	// dropped, so this box must not be used again afterwards.
	super.cleanup();
	if (mw != null) {
	    mw.cleanup();
	    mw = null;
        }
	if (kw != null) {
	    kw.cleanup();
	    kw = null;
        }
	selection = null;
	pprops = null;
	repository = null;
	sdpanel = null;
    }
    
    //-----------------------------------------------------
    //! showException
    // show exception in an error dialog
    //!	parameters  
    // String description of exception
    // Exception 
    //!	return value
    // 
    //!	notes
    //
    //-----------------------------------------------------
    public void showException(String msg, Exception e) { 
	//-----------------------------------------------------
	// get the vframe parent
	//-----------------------------------------------------
	Container vframe_parent = VGuiUtil.getVFrameParent(this);
	//-----------------------------------------------------
	// show the dialog
	//-----------------------------------------------------
	VOptionPane.showErrorDialog(vframe_parent, msg, e);
    }
    //-----------------------------------------------------
    // Constructor non-dissociated
    //
    //! parameters
    // VmPlex
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public VmPlexBox(
	VmPlex 		pprops, 
	VmObjectSelection	selection, 
	boolean			amlayered,
	boolean			mixed,
	int			minwidth) {
    	// The properties and flags are stored before buildVmPlexBox, which reads all of them;
    	// base_minwidth keeps the given width for setExpanded.
    	super(selection, pprops);
        this.pprops = pprops;
	repository = VxBoxRepository.getRepository();
	this.selection = selection;
	this.amlayered = amlayered;
	this.minwidth = minwidth;
        this.mixed = mixed;
	base_minwidth = minwidth;
	dissociated = false;
        buildVmPlexBox();
    }
    //-----------------------------------------------------
    // Constructor for possibly dissociated plex 
    //
    //! parameters
    // VmPlex
    //
    //! return value
    //
    //! notes
    //-----------------------------------------------------
    public VmPlexBox(
	VmPlex 		pprops, 
	VmObjectSelection	selection, 
	boolean			amlayered,
	boolean			mixed,
	boolean			ddisassociated,
	int			minwidth) {
    	// Same as the other constructor, except that the dissociated state comes from
    	// ddisassociated, which turns on the name area, the dissociated colour and the click
    	// toggle.
    	super(selection, pprops);
        this.pprops = pprops;
	repository = VxBoxRepository.getRepository();
	this.selection = selection;
	this.amlayered = amlayered;
	this.minwidth = minwidth;
        this.mixed = mixed;
	base_minwidth = minwidth;
	dissociated = ddisassociated;
        buildVmPlexBox();
    }
}
