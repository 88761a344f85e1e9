/*
 * Snapshot-clear request with no parameters; it is only bound to its volume.
 */
package vrts.vxvm.util.objects2;

public class VmVolumeSnapclear extends VmOperation {
    

      public VmVolumeSnapclear(VmObject obj) {
         super(0,3018);
         setObject(obj);
      }
}
