package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Controller disable operation
 * <br>Java client code for the controller disable DOM operation.
 */
 
public class ControllerCtlrop_disable extends VmOperation 
  {


  
// ------------------------------------------------------------------
//
// Parameters:  Accessor methods for input parameters
//
// ------------------------------------------------------------------ 
  public void  setForce (boolean p)
    throws XError
    {
    // The force flag goes to the server as the "force" parameter of operation 8002.
    super.setParameter("force",p);
    }

	
	
// ------------------------------------------------------------------ 
  public void  setEnclosures (Vector p)
    throws XError
    {
    // The enclosures Vector is sent as given; the contents it needs are set by the server-side
    // operation.
    super.setParameter("enclosures",p);
    }

// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------

  public ControllerCtlrop_disable(VmObject v)
    {
    // 8002 selects the controller disable operation; the enable operation uses 8001.
    super(0, 8002);
 	setObject(v);
   }

}
