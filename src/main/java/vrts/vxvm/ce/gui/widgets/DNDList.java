/*
 * Holds a sorted list of objects that other drag-and-drop widgets drop into and that can be
 * dragged back out; the model casts rely on the DefaultListModel set in the constructor. A drop
 * from a DNDTree, DNDJTreeTable or DNDList adds each object not already present, and a successful
 * drag out removes the dragged objects unless they were dropped on this same list. The mouse
 * listener lets a plain press on a row of a multiple selection restore that selection so the group
 * can be dragged, and the custom list UI ignores mouse drags.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicListUI;

import vrts.onegui.vm.event.VListFocusListener;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.ce.util.IDragSource;
import vrts.vxvm.ce.util.IDropTarget;

/**
 *  Drag and drop components
 */
public class DNDList extends JList implements DNDComponentInterface, IDropTarget, IDragSource, MouseListener{

    /**
     * True from the start of a drag out of this list until dragDropEnd; onDrop reads it to
     * recognise a drop onto this same list.
     */
    private boolean dragging = false;
    /**
     * Set when this list receives its own drag, so dragDropEnd keeps the objects and then resets
     * it.
     */
    private boolean ownComponentDrag = false;
    /**
     * Indices selected as of the last Control or Shift press; a plain press on one of them
     * restores all of them.
     */
    private int[] multipleSelectionArray = null;
	private int selectedBeforeDragging = -1;
	/**
	 * Set when mousePressed restored a group; mouseReleased then narrows the selection to
	 * selectedBeforeDragging, the pressed row, so a click without a drag ends with one row.
	 */
	private boolean match = false;

    private VmCompareNumberInString compare = new VmCompareNumberInString();
    private boolean sort = true;
    private boolean singleMode = false;


    public Vector getSelectedObjects(){
	Vector v = new Vector();
	Object[] objects = this.getSelectedValues();

	for (int i=0; i<objects.length; i++){
	    v.addElement(objects[i]);
	}
	return v;
    }

    public Vector getAllObjects(){
	Vector v = new Vector();
	Object[] objects = ((DefaultListModel)getModel()).toArray();
	for (int i=0; i<objects.length; i++){
	    v.addElement(objects[i]);
	}

	return v;
    }

    public void removeObjects(Vector objects){
	for (int i = 0; i < objects.size(); i++)
        ((DefaultListModel)getModel()).removeElement(objects.elementAt(i));
    }

    /**
     * Merges in objects not already present (by equals), sorts with compare when sorting is on,
     * then clears and refills the model, so order is rebuilt on every call.
     */
    public void addObjects(Vector objects){
	Vector allObjects = new Vector();
        for (int i = 0; i < ((DefaultListModel)getModel()).getSize(); i++)
            allObjects.addElement(((DefaultListModel)getModel()).getElementAt(i));
	for (int i = 0; i < objects.size(); i++)
	    if (!allObjects.contains(objects.elementAt(i)))
		allObjects.addElement(objects.elementAt(i));
	if (sort)
        Collections.sort(allObjects, compare);
        ((DefaultListModel)getModel()).clear();
	for (int i = 0; i < allObjects.size(); i++)
	    ((DefaultListModel)getModel()).addElement(allObjects.get(i));
    }

    public void onDrop(IDNDMain dnd){

	if (!isEnabled()) return;

	Object o = dnd.getTransferObject();

	  // Only the first recorded event's source is checked; drops from any other component are
	  // refused.
	  if ( ((MouseEvent)dnd.getEvents().elementAt(0)).getSource() instanceof DNDTree ||
			  ((MouseEvent)dnd.getEvents().elementAt(0)).getSource() instanceof DNDJTreeTable ||
			  ((MouseEvent)dnd.getEvents().elementAt(0)).getSource() instanceof DNDList){
	    Vector v = (Vector)o;
            // dragging is true only when the drag began here, so this drop is the list receiving
            // its own objects.
            if (dragging)
                ownComponentDrag = true;
	    for (int i = 0; i < v.size(); i++)
		addElement(v.elementAt(i));
	    // Success is reported even if every object was already present.
	    dnd.dropSuccess(true);
	    return;
	}
	dnd.dropSuccess(false);
    }

