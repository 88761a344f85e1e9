package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

/*
 * DMP view. Lists the "vrts_dmp_prov_path" children of the
 * selected "vrts_vxvm_disk".
 */
public class DMPView extends ISISTableView implements PreferenceListener {


	/**
	 * First row of the last non-empty result; handed to the superclass as the customization target
	 * instead of the event's own object.
	 */
	protected IData object;
	protected IData selectedObject = null;
	
	
	/*
	 * Constructor.
	 */
	
	public DMPView() {
		// Registers this view so preference changes trigger a refresh.
		VxVmCommon.vup.addPreferenceListener(this);
	}
		
        public DMPView(IData currentSelectedObject) {
            m_currentSelectedObject = currentSelectedObject;
            VxVmCommon.vup.addPreferenceListener(this);
        }
    
	
	/*
	 * Get the title of this view.
	 * @return the title.
	 */
	
	public String getTitle(){
		return VxVmCommon.resource.getText("Tab_DMPS");
	}


	/*
	 * Client extention to complete the loading of the view with
	 * rows.
	 */  
	
	public void fillData(){
		makeRowVector(selectedObject);
	}

	/*
	 * Builds the rows from the DMP paths of the selected disk.
	 */
	
	protected Vector makeRowVector(IData selectedObject) {
		// The first call only records the object and returns no rows; rows are built on later
		// calls, once selectedObject is set.
		if (this.selectedObject == null) {
			this.selectedObject = selectedObject;
			return new Vector();
		}
		Bug.log("^^^ Filling actual Data");
		// Taken before the type check, so selectedObject must be non-null here even when it is not
		// a disk.
		IContainer container = selectedObject.getParentContainer();
		Vector vRows = new Vector();
		
		String strType = selectedObject.getType();
		if (Bug.DEBUGLOG) 
		    Bug.log(getID(), "**Object Type = " + strType);
		// Only disks yield rows; any other type leaves vRows empty.
		if (selectedObject.isA(Codes.vrts_vxvm_disk)) {
		    try {
			Vector vrts_dmp_prov_paths = selectedObject.getChildren(
									"vrts_dmp_prov_path");
			if (vrts_dmp_prov_paths == null)
			    return vRows;
			vRows = container.getObjects(vrts_dmp_prov_paths);
						
		    } catch (XError e) {}
		}
	if (vRows.size() == 0) {
       		return vRows;
	}
	// Leaves object unchanged when no rows were found, so it may still hold a row from an earlier
	// fill.
	if (vRows!= null && vRows.size()>0)
	    this.object = (IData)vRows.elementAt(0);
	return vRows;
    }

	/*
	 * Event calls to alert the view.
	 * @param IData - object selected of this event.
	 */

	protected void applyClientExtensionCustomization(IData data) {
		// Skipped until some fill has found at least one path.
		if (object != null) {
			super.applyClientExtensionCustomization(object);
		}
	}

	/**
	 * Overridden to do nothing, so double-clicking a path row fires no event.
	 */
	protected void fireObjectDoubleClickedEvent(int selectedRow) {
		Bug.log("Consuming double click event firing for this view");
	}

	public String getID(){
		return "VxVmDMPView";
	}
    
	/**
	 * Any preference change rebuilds the rows; additions and removals are ignored.
	 */
	public void preferenceChanged(PreferenceEvent e) {	
            refresh();
	}
    
	public void preferenceAdded(PreferenceEvent e) {	
	}
    
	public void preferenceRemoved(PreferenceEvent e) {	
	}
}
