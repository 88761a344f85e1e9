/*
 * Holds a subdisk node's Name, size, column, offset, pl_offset and usage property values and
 * reports whether a provider's current values differ from them. DexSubdisk keeps one, rebuilds it
 * on change, and forwards diff to it. The check stops at the first field that changed.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexSubdiskData {

    public UnicodeString		uni_name;
    public Uint64			size;
    public Int32			column;
    public Uint64			offset;
    public Uint64			pl_offset;
    public Uint32			usage;


    /**
     * Compares Name, size, column, offset, pl_offset and usage in that order and returns true at
     * the first mismatch, so later fields are not looked at. It returns false only if all six are
     * equal. Every value is cast first, so a value of another type throws ClassCastException.
     */
    public boolean
    diff (IData provider) {
	Bug.bsp ("subdisk data:  diff");


	// check each field to see if anything has changed
	if ( ! ((UnicodeString)provider.getProperty ("Name").getValue()).
	     equals (uni_name)) {
	    Bug.bsp ("                      NAME change");
	    return true;
	}
	if ( ! ((Uint64)provider.getProperty ("size").getValue()).
	     equals (size)) {
	    Bug.bsp ("                      SIZE change");
	    return true;
	}
	if ( ! ((Int32)provider.getProperty ("column").getValue()).
	     equals (column)) {
	    Bug.bsp ("                      COLUMN change");
	    return true;
	}
	if ( ! ((Uint64)provider.getProperty ("offset").getValue()).
	     equals (offset)) {
	    Bug.bsp ("                      OFFSET change");
	    return true;
	}
	if ( ! ((Uint64)provider.getProperty ("pl_offset").getValue()).
	     equals (pl_offset)) {
	    Bug.bsp ("                      PL_OFFSET change");
	    return true;
	}
	// Usage is cast to Uint32, unlike the Uint64 size and offsets, matching the type the
	// constructor stored.
	if ( ! ((Uint32)provider.getProperty ("usage").getValue()).
	     equals (usage)) {
	    Bug.bsp ("                      USAGE change");
	    return true;
	}


	Bug.bsp ("                      no change");
	return false;
    }








    /**
     * Copies all six values as returned by getProperty(...).getValue(). The node must also be a
     * CIObject, and each value must match its cast type, or construction throws.
     */
    public
    DexSubdiskData (DBNode node) {
	uni_name = (UnicodeString)((CIObject)node).getProperty ("Name").getValue ();
	size = (Uint64)((CIObject)node).getProperty ("size").getValue ();
	column = (Int32)((CIObject)node).getProperty ("column").getValue ();
	offset = (Uint64)((CIObject)node).getProperty ("offset").getValue ();
	pl_offset = (Uint64)((CIObject)node).getProperty ("pl_offset").getValue ();
	usage = (Uint32)((CIObject)node).getProperty ("usage").getValue ();

    }
}
