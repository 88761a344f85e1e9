/*
 * Read-policy request on a volume: a plex object under "plexid" plus three flags, prefer, round
 * and select. These are the same key names that VmVolumeGetfields reads back.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetrdpol extends VmOperation {

      /**
       * The plex is passed as a VmObject, not as a name or id string.
       */
      public void setPlexid (VmObject value) throws XError {
        setParameter("plexid", value);
      }
      public void setPrefer (boolean value) throws XError {
        setParameter("prefer", value);
      }
      public void setRound (boolean value) throws XError {
        setParameter("round", value);
      }
      public void setSelect (boolean value) throws XError {
        setParameter("select", value);
      }
    

      public VmVolumeSetrdpol(VmObject obj) {
         super(0,3002);
         setObject(obj);
      }
}
