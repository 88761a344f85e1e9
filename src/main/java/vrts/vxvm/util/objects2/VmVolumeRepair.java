/*
 * Repair request on a volume whose only input is a disk list.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

public class VmVolumeRepair extends VmOperation {

      /**
       * When Bug.DEBUGLOG is on, the vector's size and contents are logged first, so value must
       * not be null in that case.
       */
      public void setDisks (Vector value) throws XError {
        if( Bug.DEBUGLOG) {
		    Bug.log(this," value.size() = "+ value.size());
		    Bug.log(this," value = "+ value);
		    }
    setParameter("disks", value);
      }
    

      public VmVolumeRepair(VmObject obj) {
         super(0,3029);
         setObject(obj);
      }
}
