/*
 * Reverse-relayout request without parameters; the constructor only ties it to its volume.
 */
package vrts.vxvm.util.objects2;

public class VmVolumeReverserelayout extends VmOperation {
    

      public VmVolumeReverserelayout(VmObject obj) {
         super(0,3014);
         setObject(obj);
      }
}
