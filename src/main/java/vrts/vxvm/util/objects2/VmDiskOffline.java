/*
 * Builds an offline operation with no parameters, bound to the given object.
 */
package vrts.vxvm.util.objects2;

public class VmDiskOffline extends VmOperation
{

    public VmDiskOffline(VmObject vmobject)
    {
        super(0, 1001);
        setObject(vmobject);
    }
}
