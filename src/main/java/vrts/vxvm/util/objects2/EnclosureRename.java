package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * Enclosure rename operation
 * <br>Java client code for the enclosure rename DOM operation.
 */
 
public class EnclosureRename extends VmOperation 
  {


  
// ------------------------------------------------------------------
//
// Parameters:  Accessor methods for input parameters
//
// ------------------------------------------------------------------ 
  public void  setNewname (String p)
    throws XError
    {
    // Only the "newname" parameter is set by this operation.
    super.setParameter("newname",p);
    }

// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------

  public EnclosureRename(VmObject v)
    {
    // 8003 is the enclosure rename operation code.
    super(0, 8003);
 	setObject(v);
   }

}
