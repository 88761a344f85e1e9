/*
 * Holds the Name, vxvmtype and column property values of a layered subdisk node and tells whether
 * a provider's current values differ from them. DexLayeredSubdisk keeps one and replaces it on
 * each change.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexLayeredSubdiskData {

    public UnicodeString                name;
    public SimpleString                 vxvmtype;
    public Int32                        column;



    /**
     * Compares Name, vxvmtype and column in that order and returns true at the first mismatch,
     * without checking the rest. It returns false only if all three are equal. A value of another
     * type throws ClassCastException at its cast.
     */
    public boolean
    diff (IData provider) {
	Bug.bsp ("layered subdisk data:  diff");


	// check each field to see if anything has changed
	if ( ! ((UnicodeString)provider.getProperty ("Name").getValue()).
	     equals (name)) {
	    Bug.bsp ("                      NAME change");
	    return true;
	}
	if ( ! ((SimpleString)provider.getProperty ("vxvmtype").getValue()).
	     equals (vxvmtype)) {
	    Bug.bsp ("                      VXVMTYPE change");
	    return true;
        }
	if ( ! ((Int32)provider.getProperty ("column").getValue()).
	     equals (column)) {
	    Bug.bsp ("                      COLUMN change");
	    return true;
	}


	Bug.bsp ("                      no change");
	return false;
    }



    /**
     * Stores each value as returned by getProperty(...).getValue(). The node has to be a CIObject
     * as well, or the cast throws.
     */
    public
    DexLayeredSubdiskData (DBNode node) {
        // convert the various DBNode Object types to IData types.

	name = (UnicodeString)((CIObject)node).getProperty ("Name").getValue ();
	vxvmtype = (SimpleString)((CIObject)node).getProperty ("vxvmtype").getValue ();
	column = (Int32)((CIObject)node).getProperty ("column").getValue ();

    }
}
