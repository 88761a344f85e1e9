/*
 * Sets up an operation with codes 0 and 7001 for one object, and setThrottle adds an integer
 * parameter named throttle to it.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmProgressThrottle extends VmOperation 
{
    public void setThrottle (int val) throws XError
    {
        setParameter("throttle", val);
    }

    public VmProgressThrottle (VmObject obj)
    {
        super (0, 7001);
        setObject (obj);
    }
}
