package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZLayoutGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSceneGraphObject;
import edu.umd.cs.jazz.ZTreeLayoutManager;
import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZPanEventHandler;
import edu.umd.cs.jazz.event.ZoomEventHandler;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZScrollPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.print.PageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VGuiFrame;
import static vrts.util.Bug.bsp;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.util.VmMenuUtil;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetstructure;

/**
 * Frame that draws one volume's object tree as nodes on a Jazz canvas and keeps it in step with
 * change lists from a VolData, using db to map each object id to its displayed node.
 */
public class Dex extends VGuiFrame
	implements VmObjectSelectionChangedListener, ZMouseListener {
    
    /**
     * Shared user preferences for the application; buildMenuBar reads "systemFont" from it.
     */
    private static final VHashMap vup =
	VPreferences.getUserPreferences(VxVmCommon.appname);
    
    /**
     * The ZVC object.
     */
    protected ZCanvas canvas;
    
    /**
     * Manager for objects to layout.
     */
    protected ZTreeLayoutManager manager = new ZTreeLayoutManager();
    /**
     * Node for layout group.
     */
    protected ZLayoutGroup topLayout = null;
    /**
     * Generic group, typically contains only the layout group.
     */
    protected ZVisualGroup topGroup = null;
    protected VmVolumeGetstructure volstruct;
    
    /**
     * Hashtable mapping id's to the dex object...
     */
    protected Hashtable db = new Hashtable();
    /**
     * The data mananger.
     */
    protected VolData volData;
    /**
     * The selection mananger.
     */
    protected DexSelectionManager selectionManager;
    /**
     * A menu for actions on objects.
     */
    protected DexActionMenu action_menu;
    /**
     * A menu of view related actions.
     */
    protected VoMenu view_menu;
    VMenuBar menubar;
    
    /**
     * Object selection.
     */
    private VmObjectSelection selection = new VmObjectSelection();
/**
 * Only the first element of v is shown, and it must be a VmVolume; an empty vector leaves the view
 * empty with volData still null.
 */
public Dex(String title, JFrame parent, Vector v) {
	// The selection manager is created after setVolume, so nothing may be selected while the
	// initial nodes are being added.
	super(title, parent, true);
	buildFrame();
	if(v.size() > 0) {
	    setVolume((VmVolume) v.elementAt(0));
	}
	selectionManager = new DexSelectionManager();
}
/**
 * Build the frame.
 */
private final void buildFrame() {
	// The frame is shown before its contents are added, and validate() at the end lays them out.
	setBounds(100, 100, 800, 400);
	setResizable(true);
	setBackground(null);
	setVisible(true);

	buildSlider();
	buildView();
	
	buildMenuBar();
	buildStatusArea();
	this.validate();
}
/**
 * Build the slider.  This currently sets the scale of the visuals.
 */
private final void buildSlider() {
	// The slider value is a percentage: 60 to 250, starting at 100, which ZoomListener turns into
	// a camera scale of 0.6 to 2.5.
	JSlider slider = new JSlider(JSlider.VERTICAL, 60, 250, 100);
	// Turn on labels at major tick marks.
	slider.setMinorTickSpacing(10);
	slider.setMajorTickSpacing(40);
	slider.setPaintTicks(true);
	slider.setPaintLabels(true);
	slider.addChangeListener(new ZoomListener());
	getContentPane().add(slider, BorderLayout.WEST);
}
/**
 * Build the view.
 */
private final void buildView() {
	canvas = new ZCanvas();
	// The canvas's built-in navigation handlers are turned off so that dragging pans through the
	// handler below and zooming comes only from the slider.
	canvas.setNavEventHandlersActive(false);
	getContentPane().add(new ZScrollPane(canvas));
	
	// Enable panning.
	ZPanEventHandler penh = new ZPanEventHandler(canvas.getCameraNode());
	penh.setActive(true);
	// Zoom is done via the slider.
	ZoomEventHandler zeh = new ZoomEventHandler(canvas.getCameraNode());
	// This handler stays inactive; enabling it would let the camera scale drift from the slider
	// value.
	zeh.setActive(false);
	setupLayoutManager();
}
/**
 * Build the menu bar.
 */
private final void buildMenuBar() {
	menubar = new VMenuBar();
	menubar.setFont((Font)vup.get("systemFont"));

	// The File menu.
	JMenu fileMenu = (JMenu) new VoMenu(
					    VxVmCommon.resource.getText("VmDexView_FILE"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
						"VmDexView_FILE"), fileMenu);
	JMenuItem closeitem = 
	    new JMenuItem(VxVmCommon.resource.getText("VmDexView_CLOSE"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
						"VmDexView_CLOSE"), closeitem);
	closeitem.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			Dex.this.setVisible(false);
			cleanup();
		}
	});
	fileMenu.add(closeitem);
	menubar.add(fileMenu);
	
	// The view menu.
	view_menu = new VoMenu(
					VxVmCommon.resource.getText("VmDexView_VIEW"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
						"VmDexView_VIEW"), view_menu);
	// Refresh item.							
	JMenuItem refreshitem = 
	    new JMenuItem(VxVmCommon.resource.getText("VmDexView_REFRESH"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
						"VmDexView_REFRESH"), refreshitem);
	refreshitem.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			Dex.this.refreshView();
		}
	});
	view_menu.add(refreshitem);
	
	// Orientation Horizontal item.
	JRadioButtonMenuItem horizontalitem =
	    new JRadioButtonMenuItem(VxVmCommon.resource.getText(
				     "VmDexView_HORIZONTAL"));
	// Horizontal starts selected to match orientation 1, which setupLayoutManager applies.
	horizontalitem.setSelected(true);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					  "VmDexView_HORIZONTAL"), horizontalitem);
	horizontalitem.addActionListener(new ActionListener() { 
		public final void actionPerformed(ActionEvent e) {
			    // Orientation code 1 is horizontal here and 0 is vertical.
			    manager.setCurrentOrientation(topLayout, 1);
		}
	});
	view_menu.add(horizontalitem);
	
	// Orientation Vertical item.
	JRadioButtonMenuItem verticalitem =
	    new JRadioButtonMenuItem(VxVmCommon.resource.getText("VmDexView_VERTICAL"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_VERTICAL"), verticalitem);
	verticalitem.addActionListener(new ActionListener() { 
		public final void actionPerformed(ActionEvent e) {
			    manager.setCurrentOrientation(topLayout, 0);
		}
	});
	view_menu.add(verticalitem);

	ButtonGroup orbg = new ButtonGroup();
	orbg.add(verticalitem);
	orbg.add(horizontalitem);
	
	menubar.add(view_menu);
	
	// The actions menu is disabled.
	action_menu = new DexActionMenu(this, null);
	        
	// The action menu stays disabled and empty until doAction fills it for a selected node.
	action_menu.setEnabled(false);
	action_menu.removeAll();
	menubar.add(action_menu);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_ACTIONS"), action_menu);
	// Help menu
	DexHelpMenu helpMenu_ = new DexHelpMenu(this, VxVmCommon.resource.getText("VmDexView_HELP"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_HELP"), helpMenu_);
	// The glue pushes the Help menu to the far right of the bar.
	menubar.add(Box.createHorizontalGlue());
	menubar.add(helpMenu_);

	setJMenuBar(menubar);
}
/**
 * Build the tool bar.  
 */
private final void buildToolBar() {
	// buildFrame never calls this, so the toolbar is not built.
	JToolBar toolbar = new JToolBar();

	JToggleButton angleButton = new JToggleButton("Angled");
	angleButton.setToolTipText("Angled Link Style");
	angleButton.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			setLinkStyle(1);
		}
	});
	JToggleButton lineButton = new JToggleButton("Straight");
	lineButton.setSelected(true);
	lineButton.setToolTipText("Straight line link style");
	lineButton.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			setLinkStyle(0);
		}
	});
	ButtonGroup bg = new ButtonGroup();
	bg.add(lineButton);
	bg.add(angleButton);
	toolbar.add(angleButton);
	toolbar.add(lineButton);
	toolbar.addSeparator();
	
	ButtonGroup parentAlign = new ButtonGroup();
	JToggleButton headIn = new JToggleButton("Head In");
	headIn.setSelected(true);
	headIn.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			setParentAlign(0);
		}
	});
	headIn.setToolTipText("Center node over its immediate children");
	parentAlign.add(headIn);
	toolbar.add(headIn);

	JToggleButton headOut = new JToggleButton("Head Out");
	headOut.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			setParentAlign(1);
		}
	});
	headOut.setToolTipText("Center node over all of its children");
	parentAlign.add(headOut);
	toolbar.add(headOut);

	JToggleButton headSide = new JToggleButton("Head Side");
	headSide.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			setParentAlign(2);
		}
	});
	headSide.setToolTipText("Put parent node on the side");
	parentAlign.add(headSide);
	toolbar.add(headSide);
	
	getContentPane().add(toolbar, BorderLayout.NORTH);
}
/**
 * Build the status area.  Not implemented...
 */
