/*
 * Operation with codes 0 and 5005 on one object; getPlexname reads the plexname parameter back as
 * a string.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskGetfields extends VmOperation
{
    public String getPlexname () throws XError
    {
	return getParameterString("plexname");
    }

    public VmSubdiskGetfields (VmObject obj)
    {
        super (0, 5005);
        setObject (obj);
    }
}
