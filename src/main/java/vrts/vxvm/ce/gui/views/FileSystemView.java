/*
 * Shows a table with one row per file system of the selected disk group, and keeps the table's
 * column layout in user preferences. fillData turns the selection into row data from the disk
 * group's file systems, and builds the visible and hidden column name lists from the FSColumns
 * preference, falling back to ten default columns. Column moves swap names in vColumns and set
 * bChange, and viewRemoved writes both lists back to the preference only when that flag is set.
 * Change notifications for file system objects, and any preference change, cause the table to be
 * refreshed.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSImages;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class FileSystemView extends ISISTableView
    implements
	PreferenceListener,
	IDatabaseListener
{
    /**
     * Data of the first file system found by the latest makeRowVector call; keeps its previous
     * value, or null, when a call finds no rows.
     */
    IData		object;
    /**
     * Visible column names in display order; rebuilt on each makeColumnVector call and reordered
     * by onColumnMoved.
     */
    Vector		vColumns		= null;
    /**
     * Column names whose preference entry is false; saved after the visible ones so hidden columns
     * keep their setting.
     */
    Vector		vColumnsNo;
    /**
     * Set when a column move changes vColumns, so viewRemoved writes the preference only when the
     * order differs from what was loaded.
     */
    boolean		bChange		= false;
    /**
     * Parent container of the selected object, set in the constructor; all event registrations go
     * to it.
     */
    IContainer		container		= null;
    private final String  FS_EVT		= 
	"event.vrts.dom.object.vrts_fs_type.relation.child";
    private final String  FS_CHANGE_EVT	= 
	"event.vrts.dom.object.vrts_fs_basic.data.change";
    /**
     * Runnable handed to the Swing event thread on each file system change; the same instance
     * serves every notification.
     */
    private TableViewRefresher refresher;
    private final void registerForEvents() {
        registerForEvent(FS_EVT);
        registerForEvent(FS_CHANGE_EVT);
    }

    /**
     * A failed registration is logged and not retried, and construction carries on.
     */
    public void registerForEvent(String evt) {
        try {
            container.registerForEvent(this, evt);
        } catch (XError e) {
            Bug.log("Cannot Register", e);
        }
    }

    
    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_FS");
    }
    
    public Image getIcon() {
	return FSImages.FILESYS.getImage();
    }
    
    /* Builds the row and column vectors for the currently
     * selected object.
     */
    public void fillData() {
	    // Only the side effect of this call is used here: it records the first file system's data
	    // in object.
	    makeRowVector(m_currentSelectedObject);
	    makeColumnVector();
    }
    
    /**
     * Create the rows of the Table. Table contains a row for each 
     * file system. This method gets all the FS's on a given disk group.
     */
    protected Vector makeRowVector(IData selected) {
	// Any selection other than a disk group yields null, as do an empty file system list and an
	// InvalidTypeException from either factory.
	if (selected.isA(Codes.vrts_vxvm_diskgroup)){

	    try {
		VmDiskGroup group = 
		    VmObjectFactory.createDiskGroup(selected);
		Vector vec = 
		    VxFileSystemObjectFactory.getFileSystems(group);
		if(vec == null || vec.size() == 0){
		    return null;
		} else {
		    Vector vc = new Vector();
		    for(int i = 0; i < vec.size(); i++){
			// Each VxFileSystem wrapper is reduced to its underlying IData, so rows hold data
			// objects rather than wrappers.
			vc.add(((VxFileSystem)vec.elementAt(i)).getIData());
		    }
		    // Always true here, since vec was checked non-empty and each of its elements adds one
		    // entry.
		    if(vc.size() > 0){
			object = (IData)vc.elementAt(0);
		    }
		    return vc;
		}
	    } catch (InvalidTypeException inv){
		Bug.log(inv);
	    }
	}

	return null;
    }

    protected Vector makeColumnVector(HashSet h) {
	return null;
    }
    
    /* This method creates the columns for the table. 
     * We fetch the information from User Preferences.
     */
    public void makeColumnVector() {
        // Both lists are emptied in place when they exist, so any other holder of these Vector
        // references sees the new contents.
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
        Vector vColumnsSet = PreferencesAnalysis.getParameters(
            VxVmCommon.resource.getText("FSColumns"), VxVmCommon.vup);
        // Each entry is split by PreferencesAnalysis into a name and a boolean; true puts the name
        // in vColumns, false in vColumnsNo, keeping preference order within each list.
        if (vColumnsSet != null && vColumnsSet.size() != 0) {
            for (int i = 0; i < vColumnsSet.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis(
                    (String)vColumnsSet.elementAt(i))) {
                    vColumns.addElement(PreferencesAnalysis.getParamName(
                        (String)vColumnsSet.elementAt(i)));
                } else {
                    vColumnsNo.addElement(PreferencesAnalysis.getParamName(
                        (String)vColumnsSet.elementAt(i)));
                }
            }
        } else {
            // With no stored preference or an empty one, all ten default columns are visible and
            // vColumnsNo stays empty.
            vColumns.addElement(VxVmCommon.resource.getText("FS_MOUNT_POINT_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_NAME_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_TYPE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_SIZE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_FREE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_USED_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_MOUNTED_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_FSTAB_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_CAPACITY_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
        }
    }
   
    public void viewRemoved() {
        Bug.log(" **** viewRemoved " + bChange );
	// Saving only on removal means column moves made while the view is open are written once, when
	// the view closes.
	if (bChange) {
	    setPreferences(VxVmCommon.resource.getText("FSColumns"), vColumns,
                           vColumnsNo);
	    bChange = false;
        }
    }

    /**
     * Serialises the two lists as comma-separated name=value pairs, visible names first; for vTrue
     * [A, B] and vFalse [C] the stored value is A=true,B=true,C=false, and two empty lists store
     * an empty string.
     */
    private final void setPreferences(String prefName,
                                      Vector vTrue,
                                      Vector vFalse)
    {
        String sValue = "";
        // first becomes true after the first pair is written, so a comma precedes every pair but
        // the first, across both loops.
        boolean first = false;
        for (int i = 0; i< vTrue.size(); i++) {
            if (first == true) {
                sValue += ",";
            }
            sValue += (String)vTrue.elementAt(i) + "=true";
            first = true;
        }
        
        for (int i = 0; i< vFalse.size(); i++) {
            if (first == true) {
                sValue += ",";
            }
            sValue += (String)vFalse.elementAt(i) + "=false";
            first = true;
        }

        VxVmCommon.vup.put(prefName, sValue);
    }
   
    // handle/process the event of moving a column 
    protected void onColumnMoved(TableColumnModelEvent tcme) {
        // The preference store is loaded on demand if it has not been set yet.
        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences("VxVm");
        }
        int iFrom = tcme.getFromIndex();
        int iTo   = tcme.getToIndex();
        // The names at the two indexes are swapped, not shifted: moving column 0 to 2 in [A, B, C]
        // gives [C, B, A]. Equal indexes change nothing and leave bChange alone.
        if (iFrom != iTo) {
            String sr = (String)vColumns.elementAt(iFrom);
            String sr1 = (String)vColumns.elementAt(iTo);
            vColumns.setElementAt(sr, iTo);
            vColumns.setElementAt(sr1, iFrom);
            bChange = true;
        }
    }

    protected void applyClientExtensionCustomization(IData iData) {
	// The passed data is not used; customization is applied with the first file system's data, and
	// skipped until makeRowVector has found at least one file system.
	if(object != null){
	    super.applyClientExtensionCustomization(object);
	}
    }

    /**
     * Fire a selection event when a row is double-clicked.
     */
    public void objectDoubleClicked (OBGUIViewEvent gUIViewEvent) {
	super.objectDoubleClicked(gUIViewEvent);
	// The selection event carries the double-clicked object with its own parent container, not the
	// view's container field.
	IData obj = gUIViewEvent.getSelectedObject();
	IContainer container = obj.getParentContainer();
	EventHelper.fireObjectSelection(this, obj, container);
    }
    
    public FileSystemView(IData data) {
	super();
	m_currentSelectedObject = data;
	
	// Needs VxVmCommon.vup to be set already, unlike onColumnMoved, which loads it on demand.
	VxVmCommon.vup.addPreferenceListener(this);
	// The selected object must be assigned first, since the container used for event registration
	// is taken from it.
	container = m_currentSelectedObject.getParentContainer();
	// The refresher is created before registering, so a notification delivered right after
	// registration finds it set.
	refresher = new TableViewRefresher(this);
	registerForEvents();
    }

    public String getID() {
        return "FSSnapshotView";
    }
    
    /**
     * Any preference change, not only FSColumns, refreshes the table through the inherited
     * refresh.
     */
    public void preferenceChanged(PreferenceEvent pe) {
	refresh();
    }

    public void preferenceAdded(PreferenceEvent pe) {
    }

    public void preferenceRemoved(PreferenceEvent pe) {
    }                           


    public void onChange(ChangeNotification iChangeNotification) {
        String evt = iChangeNotification.getNotificationId();
        String ty = iChangeNotification.getObjectType();
        // Only object types starting with vrts_fs schedule a refresh, and it runs later on the
        // Swing event thread rather than on the notifying thread.
        if (ty.startsWith("vrts_fs")){
            SwingUtilities.invokeLater(refresher);
        }
    }
    
    public void onConnectionBreak(IContainer iContainer) {
    }

    public void onEvent(EventNotification iEventNotification) {
    }

    public long getId() {
        return 0;
    }

}
