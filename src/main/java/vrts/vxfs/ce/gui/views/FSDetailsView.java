/*
 * Shows a one-row table for a single file-system object and keeps it current. makeRowVector
 * accepts the selected object only if it is a "vrts_fs_basic". makeColumnVector builds the shown
 * and hidden column lists from the shared column preference or a default set. The constructor
 * registers the view with the object's parent container for two database events. onChange then
 * queues a TableViewRefresher on the Swing event thread for object types starting with "vrts_fs".
 * Column drags mark the layout changed, viewRemoved saves it to FSCommon.vup, and preference
 * changes call refresh.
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
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.FSImages;
import vrts.vxvm.ce.gui.views.TableViewRefresher;
import vrts.vxvm.util.PreferencesAnalysis;

public class FSDetailsView extends ISISTableView
                               implements PreferenceListener, IDatabaseListener {

    /**
     * The single row from makeRowVector, used by applyClientExtensionCustomization; null until a
     * valid object is seen.
     */
    IData object;
    Vector vColumns = null;
    Vector vColumnsNo;
    boolean bChange = false;
    /**
     * Parent container of the selected object; it must be set before registerForEvents runs.
     */
    IContainer container = null;
    /**
     * These are the names of the two events subscribed to in registerForEvents; onChange filters
     * whatever arrives by object type.
     */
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
            // A failed registration is logged and skipped, leaving the view without updates for
            // that event but still usable.
            Bug.log("Cannot Register", xe);
        }     
    }




    public String getTitle() {
        return FSCommon.resource.getText("Tab_FS_DETAILS");
    }



    public Image getIcon() {
        return FSImages.FILESYS.getImage();
    }

    
    public void fillData() {
        makeRowVector(m_currentSelectedObject);
        makeColumnVector();
    }


    protected Vector makeRowVector(IData p_obj) {

        // A selection that is not a file-system object produces null instead of rows.
        if (!p_obj.isA("vrts_fs_basic")) return null;

	Vector vObjs = new Vector();

	// The one row is the selected object itself, which is also cached in object.
	vObjs.add(p_obj);

	if (vObjs.size()>0) {
	    object = (IData)vObjs.elementAt(0);
	}
	
    	return vObjs;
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
	


	// With no stored preference, all ten defaults are shown. Otherwise each stored entry is sorted
	// by booleanAnalysis into shown or hidden, in stored order.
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
	// Saves only after a column drag, under the same "FSColumns" key that AllFSView reads and
	// writes.
	if (bChange) {
	    setPreferences(FSCommon.resource.getText("FSColumns"), vColumns,vColumnsNo);
	    bChange = false;
	}

    }

    /**
     * Builds, for example, "A=true,B=true,C=false" from shown [A, B] and hidden [C]; bPredent adds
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
	
	// Swaps the two entries, so [A, B, C] with from 0 and to 2 gives [C, B, A]; this depends on
	// makeColumnVector having run.
	if (iMove!=0) {
	    
	    String sMovedItem = (String)vColumns.elementAt(fromIndex);
	    String sReplacedItem =  (String)vColumns.elementAt(toIndex);

	    vColumns.setElementAt(sMovedItem,toIndex);
	    vColumns.setElementAt(sReplacedItem,fromIndex);
	    bChange = true;
	}
    }


    protected void applyClientExtensionCustomization(IData p_obj) {

	// Uses the cached row instead of p_obj, and does nothing before a row exists.
	if (object!=null)
	    super.applyClientExtensionCustomization(object);
    }

    
    public void objectDoubleClicked(OBGUIViewEvent e) {

	super.objectDoubleClicked(e);

        IData objSelected = e.getSelectedObject();
	// Fires the double-clicked object as a selection within its parent container.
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
    
    public FSDetailsView (IData sel) {
	super();
	m_currentSelectedObject = sel;

	FSCommon.vup.addPreferenceListener(this);
	// Order matters here: container must exist before registering, and refresher must exist before
	// any onChange can queue it.
	container = m_currentSelectedObject.getParentContainer();
	refresher = new TableViewRefresher(this);	
	registerForEvents();
    }
}
