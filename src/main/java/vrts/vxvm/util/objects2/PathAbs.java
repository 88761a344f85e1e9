package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Path
 * <br>Java client code for Path DOM object.
 */
abstract class PathAbs extends VmObject {

// -------------------------------------------------------------------
// 
// Property Accessors
// 
// -------------------------------------------------------------------
  abstract boolean getEnabled();


	
// -------------------------------------------------------------------
// 
// Relation accessors
// 
// -------------------------------------------------------------------


  public VmDisk getDisk()
    {
    // Only the first parent disk is used; with no parents, null is returned.
    Vector disks = VmObjectFactory.getParents(data,Codes.vrts_vxvm_disk);
    try
        {
        return VmObjectFactory.createDisk((IData)disks.elementAt(0));
        }
    catch (InvalidTypeException e){}
    catch (ArrayIndexOutOfBoundsException e){}
    // Null is returned when there is no parent or it is not a valid disk type.
    return null;
    }

  public Controller getController()
    {
    // As with getDisk, an empty parent list returns null.
    Vector controllers = VmObjectFactory.getParents(data,"vrts_dmp_controller");
    try
        {
        return VmObjectFactory.createController((IData)controllers.elementAt(0));
        }
    catch (InvalidTypeException e){}
    catch (ArrayIndexOutOfBoundsException e){}
    return null;
    }

	
// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  PathAbs(IData vd) throws InvalidTypeException
    { 
    super(vd); 
    }
  }
