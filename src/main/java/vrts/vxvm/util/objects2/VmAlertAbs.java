package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VxVM Alert
 * <br>Java client code for the VmAlert DOM object.
 */
abstract class VmAlertAbs extends VmObject 
  {

// -------------------------------------------------------------------
// 
// Constructor.
// 
// -------------------------------------------------------------------
  VmAlertAbs(IData vd) throws InvalidTypeException
    { 
    // Adds nothing; it only passes the IData to VmObject.
    super(vd); 
    }
  }
