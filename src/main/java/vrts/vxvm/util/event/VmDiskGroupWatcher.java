package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class is responsible for managing the VmDiskGroupListeners.
 * Checks the state in the disk groupd and properly notifies the
 * each listener for that disk group.
 * Also, each listener should notify all the objects contained
 * in the disk group.
 */
public class VmDiskGroupWatcher extends VmObjectWatcher {
    
    /**
     * Reference to the owning container.
     */
    private IContainer container=null;

    /**
     * Reference to the disk group in which listeners
     * are listening
     */
    private VmDiskGroup dg = null;  

    /**
     * Reference to the primary listener added to this watcher.
     * Use super as the secondary listener.
     */
    private VmDiskGroupListener diskGroupListener = null;

    /**
     * Table for holding VxObjID so that the newest state
     * can be check against this data structure
     */
    private HashMap disk_ids = new HashMap();
    /**
     * Like disk_ids, these maps store each id as both key and value, so values() yields the
     * tracked ids.
     */
    private HashMap volume_ids = new HashMap();
    private HashMap plex_ids = new HashMap();
    
    // INTERFACE Methods
    public void addDiskGroupListener(VmDiskGroupListener listener) {
        diskGroupListener = listener;
        // The listener is also handed to super, and only the latest one is kept as
        // diskGroupListener.
        super.addObjectListener(listener);
    }
    
    /**
     * Implementation of the IDatabaseListener interface
     */
    public void onChange(ChangeNotification data) {
        // Super runs first, so generic object events reach listeners before the
        // disk-group-specific ones.
        super.onChange(data);    // let super handle the generic stuff

        String notificationId = data.getNotificationId();
               
        if(EventTreeModel.eventMatch(container,
                                     notificationId,
                                     "event.vrts.dom.object.*.relation.child")) {
            // the watched disk group is affected
            // check if volumes have been added or plexes dissociated/attached
            if(data.getObjectType().equals(Codes.vrts_vxvm_diskgroup)) {
                if(diskGroupListener != null) {

                    try {
                        Vector current;
                        Vector added;
                        Vector removed;
                        int a=0,d=0;

                        // Volumes
                        current = createIdVector(dg.getVolumes());
                        // Each child-relation event reports at most one change. The first added
                        // volume found is announced and the method returns, so later additions
                        // wait for another event.
                        added = getAddedObjects(volume_ids, current);
                        for(a=0;a<added.size();a++) {
                            VxObjID id = (VxObjID)added.elementAt(a);
                            VmVolume vol = VmObjectFactory.createVolume(VmObjectFactory.getIDataFromId(dg.getIData(), id));
                            // check for nulls
                            if(id!=null) {
                                // pass on notice of addition
                                addVolume(vol);
                                // The return also skips the plex checks below for this event.
                                return;
                            }
                        }

                        // Dissociated Plexes
                        current = createIdVector(dg.getDissociatedPlexes());
                        // Dissociated plexes not yet tracked are reported as dissociations, one
                        // per event.
                        added = getAddedObjects(plex_ids, current);
                        for(a=0;a<added.size();a++) {
                            VxObjID id = (VxObjID)added.elementAt(a);
                            VmPlex plex = VmObjectFactory.createPlex(VmObjectFactory.getIDataFromId(dg.getIData(), id));
                            // check for nulls
                            if(id!=null) {
                                // pass on notice of addition
                                dissociatePlex(plex);
                                return;
                            }
                        }                        
                        
                        // Dissociated Plexes
                        current = createIdVector(dg.getDissociatedPlexes());
                        // The dissociated list is read again because dissociatePlex may have run.
                        // A tracked plex no longer dissociated is treated as reattached.
                        removed = getRemovedObjects(plex_ids, current);
                        for(d=0;d<removed.size();d++) {
                            VxObjID id = (VxObjID)removed.elementAt(d);
                            VmPlex plex = VmObjectFactory.createPlex(VmObjectFactory.getIDataFromId(dg.getIData(), id));
                            // check for nulls
                            if(id!=null) {
                                // pass on notice of reattachment
                                attachPlex(plex);
                                return;
                            }
                        }                        
                        
                    } catch (InvalidTypeException ite) {
                    }
                }
            } 
        }
        
        else if(EventTreeModel.eventMatch(container,
                                          notificationId,
                                          "event.vrts.dom.object.*.object.delete")){
            String type = data.getObjectType();
            if(type.equals(Codes.vrts_vxvm_volume)) {
                if(diskGroupListener != null) {
                    // removeVolume only notifies for ids in volume_ids, so deletes of volumes
                    // outside this group are dropped.
                    removeVolume(data.getObjectId());
                }
            }
            else if (type.equals(Codes.vrts_vxvm_disk)) {
                if(diskGroupListener != null) {
                    removeDisk(data.getObjectId());
                }
            }
       }
        
        else if(EventTreeModel.eventMatch(container,
                                          notificationId,
                                          "event.vrts.dom.object.*.relation.parent")){
            // make sure this is a disk object
            if(data.getObjectType().equals(Codes.vrts_vxvm_disk)) {
                if(diskGroupListener != null) {
                    VxObjID id = data.getObjectId();
                    // A parent-relation change on a tracked disk is treated as the disk leaving
                    // the group. An untracked disk is added only if its group equals dg.
                    if(disk_ids.containsKey(id)) {
                        removeDisk(id);
                    }           
                    else {
                        // filter instead for disks in the given disk group
                        VmDisk disk = getDiskFromIContainer(data);
                        // getDiskFromIContainer returns null when the lookup throws
                        // InvalidTypeException, so this line would then throw
                        // NullPointerException.
                        if(disk.getDiskGroup().equals(dg)) {
                            addDisk(disk);
                        }
                    }
                }
            }
       }
        
    }

