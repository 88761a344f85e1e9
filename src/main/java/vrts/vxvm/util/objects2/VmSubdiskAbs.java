/*
 * Shared base for subdisk wrappers. It reaches the parent disk, disk group, plex and volume
 * through the parent container, lists relocated-subdisk children, and decodes the usage property's
 * bits into role tests. It also manages one VmSubdiskWatcher: the first addSubdiskListener creates
 * it with this object as its listener, and removing the last listener, cleanup or finalization
 * tears it down. Lookups swallow their errors and return null or an empty Vector instead of
 * throwing.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmSubdiskWatcher;

abstract class VmSubdiskAbs extends VmObject implements VmSubdiskListener {
	/**
	 * A single watcher serves all listeners; addSubdiskListener creates it and cleanup sets it
	 * back to null.
	 */
	protected VmSubdiskWatcher sdwatcher;

	/**
	 * Its size decides when the watcher is built (before the first add) and torn down (after the
	 * last remove).
	 */
	protected Vector sdlisteners = new Vector();

	public String getAlertflagsString() {
		return AlertState.toString(getAlertflags());
	}

	/**
	 * Subclasses supply the raw flag bits; VmSubdisk reads them from the alertflags property, or
	 * gives 0 when it is absent.
	 */
	abstract int getAlertflags();

	/**
	 * Takes the first parent disk; returns null on type or lookup errors and for an empty parent
	 * list.
	 */
	public VmDisk getDisk() {
		VmDisk ret = null;
		try {
			// Parent ids of disk type are resolved through the parent container, and element 0 is
			// wrapped by VmObjectFactory.createDisk.
			ret = VmObjectFactory.createDisk((IData) (data.getParentContainer()
					.getObjects(data.getParents(Codes.vrts_vxvm_disk)).elementAt(0)));
		} catch (final InvalidTypeException e) {
		} catch (final XError e) {
		} catch (final ArrayIndexOutOfBoundsException e) {
		}
		return ret;
	}

	public VmDiskGroup getDiskGroup()
	{
		VmDiskAbs disk = null;
		disk = getDisk();
		// The disk group is reached only through the disk, so a failed disk lookup also yields
		// null here.
		if( disk == null )
			return( null );
		return( disk.getDiskGroup() );
	}


	//assumption: only one plex will be returned
	public VmPlex getPlex() {
		VmPlex ret = null;
		try {
			// Same lookup as getDisk but for plex parents; only element 0 is used and the caught
			// errors leave the result null.
			ret = VmObjectFactory.createPlex((IData) (data.getParentContainer()
					.getObjects(data.getParents(Codes.vrts_vxvm_plex)).elementAt(0)));
		} catch (final InvalidTypeException e) {
		} catch (final XError e) {
		} catch (final ArrayIndexOutOfBoundsException e) {
		}
		return ret;
	}

	public VmVolume getVolume() {
		VmVolume v = null;
		VmPlexAbs p = null;

		p = getPlex();
		// The volume is reached only through the plex, so a subdisk without a resolvable plex
		// gives null.
		if (p != null)
			v = p.getVolume();

		return v;
	}

	/*
	 * get relocated subdisks, needed for getting unallocated subdisks;
	 * returns a vector containing the relocated subdisks.
	 */
	public Vector getUnallocatedSD() {
		IContainer cont = data.getParentContainer();
		// Both Vectors start empty, so if either lookup throws, the method still returns an empty
		// Vector.
		Vector sdids = new Vector();
		Vector sdobjs = new Vector();
		try {
			sdids = data.getChildren("vrts_vxvm_subdisk_relocated");
		} catch (final XError e) {
			//not child, just return empty vector 
		}

		// Skips the container call when there are no child ids, and guards against getChildren
		// returning null.
		if (sdids != null && (sdids.size() > 0)) {
			try {
				sdobjs = cont.getObjects(sdids);
			} catch (final XError e) {
			}
		}

		return sdobjs;
	}

	public void addSubdiskListener(VmSubdiskListener li) {
		super.addObjectListener(li);
		// The watcher is created only for the first listener, with this object registered as its
		// listener; the cast means the instance must be a VmSubdisk.
		if (sdlisteners.size() == 0) {
			sdwatcher = new VmSubdiskWatcher((VmSubdisk) this);
			sdwatcher.addSubdiskListener(this);
		}
		sdlisteners.add(li);
	}

	public void removeSubdiskListener(VmSubdiskListener li) {
		super.removeObjectListener(li);
		sdlisteners.remove(li);
		// Removing the last listener tears the watcher down; removing a listener that was never
		// added to an empty list also reaches this branch and calls cleanup again.
		if (sdlisteners.size() == 0)
			cleanup();
	}

	protected void finalize() throws Throwable {
		// Runs when the object is garbage collected, so the watcher is released even if listeners
		// were never removed.
		cleanup();
	}

	public void cleanup() {
		// The null check means repeated calls from removeSubdiskListener, finalize or outside
		// callers release the watcher only once, while super.cleanup runs every time.
		if (sdwatcher != null) {
			sdwatcher.cleanup();
			sdwatcher = null;
		}
		super.cleanup();
	}

	/**
	 * instant stat flag is set.
	 */
	public boolean isInstantStatOn() {
		boolean flag = false;
		Property p = this.data.getProperty("instant_stat_flag");

		if (p != null) {
			// An absent property means false; the cast assumes a Bool value.
			flag = ((Bool) p.getValue()).booleanValue();
		}
		return flag;
	}

	/**
	 * Historical stat flag is set.
	 */
	public boolean isHistoricalStatOn() {
		boolean flag = false;
		Property p = this.data.getProperty("historical_stat_flag");

		if (p != null) {
			flag = ((Bool) p.getValue()).booleanValue();
		}
		return flag;
	}

	public boolean isDRL() {
		boolean flag = false;

		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			// usage is read as a bit mask: isDRL tests 1, isRaid5Log 2, isDCO 4, isStripedData 8,
			// isRaid5Data 0x10 and isSnapshot 0x20. For example, usage 0x18 makes isStripedData
			// and isRaid5Data true and isConcatData false.
			flag = (((Uint32) prop.getValue()).longValue() & 1L) != 0;
		}

		return flag;
	}

	public boolean isRaid5Log() {
		boolean flag = false;

		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			flag = (((Uint32) prop.getValue()).longValue() & 2L) != 0;
		}

		return flag;
	}

	public boolean isConcatData() {
		// Concat is the fallback case: it is true when neither bit 8 nor bit 0x10 is set, and also
		// when the usage property is missing.
		return !isStripedData() && !isRaid5Data();
	}

	public boolean isStripedData() {
		boolean flag = false;

		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			flag = (((Uint32) prop.getValue()).longValue() & 8L) != 0;
		}

		return flag;
	}

	public boolean isRaid5Data() {
		boolean flag = false;

		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			flag = (((Uint32) prop.getValue()).longValue() & 0x10L) != 0;
		}

		return flag;
	}

	public boolean isDCO() {
		boolean flag = false;

		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			flag = (((Uint32) prop.getValue()).longValue() & 4L) != 0;
		}

		return flag;
	}

	public boolean isSnapshot() {
		boolean flag = false;

		Property prop = this.data.getProperty("usage");
		if (prop != null) {
			flag = (((Uint32) prop.getValue()).longValue() & 0x20L) != 0;
		}

		return flag;
	}

	/**
	 * Package-private and adds no type check; VmSubdisk checks the data type in its own
	 * constructor.
	 */
	VmSubdiskAbs(IData d) throws InvalidTypeException {
		super(d);
	}
}
