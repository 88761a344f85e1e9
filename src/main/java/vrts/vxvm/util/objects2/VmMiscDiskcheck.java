/*
 * Sets the same kinds of disk and disk group parameters as VmMiscDiskadd for an operation with
 * code 6007, and reads a results vector back.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmMiscDiskcheck extends VmOperation {

    /**
     * Although named setDisks, it stores under the same daids key that the other disk operations
     * use.
     */
    public void setDisks(Vector disks) throws XError
    {
	setParameter("daids", disks);
    }

    public void setComment(String comment) throws XError
	{
	    setParameter("comment", comment);
	}
    public void setCreatedg(boolean createdg) throws XError
    {
	setParameter("createdg", createdg);
    }
    public void setDgname(String dgname) throws XError
    {
	setParameter("dgname", dgname);
    }

    public void setDmseedname(String dmseedname) throws XError
    {
	setParameter("dmseedname", dmseedname);
    }

    public void setOverride(boolean override) throws XError
    {
	setParameter("override", override);
    }

    public void setShared(boolean shared) throws XError
    {
	setParameter("shared", shared);
    }
    public void setVerify(boolean verify) throws XError
    {
	setParameter("verify", verify);
    }

    /**
     * Reads the results parameter as a Vector; none of the setters here write that key.
     */
    public Vector getResults() throws XError
    {
	return getParameterVector("results");
    }
    
    public VmMiscDiskcheck(VmObject o) {
	super(0,
	      6007);
	setObject(o);
    }

}
