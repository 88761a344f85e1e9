/*
 * Mirror removal request on a volume, set up with a disk list under "disks" and a copy count under
 * "ncopies".
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeRemovemirror extends VmOperation {

      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
      public void setNcopies (int value) throws XError {
        setParameter("ncopies", value);
      }
    

      public VmVolumeRemovemirror(VmObject obj) {
         super(0,3024);
         setObject(obj);
      }
}
