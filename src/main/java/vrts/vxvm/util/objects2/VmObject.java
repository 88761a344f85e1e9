/*
 * Base wrapper for objects backed by an IData: it reads common properties, looks up tasks through
 * VmObjectFactory and relays watcher events to registered listeners. The first addObjectListener
 * creates a VmObjectWatcher that calls back into this object, and the change, remove and task
 * methods then fan each event out to the listeners. Removing the last listener, a remove event or
 * finalization calls cleanup to stop the watcher. Objects print and sort by name.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.event.VmObjectListener;
import vrts.vxvm.util.event.VmObjectWatcher;

/***
 * This is a generic base class used to collect the common methods
 * for all VEA objects. Because VEA objects may need to be destroyed,
 * this class also provides a pattern for this as well.
 *
 ***/

public class VmObject extends VISISObject
    implements VmObjectListener, Comparable
{

    /**
     * Whether this list is empty governs the watcher's life: the watcher is created on the first
     * add and cleaned up when the last listener is removed.
     */
    protected Vector listeners = new Vector();
    protected VmObjectWatcher watcher;

    public IContainer getIContainer() {
	return data.getParentContainer();
    }
    
    public String getFullName() {
	return getName();
    }
    
    public boolean hasAlert() {
	return false;
    }
    
    public Vector getAllTasks() 
    {
      return VmObjectFactory.findAllTasksOnObject(getIData());
    }

    public Vector getRunningTasks() 
    {
      return VmObjectFactory.findRunningTasksOnObject(getIData());
    }

    public Vector getSuspendedTasks() 
    {
      return VmObjectFactory.findSuspendedTasksOnObject(getIData());
    }

    public void addObjectListener(VmObjectListener l) {
	// The watcher reports to this object, not to l, so all listeners share one watcher.
	if (listeners.size() == 0) {
	    watcher = new VmObjectWatcher(this);
	    watcher.addObjectListener(this);
	}
	listeners.add(l);
    }

    public void removeObjectListener(VmObjectListener l) {
	listeners.remove(l);
	if(listeners.size() == 0) {
	    cleanup();
	}
    }

    public void change(VmObject o) {
	// Passes this rather than the argument o to the listeners; null entries are dropped and i is
	// stepped back so the next element is not skipped.
	for (int i = 0; i < listeners.size(); i++) {
	    VmObjectListener l = (VmObjectListener) listeners.elementAt(i);
	    if ((l != null))
		l.change(this);
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
    }

    public void remove(VmObject o) {
	for (int i = 0; i < listeners.size(); i++) {
	    VmObjectListener l = (VmObjectListener) listeners.elementAt(i);
	    if ((l != null))
		l.remove(this);
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
	// After a remove event every listener is told first, and only then is the watcher stopped; the
	// listener vector itself is kept.
	cleanup();
    }

    public void addTask(VmObject s, VmProgress vps) {
	for (int i = 0; i < listeners.size(); i++) {
	    VmObjectListener l = (VmObjectListener) listeners.elementAt(i);
	    if ((l != null))
		l.addTask(s, vps);
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
    }
  
    public void removeTask(VmObject s, VxObjID taskId) {
	for (int i = 0; i < listeners.size(); i++) {
	    VmObjectListener l = (VmObjectListener) listeners.elementAt(i);
	    if ((l != null))
		l.removeTask(s, taskId);
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
    }

    protected void finalize() throws Throwable {
	cleanup();
    }

    public void cleanup() {
	if(watcher != null) {
	    watcher.cleanup();
	    watcher = null;
	}
    }

    /**
     * Severity defaults to 0 when the property is absent; the value must be stored as a Uint32, or
     * the cast throws.
     */
    public int getSeverity() {
	int severity = 0;
	Property p = data.getProperty("Severity");
	if(p != null) {
	    Uint32 property = (Uint32) p.getValue();
	    severity = property.intValue();
	}
	return severity;
    }

    // Maps the severity level to the overlay icon code
    public int getOverlay() {
	int overlay = 0;
	int severity = getSeverity();

	// Severities 1 and 2 both give 1, 3 gives 4, 4 gives 2, and 0 or any other value leaves 0.
	switch (severity) {
	case 1:
	    overlay = 1;
	    break;
	case 2:
	    overlay = 1;
	    break;
	case 3:
	    overlay = 4;
	    break;
	case 4:
	    overlay = 2;
	    break;
	default:
	}

	return overlay;
    }

    public String toString() {
	return new String(getName());
    }

    /**
     * Compares names lexicographically through toString, so two objects with the same name compare
     * as equal, and a null argument throws NullPointerException.
     */
    public int compareTo(Object o)
    {
	return (toString().compareTo(o.toString()));
    }

    public VmObject(IData data) {
	super(data);
    }
    
}
