package vrts.vxvm.util.event;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 For notification related to a single VxTask object
 */
public interface VmTaskListener extends VmObjectListener {
    
    /**
        Called when the watched task is deleted.
     */
    public abstract void removed(VxObjID id, PropertySet ps);
}
