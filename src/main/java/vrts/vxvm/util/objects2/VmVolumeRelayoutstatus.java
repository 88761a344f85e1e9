/*
 * Relayout status request with no parameters of its own; it is bound only to its volume.
 */
package vrts.vxvm.util.objects2;

public class VmVolumeRelayoutstatus extends VmOperation {
    

      public VmVolumeRelayoutstatus(VmObject obj) {
         super(0,3020);
         setObject(obj);
      }
}
