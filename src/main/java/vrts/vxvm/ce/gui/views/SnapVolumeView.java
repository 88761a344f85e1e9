/*
 * Shows, as a table tab, the volumes linked to a selected volume and manages its column layout
 * from the "VolumeColumns" preference, the same way as the snapshot-plex view. setSelectedObject
 * stores the selection in the inherited and local fields and then runs fillData, which builds rows
 * and then columns. Linked volumes are read as the object's child volumes, or as its parent
 * volumes when none are found and the OS type is not 0. They are then resolved through the parent
 * container, and the first one becomes object for client extension customization. Column moves
 * mark the layout changed, viewRemoved saves it, and any preference change refreshes the view.
 */
package vrts.vxvm.ce.gui.views;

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
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;

public class SnapVolumeView extends ISISTableView implements PreferenceListener {
	
	/**
	 * The first volume found, used for the client extension customization
	 */ 
	protected IData object;
	/**
	 * Null until setSelectedObject or a first makeRowVector call stores a selection.
	 */
	protected IData selectedObject = null;
	/**
	 * Shown column names in display order, reordered by onColumnMoved and saved by viewRemoved.
	 */
	Vector	vColumns = null;
	/**
	 * Column names the preference marks false, kept only so that a save writes them back.
	 */
	Vector vColumnsNo;
	/**
	 * Marks a real column move since the last save.
	 */
	boolean bChange = false;
	
	// OS type of the selected object; decides which column is hidden
	int OSType = 1;
		
    /** 
	 * Returns the title of the tab
	 */ 
	public String getTitle(){
		return VxVmCommon.resource.getText("Tab_SNAP_VOLUMES");
	}

	/**
	 * Tells which icon to display on the tabs for this View.
	 */
	public Image getIcon(){
		return VxVmImages.VOLUME.getImage();
	}
    
	/**
	 * Storing the field before fillData means makeRowVector gets past its first-use check and
	 * builds rows for this object, unless the object is null.
	 */
	public void setSelectedObject(IData selectedObject) {
		m_currentSelectedObject = selectedObject ;
		this.selectedObject = selectedObject ;
		fillData() ;
	}

	/**
	 * The row call sets object; its returned vector is not kept here.
	 */
	public void fillData() {
		makeRowVector(selectedObject);
		makeColumnVector();
	}
    
	/**
	 * Gathers volumes linked to the given volume and returns them as row objects, or an empty
	 * vector when the argument is not a volume, nothing is linked, or lookup fails.
	 */
	protected Vector makeRowVector(IData selectedObject) {
		// Only the field is tested: the first call with an empty field records the argument and
		// returns no rows.
		if ( this.selectedObject == null ){
			this.selectedObject = selectedObject ;
			return new Vector() ;
		}
		// The parent container is read first because it later resolves the gathered references
		// into objects.
		IContainer temp = selectedObject.getParentContainer() ;
		Vector snapvect = new Vector();
		selectedObject.getType();
		if (selectedObject.isA(Codes.vrts_vxvm_volume)) {

			try {
				// Related volumes are looked up as children, or else as parents
				Vector vol_vect = selectedObject.getChildren(Codes.vrts_vxvm_volume);
				// Parents are tried only when there are no children and the object's own OS type
				// is not 0; this uses getOSType directly, not the OSType field.
				if (vol_vect ==  null) {
					if (VxVmCommon.getOSType(selectedObject) != 0) {
						vol_vect = selectedObject.getParents(Codes.vrts_vxvm_volume);
					} 
					if (vol_vect  ==  null ) {
						return snapvect;
					}
				}
				// An XError thrown here or by the lookups is logged, and the rows come back empty.
				snapvect = temp.getObjects(vol_vect);
				if (Bug.DEBUGLOG)
					Bug.log(getID(), "**volume count = " + snapvect.size());
			} catch (XError ex) {
				Bug.log(getID(), ex);
			} 
		}
		// On an empty result object keeps its earlier value.
		if (snapvect.size() == 0)
			return snapvect;

		Bug.log(getID(), "**YOOOvolume count = " + snapvect.size());
		// object should be the first element of the snap vector
		object = (IData) snapvect.elementAt(0);
		return snapvect;
	}
    
	/**
	 * The key set is ignored; the column lists come from the no-argument overload.
	 */
	protected Vector makeColumnVector(HashSet keyList) {
		return new Vector() ;
	}
    