    /**
     * Private methods that create the object named by the notification's
     * object id, looked up through the disk group's IData.
     * 
     * @param data from onChange notification
     * @return the object indicated by changed object id
     */
    private final VmDiskGroup getDiskGroupFromIContainer(ChangeNotification data) {
        VmDiskGroup dg = null;
        try {
            // The id is looked up through the watched group's IData, so this needs this.dg to be
            // non-null, that is, not after cleanup.
            dg = VmObjectFactory.createDiskGroup(VmObjectFactory.getIDataFromId(this.dg.getIData(), data.getObjectId()));
        } catch (InvalidTypeException ite) {
        }
        return dg;
    }
    
    private final VmDisk getDiskFromIContainer(ChangeNotification data) {
        VmDisk dg = null;
        try {
            dg = VmObjectFactory.createDisk(VmObjectFactory.getIDataFromId(this.dg.getIData(), data.getObjectId()));
        } catch (InvalidTypeException ite) {
        }
        return dg;
    }

    private final VmPlex getPlexFromIContainer(ChangeNotification data) {
        VmPlex plex = null;
        try {
            plex = VmObjectFactory.createPlex(VmObjectFactory.getIDataFromId(dg.getIData(), data.getObjectId()));
        } catch (InvalidTypeException ite) {
        }
        return plex;        
    }
    
    // --------------------------------------------------------------------------------------
    // Object Containment Methods
    // --------------------------------------------------------------------------------------
    private final void initVolumes() {
        Vector v = dg.getVolumes();
        for(int i=0; i<v.size();i++) {
            VmVolume vol = (VmVolume)v.elementAt(i);
            volume_ids.put(vol.getId(), vol.getId());
        }
    }
    
    private final void initPlexes() {
        Vector v = dg.getDissociatedPlexes();
        for(int i=0;i<v.size();i++) {
            VmPlex plex = (VmPlex)v.elementAt(i);
            plex_ids.put(plex.getId(), plex.getId());
        }
    }
    
    /**
     * The listener is told before the id is dropped, and only if the id was tracked, so each
     * removal is reported once.
     */
    private final void removeVolume(VxObjID id) {
        if(volume_ids.containsKey(id)) {
            diskGroupListener.removeVolume(dg, id);
            volume_ids.remove(id);
        }
    }

