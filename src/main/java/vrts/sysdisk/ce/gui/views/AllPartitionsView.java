/*
 * Table view listing the partitions under a partitions group node, with columns taken from user
 * preferences. makeRowVector fetches every partition object from the selected node's parent
 * container and drops those whose flags have the value-2 bit set; the first remaining row is kept
 * in object for client-extension customization. makeColumnVector builds visible and hidden column
 * lists from the stored preference, onColumnMoved swaps entries and sets bChange, and viewRemoved
 * writes the lists back only after a move. The view listens to the shared preference store and
 * refreshes on any change.
 */
package vrts.sysdisk.ce.gui.views;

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
import vrts.ob.gui.views.table.ObTableView;
import vrts.sysdisk.ce.SysDiskCommon;
import vrts.sysdisk.ce.SysDiskImages;
import vrts.util.Bug;
import vrts.vxvm.util.PreferencesAnalysis;

public class AllPartitionsView extends ISISTableView 
                               implements PreferenceListener {

	/**
	 * First row from the latest non-empty makeRowVector result; it is not reset when a later call
	 * finds no rows.
	 */
	IData object = null;
        /**
         * Visible column ids in display order; vColumnsNo holds the ids stored as hidden.
         * makeColumnVector clears and refills both in place.
         */
        Vector vColumns = null;		
        Vector vColumnsNo;
	/**
	 * Set by a column move; tells viewRemoved that the order must be saved.
	 */
	boolean bChange = false;
	
    public AllPartitionsView(IData m_currentSelectedObject) {
        
        this.m_currentSelectedObject = m_currentSelectedObject;	
        // SysDiskCommon.vup must already be non-null here; the registration makes preference
        // changes refresh this view.
        SysDiskCommon.vup.addPreferenceListener(this);
    } 
    
    public String getTitle() {
        return SysDiskCommon.resource.getText("Tab_PARTITIONS");
    }
    
    public Image getIcon() {
        return SysDiskImages.PARTITION.getImage();
    }
    

    protected Vector makeRowVector(IData m_currentSelectedObject) {

	    // check that the selected is indeed a partition group

	    if (SysDiskCommon.getTypeOfGenericGroup(m_currentSelectedObject)
		 != SysDiskCommon.PARTITIONS_GROUP_NODE) {
	        return null;
	    }

         IContainer ic = m_currentSelectedObject.getParentContainer();
	    IData id = null;

	    Vector v;
	    try {
	        // A failed query is treated as an empty list, so the view shows no rows instead of
	        // passing the error on.
	        v = ic.getObjects("vrts_dskpro_partition");
	    } catch (XError xerr) {
	       v = new Vector();
	    }

	    if (v.size() == 0) 
		    return v;

	    Vector vrow = new Vector();	
	for (int i = 0; i < v.size(); i++) {
	    // Example: flags 6 gives 6 & 2 = 2, so that row is skipped; flags 5 gives 0, so that row
	    // is kept.
	    id = (IData) v.elementAt(i);
	    // skip partitions that have flag bit 2 set
	    if ((id.getFlags() & 2L) == 0L)
		    vrow.add(id);		
	}

	    if (vrow.size() > 0) 
		    object = (IData) vrow.elementAt(0);
	
            return vrow;
    }

    protected Vector makeColumnVector(HashSet ignoredCEColumns) {
           
	// This overload supplies no columns; the column lists come from the public no-argument
	// makeColumnVector.
	return null;
    }

    public void makeColumnVector() {
	

	if (vColumns == null)  {
	    vColumns = new Vector();
	} else
	    vColumns.removeAllElements();

	if (vColumnsNo != null)
	    vColumnsNo.removeAllElements();
	else
	    vColumnsNo = new Vector();

	// Reads the entries stored under the PartitionColumns key, which setPreferences writes as
	// name=true or name=false pairs; with none stored, the five default columns are used.
	Vector v = PreferencesAnalysis.getParameters(
	    SysDiskCommon.resource.getText("PartitionColumns"), SysDiskCommon.vup);

	if ((v == null) || (v.size() == 0)) {
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_NAME_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_SIZE_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_START_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_TAG_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_FLAGS_ID"));
	} else {
	    for (int i = 0; i < v.size(); i++) {
		// Entries read as true become visible columns in stored order, and the rest go to the
		// hidden list, so both lists survive the next save.
		if (PreferencesAnalysis.booleanAnalysis((String)v.elementAt(i)))
		    vColumns.addElement(PreferencesAnalysis.getParamName((String)v.elementAt(i)));
	         else
		    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)v.elementAt(i)));	
	    }	
	}

	return;
    }

	
    public void viewRemoved() {

	Bug.log(" **** viewRemoved " + bChange);

	if (!bChange) return;
	
	setPreferences(SysDiskCommon.resource.getText("PartitionColumns"), vColumns, vColumnsNo);
	bChange = false;
	return;
    }
	
	
    private final void setPreferences(String paramName, Vector v, Vector vn) {

	// Example: visible [A, B] and hidden [C] give "A=true,B=true,C=false"; the flag adds a comma
	// before every entry except the first.
	String strParam = "";
	boolean bFirst = false;
	for (int i = 0; i < v.size(); i++) {
	    if (bFirst) 
		strParam = strParam + ",";			
	    strParam = strParam + ((String)v.elementAt(i)) + "=true";
	    bFirst = true;	
	}

	for (int i = 0; i < vn.size(); i++) {
	    if (bFirst) 
		strParam = strParam + ",";			
	    strParam = strParam + ((String)vn.elementAt(i)) + "=false";
	    bFirst = true;	
	}

	SysDiskCommon.vup.put(paramName,strParam);
	
	return;
    }

    protected void onColumnMoved(TableColumnModelEvent e) {

	// Loads the SysDisk user store if it is not set yet, so a later save has a store to write to.
	if (SysDiskCommon.vup == null)
	    SysDiskCommon.vup = VPreferences.getUserPreferences("SysDisk");
	
	int from = e.getFromIndex();
	int to = e.getToIndex();

	if (to == from) 
		return;

	// Swaps the ids at the two indices instead of shifting the rest; both indices must lie within
	// vColumns.
	String fromColumn = (String) vColumns.elementAt(from);
	String toColumn = (String) vColumns.elementAt(to);

	vColumns.setElementAt(fromColumn, to);
	vColumns.setElementAt(toColumn, from);
	bChange = true;
	  
    }

    protected void applyClientExtensionCustomization(IData ignoredNode) {
	
	// Customizes with the first listed partition instead of the passed node, and does nothing if
	// no row has been loaded yet.
	if (object != null)
	  super.applyClientExtensionCustomization(object);
    }

    public void objectDoubleClicked(OBGUIViewEvent e) {
	
	super.objectDoubleClicked(e);
	IData node = e.getSelectedObject();
	// After the default handling, the double-clicked object is announced as selected, with its
	// parent container as context.
	EventHelper.fireObjectSelection(this, node, node.getParentContainer());
    }




    public String getID() {
	return "AllSysDiskView";
    }
	
    public void preferenceChanged(PreferenceEvent p) {
	
	// Any preference change rebuilds the view, not only changes to the column settings.
	refresh();
	
	return;
    }

    public void preferenceAdded(PreferenceEvent p) {
        
        return;
    }

    public void preferenceRemoved(PreferenceEvent p) {
        
        return;
    }
}