private final void buildStatusArea() {
}
/**
 * Empty the view.
 */
public void clearView() {

	// volData and topLayout must exist here, so this may only run after setVolume has added a top
	// node.
	view_menu.setEnabled(false);
	action_menu.setEnabled(false);
	
	volData.cleanup();
	
	topLayout.remove();
	topLayout.invalidate();
	}
/**
 * Re-set the volume.  This clears and re-builds the view.
 */
public void refreshView() {
	action_menu.setEnabled(false);
	
	// The old tree is detached before volData is cleaned up, and the same volume is then loaded
	// again through setVolume.
	topLayout.remove();
	topLayout.invalidate();
	volData.cleanup();
	setVolume(volData.getVolume());
}
/**
 * Initialization of the layout manager.  Orientation is set after the link
 * and heading styles.
 */
private final void setupLayoutManager() {
	// topLayout is still null here because no node has been added yet, so these styles reach the
	// manager without a target group.
	manager.setLinkStyle(topLayout, 1);
	manager.setCurrentHeadingStyle(topLayout, 2);
	manager.setCurrentOrientation(topLayout, 1);
}
/**
 * Set the link style for links between nodes.
 */
void setLinkStyle(int style) {
	// The manager is changed and the view repainted only when the style actually changes.
	if (style != manager.getLinkStyle()) {
		manager.setLinkStyle(topLayout, style);
		canvas.getDrawingSurface().repaint();
	}
}
/**
 * Set how a parent node is aligned with its child nodes.
 */
