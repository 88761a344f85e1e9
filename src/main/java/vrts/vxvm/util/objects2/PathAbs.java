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
    // Only the first parent disk is used; with no parents, elementAt(0) throws
    // ArrayIndexOutOfBoundsException, which is not caught.
    Vector disks = VmObjectFactory.getParents(data,Codes.vrts_vxvm_disk);
    try
        {
        return VmObjectFactory.createDisk((IData)disks.elementAt(0));
        }
    catch (InvalidTypeException e){}
    // Null is returned only when the parent is not a valid disk type.
    return null;
    }

  public Controller getController()
    {
    // As with getDisk, an empty parent list throws instead of returning null.
    Vector controllers = VmObjectFactory.getParents(data,"vrts_dmp_controller");
    try
        {
        return VmObjectFactory.createController((IData)controllers.elementAt(0));
        }
    catch (InvalidTypeException e){}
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
