/*
 * Keeps the data model behind a volume-by-disk grid. volumes_tab holds one node per grid column,
 * sorted by name. disks_tab holds one node per grid row: disk rows are sorted by name, with
 * subdisk rows lying between them. Each insertion or removal in a table is repeated at the same
 * index in the VoldiskGrid, so the two stay aligned. Volume, disk and subdisk events can arrive in
 * any order; a subdisk whose disk row or volume column doesn't exist yet is parked in a per-id
 * cache and replayed through addSubdisk when that parent is inserted.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DmItem;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VoldiskData {

    /**
     * Its columns match volumes_tab and its rows match disks_tab, index for index, so each table
     * change here also changes the grid.
     */
    public VoldiskGrid grid;

    /**
     * Volume nodes, one per grid column, in ascending name order as placed by addVolTab.
     */
    public VoldVector volumes_tab = new VoldVector();
    /**
     * Disk nodes sorted by name, with subdisk nodes lying between them, so a row index need not
     * hold a DmNode.
     */
    public VoldVector disks_tab   = new VoldVector();

    /**
     * Maps a subdisk id to the DmNode it was added under; filled only when a subdisk actually gets
     * a row, and read by replayCache to skip subdisks already added.
     */
    private Hashtable sdid_to_dmnode = new Hashtable();
    // The sd caches below hold subdisks whose parent volume or disk
    // hasn't been added to the tables yet.
    private Vector dmSDItems = new Vector();
    /**
     * DmItem lists searched by getImageForObject; setSDItems and setDiskItems replace them by
     * reference.
     */
    private Vector dmDiskItems = new Vector();
    /**
     * Volume id to a Vector of subdisks waiting for that volume's column.
     */
    private Hashtable volSdCache  = new Hashtable();
    /**
     * Disk id to a Vector of subdisks waiting for that disk's row.
     */
    private Hashtable diskSdCache = new Hashtable();

    /**
     * Subdisks added while they had no volume; updateSdVolTab drops them once they have a plex and
     * volume and their disk row exists.
     */
    private Vector sdWaitParent = new Vector();


    public void
    addVolume(VmVolume props)
    {
	/* Check if it exists already */
	int colnum = volumes_tab.indexOfId(props.getId());
	// A known volume with the same name needs nothing; a renamed one is removed and reinserted so
	// its column moves to the new sorted position.
	if (colnum > -1) {
	    // great just a name change.
	    VolNode volnode = (VolNode) volumes_tab.elementAt(colnum);
	    if (props.getName().compareTo(volnode.name) == 0) {
		return;
	    }
	    volnode.name = props.getName();
	    delVolTab(props.getId());
	}

	addVolTab(props);
    }

    /**
     * Same steps as addVolume, so either call acts as insert-or-rename.
     */
    public void
    changeVolume(VmVolume props)
    {
	/* Check if it exists already */
	int colnum = volumes_tab.indexOfId(props.getId());
	if (colnum > -1) {
	    VolNode volnode = (VolNode) volumes_tab.elementAt(colnum);
	    if (props.getName().compareTo(volnode.name) == 0) {
		return;
	    }

	    volnode.name = props.getName();
	    delVolTab(props.getId());
	}
	addVolTab(props);
    }

    public void
    deleteVolume(VxObjID id)
    {
	if (volumes_tab.containsId(id)) {
	    delVolTab(id);
	} else {
	    Bug.log("Warn: deleting volume not in table");
	}
    }

    public void
    deleteAllVolumes()
    {
	delAllVolsTab();
    }

    /**
     * Insert-or-update, same as changeDisk: a known id relabels its row, an unknown one gets a new
     * sorted row.
     */
    public void
    addDisk(VmDisk props)
    {
        /* Check if it exists already */
        if (disks_tab.containsId(props.getId())) {
	    chgDiskTab(props);
        } else {
	    addDiskTab(props);
        }
    }

    public void
    changeDisk(VmDisk props)
    {
        /* Check if it exists already */
        if (disks_tab.containsId(props.getId())) {
	    chgDiskTab(props);
        } else {
	    addDiskTab(props);
        }
    }

    public void
    deleteDisk(VxObjID id)
    {
	int n = disks_tab.indexOfId(id);
        if (n > -1) {
	    DmNode dmn = (DmNode)disks_tab.elementAt(n);
	    // Collapsed while n still indexes the disk row, before delDiskTab removes that row.
	    if (dmn.expanded)
		dmn.collapse(n);
	    delDiskTab(id);
        } else {
            Bug.log(" Warn: deleting disk not in table ");
	}
    }

    public void
    deleteAllDisks()
    {
	delAllDisksTab();
    }

    public void
    setSDItems(Vector sdItems)
    {
	dmSDItems = sdItems;
    }

    public void
    setDiskItems(Vector diskItems)
    {
	dmDiskItems = diskItems;
    }

    // type 0 looks the id up among the disk items, anything else among the subdisk items
    private final Image
    getImageForObject(VxObjID id, int type)
    {
	// With stat monitoring off every object gets the default image and no list is searched.
	if (!grid.isStatMonitoring()) {
	    return(grid.getDefaultImage());
	}
	if (type == 0) {
	    for (int x = 0; x < dmDiskItems.size(); x++) {
		DmItem item = (DmItem) dmDiskItems.elementAt(x);
		if (item.getDataObject().equals(id.toString()))
		    return(item.getImage());
	    }
	} else {
	    for (int x = 0; x < dmSDItems.size(); x++) {
		DmItem item = (DmItem) dmSDItems.elementAt(x);
		if (item.getDataObject().equals(id.toString()))
		    return(item.getImage());
	    }
	}
	// don't know, so set it low
	return(VxVmImages.LOW_IO.getImage());
    }

    public Vector
    getSdWaitParent()
    {
	return sdWaitParent;
    }

    // just a reference to the vector who has the sd models.
    public void
    setSdWaitParent(Vector sd_wait_parent)
    {
	sdWaitParent = sd_wait_parent;
    }
    // the subdisks in the sd_wait_parent cache that have their volume now are updated.
    public void
    updateSdVolTab()
    {
	Vector v = sdWaitParent;
	if ((v == null) || (v.size() <= 0))
	    return;
	for (int i = 0; i < v.size(); i++) {
	    VmSubdisk sd = (VmSubdisk) v.elementAt(i);
	    // Only subdisks with both a plex and a volume whose disk row exists are updated and
	    // dropped; the rest wait for a later call.
	    if (sd.getPlex() != null && sd.getVolume() != null) {
		DmNode dm_node = null;

                int n = disks_tab.indexOfId(sd.getDisk().getId());
		if (n > -1) {
		    dm_node = (DmNode)disks_tab.elementAt(n);
		    dm_node.chgSdTab(sd.getId(), sd);
		    v.removeElementAt(i);
		    // Stepping back keeps the element shifted into slot i from being skipped: removing at
		    // i=2 moves the old element 3 to slot 2, and i-- then i++ checks slot 2 again.
		    i--;
		}
	    }
	}
    }

    public void
    addSubdisk(VmSubdisk props)
    {
	int n;
	SdNode sd_node;
	Image img = null;
	DmNode dm_node = null;

        n = disks_tab.indexOfId(props.getDisk().getId());
	if (n == -1) {
	    // The Parent disk isn't added yet.
	    // cache the subdisk & add it onto the parent disk when the disk
	    // is added.
	    addToDiskCache(props.getDisk().getId(), props);
	    return;
	}

	// The image is searched among disk items (type 0) by the parent disk's id, not the subdisk's.
	img = getImageForObject(props.getDisk().getId(), 0);

	dm_node = (DmNode)disks_tab.elementAt(n);
	dm_node.setSDItems(dmSDItems);
        try {

	    // cache it since it doesn't have the vol.
	    if (props.getVolume() == null) {
		// A subdisk with no volume is both queued here and given a row by the else branch below.
		sdWaitParent.addElement(props);
	    }

	    // A subdisk whose volume has no column yet goes to volSdCache and gets no row;
	    // addVolTab replays it once the volume is added.
	    if (props.getVolume() != null) {
		//If we haven't added the volume yet, just cache the subdisk.
		if (volumes_tab.indexOfId(props.getVolume().getId()) == -1) {
		    addToVolCache(props.getVolume().getId(), props);
		}
		else { // the volume is already added.
		    sd_node = dm_node.addSdTab(props, n, img);
		    sdid_to_dmnode.put(props.getId(), dm_node);
		    dm_node.rescan(sd_node);
		    dm_node.checkList();
		}
            } else {
	        sd_node = dm_node.addSdTab(props, n, img);
		sdid_to_dmnode.put(props.getId(), dm_node);
	        dm_node.rescan(sd_node);
	        dm_node.checkList();
	    }
	} catch (NullPointerException e) { }
    }


    private final void
    addToDiskCache(VxObjID id, VmSubdisk subdisk)
    {
	Vector v;

	// The vector for an id is created with its first subdisk; later ones for that id are appended.
	Object obj = diskSdCache.get(id);
	if (obj == null) {
	    v = new Vector();
	    diskSdCache.put(id, v);
	} else
	    v = (Vector) obj;

	v.addElement(subdisk);
    }

    private final void
    addToVolCache(VxObjID id, VmSubdisk subdisk)
    {
	Vector v;

	Object obj = volSdCache.get(id);
	if (obj == null) {
	    v = new Vector();
	    volSdCache.put(id, v);
	} else
	    v = (Vector) obj;

	v.addElement(subdisk);
    }

    /**
     * Adds the subdisks cached under id, then drops the cache entry. Subdisks already mapped to a
     * disk node are skipped, so replaying the cache adds no duplicates.
     */
    private final void
    replayCache(Hashtable cache, VxObjID id)
    {
	Object obj = cache.get(id);
	if (obj != null) {
	    Vector v = (Vector) obj;
	    // A disk-cache replay can move a subdisk whose volume lacks a column into volSdCache, and
	    // a volume-cache replay can move one whose disk row is gone into diskSdCache; neither adds
	    // to the vector being read.
	    int n = v.size();
	    for (int i=0; i<n; i++) {
		VmSubdisk sd = (VmSubdisk) v.elementAt(i);
		if (sdid_to_dmnode.get(sd.getId()) == null)
		    addSubdisk(sd);
	    }
	    // The entry goes even when subdisks were skipped or re-cached elsewhere.
	    cache.remove(id);
	}
    }

    public void
    changeSubdisk(VmSubdisk props, Image image)
    {
	int i;
	DmNode dm_node = null;

        i = disks_tab.indexOfId(props.getDisk().getId());
        if (i > -1) {
	    dm_node = (DmNode)disks_tab.elementAt(i);
	    dm_node.chgSdTab(props.getId(), props);
        } else { // disk not added yet
	    dm_node = addDiskTab(props.getDisk().getId());
	    SdNode sd_node = dm_node.addSdTab(props, i, image);
	    sdid_to_dmnode.put(props.getId(), dm_node);
	    dm_node.rescan(sd_node);
        }
	dm_node.checkList();
    }

    public void
    changeDiskIO(VmDisk props, Image image)
    {
        // prop is passed required to chg the diskio
	int i = disks_tab.indexOfId(props.getId());
	if (i > -1 ) {
	    DmNode dm_node = (DmNode)disks_tab.elementAt(i);
	    dm_node.setDiskItems(dmDiskItems);
	    dm_node.changeDiskIO(props, image);
	}
    }

    public void
    setDiskIO(VmDisk props, Image image)
    {
        // prop is passed required to chg the diskio
	int i = disks_tab.indexOfId(props.getId());
	if (i > -1 ) {
	    DmNode dm_node = (DmNode)disks_tab.elementAt(i);
	    dm_node.setDiskItems(dmDiskItems);
	    dm_node.setDiskIO(props, image);
	}
    }

    public void
    changeSubdiskIO(VmSubdisk props, Image image)
    {
	if (props == null)
	    return;
	// The row lookup needs the disk id, so subdisks without a disk are ignored.
	if (props.getDisk() == null)
	    return;

	DmNode dm_node = null;
	Bug.log("****** props = " + props);
	Bug.log("****** props.getDisk() = " + props.getDisk());
	Bug.log("****** disks_tab = " + disks_tab);
	int i = disks_tab.indexOfId(props.getDisk().getId());
	if (i > -1) {
	    dm_node = (DmNode)disks_tab.elementAt(i);
	    dm_node.setSDItems(dmSDItems);
	    dm_node.chgSdTabIO(props, image);
	    dm_node.checkList();
	}
    }

    public void
    setSubdiskIO(VmSubdisk props, Image image)
    {
	DmNode dm_node = null;
	// No null checks here: props and its disk must be non-null.
	int n = disks_tab.indexOfId(props.getDisk().getId());
	if (n > -1) {
	    dm_node = (DmNode)disks_tab.elementAt(n);
	    dm_node.setSDItems(dmSDItems);
	    dm_node.setSdTabIO(props, image);
	    dm_node.checkList();
	}
    }

    public void
    deleteSubdisk(VxObjID id)
    {
	// Only subdisks that got a row have a mapping; the mapping is dropped whether or not one was
	// found.
	DmNode dm_node = (DmNode) sdid_to_dmnode.get(id);
	if (dm_node != null) {
	    dm_node.delSdTab(id);
	    dm_node.checkList();
	}
	sdid_to_dmnode.remove(id);
    }

    public void
    deleteAllSubdisks()
    {
	VoldNode vn;
	for (int i = 0; i < disks_tab.size(); i++) {
	    vn = (VoldNode)disks_tab.elementAt(i);
	    // Only disk rows are visited, each given its own row index.
	    if (vn.type == vn.DM)
		((DmNode)vn).delAllSdGapTab(i);
	}
    }


    private final void
    addVolTab(VxObjID id)
    {
	// Placeholder column at position 0 with an empty header, known only by id.
	VolNode vol_node = new VolNode(id);
        int col_num = 0;

	volumes_tab.insertElementAt(vol_node, col_num);
	grid.addCol("", col_num);

	replayCache(volSdCache, id);

        updateSdMappings(id, col_num);
    }

    private final void
    addVolTab(VmVolume props)
    {
	VoldNode vol_node = new VolNode(props);
	String name = vol_node.name;

	int i;
	// Stops at the first column whose name sorts after the new one: with "a","c" and new "b", i
	// stops at 1; with no larger name the column goes last.
	for (i = 0; i < volumes_tab.size(); i++) {
	    String n = ((VolNode)volumes_tab.elementAt(i)).name;
	    if (name.compareTo(n) < 0)
		break;
	}
	volumes_tab.insertElementAt(vol_node, i);
	grid.addCol(vol_node.name, i);

	// Subdisks cached while this volume had no column are added now.
	replayCache(volSdCache, vol_node.id);
	// Cells are marked only after replayed subdisks have their rows.
	updateSdMappings(vol_node.id, i);
    }

    public void
    changeVolTab(VmVolume props, String label)
    {
	// The volume must be present; indexOfId returning -1 makes elementAt throw.
	int i = volumes_tab.indexOfId(props.getId());
	VoldNode vol_node = (VolNode) volumes_tab.elementAt(i);
	vol_node.name = props.getName();
        grid.chgCol(vol_node.name, i);
    }

    private final void
    delVolTab(VxObjID id)
    {
	// Same precondition: id must be in volumes_tab.
	int i = volumes_tab.indexOfId(id);
	VoldNode vol_node = (VoldNode) volumes_tab.elementAt(i);

	volumes_tab.removeElementAt(i);
	vol_node.cleanup();
        // remove the column from the grid.
	grid.deleteColumn(i);
     }

    private final void
    delAllVolsTab()
    {
	int i = volumes_tab.size();
	// Deletes column 0 once per volume, since each deletion shifts the remaining columns left.
	for (; i > 0; i--) {
	    grid.deleteColumn(0);
	}
	volumes_tab.removeAllElements();
    }

    public DmNode
    addDiskTab(VxObjID id)
    {
	DmNode dm_node = new DmNode(id, this);
        // Placeholder row at the top with an empty label; no cache is replayed here.
        int n = 0;
        disks_tab.insertElementAt(dm_node, n);
	grid.addPrimaryRow("", n);
	return dm_node;
    }

    public DmNode
    addDiskTab(VmDisk props)
    {
	DmNode dm_node = new DmNode(props, this);

	String disk_name = dm_node.name;

	//check for the sorted position
	int n = 0;
	int max = disks_tab.size();

	for (; n < max; n++) {
	    // Non-disk rows are skipped: with rows [disk a, subdisk, disk c] and new disk b, n ends at
	    // 2, after a's subdisk row and before c.
	    if (!isADisk(n)) {
		continue;
	    }
	    DmNode diskNode = (DmNode)disks_tab.elementAt(n);
	    String name = diskNode.name;
	    if ((disk_name.compareTo(name)) < 0) {
		break;
	    }
	}
	disks_tab.insertElementAt(dm_node, n);
	grid.addPrimaryRow(dm_node.dispString(), n);

	// Cached subdisks for this disk are replayed wherever it is inserted.
	replayCache(diskSdCache, props.getId());
	return dm_node;
    }

    private final void
    chgDiskTab(VmDisk props)
    {
	int i = disks_tab.indexOfId(props.getId());
	if (i > -1) {
            DmNode dm_node = (DmNode)disks_tab.elementAt(i);
	    dm_node.change(props);
	    grid.chgRow1(dm_node.dispString(), i);
	}
    }

    private final void
    delDiskTab(VxObjID del_id)
    {
	int n = disks_tab.indexOfId(del_id);
        if (n > -1) {
            disks_tab.removeElementAt(n);
	    grid.delRow(n);
        }
    }

    private final void
    delAllDisksTab()
    {
	int i = disks_tab.size();
	for (; i > 0; i--) {
	    // Row 0 is deleted once per node for the same shifting reason as delAllVolsTab.
	    grid.delRow(0);
	}
	disks_tab.removeAllElements();
    }

    public boolean expandDisk(int row) {
	// Rows holding anything other than a DmNode return false and change nothing.
	if (isADisk(row)) {
	    ((DmNode)disks_tab.elementAt(row)).expand(row);
	    return true;
	}
	return false;
    }

    public boolean isDiskExpanded(int row) {
	if (isADisk(row)) {
	    return ((DmNode)disks_tab.elementAt(row)).isDiskExpanded(row);
	}
	return false;
    }

    public boolean collapseDisk(int row) {
	if (isADisk(row)) {
	    VoldNode dm = (DmNode)disks_tab.elementAt(row);
	    ((DmNode)dm).collapse(row);
	    return true;
	}
	return false;
    }

    public boolean isADisk(int row) {
	// Vector.elementAt throws ArrayIndexOutOfBoundsException for a row outside disks_tab.
	if (disks_tab.elementAt(row) instanceof DmNode)
	    return true;
	return false;
    }

    public boolean isASubdisk(int row) {
	if (disks_tab.elementAt(row) instanceof SdNode)
	    return true;
	return false;
    }

    public VmObject getPropsFromRow(int row) {
        return ((VoldNode)disks_tab.elementAt(row)).props;
    }

    public VmObject getPropsFromColumn(int col) {
        return ((VoldNode)volumes_tab.elementAt(col)).props;
    }

    private final void
    updateSdMappings(VxObjID id, int col)
    {
	VoldNode vn;
	// Marks every row tied to the volume at column col: disk rows whose node maps the id and
	// subdisk rows whose volid equals it.
	for (int i = 0; i < disks_tab.size(); i++) {
	    if (isADisk(i)) {
		vn = (DmNode)disks_tab.elementAt(i);
		if (((DmNode)vn).volid_maps_to_vol(id))
		    grid.setContent(0,i, col);
	    } else if (isASubdisk(i)) {
	        SdNode sdvn = (SdNode)disks_tab.elementAt(i);
		if (sdvn.volid != null && sdvn.volid.equals(id)) {
		    grid.setContent(0, i, col);
		}
	    }
	}
    }

    // Getters
    public VoldVector
    getVolumesTab()
    {
	return volumes_tab;
    }

    public VoldVector
    getDisksTab()
    {
	return disks_tab;
    }

    public void
    cleanup()
    {
	// Afterwards volumes_tab and sdid_to_dmnode are null, so methods using them throw; this must
	// be the last call.
	grid = null;

	for (int i = 0, n = volumes_tab.size(); i < n; i++) {
	    ((VoldNode)volumes_tab.elementAt(i)).cleanup();
	}
	volumes_tab.removeAllElements();
	volumes_tab = null;

	// Disk nodes are reached through the subdisk map, once per mapped subdisk.
	for (Enumeration e = sdid_to_dmnode.elements(); e.hasMoreElements(); ) {
	    DmNode n = (DmNode) e.nextElement();
	    n.cleanup();
	}
	sdid_to_dmnode.clear();
	sdid_to_dmnode = null;
    }

    public VoldiskData(VoldiskGrid g)
    {
	// Each add and delete writes to the grid, so g must be set before any event arrives.
	grid = g;
    }
}