void setParentAlign(int headingStyle) {
	if (headingStyle != manager.getCurrentHeadStyle()) {
		manager.setCurrentHeadingStyle(topLayout, headingStyle);
		canvas.getDrawingSurface().repaint();
	}
}
 /**
  * Set the disk group.  Not implemented.
  */
public void setDiskGroup(VmDiskGroup v) {

}
 /**
  * Sets the hierarchy for the volume by first creating a volData structure,
  * then processing the initial conditions as changes.  Also registers to be a
  * listener to the data object.
  */
public void setVolume(VmVolume v) {
	// Every call creates a new VolData and registers this frame on it; the initial conditions all
	// arrive as additions.
	bsp("set Volume:  " + v);
	volData = new VolData(v, this);
	Vector vol = volData.getInitialConditions();
	Vector c = new Vector();
	Vector d = new Vector();
	processChanges(vol, c, d);
	volData.addListener(this);
}
 /**
  * Set several volumes.  Not implemented.
  */
public void setVolumes(Vector v) {

}
/**
 * Process the changes.
 */
public void processChanges(Vector add, Vector change, Vector del) {
	// Additions are handled before changes and deletions, so a node added in the same batch
	// already exists in db when it is changed or deleted.
	bsp("");
	bsp("");
	// Each entry is a Vector of {DBNode, parent id, id}.
	for(int i = 0; i < add.size(); i++) {
		Vector v = (Vector) add.elementAt(i);
		dexAdd((DBNode)v.elementAt(0), v.elementAt(1), v.elementAt(2));
	}
		
	for(int i = 0; i < change.size(); i++) {
		Vector v = (Vector) change.elementAt(i);
		dexChange((DBNode)v.elementAt(0), v.elementAt(1), v.elementAt(2));
	}
	
	for(int i = 0; i < del.size(); i++) {
		Vector v = (Vector) del.elementAt(i);
		dexDelete((DBNode)v.elementAt(0), v.elementAt(1), v.elementAt(2));
	}
}
/**
 * Add a component to the display.  If no parent is given then the component is
 * assumed to be the top component, ie. top group and top layout group are set
 * to the component.
 */
