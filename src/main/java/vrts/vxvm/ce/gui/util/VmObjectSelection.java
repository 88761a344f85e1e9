package vrts.vxvm.ce.gui.util;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmObject;

/**
   This class manages the selection of one or more VmObject's.
 */
public class VmObjectSelection extends Observable {

    /**
     * Listeners are stored under the listener interface class; fireVmObjectSelectionChangedEvent
     * only calls entries whose class is assignable to it.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
       the currently selected VmObjects
     */
    private SelectionArrayList propsArrayList = null;

    /**
       clear entire selection
     */
    public void removeAllElements() {
	// Unlike clearSelection this does not create the list, but the cleared event is fired even
	// when there was nothing to clear.
	if( propsArrayList != null )
	    propsArrayList.removeAll();
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_CLEARED );
    }

    private final void selectionComplete(int type) {
	//  all of the changed methods call this last
	fireVmObjectSelectionChangedEvent(
		new VmObjectSelectionChangedEvent( this, this, type ) );
    }

    /**
       Replace the current selection with an empty selection.
       @see replaceSelection, #addSelection, #removeSelection
     */
    public synchronized void clearSelection() {
	// Leaves an empty, non-null list, so later getters that skip the null check are usable.
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	else propsArrayList.removeAll();
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_CLEARED );
    }

    /**
       Add vmObjects above to the current selection
       @param vmObjects contains VmObject objects that are to be added
     */
    public synchronized void addSelection(Vector vmObjects) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	// Objects are appended as given, with no duplicate or null check, so the same VmObject can
	// appear twice.
	int nSelected = vmObjects.size();
	for(int i = 0; i < nSelected; i++ )
	    propsArrayList.add(vmObjects.elementAt(i));
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_ADDED );
    }

    /**
       Add vmObjects above to the current selection
       @param vmObjects contains VmObject objects that are to be added
     */
    public synchronized void addSelection(ArrayList vmObjects) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	int nSelected = vmObjects.size();
	for(int i = 0; i < nSelected; i++ )
	    propsArrayList.add(vmObjects.get(i));
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_ADDED );
    }

    /**
       Add vmObject to the current selection
       @param vmObject which is to be added
     */
    public synchronized void addSelection(VmObject vmObject) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	propsArrayList.add(vmObject);
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_ADDED );
    }

    /**
       Add vmObject to the current selection at the given index
       @param vmObject which is to be added
     */
    public synchronized void insertSelectionAt(VmObject vmObject,int index) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	// Index must be within 0..size(); an index past the end throws IndexOutOfBoundsException
	// rather than being clamped.
	propsArrayList.add(index,vmObject);
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_ADDED );
    }

    /**
       Delete the current selection and replace it with the given vmObjectss
       @param vmObjects contains VmObject objects that should become the
	      current selection.
     */
    public synchronized void replaceSelection(Vector vmObjects) {
	// Both branches end with the same contents; the null branch only needs to create the list
	// first.
	if( propsArrayList == null ) {
	    propsArrayList = new SelectionArrayList();
	    int nelements = vmObjects.size();
	    for(int i = 0; i < nelements; i++ )
		propsArrayList.add(vmObjects.elementAt(i));
	} else {
	    propsArrayList.removeAll();
	    int nelements = vmObjects.size();
	    for(int i = 0; i < nelements; i++ ) {
		propsArrayList.add(vmObjects.elementAt(i));
	    }
	}
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }

    /**
       Delete the current selection and replace it with the given vmObjectss
       @param vmObjects contains VmObject objects that should become the
	      current selection.
     */
    public synchronized void replaceSelection(ArrayList vmObjects) {
	if( propsArrayList == null ) {
	    propsArrayList = new SelectionArrayList();
	    int nelements = vmObjects.size();
	    for(int i = 0; i < nelements; i++ )
		propsArrayList.add(vmObjects.get(i));
	} else {
	    propsArrayList.removeAll();
	    int nelements = vmObjects.size();
	    for(int i = 0; i < nelements; i++ )
		propsArrayList.add(vmObjects.get(i));
	}
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }

    /**
       Delete the current selection and replace it with the given vmObject
       @param vmObject
     */
    public synchronized void replaceSelection(VmObject vmObject) {
	if( propsArrayList == null ) {
	    propsArrayList = new SelectionArrayList();
	    propsArrayList.add(vmObject);
	} else {
	    propsArrayList.removeAll();
	    propsArrayList.add(vmObject);
	}
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }
    /**
       Remove the object from the selection at the given position.
       This assumes zero based indexing.
     */
    public synchronized void removeSelection(int pos) {
	// An empty selection or an out-of-range position returns without firing any event.
	if( propsArrayList == null ) return;
	int nElements = propsArrayList.size();
	if( pos < 0 || pos > nElements - 1 ) return;
	propsArrayList.remove(pos);
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REMOVED );
    }

    /**
       Remove the object from the selection
     */
    public synchronized void removeSelection(VmObject vmObject) {
	// Fires SELECTION_REMOVED even when the object was not found.
	if( propsArrayList == null ) return;
	if( vmObject == null ) return;
	// Scans from the end and removes only the last matching entry; an object added twice stays
	// selected once.
	for( int i = propsArrayList.size() - 1; i >= 0; i-- ) {
	    if( vmObject.equals( propsArrayList.get(i) ) ) {
		propsArrayList.remove(i);
		break;
	    }
	}
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REMOVED );
    }

    /**
       Remove the objects from the selection
     */
    public synchronized void removeSelection(Vector vmObjects) {
	// Each element fires its own SELECTION_REMOVED, then one more fires for the whole batch: n
	// objects give n + 1 events.
	if( propsArrayList == null ) return;
	if( vmObjects == null ) return;
	int n = vmObjects.size();
	for( int i = 0; i < n; i++ ) {
	    removeSelection( (VmObject )( vmObjects.elementAt(i) ) );
	}
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REMOVED );
    }

    /**
       Remove the objects from the selection
     */
    public synchronized void removeSelection(ArrayList vmObjects) {
	if( propsArrayList == null ) return;
	int n = vmObjects.size();
	for( int i = 0; i < n; i++ ) {
	    removeSelection( (VmObject)( vmObjects.get(i) ) );
	}
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REMOVED );
    }

    /**
       Set the object as the currently selected data for this selection
     */
    public synchronized void setSelection(VmObject vmObject) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	else {
	    propsArrayList.removeAll();
	}
	propsArrayList.add(vmObject);
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }

    /**
       Set the array of objects as the currently selected data for this selection
     */
    public synchronized void setSelection(VmObject[] vmObjects) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	else {
	    propsArrayList.removeAll();
	}
	for(int i = 0; i < vmObjects.length; i++ )
	    propsArrayList.add(vmObjects[i]);
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }

    /**
       Set the Vector of objects as the currently selected data for this selection
     */
    public synchronized void setSelection(Vector vmObjects) {
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	else {
	    propsArrayList.removeAll();
	}
	int nelements = vmObjects.size();
	for(int i = 0; i < nelements; i++ )
	    propsArrayList.add(vmObjects.elementAt(i));
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }

    /**
       Set the array of objects as the currently selected data for this selection
     */
    public synchronized void setSelection(ArrayList vmObjects) {
	// Copies the elements into this selection's own list, so later changes to the caller's list
	// stay out of this selection.
	if( propsArrayList == null ) propsArrayList = new SelectionArrayList();
	else {
	    propsArrayList.removeAll();
	}
	int nelements = vmObjects.size();
	for(int i = 0; i < nelements; i++ )
	    propsArrayList.add(vmObjects.get(i));
	selectionComplete( VmObjectSelectionChangedEvent.SELECTION_REPLACE );
    }

    /**
     * Null-safe count; treats a never-initialised selection as zero.
     */
    private final synchronized int getNumSelected() {
	if( propsArrayList == null ) return 0;
	else return propsArrayList.size();
    }

    public synchronized int size() {
	return getNumSelected();
    }

    public synchronized boolean isSelected(VmObject vmObject) {
	if( propsArrayList == null ) return false;
	else {
	    return propsArrayList.contains(vmObject);
	}
    }

    /**
       @return a shallow copy of the current selection or null
	       if there is no selection
     */
    public synchronized ArrayList getSelectionProperties() {
	// A missing or empty selection returns null, not an empty list.
	if (propsArrayList == null || propsArrayList.size() == 0)
	    return null;
	else
	    return (ArrayList)propsArrayList.clone();
    }

    /**
       @return A vector of the current selection
     */
    public synchronized Vector getSelectionPropertiesVector() {
	// Returns null rather than an empty Vector when nothing is selected; callers must check.
	if( propsArrayList == null ) return null;
	int nselected = propsArrayList.size();
	if( nselected == 0 ) return null;
	Vector vmobjs = new Vector(nselected);
	for(int i = 0; i < nselected; i++ ) {
	    VmObject vmObject = (VmObject)( propsArrayList.get(i) );
	    vmobjs.addElement( vmObject );
	}
	return vmobjs;
    }

    /**
     * Returns the vector of IData from the selection objects
     * @return Vector
     */

    public synchronized Vector getSelectionIdataVector() {
	if( propsArrayList == null ) return null;
	int nselected = propsArrayList.size();
	if( nselected == 0 ) return null;
	Vector idatasVec = new Vector(nselected);
	for(int i = 0; i < nselected; i++ ) {
	    VmObject vmObject = (VmObject)( propsArrayList.get(i) );
	    idatasVec.addElement( vmObject.getIData() );
	}
	return idatasVec;
    }

    /**
     * Returns the list of IData from the selection objects
     * @return ArrayList
     */

    public synchronized ArrayList getSelectionIdata() {
	if( propsArrayList == null ) return null;
	int nselected = propsArrayList.size();
	if( nselected == 0 ) return null;
	// Holds IData values, not VmObjects, in a SelectionArrayList sized to the selection.
	ArrayList idatasList = new SelectionArrayList(nselected);
	for(int i = 0; i < nselected; i++ ) {
	    VmObject vmObject = (VmObject)( propsArrayList.get(i) );
	    idatasList.add( vmObject.getIData() );
	}
	return idatasList;
    }

    /**
       @return the property for this index, or null if none.
       @param index
     */
    public synchronized VmObject getPropertyAt(int index) {
	if( propsArrayList == null || propsArrayList.size() == 0 ) return null;
	if( index > propsArrayList.size() - 1 || index < 0 ) return null;
	return (VmObject)propsArrayList.get(index);
    }

    /**
       @return the data for this index, or null if none.
       @param index
     */
    public synchronized IData getDataAt(int index) {
	if( propsArrayList == null || propsArrayList.size() == 0 ) return null;
	if( index > propsArrayList.size() - 1 || index < 0 ) return null;
	VmObject vmObject = (VmObject)propsArrayList.get(index);
	return vmObject.getIData();
    }

    /**
       @return A vector of all the object ids for the objects in the selection
    */
    public synchronized Vector getObjectIdsVector() {
	if( propsArrayList == null ) return null;
	int nselected = propsArrayList.size();
	if( nselected == 0 ) return null;
	// Objects whose getId() is null are skipped, so the result can be shorter than size() and
	// indexes may not line up with the selection.
	Vector objIdVec = new Vector();
	for(int i = 0; i < nselected; i++ ) {
	    VmObject vmObject = (VmObject)( propsArrayList.get(i) );
	    VxObjID objid = vmObject.getId();
	    if( objid != null ) {
		objIdVec.addElement( objid);
	    }
	}
	return objIdVec;
    }

    /**
       @return An arraylist of all the object ids for the objects in the selection
    */
    public synchronized ArrayList getObjectIds() {
	if( propsArrayList == null ) return null;
	int nselected = propsArrayList.size();
	if( nselected == 0 ) return null;
	ArrayList objIdList = new SelectionArrayList();
	for(int i = 0; i < nselected; i++ ) {
	    VmObject vmObject = (VmObject)( propsArrayList.get(i) );
	    VxObjID objid = vmObject.getId();
	    if( objid != null ) {
		objIdList.add( objid);
	    }
	}
	return objIdList;
    }

    /**
       @param pos
       @return An object Id for index pos, or null if none found.
     */
    public synchronized Object getObjectIdAt(int pos) {
	// Returns null if the list was never created, like getPropertyAt.
	if( propsArrayList == null ) return null;
	if( pos > propsArrayList.size() - 1 || pos < 0 ) return null;
	VmObject vmObject = (VmObject)propsArrayList.get(pos);
	return vmObject.getId();
    }

    /**
       Gets the list of selected vmobjects.
       CAUTION: These are not copies of the current objects.
     */
    protected synchronized ArrayList getSelectionArrayList() {
	// Returns the live list, or null; changes made through it fire no events.
	return propsArrayList;
    }


    ////////////////////////////////////////////////////////////////////
    ////////////// VmObjectSelectionChangedListener - for selections manager //

    private static Class vmObjectSelectionChangedListenerClass;


    /**
     * The listener class is looked up once and cached in the static field on first use.
     */
    public synchronized void addVmObjectSelectionChangedListener( VmObjectSelectionChangedListener x ) {
	listenerList.add( vmObjectSelectionChangedListenerClass != null ? vmObjectSelectionChangedListenerClass :
			  (vmObjectSelectionChangedListenerClass =
			   loadClass("vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener")), x );
    }

    public synchronized void removeVmObjectSelectionChangedListener( VmObjectSelectionChangedListener x ) {
	listenerList.remove( vmObjectSelectionChangedListenerClass != null ? vmObjectSelectionChangedListenerClass :
			     (vmObjectSelectionChangedListenerClass =
			      loadClass("vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener")), x );
    }

    // Notify all listeners that we have a new selection
    public void fireVmObjectSelectionChangedEvent( VmObjectSelectionChangedEvent evt ) {
	// EventListenerList returns alternating class/listener pairs; the class entries never pass the
	// isAssignableFrom test, so only listener entries are called.
	Object[] listeners = listenerList.getListenerList();
	int numListeners = listeners.length;
	for ( int i = 0; i < numListeners; i++ ) {
	    if ( (( vmObjectSelectionChangedListenerClass != null ? vmObjectSelectionChangedListenerClass :
		    (vmObjectSelectionChangedListenerClass =
		     loadClass("vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener"))
		  ).isAssignableFrom( listeners[i].getClass() ) ) ) {
		((VmObjectSelectionChangedListener)listeners[i]).selectionChanged( evt );
	    }
	}
    }

    public String toString() {
	StringBuffer buf = new StringBuffer();
	// getPropertyAt re-checks bounds, so the loop cannot go past the list.
	int nVmObjects = getNumSelected();

	buf.append( "VmObjectSelection[" );
	for( int v = 0; v < nVmObjects; v++ ) {

	    VmObject vmObject = getPropertyAt(v);
	    String nm = vmObject == null ? "null" : vmObject.getName();
	    buf.append(v).append(",");
	    buf.append(nm).append("+");
	}
	buf.append( "]" );
	return buf.toString();
    }


    static Class loadClass(String className){
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Rethrows as an Error so callers need no checked exception handling.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
