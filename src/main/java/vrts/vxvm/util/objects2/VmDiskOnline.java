/*
 * Builds an online operation with no parameters, bound to the given object.
 */
package vrts.vxvm.util.objects2;

public class VmDiskOnline extends VmOperation
{

    public VmDiskOnline(VmObject vmobject)
    {
        super(0, 1002);
        setObject(vmobject);
    }
}
