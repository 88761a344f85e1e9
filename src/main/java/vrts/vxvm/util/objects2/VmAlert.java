package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.gui.utils.I18NUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * VxVM Alert
 * <br>Java client code for the VmAlert DOM object.
 */
public class VmAlert extends VmAlertAbs {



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

  public String getTimeStamp()
    {
    String val = "-" ;
    // If there is no "Timestamp" property, getProperty returns null and getValue throws; only a
    // null value gives "-".
    Object timeTicksValue = data.getProperty("Timestamp").getValue();
    if ( timeTicksValue != null ) 
        val = ((TimeTicks)timeTicksValue).getTime().toString() ;
    return val ;
    }

  public String getCondition()
    {
    Property prop = data.getProperty("Condition");
    String condition = "-";

    // Ensure what we routed is really an I18N value (property type 16).
    if ( prop != null && prop.getPropertyType() == 16 )
           condition = I18NUtility.lookup((I18N)prop.getValue (), data.getCreatorProvider());

    return condition;
    }

  public String getDescription()
    {
    Property prop = data.getProperty("Description");
    String description = "-";

    // Ensure what we routed is really an I18N value (property type 16).
    if ( prop != null && prop.getPropertyType() == 16 )
          description = I18NUtility.lookup((I18N)prop.getValue (), data.getCreatorProvider());

    return description;
    }

// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  public VmAlert(IData vd) throws InvalidTypeException
    { 
    super(vd); 

    // Confirm that we are one of the types we are sub-classing      
    if (!vd.isA(Codes.vrts_vxvm_alert))
        throw new InvalidTypeException();
    }

  }
