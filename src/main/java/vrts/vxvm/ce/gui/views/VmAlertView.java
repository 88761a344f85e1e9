/*
 * Table view of alerts collected from a selected object and from the groups beneath it. The bAdd
 * flag gates loading: makeRowVector only stores the object until fillData sets bAdd, and
 * resetAddDataBit clears it again. getAllAlerts walks the hierarchy depth first and appends every
 * alert it finds to the shared alertVector. removeDupAlerts then keeps one copy of each alert. The
 * first alert is kept in object for client extension customization, and preference changes refresh
 * the table.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmAlertView extends ISISTableView
implements PreferenceListener {
    protected IData selectedObject;
	
    public VmAlertView(IData obData) {
        selectedObject = null;
        alertVector = new Vector();
        bAdd = false;
        object = null;
        this.m_currentSelectedObject = obData;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public VmAlertView() {
        selectedObject = null;
        alertVector = new Vector();
        bAdd = false;
        object = null;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_Alerts");
    }

    public Image getIcon() {
        return VxVmImages.ACTIVE_ALERT_SMALL.getImage();
    }

    public void fillData()
    {
        // Must be set before makeRowVector; otherwise the call below only stores selectedObject.
        bAdd = true;
        makeRowVector(selectedObject);
    }
    /**
     * Removes repeats by reference identity, keeping the first occurrence and the order. Example:
     * [a, b, a] becomes [a, b].
     */
    private final void removeDupAlerts()
    {
        Vector tmpAlertVector = new Vector();
        for(int i = 0; i < alertVector.size(); i++)
        {
            IData currObj = (IData)alertVector.elementAt(i);
            boolean bContinue = false;
            for(int j = 0; j < tmpAlertVector.size(); j++)
            {
                IData fillObj = (IData)tmpAlertVector.elementAt(j);
                if(currObj == fillObj)
                {
                    bContinue = true;
                    break;
                }
            }
            if(bContinue)
                continue;
            tmpAlertVector.add(currObj);
        }
        alertVector = tmpAlertVector;
    }
	
    /**
     * Recursive and order sensitive: results accumulate in alertVector, so it must be cleared
     * before the top-level call.
     */
    private final Vector getAllAlerts(IData obData)
    {
        int severity = VmObjectFactory.createVmObject(obData).getSeverity();
        // An object whose severity is 0 is not searched, and nothing below it is visited.
        if(severity == 0) return alertVector;
        IContainer objectFactory = obData.getParentContainer();
        Vector vGenericGroup = new Vector();
        Vector vAlert = new Vector();
        Vector retObjects;
        // System groups are searched through "VRTS_GenericGroup" children, and other objects
        // through children of the vrts_vxvm type. Both search their vrts_vxvm_alert children.
        if(obData.isA("VRTS_SystemGroup"))
        {
            try
            {
                vGenericGroup = obData.getChildren("VRTS_GenericGroup");
                vAlert = obData.getChildren(Codes.vrts_vxvm_alert);
            }
            catch(XError e) { }
		} else
		{
		    try
		    {
		        vGenericGroup = obData.getChildren(Codes.vrts_vxvm);
		        vAlert = obData.getChildren(Codes.vrts_vxvm_alert);
		    }
		    catch(XError e) { }
		}
		retObjects = new Vector();
		if(vGenericGroup != null && vGenericGroup.size() > 0)
		{
		    try
		    {
		        retObjects = objectFactory.getObjects(vGenericGroup);
		    }
		    catch(XError e) { }
		}
		Vector v;
		if(vAlert != null && vAlert.size() > 0)
		{
		    try
		    {
		        v = objectFactory.getObjects(vAlert);
		        // Alerts found at this level are appended to the shared vector.
		        alertVector.addAll(v);
		    }
		    catch(XError e) { }
		}
		// Each group child is searched in turn and adds its alerts to the same vector. Its return
		// value is not needed.
		for(int i = 0; i < retObjects.size(); i++)
		{
		    IData obj = (IData)retObjects.elementAt(i);
		    if(obj != null)
		        getAllAlerts(obj);
		}
		return alertVector;
    }

    protected void applyClientExtensionCustomization(IData obData)
    {
        if(object != null)
            super.applyClientExtensionCustomization(object);
    }

    protected Vector makeRowVector(IData obData)
    {
        // Until fillData has set bAdd, this call only records the object and returns an empty
        // table.
        if(selectedObject == null || !bAdd)
        {
            this.selectedObject = obData;
            return new Vector();
        }
        else
        {
            // Clears results from the previous load, since getAllAlerts only appends.
            alertVector.removeAllElements();
            getAllAlerts(obData);
            // An alert reached through more than one group is listed only once.
            removeDupAlerts();
            if(alertVector != null && alertVector.size() > 0)
                object = (IData)alertVector.elementAt(0);
            return alertVector;
        }
    }

    public void setSelectedObject(IData data)
    {
        selectedObject = data;
    }

    /**
     * After this, the next makeRowVector call only stores its argument until fillData runs again.
     */
    public void resetAddDataBit()
    {
        bAdd = false;
    }

    public String getID()
    {
        return "VxVmVmAlertView";
    }

    protected void fireObjectDoubleClickedEvent(int i)
    {
        Bug.log("Consuming double click event firing for this view");
    }

    public void objectDoubleClicked(OBGUIViewEvent evt)
    {
        Bug.log("****** In objectDoubleClicked");
    }

    public void preferenceChanged(PreferenceEvent preferenceevent)
    {
        ((ObTableView)this).refresh();
    }

    public void preferenceAdded(PreferenceEvent preferenceevent)
    {
    }

    public void preferenceRemoved(PreferenceEvent preferenceevent)
    {
    }

    protected IData object;
    /**
     * Shared accumulator for getAllAlerts, replaced by a new vector in removeDupAlerts.
     */
    Vector alertVector;
    boolean bAdd;

}
