/*
 * Collects parameters for an operation with code 6008 on a given object: the daids vector, a
 * target object, a long flag and three ready-made Property values. Each key is a fixed string, so
 * callers go through these setters rather than naming keys themselves.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;

public class VmMiscDiskMerge extends VmOperation

{
    public void setDaids(Vector daids)
    throws XError
    {
	setParameter("daids", daids);
    }
    
    public void setTargetID(VmObject targetDg)
    throws XError
    {
	setParameter("DISKMERGE TARGET DG ID", targetDg);
    }
    
    public void setFLAG(long flag)
    throws XError
    {
	setParameter("FLAG", flag);
    }
    
    /**
     * The three Property setters pass the property whole rather than under a key chosen in this
     * class.
     */
    public void setMergeCfgProp(Property mCfgProp)
    throws XError
    {
	setParameter(mCfgProp);
    }
    
    public void setMergeNDmRidProp(Property mNDmRidProp)
    throws XError
    {
	setParameter(mNDmRidProp);
    }
    
    public void setMergeDmRidsProp(Property mDmRidsProp)
    throws XError
    {
	setParameter(mDmRidsProp);
    }
    
    public VmMiscDiskMerge( VmObject o ) {
	super( 0, 
	       6008 );
	setObject( o );
    }

}
