package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Watches one volume and reports plex deletions, plexes attaching to it and plexes leaving it to a
 * single VmVolumeListener.
 */
public class VmVolumeWatcher extends VmObjectWatcher
  {

  private IContainer container =null;
  private VmVolume volume=null;
  private VmVolumeListener volumeListener=null;

  /**
   * Keys and values are both plex VxObjIDs; only the keys are read, as the set of plexes last
   * reported as being under this volume.
   */
  private HashMap plex_ids= new HashMap();

/**
The listener will be called if the object being watched changes or when
the set of plexes under the volume changes.

@param listener listener to add.
*/
  public void addVolumeListener(VmVolumeListener listener)
    {
    // Only one volume listener is kept; a second call replaces the first for plex callbacks,
    // though both were passed to the base class.
    volumeListener=listener;

    // Using base class method.
    super.addObjectListener(listener);
    }

/**
Fulfill VmObjectListener requirement for objects with id, type, and Iidata.
*/
  public void onChange(ChangeNotification cn) 
    {
    // Allow base class to do what needs to be done
    super.onChange(cn);

    String event_name = cn.getNotificationId();

    // Plex deletes are matched by pattern, so delete events for other object types can arrive and
    // are filtered by type below.
    if (EventTreeModel.eventMatch(container,event_name,"event.vrts.dom.object.*.object.delete"))
      {
      String objecttype = cn.getObjectType();
      if (objecttype.equals(Codes.vrts_vxvm_plex))
        {
        // With no volume listener, plex_ids is left unchanged, so later events compare against a
        // stale set.
        if (volumeListener!=null)
          {
	  VxObjID id = cn.getObjectId();
          // Only plexes already recorded for this volume are reported, so deleting another
          // volume's plex causes no callback.
          if (plex_ids.containsKey(id))
            removePlex(id);
	  }
        }
      } 
    else if (EventTreeModel.eventMatch(container,event_name,"event.vrts.dom.object.*.relation.child"))
      {
      String objecttype = cn.getObjectType();
      // A child relation on any volume triggers a full rescan, because the notification does not
      // say which child was added.
      if (objecttype.equals(Codes.vrts_vxvm_volume))
        {
        if (volumeListener!=null)
          {
          try
            {
            // Returns ids of plexes now under the volume but not yet in plex_ids, so plexes
            // already reported are not added again.
            Vector possibleNPoids = getAddedPlexes();
            for (int i=0; i <possibleNPoids.size(); i++) 
              {
              VxObjID plexId = (VxObjID)possibleNPoids.elementAt(i);
	      IData plexData = VmObjectFactory.getIDataFromId(volume.getIData(),plexId);
              VmPlex possibleNewPlex =  VmObjectFactory.createPlex(plexData);
              // OK, our new child is a plex, is the volume ours?
	      VISISObject vol = possibleNewPlex.getVolume();
              // A plex with no volume makes vol null and this call throws, since only
              // InvalidTypeException is caught.
              if (vol.equals(volume))
                addPlex(possibleNewPlex);
              }
              
            }
	  catch (InvalidTypeException e)
	    {
	    // Can't create plex
	    }
	  }
        }
      }
    else if (EventTreeModel.eventMatch(container,event_name,"event.vrts.dom.object.*.relation.parent"))
      {
      String objecttype = cn.getObjectType();
      // A parent change on a plex can move it onto or off this volume; all three cases are handled
      // below.
      if (objecttype.equals(Codes.vrts_vxvm_plex))
        {
	if (volumeListener!=null)
	  {
	  try
            {
            VxObjID plexId = cn.getObjectId();
            IData plexData = VmObjectFactory.getIDataFromId(volume.getIData(),plexId);
            VmPlex possiblePlex = VmObjectFactory.createPlex(plexData);
            VISISObject vol = possiblePlex.getVolume();
            // The null check comes first so the equals call on the next branch never runs on a
            // null volume.
            if (plex_ids.containsKey(plexId) && vol==null) // no longer under vol
              removePlex(plexId);
            else if (plex_ids.containsKey(plexId) && !vol.equals( volume )) // it used to be under vol, now it's not
              removePlex(plexId);
            else if (!plex_ids.containsKey(plexId) && vol!=null && vol.equals( volume)) // it was not under vol, now it is.
              addPlex(possiblePlex);
            }
          catch (InvalidTypeException e)
            {
            // Can't create plex
            }
	  }
	}
      }
    
    }

/**
Fulfill VmObjectListener requirement for objects with id, type, and Iidata.
*/
  public void onEvent(EventNotification en) 
    {
    }
/**
Fulfill VmObjectListener requirement for objects with id, type, and Iidata.
*/
  public void onConnectionBreak(IContainer cont)
    {}

/**
Fulfill VmObjectListener requirement for objects with id, type, and Iidata.
*/
  public long getId()
    {
    // The id is the identity hash code, so it is not unique between watchers and changes for each
    // new instance.
    return hashCode();
    }

/**
Initialize plexes vector based on the plexes in the volume.
*/
  private final void initPlexes()
    {
    // Register the plexes.  
    Vector plexes = volume.getPlexes();
    // Seeds plex_ids with plexes present at construction so they are not later reported as newly
    // added.
    for (int i=0;i<plexes.size();i++)
      {
      // We run the risk of throwing a class cast exception here,
      // not ideal.  Alternate method is to check with isA to see
      // what it really is, but that's a waste.
      VmPlex obj = (VmPlex)plexes.elementAt(i);
      plex_ids.put(obj.getId(),obj.getId());
      }
    }

/**
Remove plex by calling support routine, then update structures
*/
  private final void removePlex(VxObjID id)
    {
    // The listener is told before plex_ids changes, so during the callback the plex is still
    // counted as present.
    volumeListener.removePlex(volume,id);
    plex_ids.remove(id);
    }

/**
Add plex by calling support routine, then update structures
*/
  private final void addPlex(VmPlex plex)
    {
    // The listener is called first; if it throws, the plex is not recorded and a later rescan will
    // offer it again.
    volumeListener.addPlex(volume,plex);
    plex_ids.put(plex.getId(),plex.getId());
    }

/**
Look for Ids of any plexes that have been added and 
are currently under the volume.
*/
  public Vector getAddedPlexes()
    {
    // Reads plex_ids in place and does not modify it; the caller records plexes as they are added.
    HashMap map = plex_ids;
    Vector vol_plex_ids = new Vector();
    Vector possibleNPoids = new Vector();

    // Get the current set of plexes for the volume.
    Vector curPlexes = volume.getPlexes();
    for (int i=0; i<curPlexes.size(); i++)
      {
      VmPlex p = (VmPlex)curPlexes.elementAt(i);
      vol_plex_ids.add(p.getId());
      }
 
    for (int i=0; i<vol_plex_ids.size(); i++)
      {
      VxObjID oid = (VxObjID)vol_plex_ids.elementAt(i);
      if (!map.containsKey(oid))
        possibleNPoids.add(oid);
      }
    return possibleNPoids;
    }


/**
Get rid of data, clear listeners.
*/
  public void cleanup()
    {
    // Release pointer to listener
    volumeListener=null;

    // Release volume so it can get GC'd if necessary
    volume=null;

    // Unregister from the events we know we registered for.
    unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.object.delete");
    // These names must match the ones registered in the constructor, or the registrations stay
    // active after cleanup.
    unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.relation.child");
    unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");

    // Let base class finish cleaning up.
    super.cleanup();
    }

///////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////

  public VmVolumeWatcher(VmVolume oneVolume)
    {
    // Allow base class to construct
    super(oneVolume);

    // Remember the volume
    volume = oneVolume;

    // Remember the container
    container = volume.getIContainer();

    // Register for notifications of plexes in list changing
    registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.object.delete");
    // The event names use concrete types, while onChange matches with a wildcard pattern and then
    // checks the type.
    registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.relation.child");
    registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");

    // Initialize the plex list
    initPlexes();
    }

  }
