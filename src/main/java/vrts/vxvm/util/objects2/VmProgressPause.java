/*
 * Sets up an operation with fixed codes 0 and 7002 for one given object.
 */
package vrts.vxvm.util.objects2;

public class VmProgressPause extends VmOperation 
{
    public VmProgressPause (VmObject obj)
    {
        super (0, 7002);
        setObject (obj);
    }
}
