/*
 * Holds the Name, vxvmtype and size property values of a layered volume node and reports whether a
 * provider's current values differ. DexLayeredVolume keeps one and delegates diff to it.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexLayeredVolumeData {

    public UnicodeString                name;
    public SimpleString                 vxvmtype;
    public Uint64                       size;



    /**
     * Checks Name, vxvmtype and size in order and returns true at the first unequal value, so the
     * remaining fields are skipped. It returns false only when all three match. A value of another
     * type throws ClassCastException at its cast.
     */
    public boolean
    diff (IData provider) {
	Bug.bsp ("layered volume data:  diff");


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
	if ( ! ((Uint64)provider.getProperty ("size").getValue()).
	     equals (size)) {
	    Bug.bsp ("                      SIZE change");
	    return true;
	}


	Bug.bsp ("                      no change");
	return false;
    }



    /**
     * Keeps the values as returned by getProperty(...).getValue(). The node must also be a
     * CIObject for the casts to succeed.
     */
    public
    DexLayeredVolumeData (DBNode node) {
        // convert the various DBNode Object types to IData types.

	name = (UnicodeString)((CIObject)node).getProperty ("Name").getValue ();
	vxvmtype = (SimpleString)((CIObject)node).getProperty ("vxvmtype").getValue ();
	size = (Uint64)((CIObject)node).getProperty ("size").getValue ();

    }
}
