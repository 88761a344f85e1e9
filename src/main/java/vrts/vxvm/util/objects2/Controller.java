/*
 * Wraps a DOM data object of type vrts_dmp_controller. It reads the controller's enabled and
 * physname properties and hands out disable and enable operation objects bound to it. The
 * constructor runs the base constructor first and then rejects data of any other type, so each
 * accessor can count on the controller type. Relation lookups come from the abstract base.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Controller
 * <br>Java client code for Controller DOM object.
 */
public class Controller extends ControllerAbs {

// -------------------------------------------------------------------
// 
// Property Accessors
// 
// -------------------------------------------------------------------

  public String toString()
    {
    // Builds a fresh String from getName, so each call returns a separate copy of the name.
    return new String( getName() );
    }

  public String getName()
    {
    return super.getName();
    }


  public boolean getEnabled()
    {
    // A missing enabled property reads as false instead of failing; a present value is cast to
    // Bool.
    Property prop = data.getProperty("enabled");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public String getPhysname()
    {
    Property prop = data.getProperty("physname");
    if (prop!=null)
      return prop.getValue().toString();
    return "";
    }


// -------------------------------------------------------------------
// 
// DOM Operations
// 
// -------------------------------------------------------------------

  public ControllerCtlrop_disable ctlrop_disableOp()
    {
    // Each call returns a new operation object tied to this controller; callers set its force or
    // enclosures parameters on that returned object.
    return new ControllerCtlrop_disable(this);
    }

	

  public ControllerCtlrop_enable ctlrop_enableOp()
    {
    return new ControllerCtlrop_enable(this);
    }

	
// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  public Controller(IData vd) throws InvalidTypeException
    { 
    // Java requires super to run first, so the base class has already taken the data before this
    // type check can refuse it.
    super(vd); 

    // Confirm that we are the right type for what we are sub-classing      
    if (!vd.isA("vrts_dmp_controller"))
        {
        throw new InvalidTypeException();
        }
    }
  }
