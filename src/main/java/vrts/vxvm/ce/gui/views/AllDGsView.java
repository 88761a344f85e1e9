/*
 * Shows the disk groups under a disk-group group node in a table whose columns are kept in the
 * user preference named by the "DiskGroupColumns" resource. makeRowVector only records the node on
 * its first call and fetches the disk groups through VmObjectFactory on later calls.
 * makeColumnVector turns the preference into shown and hidden column lists, with eight defaults
 * when nothing is stored. Column moves swap names and set bChange, and viewRemoved writes the
 * lists back as one string. The constructors register with VxVmCommon.vup, which must be set
 * beforehand, and preference changes refresh the table.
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
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *
 * AllDGsView displays all disk groups.
 */

public class AllDGsView extends ISISTableView implements PreferenceListener {


    /**
     * First disk group of the last non-empty fetch, used in place of the argument for
     * customization.
     */
    protected IData object;
    protected IData selectedObject = null;
    /**
     * Shown column names in display order; vColumnsNo holds those the preference marks false.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * Marks a column move not yet saved; viewRemoved clears it after writing.
     */
    boolean bChange=false;
    /**
     * The node constructor replaces this with VxVmCommon.getOSType's result.
     */
    int OSType=0x1;
    
    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_DGS");
    }

    public Image getIcon() {
        return VxVmImages.DISK_GROUP.getImage();
    }
    public void fillData() {
	// The row vector is dropped here; the call updates object and the column lists.
	makeRowVector(selectedObject);
        makeColumnVector();
    }

    protected Vector makeRowVector(IData selectedObject) {

        // The first call only stores the node and returns no rows; later calls use the argument.
        if (this.selectedObject == null) {
            this.selectedObject = selectedObject;
            return new Vector();
        }

        int nodetype = VxVmCommon.getTypeOfGenericGroup(selectedObject);
        
        // Other group types give null, not an empty vector.
        if (nodetype!=VxVmCommon.DG_GROUP_NODE ) {
           return null;
        } 

        Vector v = VmObjectFactory.getObjects(selectedObject,Codes.vrts_vxvm_diskgroup);
        if (v.size()==0) {
            return v;
        }
        // An empty fetch leaves object as an earlier fetch set it.
        if (v.size()>0) {
           object = (IData) v.elementAt(0);
        }
        return v;
    }
    
    protected Vector makeColumnVector(HashSet f) {
	return null;
    }

    public void makeColumnVector() {
        // Existing lists are cleared in place, so each rebuild starts from empty.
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
        Vector v =PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskGroupColumns"),VxVmCommon.vup);
 
       // With nothing stored, all eight defaults are shown and vColumnsNo stays empty.
       if (v==null || v.size()==0) {
	       vColumns.addElement(VxVmCommon.resource.getText("DG_NAME_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("DG_STATUE_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("DG_SIZE_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("DG_FREE_SPACE_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("DG_TYPE_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("DG_DISK_NUM_ID"));
	       vColumns.addElement(VxVmCommon.resource.getText("DG_VOL_NUM_ID"));
               vColumns.addElement(VxVmCommon.resource.getText("DG_VERSION_ID"));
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
        // Saves only after a column move, so merely viewing never writes the preference.
        if (bChange) {
           setPreferences(VxVmCommon.resource.getText("DiskGroupColumns"),vColumns,vColumnsNo);
           bChange=false;
        }
    }     
           
    /**
     * Builds a comma-separated string of shown names as name=true followed by hidden names as
     * name=false. For example, shown [Name, Size] and hidden [Version] give
     * "Name=true,Size=true,Version=false". The flag b prevents a leading comma.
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

        // Creates the preferences if absent so the later save in viewRemoved has a target.
        if (VxVmCommon.vup==null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        
        int from = e.getFromIndex();
        int to = e.getToIndex();
        // A swap, not a shift: moving index 2 to 0 in [A,B,C] gives [C,B,A]. Both indices must lie
        // within vColumns.
        if (from!=to) {
           String t1 = (String) vColumns.elementAt(from);
           String t2 = (String) vColumns.elementAt(to);
           vColumns.setElementAt(t1,to);
           vColumns.setElementAt(t2,from);
           bChange = true;
        }
    }
    
    protected void applyClientExtensionCustomization(IData object) {
           // Skipped until a fetch has found a disk group.
           if (this.object!=null) {
	       super.applyClientExtensionCustomization(this.object);
           }
    }


    public String getID() {
	return "VxVmAllDGsView";
    }

    /**
     * Refreshes on any preference change, including the save from viewRemoved.
     */
    public void preferenceChanged(PreferenceEvent e) {
        refresh();
    }

    public void preferenceAdded(PreferenceEvent e) {
    }
    public void preferenceRemoved(PreferenceEvent e) {
    }

    public AllDGsView() {
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public AllDGsView(IData currentNode) {

	m_currentSelectedObject = currentNode;
        OSType = VxVmCommon.getOSType(m_currentSelectedObject);
        VxVmCommon.vup.addPreferenceListener(this);
    } 
}
