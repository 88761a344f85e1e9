/*
 * Shows objects in a tree table that is both a drag source and a drop target, keeping every object
 * in the tree and greying out, through each node's enabled flag, those handed to another
 * component. A drag starts in dragGestureRecognized from the selected enabled leaves, and when
 * dragDropEnd reports success the selected leaves are disabled. A drop from a DNDList re-enables
 * the matching leaves, found by id. In single-selection mode singleSelectedObject records the
 * object given away and blocks further drags until onDrop or resetSingleSelectionModeParam clears
 * it. A custom table UI passes plain left presses on non-leaf rows to the inner tree and ignores
 * mouse drags.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModelAdapter;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.ce.util.IDragSource;
import vrts.vxvm.ce.util.IDropTarget;
import vrts.vxvm.ce.util.treetable.TreeTableFilter;

/**
 * A tree table that is both a drag source and a drop target.
 */

public class DNDJTreeTable extends JTreeTable implements DNDComponentInterface, IDragSource, IDropTarget {

	/**
	 * Root of the tree model, read again at the start of getAllObjects, disableObjects(Vector) and
	 * enableObjects(Vector) so the recursive helpers work on the current model.
	 */
	VoDisabledTreeTableNode rootNode;
	private boolean singleMode = false;
	/**
	 * Set by disableObjects in single mode; while it is non-null, dragGestureRecognized returns
	 * without starting a drag.
	 */
	private Object singleSelectedObject = null;


	/**
	 * Both models are switched because the table keeps its own row selection alongside the tree's
	 * path selection.
	 */
	public void setSingleSelectionMode(){
		getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		singleMode = true;
	}


	public void expandAll(){
		// Walks rows from last to first, so rows inserted by an expansion fall after the current
		// index and do not shift rows still to be visited; those new rows are not themselves
		// expanded.
		for (int i=getTree().getRowCount(); i > 0; i--) {
			getTree().expandPath(getTree().getPathForRow(i-1));
		}
	}

	/**
	 * returns a vector of selected objects
	 */
	public Vector getSelectedObjects(){
		Vector v = new Vector();
		TreePath[] selections = getTree().getSelectionPaths();
		if (selections != null) {
			// The i-th selection path is paired with the i-th selected table row; a path is kept
			// only if it ends in an enabled leaf, and the value taken is that row's column-0
			// value.
			for (int i = 0; i < this.getSelectedRows().length; i++) {
				if (!getTree().getModel().isLeaf(selections[i].getLastPathComponent())) continue;

				if (!((VoDisabledTreeTableNode)selections[i].getLastPathComponent()).isEnabled()) continue;

				v.addElement(((VoTreeTableModelAdapter)getModel()).getValueAt(this.getSelectedRows()[i], 0));

				// In single mode only the first qualifying object is returned.
				if (singleMode) {
					break;
				}
			}
		}

		return v;
	}

	/**
	 * returns a vector of all objects
	 */
	public Vector getAllObjects(){
		Vector v = new Vector();
		rootNode = (VoDisabledTreeTableNode)getTree().getModel().getRoot();
		return getAllObjects(v,rootNode);
	}

	/**
	 * Depth-first walk that appends the column-0 data of each leaf, in child order, to v and
	 * returns that same vector.
	 */
	private final Vector getAllObjects(Vector v, VoDisabledTreeTableNode node){
		if (getTree().getModel().isLeaf(node)){
			// A leaf equal to the root's data is left out, so a root that the model treats as a
			// leaf gives an empty vector.
			if (!node.getData(0).equals(rootNode.getData(0))) {
				v.addElement(node.getData(0));
			}
			return v;
		}
		else {
			for (int i=0; i< getTree().getModel().getChildCount(node); i++){
				getAllObjects(v, (VoDisabledTreeTableNode)getTree().getModel().getChild(node,i) );
			}
		}
		return v;
	}

