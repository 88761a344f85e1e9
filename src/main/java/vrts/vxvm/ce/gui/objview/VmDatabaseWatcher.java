/*
 * Listens for change notifications from a storage-object container and decides whether each
 * changed object relates to what the owning panel shows; when it does, it calls changeView on that
 * VmObjectUpdate. The matching works in one of two ways. After setIndependent, analyseThat
 * compares the change against a caller-supplied table of VmDisk objects. Otherwise analyseThis
 * compares it against the object currently selected through ObjectUtility. The container comes
 * from a constructor or from the first disk or group added, and it must be set before
 * registerForEvent, which uses it without a null check. Plex changes are resolved by fetching the
 * plex from that container to reach its volume.
 */
package vrts.vxvm.ce.gui.objview;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

public class VmDatabaseWatcher implements IDatabaseListener {

	/**
	 * Receives changeView from onChange whenever a notification matches.
	 */
	VmObjectUpdate		panel;
	/**
	 * Source both of event registration and of plex lookups by id; set at most once by addDisk or
	 * addDiskGroup, because those only fill it while it is null.
	 */
	IContainer			container=null;
	VxObjID				id;
	VxObjID				dgid=null;
	/**
	 * Ids collected by addDisk and removed by removeDisk; the list starts with room for 100
	 * entries and grows beyond that.
	 */
	ArrayList			dids= new ArrayList( 100 );
	IData				selObject;
	/**
	 * Disks used by analyseThat; every element is cast to VmDisk, so any other element type throws
	 * ClassCastException during matching.
	 */
	private Vector		table=null;
	/**
	 * Once setIndependent sets this flag, nothing in this class clears it, so that watcher keeps
	 * using analyseThat.
	 */
	private	boolean		bIndependent=false;

	/**
	 * Takes both the container and the group id from the disk group.
	 */
	public VmDatabaseWatcher ( VmObjectUpdate panel, VmDiskGroup diskgroup ) {
		this.panel = panel;
		container = diskgroup.getIContainer();
		dgid = diskgroup.getId();
	}

	/**
	 * Records only the disk's container; the disk's own id is not added to dids.
	 */
	public VmDatabaseWatcher ( VmObjectUpdate panel, VmDisk disk ) {
		this.panel = panel;
		container = disk.getIContainer();
	}

	/**
	 * Leaves the container null until addDiskGroup or addDisk supplies one.
	 */
	public VmDatabaseWatcher ( VmObjectUpdate panel ) {
		this.panel = panel;
	}

	/**
	 * The first source of a container wins, but dgid is replaced on every call.
	 */
	public void addDiskGroup( VmDiskGroup v ) {
		if ( container == null ) container = v.getIContainer();
		dgid = v.getId();
	}

	public void setObserveObject( IData obj ) {
		selObject = obj;
	}

	public void addDisk( VmDisk d ) {
		if ( container == null ) container = d.getIContainer();
		dids.add( d.getId() );
	}

	/**
	 * The id must be present: indexOf gives -1 for an absent id, and ArrayList.remove(-1) throws
	 * IndexOutOfBoundsException. With duplicates, only the first equal entry is removed.
	 */
	public void removeDisk( VxObjID d ) {
		int i = dids.indexOf( d );
		dids.remove( i );
	}

	/**
	 * A failed registration is not reported to the caller; it only logs a warning when debug
	 * warnings are on, after which no notifications arrive for that event.
	 */
	public void registerForEvent( String s ) {
		try {
			container.registerForEvent( (IDatabaseListener)this, s );
		} catch ( XError e ) {
			if ( Bug.DEBUGWARN )
				Bug.warn("ERROR: cannot register ");
		}
	}

	public void unregisterForEvent( String s ) {
		try {
			// Unlike registerForEvent, this tolerates a watcher that never received a container.
			if ( container != null )
				container.unRegisterForEvent( (IDatabaseListener)this, s );
		} catch ( XError e ) {
			if ( Bug.DEBUGWARN ) 
				Bug.warn("can't unregister");
		}
	}

	/**
	 * The vector is kept by reference, so later additions or removals by the caller change what
	 * analyseThat matches.
	 */
	public void setIndependent( Vector v ) {
		bIndependent = true;
		table = v;
	}

