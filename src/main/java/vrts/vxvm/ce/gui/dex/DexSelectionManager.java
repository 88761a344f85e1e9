/*
 * Keeps the list of selected DexVmObjects and keeps each object's own selected state in step by
 * calling its select or unselect. select gives single selection, clearing the list unless the
 * object is already in it. addToSelection extends the list. unselect and unselectAll remove
 * objects, and clearSelection empties the list without touching the objects.
 */
package vrts.vxvm.ce.gui.dex;

import java.util.Enumeration;
import java.util.Vector;

import vrts.util.Bug;

public class DexSelectionManager {
    private Vector			selection;


    public
    DexSelectionManager () {
        selection = new Vector ();
    }



    /**
     * If the object is already selected, the whole current selection is left as it is. Otherwise
     * every other object is unselected, so this object becomes the only one selected.
     */
    public void
    select (DexVmObject object) {
        Bug.bsp ("select 1");
        if (selection.contains (object)) {
            Bug.bsp ("select 2");
            return;
        }
        Bug.bsp ("select 3");

        unselectAll ();

        selection.addElement (object);
        object.select ();
    }


    // Get all selected objects from the DexSelectionManager
    public Enumeration
    getSelected () {
        // The enumeration walks the live vector rather than a copy, so adding or removing objects
        // while it is in use changes what it returns.
        Bug.bsp ("getSelected: "+selection);
        return selection.elements ();
    }


    // Add the DexVmObject to the selection list.
    public void
    addToSelection (DexVmObject object) {
        if (selection.contains (object))
            return;

        selection.addElement (object);
        object.select ();
    }



    /**
     * An object not in the list is left alone and only a warning is logged.
     */
    public void
    unselect (DexVmObject object) {
        int pos = selection.indexOf (object);
        if (pos > -1) {
            selection.removeElementAt (pos);
            object.unselect ();
        } else
	    {
		Bug.bsp ("WARNING:  deselecting non-selected object");
	    }
    }



    /**
     * Each object is told to unselect before the list is cleared, so its own state is reset too.
     */
    public void
    unselectAll () {
        Enumeration e = getSelected ();
        while (e.hasMoreElements()) {
            ((DexVmObject)e.nextElement()).unselect();
        }
	clearSelection();
    }



    public boolean
    isSelected (DexVmObject object) {
        return selection.contains (object);
    }


    /**
     * Empties the list without calling unselect, so objects keep whatever selected state they had;
     * unselectAll resets them as well.
     */
    public void
    clearSelection () {
	selection.clear();
    }

}
