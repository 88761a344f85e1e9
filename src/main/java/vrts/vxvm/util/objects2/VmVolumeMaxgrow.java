/*
 * Grow-limit request on a volume that is restricted to the given disks, stored under "disks";
 * VmVolume.maxgrowOp creates it.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeMaxgrow extends VmOperation {

      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
    

      public VmVolumeMaxgrow(VmObject obj) {
         super(0,3025);
         setObject(obj);
      }
}
