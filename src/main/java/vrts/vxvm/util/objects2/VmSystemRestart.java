/*
 * Operation with codes 0 and 11001 on one object; its constructor also writes a log entry through
 * Bug.log.
 */
package vrts.vxvm.util.objects2;

import vrts.util.Bug;

public class VmSystemRestart extends VmOperation 
{
    public VmSystemRestart (VmObject obj)
    {
        super (0, 11001);
        Bug.log("*****SHIIII");
        setObject (obj);
    }
}
