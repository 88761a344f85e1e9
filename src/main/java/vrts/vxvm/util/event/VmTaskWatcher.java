/*
 * Watches one task and, beyond the base watcher's callbacks, tells a VmTaskListener when that task
 * is deleted, passing the notification's data as a PropertySet. The constructor stores the task's
 * id and registers for task delete events. onChange runs the base handling first, then matches
 * each deleted task's id against the stored one.
 */
package vrts.vxvm.util.event;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmProgress;

public class VmTaskWatcher extends VmObjectWatcher {

    private IContainer container = null;

    private VmProgress task = null;

    private VmTaskListener taskListener = null;

    /**
     * Compared with each deleted task's id; deletes of other tasks are ignored.
     */
    private VxObjID task_id = null;

    public void addTaskListener(VmTaskListener listener) {
        taskListener = listener;
        super.addObjectListener(listener);
    }

    public void onChange(ChangeNotification notification) {
        super.onChange(notification);

        String notificationId = notification.getNotificationId();

        if (EventTreeModel.eventMatch(container, notificationId,
                        "event.vrts.dom.object.*.object.delete")) {
            String type = notification.getObjectType();
            if (type.equals("VRTS_Task")) {
                if (taskListener != null) {
                    VxObjID id = notification.getObjectId();
                    if (id.equals(task_id)) {
                        taskListener.removed(id,
                                (PropertySet) (notification.getData()));
                    }
                }
            }
        }
    }

    /**
     * The listener is cleared first so late notifications do nothing; the task delete registration
     * is dropped before the base class removes its own.
     */
    public void cleanup() {

        taskListener = null;
        task = null;

        unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.delete");

        super.cleanup();
    }

    public VmTaskWatcher(VmProgress task) {
        super(task);
        this.task = task;
        container = this.task.getIContainer();
        task_id = this.task.getId();
        registerForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
    }
}