public void dexAdd(DBNode dexo, Object parentID, Object id) {
	bsp("dexAdd: dexo: " + dexo);
	// Types that newDexComponent does not recognize are skipped, and nothing is stored under their
	// id.
	if(dexo == null) return;
	bsp("dexAdd:              name: "+dexo.getProperty("Name"));

	DexVmObject dexComp = newDexComponent(dexo);
	if (dexComp == null)
		return;

	// Each node gets its own visual group and layout group, all sharing the one tree layout
	// manager.
	ZVisualGroup group = new ZVisualGroup(dexComp, null);
	ZLayoutGroup layout = group.editor().getLayoutGroup();
	layout.setLayoutChild(group);
	layout.setLayoutManager(manager);

	// A null parent makes this node the root and replaces topLayout and topGroup; any earlier root
	// stays on the layer.
	if(parentID == null) {
		canvas.getLayer().addChild(group.editor().getTop());
		topLayout = layout;
		topGroup = group;
		
		topLayout.invalidate();
	} else {
		// The parent must already be in db; an unknown parent id fails with a
		// NullPointerException.
		DexVmObject parentNode = (DexVmObject) db.get(parentID);
		bsp("dexAdd: parentNode: " + parentNode);
		ZGroup parentVisualGroup = parentNode.getVisualGroup();
		bsp("dexAdd: parentVisualGroup: " + parentVisualGroup);

		parentVisualGroup.addChild(group.editor().getTop());
		// layout the view...
		topLayout.invalidate();
	}
	dexComp.setVisualGroup(group);
	dexComp.addMouseListener(this);
	// An id that is added again replaces the earlier node in db, while its visuals remain in the
	// scene.
	db.put(id, dexComp);
}
/**
 * Change a component, this changes the IData for the DexVmObject.
 */
public void dexChange(DBNode dexo, Object parentID, Object id) {
	bsp("dexChange: dexo: " + dexo);
	DexVmObject dbo = (DexVmObject) db.get(id);
	// Unknown ids are ignored.
	if(dbo != null) {
		dbo.change(dexo);
		topLayout.invalidate();
	}
}
/**
 * Remove a component from a display.
 */
public void dexDelete(DBNode dexo, Object parentID, Object id) {
	bsp("dexDelete: dexo: " + dexo);
	DexVmObject dbo = (DexVmObject) db.get(id);
	if(dbo == null) {
		bsp("         ERROR object not found in db: " + id);
	} else {
		bsp("         object found in db, deleting");
		ZNode vg = dbo.getVisualGroup();
		// The root node is never deleted, so it remains in db and on the canvas.
		if (vg != topGroup) {
			bsp("         removing from vg: " + vg);
			// The topmost node of the editor chain is removed, so the group's layout decorations
			// are removed with it.
			edu.umd.cs.jazz.ZSceneGraphEditor editor = vg.editor();
			ZNode node = editor.getTop();
			ZNode parent = node.getParent();
			parent.removeChild(node);

			db.remove(id);
			topLayout.invalidate();
		} else {
			bsp("         not removing the topGroup");
		}
	}
}
/**
 * Remove a component's visual group directly from its parent, without
 * re-laying out the view.
 */
public void dexRemove(DBNode dexo) {
	bsp("dexRemove: " + dexo);
	Object id = volData.getID_obj(dexo);
	DexVmObject dbo = (DexVmObject) db.get(id);
	if(dbo == null) {
		bsp("     ERROR object not found in db: " + id);
	} else {
		ZNode vg = dbo.getVisualGroup();
		// Unlike dexDelete, this removes the visual group itself rather than its editor's top
		// node, and it does not invalidate the layout.
		if (vg != topGroup) {
			ZNode parent = vg.getParent();
			parent.removeChild(vg);
			db.remove(id);
		}
	}
}

public DexVmObject getDexVmObject(Object id) {
	return (DexVmObject) db.get(id);
}

public IData getDexIData(Object id) {
	DexVmObject dexobj = getDexVmObject(id);
	if(dexobj == null) {
		return null;
	} else {
		return dexobj.getIData();
	}
}
/**
 * Return the correct object for the display and given node.
 */
protected DexVmObject newDexComponent(DBNode d) {
	DexVmObject dexo = null;
	String type = volData.getPublicType(d);
	bsp("dexAdd:              type:  "+type);

	// These type strings come from volData.getPublicType and must match it exactly; any other type
	// returns null.
	if (type.equals("vrts_vxvm_volume")) {
		dexo = new DexVolume(d);
	} else if (type.equals("vrts_vxvm_plex")){
		dexo = new DexPlex(d);
	} else if (type.equals("layered-subdisk")){
		dexo = new DexLayeredSubdisk(d);
	} else if (type.equals("layered-volume")){
		dexo = new DexLayeredVolume(d);
	} else if (type.equals("layered-plex")) {
		dexo = new DexLayeredPlex(d);
	} else if (type.equals("vrts_vxvm_subdisk")){
		dexo = new DexSubdisk(d);
	} else {
		return null;
	};
	return dexo;
}
/**
 * React to a mouse click.
 */
