/*
 * Sets up an operation with fixed codes 0 and 7003 for one given object.
 */
package vrts.vxvm.util.objects2;

public class VmProgressResume extends VmOperation 
{
    public VmProgressResume (VmObject obj)
    {
        super (0, 7003);
        setObject (obj);
    }
}
