/*
 * Snapshot of seven volume properties, read by name from a DBNode treated as a CIObject and cast
 * to their concrete types; a cast fails if a property holds another type. diff checks the same
 * properties of new data in a fixed order (Name, type, size, ncol, vxvmstate, nummirrors,
 * stripe_size), logs the first that differs and returns true at once, so later ones go unchecked;
 * false means all seven are equal.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexVolumeData
{
    public Int32 type;
    public UnicodeString name;
    public Uint64 size;
    public Int32 ncol;
    public Int32 vxvmstate;
    public Int32 nummirrors;
    public Int32 stripe_size;

    public boolean diff( IData toCompare )
    {
        Bug.bsp( "volume data:  diff" );
        // The property keys here must match those read in the constructor, or the snapshot and the
        // comparison would look at different values.
        if ( !toCompare.getProperty("Name").getValue().equals( name ) ) {
            Bug.bsp( "                      NAME change" );
            return true;
        }
        if ( !((Int32)toCompare.getProperty("type").getValue()).equals( type ) ) {
            Bug.bsp( "                      TYPE change" );
            return true;
        }
        if ( !((Uint64)toCompare.getProperty("size").getValue()).equals( size ) ) {
            Bug.bsp( "                      SIZE change" );
            return true;
        }
        if ( !((Int32)toCompare.getProperty("ncol").getValue()).equals( ncol ) ) {
            Bug.bsp( "                      NCOL change" );
            return true;
        }
        if ( !((Int32)toCompare.getProperty("vxvmstate").getValue()).equals( vxvmstate ) ) {
            Bug.bsp( "                       VXVMSTATE change" );
            return true;
        }
        if ( !((Int32)toCompare.getProperty("nummirrors").getValue()).equals( nummirrors ) ) {
            Bug.bsp( "                      NUMMIRRORS change" );
            return true;
        }
        if ( !((Int32)toCompare.getProperty("stripe_size").getValue()).equals( stripe_size ) ) {
            Bug.bsp( "                      STRIPE_SIZE change" );
            return true;
        }
        // Reached only when all seven values compare equal.
        Bug.bsp( "                      no change" );
        return false;
    }

    /**
     * Each field keeps the value object taken from the node, so diff compares with equals rather
     * than by identity.
     */
    public DexVolumeData( DBNode props )
    {
        name    = (UnicodeString)((CIObject)props).getProperty("Name").getValue();
        type    = (Int32)        ((CIObject)props).getProperty("type").getValue();
        size    = (Uint64)       ((CIObject)props).getProperty("size").getValue();
        ncol    = (Int32)        ((CIObject)props).getProperty("ncol").getValue();
        vxvmstate = (Int32)        ((CIObject)props).getProperty("vxvmstate").getValue();
        nummirrors = (Int32)        ((CIObject)props).getProperty("nummirrors").getValue();
        stripe_size = (Int32)        ((CIObject)props).getProperty("stripe_size").getValue();
    }
}
