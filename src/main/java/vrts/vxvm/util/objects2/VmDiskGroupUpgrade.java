/*
 * Builds an upgrade operation with no parameters, bound to the given object.
 */
package vrts.vxvm.util.objects2;

public class VmDiskGroupUpgrade extends VmOperation
{

    public VmDiskGroupUpgrade(VmObject vmobject)
    {
        super(0, 2009);
        setObject(vmobject);
    }
}
