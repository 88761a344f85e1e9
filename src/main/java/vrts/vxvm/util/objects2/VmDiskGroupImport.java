/*
 * Operation bound to one object with optional flags and a name. Each is stored under its own
 * parameter key by a setter that forwards to setParameter. The parameter names and types match
 * those of VmDiskGroupDowngrade_sandg.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupImport extends VmOperation
{

  public void setClearhostid(boolean clearhostid)
          throws XError
  {
    setParameter("clearhostid", clearhostid);
  }


  public void setForce(boolean force)
          throws XError
  {
    setParameter("force", force);
  }


  public void setNameistemporary(boolean nameistemporary)
          throws XError
  {
    setParameter("nameistemporary", nameistemporary);
  }


  public void setNewname(String newname)
          throws XError
  {
    // "newname" is the only string parameter; all the others are booleans.
    setParameter("newname", newname);
  }


  public void setShared(boolean shared)
          throws XError
  {
    setParameter("shared", shared);
  }


  public void setStartvols(boolean startvols)
          throws XError
  {
    setParameter("startvols", startvols);
  }


  public VmDiskGroupImport(VmObject obj)
  {
    super(0, 2003);

    setObject(obj);
  }
}