    private final void addVolume(VmVolume v) {
        diskGroupListener.addVolume(dg, v);
        volume_ids.put(v.getId(), v.getId());
    }

    /**
     * The id is recorded before the listener is notified. attachPlex only untracks and notifies no
     * listener.
     */
    private final void dissociatePlex(VmPlex plex) {
        plex_ids.put(plex.getId(), plex.getId());
        diskGroupListener.dissociatePlex(plex);
    }

    private final void attachPlex(VmPlex plex) {
        plex_ids.remove(plex.getId());
    }

    private final void initDisks() {
        Vector v = dg.getDisks();        
        for(int i=0; i<v.size();i++) {
            VmDisk disk = (VmDisk)v.elementAt(i);
            disk_ids.put(disk.getId(), disk.getId());
        }
    }

    private final void removeDisk(VxObjID id) {
        if(disk_ids.containsKey(id)) {
            diskGroupListener.removeDisk(dg, id);
            disk_ids.remove(id);
        }
    }

    private final void addDisk(VmDisk disk) {
        diskGroupListener.addDisk(dg, disk);
        disk_ids.put(disk.getId(), disk.getId());
    }
                   
    
  // -----------------------------------------------------------------------------
  // Generic utility calls for containment
  // -----------------------------------------------------------------------------    
    public Vector createIdVector(Vector v) {
        Vector ret = new Vector();
        for(int i=0;i<v.size();i++) {
            VmObject obj = (VmObject)v.elementAt(i);
            ret.add(obj.getId());
        }
        return ret;
    }
    
    /**
     * This returns the ids in v that are missing from h, in v's order. Example: h={A,B}, v=[B,C]
     * gives [C].
     */
    public Vector getAddedObjects(HashMap h, Vector v) {
        Vector ret = new Vector();
        
        int a=0;
        for(a=0;a<v.size();a++) {
            VxObjID id = (VxObjID)v.elementAt(a);
            // if the old state does not contain this then it was added
            if(h.containsKey(id) == false) {
                ret.add(id);
            }
        }
        
        return ret;
    }

    /**
     * This returns the tracked ids in h that are absent from v. The order follows h.values(),
     * which is unordered. Example: h={A,B}, v=[B,C] gives [A]. The cost is O(|h|·|v|).
     */
    public Vector getRemovedObjects(HashMap h, Vector v) {
        Vector ret = new Vector(h.values());
        Vector to_remove = new Vector();

        int i=0;
        for(i=0;i<ret.size();i++) {
            VxObjID fid = (VxObjID)ret.elementAt(i);
            boolean found = false;
            int j=0;
            for(j=0;j<v.size();j++) {
                if(fid.equals((VxObjID)v.elementAt(j))) {
                    found = true;
                }                
            }
            if(found == false) {
                to_remove.add(fid);
            }
        }
        return to_remove;
    }
    
    /**
     * Cleanup the disk group watcher
     */
    public void cleanup() {
        // Clear the listener
        diskGroupListener = null;
        
        // Clear the dg
        dg = null;

        // Unregister from the disk group events
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
        // These must match the registered ids one for one, or the watcher stays subscribed.
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");
        
        // The subclass events are unregistered before super's cleanup.
        super.cleanup();
    }

    /**
     * Create a new disk group watcher on the given diskGroup, must
     * unregister this watcher when done
     */
    public VmDiskGroupWatcher(VmDiskGroup diskGroup) {
        // dg and container are set after super(...), so nothing reached from the super constructor
        // can use them yet.
        super(diskGroup);
        
        // store the diskGroup for future reference
        dg = diskGroup;
        
        // Lets make a reference to the container for label/context matching        
        this.container = dg.getIContainer();
        
        // Register for events!
        registerForEvent("event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");

        // populate the internal states
        initDisks();
        // The id maps are filled after registration, so an event arriving in between can see empty
        // maps and report existing objects as new.
        initVolumes();
        initPlexes();
    }
}
