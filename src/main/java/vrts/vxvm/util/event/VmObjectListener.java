package vrts.vxvm.util.event;

import java.util.EventListener;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Callbacks for a single watched VmObject. Which events reach them is decided by the watcher that
 * holds the listener.
 */
public interface VmObjectListener extends EventListener  {

    /**
     * change() is called when a VISISObject changes.
     */
    abstract public void change(VmObject obj);

    /**
     * remove() is called when a VISISObject is removed.
     */

    abstract public void remove(VmObject obj);

    /**
     * addTask() is called when an Task is associated with the VISISObject.
     */
    abstract public void addTask(VmObject obj, VmProgress task);

    /**
     * removeTask() is called when an Task is disassociated with the VISISObject.
     */
    abstract public void removeTask(VmObject obj, VxObjID task_id);

}
