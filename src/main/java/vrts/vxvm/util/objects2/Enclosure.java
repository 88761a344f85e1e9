/*
 * Wraps a vrts_dmp_enclosure data object, exposing its connected, sno and type properties and a
 * rename operation bound to it. The constructor rejects data of any other type after the base
 * constructor has run. Relation lookups through controllers, paths and disks come from the
 * abstract base.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Enclosure
 * <br>Java client code for Enclosure DOM object.
 */
public class Enclosure extends EnclosureAbs {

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


  public boolean getConnected()
    {
    // An absent connected property reads as false; a present one is cast to Bool.
    Property prop = data.getProperty("connected");
    if (prop!=null)
      return ((Bool)prop.getValue()).booleanValue();
    return false;
    }

  public String getSno()
    {
    // String properties fall back to an empty string when absent, so sno and type return "" rather
    // than null in that case.
    Property prop = data.getProperty("sno");
    if (prop!=null)
      return prop.getValue().toString();
    return "";
    }

  public String getType()
    {
    Property prop = data.getProperty("type");
    if (prop!=null)
      return prop.getValue().toString();
    return "";
    }


// -------------------------------------------------------------------
// 
// DOM Operations
// 
// -------------------------------------------------------------------

  public EnclosureRename renameOp()
    {
    // Each call returns a new rename operation for this enclosure; the new name is then given to
    // it through setNewname.
    return new EnclosureRename(this);
    }

	
// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  public Enclosure(IData vd) throws InvalidTypeException
    { 
    super(vd); 

    // Confirm that we are the right type for what we are sub-classing      
    if (!vd.isA("vrts_dmp_enclosure"))
        {
        // Thrown when the base construction succeeded but the data is not an enclosure type.
        throw new InvalidTypeException();
        }
    }
  }
