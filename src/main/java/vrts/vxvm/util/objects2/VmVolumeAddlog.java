/*
 * Describes an add-log request on a volume as a VmOperation: callers fill in named parameters
 * through the setters, and each setter stores its one value under its own key through
 * setParameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeAddlog extends VmOperation {

      public void setDisks (Vector value) throws XError {
        setParameter("disks", value);
      }
      public void setFmr (boolean value) throws XError {
        setParameter("fmr", value);
      }
      public void setOverride (boolean value) throws XError {
        setParameter("override", value);
      }
      public void setVerify (boolean value) throws XError {
        setParameter("verify", value);
      }
    

      /**
       * VmVolume.addlogOp passes itself as obj, so the request is handed to setObject with the
       * volume that created it.
       */
      public VmVolumeAddlog(VmObject obj) {
         super(0,3008);
         setObject(obj);
      }
}
