/*
 * Operation with codes 0 and 11003 bound to one object, with no parameters.
 */
package vrts.vxvm.util.objects2;

public class VmSystemLicenseGet extends VmOperation
{
    public VmSystemLicenseGet (VmObject obj)
    {
        super (0, 11003);
        setObject (obj);
    }
}