	/**
	 * disable selected object(s)
	 */
	public void disableObjects(){
		// In single mode the object handed to the list, by a drop or by Add, is remembered so
		// that later drags are refused until it is dropped back or the mode is reset.
		if (singleMode && getSelectedObjects().size() != 0)
			singleSelectedObject = getSelectedObjects().elementAt(0);
		// Only leaves whose column-0 data is a VISISObject are disabled; group rows stay enabled.
		// Nodes are disabled, not removed, so enableObjects can restore them.
		TreePath[] selections = getTree().getSelectionPaths();
		if (selections != null) {
			for (int i = 0; i < selections.length; i++) {
				if (getTree().getModel().isLeaf(selections[i].getPathComponent(selections[i].getPathCount()-1))){
					if ( ((VoDisabledTreeTableNode)selections[i].getPathComponent(selections[i].getPathCount()-1)).getData(0) instanceof VISISObject){
						((VoDisabledTreeTableNode)selections[i].getPathComponent(selections[i].getPathCount()-1)).setEnabled(false);
					}
				}
			}
		}
		repaint();
	}
	/**
	 * Disable the object specified in the vector
	 */
	public void disableObjects(Vector v) {
		// Each VISISObject in v causes a full walk from the root; other elements are ignored.
		rootNode = (VoDisabledTreeTableNode)getTree().getModel().getRoot();
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof VISISObject){
				VISISObject vo = (VISISObject)v.elementAt(i);
				disableObjects(rootNode, vo);
			}
		}
	}

	/**
	 * @corresponds to the above method
	 */
	private final void disableObjects(VoDisabledTreeTableNode node, VISISObject vo){
		if (getTree().getModel().isLeaf(node)){
			// Objects are matched by id rather than identity, so a copy that comes back from the
			// list still finds its node. Leaves whose column-0 value is not a VISISObject are skipped.
			if (node.getData(0) instanceof VISISObject && ((VISISObject)node.getData(0)).getId().equals(vo.getId())){
				node.setEnabled(false);
			}
		}
		else {
			for (int i=0; i< getTree().getModel().getChildCount(node); i++){
				Bug.log(this,"****Enter 5");
				VoDisabledTreeTableNode child = (VoDisabledTreeTableNode)getTree().getModel().getChild(node, i);
				Bug.log(this,"****Enter 6");
				disableObjects(child, vo);
			}
		}
		repaint();
	}

	/**
	 * enable the object specified in the vector
	 */
	public void enableObjects(Vector v) {
		rootNode = (VoDisabledTreeTableNode)getTree().getModel().getRoot();
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof VISISObject){
				VISISObject vo = (VISISObject)v.elementAt(i);
				enableObjects(rootNode, vo);
			}
		}
	}

	/**
	 * @corresponds to the above method
	 */
	private final void enableObjects(VoDisabledTreeTableNode node, VISISObject vo){
		if (getTree().getModel().isLeaf(node)){
			// Matches by id as in disableObjects.
			if (node.getData(0) instanceof VISISObject && ((VISISObject)node.getData(0)).getId().equals(vo.getId())){
				node.setEnabled(true);
			}
		}
		else {
			for (int i=0; i< getTree().getModel().getChildCount(node); i++){
				enableObjects((VoDisabledTreeTableNode)getTree().getModel().getChild(node, i), vo);
			}
		}
		repaint();
	}

    public void onDrop(IDNDMain dnd){

	// The transfer object is cast to a Vector only after the source check passes.
	Object o = dnd.getTransferObject();

	    //only accept DNDList component as source component

	if ( ((MouseEvent)dnd.getEvents().elementAt(0)).getSource() instanceof DNDList ){
	    enableObjects((Vector)o);
	    dnd.dropSuccess(true);
	    singleSelectedObject = null;
	}
	else{
	    Bug.test("rejected");
	    dnd.dropSuccess(false);
	}
    }

    /**
     * gets the selected objects and start the
     * dragging process
     */
    public void dragGestureRecognized(IDNDMain dnd){

	// Returns silently when the table is disabled or single mode has already given an object away.
	if (!isEnabled()) return;

	if (singleMode && singleSelectedObject != null) return;

	MouseEvent e = (MouseEvent)dnd.getEvents().elementAt(0);

	// If the pressed row is not selected yet, the selection is rebuilt first: a plain press keeps
	// only that row; Shift selects every row from the lowest selected index to the pressed row,
	// e.g. lowest 2 and press on row 5 gives rows 2, 3, 4 and 5; Control, with or without Shift,
	// adds the row.
	if ( !getSelectionModel().isSelectedIndex(rowAtPoint(e.getPoint())) ){
	    if (!(e.isControlDown() || e.isShiftDown())) {
		getSelectionModel().clearSelection();
	    }
	    else if (!e.isControlDown()){
		int temp = getSelectionModel().getMinSelectionIndex();
		getSelectionModel().clearSelection();
		if (temp < rowAtPoint(e.getPoint()) )
		    for (int i = temp; i <= rowAtPoint(e.getPoint()); i++){
			getSelectionModel().addSelectionInterval(i,i);
		    }
		else
		    for (int i = temp; i >= rowAtPoint(e.getPoint()); i--){
			getSelectionModel().addSelectionInterval(i,i);
		    }
	    }
		else {
			getSelectionModel().addSelectionInterval(rowAtPoint(e.getPoint()), rowAtPoint(e.getPoint()));
		}

		// Runs in every branch; for a plain press it is the only row selected.
		getSelectionModel().addSelectionInterval(rowAtPoint(e.getPoint()), rowAtPoint(e.getPoint()));
	}

	// The drag carries only enabled leaves, so a selection of group rows or disabled leaves starts
	// nothing.
	if (getSelectedObjects().size() !=0 && isEnabled()){
	    dnd.startDrag( getSelectedObjects() );
	}
	else{
	    Bug.test("nothing was selected");
	}
    }

    /**
     * if success disable seleted objects in the tree
     */
    public void dragDropEnd(boolean success) {
	// Success means the target took the objects, so the selected leaves are greyed out; in single
	// mode this is also where singleSelectedObject is set.
	if (success)
	    disableObjects();
    }
    /**
     * No-ops: the tree table only enables and disables nodes, never adds or removes them.
     */
    public void addElement(Object o) {}
    public void removeElement() {}
	/**
	 * Clears the single-mode lock so drags can start again; does nothing outside single mode.
	 */
	public void resetSingleSelectionModeParam(){
		if (singleMode == true)
			singleSelectedObject = null;
	}

	/**
	* Creates a tree table whose model and renderers are taken from the given filter.
	*
	* @param treeTableFilter supplies the tree table model, the tree renderer and the table object renderer
	*/
	public DNDJTreeTable(TreeTableFilter treeTableFilter) {
	    super(treeTableFilter.getTreeTableModel());

	// Installed before the renderers are set, so mouse input goes through MyMouseInputHandler.
	setUI(new MyTreeTableUI(this));
	
	getTree().setCellRenderer( treeTableFilter.getTreeRenderer() );

	// Registers the filter's renderer for column class Object, the fallback for cells with no more
	// specific renderer; the Class is looked up once and cached in the static objectClass.
	setDefaultRenderer(objectClass != null ? objectClass : ( objectClass = classForName("java.lang.Object") ), treeTableFilter.getTableObjectRenderer() );
	setCellSelectionEnabled(false);
	
	getSelectionModel();

	// Allow the selection of multiple rows

	getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    private static Class objectClass;

    /**
     * Turns the checked ClassNotFoundException into an error so the lookup can sit inside an
     * expression.
     */
    private static Class classForName( String name ) {
	try {
	    return Class.forName( name );
	} catch( ClassNotFoundException ex ){
	    throw new NoClassDefFoundError( ex.getMessage() );
	}
    }

    /**
     * Table UI whose only change is the mouse listener it creates.
     */
    static class MyTreeTableUI extends BasicTableUI {
	private final DNDJTreeTable table;

	protected MouseInputListener createMouseInputListener(){
		return new MyMouseInputHandler(this);
	}

	MyTreeTableUI(DNDJTreeTable ddl){
	    this.table = ddl;
	}

	public static class MyMouseInputHandler extends BasicTableUI.MouseInputHandler{
	    private final MyTreeTableUI ui;
	    private final DNDJTreeTable table ;

	    /**
	     * Ignoring drags keeps the row selection fixed while the pointer moves, so a drag gesture
	     * carries the rows already selected.
	     */
	    public void mouseDragged(MouseEvent e){
		return;
	    }

	    public void setValueIsAdjusting(boolean is){

	    }

	    public MyMouseInputHandler(MyTreeTableUI jl){
	        // MouseInputHandler is an inner class of BasicTableUI, so it needs the enclosing UI
	        // instance.
	        jl.super();
		this.ui = jl;
		this.table = this.ui.table;
	    }

	    public void mousePressed(MouseEvent e){
		
		if (!table.isEnabled())
		    return;
		
		// A plain left press (modifiers exactly BUTTON1_MASK, no keys held) on a non-leaf row is
		// sent again to the inner tree, with x made relative to the left edge of the column under
		// the pointer; every other press goes to the table handler.
		if (e.getModifiers() == InputEvent.BUTTON1_MASK && !table.getTree().getModel().isLeaf
		    	(table.getTree().getClosestPathForLocation(e.getX()- table.getCellRect(0, table.columnAtPoint(e.getPoint()), true).x,e.getY()).getLastPathComponent())){
			table.getTree().dispatchEvent(new
			    MouseEvent(table.getTree(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()- table.getCellRect(0, table.columnAtPoint(e.getPoint()), true).x, e.getY(), e.getClickCount(), e.isPopupTrigger() ));
		}
		else{
		    super.mouseReleased(e);
		}
	    }


	    public void mouseReleased(MouseEvent e){

		if (!table.isEnabled()){
		    return;
		}
		if (e.getModifiers() == InputEvent.BUTTON1_MASK && !table.getTree().getModel().isLeaf
		    	(table.getTree().getClosestPathForLocation(e.getX()- table.getCellRect(0, table.columnAtPoint(e.getPoint()), true).x,e.getY()).getLastPathComponent())){
				// Only used in the debug output below.
				boolean released = (e.getY() > table.getTree().getY() + table.getTree().getHeight());
				if (Bug.DEBUGTEST) Bug.test(  "Out of area? "+(released));
			// A release below the tree's bottom edge is passed on with y set to 0.
			table.getTree().dispatchEvent(new
			    MouseEvent(table.getTree(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()- table.getCellRect(0, table.columnAtPoint(e.getPoint()), true).x, (e.getY() > table.getTree().getY() + table.getTree().getHeight()?0:e.getY()), e.getClickCount(), e.isPopupTrigger() ));
		}
		else{
		    // Exceptions from the table handler are logged and swallowed, so they do not leave the
		    // event handler.
		    try{super.mousePressed(e);}
		    catch(Exception ex){Bug.log(ex);}
		}
	    }
	}

    }

}
