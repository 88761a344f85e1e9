/*
 * Scrollable panel showing the dissociated plexes of one disk group. Construction reads those
 * plexes from the group and registers the view as the group's listener. It then places a
 * VmDissociatedViewPanel inside a scroll pane sized from the "dissociatedViewSize" preference.
 * Expand, collapse, print and repository dumps are all delegated to that inner panel. Of the group
 * events, only a plex dissociation changes the display, by passing the plex to the panel as an
 * added element.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The view itself. Shows the dissociated plexes of a disk group
 * in a VmDissociatedViewPanel inside a scroll pane.
 */
public class VmDissociatedView
    extends JPanel implements ComponentListener,
			      VmDiskGroupListener,
			      Printable {


    /**
     * Static buffer shared by all views; it is cleared at the start of each dump before reuse.
     */
    private static StringBuffer sb = new StringBuffer();
    
    private VmDissociatedViewPanel dispanel;
    private JPanel pdis;
    private VScrollPane dissp;
    private VmDissociatedFrame frame;
    private VmDiskGroup dgprops;
    private VmObjectSelection selection;
    private Dimension disviewSize;
    private VxBoxRepository repository;
    
    /**
     * Build the view.
     */
    private final void buildView() {
	disviewSize = (Dimension)VxVmCommon.vup.get("dissociatedViewSize");
	// Without a disk group nothing is built, with no listener, scroll pane or inner panel, so
	// later calls that use dispanel or dissp need a non-null group.
	if (dgprops == null)
	    return;
	Vector listOfDps = VmObjectFactory.getDissociatedPlexes(dgprops);
	
	Bug.cjt("before add dg listener");
	// Registering makes dissociatePlex and the other listener callbacks below reach this view.
	dgprops.addDiskGroupListener(this);
	Bug.cjt("after add dg listener: " + dgprops.getName());
	
	Color bgcolor = (Color)VxVmCommon.vup.get("background");
	setBackground(bgcolor);
        
	dissp = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					     VScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	
	// thin bevel viewport border on Windows only
	if (System.getProperty("os.name").indexOf("Windows") > -1) {
	    dissp.setViewportBorder(new VThinBevelBorder());
        }
	
	// The initial scroll pane size comes from the preference read at the top of this method.
	dissp.setSize(disviewSize.width, disviewSize.height);
		
	dispanel =
		new VmDissociatedViewPanel(selection, repository, dissp, listOfDps);

	dissp.add(dispanel);
	dissp.getViewport().add(dispanel);
	// Each scroll-arrow step moves 25 units, both horizontally and vertically.
	dissp.setHUnitIncrement(25);
	dissp.setVUnitIncrement(25);

	dissp.setBackground(bgcolor);

	setLayout(new BorderLayout());
	add(dissp, BorderLayout.CENTER);
	
	updateUI();
    }

    /**
     * Revalidates the inner panel first, then this view and the viewport, so the layout uses the
     * panel's updated size.
     */
    public void validation() {
        dispanel.validation();
        validate();
	doLayout();
	dissp.getViewport().doLayout();
	updateUI();
    }

    public void setPlexExpanded(boolean b) {
	Bug.cjt("VmDView: setPlexExpanded: " + b);
	if (b)
	    dispanel.expandAll();
	else
	    dispanel.collapseAll();
	// The viewport is re-laid out so the scroll area matches the panel's new size after plexes
	// open or close.
	dissp.getViewport().doLayout();
    }

    /*
     * Returns the component itself or its nearest VmDissociatedView ancestor,
     * or null if there is none.
     */
    public static VmDissociatedView getVmDissociatedViewParent(Component comp) {
	// Returns comp itself when it is a view, otherwise walks up getParent() until it finds a view
	// or reaches the top. Expects a non-null comp, since getParent is first called on it.
	VmDissociatedView mvd = null;
	if (comp instanceof VmDissociatedView) {
	    mvd = (VmDissociatedView)comp;
	    return mvd;
	} else {
	    Component mcomp = comp;
	    while ((mcomp = mcomp.getParent()) != null) {
		if (mcomp instanceof VmDissociatedView) {
		    mvd = (VmDissociatedView)mcomp;
		    break;
		}
	    }
	}
	return mvd;
    }
    
    ///////////////////////////////////////////////	
    //	for printing
    ///////////////////////////////////////////////
    
      public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
	// The inner panel renders the page and returns the Printable page-exists or no-such-page code.
	return dispanel.print(g, pageFormat, pageIndex);
    }

    // required by ComponentListener 
    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentResized(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {}

    public void addDisk(VmDiskGroup dgroup, VmDisk disk) {
    }

    public void removeDisk(VmDiskGroup dgroup, VxObjID diskID) {
    }

    public void addVolume(VmDiskGroup dgroup, VmVolume vol) {
      Bug.cjt("++++disview: add volume to dg");
    }

    public void removeVolume(VmDiskGroup dgroup, VxObjID volID) {
    }

    public void change(VmObject dgroup) {
      Bug.cjt("++++disview: change dg");
    }


    public void remove(VmObject dgroup) {
    }


    public void addTask(VmObject dgroup, VmProgress prog) {}
    public void removeTask(VmObject dgroup, VxObjID taskID) {}
    
    /**
     * The single plex is wrapped in a Vector because processAdded takes a list of added elements.
     */
    public void dissociatePlex(VmPlex exposedplex) {
	Bug.cjt("+++disview: dissociatePlex event");
	Vector elements = new Vector();
	elements.addElement(exposedplex);
	dispanel.processAdded(elements);
    }
    
    public String dumpRepository() {
	// Clearing first keeps output from earlier dumps out of this result.
	sb.setLength(0);
	sb.append("Dissociated:\n");
	sb.append(dispanel.dumpRepository());
	
	return sb.toString();
    }
    

    public VmDissociatedView(VmDissociatedFrame frame,
			     VmObjectSelection selection,
			     VxBoxRepository repository,
			     VmDiskGroup dgprops) {

	this.repository = repository;
	this.frame = frame;
	this.selection = selection;
	this.dgprops = dgprops;
	// The build runs last so that every field it reads is already assigned.
	buildView();
    }

 
}
