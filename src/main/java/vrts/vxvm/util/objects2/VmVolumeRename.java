/*
 * Rename request for a volume; setNewname stores the new name under the "newname" key.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeRename extends VmOperation {

      public void setNewname (String value) throws XError {
        setParameter("newname", value);
      }
    

      public VmVolumeRename(VmObject obj) {
         super(0,3004);
         setObject(obj);
      }
}
