/*
 * Table view listing the partitions that hold a selected file system, with the same
 * column-preference handling as the all-partitions view. For a vrts_fs_basic node, makeRowVector
 * wraps it as a file system object and returns the IData of each of its partitions, with no flag
 * filter; for any other node, or when the wrapper cannot be made, it returns null. The first row
 * is kept in object for client-extension customization. Columns are read from and saved under the
 * same PartitionColumns key, so a reorder here changes the order the other partition table reads.
 */
package vrts.sysdisk.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.sysdisk.ce.SysDiskCommon;
import vrts.sysdisk.ce.SysDiskImages;
import vrts.sysdisk.util.objects.Partition;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.PreferencesAnalysis;

public class PartitionView extends ISISTableView 
                               implements PreferenceListener {

	/**
	 * First row from the latest non-empty row list; it keeps its old value when a later call
	 * returns null.
	 */
	IData object = null;
        /**
         * Visible column ids in display order; vColumnsNo holds the hidden ones. Both are cleared
         * and refilled by makeColumnVector.
         */
        Vector vColumns = null;		
        Vector vColumnsNo;
	/**
	 * Set by a column move so that viewRemoved saves the new order.
	 */
	boolean bChange = false;
		
	
    public PartitionView(IData m_currentSelectedObject) {
        
        this.m_currentSelectedObject = m_currentSelectedObject;	
        // SysDiskCommon.vup must be non-null here; the listener makes preference changes refresh
        // this view.
        SysDiskCommon.vup.addPreferenceListener(this);
    } 
    
    public String getTitle() {
        return SysDiskCommon.resource.getText("Tab_PARTITIONS");
    }
    
    public Image getIcon() {
        return SysDiskImages.PARTITION.getImage();
    }
    

    protected Vector makeRowVector(IData m_currentSelectedObject) {

	    // check that the selected is indeed a file system object

	    if (m_currentSelectedObject.isA("vrts_fs_basic")) {
	    try {
    
            // Wraps the node and asks it for its Partition objects; an unsupported type throws
            // InvalidTypeException, which is logged below.
            Vector p = VxFileSystemObjectFactory.createFileSystem(m_currentSelectedObject)
                    .getPartitions();
		    
		    // No partitions gives null instead of an empty vector.
		    if ((p == null) || (p.size() == 0)) return null;

            Vector v = new Vector();
            for (int i = 0; i < p.size(); i++)
                v.add(((Partition)p.elementAt(i)).getIData());

	    // The first partition is kept for applyClientExtensionCustomization.
	    if (v.size() > 0) 
		    object = (IData) v.elementAt(0);
	
            return v;
        
        } catch (InvalidTypeException itex) {
            // After logging, control falls through to return null, so the table shows no rows.
            Bug.log(itex);
        }
	    }

	    return null;
    }

    protected Vector makeColumnVector(HashSet ignoredCEColumns) {
           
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

	// Same PartitionColumns preference as the all-partitions view; with nothing stored, the five
	// default columns are used.
	Vector v = PreferencesAnalysis.getParameters(
	    SysDiskCommon.resource.getText("PartitionColumns"), SysDiskCommon.vup);

	if ((v == null) || (v.size() == 0)) {
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_NAME_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_SIZE_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_START_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_TAG_ID"));
    	    vColumns.addElement(SysDiskCommon.resource.getText("PART_FLAGS_ID"));
	} else {
	    // True entries become visible columns in stored order, and the rest are kept as hidden so
	    // they are written back on save.
	    for (int i = 0; i < v.size(); i++) {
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

	String strParam = "";
	boolean bFirst = false;
	// Example: visible [A] and hidden [B, C] give "A=true,B=false,C=false"; a comma precedes every
	// entry except the first.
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

	// Loads the SysDisk user store if it is not set yet, before any later save.
	if (SysDiskCommon.vup == null)
	    SysDiskCommon.vup = VPreferences.getUserPreferences("SysDisk");
	
	int from = e.getFromIndex();
	int to = e.getToIndex();

	if (to == from) 
		return;

	// Swaps the ids at the two indices; both must lie within vColumns.
	String fromColumn = (String) vColumns.elementAt(from);
	String toColumn = (String) vColumns.elementAt(to);

	vColumns.setElementAt(fromColumn, to);
	vColumns.setElementAt(toColumn, from);
	bChange = true;
	  
    }

    protected void applyClientExtensionCustomization(IData ignoredNode) {
	
	// Uses the first partition instead of the passed node, and skips customization when no row has
	// been loaded.
	if (object != null)
	  super.applyClientExtensionCustomization(object);
    }

    public void objectDoubleClicked(OBGUIViewEvent e) {
	
	super.objectDoubleClicked(e);
	IData node = e.getSelectedObject();
	// Announces the double-clicked object as selected, with its parent container as context.
	EventHelper.fireObjectSelection(this, node, node.getParentContainer());
    }



    public String getID() {
	return "PartitionView";
    }
	
    public void preferenceChanged(PreferenceEvent p) {
	
	// Any preference change rebuilds the view, not only the column settings.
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
