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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmRegion;

/**
 * This class is responsible for managing the VmDiskListeners.
 * Checks the state in the disk and properly notifies the
 * each listener for that disk.
 * Also, each listener should notify all the objects contained
 * in the disk.
 */
public class VmDiskWatcher extends VmObjectWatcher {
   
    /**
     * Reference to the owning container.
     */
    private IContainer container=null;

    /**
     * Disk for which the watcher is interested.
     */
    private VmDisk disk = null;

    /**
     * Reference to the primary listener added to this watcher.
     * Use super as the secondary listener.
     */
    private VmDiskListener diskListener = null;

    /**
     * Table for holding VxObjID so that the newest state
     * can be check against this data structure.
     */
    private HashMap region_ids = new HashMap();

    /**
     * Allows any users of this class to add a listener.
     *
     * @param listener The listener to add to this class.
     */
    public void addDiskListener(VmDiskListener listener) {
        diskListener = listener;
        super.addObjectListener(listener);
    }

    /**
     * This method is the central event handling method for all
     * VmDiskListeners.  This method calls each implemented
     * method corresponding to the particular type of event that
     * occurred.
     *
     * @param data The notification object containing the details of the event
     */    
    public void onChange(ChangeNotification data) {
        super.onChange(data);    // let super handle the generic stuff
        
        String notificationId = data.getNotificationId();     
     
        // Deletes of subdisks, gaps and partitions count as region removals, but only for ids
        // tracked in region_ids.
        if(EventTreeModel.eventMatch(container,
                                     notificationId,
                                     "event.vrts.dom.object.*.object.delete")){
            String type = data.getObjectType();
            if(type.equals(Codes.vrts_vxvm_subdisk) ||
               type.equals(Codes.vrts_vxvm_gap) ||
               type.equals(Codes.vrts_vxvm_partition)) {
                if(diskListener != null) {
                    VxObjID id = data.getObjectId();
                    if(region_ids.containsKey(id)) {
                        removeRegion(id);
                    }           
                }
            }
        }
        
        else if(EventTreeModel.eventMatch(container,
                                          notificationId,
                                          "event.vrts.dom.object.*.relation.child")) {
            // make sure this is a disk object
            if(data.getObjectType().equals(Codes.vrts_vxvm_disk)) {
                if(diskListener != null) {
                    try {
                        // Every new region id is checked with isRegionOnDisk before it is
                        // announced. Unlike the disk group watcher, all additions are handled in
                        // one event.
                        Vector new_regions = getAddedRegion();
                        for(int i=0;i<new_regions.size();i++) {
                            VxObjID id = (VxObjID)new_regions.elementAt(i);
                            // An InvalidTypeException while creating one region aborts the loop,
                            // so the remaining new regions are not reported.
                            VmRegion region = VmObjectFactory.createRegion(VmObjectFactory.getIDataFromId(disk.getIData(), id));
                            if(VmObjectFactory.isRegionOnDisk(disk,region)) {
                                addRegion(region);
                            }
                        }
                    } catch (InvalidTypeException ite) {
                    }
                }
            }
        }
    }
    
    // --------------------------------------------------------------------------------------
    // Object Containment Methods
    // --------------------------------------------------------------------------------------
    private final void initRegions() {
        // Get the vector of all regions from the disk        
        Vector v = VmObjectFactory.getRegionsOnDisk(disk.getIData());

        // For each region in the vector, get the id and put into
        // the hashtable.
        for(int i=0;i<v.size();i++) {
            VmRegion region = (VmRegion)v.elementAt(i);
            region_ids.put(region.getId(), region.getId());
        }
    }

    /**
     * There is no tracking check here, so callers must check containsKey first.
     */
    private final void removeRegion(VxObjID id) {
        diskListener.removeRegion(disk, id);
        region_ids.remove(id);
    }

    private final void addRegion(VmRegion region) {
        diskListener.addRegion(disk, region);
        region_ids.put(region.getId(),region.getId());
    }   

    /**
     * This returns the current region ids on the disk that are not yet in region_ids. Example:
     * tracked {R1}, on disk [R1,R2] gives [R2].
     */
    public Vector getAddedRegion() {
        HashMap h = region_ids;
        Vector added = new Vector();

        // Get the current set of regions
        Vector regions = VmObjectFactory.getRegionsOnDisk(disk.getIData());
        Vector current = new Vector();
        for(int i=0;i<regions.size();i++) {
            current.add(((VmRegion)regions.elementAt(i)).getId());
        }

        // Iterate through the vector to see if they are in
        // the hashtable, if not we can assume they are new.
        for(int j=0;j<current.size();j++) {
            VxObjID id = (VxObjID)current.elementAt(j);
            boolean found = false;

            if(h.containsKey(id)) {
                found = true;
            }
                
            if(found == false) {
                added.add(id);
            }
        }       
        
        return added;
    }    

    /**
     * Clean up code
     */
    public void cleanup() {
        // Clear the listener
        diskListener = null;
        
        // Clear the disk
        disk = null;

        // Unregister from the disk events
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_gap.object.delete");
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_partition.object.delete");        
        // This set must match the four registrations in the constructor.
        unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.child");
        
        super.cleanup();
    }

    /**
     * Creates a new instance of this object
     *
     * @param disk The disk on which this watcher will be listening
     */        
    public VmDiskWatcher(VmDisk disk) {
        super(disk);
        
        // store the disk for future reference
        this.disk = disk;
        
        // Lets make a reference to the container for label/context matching        
        this.container = this.disk.getIContainer();
        
        // Register for events!
        registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
        // Subdisk, gap and partition deletes each need their own registration, because the event
        // ids are per type.
        registerForEvent("event.vrts.dom.object.vrts_vxvm_gap.object.delete");
        registerForEvent("event.vrts.dom.object.vrts_vxvm_partition.object.delete");        
        registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.child");

        // populate the internal states
        initRegions();
    }
}
