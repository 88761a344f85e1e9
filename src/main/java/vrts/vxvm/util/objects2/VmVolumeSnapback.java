/*
 * Snapback request whose single input is the boolean "resyncfromreplica" parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapback extends VmOperation {

      public void setResyncfromreplica (boolean value) throws XError {
        setParameter("resyncfromreplica", value);
      }
    

      public VmVolumeSnapback(VmObject obj) {
         super(0,3017);
         setObject(obj);
      }
}
