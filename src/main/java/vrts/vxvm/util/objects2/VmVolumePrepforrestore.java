/*
 * Restore-preparation request with no parameters; it only ties itself to the volume it acts on.
 */
package vrts.vxvm.util.objects2;

public class VmVolumePrepforrestore extends VmOperation {
    

      public VmVolumePrepforrestore(VmObject obj) {
         super(0,3023);
         setObject(obj);
      }
}
