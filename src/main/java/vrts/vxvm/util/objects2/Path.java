/*
 * Wraps a vrts_dmp_path data object and reads its enabled, primary and secondary flags. The
 * abstract base finds the disk and controller the path sits under. Each flag reads as false when
 * its property is absent. The constructor rejects data that is not of the path type.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Path
 * <br>Java client code for Path DOM object.
 */
public class Path extends PathAbs {

// -------------------------------------------------------------------
// 
// Property Accessors
// 
// -------------------------------------------------------------------

  public String toString()
    {
    return new String( getName() );
    }

  public String getName()
    {
    return super.getName();
    }


  public boolean getEnabled()
    {
    Property prop = data.getProperty("enabled");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public boolean getPrimary()
    {
    // Primary and secondary are read as separate properties, and nothing here forces exactly one
    // of them to be true, so both may read false.
    Property prop = data.getProperty("primary");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public boolean getSecondary()
    {
    Property prop = data.getProperty("secondary");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }


// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  public Path(IData vd) throws InvalidTypeException
    { 
    // Java requires super to run first, so the base class sees the data before this type check can
    // refuse it.
    super(vd); 

    // Confirm that we are the right type for what we are sub-classing      
    if (!vd.isA("vrts_dmp_path"))
        {
        throw new InvalidTypeException();
        }
    }
  }
