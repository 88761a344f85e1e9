/*
 * Gathers the named parameters of an operation with code 6003 on a given object: disk IDs, a disk
 * group name, a seed name and explicit disk names, a comment and several boolean switches. The
 * setters can be called in any order, and each one writes a single fixed key.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmMiscDiskadd extends VmOperation {

    public void setComment(String comment) throws XError
	{
	    setParameter("comment", comment);
	}
    public void setCreatedg(boolean createdg) throws XError
    {
	setParameter("createdg", createdg);
    }
    public void setDaids(Vector daids) throws XError
    {
	setParameter("daids",daids);
    }

    public void setDgname(String dgname) throws XError
    {
	setParameter("dgname", dgname);
    }

    public void setDmseedname(String dmseedname) throws XError
    {
	setParameter("dmseedname", dmseedname);
    }

    public void setDmnames(Vector dmnames) throws XError
    {
	setParameter("dmnames", dmnames);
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
     * Reads the objectid parameter back from the operation; no setter in this class writes that
     * key.
     */
    public Object getObjectid() throws XError
    {
	return getParameterObject("objectid");
    }
    
    public VmMiscDiskadd(VmObject o) {
	super(0,
	      6003);
	setObject(o);
    }

}
