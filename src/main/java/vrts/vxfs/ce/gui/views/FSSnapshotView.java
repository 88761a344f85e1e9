/*
 * Lists the snapshots of one selected file system and keeps the list current. makeRowVector wraps
 * the selected "vrts_fs_basic" object through VxFileSystemObjectFactory, asks it for its snapshots
 * and turns each back into an IData row. makeColumnVector picks shown and hidden columns from the
 * shared column preference or a default set. The constructor subscribes to two database events on
 * the parent container, and onChange queues a TableViewRefresher on the Swing event thread for
 * file-system object types. Column drags mark the layout changed, viewRemoved saves it to
 * FSCommon.vup, and preference changes call refresh.
 */
package vrts.vxfs.ce.gui.views;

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
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.FSImages;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.gui.views.TableViewRefresher;
import vrts.vxvm.util.PreferencesAnalysis;

public class FSSnapshotView extends ISISTableView
                               implements PreferenceListener, IDatabaseListener {

    /**
     * First snapshot row from the latest makeRowVector; not reset when a later call finds no
     * snapshots.
     */
    IData object;
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * Set by a column drag that changes vColumns; viewRemoved saves the layout and clears it.
     */
    boolean bChange = false;
    /**
     * Parent container of the selected object; it must be set before registerForEvents runs.
     */
    IContainer container = null;
    private final String FS_EVT = "event.vrts.dom.object.vrts_fs_type.relation.child";
    private final String FS_CHANGE_EVT = "event.vrts.dom.object.vrts_fs_basic.data.change";
    /**
     * Runnable queued on each matching change; it is created once in the constructor and reused.
     */
    private TableViewRefresher refresher;

    private final void registerForEvents() {

	registerForEvent(FS_EVT);
 	registerForEvent(FS_CHANGE_EVT);
    }

    public void registerForEvent(String p_sEventName) {

	try {
            container.registerForEvent(this, p_sEventName);
        }
        catch (XError xe) {
            // A failed registration is logged and skipped, so the view stays usable without
            // updates for that event.
            Bug.log("Cannot Register", xe);
        }     
    }




    public String getTitle() {
        return FSCommon.resource.getText("Tab_FS_SNAPSHOTS");
    }



    public Image getIcon() {
        return FSImages.FILESYS_SNAP.getImage();
    }

    
    public void fillData() {
        makeRowVector(m_currentSelectedObject);
        makeColumnVector();
    }


    protected Vector makeRowVector(IData p_obj) {

        // A selection that is not a file-system object yields null instead of rows.
        if (!p_obj.isA("vrts_fs_basic")) return null;
	
	try {
	    // Wrapping can throw InvalidTypeException, which is caught below. Snapshots come back as
	    // VxFileSystem objects, and each is unwrapped with getIData in the same order.
	    VxFileSystem vxFS = VxFileSystemObjectFactory.createFileSystem(p_obj);
	    Vector v = vxFS.getSnapshots();
	    
	    // No snapshots gives null rather than an empty list, the same result as a wrong type.
	    if ((v==null)||(v.size()==0)) return null;
	     
	    Vector vObjs = new Vector();
	    for (int i=0; i<v.size(); i++) {
		vObjs.add(((VxFileSystem)v.elementAt(i)).getIData());
	    }
	    if (vObjs.size()>0) {
		object = (IData)vObjs.elementAt(0);
	    }

	    return vObjs;
	    
	} catch (InvalidTypeException ite) {
	    // A type mismatch is logged and treated as having no rows.
	    Bug.log(ite);
	    return null;
	}
	
	
    }
    

    
    /**
     * Returns null; columns come from the no-argument makeColumnVector.
     */
    protected Vector makeColumnVector(HashSet s) {
        return null;
    }

    public void makeColumnVector() {

	// Clears both lists before refilling, so repeated fillData calls do not duplicate columns.
	if (vColumns==null)
	    vColumns  = new Vector();
	else
	    vColumns.removeAllElements();


	if (vColumnsNo!=null)
	    vColumnsNo.removeAllElements();
	else
	    vColumnsNo  = new Vector();
	

	Vector vColumnsAll =  PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"),FSCommon.vup);
	


	// With no stored preference, all ten defaults are shown. Otherwise booleanAnalysis sorts each
	// stored entry into shown or hidden, in stored order.
	if (vColumnsAll==null||vColumnsAll.size()==0)	{

	    vColumns.addElement(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_NAME_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_TYPE_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_SIZE_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_FREE_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_USED_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_MOUNTED_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_FSTAB_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_CAPACITY_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
	} else {

	    for (int i=0; i<vColumnsAll.size();i++) {
		if (PreferencesAnalysis.booleanAnalysis((String)vColumnsAll.elementAt(i))) {
		    vColumns.addElement(PreferencesAnalysis.getParamName((String)vColumnsAll.elementAt(i)));
		} else 
		    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)vColumnsAll.elementAt(i)));		    
	    }
	}

    }
    
    public void viewRemoved() {
	Bug.log(" **** viewRemoved "+bChange);
	// Saves only after a drag, under the "FSColumns" key shared with the other file-system views.
	if (bChange) {
	    setPreferences(FSCommon.resource.getText("FSColumns"), vColumns,vColumnsNo);
	    bChange = false;
	}

    }

    /**
     * Builds, for example, "A=true,B=true,C=false" from shown [A, B] and hidden [C]; bPredent puts
     * a comma before every entry after the first.
     */
    private final void setPreferences(String sAttr, Vector vSetup,Vector vSetupNo) {
        String sValue = "";
	boolean bPredent = false;
	int m=0;
	for (m=0; m < vSetup.size(); m++) {
	    if (bPredent ==true)
		sValue +=",";
	    sValue += (String)vSetup.elementAt(m)+"=true";
	    bPredent = true;
	}

	for (m=0; m < vSetupNo.size(); m++) {
	    if (bPredent ==true)
		sValue +=",";
	    sValue += (String)vSetupNo.elementAt(m)+"=false";
	    bPredent = true;
	}

        FSCommon.vup.put(sAttr, sValue);
    }


    protected void onColumnMoved(TableColumnModelEvent event) {

	
	int fromIndex = event.getFromIndex();
	int toIndex = event.getToIndex();
	
	// Loads the user preferences on demand so a later save has a target.
	if (FSCommon.vup==null) FSCommon.vup = 
                    VPreferences.getUserPreferences("VxVm");


	int iMove = fromIndex-toIndex;
	
	// Swaps the two entries, so [A, B, C, D] with from 1 and to 3 gives [A, D, C, B]. This needs
	// vColumns filled by makeColumnVector first.
	if (iMove!=0) {
	    
	    String sMovedItem = (String)vColumns.elementAt(fromIndex);
	    String sReplacedItem =  (String)vColumns.elementAt(toIndex);

	    vColumns.setElementAt(sMovedItem,toIndex);
	    vColumns.setElementAt(sReplacedItem,fromIndex);
	    bChange = true;
	}
    }


    protected void applyClientExtensionCustomization(IData p_obj) {

	// Customizes with the first snapshot row instead of p_obj, and skips the call when there is
	// none.
	if (object!=null)
	    super.applyClientExtensionCustomization(object);
    }

    
    public void objectDoubleClicked(OBGUIViewEvent e) {

	   super.objectDoubleClicked(e);

        IData objSelected = e.getSelectedObject();
	// Fires the double-clicked snapshot as a selection within its parent container.
	EventHelper.fireObjectSelection(this, objSelected, objSelected.getParentContainer());
    }



    public String getID() {
        return "FSSnapshotView";
    }

    public void preferenceChanged(PreferenceEvent e) {

	
	refresh();
    }

    public void preferenceAdded(PreferenceEvent event) {
    }

    public void preferenceRemoved(PreferenceEvent event) {
    }

    public void onChange(ChangeNotification p_evt) {

		
	String sCat = p_evt.getObjectType();
	// Matches any object type with the vrts_fs prefix; invokeLater runs the refresher on the Swing
	// event thread, where the table is updated.
	if (sCat.startsWith("vrts_fs")) {
	  
	    SwingUtilities.invokeLater(refresher);
        }

    }
    
	/**
	 * Other notifications and connection loss are ignored.
	 */
	public void onEvent(EventNotification p_evt) {
    }
    
	public void onConnectionBreak(IContainer p_container) {
    }
    
	public long getId() {
	
	return 0;
	
    }
    
    public FSSnapshotView (IData sel) {

	super();
	m_currentSelectedObject = sel;

	FSCommon.vup.addPreferenceListener(this);
	// Order matters here: container must exist before registering, and refresher must exist before
	// onChange can queue it.
	container = m_currentSelectedObject.getParentContainer();
	refresher = new TableViewRefresher(this);	
	registerForEvents();
    }
}
