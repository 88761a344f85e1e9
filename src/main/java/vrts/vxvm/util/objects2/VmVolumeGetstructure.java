/*
 * Returns a volume's structure as a Database read from the "database" parameter, plus a root
 * object read from "root", both fetched through VmOperation's typed getters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.utils.XError;

public class VmVolumeGetstructure extends VmOperation {
      public Database getDatabase()
         throws XError
      {
         return getParameterDatabase("database");
      }
      public Object getRoot()
         throws XError
      {
         return getParameterObject("root");
      }
    

      public VmVolumeGetstructure(VmObject obj) {
         super(0,3026);
         setObject(obj);
      }
}
