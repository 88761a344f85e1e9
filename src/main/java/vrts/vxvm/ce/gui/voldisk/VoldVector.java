/*
 * A Vector of VoldNode elements that can be searched by object id.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;

class VoldVector extends Vector {
   /**
    * Returns the first index whose non-gap node has an equal id, or -1 for a null id or no match.
    * For example, [GAP with id X, SD with id X] gives 1.
    */
   public int indexOfId(VxObjID id) {
       if(id == null) return -1;
       int len = size();
       for(int i=0;i<len;i++) {
          VoldNode vdn = (VoldNode)elementAt(i);
	  if(vdn.type != vdn.GAP && vdn.id != null && vdn.id.equals(id))
	      return i;
      }
      return -1;
  }
  public boolean containsId(VxObjID id) {
      if(indexOfId(id) == -1) return false;
      else return true;
  }
}
