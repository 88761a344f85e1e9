/*
 * Stacks a volume's plex boxes vertically inside a volume box, with an optional data-plex panel
 * that always sits at child index 0. The panel sizes itself in measure(): height is the sum of the
 * child heights plus a preference-supplied gap between them, and width is that of the widest
 * child. Each add or remove re-measures and invalidates. Loops run up to the inherited
 * children_count counter, which addAt and addDataAt bump by hand. Painting fills the background in
 * a color chosen from projection, parent selection and availability state, then asks each child to
 * repaint.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import vrts.common.util.VOrientation;
import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;

class VmPlexPanel extends VmInternalBoxPanel implements VCleanup {
    VColumnLayout cl;
    int plexGap;
    int namewidth = 0;
    /**
     * Sized to the column count in buildPlexPanel; only its length is read here, by getNumColumns
     * and when the data panel is built.
     */
    int [] columnwidths = null;
    boolean volumeIsStriped = false;
    boolean projected = false;
    private boolean expanded = false;


    /**
     * Built lazily by the first addDataAt and set back to null by removeData once its last plex is
     * gone, so a later addDataAt builds a fresh one.
     */
    private VmDataPlexPanel datapanel =  null;
    int volminwidth = 0;

    boolean amlayered = false;

    private final void buildPlexPanel(int numcol) {
	// plexGap is also the spacing measure() adds between children, so the layout and the computed
	// size agree.
	plexGap = ((Integer)VxVmCommon.vup.get(
			    "plexGap")).intValue();
	// The initial expanded state comes from the shared preference store; addDataAt passes it on to
	// the data panel.
	expanded = ((Boolean)VxVmCommon.vup.get(
	    "volumeExpanded")).booleanValue();
	this.columnwidths = new int[numcol];
	
	setBackground((Color)VxVmCommon.vup.get("volumeBodyColor"));
	cl = new VColumnLayout(VOrientation.LEFT, 
			       VOrientation.TOP, 
			       plexGap);
	setLayout(cl);
    }
    
    /**
     * Pushes the flag to every data-plex panel or plex box child. It stores the flag so a data
     * panel created later starts in the same state, then re-measures because the children may have
     * resized.
     */
    public void setExpanded(boolean doit) {
	for(int i = 0; i < children_count; i++) {
	    Component c = getComponent(i);


	    if (c instanceof VmDataPlexPanel) {
		((VmDataPlexPanel)c).setExpanded(doit);
	    }
	    else if (c instanceof VmPlexBox) {
	    ((VmPlexBox)c).setExpanded(doit);
	    }
	}
	expanded = doit;
	this.measure();
    }

    public void setProjected(boolean on) {
	projected = on;
	if (datapanel != null)
	    datapanel.setProjected(on);
	repaint();
    }

    public boolean isProjected() {
	return projected;
    }

    /**
     * Stretches each child to the panel's new width and keeps its own height, so all rows share
     * one width.
     */
    public void setSize(Dimension dim) {
	super.setSize(dim);

	for(int i = 0; i < children_count; i++) {
	    Component abox = getComponent(i);
	    Dimension psize = abox.getSize();
	    psize.width = dim.width;
	    abox.setSize(psize);
	}
    }

    public int getNumColumns() {
	return this.columnwidths.length;
    }

    /**
     * Delegates to the data panel, so a data plex must have been added first; before that,
     * datapanel is null.
     */
    public int getColumnWidth(int ind) {
	return this.datapanel.getColumnWidth(ind);
    }

    public void addDataAt(VmPlexBox plex, int ind) {
	if (datapanel == null) {
	    datapanel = 
		new VmDataPlexPanel(this.columnwidths.length,
				    volumeIsStriped,
				    volminwidth,
				    amlayered);
	    datapanel.setName(getName());
	    datapanel.setExpanded(expanded);
	    // Inserting at index 0 keeps the data panel above the plain plex boxes. children_count is
	    // a separate counter, so it is incremented here by hand.
	    addImpl(datapanel, null, 0);
	    children_count++;
	}
	datapanel.addAt(plex, ind);
    }

    public void validation() {
	if (datapanel != null) {
	    datapanel.validation();
	}
	measure();
	invalidate();
	doLayout();
    }

    public void removeData(VmPlexBox plex) {
	if (datapanel == null)
	    return;
	datapanel.remove(plex);
	// Once the last data plex is removed, the empty panel is dropped so it takes no space in
	// measure().
	if (datapanel.getChildrenCount() == 0) {
	    remove(datapanel);
	    datapanel = null;
	}
	measure();
	invalidate();
    }

    public void addAt(VmPlexBox plex, int ind) {
	addImpl(plex, null, ind);
	children_count++;
	measure();
	invalidate();
    }

    public void remove(VmPlexBox plex) {
	super.remove(plex);
	measure();
	invalidate();
    }
    
    private final Font shrinkFont(Font f) {
	return GraphicsUtil.adjustFontSize(f, -4);
    }

    /**
     * Worked example: children 20 and 30 high with plexGap 4 give vheight 24 + 34 = 58. Dropping
     * the trailing gap leaves 54, and the top and bottom insets are added to that. The width is
     * the widest child alone, with no insets added.
     */
    public void measure() {
	int vheight = 0;
	int vwidth = 0;
	Dimension s = new Dimension(0, 0);
	
	for(int i = 0; i < children_count; i++) {
	    Component c = this.getComponent(i);

	    s = c.getSize();
	    vwidth = Math.max(vwidth, s.width);
	    vheight += s.height + plexGap;
	}

	Insets insets = this.getInsets();
	s.width = vwidth;
	s.height = vheight - plexGap;
	s.height += insets.bottom + insets.top;
	// Calls super.setSize on purpose; this class's own setSize would also reset every child's
	// width.
	super.setSize(s);
    }

    public void measureData() {
	if (datapanel != null) {
	    datapanel.measure();
	}
    }

    /**
     * Priority order: projection, then selection of the parent volume box, then unavailable, then
     * the normal body color. The parent must be a VmVolumeBox or the cast fails.
     */
    public void paintComponent(Graphics g) {
	// Paint our background
	VmVolumeBox volbox = (VmVolumeBox)getParent();
	
	boolean vol_selected = false;
	boolean vol_unavailable = false;

	if (volbox != null) {
	    vol_selected = ((VStorageBox)volbox).isSelected();
	    vol_unavailable = volbox.getUnavailable();
	}
	
	if (projected) {
	    g.setColor(
	       (Color)VxVmCommon.vup.get(
		 "projectionColor"));
	}
	else if (vol_selected) {
	    g.setColor(
		       (Color)VxVmCommon.vup.get(
		           "selectionColor"));
	}
	else if(vol_unavailable) {
	    g.setColor((Color)VxVmCommon.vup.get("volumeUnavailableColor"));
	}
	else {
	    g.setColor(
		       (Color)VxVmCommon.vup.get(
		           "volumeBodyColor"));
	}
	Dimension myDims = getSize();

	g.fillRect(0, 0, myDims.width, myDims.height);

	for(int i = 0; i < children_count; i++) {
	    try {	
		getComponent(i).repaint();
	    }
	    catch(ArrayIndexOutOfBoundsException ae) {
		arrayIndexError("paint", i, children_count);
	    }
	}
    }

    /**
     * Logs only when both the DEBUGWARN and DEBUGCJT flags are on. It prints the method name, the
     * index and both counts so they can be compared.
     */
    private final void arrayIndexError(String mthd, int ind, int saw) {

        /*
	 * Write out some info that can be useful.  Sort of a
	 * breakpoint.....
	 */
	if (Bug.DEBUGWARN == false || Bug.DEBUGCJT == false)
	    return;
	
	StringBuffer sb = new StringBuffer();
	sb.append("VmPlexPanel(").append(mthd);
	sb.append("):: array index out of bounds");
	Bug.warn(sb.toString());
	sb.setLength(0);
	sb.append("\tOriginal count = ").append(saw);
	sb.append("(getComponentCount=");
	sb.append(this.getComponentCount()).append(")");
	Bug.warn(sb.toString());

	Bug.warn(new StringBuffer("\tIndex = ").
			  append(ind).toString());
	Bug.warn(new StringBuffer("\tActual count = ").
			  append(children_count).toString());
    }

    /**
     * Cleans up every child that supports VCleanup, then removes all components. The datapanel
     * field itself is not cleared here.
     */
    public void cleanup() {
	if (Bug.DEBUGFINALIZE) {
	    Bug.finalize(new StringBuffer("Cleanup: ").append(
			     this.getClass().getName()).append("[").
			     append(getName()).append("]").toString());
	}

	for(int i = 0; i < children_count; i++) {
	    try {
		Component c = getComponent(i);
		if (c instanceof VCleanup) 
		    ((VCleanup)c).cleanup();
	    }
	    catch(ArrayIndexOutOfBoundsException ae) {
		arrayIndexError("cleanup", i, children_count);
	    }
	}
	removeAll();
    }

    public VmPlexPanel(int numcol, boolean volumeIsStriped, int volminwidth, boolean amlayered) {
	this.volumeIsStriped = volumeIsStriped;
	this.volminwidth = volminwidth;
	this.amlayered = amlayered;
	buildPlexPanel(numcol);
    }
}
