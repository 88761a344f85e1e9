/*
 * Operation with codes 0 and 5002, built by VmSubdisk.splitOp; its setters add a long length and
 * the new subdisk name.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskSplit extends VmOperation 
{
    public void setLength (long val) throws XError
    {
        setParameter("length", val);
    }

    public void setNewsdname (java.lang.String s) throws XError
    {
        setParameter("newsdname", s);
    }
    
    public VmSubdiskSplit (VmObject obj)
    {
        super (0, 5002);
        setObject (obj);
    }
}
