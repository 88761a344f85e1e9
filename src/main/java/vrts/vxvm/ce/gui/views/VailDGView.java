/*
 * Table view listing the virtual disk group objects found under a selected disk group. A call to
 * makeRowVector while selectedObject is null only stores its argument and returns no rows. Later
 * calls, such as through fillData, fetch the "vrts_vail_virtual_disk_group" children and resolve
 * them through the parent container. The first row is kept in object, which client extension
 * customization is then applied to. The view registers itself for user preferences and refreshes
 * the table when one changes.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

public class VailDGView extends ISISTableView
implements PreferenceListener {
    /**
     * Set by the first makeRowVector call and passed back in by fillData; while null, no rows are
     * fetched.
     */
    protected IData selectedObject;

    public VailDGView(IData obData) {
        selectedObject = null;
        object = null;
        // Only the inherited current selection is set here, so selectedObject stays null until
        // makeRowVector stores one.
        this.m_currentSelectedObject = obData;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public VailDGView() {
        selectedObject = null;
        object = null;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_VAIL_DGS");
    }

    public void fillData() 
    {
        // The returned rows are discarded here.
        makeRowVector(selectedObject);
    }

    protected Vector makeRowVector(IData obData) 
    {
        if(selectedObject == null) {
            selectedObject = obData;
            return new Vector();
        } else {
            Bug.log("^^^ Filling actual Data");
            IContainer objectFactory = obData.getParentContainer();
            Vector vailDGHandlers;
            Vector retVector = new Vector();
            obData.getType();
            // Objects that are not disk groups yield an empty vector.
            if(obData.isA(Codes.vrts_vxvm_diskgroup)) {
                try {
                    vailDGHandlers = obData.getChildren("vrts_vail_virtual_disk_group");
                    if(vailDGHandlers == null)
                        return retVector;
                    // If getChildren or getObjects throws XError, retVector keeps its empty value
                    // and an empty table results.
                    retVector = objectFactory.getObjects(vailDGHandlers);
                }
                catch(XError e) { }
            } 
            if(retVector.size() == 0)
                return retVector;
            // The first row becomes the object used for customization; with no rows, object keeps
            // its earlier value.
            if(retVector.size() > 0)
                this.object = (IData)retVector.elementAt(0);
            return retVector;
        }
    }

    protected void applyClientExtensionCustomization(IData obData) {
        // Customization is skipped until a row has been found, and it always uses the first row
        // rather than the argument.
        if(this.object != null) {
            super.applyClientExtensionCustomization(this.object);
        }
    }

    /**
     * Overridden so double clicks in this table raise no event.
     */
    protected void fireObjectDoubleClickedEvent(int i) {
        Bug.log("Consuming double click event firing for this view");
    }

    public String getID() {
        return "VxVmVailDGView";
    }

    /**
     * Any preference change refreshes the table, which rebuilds its rows.
     */
    public void preferenceChanged(PreferenceEvent preferenceevent) {
        ((ObTableView)this).refresh();
    }

    public void preferenceAdded(PreferenceEvent preferenceevent) {
    }

    public void preferenceRemoved(PreferenceEvent preferenceevent) {
    }

    protected IData object;
	
}
