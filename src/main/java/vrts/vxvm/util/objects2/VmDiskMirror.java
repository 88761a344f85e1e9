/*
 * Builds a mirror operation for the given object, and setTargets stores the vector of targets
 * under "targets".
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmDiskMirror extends VmOperation
{

    public void setTargets(Vector vector)
        throws XError
    {
        setParameter("targets", vector);
    }

    public VmDiskMirror(VmObject vmobject)
    {
        super(0, 1015);
        setObject(vmobject);
    }
}
