/*
 * Keeps one shared wrapper object per storage object id for each kind of object, such as volumes,
 * disks, disk groups, plexes, subdisks, gaps, partitions, controllers, enclosures, paths, cluster
 * nodes and the misc object. The singular create methods look up a static VmObjectDatabase by the
 * object's VxObjID and return the cached wrapper, or check the type, build a wrapper and store it.
 * The plural create methods filter a Vector of IData by type and feed each element to the matching
 * singular method. The get and find methods first query the IData's container, directly or through
 * parent/child links, and then wrap the results. The pools are static and shared, start out null,
 * are built on first use and are dropped by cleanup. When SAN mode is reported, object queries and
 * the misc object are routed through a separate operation-based path.
 */
package vrts.vxvm.util.objects2;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.db.VmObjectDatabase;

public class VmObjectFactory {
	/**
	 * Per-kind pools keyed by VxObjID. Each one stays null until its create method first runs, is
	 * built from the first IData passed in, and is emptied and set back to null by cleanup.
	 */
	private static VmObjectDatabase voldb;
	private static VmObjectDatabase diskdb;
	private static VmObjectDatabase dgdb;
	private static VmObjectDatabase plexdb;
	private static VmObjectDatabase sddb;
	private static VmObjectDatabase ctrldb;
	private static VmObjectDatabase encldb;
	private static VmObjectDatabase cddb;
	private static VmObjectDatabase pathdb;
	private static VmObjectDatabase gapdb;
	private static VmObjectDatabase partdb;
	private static VmObjectDatabase miscdb;
	private static VmObjectDatabase nodedb;

	/**
	 * Wraps every element in a new VmObject, with no pooling and no type check, so repeated calls
	 * give distinct wrappers for the same id. Null input gives an empty Vector, and an element
	 * that is not an IData raises ClassCastException at the cast.
	 */
	public static Vector createVmObjects(Vector data) {
		Vector rval = new Vector();
		if (data == null) {
			return rval;
		} else {
			for (int i = 0; i < data.size(); i++) {
				IData idata = (IData) data.elementAt(i);
				VmObject vmObj = new VmObject(idata);
				rval.add(vmObj);
			}
			return rval;
		}
	}

	/**
	 * Returns a fresh, unpooled VmObject on each call, unlike the typed create methods below.
	 */
	public static VmObject createVmObject(IData ido) {
		return new VmObject(ido);
	}

	/**
	 * Builds a new VmAlert without touching any pool; the only source of the declared
	 * InvalidTypeException is the VmAlert constructor.
	 */
	public static VmAlert createVmAlert(IData ido) throws InvalidTypeException {
		return new VmAlert(ido);
	}

	/**
	 * Searches only the volume, plex and subdisk pools, in that order, and never creates a
	 * wrapper. A pool that is still null is skipped, and an id cached in none of the three gives
	 * null, even if it sits in another pool such as diskdb.
	 */
	public static VmObject findObject(IData ido) {
		if (ido == null) {
			return null;
		}
		VxObjID id = ido.getId();
		if (voldb != null && voldb.containsKey(id)) {
			return (VmVolume) voldb.get(id);
		} else if (plexdb != null && plexdb.containsKey(id)) {
			return (VmPlex) plexdb.get(id);
		} else if (sddb != null && sddb.containsKey(id)) {
			return (VmSubdisk) sddb.get(id);
		}
		return null;
	}

	/**
	 *  To implement an object pool, we store all the volumes in a
	 *  VmObjectDatabase. Whenever we have to create one, we first try to
	 *  find it in the database, otherwise create a new one.
	 */
	public static VmVolume createVolume(IData ido) throws InvalidTypeException {
		// Null input returns null before any pool is created.
		if (ido == null) {
			return null;
		}
		if (voldb == null) {
			voldb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		// The cache is consulted before the type test, so a cached id comes back without isA being
		// evaluated again.
		if (voldb.containsKey(id)) {
			return (VmVolume) voldb.get(id);
		}
		// Only a brand-new id of the wrong type raises InvalidTypeException, and nothing is stored
		// for it.
		if (ido.isA(Codes.vrts_vxvm_base_volume)) {
			VmVolume vmVol = new VmVolume(ido);
			voldb.put(vmVol);
			return vmVol;
		} else {
			throw new InvalidTypeException();
		}
	}

	/**
	 * Entries that fail the volume type test are skipped, and the empty catch keeps one failing
	 * entry from ending the loop. Output keeps input order, and a repeated id appears twice as the
	 * same pooled VmVolume.
	 */
	public static Vector createVolumes(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_base_volume)) {
				try {
					VmVolume vmObj = createVolume(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {

				}
			}
		}
		return rval;
	}

	public static VmDisk createDisk(IData ido) throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (diskdb == null) {
			diskdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		// A cached disk has reset() called on it before it is returned. This is the only pool that
		// does so; a newly built disk is returned without reset.
		if (diskdb.containsKey(id)) {
			VmDisk result = (VmDisk) diskdb.get(id);
			result.reset();
			return result;
		}
		if (ido.isA(Codes.vrts_vxvm_disk)) {
			VmDisk vmd = new VmDisk(ido);
			diskdb.put(vmd);
			return vmd;
		} else {
			throw new InvalidTypeException();
		}
	}

