/*
 * Snapshot-abort request on a volume; setPlexid stores the plex object to act on under "plexid".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapabort extends VmOperation {

      public void setPlexid (VmObject value) throws XError {
        setParameter("plexid", value);
      }
    

      public VmVolumeSnapabort(VmObject obj) {
         super(0,3022);
         setObject(obj);
      }
}
