/*
 * Collects the daids vector, a target object and a flag for an operation with code 6009 bound to a
 * given object; the keys match those of VmMiscDiskMerge.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**********************************************************************/
/**
 Purpose: 
 This class implements the disk merge query operation.
 **********************************************************************/

public class VmMiscDiskMergeQuery extends VmOperation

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
    
    /**
     * Takes an int flag, whereas VmMiscDiskMerge.setFLAG takes a long, so the stored parameter
     * type may differ between the two operations.
     */
    public void setFLAG(int flag)
    throws XError
    {
	setParameter("FLAG", flag);
    }
    
    
    public VmMiscDiskMergeQuery( VmObject o ) {
	super( 0, 
		6009);
	setObject( o );
    }

}