	/**
	 * Same filtering as createVolumes, over disks. Because it goes through createDisk, every disk
	 * already in the pool is reset as it is collected.
	 */
	public static Vector createDisks(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_disk)) {
				try {
					VmDisk vmObj = createDisk(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {

				}
			}
		}
		return rval;
	}


	public static VmCdrom createCdrom(IData ido) throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (cddb == null) {
			cddb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (cddb.containsKey(id)) {
			return (VmCdrom) cddb.get(id);
		}
		// The type is matched against a literal name here rather than a Codes constant; the
		// wrappers are pooled in cddb.
		if (ido.isA("vrts_vxvm_cdrom")) {
			VmCdrom cdm = new VmCdrom(ido);
			cddb.put(cdm);
			return cdm;
		} else {
			throw new InvalidTypeException();
		}
	}
	/**
	 *  To implement an object pool, we store all the dgs in a
	 *  VmObjectDatabase. Whenever we have to create one, we first try to
	 *  find it in the database, otherwise create a new one.
	 */
	public static VmDiskGroup createDiskGroup(IData ido)
	throws InvalidTypeException {
		// Null input returns null; a cached group is returned whatever its type test would give.
		if (ido == null) {
			return null;
		}
		if (dgdb == null) {
			dgdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (dgdb.containsKey(id)) {
			return (VmDiskGroup) dgdb.get(id);
		}
		if (ido.isA(Codes.vrts_vxvm_diskgroup)) {
			VmDiskGroup vmDg = new VmDiskGroup(ido);
			dgdb.put(vmDg);
			return vmDg;
		} else {
			throw new InvalidTypeException();
		}
	}

	/**
	 * Alerts are looked up in and stored into dgdb, the same map createDiskGroup fills, keyed by
	 * object id. A cached entry is cast to VmAlert on return.
	 */
	public static VmAlert createAlert(IData ido) throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (dgdb == null) {
			dgdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (dgdb.containsKey(id)) {
			return (VmAlert) dgdb.get(id);
		}
		if (ido.isA(Codes.vrts_vxvm_alert)) {
			VmAlert alert = new VmAlert(ido);
			dgdb.put(alert);
			return alert;
		} else {
			throw new InvalidTypeException();
		}
	}


	/**
	 * Disk groups for which VxVmLibCommon.isWinNTObject is true are left out, so this path never
	 * adds them to the pool. createDiskGroup called directly still accepts them.
	 */
	public static Vector createDiskGroups(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_diskgroup)) {
				if(!VxVmLibCommon.isWinNTObject(idata))
				{
					try {
						final VmDiskGroup vmObj = createDiskGroup(idata);
						rval.add(vmObj);
					} catch (InvalidTypeException itEx) {
					}
				}
			} 
		}
		return rval;
	}





	/**
	 * Controllers are recognised by the literal type "vrts_dmp_controller" and pooled in ctrldb.
	 * Otherwise this follows the same null, cache and type order as createVolume.
	 */
	public static Controller createController(IData ido)
	throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (ctrldb == null) {
			ctrldb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (ctrldb.containsKey(id)) {
			return (Controller) ctrldb.get(id);
		}
		if (ido.isA("vrts_dmp_controller")) {
			Controller ctm = new Controller(ido);
			ctrldb.put(ctm);
			return ctm;
		} else {
			throw new InvalidTypeException();
		}
	}
	/**
	 * Keeps input order; entries whose type does not match, and failures, are dropped silently.
	 */
	public static Vector createControllers(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA("vrts_dmp_controller")) {
				try {
					final Controller vmObj = createController(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 * Cluster nodes are recognised by the literal type "vrts_vxvm_cluster_node" and pooled in
	 * nodedb.
	 */
	public static VmClusterNode createClusterNode(IData ido)
	throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (nodedb == null) {
			nodedb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (nodedb.containsKey(id)) {
			return (VmClusterNode) nodedb.get(id);
		}
		if (ido.isA("vrts_vxvm_cluster_node")) {
			VmClusterNode ctm = new VmClusterNode(ido);
			nodedb.put(ctm);
			return ctm;
		} else {
			throw new InvalidTypeException();
		}
	}
	/**
	 * Same filter-then-create loop as the other plural builders, for cluster nodes.
	 */
	public static Vector createClusterNodes(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA("vrts_vxvm_cluster_node")) {
				try {
					final VmClusterNode vmObj = createClusterNode(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 * Enclosures are recognised by the literal type "vrts_dmp_enclosure" and pooled in encldb.
	 */
	public static Enclosure createEnclosure(IData ido)
	throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (encldb == null) {
			encldb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (encldb.containsKey(id)) {
			return (Enclosure) encldb.get(id);
		}
		if (ido.isA("vrts_dmp_enclosure")) {
			Enclosure enc = new Enclosure(ido);
			encldb.put(enc);
			return enc;
		} else {
			throw new InvalidTypeException();
		}
	}
	public static Vector createEnclosures(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA("vrts_dmp_enclosure")) {
				try {
					final Enclosure vmObj = createEnclosure(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}
	/**
	 * Paths are recognised by the literal type "vrts_dmp_path" and pooled in pathdb.
	 */
	public static Path createPath(IData ido) throws InvalidTypeException {
		if (ido == null) {
			return null;
		}
		if (pathdb == null) {
			pathdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (pathdb.containsKey(id)) {
			return (Path) pathdb.get(id);
		}
		if (ido.isA("vrts_dmp_path")) {
			Path pm = new Path(ido);
			pathdb.put(pm);
			return pm;
		} else {
			throw new InvalidTypeException();
		}
	}
	public static Vector createPaths(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA("vrts_dmp_path")) {
				try {
					final Path vmObj = createPath(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 * Dispatches on type, testing subdisk before gap, so an object that passes both tests goes to
	 * the subdisk pool. Partitions are not accepted here, although createRegions takes them. There
	 * is no null check, so ido must be non-null.
	 */
	public static VmRegion createRegion(IData ido) throws InvalidTypeException {
		if (ido.isA(Codes.vrts_vxvm_subdisk)) {
			return createSubdisk(ido);
		} else if (ido.isA(Codes.vrts_vxvm_gap)) {
			return createGap(ido);
		} else {
			throw new InvalidTypeException();
		}
	}

	/**
	 * Tests subdisk, then gap, then partition, and routes each element to the first pool whose
	 * type matches. Elements of any other type are skipped, and a failed creation drops only that
	 * element.
	 */
	public static Vector createRegions(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_subdisk)) {
				try {
					final VmRegion vmObj = createSubdisk(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			} else if (idata.isA(Codes.vrts_vxvm_gap)) {
				try {
					final VmRegion vmObj = createGap(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			} else if (idata.isA(Codes.vrts_vxvm_partition)) {
				try {
					final VmRegion vmObj = createPartition(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}
	/**
	 *  To implement an object pool, we store all the plexes in a
	 *  VmObjectDatabase. Whenever we have to create one, we first try to
	 *  find it in the database, otherwise create a new one.
	 */
	public static VmPlex createPlex(IData ido) throws InvalidTypeException {
		// Null input returns null; after that the flow matches the other pooled kinds, using
		// plexdb.
		if (ido == null) {
			return null;
		}
		if (plexdb == null) {
			plexdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (plexdb.containsKey(id)) {
			return (VmPlex) plexdb.get(id);
		}
		if (ido.isA(Codes.vrts_vxvm_plex)) {
			VmPlex p = new VmPlex(ido);
			plexdb.put(p);
			return p;
		} else {
			throw new InvalidTypeException();
		}
	}
	/**
	 * Same loop as createVolumes, over plexes, returning the pooled VmPlex wrappers in input
	 * order.
	 */
	public static Vector createPlexes(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_plex)) {
				try {
					final VmPlex vmObj = createPlex(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 * Tasks are never pooled: each call builds a new VmProgress. There is no null check, so ido
	 * must be non-null.
	 */
	public static VmProgress createTask(IData ido) throws InvalidTypeException {
		if (ido.isA("VRTS_Task")) {
			return new VmProgress(ido);
		} else {
			throw new InvalidTypeException();
		}
	}

	/**
	 * Collects a fresh VmProgress for every element whose type is "VRTS_Task"; other elements are
	 * ignored.
	 */
	public static Vector createTasks(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA("VRTS_Task")) {
				try {
					final VmProgress vmObj = createTask(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 *  To implement an object pool, we store all the subdisks in a
	 *  VmObjectDatabase. Whenever we have to create one, we first try to
	 *  find it in the database, otherwise create a new one.
	 */
	public static VmSubdisk createSubdisk(IData ido)
	throws InvalidTypeException {
		// The subdisk pool is also used by createRegion, createRegions and getRegionsOnDisk, so
		// all of them share the same wrapper for a given id.
		if (ido == null) {
			return null;
		}
		if (sddb == null) {
			sddb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (sddb.containsKey(id)) {
			return (VmSubdisk) sddb.get(id);
		}
		if (ido.isA(Codes.vrts_vxvm_subdisk)) {
			VmSubdisk sd = new VmSubdisk(ido);
			sddb.put(sd);
			return sd;
		} else {
			throw new InvalidTypeException();
		}
	}
	public static Vector createSubdisks(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_subdisk)) {
				try {
					final VmSubdisk vmObj = createSubdisk(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 *  To implement an object pool, we store all the gaps in a
	 *  VmObjectDatabase. Whenever we have to create one, we first try to
	 *  find it in the database, otherwise create a new one.
	 */
	public static VmGap createGap(IData ido) throws InvalidTypeException {
		// Gaps are pooled in gapdb and reached through this method from createRegion,
		// createRegions, getGaps and getRegionsOnDisk.
		if (ido == null) {
			return null;
		}
		if (gapdb == null) {
			gapdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (gapdb.containsKey(id)) {
			return (VmGap) gapdb.get(id);
		}
		if (ido.isA(Codes.vrts_vxvm_gap)) {
			VmGap gap = new VmGap(ido);
			gapdb.put(gap);
			return gap;
		} else {
			throw new InvalidTypeException();
		}
	}
	public static Vector createGaps(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_gap)) {
				try {
					final VmGap vmObj = createGap(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}


	/**
	 *  To implement an object pool, we store all the partitions in a
	 *  VmObjectDatabase. Whenever we have to create one, we first try to
	 *  find it in the database, otherwise create a new one.
	 */
	public static VmWinPartition createPartition(IData ido)
	throws InvalidTypeException {
		// Accepts both partitions and container volumes and pools both kinds in partdb.
		// createPartitions passes only partitions, so container volumes arrive here through
		// getRegionsOnDisk.
		if (ido == null) {
			return null;
		}
		if (partdb == null) {
			partdb = new VmObjectDatabase(ido);
		}
		VxObjID id = ido.getId();
		if (partdb.containsKey(id)) {
			return (VmWinPartition) partdb.get(id);
		}
		if (ido.isA(Codes.vrts_vxvm_partition)
				|| ido.isA("vrts_vxvm_containervolume")) {
			VmWinPartition gap = new VmWinPartition(ido);
			partdb.put(gap);
			return gap;
		} else {
			throw new InvalidTypeException();
		}
	}
	public static Vector createPartitions(Vector objlist) {
		Vector rval = new Vector();
		if (objlist == null) {
			return rval;
		}
		for (int i = 0; i < objlist.size(); i++) {
			final IData idata = (IData) objlist.elementAt(i);
			if (idata.isA(Codes.vrts_vxvm_partition)) {
				try {
					final VmWinPartition vmObj = createPartition(idata);
					rval.add(vmObj);
				} catch (InvalidTypeException itEx) {
				}
			}
		}
		return rval;
	}

	/**
	 * Splits sdnames on single spaces, loads every subdisk in ido's container through getSubdisks,
	 * and keeps the ones whose name equals a token, ignoring case. Output follows container order,
	 * not token order, and the break adds each subdisk at most once. Example: "sd01 SD02" against
	 * container subdisks sd02, sd03, sd01 gives [sd02, sd01]. Names that match nothing are
	 * ignored.
	 */
	public static Vector createSubdisks(IData ido, String sdnames) {
		StringTokenizer tokenizer = new StringTokenizer(sdnames, " ");
		Vector sd = new Vector();
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			sd.addElement(name);
		}
		Vector subdisks = getSubdisks(ido);
		Vector rval = new Vector();
		for (int i = 0; i < subdisks.size(); i++) {
			VmSubdisk subdisk = (VmSubdisk) subdisks.elementAt(i);
			for (int j = 0; j < sd.size(); j++) {
				String name = (String) sd.elementAt(j);
				if (name.equalsIgnoreCase(subdisk.getName())) {
					rval.add(subdisk);
					break;
				}
			}
		}
		return rval;
	}

	/**
	 * Same token matching as the subdisk version, applied to all disks in the container. Because
	 * getDisks goes through createDisk, every cached disk is reset first.
	 */
	public static Vector createDisks(IData ido, String dnames) {
		StringTokenizer tokenizer = new StringTokenizer(dnames, " ");
		Vector disks = new Vector();
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			disks.addElement(name);
		}
		Vector idisks = getDisks(ido);
		Vector rval = new Vector();
		for (int i = 0; i < idisks.size(); i++) {
			VmDisk disk = (VmDisk) idisks.elementAt(i);
			for (int j = 0; j < disks.size(); j++) {
				String name = (String) disks.elementAt(j);
				if (name.equalsIgnoreCase(disk.getName())) {
					rval.add(disk);
					break;
				}
			}
		}
		return rval;
	}

	/**
	 * Name-list selection over every disk group returned by getDiskGroups, so groups filtered out
	 * there can never match.
	 */
	public static Vector createDiskGroups(IData ido, String names) {
		StringTokenizer tokenizer = new StringTokenizer(names, " ");
		Vector dgs = new Vector();
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			dgs.addElement(name);
		}
		Vector idgs = getDiskGroups(ido);
		Vector rval = new Vector();
		for (int i = 0; i < idgs.size(); i++) {
			VmDiskGroup group = (VmDiskGroup) idgs.elementAt(i);
			for (int j = 0; j < dgs.size(); j++) {
				String name = (String) dgs.elementAt(j);
				if (name.equalsIgnoreCase(group.getName())) {
					rval.add(group);
					break;
				}
			}
		}
		return rval;
	}

	/**
	 * Name-list selection over all plexes in the container, ignoring case and keeping container
	 * order.
	 */
	public static Vector createPlexes(IData ido, String names) {
		StringTokenizer tokenizer = new StringTokenizer(names, " ");
		Vector dgs = new Vector();
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			dgs.addElement(name);
		}
		Vector idgs = getPlexes(ido);
		Vector rval = new Vector();
		for (int i = 0; i < idgs.size(); i++) {
			VmPlex disk = (VmPlex) idgs.elementAt(i);
			for (int j = 0; j < dgs.size(); j++) {
				String name = (String) dgs.elementAt(j);
				if (name.equalsIgnoreCase(disk.getName())) {
					rval.add(disk);
					break;
				}
			}
		}
		return rval;
	}

	/**
	 * Name-list selection over all volumes in the container, built with the same
	 * tokenise-and-match loop.
	 */
	public static Vector createVolumes(IData ido, String names) {
		StringTokenizer tokenizer = new StringTokenizer(names, " ");
		Vector vols = new Vector();
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			vols.addElement(name);
		}
		Vector ivols = getVolumes(ido);
		Vector rval = new Vector();
		for (int i = 0; i < ivols.size(); i++) {
			VmVolume volume = (VmVolume) ivols.elementAt(i);
			for (int j = 0; j < vols.size(); j++) {
				String name = (String) vols.elementAt(j);
				if (name.equalsIgnoreCase(volume.getName())) {
					rval.add(volume);
					break;
				}
			}
		}
		return rval;
	}

	/**
	 * Free disks are those whose vxvmstate property prints as the string "6".
	 */
	public static Vector getFreeDisks(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_disk, "vxvmstate",
				Integer.toString(6));
		return createDisks(data);
	}

	/**
	 * Joins the disks whose vxvmstate prints as "3" with those that print as "2", in that order,
	 * before wrapping them.
	 */
	public static Vector getUninitializedDisks(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_disk, "vxvmstate",
				Integer.toString(3));
		data.addAll(getObjects(ido, Codes.vrts_vxvm_disk, "vxvmstate",
				Integer.toString(2)));
		return createDisks(data);
	}

	/**
	 * Reads the disk children of the group, wraps each one through createDisk (which resets cached
	 * disks), and keeps those whose getVxvmstate() is 4. Both branches return the same, possibly
	 * empty, result.
	 */
	public static Vector getImportedDisks(VmDiskGroupAbs dg) {
		Vector result = new Vector();
		Vector list = getChildren(dg.getIData(), Codes.vrts_vxvm_disk);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				IData listdata = (IData) list.elementAt(i);
				try {
					VmDisk vmd = createDisk(listdata);
					if (vmd.getVxvmstate() == 4) {
						result.add(vmd);
					}
				} catch (InvalidTypeException ite) {
				}
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * Every disk object in ido's container, as pooled VmDisk wrappers.
	 */
	public static Vector getDisks(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_disk);
		return createDisks(data);
	}

	/**
	 * Every enclosure in ido's container, queried by its literal type name.
	 */
	public static Vector getEnclosures(IData ido) {
		Vector data = getObjects(ido, "vrts_dmp_enclosure");
		return createEnclosures(data);
	}

	/**
	 * Queries by Codes.vrts_vxvm_volume, while createVolumes filters by
	 * Codes.vrts_vxvm_base_volume. An object is kept only if it satisfies both.
	 */
	public static Vector getVolumes(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_volume);
		return createVolumes(data);
	}

	/**
	 * All disk groups in the container except those that isWinNTObject excludes inside
	 * createDiskGroups.
	 */
	public static Vector getDiskGroups(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_diskgroup);
		return createDiskGroups(data);
	}

	/**
	 * Groups whose "imported" property prints exactly as "true". A group without that property is
	 * left out of both this list and the deported list.
	 */
	public static Vector getImportedDiskGroups(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_diskgroup, "imported",
				"true");
		return createDiskGroups(data);
	}

	/**
	 * Groups whose "imported" property prints exactly as "false".
	 */
	public static Vector getDeportedDiskGroups(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_diskgroup, "imported",
				"false");
		return createDiskGroups(data);
	}

	/**
	 * Takes the first disk group whose Name equals dgname exactly (case matters) and returns its
	 * volume children. dgname must name an existing group, or elementAt(0) on the empty result
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static Vector getVolumes(IData ido, String dgname) {
		Vector data = getChildren(((IData) getObjects(ido,
				Codes.vrts_vxvm_diskgroup, "Name", dgname).elementAt(0)),
				Codes.vrts_vxvm_volume);
		return createVolumes(data);
	}

	/**
	 * Volume children of the given group, read through its IData.
	 */
	public static Vector getVolumes(VmDiskGroup dg) {
		Vector data = getChildren(dg.getIData(), Codes.vrts_vxvm_volume);
		return createVolumes(data);
	}

	/**
	 * Volumes whose vxvmstate string equals the decimal form of VolState.started.
	 */
	public static Vector getStartedVolumes(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_volume, "vxvmstate",
				Integer.toString(VolState.started));
		return createVolumes(data);
	}

	/**
	 * Combines the group-by-name lookup of getVolumes(IData, String) with the started-state
	 * filter, and has the same requirement that the group exists.
	 */
	public static Vector getStartedVolumes(IData ido, String dgname) {
		Vector data = getChildren(((IData) getObjects(ido,
				Codes.vrts_vxvm_diskgroup, "Name", dgname).elementAt(0)),
				Codes.vrts_vxvm_volume, "vxvmstate", Integer
				.toString(VolState.started));
		return createVolumes(data);
	}

	/**
	 * Volumes whose vxvmstate string equals the decimal form of VolState.stopped.
	 */
	public static Vector getStoppedVolumes(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_volume, "vxvmstate",
				Integer.toString(VolState.stopped));
		return createVolumes(data);
	}

	/**
	 * Stopped volumes inside the named group; the group must exist for elementAt(0) to succeed.
	 */
	public static Vector getStoppedVolumes(IData ido, String dgname) {
		Vector data = getChildren(((IData) getObjects(ido,
				Codes.vrts_vxvm_diskgroup, "Name", dgname).elementAt(0)),
				Codes.vrts_vxvm_volume, "vxvmstate", Integer
				.toString(VolState.stopped));
		return createVolumes(data);
	}

	/**
	 * Every subdisk in ido's container, pooled through createSubdisk.
	 */
	public static Vector getSubdisks(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_subdisk);
		return createSubdisks(data);
	}

	/**
	 * Every gap in ido's container, pooled through createGap.
	 */
	public static Vector getGaps(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_gap);
		return createGaps(data);
	}

	/**
	 * Direct subdisk children of ido, which the caller passes as a plex.
	 */
	public static Vector getSubdisksOnPlex(IData ido) {
		Vector data = getChildren(ido, Codes.vrts_vxvm_subdisk);
		return createSubdisks(data);
	}

	/**
	 * Identical query to getSubdisksOnPlex; ido is expected to be a disk here.
	 */
	public static Vector getSubdisksOnDisk(IData ido) {
		Vector data = getChildren(ido, Codes.vrts_vxvm_subdisk);
		return createSubdisks(data);
	}

	/**
	 * Gap children of the disk, pooled through createGap.
	 */
	public static Vector getGapsOnDisk(IData ido) {
		Vector data = getChildren(ido, Codes.vrts_vxvm_gap);
		return createGaps(data);
	}

	/**
	 * Walks the region children of the disk and wraps subdisks, gaps and partitions one-to-one.
	 * Container volumes are expanded into their partition children first, and then the container
	 * itself is added if its size is above zero. Region kinds not listed are skipped. The first
	 * InvalidTypeException ends the walk, and the regions gathered so far are returned.
	 */
	public static Vector getRegionsOnDisk(IData ido) {
		Vector result = new Vector();
		Vector regions = getChildren(ido, Codes.vrts_vxvm_region);
		if (regions == null || regions.size() == 0)
			return result;
		if (Bug.DEBUGLOG) {
			Bug.log("VmObjectFactory", "Region Count " + regions.size());
		}
		try {
			for (int i = 0; i < regions.size(); i++) {
				IData idata = (IData) regions.elementAt(i);
				if (idata.isA(Codes.vrts_vxvm_subdisk)) {
					VmSubdisk subdisk = createSubdisk(idata);
					result.add(subdisk);
				} else if (idata.isA(Codes.vrts_vxvm_gap)) {
					VmGap gap = createGap(idata);
					result.add(gap);
				} else if (idata.isA(Codes.vrts_vxvm_partition)) {
					VmWinPartition part = createPartition(idata);
					result.add(part);
				} else if (idata.isA("vrts_vxvm_containervolume")) {
					// get the children of this volume and add them
					Vector childs = getChildren(idata,
							Codes.vrts_vxvm_partition);
					if (childs != null && childs.size() > 0) {
						Bug.log("***size " + childs.size());
						for (int j = 0; j < childs.size(); j++) {
							IData child = (IData) childs.elementAt(j);
							VmWinPartition vpt = createPartition(child);
							result.add(vpt);
						}
					}
					// add the container volume itself if it has a size
					VmWinPartition part = createPartition(idata);
					if (part.getSize() > 0)
						result.add(part);
				}
			}// for
		} catch (InvalidTypeException itex) {
			Bug.log(itex);
		}
		if (Bug.DEBUGLOG) {
			Bug.log("VmObjectFactory", "Total Region Count " + result.size());
		}
		return result;
	}

	/**
	 *  Returns true if this region is on this disk.
	 */
	public static boolean isRegionOnDisk(VmDisk disk, VmRegion region) {
		// Compares each disk parent of the region with the disk by VxObjID equality; a lookup
		// failure gives no parents and therefore false.
		Vector parents = getParents(region.getIData(), Codes.vrts_vxvm_disk);
		for (int i = 0; i < parents.size(); i++) {
			IData parent = (IData) parents.elementAt(i);
			if (parent.getId().equals(disk.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every plex in ido's container.
	 */
	public static Vector getPlexes(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_plex);
		return createPlexes(data);
	}

	/**
	 * Plex children of parent.
	 */
	public static Vector getPlexes(IData ido, IData parent) {
		Vector data = getChildren(parent, Codes.vrts_vxvm_plex);
		return createPlexes(data);
	}

	/**
	 * Collects plex children of vol whose "type" property prints as "2", "3", "4" or "5", grouped
	 * in that order, and skips any query that returns null. Each plex has one type value, so none
	 * appears twice.
	 */
	public static Vector getDataPlexes(IData ido, IData vol) {
		Vector rval = new Vector();
		Vector striped = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(2));
		Vector raid5 = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(3));
		Vector dos = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(4));
		Vector cdsdisk = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(5));
		if (striped != null) {
			rval.addAll(striped);
		}
		if (raid5 != null) {
			rval.addAll(raid5);
		}
		if (dos != null) {
			rval.addAll(dos);
		}
		if (cdsdisk != null) {
			rval.addAll(cdsdisk);
		}
		return createPlexes(rval);
	}

	/**
	 * Same as getDataPlexes without the "5" group.
	 */
	public static Vector getNonSnapPlexes(IData ido, IData vol) {
		Vector rval = new Vector();
		Vector striped = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(2));
		Vector raid5 = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(3));
		Vector dos = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(4));
		if (striped != null) {
			rval.addAll(striped);
		}
		if (raid5 != null) {
			rval.addAll(raid5);
		}
		if (dos != null) {
			rval.addAll(dos);
		}
		return createPlexes(rval);
	}

	/**
	 * Plex children of vol whose "type" prints as "1", then "0", then "6".
	 */
	public static Vector getLogPlexes(IData ido, IData vol) {
		Vector rval = new Vector();
		Vector concat = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(1));
		Vector concatpro = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(0));
		Vector logonly = getChildren(vol, Codes.vrts_vxvm_plex, "type",
				Integer.toString(6));
		if (concat != null) {
			rval.addAll(concat);
		}
		if (concatpro != null) {
			rval.addAll(concatpro);
		}
		if (logonly != null) {
			rval.addAll(logonly);
		}
		return createPlexes(rval);
	}

	/**
	 * Plexes in the container whose vxvmstate prints as "0".
	 */
	public static Vector getAssociatedPlexes(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_plex, "vxvmstate",
				Integer.toString(0));
		return createPlexes(data);
	}

	/**
	 * Finds the first volume whose Name equals volname exactly and returns its plex children with
	 * vxvmstate "0". The volume must exist for elementAt(0) to succeed.
	 */
	public static Vector getAssociatedPlexes(IData ido, String volname) {
		Vector data = getChildren(((IData) getObjects(ido,
				Codes.vrts_vxvm_volume, "Name", volname).elementAt(0)),
				Codes.vrts_vxvm_plex, "vxvmstate", Integer.toString(0));
		return createPlexes(data);
	}

	/**
	 * Plexes in the container whose vxvmstate prints as "13".
	 */
	public static Vector getDissociatedPlexes(IData ido) {
		Vector data = getObjects(ido, Codes.vrts_vxvm_plex, "vxvmstate",
				Integer.toString(13));
		return createPlexes(data);
	}

	/**
	 * Plex children of the group whose vxvmstate prints as "13".
	 */
	public static Vector getDissociatedPlexes(VmDiskGroup dg) {
		Vector data = getChildren(dg.getIData(), Codes.vrts_vxvm_plex,
				"vxvmstate", Integer.toString(13));
		return createPlexes(data);
	}

	/**
	 * In SAN mode this delegates before the null check. Otherwise it takes only the first misc
	 * object in the container and pools it in miscdb, and a constructor rejection gives null
	 * instead of an exception.
	 */
	public static VmMisc getMiscObject(IData ido) {
		if(VxVmLibCommon.isSANVmRunning())
			return getSVmMiscObject(ido);
		
		if (ido == null) {
			return null;
		}
		Vector data = getObjects(ido, Codes.vrts_vxvm_misc);
		if (data == null || data.size() <= 0) {
			return null;
		}
		IData iobj = (IData) data.elementAt(0);
		if (miscdb == null) {
			miscdb = new VmObjectDatabase(iobj);
		}
		VxObjID id = iobj.getId();
		if (miscdb.containsKey(id)) {
			return (VmMisc) miscdb.get(id);
		}
		try {
			VmMisc vmObj = new VmMisc(iobj);
			miscdb.put(vmObj);
			return vmObj;
		} catch (InvalidTypeException itEx) {
			return null;
		}
	}

	/**
	 * Builds a new VmStat from the first statistics object on every call, without pooling. No such
	 * object, or a constructor rejection, gives null.
	 */
	public static VmStat getStatObject(IData ido) {
		Vector data = getObjects(ido, "vrts_vxvm_statistics");
		if (data == null || data.size() <= 0) {
			return null;
		}
		IData iobj = (IData) data.elementAt(0);
		try {
			return new VmStat(iobj);
		} catch (InvalidTypeException itEx) {
			return null;
		}
	}

	/**
	 * Every task object in the container, each wrapped in a new VmProgress.
	 */
	public static Vector getAllTasks(IData ido) {
		Vector objects = getObjects(ido, "VRTS_Task");
		return createTasks(objects);
	}

	/**
	 * Running tasks are those whose state getter returns 1.
	 */
	public static Vector getRunningTasks(IData ido) {
		return getTasksByState(ido, 1);
	}

	/**
	 * Suspended tasks are those whose state getter returns 2.
	 */
	public static Vector getSuspendedTasks(IData ido) {
		return getTasksByState(ido, 2);
	}

	/**
	 * Rebuilds the full task list on every call and keeps tasks whose getVxvmstate() equals state
	 * exactly.
	 */
	public static Vector getTasksByState(IData ido, int state) {
		Vector alltasks = getAllTasks(ido);
		Vector rval = new Vector();
		for (int i = 0; i < alltasks.size(); i++) {
			VmProgress task = (VmProgress) alltasks.elementAt(i);
			if (task.getVxvmstate() == state) {
				rval.add(task);
			}
		}
		return rval;
	}

	/**
	 * Tasks whose "ObjectId" property equals ido's own id; the task list comes from ido's
	 * container.
	 */
	public static Vector findAllTasksOnObject(IData ido) {
		Vector tasklist = getAllTasks(ido);
		return findTasks(ido, tasklist);
	}

	public static Vector findRunningTasksOnObject(IData ido) {
		Vector tasklist = getRunningTasks(ido);
		return findTasks(ido, tasklist);
	}

	public static Vector findSuspendedTasksOnObject(IData ido) {
		Vector tasklist = getSuspendedTasks(ido);
		return findTasks(ido, tasklist);
	}

	/**
	 * Keeps tasks whose "ObjectId" property value equals ido's VxObjID and skips tasks without
	 * that property. Every element must be a VmProgress because of the cast.
	 */
	public static Vector findTasks(IData ido, Vector tasklist) {
		Vector rval = new Vector();
		for (int i = 0; i < tasklist.size(); i++) {
			VISISObject task = (VmProgress) tasklist
			.elementAt(i);
			Property objecidproperty = task.getIData().getProperty("ObjectId");
			if (objecidproperty != null) {
				VxObjID idof = (VxObjID) objecidproperty.getValue();
				if (ido.getId().equals(idof)) {
					rval.add(task);
				}
			}
		}
		return rval;
	}



	/**
	 * The central container query: in SAN mode it is answered by getSVmObjects; otherwise any
	 * XError becomes an empty Vector, so callers cannot tell a failure from an empty result.
	 */
	public static Vector getObjects(IData ido, String type) {
		if(VxVmLibCommon.isSANVmRunning())
			return getSVmObjects(ido,type);
		
		try {
			return ido.getParentContainer().getObjects(type);
		} catch (XError xex) {
			return new Vector();
		}
	}

	/**
	 *  Get all the objects of the type type in the container of parentIdo
	 *  whose property propname has the value value
	 */
	public static Vector getObjects(IData parentIdo, String type,
			String propname, String value) {
		// Matches by exact, case-sensitive comparison of the property value's toString. For
		// example, an integer vxvmstate of 6 prints as "6" and matches the value "6". Objects
		// without propname are skipped, and results keep container order.
		Vector rval = new Vector();
		Vector allObjects = getObjects(parentIdo, type);
		if (allObjects == null)
			return rval;
		for (int i = 0; i < allObjects.size(); i++) {
			IData ido = (IData) allObjects.elementAt(i);
			Property prop = ido.getProperty(propname);
			if (prop != null) {
				if (prop.getValue().toString().equals(value)) {
					rval.add(ido);
				}
			}
		}
		return rval;
	}

	/**
	 *  Get all the children of the ido of the particular type,
	 *  which have a propname with a particular value.
	 */
	public static Vector getChildren(IData parent, String type,
			String propname, String value) {
		// Resolves parent's child ids of the given type through parent's container, then keeps the
		// children whose propname value prints exactly as value. An XError at any step discards
		// partial work and returns an empty Vector.
		try {
			Vector objids = parent.getChildren(type);
			IContainer container = parent.getParentContainer();
			Vector objects = container.getObjects(objids);
			Vector rval = new Vector();
			for (int i = 0; i < objects.size(); i++) {
				IData ido = (IData) objects.elementAt(i);
				Property prop = ido.getProperty(propname);
				if (prop.getValue().toString().equals(value)) {
					rval.add(ido);
				}
			}
			return rval;
		} catch (XError xex) {
			return new Vector();
		}
	}

	/**
	 *  Get all the children of the ido of the particular type.
	 */
	public static Vector getChildren(IData parent, String type) {
		// Child ids are resolved to IData through the parent's own container; an XError gives an
		// empty Vector.
		try {
			Vector objids = parent.getChildren(type);
			IContainer container = parent.getParentContainer();
			return container.getObjects(objids);
		} catch (XError xex) {
			return new Vector();
		}
	}

	/**
	 * Resolves a single id in ido's container and returns null when the container raises XError.
	 */
	public static IData getIDataFromId(IData ido, VxObjID id)  
	{
		IData rid = null;
		IContainer container = ido.getParentContainer();
		try {
			rid = container.getObject(id);
		} catch (XError xe) {
		}
		return rid;
	}


	/**
	 * Resolves a list of ids in one container call; an XError gives an empty Vector.
	 */
	public static Vector getIDataFromId(IData idata, Vector paths)  
	{
		
		IContainer container = idata.getParentContainer();
		try {
			return container.getObjects(paths);
		} catch (XError xe) {
		}
		return new Vector();
	}
	/**
	 *  Get all the parents of the ido of the particular type.
	 */
	public static Vector getParents(IData parent, String type) {
		// Parent ids of the given type, resolved through the node's container; an XError gives an
		// empty Vector.
		try {
			Vector objids = parent.getParents(type);
			IContainer container = parent.getParentContainer();
			return container.getObjects(objids);
		} catch (XError xex) {
			return new Vector();
		}
	}

	/**
	 * Builds the union of parent ids (not IData) across the given wrappers, keeping first-seen
	 * order and removing duplicates with a linear contains check. Example: parents [A, B] and [B,
	 * C] give [A, B, C]. Each IData must be a DBNode, and the first null parent list ends the walk
	 * with the ids gathered so far.
	 */
	public static Vector getParents(Vector parents) {
		Vector alldata = new Vector();
		if (parents.size() == 0) {
			return alldata;
		}
		IData oneobject = ((VmObject) parents.elementAt(0)).getIData();
		for (int i = 0; i < parents.size(); i++) {
			VmObject vmobj = (VmObject) parents.elementAt(i);
			IData idata = vmobj.getIData();
			DBNode dbnode = (DBNode) idata;
			Vector data = dbnode.getParents();
			if (data == null) {
				return alldata;
			}
			for (int k = 0; k < data.size(); k++) {
				VxObjID id = (VxObjID) data.elementAt(k);
				if (id != null) {
					if (!alldata.contains(id)) {
						alldata.add(id);
					}
				}
			}
		}
		return alldata;
	}

	/**
	 * Typed form of the parent-id union. An XError on one wrapper skips just that wrapper, while a
	 * null list still ends the whole walk.
	 */
	public static Vector getParents(Vector parents, String type) {
		Vector alldata = new Vector();
		if (parents.size() == 0) {
			return alldata;
		}
		IData oneobject = ((VmObject) parents.elementAt(0)).getIData();
		for (int i = 0; i < parents.size(); i++) {
			try {
				VmObject vmobj = (VmObject) parents.elementAt(i);
				IData idata = vmobj.getIData();
				DBNode dbnode = (DBNode) idata;
				Vector data = dbnode.getParents(type);
				if (data == null) {
					return alldata;
				}
				for (int k = 0; k < data.size(); k++) {
					VxObjID id = (VxObjID) data.elementAt(k);
					if (id != null) {
						if (!alldata.contains(id)) {
							alldata.add(id);
						}
					}
				}
			} catch (XError xerror) {
			}
		}
		return alldata;
	}

	/**
	 * Union of child ids across the wrappers, with the same ordering, deduplication and early stop
	 * on a null list as getParents(Vector).
	 */
	public static Vector getChildren(Vector parents) {
		Vector alldata = new Vector();
		if (parents.size() == 0) {
			return alldata;
		}
		IData oneobject = ((VmObject) parents.elementAt(0)).getIData();
		for (int i = 0; i < parents.size(); i++) {
			VmObject vmobj = (VmObject) parents.elementAt(i);
			IData idata = vmobj.getIData();
			DBNode dbnode = (DBNode) idata;
			Vector data = dbnode.getChildren();
			if (data == null) {
				return alldata;
			}
			for (int k = 0; k < data.size(); k++) {
				VxObjID id = (VxObjID) data.elementAt(k);
				if (id != null) {
					if (!alldata.contains(id)) {
						alldata.add(id);
					}
				}
			}
		}
		return alldata;
	}

	/**
	 * Typed child-id union; an XError skips only the wrapper that raised it.
	 */
	public static Vector getChildren(Vector parents, String type) {
		Vector alldata = new Vector();
		if (parents.size() == 0) {
			return alldata;
		}
		IData oneobject = ((VmObject) parents.elementAt(0)).getIData();
		for (int i = 0; i < parents.size(); i++) {
			try {
				VmObject vmobj = (VmObject) parents.elementAt(i);
				IData idata = vmobj.getIData();
				DBNode dbnode = (DBNode) idata;
				Vector data = dbnode.getChildren(type);
				if (data == null) {
					return alldata;
				}
				for (int k = 0; k < data.size(); k++) {
					VxObjID id = (VxObjID) data.elementAt(k);
					if (id != null) {
						if (!alldata.contains(id)) {
							alldata.add(id);
						}
					}
				}
			} catch (XError xerror) {
			}
		}
		return alldata;
	}


	protected void finalize() throws Throwable {
		cleanup();
	}


	/**
	 * Cleans up each pool that exists and sets its field to null. The next create call builds a
	 * new pool, so ids seen before get new wrappers from then on.
	 */
	public static void cleanup() {
		if (voldb != null) {
			voldb.cleanup();
			voldb = null;
		}
		if (diskdb != null) {
			diskdb.cleanup();
			diskdb = null;
		}
		if (dgdb != null) {
			dgdb.cleanup();
			dgdb = null;
		}
		if (plexdb != null) {
			plexdb.cleanup();
			plexdb = null;
		}
		if (sddb != null) {
			sddb.cleanup();
			sddb = null;
		}
		if (ctrldb != null) {
			ctrldb.cleanup();
			ctrldb = null;
		}
		if (encldb != null) {
			encldb.cleanup();
			encldb = null;
		}
		if (cddb != null) {
			cddb.cleanup();
			cddb = null;
		}
		if (pathdb != null) {
			pathdb.cleanup();
			pathdb = null;
		}
		if (gapdb != null) {
			gapdb.cleanup();
			gapdb = null;
		}
		if (partdb != null) {
			partdb.cleanup();
			partdb = null;
		}
		if (miscdb != null) {
			miscdb.cleanup();
			miscdb = null;
		}
		if (nodedb != null) {
			nodedb.cleanup();
			nodedb = null;
		}

	}

	/**
	 * Finds the first "vrts_gcspr_gcssys" object and uses it as the target of a VmOperation. The
	 * operation receives ido as "Objid" and the type as a "Type" string property. When the
	 * operation succeeds, the returned "Objids" are resolved through the container. No system
	 * object, a failed operation or a null id list each give an empty Vector; an XError is logged.
	 */
	public static Vector getSVmObjects(IData ido, String type) {

		Vector rvector = new Vector();
		String INTERFACE_NAME = "{214ef9ee-3a82-44fe-6e0c-06c2099f8493}";
		try {
			IContainer ivm = ido.getParentContainer();
			Vector gcsData = ivm.getObjects("vrts_gcspr_gcssys");
			if (gcsData == null || gcsData.size() < 1)
				return rvector;

			IData iomValue = (IData) gcsData.elementAt(0);
			VmObject iomObj = new VmObject(iomValue);

			VmOperation objopers = new VmOperation(0, 12);
			objopers.setDispatchObject(null);
			objopers.setInterface(INTERFACE_NAME);

            objopers.setObject(iomObj);
            objopers.setParameter("Objid",new VmObject(ido));

			Property prop = new Property();
			prop.setKey("Type");
			prop.setPropertyType(6);
			prop.setValue(new SimpleString(type));
			objopers.setParameter(prop);

			if (objopers.doOperation().isOperationSuccess()) {
				Vector objids = objopers.getParameterVector("Objids");
				if (objids != null) {
					rvector = ivm.getObjects(objids);
				}
			}
		} catch(XError xerror) {
			Bug.log(xerror);
		}
	return rvector;

	}
    /**
     * Wraps the nearest "vrts_gcspr_vs" ancestor in a new, unpooled VmMisc. No such ancestor, or a
     * constructor rejection, gives null.
     */
    public static VmMisc getSVmMiscObject(IData ido) {
        
		VmMisc vm = null;
		IData vsido = getAncestor(ido,"vrts_gcspr_vs");
		try {
		   if (vsido != null)
             vm = new VmMisc(vsido);
		} catch(InvalidTypeException ite) {
		  Bug.log(ite);
		}
        return vm;

	
	}

	/**
	 * Starts the upward search with an empty visited table.
	 */
	public static IData getAncestor(IData ido, String type) {
		return getAncestor(ido, type, new Hashtable());
	}

	/**
	 * Depth-first search upward through "VRTS_Object" parents, returning ido itself if it already
	 * has the type. Otherwise the first match found in parent order wins. The visited table is
	 * keyed by id string and shared across the whole search, so a parent reached twice is expanded
	 * only once.
	 */
	public static IData getAncestor(IData ido, String type, Hashtable vect) {

		if (ido == null)
			return null;
		if (ido.isA(type)) {
			return ido;
		}
		Vector parents = getParents(ido, "VRTS_Object");
        if (parents != null) {
		  for (int i = 0; i < parents.size(); i++) {
			IData pido = (IData)parents.elementAt(i);
			// mark each parent as visited so cycles are not followed twice
			if (vect.get(pido.getId().toString()) == null) {
				vect.put(pido.getId().toString(),"visited");
			}else {
			   continue;
			}
			// A parent whose subtree holds no match returns null, and the loop moves on to the
			// next parent.
			IData idogp = getAncestor(pido, type, vect);
			if (idogp != null)
				return idogp;
		  }
		  return null;
        }else {
		 return null;
        }

	}


}
