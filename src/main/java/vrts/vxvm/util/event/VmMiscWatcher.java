/*
 * Keeps a listener informed of volumes and disk groups that appear under or disappear from one
 * VmMisc object, on top of the base watcher's change, removal and task reporting. The constructor
 * registers for disk group add, delete and child relation events, volume delete events and cache
 * listen events, then seeds two id sets from the current volumes and disk groups. onChange lets
 * the base class handle each notification first. Then, once a listener has been set through
 * addMiscListener, it turns matching events into addVolume, removeVolume, addDiskGroup,
 * removeDiskGroup or listen calls and updates the id sets to match. cleanup must be called to drop
 * the registrations.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VmMiscWatcher extends VmObjectWatcher {

    /**
     * Kept here as well because the base class holds its container privately; it is used to match
     * notification ids against event patterns.
     */
    private IContainer container = null;

    private VmMisc misc = null;

    private VmMiscListener miscListener = null;

    /**
     * Used as a set in which each key maps to itself; it holds the ids of volumes seen at
     * construction or already reported, so a volume is announced once and only known volumes
     * produce removeVolume.
     */
    private HashMap volume_ids = new HashMap();

    /**
     * The same id-to-itself set for disk groups; only ids in it lead to removeDiskGroup.
     */
    private HashMap dg_ids = new HashMap();

    /**
     * The same listener is also passed to the base class so it gets change, remove and task
     * callbacks; only one listener is held, and a later call replaces it.
     */
    public void addMiscListener(VmMiscListener listener) {
        miscListener = listener;
        super.addObjectListener(listener);
    }

    public void onChange(ChangeNotification notification) {

        // Base handling runs first, so a data change or task event is reported before the volume
        // and disk group handling below.
        super.onChange(notification);

        String notificationId = notification.getNotificationId();

        if (EventTreeModel.eventMatch(container, notificationId,
                        "event.vrts.dom.object.*.relation.child")) {
            String type = notification.getObjectType();
            // A child relation change on a disk group can bring new volumes, so the full volume
            // list is re-read and compared with volume_ids; e.g. known {V1,V2} and current
            // [V1,V2,V3] gives only V3 to addVolume.
            if (type.equals(Codes.vrts_vxvm_diskgroup)) {
                if (miscListener != null) {
                    // An InvalidTypeException from the factory ends the loop quietly, and volumes
                    // handled before it stay reported.
                    try {
                        Vector newVolIds = createIdVector(
                                VmObjectFactory.getVolumes(misc.getIData()));
                        Vector addedVolIds =
                                getAddedObjects(volume_ids, newVolIds);
                        VmVolume volume;

                        for (int i = 0; i < addedVolIds.size(); i++) {
                            VxObjID id = (VxObjID) addedVolIds.elementAt(i);
                            volume = VmObjectFactory.createVolume(
                                    VmObjectFactory.getIDataFromId(
                                        misc.getIData(), id));
                            if (id != null) {
                                addVolume(volume);
                            }
                        }
                    } catch (InvalidTypeException e) {
                    }
                }
            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.object.*.object.delete")) {
            String type = notification.getObjectType();
            if (type.equals(Codes.vrts_vxvm_volume)) {
                if (miscListener != null) {
                    VxObjID id = notification.getObjectId();
                    // Deletes of volumes that were never tracked are ignored.
                    if (volume_ids.containsKey(id)) {
                        removeVolume(id);
                    }
                }
            }
            if (type.equals(Codes.vrts_vxvm_diskgroup)) {
                if (miscListener != null) {
                    VxObjID id = notification.getObjectId();
                    if (dg_ids.containsKey(id)) {
                        removeDiskGroup(id);
                    }
                }
            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.object.*.object.add")) {
            String type = notification.getObjectType();
            if (type.equals(Codes.vrts_vxvm_diskgroup)) {
                if (miscListener != null) {
                    VxObjID id = notification.getObjectId();
                    try {
                        // Unlike the delete branch, no dg_ids check is made here: every matching
                        // add event goes to the listener, and the id is then recorded.
                        addDiskGroup(new VmDiskGroup(
                                VmObjectFactory.getIDataFromId(
                                    misc.getIData(), id)));
                    } catch (InvalidTypeException e) {
                    }
                }
            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.cache.listen")) {
            if (miscListener != null) {
                // The cache listen event is forwarded with no object, and only when a listener is
                // set.
                miscListener.listen();
            }
        }
    }

    /**
     * Seeds volume_ids from the volumes present at construction, so those are never reported as
     * added.
     */
    private final void initVolumes() {

        Vector vobjs = VmObjectFactory.getVolumes(misc.getIData());
        for (int i = 0; i < vobjs.size(); i++) {
            VISISObject vobj = (VmVolume) vobjs.elementAt(i);
            volume_ids.put(vobj.getId(), vobj.getId());
        }
    }

    /**
     * The listener is told first, then the set is updated; the caller has already checked that the
     * id is tracked.
     */
    private final void removeVolume(VxObjID id) {
        miscListener.removeVolume(id);
        volume_ids.remove(id);
    }

    private final void addVolume(VmVolume volume) {
        miscListener.addVolume(volume);
        volume_ids.put(volume.getId(), volume.getId());
    }

    private final void initDiskGroups() {

        Vector vobjs = VmObjectFactory.getDiskGroups(misc.getIData());
        for (int i = 0; i < vobjs.size(); i++) {
            VISISObject vobj = (VmDiskGroup) vobjs.elementAt(i);
            dg_ids.put(vobj.getId(), vobj.getId());
        }
    }

    private final void removeDiskGroup(VxObjID id) {
        miscListener.removeDiskGroup(id);
        dg_ids.remove(id);
    }

    private final void addDiskGroup(VmDiskGroup dg) {
        miscListener.addDiskGroup(dg);
        dg_ids.put(dg.getId(), dg.getId());
    }

    /**
     * Maps a vector of VmObject to their ids in the same order; an empty input gives an empty
     * vector.
     */
    public Vector createIdVector(Vector vobjs) {

        Vector ids = new Vector();
        for (int i = 0; i < vobjs.size(); i++) {
            ids.add(((VmObject) vobjs.elementAt(i)).getId());
        }
        return ids;
    }

    /**
     * Returns, in input order, each id from newvobj_ids that is not a key of curr_objs; an id
     * listed twice in the input is returned twice.
     */
    public Vector getAddedObjects(HashMap curr_objs, Vector newvobj_ids) {

        Vector return_ids = new Vector();
        for (int i = 0; i < newvobj_ids.size(); i++) {
            VxObjID id = (VxObjID) newvobj_ids.elementAt(i);
            if (!curr_objs.containsKey(id)) {
                return_ids.add(id);
            }
        }
        return return_ids;
    }

    /**
     * Returns each id stored as a value in curr_objs that does not appear in newvobj_ids, in the
     * order of the map's values; e.g. tracked {A,B} and new [B,C] gives [A]. The flag named
     * removed becomes true when the id is found in the new list.
     */
    public Vector getRemovedObjects(HashMap curr_objs, Vector newvobj_ids) {

        Vector curr_objs_ids = new Vector(curr_objs.values());
        Vector return_ids = new Vector();
        for (int i = 0; i < curr_objs_ids.size(); i++) {
            VxObjID id = (VxObjID) curr_objs_ids.elementAt(i);
            boolean removed = false;
            for (int j = 0; j < newvobj_ids.size(); j++) {
                VxObjID id1 = (VxObjID) newvobj_ids.elementAt(j);
                if (id.equals(id1)) {
                    removed = true;
                }
            }
            if (!removed) {
                return_ids.add(id);
            }
        }
        return return_ids;
    }

    /**
     * The listener and object are cleared first, so later notifications hit the null checks and do
     * nothing; then the five registrations made by the constructor are dropped before the base
     * class drops its own.
     */
    public void cleanup() {
        miscListener = null;
        misc = null;
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.add");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
        unregisterForEvent("event.vrts.dom.cache.listen");
        super.cleanup();
    }

    /**
     * Registers first, then seeds dg_ids and volume_ids from the current state, so only later
     * changes are reported as additions.
     */
    public VmMiscWatcher(VmMisc misc) {
        super(misc);
        this.misc = misc;
        container = this.misc.getIContainer();
        registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.add");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
        registerForEvent("event.vrts.dom.cache.listen");
        initDiskGroups();
        initVolumes();
    }

}
