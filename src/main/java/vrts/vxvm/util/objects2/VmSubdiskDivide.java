/*
 * Operation with codes 0 and 5004, built by VmSubdisk.divideOp; its setters add an integer number
 * and a seedname string.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskDivide extends VmOperation 
{
    public void setNumber (int val) throws XError
    {
        setParameter("number", val);
    }

    public void setSeedname (java.lang.String s) throws XError
    {
        setParameter("seedname", s);
    }
    
    public VmSubdiskDivide (VmObject obj)
    {
        super (0, 5004);
        setObject (obj);
    }
}
