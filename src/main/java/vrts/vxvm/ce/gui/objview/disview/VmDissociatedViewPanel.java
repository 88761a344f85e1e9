/*
 * Shows dissociated plexes as a left-aligned flow of plex boxes, one per plex, kept in name order,
 * and registers each box in the shared box repository under its plex id. The constructor installs
 * the panel as its own component, focus, key and mouse listener and then passes the initial vector
 * to processAdded. processAdded sorts each plex into place, resizes the panel, sets the scroller's
 * vertical maximum and revalidates through validation. Arrow keys scroll the enclosing scroller,
 * and focus changes switch its focus look. A popup that is built on first use offers expand-all,
 * collapse-all and print, and print tiles the scaled panel across pages.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VPopupMenu;
import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDoPopup;
import vrts.vxvm.ce.gui.objview.VmPopupWatcher;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.actions.VmDissCollapseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissExpandAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.objview.volview.VmPlexBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;

public class VmDissociatedViewPanel extends JPanel implements VCleanup, ComponentListener, KeyListener, FocusListener, MouseListener, Printable, VmDoPopup {

 /**
  * Enclosing scroll pane, used for key scrolling, the focus look, the vertical maximum and
  * relayout after expand or collapse; several methods dereference it without a check.
  */
 private VScrollPane scroller;
    private VObjFlowLayout layout;
    /**
     * Plex objects kept in name order; processAdded relies on index j here matching child index j
     * when it inserts a box.
     */
    Vector plexes;
    private VxBoxRepository repository;
    private VmObjectSelection selection;
    Vector table;
    /**
     * Scale applied when printing; at 0.5 a 1200x900 panel prints as about 601x451.
     */
    double scale_factor = 0.5;
    /**
     * Null until the first doPopup call, which builds the menu once and reuses it afterwards.
     */
    VoPopupMenu popup;
    VmDissPrintAction printAction;
    VmDissCollapseAction collapse_action;
    VmDissExpandAction expand_action;
    JMenuItem print;
    JMenuItem expand;
    JMenuItem collapse;
    /**
     * Treats each child as a VmPlexBox, expands and remeasures it, then sizes the panel to its new
     * preferred size and asks the scroller to lay out so the scroll extent follows.
     */
    public void expandAll() {
	Bug.cjt ("VmDViewPanel: expandall");
	Container cont = this;
	int num = cont.getComponentCount();
	for(int i = 0 ; i < num ; i++) {
	    VmPlexBox box = (VmPlexBox)cont.getComponent(i);
	    box.setExpanded(true);
	    box.measure();
	    ((Container)box).invalidate();
	}	
	setSize (this.getPreferredSize());
	invalidate();
	this.scroller.doLayout();
		
    }
    /**
     * Same resize sequence as expandAll, but the boxes are not remeasured after collapsing.
     */
    public void collapseAll() {
	Bug.cjt("VmDViewPanel: collapseall");
	Container cont = this;
	int num = cont.getComponentCount();
	for (int i = 0; i < num; i++) {
	    VmPlexBox box = (VmPlexBox) cont.getComponent(i);
	    box.setExpanded(false);
	}
	setSize (this.getPreferredSize());
	invalidate();
	this.scroller.doLayout();
    }
    private final void setColors() {
	this.setBackground((Color)VxVmCommon.vup.get("background"));
    }

    /**
     * Tiles the scaled panel over pages. For example, in portrait with a 500x700 imageable area
     * and a 601x451 scaled size, pages_across = floor(601/500)+1 = 2 and pages_down = 1, so pages
     * 0 and 1 exist. Page 1 gives dx=0 and dy=1, so the drawing shifts left by 500 to show the
     * second column.
     */
    public int print(Graphics g, PageFormat pf, int page)
    {
	
	Paper paper = pf.getPaper();
	double width = paper.getImageableWidth();
	double height = paper.getImageableHeight();    
	double originx = paper.getImageableX();
	double originy = paper.getImageableY();
	int orientation = pf.getOrientation();
	Dimension dim = this.getSize();

	// A zero factor is reset to 1.0 so that the scaled size is never zero.
	if (scale_factor == 0)
	    scale_factor = 1.0;
 	if (scale_factor != 1) {
	    // The added 1 covers the fraction lost by floor.
	    dim.width = (int)Math.floor(dim.width * scale_factor) + 1;
	    dim.height = (int)Math.floor(dim.height * scale_factor) + 1;
	}

	Graphics2D g2d = (Graphics2D)g;
	int pages_across;
	int pages_down;
	// In landscape the paper's imageable width and height are swapped, and the counts come from
	// the panel's height and width the other way round.
	if (orientation == PageFormat.LANDSCAPE) {
	    // square things up
	    double xx = width;
	    width = height;
	    height = xx;
	    pages_across = (int)Math.floor(dim.height / height) + 1;
	    pages_down = (int)Math.floor(dim.width / width) + 1;
	} else {
	    pages_down = (int)Math.floor(dim.height / height) + 1;
	    pages_across = (int)Math.floor(dim.width / width) + 1;
	}
	// Valid page indices run from 0 to pages_across*pages_down-1.
	if (page > (pages_across * pages_down) -1)
	    return Printable.NO_SUCH_PAGE;
	int dy;
	int dx;
	if (orientation == PageFormat.LANDSCAPE) {
	    // Here dx is the row and dy the column index, as used by the translate below.
	    dx = (int)Math.floor(page / pages_down);
	    dy = page - (dx * pages_down);
	} else {
	    dx = (int)Math.floor(page / pages_across);
	    dy = page - (dx * pages_across);
	} 
	// ok, we now have to move the origin to the correct place AND we need to adjust for non-printable regions
	g2d.translate(originx - (dy * width), originy - (dx * height));
	// Scaling after the translate keeps the page offset in paper units while box coordinates are
	// scaled.
	g2d.scale(scale_factor, scale_factor);
	int num = this.getComponentCount();
	for (int i = 0; i < num; i++) {
	    VmPlexBox box = (VmPlexBox) this.getComponent(i);
	    // Each box is printed at its own location, and the translate is undone so the next box
	    // starts from the page origin.
	    g2d.translate(box.getX(), box.getY());
	    box.printComponent(g2d);
	    g2d.translate(-box.getX(), -box.getY());
	}
	return Printable.PAGE_EXISTS;
    }

    
    /**
     * On first use builds the menu; the expand and collapse actions share the view's selection,
     * and the print action gets this panel both as owner and as the Printable. The menu is shown
     * at the location VGuiUtil computes for the event.
     */
    public void doPopup(MouseEvent e) {
	if (popup == null) {
	    this.popup = new VoPopupMenu();
	    this.expand_action = new VmDissExpandAction (this, selection);
	    // Each action is attached as the menu item's action.
	    expand = ((VPopupMenu)this.popup).add(expand_action);
	    this.collapse_action = new VmDissCollapseAction (this, selection);
	    collapse = ((VPopupMenu)this.popup).add(collapse_action);
	    this.printAction = new VmDissPrintAction(this, this);
	    print = ((VPopupMenu)this.popup).add(this.printAction);
	    this.add(popup);
	} 
 	Point p = VGuiUtil.getDesiredPopupMenuLocation(e,this.popup);
	((JPopupMenu)popup).show (this,p.x,p.y);
    }
    public void mousePressed(MouseEvent e) {
	// Taking focus on press lets arrow keys reach keyPressed and triggers the scroller's focus
	// look.
	this.requestFocus();
    }
    public void mouseClicked(MouseEvent e) {}
	
    public void mouseReleased(MouseEvent me) { } 

    public void mouseExited(MouseEvent me) {}

    public void mouseEntered(MouseEvent me) {}

    public void focusLost(FocusEvent fe) {
	this.scroller.setFocus(false);
	this.scroller.repaint();
    }

    public void focusGained(FocusEvent fe) {
	this.scroller.setFocus(true);
	scroller.repaint();
    }
    /**
     * Takes the AWT tree lock and then the shared update lock, in that order, and moves the
     * scroller by one unit increment per arrow key; other keys do nothing.
     */
    public void keyPressed(KeyEvent e) {
	synchronized (this.getTreeLock()) {
	    synchronized (VUpdateLock.getVUpdateLock()) {
		
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_DOWN) {
		    scroller.setVValue (scroller.getVValue() + scroller.getVUnitIncrement());		
		} else if (code == KeyEvent.VK_UP) {
		    scroller.setVValue (scroller.getVValue() - scroller.getVUnitIncrement());
		    
		} else if (code == KeyEvent.VK_LEFT) {
		    scroller.setHValue(scroller.getHValue() - scroller.getHUnitIncrement());
		} else if (code == KeyEvent.VK_RIGHT) {
		    scroller.setHValue(scroller.getHValue() + scroller.getHUnitIncrement());
		    
		}
	    }
	}
    }
    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
    public void componentResized(ComponentEvent e){
	// Resets the size to the preferred size so the panel follows its content rather than the size
	// it was given.
	setSize( this.getPreferredSize());
	invalidate();
	this.validate();
	this.doLayout();
    }
    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {
	requestFocus();
    }
    // Rebuild the actual layout of the Layout Manager
    public void validation() {

	Container cont = this;
	int num = cont.getComponentCount();
	for (int i = 0; i < num; i++) {
	    VmPlexBox box = (VmPlexBox) cont.getComponent(i);
	    box.validation();
	}
	cont.invalidate();
	cont.validate();
	cont.doLayout();
	Container parent = cont.getParent();
	if (parent != null) 
	    parent.doLayout();
	cont.repaint();
    }
    /**
     * Each element must be a VmPlex. It is inserted before the first existing plex whose name
     * sorts after it, otherwise appended. For example, with [a, c], adding b inserts it at index 1
     * and adding d appends it; an equal name goes after its match.
     */
    public void processAdded (Vector added) {
	int num = added.size();
	for(int i = 0; i < num; i++) {
	    VmObject vmo = (VmObject)added.elementAt(i);
	    if (Bug.DEBUGCJT) Bug.cjt("....adding " + vmo.getName());

	    int plexCount = this.plexes.size();
	    // One box is built before the branch so that the same instance is registered and added in
	    // whichever case applies.
	    VmPlexBox newbox = new VmPlexBox((VmPlex)vmo,selection,false,false, true,100);
	    if (plexCount == 0) {
		this.plexes.addElement(vmo);
		repository.put(((VmPlex)vmo).getId(),this,newbox);	
		Bug.cjt("no plexes yet, so just add");
		this.add(newbox);
	    } else {
		// keep the plexes sorted by name
		boolean inserted = false;
		for(int j = 0; j < plexCount; j++) {
		    VmPlex otherVmo = (VmPlex)plexes.elementAt(j);
		    if(vmo.getName().compareTo(otherVmo.getName()) < 0) {
			this.plexes.insertElementAt(vmo,j);
			VmObject props = 
			vmo;
			repository.put(((VmPlex)props).getId(),this,newbox);	

			// The child index equals j because the children mirror the plexes vector.
			this.addImpl(newbox, null,j);
			// Setting j to plexCount ends the loop after one insert.
			j = plexCount;
			inserted = true;
		    }
		}
		if (!inserted) {
		    this.plexes.addElement(vmo);
		    this.repository.put(((VmPlex)vmo).getId(), this, newbox);
		    this.add(newbox);
		}
	    }
	}
	// Sizing to the preferred size and setting the scroller's vertical maximum lets the new boxes
	// be scrolled into view.
	Dimension d = this.getPreferredSize();
	this.setSize(d);
	scroller.setVMaximum(d.height);
	this.validation();

    }

    /**
     * Cleans up each child that supports it, removes each box's plex id from the repository for
     * this panel, then removes all children; each child is treated as a VmPlexBox.
     */
    public void cleanup() {
	if (Bug.DEBUGFINALIZE) Bug.finalize ("Cleanup: " + this.getClass().getName() + "[" + this.getName() + "]");
	int num = this.getComponentCount();
	for (int i = 0; i < num; i++) {
	    Component c = this.getComponent(i);
	    if (c instanceof VCleanup) {
		((VCleanup)c).cleanup();
	    }
	    VISISObject props = (VmPlex)((VmPlexBox)c).getProps();
	    repository.remove(props.getId(),this);
	    
	}
	removeAll();
    }
    
    //For debug
    public String dumpRepository() {
	return repository.toString();

    } 
    /**
     * The plexes vector must exist before processAdded runs, so that call comes last. FlowLayout
     * uses 10-pixel horizontal and 20-pixel vertical gaps. Two mouse listeners are attached: this
     * panel takes focus on press, and VmPopupWatcher handles the popup.
     */
    VmDissociatedViewPanel(VmObjectSelection selection, VxBoxRepository repository, VScrollPane scroller, Vector table) {
	super();
	this.plexes = new Vector();
	this.selection = selection;
	this.repository = repository;
	this.table = table;
	this.scroller = scroller;
	setBorder(new EmptyBorder(VGuiGlobals.insets_5_5_5_5));
	addComponentListener(this);
	addFocusListener(this);
	addKeyListener(this);
	addMouseListener(this);
	this.setLayout(new FlowLayout (FlowLayout.LEFT,10,20));
	addMouseListener(new VmPopupWatcher(this));
	setColors();
	processAdded(table);
    }

}
