/*
 * Watches one subdisk with only the base watcher's behaviour: onChange and cleanup delegate to the
 * base class, and addSubdiskListener stores the listener and hands it to the base class, which
 * makes the change, remove and task callbacks. cleanup clears both local references before the
 * base class unregisters.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.vxvm.util.objects2.VmSubdisk;

public class VmSubdiskWatcher extends VmObjectWatcher {

    private IContainer container = null;

    private VmSubdisk sd = null;

    private VmSubdiskListener subdiskListener = null;

    private HashMap subdisk_ids = new HashMap();

    public void addSubdiskListener(VmSubdiskListener listener) {
        subdiskListener = listener;
        super.addObjectListener(listener);
    }

    public void onChange(ChangeNotification notification) {
        super.onChange(notification);
    }

    public void cleanup() {

        subdiskListener = null;
        sd = null;

        super.cleanup();
    }

    public VmSubdiskWatcher(VmSubdisk vobj) {
        super(vobj);
        sd = vobj;
        container = sd.getIContainer();
    }

}
