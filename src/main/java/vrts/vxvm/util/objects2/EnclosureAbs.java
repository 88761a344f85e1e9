/*
 * Supplies enclosure relation lookups that walk down and back up the DOM. Controllers are the
 * enclosure's vrts_dmp_controller children, paths are the children of those controllers, and disks
 * are the parents of those paths. getPaths depends on getControllers and getDisks on getPaths, so
 * each call repeats the whole walk.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Enclosure
 * <br>Java client code for Enclosure DOM object.
 */
abstract class EnclosureAbs extends VmObject {

// -------------------------------------------------------------------
// 
// Property Accessors
// 
// -------------------------------------------------------------------
  abstract boolean getConnected();


	
// -------------------------------------------------------------------
// 
// Relation accessors
// 
// -------------------------------------------------------------------


  public Vector getControllers()
    {
    Vector controllers = VmObjectFactory.getChildren(data,"vrts_dmp_controller");
    return (VmObjectFactory.createControllers(controllers));
    }

  public Vector getPaths()
    {
    // Children are gathered from the wrapped controllers, then resolved through getIDataFromId
    // against this enclosure's data before being wrapped as paths.
    Vector cntls = VmObjectFactory.getChildren(getControllers());
    return VmObjectFactory.createPaths(VmObjectFactory.getIDataFromId(data,cntls));
    }

  public Vector getDisks()
    {
    Vector paths = VmObjectFactory.getParents(getPaths());
    // Uses the same pattern one level up: parents of the paths are resolved against this
    // enclosure's data and wrapped as disks.
    return VmObjectFactory.createDisks(VmObjectFactory.getIDataFromId(data,paths));
    }

	
// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  EnclosureAbs(IData vd) throws InvalidTypeException
    { 
    super(vd); 
    }
  }
