/*
 * Shows the DMP controller objects under a controller group node in a table whose columns are
 * stored in the user preference named by the "ControllerColumns" resource. makeRowVector only
 * records the node on its first call and fetches the controllers through VmObjectFactory on later
 * calls. makeColumnVector divides the preference into shown and hidden names, with four defaults
 * when nothing is stored. Column moves swap names and set bChange, and viewRemoved saves both
 * lists as a single string. The constructors register with VxVmCommon.vup, which must already
 * exist, and any preference change refreshes the view.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *
 * AllControllersView displays all Controllers Devices.
 */

public class AllControllersView extends ISISTableView implements PreferenceListener {


    /**
     * First controller of the last non-empty fetch, used for client-extension customization.
     */
    protected IData object;
    protected IData selectedObject = null;
    /**
     * Shown column names in display order; vColumnsNo holds those marked false in the preference.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * True between a column move and the next save in viewRemoved.
     */
    boolean bChange=false;
    /**
     * The node constructor overwrites this with VxVmCommon.getOSType's result.
     */
    int OSType=0x1;
    
    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_CONTROLLERS");
    }

    public Image getIcon() {
        return VxVmImages.CONTROLLER.getImage();
    }
    public void fillData() {
	// The rows are not kept; this refreshes object and rebuilds the column lists.
	makeRowVector(selectedObject);
        makeColumnVector();
    }

    protected Vector makeRowVector(IData selectedObject) {

        // The first call only stores the node and returns no rows; later calls fetch for the
        // argument.
        if (this.selectedObject == null) {
            this.selectedObject = selectedObject;
            return new Vector();
        }
        
        Bug.log("^^^ Filling actual Data");

        int nodetype = VxVmCommon.getTypeOfGenericGroup(selectedObject);
        
        // Any other group type returns null instead of an empty vector.
        if (nodetype!=VxVmCommon.CONTROLLER_GROUP_NODE ) {
           return null;
        } 

        Vector v = VmObjectFactory.getObjects(selectedObject,"vrts_dmp_controller");
        if (v.size()==0) {
            return v;
        }
        // Only the first controller is kept; an empty fetch leaves the previous one in place.
        if (v.size()>0) {
           object = (IData) v.elementAt(0);
        }
        return v;
    }
    
    protected Vector makeColumnVector(HashSet f) {
	return new Vector();
    }

    /**
     * Rebuilds the shown and hidden column lists from the "ControllerColumns" preference; with
     * none stored, the table's four columns are shown and none are hidden.
     */
    public void makeColumnVector() {
        // Both lists are emptied in place once they exist, so the same Vector objects persist
        // across rebuilds.
        if (vColumns==null) {
           vColumns = new Vector();
        } else {
           vColumns.removeAllElements();
        }
        if (vColumnsNo!=null) {
           vColumnsNo.removeAllElements();
        } else {
           vColumnsNo = new Vector();
        }
        Vector v =PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("ControllerColumns"),VxVmCommon.vup);
 
       // Without a stored preference, all four defaults are shown and nothing is hidden.
       if (v==null || v.size()==0) {
	       vColumns.addElement(VxVmCommon.resource.getText("CTRL_NAME_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));
           return;
       } else {
            for (int i=0;i<v.size();i++) {
                if (PreferencesAnalysis.booleanAnalysis((String)v.elementAt(i))) {
                  vColumns.addElement(PreferencesAnalysis.getParamName((String)v.elementAt(i)));
                } else {
                  vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)v.elementAt(i)));
                }
           }
        }

    }
            
    public void viewRemoved() {
        Bug.log(" **** viewRemoved "+bChange );
        // Writes only after a column move, so an unchanged view leaves the preference untouched.
        if (bChange) {
           setPreferences(VxVmCommon.resource.getText("ControllerColumns"),vColumns,vColumnsNo);
           bChange=false;
        }
    }     
           
    /**
     * Serialises shown names as name=true, then hidden ones as name=false, separated by commas.
     * For example, shown [Name, Enabled] and hidden [Enclosure] give
     * "Name=true,Enabled=true,Enclosure=false". The flag b keeps a comma off the front.
     */
    private final void setPreferences(String str,Vector v,Vector vno) {
      String value ="";
      boolean b=false;
      for (int i=0;i<v.size();i++) {
          if (b) {
              value = value+",";
          }
          value = value+(String)v.elementAt(i)+"=true";
          b=true;
      }
      for (int i=0;i<vno.size();i++) {
          if (b) {
              value = value+",";
          }
              value = value+(String)vno.elementAt(i)+"=false";
          b=true;
      }
      VxVmCommon.vup.put(str,value);
    }

    protected void onColumnMoved(TableColumnModelEvent e) {

        // Ensures the preferences exist before viewRemoved writes to them.
        if (VxVmCommon.vup==null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        
        int from = e.getFromIndex();
        int to = e.getToIndex();
        // Exchanges only the two named positions: moving index 1 to 3 in [A,B,C,D] gives
        // [A,D,C,B]. Both indices must be valid for vColumns.
        if (from!=to) {
           String t1 = (String) vColumns.elementAt(from);
           String t2 = (String) vColumns.elementAt(to);
           vColumns.setElementAt(t1,to);
           vColumns.setElementAt(t2,from);
           bChange = true;
        }
    }
    
    protected void applyClientExtensionCustomization(IData object) {
           // Does nothing until a fetch has found a controller; the argument is ignored.
           if (this.object!=null) {
	       super.applyClientExtensionCustomization(this.object);
           }
    }


    public String getID() {
	return "VxVmAllControllersView";
    }

    /**
     * Any preference change, including the save in viewRemoved, triggers a refresh.
     */
    public void preferenceChanged(PreferenceEvent e) {
        refresh();
    }

    public void preferenceAdded(PreferenceEvent e) {
    }
    public void preferenceRemoved(PreferenceEvent e) {
    }

    public AllControllersView() {
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public AllControllersView(IData currentNode) {

	m_currentSelectedObject = currentNode;
        OSType = VxVmCommon.getOSType(m_currentSelectedObject);
        VxVmCommon.vup.addPreferenceListener(this);
    } 
}