    /**
     * Clears or creates both column vectors, then fills them from the stored preference, or with
     * 14 default names when none is stored.
     */
    public void makeColumnVector(){
    	if (vColumns == null){
    		vColumns = new Vector();
    	}
    	else
    		vColumns.removeAllElements();
    	if(vColumnsNo != null){
    		vColumnsNo.removeAllElements();
    	}
    	else{
    		vColumnsNo = new Vector();
    	}
	    Vector params = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeColumns"),VxVmCommon.vup);
    	// The defaults are added without the OS-type filter, so both the mount-point and the
    	// VM-name column show.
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
		
	    if(params != null && params.size() != 0) {
		for(int i = 0; i < params.size() ; i++){
		    // Entries that test true are shown, and all others go to vColumnsNo.
		    if(PreferencesAnalysis.booleanAnalysis((String)params.elementAt(i))){
			vColumns.addElement(PreferencesAnalysis.getParamName((String)params.elementAt(i)));
			
			// Hide the column that does not apply to this OS type
			if(OSType == 0) { 
							
			    // The name just added is the last one in the shown list;
			    // the loop goes on after a removal.
			    if(((String)vColumns.lastElement()).equals(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"))) {
				// The removed name goes into neither vector, so a later save drops it from the
				// preference string.
				vColumns.removeElementAt(vColumns.size() - 1);
			    }
			} else {
			    // With any OSType other than 0 the VM-name column is hidden instead.
			    if(((String)vColumns.lastElement()).equals(VxVmCommon.resource.getText("VOL_VMNAME_ID"))) {
				vColumns.removeElementAt(vColumns.size() - 1);
			    }
			}
		    }
		    else{
			vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)params.elementAt(i)));
		    }
		} // end for
	    }
    } // end of makeColumnVector

    /**
     * The layout is saved only after a column move, and the flag is then reset.
     */
    public void viewRemoved(){
    Bug.log(" **** viewRemoved " + bChange);
	if(bChange){
	    setPreferences(VxVmCommon.resource.getText("VolumeColumns"),vColumns,vColumnsNo);
	    bChange=false;
	}
    }
    
    /**
     * Builds "name=true" entries for shown columns and then "name=false" ones, joined by commas;
     * for example [A] and [B,C] give "A=true,B=false,C=false".
     */
    private final void setPreferences(String appkey, Vector params, Vector paramsNo){
	String value = "";
	boolean comma = false;
	int j = 0;
	//Making String from Vector given as parameter 
	//for the true values;
	for(j = 0; j < params.size(); j++){
	    if(comma == true)
		value = value + ",";
	    value = value + (String)params.elementAt(j) + "=true";
	    comma=true;
	}
	//For the False values 
	for(j = 0; j < paramsNo.size(); j++){
	    if(comma == true)
		value = value + ",";
	    value = value + (String)paramsNo.elementAt(j) + "=false";
	    comma=true;
	}
	//Now we can put it in the appkey
	VxVmCommon.vup.put(appkey, value);
	return;
    }

    protected void onColumnMoved(TableColumnModelEvent e){
        // Gets the user preferences if they are not yet loaded, so the later put has a store.
        if(VxVmCommon.vup == null)
             VxVmCommon.vup =  VPreferences.getUserPreferences(VxVmCommon.appname);
        int from = e.getFromIndex();
        int to = e.getToIndex();
        // Equal indices come from a drag that did not move, so no swap is made and bChange stays
        // as it was.
        if(from != to){
            // Swaps the two entries; moving 0 to 2 in [A,B,C] gives [C,B,A].
            String fromColumn = (String)vColumns.elementAt(from);
            String toColumn = (String)vColumns.elementAt(to);
            vColumns.setElementAt(fromColumn,to);
            vColumns.setElementAt(toColumn,from);
            bChange = true;
        }
    }

    /**
     * Uses the first linked volume, not the argument, and applies nothing when no volume was
     * found.
     */
    protected void applyClientExtensionCustomization(IData data) {
		if(object != null) {
			Bug.log("**YAAAAAAAa " + object.getType());
			super.applyClientExtensionCustomization(object);
		}
    }


    public String getID() {
	return "VxVmSnapVolumeView";
    }
	


    /*******************************************************************************
     * PreferenceListener Interface
     ******************************************************************************/

    public void preferenceChanged(PreferenceEvent pe) {
        // Refreshes on every preference change, including this view's own column save.
        this.refresh();
    }

    public void preferenceAdded(PreferenceEvent pe) {
    }

    public void preferenceRemoved(PreferenceEvent pe) {
    }

    /**
     * VxVmCommon.vup must be set before construction, since the listener is added to it here.
     */
    public SnapVolumeView() {
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public SnapVolumeView(IData data) {
	super();
	m_currentSelectedObject = data ;
	// Sets the OS type that makeColumnVector uses to pick the hidden column; the no-argument
	// constructor leaves it at 1.
	OSType = VxVmCommon.getOSType(data);
        VxVmCommon.vup.addPreferenceListener(this);
    }

}
