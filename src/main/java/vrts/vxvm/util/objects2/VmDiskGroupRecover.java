/*
 * Builds a recover operation with no parameters, bound to the given object.
 */
package vrts.vxvm.util.objects2;

public class VmDiskGroupRecover extends VmOperation
{

    public VmDiskGroupRecover(VmObject vmobject)
    {
        super(0, 2004);
        setObject(vmobject);
    }
}