    /**
     * gets the selected objects and start the
     * dragging process
     */
    public void dragGestureRecognized(IDNDMain dnd){
        // Starts only with a selection; the saved group state is dropped because the drag now
        // carries the selection.
        if (getSelectedValue() != null){
            multipleSelectionArray = null;
	        selectedBeforeDragging = -1;
            dragging = true;
            dnd.startDrag(getSelectedObjects());
        }
    }

    /**
     * Called once the drag out of this list has finished.
     */
    public void dragDropEnd(boolean success){
        if (success){
            if (!ownComponentDrag)
                removeObjects(getSelectedObjects());
            else
                ownComponentDrag = false;
        }
        dragging = false;
    }
    public void addElement(Object o) {
	    // A new object is added by removing all objects and adding the full set back through
	    // addObjects, so it lands in sorted position; an object already present changes nothing.
	    if (!((DefaultListModel)getModel()).contains(o)) {
            Vector allObjects = getAllObjects();
            removeObjects(allObjects);
            allObjects.addElement(o);
            addObjects(allObjects);
        }
    }
    public void removeElement() {
        ((DefaultListModel)getModel()).removeElement(getSelectedValue());
    }

	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
	}

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}


    public void mousePressed(MouseEvent e){
        // A plain press on a row of the saved group selects the whole group again; a plain press
        // elsewhere forgets the group.
        if (multipleSelectionArray != null && multipleSelectionArray.length > 1 && !e.isControlDown() && !e.isShiftDown()){ //there are multiple objects selected
            for (int i = 0; i < multipleSelectionArray.length; i++)
                if (multipleSelectionArray[i] == locationToIndex(e.getPoint())) {
					selectedBeforeDragging = locationToIndex(e.getPoint());
		    		setSelectedIndices(multipleSelectionArray);
		    		match = true;
				}
			if(!match)
                multipleSelectionArray = null;
                }
        // Control or Shift presses record the selection as it stands, for the next plain press to
        // restore.
        if (e.isControlDown() || e.isShiftDown())
            multipleSelectionArray = getSelectedIndices();
    }
    public void mouseReleased(MouseEvent e){
	if (match) {
		multipleSelectionArray = null;
		match = false;
		setSelectedIndex(selectedBeforeDragging);
  	}
    }

    public void setSortEnabled(boolean b) {
        sort = b;
    }

	public void setSingleMode(boolean singleMode){
		this.singleMode = singleMode;
	}

    public DNDList(){

	addMouseListener(this);
	addFocusListener(new VListFocusListener());

	setModel(new DefaultListModel());
	setCellRenderer(new MyRenderer(this));

	this.setUI(new MyListUI(this));
    }

    private static class MyRenderer extends DefaultListCellRenderer {
	private final DNDList list;

	/**
	 * A VISISObject is shown by its name and icon; other values keep the default text.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if ( value instanceof VISISObject){
		setText( ((VISISObject)value).getName());
		setIcon(VxVmCommon.vxvmIcon.getIcon( (VISISObject)value) );
	    }
	    // Draws the focus border only on the focused cell.
	    setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : DefaultListCellRenderer.noFocusBorder );
	    return this;
	}

	public MyRenderer(DNDList list) {
		this.list = list;
	}
    }

    static class MyListUI extends BasicListUI {
	private final DNDList list;

	protected MouseInputListener createMouseInputListener(){
		return new MyMouseInputHandler(this);
	}

	MyListUI(DNDList list) {
		this.list = list;
	}

	public static class MyMouseInputHandler extends BasicListUI.MouseInputHandler{
	    private final MyListUI ui;
	    /**
	     * Ignoring drags stops the list from changing its selection while a drag gesture moves the
	     * pointer.
	     */
	    public void mouseDragged(MouseEvent e){
		return;
	    }

	    public MyMouseInputHandler(MyListUI jl){
	        // MouseInputHandler is an inner class of BasicListUI, so it needs the enclosing UI
	        // instance.
	        jl.super();
		this.ui = jl;
	    }
	}

    }
}
