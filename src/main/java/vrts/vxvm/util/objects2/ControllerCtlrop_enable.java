package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Controller enable operation
 * <br>Java client code for the controller enable DOM operation.
 */
 
public class ControllerCtlrop_enable extends VmOperation 
  {


  
// ------------------------------------------------------------------
//
// Parameters:  Accessor methods for input parameters
//
// ------------------------------------------------------------------ 
  public void  setEnclosures (Vector p)
    throws XError
    {
    // The enclosures Vector is sent unchanged as the "enclosures" parameter of the enable
    // operation.
    super.setParameter("enclosures",p);
    }

// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------

  public ControllerCtlrop_enable(VmObject v)
    {
    // 8001 is the enable operation code, one less than the disable operation's 8002.
    super(0, 8001);
 	setObject(v);
   }

}
