/*
 * Watches one VmObject through its container's event notifications and forwards them to a single
 * VmObjectListener. The constructor reads the object's type, registers for that type's data change
 * and delete events and for task add and delete events, and records the ids of the object's
 * current tasks. onChange reports a data change or a delete only when the notification's id is the
 * watched object's, and reports a task add or delete only for tasks linked to the object.
 * Subclasses extend onChange and cleanup and reuse registerForEvent and unregisterForEvent;
 * cleanup must be called before the watcher is released.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.DefaultDatabaseListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

public class VmObjectWatcher extends DefaultDatabaseListener {

    private IContainer container = null;

    private VmObject object = null;

    /**
     * Set from the object's data type in the constructor; it builds the event names and decides
     * which delete events mean the watched object was removed.
     */
    private String objecttype = "";

    private VmObjectListener objectListener = null;

    /**
     * An id-to-itself set of tasks already known for the object; a task delete is reported only
     * for ids in it, and a task add only for ids not in it.
     */
    private HashMap task_ids = new HashMap();

    public void addObjectListener(VmObjectListener listener) {
        objectListener = listener;
    }

    /**
     * An XError from the container is swallowed, so a failed registration only means those events
     * never arrive.
     */
    protected void registerForEvent(String eventName) {
        try {
            container.registerForEvent(this, eventName);
        } catch (XError e) {
            // registration failures are ignored
        }
    }

    protected void unregisterForEvent(String eventName) {
        try {
            container.unRegisterForEvent(this, eventName);
        } catch (XError e) {
            // unregistration failures are ignored
        }
    }

    public void onChange(ChangeNotification notification) {

        String notificationId = notification.getNotificationId();

        if (EventTreeModel.eventMatch(container, notificationId,
                        "event.vrts.dom.object.*.data.change")) {

            VxObjID id = notification.getObjectId();
            // Only notifications for the watched object itself are passed on; a change to another
            // object of the same type is ignored.
            if (objectListener != null && id.equals(object.getId())) {
                objectListener.change(object);
            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.object.*.object.delete")) {

            String type = notification.getObjectType();

            // Task deletes are tested before the object type branch, so with a watched type of
            // VRTS_Task the remove branch below is never reached.
            if (type.equals("VRTS_Task")) {
                if (objectListener != null) {
                    VxObjID id = notification.getObjectId();
                    if (task_ids.containsKey(id)) {
                        removeTask(id);
                    }
                }
            } else if (type.equals(objecttype)) {
                if (objectListener != null) {
                    if (notification.getObjectId().equals(object.getId())) {
                        objectListener.remove(object);
                    }
                }

            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.object.*.object.add")) {

            String type = notification.getObjectType();

            if (type.equals("VRTS_Task")) {
                if (objectListener != null) {
                    VmProgress task = getTaskFromIContainer(notification);

                    // Only report tasks already associated with this object.
                    Vector tasks = object.getAllTasks();
                    for (int i = 0; i < tasks.size(); i++) {
                        VmProgress c_task = (VmProgress) tasks.elementAt(i);
                        // The new task is reported only if the object's own task list contains its
                        // id and it was not reported before; e.g. task T7 listed by the object and
                        // absent from task_ids gives one addTask, and a second add event for T7 is
                        // ignored.
                        if (c_task.getId().equals(task.getId())
                                && !task_ids.containsKey(c_task.getId())) {
                            addTask(task);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a VmProgress for the notified id from the object's data; on InvalidTypeException it
     * returns null.
     */
    private final VmProgress getTaskFromIContainer(ChangeNotification nf) {
        VmProgress task = null;

        try {
            task = VmObjectFactory.createTask(VmObjectFactory.getIDataFromId(
                            object.getIData(), nf.getObjectId()));
        } catch (InvalidTypeException e) {
        }

        return task;

    }

    /**
     * Seeds task_ids from the tasks present at construction, so they are not reported as added.
     */
    private final void initTasks() {

        Vector tasks = object.getAllTasks();
        for (int i = 0; i < tasks.size(); i++) {
            VmProgress task = (VmProgress) tasks.elementAt(i);
            task_ids.put(task.getId(), task.getId());
        }
    }

    private final void removeTask(VxObjID task_id) {
        objectListener.removeTask(object, task_id);
        task_ids.remove(task_id);
    }

    private final void addTask(VmProgress task) {
        objectListener.addTask(object, task);
        task_ids.put(task.getId(), task.getId());
    }

    /**
     * cleanup() must be called before releasing this object.
     * This method cleans up all references created in VmObjectWatcher.
     */
    public void cleanup() {
        // Clearing the listener first makes any notification still delivered fall through the null
        // checks.
        objectListener = null;
        object = null;

        unregisterForEvent("event.vrts.dom.object." + objecttype +
                ".data.change");
        unregisterForEvent("event.vrts.dom.object." + objecttype +
                ".object.delete");
        unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
        unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.add");
    }

    /**
     * @param object <CODE>VmObject</CODE> to observe.
     */
    public VmObjectWatcher(VmObject object) {
        super();
        this.object = object;

        container = this.object.getIContainer();

        // The type is read before any registration, since every event name built below depends on
        // it.
        objecttype = this.object.getIData().getType();

        registerForEvent("event.vrts.dom.object." + objecttype +
                ".data.change");
        registerForEvent("event.vrts.dom.object." + objecttype +
                ".object.delete");

        registerForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
        registerForEvent("event.vrts.dom.object.VRTS_Task.object.add");

        // initTasks reads the object's tasks, so it runs after the object field has been set.
        initTasks();
    }

}
