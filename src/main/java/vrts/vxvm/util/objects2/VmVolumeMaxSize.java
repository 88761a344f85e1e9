/*
 * Size request on a volume whose only input is a disk list; its constructor passes the same two
 * codes as VmVolumeMaxgrow.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeMaxSize extends VmOperation {

      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
    

      public VmVolumeMaxSize(VmObject obj) {
         super(0,3025);
         setObject(obj);
      }
}