public void mouseClicked(ZMouseEvent event) {
	canvas.requestFocus();
	// Only a left-button click selects a node.
	if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
		bsp("  mouse clicked");
		ZSceneGraphObject o = event.getPath().getObject();
		doSelect(o);
	}
}        
public void mouseEntered(ZMouseEvent event) {
}
public void mouseExited(ZMouseEvent event){
}
/**
 * React to a mouse down.  Select the object and pop up the appropriate menu.
 */
public void mousePressed(ZMouseEvent event) {
	// Popups are checked on both press and release, because platforms differ on which event is the
	// popup trigger.
	if (event.isPopupTrigger()) {
		bsp("  mouse pressed");
		ZSceneGraphObject o = event.getPath().getObject();
		doSelect(o);
		doPopup(event);
	}
}
/**
 * React to a mouse up.
 */
public void mouseReleased(ZMouseEvent event) {
	if (event.isPopupTrigger()) {
		bsp("  mouse released");
		ZSceneGraphObject o = event.getPath().getObject();
		doSelect(o);
		doPopup(event);
	}
}
/**
 * React to a change in the overall object selection
 */
public void selectionChanged(VmObjectSelectionChangedEvent event) {}
/**
 * Select the object.  DexSubdisk, DexPlex and DexVolume are the only objects
 * selectable in the view.
 */
public void doSelect(ZSceneGraphObject o) {
	bsp("doSelect");
	// Layered objects are shown but cannot be selected.
	if(!(o instanceof DexVolume) &&
	   !(o instanceof DexPlex) &&
	   !(o instanceof DexSubdisk)) { return; }
	
	DexVmObject node = (DexVmObject) o;
	selectionManager.select(node);
	doAction(node);
	return;
}
/**
 * Fill the action menu with the actions for the given object.
 */
public void doAction(DexVmObject node) {
	Enumeration e = selectionManager.getSelected();
	Vector vdata = new Vector();

	// vdata is built from the selection but never read; the menu items come only from the node
	// that was clicked.
	if(action_menu == null) return;
	
	action_menu.setEnabled(true);
	action_menu.removeAll();

	while(e.hasMoreElements()) {
		DexVmObject n = (DexVmObject) e.nextElement();
		IData idata = n.getIData();

		vdata.addElement(idata);
	}
	// The object is looked up again from its IData so the standard menu factories can build its
	// actions.
	VmObject object = VmObjectFactory.findObject(node.getIData());
	if (object == null) return;
	Vector v = new Vector();
	v.addElement(object);
	if(object instanceof VmVolume) {
		VolumeMenuFactory.addMenuItems(action_menu,v);
	}
	if(object instanceof VmPlex) {
		PlexMenuFactory.addMenuItems(action_menu,v);
	}
	if(object instanceof VmSubdisk) {
		SubdiskMenuFactory.addMenuItems(action_menu,v);
	}
}
/**
 * Pop-up the selection menu(s).
 */ 
public void doPopup(ZMouseEvent event) {
	bsp("doPopup:  ");
	Enumeration e = selectionManager.getSelected();
	Vector vdata = new Vector();
	while(e.hasMoreElements()) {
		DexVmObject n = (DexVmObject) e.nextElement();
		IData idata = n.getIData();

		vdata.addElement(idata);
	}
	if(vdata.size() > 0) {
	    // Only the first selected object decides the popup menu.
	    JPopupMenu popup = 
		VmMenuUtil.getCustomizedPopupMenu((IData)vdata.elementAt(0));
	    
	    popup.show(this, event.getX(), event.getY() );
	}
    }
/**
 * Clean up the volume data.
 */
public void cleanup() {
	if(volData != null) {
		volData.cleanup();
	}
}
/**
 * Not implemented.
 */
public void validation() {

}
/**
 * Not implemented.
 */
public void print(Graphics g, PageFormat pf, int page) {

}
/**
 * Slider listener class.
 */
class ZoomListener implements ChangeListener{
	public void stateChanged(ChangeEvent e) {
		JSlider source = (JSlider)e.getSource();
			// Scaling by the ratio of the target scale to the current one sets the scale outright.
			// For example, moving from 100 to 150 scales the camera by 1.5/1.0.
			double scale = source.getValue() / 100.0;
			double currentScale = canvas.getCamera().getScale();
			canvas.getCamera().scale( scale / currentScale);
	}
}
}
