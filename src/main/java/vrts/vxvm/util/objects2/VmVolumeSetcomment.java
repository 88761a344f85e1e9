/*
 * Comment-setting request for a volume; the text is stored under the generic "value" key, not
 * under "comment".
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetcomment extends VmOperation {

      public void setValue (String value) throws XError {
        setParameter("value", value);
      }
    

      public VmVolumeSetcomment(VmObject obj) {
         super(0,3027);
         setObject(obj);
      }
}
