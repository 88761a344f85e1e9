/*
 * Snapshot request on a volume that takes a plex object, a read-only flag and a snapshot name,
 * each stored under its own key.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapshot extends VmOperation {

      public void setPlexid (VmObject value) throws XError {
        setParameter("plexid", value);
      }
      public void setReadonly (boolean value) throws XError {
        setParameter("readonly", value);
      }
      public void setSnapshotname (String value) throws XError {
        setParameter("snapshotname", value);
      }
    

      /**
       * VmVolume.snapshotOp passes the volume itself as obj.
       */
      public VmVolumeSnapshot(VmObject obj) {
         super(0,3016);
         setObject(obj);
      }
}
