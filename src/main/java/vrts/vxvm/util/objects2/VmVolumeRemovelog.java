/*
 * Holds the inputs for removing logs from a volume: a disk list, a copy count, and the fmr,
 * override and verify flags. It uses the same keys as VmVolumeAddlog, with ncopies added.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeRemovelog extends VmOperation {

      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
      public void setFmr (boolean value) throws XError {
        setParameter("fmr", value);
      }
      public void setNcopies (int value) throws XError {
        setParameter("ncopies", value);
      }
      public void setOverride (boolean value) throws XError {
        setParameter("override", value);
      }
      public void setVerify (boolean value) throws XError {
        setParameter("verify", value);
      }
    

      /**
       * VmVolume.removelogOp builds this request with the volume itself as obj.
       */
      public VmVolumeRemovelog(VmObject obj) {
         super(0,3009);
         setObject(obj);
      }
}
