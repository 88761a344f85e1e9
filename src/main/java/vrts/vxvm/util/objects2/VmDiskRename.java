/*
 * Builds a rename operation for the given object, and setNewname stores the new name under
 * "newname".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskRename extends VmOperation
{

    public void setNewname(String s)
        throws XError
    {
        setParameter("newname", s);
    }

    public VmDiskRename(VmObject vmobject)
    {
        super(0, 1003);
        setObject(vmobject);
    }
}
