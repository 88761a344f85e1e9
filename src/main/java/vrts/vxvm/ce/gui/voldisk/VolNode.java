/*
 * Node for a volume, tagged with the VOL code. One constructor copies name and id from a VmVolume.
 * The other takes only an id, which leaves props null and name empty.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmVolume;

class VolNode extends VoldNode implements VCleanup {
    public void printOut() {
      System.out.println("\t\tname: " + name + "  type: volume ");
    }
    public void cleanup() {
	super.cleanup();
    }

    public VolNode(VmVolume props) {
	this.type = VOL;
	this.name = props.getName();
	this.id = props.getId();
	this.props = props;
    }
    public VolNode(VxObjID id) {
	this.type = VOL;
	this.id = id;
	this.name = "";
    }
}
