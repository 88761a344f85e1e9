package vrts.vxvm.ce.gui.views;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;
import vrts.vxvm.ce.VxVmCommon;

/**
* The View that will be alive for all the groups.
*/
public class AllGroupsView extends ISISTableView implements PreferenceListener {

	// Variables

    protected IData object;

	protected void applyClientExtensionCustomization(IData object1) {
        
		// Nothing is customized when object is null, as it is after the no-argument constructor.
		if (object != null) {
			super.applyClientExtensionCustomization(object);
		}//end if()

    }//end applyClientExtensionCustomization()

	public String getID() {return ("VxVmAllGroupsView"); }
        
         /** Event called when a preference is changed */
        public void preferenceChanged(PreferenceEvent pr) {
                        
            refresh();

        }//end preferenceChanged()

        /** Event called when a preference is added */
        public void preferenceAdded(PreferenceEvent pr) {
        }//end preferenceAdded()

        /** Event called when a preference is removed */
        public void preferenceRemoved(PreferenceEvent pr) {
        }//end preferenceRemoved()


		public AllGroupsView() {
       		 // Assumes VxVmCommon.vup is already loaded; the constructor does not load it.
       		 VxVmCommon.vup.addPreferenceListener(this);
		}//end AllGroupsView()
		
    public AllGroupsView(IData axn) {
		   m_currentSelectedObject = axn;
			// Setting object here lets applyClientExtensionCustomization act on the given group.
			object = axn;
   		   VxVmCommon.vup.addPreferenceListener(this);
    }//end AllGroupsView()
    
}//end class AllGroupsView