	/**
	 * Chooses a check by the changed object's type. Group changes match only the first disk's
	 * group. Disk changes match any table disk's id. Volume and subdisk changes match items found
	 * on any table disk. Plex changes match through the plex's volume. Partition and
	 * container-volume changes match child ids of basic disks only. Types not listed return false.
	 */
	private final boolean analyseThat( ChangeNotification obj ) {
		boolean b=false;
		String t = obj.getObjectType();
		VxObjID oid = obj.getObjectId();
		if ( t.equals( Codes.vrts_vxvm_diskgroup) ) {
			// Only the first disk's group is checked; an unset or empty table matches nothing, as
			// in the other branches.
			if ( table == null || table.size() <= 0 ) return false;
			VISISObject dg = ((VmDisk)table.elementAt(0)).getDiskGroup();
			if ( dg != null ) {
				if ( dg.getId().equals( oid ) ) return true;
			}
		}else 
		if ( t.equals( Codes.vrts_vxvm_disk ) ) {
			if ( table == null || table.size() <= 0 ) return false;
			for ( int i=0; i<table.size(); i++ ) { 
				if ( ((VmDisk)table.elementAt(i)).getId().equals( oid ) )
					return true;
			}
			return b;
		}else
		if ( t.equals( Codes.vrts_vxvm_volume ) ) {
			if ( table == null || table.size() <= 0 ) return false;
			for ( int i=0; i<table.size(); i++ ) {
				// The break leaves only the inner loop; the outer loop keeps scanning, but b stays
				// true, so the result is unaffected.
				Vector v = ((VmDisk)table.elementAt(i)).getVolumesOnDisk();
				if ( v == null || v.size() <=0 ) continue;
				for ( int j=0; j<v.size(); j++ ) {
					if ( ((VmVolume)v.elementAt(j)).getId().equals(oid) ) {
						b = true;
						break;
					}
				}
			}
			return b;
		}else
		if ( t.equals( Codes.vrts_vxvm_subdisk ) ) {
			if ( table == null || table.size() <= 0 ) return false;
			for ( int i=0; i<table.size(); i++ ) {
				Vector v = ((VmDisk)table.elementAt(i)).getSubdisks();
				if ( v == null || v.size() <=0 ) continue;
				for ( int j=0; j<v.size(); j++ ) {
					if ( ((VmSubdisk)v.elementAt(j)).getId().equals(oid) ) {
						b = true;
						break;
					}
				}
			}
			return b;
		}else
		if ( t.equals( Codes.vrts_vxvm_plex ) ) {
			// The plex is fetched before the table check, so a failed lookup (XError or wrong
			// type) yields false even when the table has disks.
			VmPlex p = getPlexFromIContainer( obj );
			if ( p == null ) return false;
			VmVolume v = p.getVolume();
			if ( v == null ) return false;
			if ( table == null || table.size() <= 0 ) return false;
			for ( int i=0; i<table.size(); i++ ) {
				Vector vd = ((VmDisk)table.elementAt(i)).getVolumesOnDisk();
				if ( vd == null || vd.size() <=0 ) continue;
				for ( int j=0; j<vd.size(); j++ ) {
					if ( ((VmVolume)vd.elementAt(j)).getId().equals(v.getId()) ) {
						b = true;
						break;
					}
				}
			}
			return b;
		}else if ( t.equals( Codes.vrts_vxvm_partition ) ) {
			if ( table == null || table.size() <= 0 ) return false;
			for ( int i=0; i<table.size(); i++ ) {
				VmDisk disk = (VmDisk)table.elementAt(i);
				// Only disks whose type text equals the resource string DISK_BASIC_ID are
				// searched; disks of other types are skipped.
				if (disk.getDiskType().equals(
				    VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
					IData diskData = disk.getIData();
					try {
						// The children come back as VxObjID values and are compared directly with
						// the notification id; an XError here skips just this disk and the loop
						// goes on.
						Vector vec = diskData.getChildren("vrts_vxvm_partition");
						if (vec != null && vec.size() > 0) {
							for (int j=0; j<vec.size(); j++) {
								if (((VxObjID)vec.elementAt(j)).equals(oid)) {
									b = true;
									break;
								}
							}
						}
					} catch (XError e) {
					}
				}
			}
			return b;
		} else if ( t.equals( "vrts_vxvm_containervolume" ) ) {
			if ( table == null || table.size() <= 0 ) return false;
			for ( int i=0; i<table.size(); i++ ) {
				VmDisk disk = (VmDisk)table.elementAt(i);
				if (disk.getDiskType().equals(
				    VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
					IData diskData = disk.getIData();
					try {
						Vector vec = diskData.getChildren("vrts_vxvm_containervolume");
						if (vec != null && vec.size() > 0) {
							for (int j=0; j<vec.size(); j++) {
								if (((VxObjID)vec.elementAt(j)).equals(oid)) {
									b = true;
									break;
								}
							}
						}
					} catch (XError e) {
					}
				}
			}
			return b;
		}
		return b;
	}

	/**
	 * Reads the global selection, not selObject, and logs every call. A selected group, disk or
	 * volume is wrapped through VmObjectFactory and compared by relationship. Any other selection
	 * matches every one of the seven known types.
	 */
	private final boolean analyseThis( ChangeNotification obj ) {
		boolean b=false;
		String t = obj.getObjectType();
		VxObjID oid = obj.getObjectId();
		IData o = ObjectUtility.getSelectedObject();
		Bug.log( "************** analyseThis: "+ obj.getObjectType() );
		if ( o.isA( Codes.vrts_vxvm_diskgroup ) ) {
			VmDiskGroup v = null;
			try {
				// A selection that the factory rejects leaves v null, and the method returns
				// false.
				v = VmObjectFactory.createDiskGroup( o );
			} catch ( InvalidTypeException e ) {
			}
			if ( v == null ) return false;
			if ( t.equals( Codes.vrts_vxvm_diskgroup) ) {
				if ( v.getId().equals( oid ) ) b = true;
			}else 
			if ( t.equals( Codes.vrts_vxvm_disk ) ) {
				Vector vec = v.getAllDisks();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmDisk)vec.elementAt( i )).getId().equals( oid ) ) {
							b = true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_volume ) ) {
				Vector vec = v.getVolumes();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmVolume)vec.elementAt( i )).getId().equals( oid ) ) {
							b = true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_subdisk ) ) {
				Vector vec = v.getSubdisksForDg();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmSubdisk)vec.elementAt( i )).getId().equals( oid ) ) {
							b = true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_plex ) ) {
				VmPlex p = getPlexFromIContainer( obj );
				if ( p == null ) return false;
				VmVolume plexVolume = p.getVolume();
				if ( plexVolume == null ) return false;
				VISISObject dg = plexVolume.getDiskGroup();
				if ( dg != null ) {
					if ( v.getId().equals( dg.getId() ) ) b = true;
				}
			}else if ( t.equals( Codes.vrts_vxvm_partition ) ) {
				// For a basic disk group, every partition or container-volume change matches
				// without an id check.
				if (v.isBasicDiskGroup()) {
					b = true;
				}
			}else if (t.equals("vrts_vxvm_containervolume")) {
				if (v.isBasicDiskGroup()) {
					b = true;
				}
			}
		}
		else if ( o.isA( Codes.vrts_vxvm_disk ) ) {
			VmDisk v = null;
			try {
				v = VmObjectFactory.createDisk( o );
			} catch ( InvalidTypeException e ) {
			}
			if ( v == null ) return false;
			if ( t.equals( Codes.vrts_vxvm_diskgroup) ) {
				VISISObject dg = v.getDiskGroup();
				if ( dg != null ) {
					if ( dg.getId().equals( oid ) ) b = true;
				}
			}else 
			if ( t.equals( Codes.vrts_vxvm_disk ) ) {
				if ( v.getId().equals( oid ) )  b = true;
			}else
			if ( t.equals( Codes.vrts_vxvm_volume ) ) {
				Vector vec = v.getVolumesOnDisk();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmVolume)vec.elementAt( i )).getId().equals( oid ) ) {
							b = true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_subdisk ) ) {
				Vector vec = v.getSubdisks();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmSubdisk)vec.elementAt( i )).getId().equals( oid ) ) {
							b = true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_plex ) ) {
				// Matches when the selected disk is one of the disks that carries the plex's
				// volume, compared by id.
				VmPlex p = getPlexFromIContainer( obj );
				if ( p == null ) return false;
				VmVolume plexVolume = p.getVolume();
				if ( plexVolume == null ) return false;
				Vector vec = plexVolume.getDisksForVolume();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						VmDisk	volumeDisk = (VmDisk)vec.elementAt(i);
						if ( v.getId().equals( volumeDisk.getId() ) ) {
							b=true;
							break;
						}
					}
				}
			} else if ( t.equals( Codes.vrts_vxvm_partition ) ) {
				if (v.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
					try {
						Vector vec = o.getChildren("vrts_vxvm_partition");
						if (vec != null && vec.size() > 0) {
							for (int i=0; i<vec.size(); i++) {
								if (((VxObjID)vec.elementAt(i)).equals(oid)) {
									b = true;
									break;
								}
							}
						}
					} catch (XError e) {
					}
				}
			} else if (t.equals("vrts_vxvm_containervolume")) {
				if (v.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
					try {
						Vector vec = o.getChildren("vrts_vxvm_containervolume");
						if (vec != null && vec.size() > 0) {
							for (int i=0; i<vec.size(); i++) {
								if (((VxObjID)vec.elementAt(i)).equals(oid)) {
									b = true;
									break;
								}
							}
						}
					} catch (XError e) {
					}
				}
			}
		}
		else
		if ( o.isA( Codes.vrts_vxvm_volume ) ) {
			VmVolume v = null;
			try {
				v = VmObjectFactory.createVolume( o );
			} catch ( InvalidTypeException e ) {
			}
			if ( v == null ) return false;
			if ( t.equals( Codes.vrts_vxvm_diskgroup) ) {
				VISISObject dg = v.getDiskGroup();
				if ( dg != null ) {
					if ( dg.getId().equals( oid ) ) b = true;
				}
			}else 
			if ( t.equals( Codes.vrts_vxvm_disk ) ) {
				Vector vec = v.getDisksForVolume();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmDisk)vec.elementAt( i )).getId().equals( oid ) ) {
							b=true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_volume ) ) {
				// Matches any changed volume that shares a disk with the selected volume. For
				// example, if the selection lives on disks A and B and the changed volume lives on
				// B, B's volume list contains it and b becomes true.
				Vector vec = v.getDisksForVolume();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						Vector diskVolumes = ((VmDisk)vec.elementAt(i)).getVolumesOnDisk();
						if ( diskVolumes != null && diskVolumes.size() > 0 ) {
							for ( int j=0; j<diskVolumes.size(); j++ ) {
								if ( ((VmVolume)diskVolumes.elementAt( j )).getId().equals( oid ) ) {
									b = true;
									break;
								}
							}
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_subdisk ) ) {
				Vector vec  = v.getSubdisksForVolume();
				if ( vec != null && vec.size() > 0 ) {
					for ( int i=0; i<vec.size(); i++ ) {
						if ( ((VmSubdisk)vec.elementAt( i )).getId().equals( oid ) ) {
							b = true;
							break;
						}
					}
				}
			}else
			if ( t.equals( Codes.vrts_vxvm_plex ) ) {
				// The plex is fetched through the container to find its owning volume, which is
				// then compared with the selected volume's id.
				VmPlex p = getPlexFromIContainer( obj );
				if ( p == null ) return false;
				VISISObject plexVolume = p.getVolume();
				// v was already checked for null above; a plex with no volume matches nothing.
				if ( plexVolume != null ) {
					if ( v.getId().equals( plexVolume.getId() ) ) b = true;
				}
			} else if ( t.equals( Codes.vrts_vxvm_partition ) ) {
				// The partition children are read from the selected volume's own data object, and
				// only when its group is a basic disk group.
				if ( v.getDiskGroup().isBasicDiskGroup() ) {
					try {
						Vector vec = o.getChildren("vrts_vxvm_partition");
						if (vec != null && vec.size() > 0) {
							for (int i=0; i<vec.size(); i++) {
								if (((VxObjID)vec.elementAt(i)).equals(oid)) {
									b = true;
									break;
								}
							}
						}
					} catch (XError e) {
					}
				}
			} else if ( t.equals( "vrts_vxvm_containervolume" ) ) {
				if ( v.getDiskGroup().isBasicDiskGroup() ) {
					try {
						Vector vec = o.getChildren("vrts_vxvm_containervolume");
						if (vec != null && vec.size() > 0) {
							for (int i=0; i<vec.size(); i++) {
								if (((VxObjID)vec.elementAt(i)).equals(oid)) {
									b = true;
									break;
								}
							}
						}
					} catch (XError e) {
					}
				}
			}
		}
		else
		if ( t.equals( Codes.vrts_vxvm_diskgroup) ) {
			// Reached only when the selection is neither a group, disk nor volume; any change of a
			// known type then refreshes the view.
			b = true;
		}else 
		if ( t.equals( Codes.vrts_vxvm_disk ) ) {
			b = true;
		}else
		if ( t.equals( Codes.vrts_vxvm_volume ) ) {
			b = true;
		}else
		if ( t.equals( Codes.vrts_vxvm_subdisk ) ) {
			b = true;
		}else
		if ( t.equals( Codes.vrts_vxvm_plex ) ) {
			b = true;
		}else if ( t.equals( Codes.vrts_vxvm_partition ) ) {
			b = true;
		}else if ( t.equals( "vrts_vxvm_containervolume" ) ) {
			b = true;
		}
		return b;
	}

	public void onChange( ChangeNotification obj ) {
		boolean b=false;
		String  e    = obj.getNotificationId();
		String  type = obj.getObjectType();
			// Which analyser runs depends only on bIndependent, which setIndependent fixes.
			if ( bIndependent )
				b = analyseThat( obj );
			else
				b = analyseThis( obj );
			// At most one changeView call is made per notification, and only when the chosen
			// analyser reports a match.
			if ( b ) {
				panel.changeView();
				return;
			}
	}

	/**
	 * Event notifications are ignored; only change notifications can refresh the panel.
	 */
	public void onEvent( EventNotification obj ) {
	}

	/**
	 * A broken connection is ignored and the registrations are left untouched.
	 */
	public void onConnectionBreak( IContainer c ) {
	}

	public long getId() {
		// Every instance returns this same constant.
		return 9898988;
	}

	// private methods
	private final VmDiskGroup getDiskGroupFromIContainer( ChangeNotification obj ) {
		// Wraps the container's object for the notification's id in a VmDiskGroup. An XError gives
		// null silently, while a wrong type also gives null but logs a warning and stack trace
		// under DEBUGWARN.
		VmDiskGroup v=null;
		try  {
			v = new VmDiskGroup( container.getObject( obj.getObjectId() ) );
		} catch ( XError e ) {
			v = null;
		} catch ( InvalidTypeException ie ) {
			if ( Bug.DEBUGWARN ) {
				Bug.warn("getDiskGroupFromIContainer: invalid type");
				Bug.stackTrace( ie );
			}
			v = null;
		}
		return v;
	}

	/**
	 * Same lookup pattern, wrapping the notification's object as a VmVolume and also logging its
	 * id when the type is wrong.
	 */
	private final VmVolume getVolumeFromIContainer( ChangeNotification obj ) {
		VmVolume v = null;
		try {
			v = new VmVolume( container.getObject( obj.getObjectId() ) );
		} catch ( XError e ) {
			v = null;
		} catch ( InvalidTypeException ie ) {
			if ( Bug.DEBUGWARN ) {
				Bug.warn("object: "+ obj.getObjectId() );
				Bug.warn("getVolumeFromIContainer: invalid type");
				Bug.stackTrace( ie );
			}
			v = null;
		}
		return v;
	}

	/**
	 * Used by every plex branch in both analysers; a null result there makes the plex check return
	 * false. It needs container set, like every lookup helper.
	 */
	private final VmPlex getPlexFromIContainer( ChangeNotification obj ) {
		VmPlex v = null;
		try  {
			v = new VmPlex( container.getObject( obj.getObjectId() ) );
		} catch ( XError e ) {
			v = null;
		} catch ( InvalidTypeException ie ) {
			if ( Bug.DEBUGWARN ) {
				Bug.warn("object: "+ obj.getObjectId() );
				Bug.warn("getPlexFromIContainer: invalid type");
				Bug.stackTrace( ie );
			}
			v = null;
		}
		return v;
	}

	/**
	 * Same lookup pattern for a disk; a wrong type logs only a warning, with no stack trace.
	 */
	private final VmDisk getDiskFromIContainer( ChangeNotification obj ) {
		VmDisk v = null;
		try {
			v = new VmDisk( container.getObject( obj.getObjectId() ) );
		} catch ( XError e ) {
			v = null;
		} catch ( InvalidTypeException ie ) {
			if ( Bug.DEBUGWARN )
				Bug.warn("getDiskFromIContainer: invalid type");
			v = null;
		}
		return v;
	}

	/**
	 * Same lookup pattern for a subdisk, with a short warning on a wrong type.
	 */
	private final VmSubdisk getSubdiskFromIContainer( ChangeNotification obj ) {
		VmSubdisk v=null;
		try {
			v = new VmSubdisk( container.getObject( obj.getObjectId() ) );
		} catch ( XError e ) {
			v = null;
		} catch ( InvalidTypeException ie ) {
			if ( Bug.DEBUGWARN )
				Bug.warn("invalid type - get idata");
			v = null;
		}
		return v;
	}

	/**
	 * Same lookup pattern, wrapping the notification's object as a VmWinPartition.
	 */
	private final VmWinPartition getPartitionFromIContainer( ChangeNotification obj ) {
		VmWinPartition v = null;
		try {
			v = new VmWinPartition( container.getObject( obj.getObjectId() ) );
		} catch ( XError e ) {
			v = null;
		} catch ( InvalidTypeException ie ) {
			if ( Bug.DEBUGWARN ) {
				Bug.warn("object: "+ obj.getObjectId() );
				Bug.warn("getPartitionFromIContainer: invalid type");
				Bug.stackTrace( ie );
			}
			v = null;
		}
		return v;
	}
}
