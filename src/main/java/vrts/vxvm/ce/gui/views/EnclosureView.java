package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The "Enclosures" tab of a DMP controller: the enclosures the controller belongs to, shown
 * with the columns of the all-enclosures view.
 */
public class EnclosureView extends AllEnclosuresView {

    public EnclosureView(IData controller) {
	super(controller);
    }

    /**
     * The first object seen becomes selectedObject and gives an empty row. After that, only
     * controllers give rows: their parent enclosures. The first of those becomes object. A
     * controller with no enclosure gives an empty vector and leaves object as it was.
     */
    protected Vector makeRowVector(IData curObj) {
	if (selectedObject == null) {
	    selectedObject = curObj;
	    return new Vector();
	}
	if (!curObj.isA("vrts_dmp_controller"))
	    return null;
	Vector v = VmObjectFactory.getParents(curObj, "vrts_dmp_enclosure");
	if (v.size() > 0)
	    object = (IData) v.elementAt(0);
	return v;
    }

    public String getID() {
	return "VxVmEnclosureView";
    }
}
