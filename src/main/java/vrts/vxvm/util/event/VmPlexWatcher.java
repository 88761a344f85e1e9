/*
 * Extends the base watcher for one VmPlex. It tracks which subdisks belong to the plex and tells a
 * VmPlexListener when subdisks join or leave, and when the plex itself is attached to a volume or
 * dissociated. The constructor registers for subdisk delete and parent relation events and for
 * plex child and parent relation events, then records the plex's current subdisk ids. onChange
 * runs the base handling first, then compares the plex's subdisk list, or a subdisk's parent,
 * against the tracked ids, calling the listener and updating the set together. Nothing is reported
 * until addPlexListener is called.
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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmPlexWatcher extends VmObjectWatcher {

    /**
     * Kept here as well because the base class holds its container privately; it is used for event
     * pattern matching.
     */
    private IContainer container = null;

    private VmPlex plex = null;

    private VmPlexListener plexListener = null;

    /**
     * An id-to-itself set of subdisks currently counted as part of the plex; each add or remove
     * callback keeps it in step with what the listener has been told.
     */
    private HashMap subdisk_ids = new HashMap();

    /**
     * Also passes the listener to the base class, so object and task callbacks reach it.
     */
    public void addPlexListener(VmPlexListener listener) {
        plexListener = listener;
        super.addObjectListener(listener);
    }

    public void onChange(ChangeNotification notification) {

        super.onChange(notification);

        String notificationId = notification.getNotificationId();

        // Handled in its own if, apart from the chain below; a subdisk delete is reported only
        // when the subdisk was tracked.
        if (EventTreeModel.eventMatch(container, notificationId,
                        "event.vrts.dom.object.*.object.delete")) {
            String type = notification.getObjectType();
            if (type.equals(Codes.vrts_vxvm_subdisk)) {
                if (plexListener != null) {
                    VxObjID id = notification.getObjectId();
                    if (subdisk_ids.containsKey(id)) {
                        removeSubdisk(id);
                    }
                }
            }
        }
        if (EventTreeModel.eventMatch(container, notificationId,
                        "event.vrts.dom.object.*.object.add")) {
            String type = notification.getObjectType();

            // A subdisk add re-reads the plex's subdisk list; each untracked id is loaded and
            // reported only if its plex equals this one.
            if (type.equals(Codes.vrts_vxvm_subdisk)) {
                if (plexListener != null) {
                    try {
                        VmSubdisk subdisk;
                        Vector new_subdisk_ids = getAddedSubdisks();
                        for (int i = 0; i < new_subdisk_ids.size(); i++) {
                            VxObjID id = (VxObjID) new_subdisk_ids.elementAt(
                                    i);
                            subdisk = VmObjectFactory.createSubdisk(
                                    VmObjectFactory.getIDataFromId(
                                        plex.getIData(), id));
                            if (subdisk.getPlex().equals(plex)) {
                                addSubdisk(subdisk);
                            }
                        }
                    } catch (InvalidTypeException e) {
                    }
                }
            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.object.*.relation.child")) {
            String type = notification.getObjectType();
            // A child relation change on any plex, not only this one, is handled like a subdisk
            // add: only new ids from this plex's own list whose subdisk names this plex as parent
            // are reported.
            if (type.equals(Codes.vrts_vxvm_plex)) {
                if (plexListener != null) {
                    try {
                        VmSubdisk subdisk;
                        Vector new_subdisk_ids = getAddedSubdisks();
                        for (int i = 0; i < new_subdisk_ids.size(); i++) {
                            VxObjID id = (VxObjID) new_subdisk_ids.elementAt(
                                    i);
                            subdisk = VmObjectFactory.createSubdisk(
                                    VmObjectFactory.getIDataFromId(
                                        plex.getIData(), id));
                            if (subdisk.getPlex().equals(plex)) {
                                addSubdisk(subdisk);
                            }
                        }
                    } catch (InvalidTypeException e) {
                    }
                }
            }
        } else if (EventTreeModel.eventMatch(container, notificationId,
                           "event.vrts.dom.object.*.relation.parent")) {
            String type = notification.getObjectType();
            // The subdisk is reloaded and its new parent compared with the set: tracked and now
            // parentless, or tracked with another parent, means removal; untracked with this plex
            // as parent means addition. E.g. tracked S moved to plex P2 gives removeSubdisk(S); an
            // untracked subdisk with another parent is ignored.
            if (type.equals(Codes.vrts_vxvm_subdisk)) {
                if (plexListener != null) {
                    try {
                        VxObjID id = notification.getObjectId();
                        VmSubdisk subdisk = VmObjectFactory.createSubdisk(
                                VmObjectFactory.getIDataFromId(
                                    plex.getIData(), id));
                        VISISObject parent = subdisk.getPlex();
                        // The null parent case is tested first because the next branch calls
                        // equals on parent.
                        if (subdisk_ids.containsKey(id) && parent == null) {
                            removeSubdisk(id);
                        } else if (subdisk_ids.containsKey(id)
                                && !parent.equals(plex)) {
                            removeSubdisk(id);
                        } else if (!subdisk_ids.containsKey(id) && parent != null
                                && parent.equals(plex)) {
                            addSubdisk(subdisk);
                        }
                    } catch (InvalidTypeException e) {
                    }
                }
            } else if (type.equals(Codes.vrts_vxvm_plex)) {
                if (plexListener != null) {
                    VxObjID id = notification.getObjectId();
                    // Only a parent change of this plex itself counts; a volume now present means
                    // the plex was attached.
                    if (plex.getId().equals(id)) {
                        VmVolume volume = plex.getVolume();
                        if (volume != null) { // attached to a volume, now has a parent object
                            attachPlex(volume);
                        } else {
                            // Without a volume, dissociatePlex is reported only when getVxvmstate
                            // returns 13; any other state gives no callback.
                            if (plex.getVxvmstate() == 13) {
                                dissociatePlex();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Seeds subdisk_ids from the subdisks present at construction.
     */
    private final void initSubdisks() {

        Vector subdisks = plex.getSubdisks();
        for (int i = 0; i < subdisks.size(); i++) {
            VmSubdisk subdisk = (VmSubdisk) subdisks.elementAt(i);
            subdisk_ids.put(subdisk.getId(), subdisk.getId());
        }
    }

    private final void removeSubdisk(VxObjID subdisk_id) {
        plexListener.removeSubdisk(plex, subdisk_id);
        subdisk_ids.remove(subdisk_id);
    }

    private final void addSubdisk(VmSubdisk subdisk) {
        plexListener.addSubdisk(plex, subdisk);
        subdisk_ids.put(subdisk.getId(), subdisk.getId());
    }

    private final void attachPlex(VmVolume volume) {
        plexListener.attachPlex(volume, plex);
    }

    private final void dissociatePlex() {
        plexListener.dissociatePlex(plex);
    }

    /**
     * Get added Subdisks.
     */
    public Vector getAddedSubdisks() {

        // Returns, in list order, the ids of the plex's current subdisks missing from subdisk_ids;
        // e.g. tracked {A,B} and current [A,B,C] gives [C]. Subdisks that left the plex are not
        // reported here.
        HashMap curr_objs = subdisk_ids;
        Vector newvobj_ids = new Vector();

        Vector return_ids = new Vector();
        Vector vobjs = plex.getSubdisks();
        for (int i = 0; i < vobjs.size(); i++) {
            newvobj_ids.add(((VmSubdisk) vobjs.elementAt(i)).getId());
        }

        for (int i = 0; i < newvobj_ids.size(); i++) {
            VxObjID id = (VxObjID) newvobj_ids.elementAt(i);
            if (!curr_objs.containsKey(id)) {
                return_ids.add(id);
            }
        }
        return return_ids;
    }

    /**
     * The listener and plex are cleared first so late notifications do nothing, then the four
     * registrations made by the constructor are dropped before the base class drops its own.
     */
    public void cleanup() {
        plexListener = null;
        plex = null;
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.child");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent");
        super.cleanup();
    }

    /**
     * initSubdisks reads the plex's subdisks, so it runs after the plex field is assigned.
     */
    public VmPlexWatcher(VmPlex plex) {
        super(plex);
        this.plex = plex;
        container = this.plex.getIContainer();
        registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.child");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent");
        initSubdisks();
    }

}
