/*
 * Keeps one shared two-level table that maps each object id to a table of parent container to box,
 * so every box drawn for one storage object can be found wherever it appears. Callers get the
 * single instance from getRepository, register boxes with put as they are laid out, look them up
 * with get, getHT, getParents or contains, and mark or unmark them with project and
 * clearProjection. The remove methods and clear drop entries. The outer table is static, and every
 * method except the toString variants is synchronized on the instance.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;

// this class represents the container of boxes that we use to do location
// lookups quickly - in the view code, any change to top level object in
// the hierarchy requires knowledge of how that object looks in all the
// places its utilized.

public class VxBoxRepository {
    /**
     * Created by the first getRepository call and returned by every later one.
     */
    private static VxBoxRepository boxRepository;
    /**
     * Outer table: id to a VoHashtable keyed by parent container whose values are boxes. It is
     * static, so all instances share it.
     */
    private static VoHashtable repository = new VoHashtable();

    /**
     * This is a static method named like the class, not a constructor; it has no body, and
     * getRepository builds the instance with the implicit default constructor.
     */
    public static void VxBoxRepository() {
    }

    public static VxBoxRepository getRepository() {
	if (boxRepository == null) {
	    boxRepository = new VxBoxRepository();
	}
	return boxRepository;
    }

    // id -> (parent, box)
    public synchronized void put(VxObjID id, Container parent, VxStorageBox box) {
	Hashtable boxes = null;

	// The id already has an inner table: the box is added to it, and an earlier box for the same
	// parent is replaced, since each parent maps to exactly one box.
	if (repository.get(id) != null) {
	    boxes = (VoHashtable)repository.get(id);
	    if (boxes == null) {
		boxes = new VoHashtable();
		boxes.put(parent, box);
		repository.put(id, boxes);
	    } else {
		boxes.put(parent, box);
	    }
	} else {
	    // First box for this id, so a new inner table holding just this parent is created and
	    // stored.
	    boxes = new VoHashtable();
	    boxes.put(parent, box);
	    repository.put(id, boxes);
	}
    }

    /**
     * Boxes for the id across all parents, or null for an unknown id, so callers must test for
     * null before enumerating.
     */
    public synchronized Enumeration get(VxObjID id) {
	VoHashtable ht = (VoHashtable)repository.get(id);
	return ((ht != null) ? ht.elements() : null);
    }

    /**
     * Hands back the stored inner table itself, so changes made through it change the repository.
     */
    public synchronized VoHashtable getHT(VxObjID id) {
	return (VoHashtable)repository.get(id);
    }

    /**
     * Containers in which the id is drawn, or null if the id was never registered.
     */
    public synchronized Enumeration getParents(VxObjID id) {
	Hashtable parent = (VoHashtable)repository.get(id);
	return ((parent != null) ? parent.keys() : null);
    }

    // given a parent get a box
    public synchronized VxStorageBox get(VxObjID id, Container parent) {
	// A null id is caught before the lookup, logged when debug warnings are on, and answered with
	// null.
	if (id == null) {
	    if (Bug.DEBUGWARN) {
		Bug.warn("passed in null VxvmID to VxBoxRepository");
	    }
	    return null;
	}
	VoHashtable parentHashtable = (VoHashtable)repository.get(id);
	if (parentHashtable == null) {
	    return null;
	}
	return (VxStorageBox)parentHashtable.get(parent);
    }

    /**
     * True only when the id is registered and has a non-null box under this parent.
     */
    public synchronized boolean contains(VxObjID id, Container parent) {
        VoHashtable parentHashtable = (VoHashtable)repository.get(id);
        if (parentHashtable == null) {
            return false;
        } else {
	    if (parentHashtable.get(parent) != null) {
		return true;
	    } else {
		return false;
	    }
        }
    }

    // set box projected
    public synchronized void project(VxObjID id, boolean flag) {
	// Sets the flag on every box of the id under every parent; an unknown id does nothing.
	VoHashtable hash = (VoHashtable)repository.get(id);
	if (hash == null) {
	    return;
	}
	Enumeration boxEnum = hash.elements();
	while (boxEnum.hasMoreElements()) {
	    VxStorageBox vsb = (VxStorageBox) boxEnum.nextElement();
	    if (vsb != null) {
		vsb.setProjected(flag);
	    }
	}

    }

    /**
     * Resets the projected flag on every box of every id, leaving no box marked before a new
     * projection.
     */
    public synchronized void clearProjection() {
	Enumeration tableEnum = repository.elements();

	while (tableEnum.hasMoreElements()) {
	    VoHashtable innerTable = (VoHashtable) tableEnum.nextElement();
	    Enumeration innerEnum = innerTable.elements();
	    while (innerEnum.hasMoreElements()) {
		VxStorageBox vsb = (VxStorageBox) innerEnum.nextElement();
		if (vsb != null) {
		    vsb.setProjected(false);
		}
	    }
	}
    }

    /**
     * Drops the id with all its parent entries at once.
     */
    public synchronized void remove(VxObjID id) {
	repository.remove(id);
    }

    // given a vxobjid and parent, remove
    public synchronized void remove(Object id, Container parent) {
	// Removing the last parent leaves an empty inner table, so get then returns an empty
	// enumeration rather than null.
	Hashtable ht = (VoHashtable) repository.get(id);
	if (ht == null) {
	    return;
	}
	ht.remove(parent);
    }

    public synchronized void clear() {
	// Each inner table is emptied before the outer one is cleared, so a table obtained earlier
	// from getHT is emptied as well.
	Enumeration tableEnum = repository.elements();
	while (tableEnum.hasMoreElements()) {
	    VoHashtable ht = (VoHashtable)tableEnum.nextElement();
	    ht.clear();
	}
	repository.clear();
    }

    // utility methods used for debugging
    public String toString(VxObjID id) {
	// One header line "ID: id", then one tab-indented "parent,boxname" line per parent; an unknown
	// id gives an empty string.
	StringBuffer sb = new StringBuffer();
	if (repository.get(id) != null) {
	    Hashtable parentHash = (VoHashtable)repository.get(id);
	    Enumeration parentEnum = parentHash.keys();
	    sb.append("ID: ").append(id).append("\n");

	    while (parentEnum.hasMoreElements()) {
		Container key = (Container) parentEnum.nextElement();
		sb.append("\t").append(key);
		VxStorageBox box = get(id, key);
		sb.append(",").append(box.getName());
		sb.append("\n");
	    }
	}
	return sb.toString();
    }

    public String toString() {
	// One bracketed group per id, each box name followed by a semicolon, e.g. two ids with boxes
	// a, b and c give "[a;b;][c;]".
	StringBuffer sb = new StringBuffer();
	Enumeration tableEnum = repository.elements();
	while (tableEnum.hasMoreElements()) {
	    Hashtable boxes = (VoHashtable)tableEnum.nextElement();
	    Enumeration boxEnum = boxes.elements();		
	    sb.append("[");

	    while (boxEnum.hasMoreElements()) {
		VxStorageBox box = (VxStorageBox)boxEnum.nextElement();
		sb.append(box.getName()).append(";");
	    }
	    sb.append("]");
	}
	return sb.toString();
    }
}
