/*
 * Table view of disk regions that reuses SubDiskView's behaviour and supplies only its own title,
 * identifier and preference handling. Each constructor registers the view with the shared user
 * preferences, and any changed preference refreshes it.
 */
package vrts.vxvm.ce.gui.views;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.VxVmCommon;

public class DiskRegionView extends SubDiskView 
	implements PreferenceListener
{

	protected IData selectedObject = null;
	protected IData object;

	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_DISK_REGIONS");
	}
	public String getID(){
			return "VxVmDiskRegionView";
	}
    
	public void preferenceChanged(PreferenceEvent e) {
		refresh();
	}
    
	public void preferenceAdded(PreferenceEvent e) {
	}
    
	public void preferenceRemoved(PreferenceEvent e) {
	}
    
	public DiskRegionView() {
		VxVmCommon.vup.addPreferenceListener(this);
	}
        /**
         * Stores the selection in the base-class field before registering.
         */
        public DiskRegionView(IData currentSelectedObject) {
            m_currentSelectedObject = currentSelectedObject;
            VxVmCommon.vup.addPreferenceListener(this);
        }
    
}
