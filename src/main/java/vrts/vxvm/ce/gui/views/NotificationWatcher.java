/*
 * Watches an object container for data-change notifications and, when the changed object is the
 * watched selection, redraws the matching disk, volume or disk-group section of an InfoPanel. The
 * two-argument constructor takes the container from the selected object; registerForEvent must
 * then be called with an event pattern before any notification arrives. onChange resolves the
 * notification's object id through that container into a typed wrapper, and lookup failures
 * produce null and are ignored.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class NotificationWatcher implements IDatabaseListener {
	
	/**
	 * Panel whose disk, volume or disk-group section is redrawn on a matching change.
	 */
	InfoPanel panel;
	IContainer container = null;
	VxObjID id;
	VxObjID dgid = null;
	Vector dids = new Vector();
	IData selectedObject;
  
	/**
	 * Needs container to be set, which only the two-argument constructor does; an XError is logged
	 * rather than thrown.
	 */
	public void registerForEvent(String s) {
		try {
			container.registerForEvent((IDatabaseListener) this, s);
		} catch (XError xerror) {
			Bug.log("Cannot Register", xerror);
		}
	}
    
	public void unregisterForEvent(String s) {
		try {
			container.unRegisterForEvent((IDatabaseListener) this, s);
		} catch (XError xerror) {
			Bug.log("Can't unregister", xerror);
		}
	}
    
	/**
	 * Only the notification's object type decides which wrapper is built and which panel section
	 * is redrawn. The match uses reference identity with selectedObject, so an equal but distinct
	 * IData triggers nothing.
	 */
	public void onChange(ChangeNotification changenotification) {                
		String s = changenotification.getNotificationId();
		if (EventTreeModel.eventMatch(container, s, "event.vrts.dom.object.*.data.change")) {
			String objectType = changenotification.getObjectType();
			if (objectType.equals(Codes.vrts_vxvm_disk)) {
				VISISObject obj = getDiskFromIContainer(changenotification);
				if (obj != null && obj.getIData() == selectedObject)
					panel.diskInfoPanel(obj.getIData());
            } else if (objectType.equals(Codes.vrts_vxvm_volume)) {
				VISISObject obj = getVolumeFromIContainer(changenotification);
				if (obj != null && obj.getIData() == selectedObject)
					panel.volumeInfoPanel(obj.getIData());
            } else if (objectType.equals(Codes.vrts_vxvm_diskgroup)) {
				VISISObject obj = getDiskGroupFromIContainer(changenotification);
				if (obj != null && obj.getIData() == selectedObject)
					panel.diskGroupInfoPanel(obj.getIData());
            }
		} else if (EventTreeModel.eventMatch(container, s, "event.vrts.dom.cache.listen")) {
		}
	}
    
	public void onEvent(EventNotification eventnotification) {
		return;
	}

	public void onConnectionBreak(IContainer icontainer) {
		return;
	}
    

	/**
	 * Every instance reports the same id, 999.
	 */
	public long getId() {
		return 999L;
    }
    
	/**
	 * Both XError from the lookup and InvalidTypeException from the factory are swallowed, so null
	 * is returned and onChange skips the update.
	 */
	private final VmDiskGroup getDiskGroupFromIContainer(ChangeNotification  changenotification) {
        
		VmDiskGroup vmdiskgroup = null;
		try {
			vmdiskgroup = VmObjectFactory.createDiskGroup(container.getObject(changenotification.getObjectId()));
		} catch (XError e) {
		} catch (InvalidTypeException invalidtypeexception) {
		}
		return vmdiskgroup;
	}
    

	private final VmVolume getVolumeFromIContainer(ChangeNotification changenotification) {
		VmVolume vmvolume = null;
		try {
			vmvolume = VmObjectFactory.createVolume(container.getObject(changenotification.getObjectId()));
		} catch (XError e) {
		} catch (InvalidTypeException invalidtypeexception) {
		}
		return vmvolume;
	}
    

	/**
	 * Returns null on any lookup or type failure, in the same way as the other two lookups.
	 */
	private final VmDisk getDiskFromIContainer(ChangeNotification changenotification) {
		VmDisk vmdisk = null;
		try {
			vmdisk = VmObjectFactory.createDisk(container.getObject(changenotification.getObjectId()));
		} catch (XError e) {
		} catch (InvalidTypeException invalidtypeexception) {
		}
		return vmdisk;
	}
    
    
	public NotificationWatcher() {
	}
    

	/**
	 * selectedObject must be non-null, since its parent container is read here.
	 */
	public NotificationWatcher(InfoPanel infopanel, IData selectedObject) {
		panel = infopanel;
		container = selectedObject.getParentContainer();                        
    	this.selectedObject = selectedObject;
	}
}
