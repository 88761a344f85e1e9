/*
 * Takes objects dropped from a DNDTree or DNDJTreeTable and shows their names as text, keeping the
 * VISISObjects in isisObjects for callers of getISISObjects. In single-drop mode each dropped
 * object replaces the text and stored object; otherwise names are appended.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.Document;

import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.ce.util.IDropTarget;

/**
 * Components that use DNDTextField are Drop Target.
 */
public class DNDTextField extends JTextField implements IDropTarget{
    
    private boolean single = false;
    /**
     * Only VISISObjects are stored; other dropped values add text only. getISISObjects returns
     * this same vector.
     */
    private Vector isisObjects = new Vector();
    
    public void setSingleDrop(boolean b){
	single = b;
    }
    
    public boolean isSingleDrop(){
	return single;
    }
    
    public Vector getISISObjects(){
	return isisObjects;
    }
    
    public void onDrop(IDNDMain dnd){
	Object o = dnd.getTransferObject();
	
	// Only the first recorded event's source is checked.
	if ( ((MouseEvent)dnd.getEvents().elementAt(0)).getSource() instanceof DNDTree ||
	     ((MouseEvent)dnd.getEvents().elementAt(0)).getSource() instanceof DNDJTreeTable ){
	    Vector v = (Vector)o;
	    
	    for (int i=0; i< v.size(); i++){
		addElement(v.elementAt(i));
	    }
	}
	else{
	    Bug.test("rejected");
	}
	// Failure is reported in both branches, even after the objects were taken in.
	dnd.dropSuccess(false);
    }
    
    public void addElement(Object o){
	if (single){
	    // A value that is not a VISISObject replaces the text but leaves isisObjects as it was.
	    if (o instanceof VISISObject){
		setText(((VISISObject)o).getName());
		isisObjects.removeAllElements();
		isisObjects.addElement(o);
	    }
	    else
		setText(o.toString());
	}
	else{
	    if (o instanceof VISISObject){
		// Each name is preceded by a space, so a drop into an empty field gives " name".
		setText(getText()+" "+((VISISObject)o).getName());
		isisObjects.addElement(o);
	    }
	    else
		setText(getText()+" "+o.toString());
	}
    }
    
    public DNDTextField() {
    }
    
    public DNDTextField(Document doc, String text, int columns) {
	super(doc, text, columns);
    }
    
    public DNDTextField(int columns) {
	super(columns);
    }
    
    public DNDTextField(String text) {
	super(text);
    }
    
    public DNDTextField(String text, int columns) {
	super(text, columns);
    }
    
}
