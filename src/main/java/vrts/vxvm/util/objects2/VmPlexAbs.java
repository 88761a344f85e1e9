/*
 * Shared base for plex wrappers. It turns the subclass's numeric alert flags, VxVM state and type
 * into text through AlertState, PlexState and PlexType, and reads the preferred flag, parent
 * volume and subdisks from the plex data. The first listener added creates a VmPlexWatcher that
 * reports to this object. This object forwards each event to every stored listener, and removing
 * the last listener tears the watcher down through cleanup.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmPlexWatcher;

abstract class VmPlexAbs extends VmObject implements
	VmPlexListener {
    protected VmPlexWatcher plexwatcher;
    /**
     * Listeners that receive the forwarded plex events; whether the list is empty decides when the
     * watcher is created and when it is cleaned up.
     */
    protected Vector plexlisteners = new Vector();

    abstract int getAlertflags();
    abstract int getVxvmstate();
    abstract int getType();

    public String getAlertflagsString() {
	int alert = getAlertflags();

	return AlertState.toString(alert);
    }

    public String getVxvmstateString() {
	int state = getVxvmstate();

	return PlexState.toString(state);
    }

    public String getTypeString() {
	int type = getType();

	return PlexType.toString(type);
    }

    /**
    * Returns the preferred flag of the plex
    */
    public boolean getPreferred() {
	// A missing preferred property counts as false.
	Property p = data.getProperty("preferred");
	if (p != null) {
	    Bool val = (Bool)p.getValue();
	    return val.booleanValue(); 
	}
	return false;
    }

    /**
    * Returns the volume this plex belongs to, or null
    */
    public VmVolume getVolume() {
        try { 
            // Uses only the first base-volume parent; an empty list
            // yields null.
            Vector parentObjs =  data.getParentContainer().getObjects(data.getParents(Codes.vrts_vxvm_base_volume));
	    if (parentObjs.isEmpty()) {
		return null;
	    }
	    IData obj = (IData)parentObjs.elementAt(0);
	    
	    return VmObjectFactory.createVolume(obj);
   	}
        catch(InvalidTypeException e) {
        } catch (XError e) {
   	}

	// An InvalidTypeException from createVolume or an XError from the parent lookup also ends here
	// with null.
	return null; 
    }

    /**
    * Returns subdisks associated with this plex
    * @returns a vector containing the subdisks
    */
    public Vector getSubdisks() {
	return VmObjectFactory.getSubdisksOnPlex(data);
    }

    /**
    * The PlexListener will receive the PlexEvent through register
    * 
    * @param l a PlexListener object 
    **/
    public void addPlexListener(VmPlexListener l) {
	super.addObjectListener(l);

	// Only the first listener creates the watcher; the cast means this object must really be a
	// VmPlex, or a ClassCastException is thrown.
	if (plexlisteners.size() == 0) {
	    plexwatcher = new VmPlexWatcher((VmPlex)this);
	    plexwatcher.addPlexListener(this);
	}

        plexlisteners.add(l);
    }

    /**
    * The PlexListener will not receive the PlexEvent through register
    * 
    * @param l a PlexListener object 
    **/
    public void removePlexListener(VmPlexListener l) {
	super.removeObjectListener(l);
        plexlisteners.remove(l);

	// Emptying the list calls cleanup, which drops the watcher and also runs VmObject cleanup; a
	// later addPlexListener builds a new watcher.
	if (plexlisteners.size() == 0) {
	    cleanup();
	}
    }

    public void addSubdisk(VmPlex plex, VmSubdisk subdisk) {
	// Null entries are removed during iteration, and i is stepped back so the element shifted into
	// slot i is not skipped; the other forwarding methods use the same loop.
	for (int i = 0; i < plexlisteners.size(); i++) {
            VmPlexListener l = (VmPlexListener)plexlisteners.elementAt(i);
 
	    if (l != null) {
                l.addSubdisk(plex, subdisk);
            }
	    else {
		plexlisteners.removeElementAt(i);
		i--;
	    }
	}
    }

    public void removeSubdisk(VmPlex plex, VxObjID subdid) {
        for (int i = 0; i < plexlisteners.size(); i++) {
            VmPlexListener l = (VmPlexListener)plexlisteners.elementAt(i);
 
            if (l != null) {
                l.removeSubdisk(plex, subdid);
            }
            else {
                plexlisteners.removeElementAt(i);
                i--;
            }
        }
    }

    public void attachPlex(VmVolume vol, VmPlex plex) {
        for (int i = 0; i < plexlisteners.size(); i++) {
            VmPlexListener l = (VmPlexListener)plexlisteners.elementAt(i);
 
            if (l != null) {
                l.attachPlex(vol, plex);
            }
            else {
                plexlisteners.removeElementAt(i);
                i--;
            }
        }
    }

    public void dissociatePlex(VmPlex plex) {
        for (int i = 0; i < plexlisteners.size(); i++) {
            VmPlexListener l = (VmPlexListener)plexlisteners.elementAt(i);
 
            if (l != null) {
                l.dissociatePlex(plex);
            }
            else {
                plexlisteners.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Releases the watcher when the object is garbage collected without its listeners having been
     * removed.
     */
    protected void finalize() throws Throwable {
	cleanup();
    }

    public void cleanup() {
	// Nulling the watcher makes a repeated cleanup skip it and lets a later first listener create
	// a fresh one.
	if (plexwatcher != null) {
	    plexwatcher.cleanup();
	    plexwatcher = null;
	}

	super.cleanup();
    }

    public VmPlexAbs(IData data) throws vrts.util.exceptions.InvalidTypeException {
	super(data);
    }

}
