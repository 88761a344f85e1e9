/*
 * Supplies the relation lookups shared by controllers. Paths are the controller's vrts_dmp_path
 * children and enclosures are its vrts_dmp_enclosure parents. Disks are found two steps away,
 * through the paths. getEnabled is left abstract, for the concrete subclass to read from the data.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Controller
 * <br>Java client code for Controller DOM object.
 */
abstract class ControllerAbs extends VmObject {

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


  public Vector getDisks()
    {
    Vector disks = new Vector();
    // A controller has no direct disk relation, so each path child is asked for its disk parents
    // instead.
    Vector paths = VmObjectFactory.getChildren(data,"vrts_dmp_path");
    for(int i=0; i<paths.size(); i++)
      {
      Vector d = VmObjectFactory.createDisks(VmObjectFactory.getParents((IData)paths.elementAt(i),Codes.vrts_vxvm_disk));
      // Disks are appended path by path, and nothing here removes a disk that several paths share;
      // with no paths the vector stays empty.
      disks.addAll(d);
      }
    return disks;
    }

  public Vector getPaths()
    {
    Vector paths = VmObjectFactory.getChildren(data,"vrts_dmp_path");
    return (VmObjectFactory.createPaths(paths));
    }

  public Vector getEnclosures()
    {
    Vector encs = VmObjectFactory.getParents(data,"vrts_dmp_enclosure");
    return (VmObjectFactory.createEnclosures(encs));
    }
	
// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  ControllerAbs(IData vd) throws InvalidTypeException
    { 
    super(vd); 
    }
  }
