/*
 * Operation with codes 0 and 5001, built by VmSubdisk.joinOp; its setters add the new subdisk name
 * and a Vector of subdisk ids.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmSubdiskJoin extends VmOperation 
{
    public void setNewsdname (java.lang.String s) throws XError
    {
        setParameter("newsdname", s);
    }

    public void setSdids (Vector vals) throws XError
    {
        setParameter("sdids", vals);
    }
    
    public VmSubdiskJoin (VmObject obj)
    {
        super (0, 5001);
        setObject (obj);
    }
}
