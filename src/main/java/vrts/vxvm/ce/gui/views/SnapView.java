/*
 * Shows, as a table tab, the snapshot plexes of a selected volume, and keeps the list of shown and
 * hidden volume columns in step with the "VolumeColumns" user preference. fillData runs
 * makeRowVector and then makeColumnVector. Both read and write fields that the other methods
 * share: selectedObject, object, vColumns, vColumnsNo and bChange. A column drag swaps two entries
 * in vColumns and sets bChange, and viewRemoved writes the list back to the preference store only
 * when that flag is set. Any preference change refreshes the view, and the constructors register
 * the view as a listener on VxVmCommon.vup, so that store must already exist.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This view displays information about the snapshot plexes on the volume.
 */
public class SnapView extends ISISTableView implements PreferenceListener {

    /**
     * The first snapshot plex found, used for the client extension
     * customization
     */
    protected IData object;
    /**
     * Stays null until makeRowVector first runs, which then stores its argument here instead of
     * building rows.
     */
    protected IData selectedObject = null;
    /**
     * Names of the shown columns in display order, rebuilt by makeColumnVector and reordered by
     * onColumnMoved.
     */
    Vector vColumns = null;
    /**
     * Names of the columns the preference marks false, saved after the shown ones.
     */
    Vector vColumnsNo;
    /**
     * Set only by a real column move and cleared once viewRemoved has saved, so an unchanged
     * layout is never written back.
     */
    boolean bChange = false;

    // OS type of the selected object; decides which column is hidden
    int OSType = 1;

