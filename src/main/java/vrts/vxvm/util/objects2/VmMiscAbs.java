/*
 * Adds misc-specific event fan-out on top of VmObject. Misc listeners are also registered as
 * ordinary object listeners, and the first one starts a VmMiscWatcher that reports disk group and
 * volume events to this object, which forwards them to every registered listener. Removing the
 * last listener, calling cleanup or finalization stops the watchers.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.event.VmMiscWatcher;

/***
 * This class is a convenience wrapper around the VEA
 * IData to provide more localized methods and semantics
 * for Misc objects.
 ***/

abstract class VmMiscAbs extends VmObject implements VmMiscListener
{

    /**
     * Holds the misc listeners; whether it is empty decides when the misc watcher is created and
     * when it is torn down.
     */
    protected Vector misclisteners = new Vector();
    protected VmMiscWatcher miscwatcher;

    public String getInvalidObjNameChars() {
	Property p =
	    data.getProperty("invalid volname chars");
	if(p != null) {
	    return p.getValue().toString();
	}
	return "";
    }

    public void addMiscListener(VmMiscListener l)
    {
	// Currently, this adds a listener for all the misc's properties.
	super.addObjectListener(l);
    
	// The watcher is created only for the first listener, and the cast requires this object to be
	// a VmMisc.
	if (misclisteners.size() == 0) {
	    miscwatcher = new VmMiscWatcher( (VmMisc) this);
	    miscwatcher.addMiscListener(this);
	}
	misclisteners.add(l);
    }

    public void removeMiscListener(VmMiscListener l)
    {
	// removeObjectListener may already call cleanup when the object listener list empties, which
	// also clears miscwatcher; a second cleanup below then does nothing because both watchers are
	// null-checked.
	super.removeObjectListener(l);
	misclisteners.remove(l);
	if(misclisteners.size() == 0) {
	    cleanup();
	}
    }
    
    public void addDiskGroup(VmDiskGroup s) {
	for (int i = 0; i < misclisteners.size(); i++) {
	    VmMiscListener l = (VmMiscListener) misclisteners.elementAt(i);
	    // A null entry is removed and i is stepped back so the element shifted into slot i is not
	    // skipped: with [a, null, b], b moves to index 1 and is still visited.
	    if ((l != null))
		l.addDiskGroup(s);
	    else {
		misclisteners.removeElementAt(i);
		i--;
	    }
	}
    }
  
    public void removeDiskGroup(VxObjID s) {
	for (int i = 0; i < misclisteners.size(); i++) {
	    VmMiscListener l = (VmMiscListener) misclisteners.elementAt(i);
	    if ((l != null))
		l.removeDiskGroup(s);
	    else {
		misclisteners.removeElementAt(i);
		i--;
	    }
	}
    }

    public void addVolume(VmVolume s) {
	for (int i = 0; i < misclisteners.size(); i++) {
	    VmMiscListener l = (VmMiscListener) misclisteners.elementAt(i);
	    if ((l != null))
		l.addVolume(s);
	    else {
		misclisteners.removeElementAt(i);
		i--;
	    }
	}
    }
  
    public void removeVolume(VxObjID s) {
	for (int i = 0; i < misclisteners.size(); i++) {
	    VmMiscListener l = (VmMiscListener) misclisteners.elementAt(i);
	    if ((l != null))
		l.removeVolume(s);
	    else {
		misclisteners.removeElementAt(i);
		i--;
	    }
	}
    }

    /**
     * Starts at true and keeps that value when the layered_prohibition property is absent.
     */
    public boolean isLayeredSupported() {
	boolean retval = true;
	Property p = data.getProperty("layered_prohibition");
	if (p != null) {
	    Bool property = (Bool) p.getValue();
	    retval = property.booleanValue();
	}
	return retval;
    }

    public void listen() {
    	for (int i = 0; i < misclisteners.size(); i++) {
	    VmMiscListener p = (VmMiscListener) misclisteners.elementAt(i);
	    if ((p != null))
		p.listen();
	    else {
		// Removing p, which is null here, drops the first null entry in the vector.
		misclisteners.remove(p);
		i--;
	    }
	}
    }
    
    protected void finalize() throws Throwable {
	cleanup();
    }

    /**
     * Stops the misc watcher before the base cleanup stops the object watcher; setting the field
     * to null makes repeated calls harmless.
     */
    public void cleanup() {
	if(miscwatcher != null) {
	    miscwatcher.cleanup();
	    miscwatcher = null;
	}
	super.cleanup();
    }
    
    VmMiscAbs(IData data) throws InvalidTypeException {
	super(data);
    }

}
