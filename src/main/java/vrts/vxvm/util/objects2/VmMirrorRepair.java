/*
 * Builds a mirror-repair operation for the given object, taking a vector of plex ids as its only
 * parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

public class VmMirrorRepair extends VmOperation
{

    public void setPlexids(Vector vector)
        throws XError
    {
        // When Bug.DEBUGLOG is on, the vector's size and contents are logged before the vector is
        // stored.
        if(Bug.DEBUGLOG)
        {
            Bug.log(this, (new StringBuffer()).append(" value.size() = ").append(vector.size()).toString());
            Bug.log(this, (new StringBuffer()).append(" value = ").append(vector).toString());
        }
        setParameter("plexids", vector);
    }

    public VmMirrorRepair(VmObject vmobject)
    {
        super(0, 3030);
        setObject(vmobject);
    }
}