    /**
     * Returns the title of the tab
     */
    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_SNAPS");
    }

    /**
     * Tells which icon to display on the tabs for this View.
     */
    public Image getIcon() {
	return VxVmImages.PLEX_SNAP.getImage();
    }

    /**
     * The returned rows are not kept here; the call matters for setting selectedObject on first
     * use and object when snapshot plexes exist.
     */
    public void fillData() {
	makeRowVector(selectedObject);
	makeColumnVector();
    }

    /**
     * Turns the given object, if it is a volume, into the IData of its plexes whose type is
     * snapshot; for example a volume with three plexes, one of them a snapshot, gives a
     * one-element vector and that plex becomes object.
     */
    protected Vector makeRowVector(IData selectedObject) {
	// The test is on the field, not the parameter, so the first call only records the object and
	// returns no rows.
	if (this.selectedObject == null) {
	    this.selectedObject = selectedObject;
	    return new Vector();
	}
	selectedObject.getParentContainer();
	Vector snapvect = new Vector();
	selectedObject.getType();
	if (selectedObject.isA(Codes.vrts_vxvm_volume)) {
	    VmVolume vol;
	    try {
		// On a failed conversion the error is logged and an empty vector returned, leaving object
		// as it was.
		vol = VmObjectFactory.createVolume(selectedObject);
	    } catch (InvalidTypeException ite) {
		Bug.log(getID(), ite);
		return snapvect;
	    }
	    if (vol == null)
		return snapvect;
	    Vector vplex = vol.getPlexes();
	    int size = vplex.size();
	    for (int i = 0; i < size; i++) {
		VmPlex plex = (VmPlex) vplex.elementAt(i);
		// keep only the snapshot plexes
		if (plex.getType() == PlexType.snapshot)
		    snapvect.addElement(plex.getIData());
	    }
	}
	// With no snapshot plexes, object keeps the value from any earlier call, so
	// applyClientExtensionCustomization may use an older plex.
	if (snapvect.size() == 0)
	    return snapvect;
	// object should be the first element of the snap vector
	if (snapvect.size() > 0)
	    object = (IData) snapvect.elementAt(0);
	return snapvect;
    }

    /**
     * The key set is ignored; the real column lists come from the no-argument overload below.
     */
    protected Vector makeColumnVector(HashSet keyList) {
	return new Vector();
    }

    /**
     * Reuses or creates both column vectors, then reads the stored preference: with nothing
     * stored, 14 default names are shown, and otherwise each entry goes to vColumns or vColumnsNo
     * by its boolean value.
     */
    public void makeColumnVector() {
	if (vColumns == null) {
	    vColumns = new Vector();
	} else {
	    vColumns.removeAllElements();
	}
	if (vColumnsNo != null) {
	    vColumnsNo.removeAllElements();
	} else {
	    vColumnsNo = new Vector();
	}
	// The value under this key is the string setPreferences writes, so saved order becomes display
	// order here.
	Vector params = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeColumns"), VxVmCommon.vup);
	// The defaults skip the OS-type filter below, so both the mount-point and the VM-name column
	// appear in this case.
	if (params == null || params.size() == 0) {
	    // No stored preference: show the default columns
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
	}
	if (params != null && params.size() != 0) {
	    for (int i = 0; i < params.size(); i++) {
		// A true entry is added to the shown list first and may be taken off again by the OS-type
		// check.
		if (PreferencesAnalysis.booleanAnalysis((String) params.elementAt(i))) {
		    vColumns.addElement(PreferencesAnalysis.getParamName((String) params.elementAt(i)));
		    // Hide the column that does not apply to this OS type and go on with the next parameter
		    if (OSType == 0) {
			// The check uses the entry just added to the shown list.
			if (((String) vColumns.lastElement()).equals(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"))) {
			    // A column removed here is put in neither vector, so the next save through
			    // setPreferences writes it neither as true nor as false.
			    vColumns.removeElementAt(vColumns.size() - 1);
			    continue;
			}
		    } else {
			// Any OSType other than 0 hides the VM-name column instead of the mount-point column.
			if (((String) vColumns.lastElement()).equals(VxVmCommon.resource.getText("VOL_VMNAME_ID"))) {
			    vColumns.removeElementAt(vColumns.size() - 1);
			    continue;
			}
		    }
		} else {
		    // False entries keep their preference order for the later save.
		    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String) params.elementAt(i)));
		}
	    } // end for
	}
    } // end of makeColumnVector

    public void viewRemoved() {
	Bug.log(" **** viewRemoved " + bChange);
	// Nothing is written unless onColumnMoved changed the order since the last save.
	if (bChange) {
	    setPreferences(VxVmCommon.resource.getText("VolumeColumns"), vColumns, vColumnsNo);
	    bChange = false;
	}
    }

    /**
     * Joins the names into one string, shown ones first: params [A,B] and paramsNo [C] give
     * "A=true,B=true,C=false", and two empty vectors store "".
     */
    private final void setPreferences(String appkey, Vector params, Vector paramsNo) {
	String value = "";
	boolean comma = false;
	int j = 0;
	// Making String from Vector given as parameter
	// for the true values;
	for (j = 0; j < params.size(); j++) {
	    // The flag puts a comma before every entry but the first across both loops.
	    if (comma == true)
		value = value + ",";
	    value = value + (String) params.elementAt(j) + "=true";
	    comma = true;
	}
	// For the False values
	for (j = 0; j < paramsNo.size(); j++) {
	    if (comma == true)
		value = value + ",";
	    value = value + (String) paramsNo.elementAt(j) + "=false";
	    comma = true;
	}
	// Now we can put it in the appkey
	VxVmCommon.vup.put(appkey, value);
	return;
    }

    /**
     * Swaps the two named entries of vColumns rather than shifting the ones between them:
     * [A,B,C,D] moved from 0 to 2 becomes [C,B,A,D], which matches a drag only between neighbours.
     */
    protected void onColumnMoved(TableColumnModelEvent e) {
	// Loads the user preferences on first need so that the later save in viewRemoved has a store
	// to write to.
	if (VxVmCommon.vup == null) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	}
	int from = e.getFromIndex();
	int to = e.getToIndex();
	// Swing reports a drag that stays in place with equal indices; skipping those keeps bChange
	// false.
	if (from != to) {
	    // Both indices must lie within vColumns, or elementAt throws.
	    String fromColumn = (String) vColumns.elementAt(from);
	    String toColumn = (String) vColumns.elementAt(to);
	    vColumns.setElementAt(fromColumn, to);
	    vColumns.setElementAt(toColumn, from);
	    bChange = true;
	}
    }

    /**
     * Applies the customization for the first snapshot plex instead of the passed data, and does
     * nothing when no snapshot plex has been found.
     */
    protected void applyClientExtensionCustomization(IData data) {
	if (object != null) {
	    super.applyClientExtensionCustomization(object);
	}
    }

    /**
     * Consumes the double click instead of firing an event
     */
    protected void fireObjectDoubleClickedEvent(int column) {
	// Only logs, so no double-click event reaches listeners from this view.
	Bug.log("Consuming double click event firing for this view");
    }

    public void objectDoubleClicked(OBGUIViewEvent e) {
	Bug.log(getID(), "In objectDoubleClicked");
    }

    public String getID() {
	// This string tags this view's log entries in makeRowVector.
	return "VxVmSnapView";
    }

    /*******************************************************************************
     * PreferenceListener Interface
     ******************************************************************************/

    public void preferenceChanged(PreferenceEvent pe) {
	// Any preference change, including the column save made by viewRemoved, rebuilds the view.
	this.refresh();
    }

    public void preferenceAdded(PreferenceEvent pe) {
    }

    public void preferenceRemoved(PreferenceEvent pe) {
    }

    public SnapView() {
	// OSType keeps its default of 1 here, so makeColumnVector hides the VM-name column.
	VxVmCommon.vup.addPreferenceListener(this);
    }

    public SnapView(IData data) {
	m_currentSelectedObject = data;
	// The OS type of the given object decides which column makeColumnVector hides.
	OSType = VxVmCommon.getOSType(data);
	VxVmCommon.vup.addPreferenceListener(this);
    }

}
