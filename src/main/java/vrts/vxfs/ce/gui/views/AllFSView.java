/*
 * Builds a file-system table for a selected group node. makeRowVector collects the "vrts_fs_basic"
 * objects from the node's parent container and filters them by flag. makeColumnVector picks the
 * shown columns from the stored column preference, or uses a fixed default list. fillData runs
 * rows then columns, and the first kept row is cached in object for
 * applyClientExtensionCustomization. Column drags reorder vColumns and set bChange, and
 * viewRemoved writes the layout to the shared FSCommon.vup only when bChange is set; any
 * preference change triggers refresh.
 */
package vrts.vxfs.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.FSImages;
import vrts.vxvm.util.PreferencesAnalysis;

public class AllFSView extends ISISTableView
                               implements PreferenceListener {

    /**
     * First row found by the latest makeRowVector call; null until a row exists, and not cleared
     * when a later call finds none.
     */
    IData object;
    /**
     * Names of the shown columns in display order, rebuilt in place by makeColumnVector and
     * reordered by onColumnMoved.
     */
    Vector vColumns = null;
    /**
     * Names the stored preference marks as hidden, kept so setPreferences can write them back with
     * =false.
     */
    Vector vColumnsNo;
    /**
     * Set by a column drag that changes vColumns; viewRemoved saves the layout and clears it.
     */
    boolean bChange = false;


    public String getTitle() {
        return FSCommon.resource.getText("Tab_FS");
    }



    public Image getIcon() {
        return FSImages.FILESYS.getImage();
    }

    
    public void fillData() {
        makeRowVector(m_currentSelectedObject);
        makeColumnVector();
    }


    protected Vector makeRowVector(IData p_obj) {

        // Only a file-system group node has rows here; any other object yields null rather than an
        // empty list.
        if (FSCommon.getTypeOfGenericGroup(p_obj) != FSCommon.FS_GROUP_NODE) return null;

	IContainer pCon = p_obj.getParentContainer();
	int i;
	IData ob = null;

	Vector v = null;
	try {
	    v = pCon.getObjects("vrts_fs_basic");
	} catch (XError e) {
	    v = new Vector();
	}
	
	if (v.size() == 0) {
	    return v;
	}

	Vector vPrimary = new Vector();
	// Example: flags 1 keeps the object (1 & 2 = 0), while flags 3 drops it (3 & 2 = 2).
	for (i=0; i<v.size(); i++) {
	    ob = (IData)v.elementAt(i);
	 
	    // objects with flag 0x2 set are left out
	    if ((ob.getFlags() & 2L) == 0)
		vPrimary.add(ob);
	}	

	if (vPrimary.size()>0) {
	    object = (IData)vPrimary.elementAt(0);
	}

	return vPrimary;
	
    }				       




    /**
     * Returns null; the column lists are built by the no-argument makeColumnVector below.
     */
    protected Vector makeColumnVector(HashSet s) {
        return null;
    }


    public void makeColumnVector() {

	// Both lists are emptied before refilling, so repeated fillData calls never append duplicate
	// columns.
	if (vColumns==null)
	    vColumns  = new Vector();
	else
	    vColumns.removeAllElements();


	if (vColumnsNo!=null)
	    vColumnsNo.removeAllElements();
	else
	    vColumnsNo  = new Vector();
	

	Vector vColumnsAll =  PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"),FSCommon.vup);

       
	// With no stored preference, all ten defaults are shown and none are hidden. Otherwise each
	// stored entry goes to vColumns when booleanAnalysis is true and to vColumnsNo when false,
	// keeping the stored order.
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
	// Writes back only after a drag, so opening and closing the view leaves the preference
	// untouched.
	if (bChange) {
	    setPreferences(FSCommon.resource.getText("FSColumns"), vColumns,vColumnsNo);
	    bChange = false;
	}
    }

    /**
     * Joins shown then hidden names into one string; for example, shown [A, B] and hidden [C] give
     * "A=true,B=true,C=false". bPredent puts a comma before every entry after the first.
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
	
	// Loads the user preferences if none are loaded yet, so viewRemoved has a place to store the
	// new order.
	if (FSCommon.vup==null) FSCommon.vup = 
                    VPreferences.getUserPreferences("VxVm");

	int iMove = fromIndex-toIndex;
	
	// Exchanges the two entries, so [A, B, C, D] with from 3 and to 1 becomes [A, D, C, B]. This
	// needs makeColumnVector to have filled vColumns, and a zero move leaves bChange unchanged.
	if (iMove!=0) {
	    
	    String sMovedItem = (String)vColumns.elementAt(fromIndex);
	    String sReplacedItem =  (String)vColumns.elementAt(toIndex);
	    vColumns.setElementAt(sMovedItem,toIndex);
	    vColumns.setElementAt(sReplacedItem,fromIndex);
	    bChange = true;
	}
    }


    protected void applyClientExtensionCustomization(IData p_obj) {

	// Ignores p_obj and uses the cached first row instead, skipping the call when no row has been
	// found.
	if (object!=null)
	    super.applyClientExtensionCustomization(object);
    }

    
    public void objectDoubleClicked(OBGUIViewEvent e) {

	super.objectDoubleClicked(e);

        IData objSelected = e.getSelectedObject();
	// After the base handling, fires the double-clicked object as the new selection within its own
	// container.
	EventHelper.fireObjectSelection(this, objSelected, objSelected.getParentContainer());
    }



    public String getID() {
        return "FSAllFSView";
    }

    public void preferenceChanged(PreferenceEvent e) {
	refresh();
    }

    public void preferenceAdded(PreferenceEvent event) {
    }

    public void preferenceRemoved(PreferenceEvent event) {
    }

    
    public AllFSView (IData sel) {

	super();
	m_currentSelectedObject = sel;

	// FSCommon.vup must already be set, because the listener is added to it directly.
	FSCommon.vup.addPreferenceListener(this);

    }

}
