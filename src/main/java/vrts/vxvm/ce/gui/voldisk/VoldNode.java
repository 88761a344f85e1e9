/*
 * Base node for the disk and volume display. type holds one of the SD, GAP, DM or VOL codes and
 * stays 0 until a subclass sets it, and cleanup nulls the node's object links.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmObject;

class VoldNode implements VCleanup {
    int SD=1; // SUBDISK
    int GAP=2;
    int DM=3;
    int VOL=4;

    int type = 0;
    /**
     * A value of -1 in the ranks, offset and size means they have not been assigned.
     */
    int readrank = -1;
    int writerank = -1;
    VoldiskData vdata;

    DmNode dmnode;
    VxObjID id = null;
    VxObjID volid = null;
    VmObject props;
    long offset = -1;
    long size = -1;
    String name = "";

    public String dispString () { return ""; }

    public void cleanup() { 
	dmnode = null;
	vdata = null;
	id = null;
	volid = null;
	props = null;
    }

    public VoldNode() { }
    public VoldNode(VoldiskData vdata) { 
	this.vdata = vdata;
    }
}
