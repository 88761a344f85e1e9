/*
 * A VxObjID subtype that adds no members of its own.
 */
package vrts.vxvm.ce.gui.objview.volview;

import vrts.ob.ci.lang.dom.VxObjID;

public class VmGeneratedVxvmId extends VxObjID {

}
