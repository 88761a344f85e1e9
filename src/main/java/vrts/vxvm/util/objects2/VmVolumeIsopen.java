/*
 * Reports whether a volume is open: getOpen reads the boolean "open" parameter of this operation.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeIsopen extends VmOperation {
      public boolean getOpen()
         throws XError
      {
         return getParameterboolean("open");
      }
    

      public VmVolumeIsopen(VmObject obj) {
         super(0,3021);
         setObject(obj);
      }
}
