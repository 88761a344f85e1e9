/*
 * Holds a plex node's Name, type, vxvmstate, preferred, stripe_size and ncol property values and
 * reports whether a provider's current values differ from them. DexPlex keeps one snapshot,
 * replaces it on change, and forwards diff to it. Comparison goes field by field in a fixed order
 * and stops at the first change.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexPlexData {

    public UnicodeString		uni_name;
    public Int32			type;
    public Int32			vxvmstate;
    public Bool				preferred;
    public Int32			stripe_size;
    public Int32			ncol;





    /**
     * Checks Name, type, vxvmstate, preferred, stripe_size and ncol in that order and returns true
     * at the first unequal value; later fields are not examined. It returns false only when all
     * six match. Each check except Name casts first, so a value of another type throws
     * ClassCastException.
     */
    public boolean
    diff (IData provider) {
	Bug.bsp ("plex data:  diff");


	// check each field to see if anything has changed
	if ( ! provider.getProperty ("Name").getValue().
	     equals (uni_name)) {
	    Bug.bsp ("                      NAME change");
	    return true;
	}
	// Name above is compared without a cast, so it cannot fail on type. The later checks cast to
	// the same classes the constructor used.
	if ( ! ((Int32)provider.getProperty ("type").getValue()).
	     equals (type)) {
	    Bug.bsp ("                      TYPE change");
	    return true;
	}
	if ( ! ((Int32)provider.getProperty ("vxvmstate").getValue()).
	     equals (vxvmstate)) {
	    Bug.bsp ("                      VXVMSTATE change");
	    return true;
	}
	if ( ! ((Bool)provider.getProperty ("preferred").getValue()).
	     equals (preferred)) {
	    Bug.bsp ("                      PREFERRED change");
	    return true;
	}
	if ( ! ((Int32)provider.getProperty ("stripe_size").getValue()).
	     equals (stripe_size)) {
	    Bug.bsp ("                      STRIPE_SIZE change");
	    return true;
	}
	if ( ! ((Int32)provider.getProperty ("ncol").getValue()).
	     equals (ncol)) {
	    Bug.bsp ("                      NCOL change");
	    return true;
	}


	Bug.bsp ("                      no change");
	return false;
    }







    /**
     * Copies all six values as returned by getProperty(...).getValue(). The node must also be a
     * CIObject, and each value must be of the type its cast names, or construction throws.
     */
    public
    DexPlexData (DBNode node) {
        // convert the various DBNode Object types to IData types.
	uni_name = (UnicodeString)((CIObject)node).getProperty ("Name").getValue();
	type = (Int32)((CIObject)node).getProperty ("type").getValue();
	vxvmstate = (Int32)((CIObject)node).getProperty ("vxvmstate").getValue();
	preferred = (Bool)((CIObject)node).getProperty ("preferred").getValue();
	stripe_size = (Int32)((CIObject)node).getProperty ("stripe_size").getValue();
	ncol = (Int32)((CIObject)node).getProperty ("ncol").getValue();

    }
}
