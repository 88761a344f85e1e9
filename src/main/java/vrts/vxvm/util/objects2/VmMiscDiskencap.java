/*
 * Holds the parameters for an operation with code 6004 on a given object: disk IDs and names, a
 * disk group name, a seed name, a create flag and a reboot flag. Unlike VmMiscDiskadd it has no
 * comment, override, shared or verify setters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmMiscDiskencap extends VmOperation {

    public void setCreatedg(boolean createdg) throws XError
    {
	setParameter("createdg", createdg);
    }
    public void setDaids(Vector daids) throws XError
    {
	setParameter("daids", daids);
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

    public void setReboot(boolean reboot) throws XError
    {
	setParameter("reboot", reboot);
    }
    public VmMiscDiskencap(VmObject o) {
	super(0,
	      6004);
	setObject(o);
    }

}
