/*
 * Builds a rename operation for the given object, and setNewname stores the new name under the key
 * "newname".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskGroupRename extends VmOperation
{

    public void setNewname(String s)
        throws XError
    {
        setParameter("newname", s);
    }

    public VmDiskGroupRename(VmObject vmobject)
    {
        super(0, 2005);
        setObject(vmobject);
    }
}
