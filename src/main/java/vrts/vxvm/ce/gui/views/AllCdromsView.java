/*
 * Lists the CD-ROM objects found in the parent container of a CD-ROM group node as a table whose
 * columns come from the user preference named by the "CDRomColumns" resource. makeRowVector only
 * records the node on its first call and fetches rows on later calls. makeColumnVector splits the
 * stored preference entries into shown and hidden names, and falls back to five fixed columns when
 * none are stored. Column moves swap entries in vColumns and set bChange, and viewRemoved then
 * writes both lists back as one preference string. Each constructor registers the view with
 * VxVmCommon.vup, so that must be set before construction; any preference change refreshes the
 * table.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 *
 * AllCdromsView displays all CDROM Devices.
 */

public class AllCdromsView extends ISISTableView implements PreferenceListener {

    /**
     * First object of the last non-empty fetch; applyClientExtensionCustomization uses it instead
     * of its argument.
     */
    protected IData object;
    protected IData selectedObject = null;
    /**
     * Shown column names in display order; vColumnsNo holds the names the preference marks false.
     * Once created, both are cleared in place on each rebuild rather than replaced.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * Set by a column move and cleared once viewRemoved has saved the columns.
     */
    boolean bChange=false;
    /**
     * The node constructor replaces this with VxVmCommon.getOSType's result; the no-argument
     * constructor keeps it.
     */
    int OSType=0x1;
    
    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_CDROMS");
    }

    public Image getIcon() {
	ImageIcon icon = VxVmImages.CDROM;
        Bug.rmitchell(this,"Image = "+icon.getImage());
        return icon.getImage();
    }

    public void fillData() {
	// The returned rows are discarded here, so this call only updates object and the two column
	// lists.
	makeRowVector(selectedObject);
        makeColumnVector();
    }


    protected Vector makeRowVector(IData selectedObject) {
        // The first call only stores the node and returns no rows; after that the argument, not
        // the stored field, decides the rows.
        if (this.selectedObject == null) {
	   this.selectedObject = selectedObject;
           return new Vector();
        }

        int nodetype = VxVmCommon.getTypeOfGenericGroup(selectedObject);
        
        // Any other group type yields null rather than an empty vector, so callers must check for
        // null.
        if (nodetype!=VxVmCommon.CDROM_GROUP_NODE ) {
           Bug.rmitchell(this,"Nodetype not CDROM_GROUP_NODE but "+nodetype);
           return null;
        } 

        IContainer con = selectedObject.getParentContainer();
        Vector v = null;
        selectedObject.getType();
        // A failed lookup is treated as an empty result instead of being passed on.
        try {
            v = con.getObjects("vrts_vxvm_cdrom");
        } catch ( XError e) {
           v = new Vector();
        }
        if (v.size()==0) {
            return v;
        }
        // An empty result leaves object holding whatever an earlier fetch stored.
        if (v.size()>0) {
           object = (IData) v.elementAt(0);
        }
        return v;
    }
    
    protected Vector makeColumnVector(HashSet f) {
	return new Vector();
    }

    public void makeColumnVector() {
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
        // Entries are parsed with getParamName and booleanAnalysis, matching the "name=true" and
        // "name=false" form that setPreferences writes.
        Vector v =PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("CDRomColumns"),VxVmCommon.vup);
 
       // With nothing stored, all five default columns are shown and vColumnsNo stays empty.
       if (v==null || v.size()==0) {
	   vColumns.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
	   vColumns.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
	   vColumns.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
	   vColumns.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
	   vColumns.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));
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
        // Only a moved column causes a write, so opening and closing the view never creates the
        // preference.
        if (bChange) {
           setPreferences(VxVmCommon.resource.getText("CDRomColumns"),vColumns,vColumnsNo);
           bChange=false;
        }
    }     
           
    /**
     * Joins the shown names as name=true, then the hidden ones as name=false, separated by commas.
     * For example, shown [Device, Size] and hidden [Type] give "Device=true,Size=true,Type=false".
     * The flag b suppresses the comma before the first entry, and two empty lists store an empty
     * string.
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

        // Loads the user preferences if none exist yet, since viewRemoved later writes to them.
        if (VxVmCommon.vup==null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        
        int from = e.getFromIndex();
        int to = e.getToIndex();
        // Swaps the two names instead of shifting those between them: moving index 0 to 2 in
        // [A,B,C] gives [C,B,A]. Both indices must lie inside vColumns.
        if (from!=to) {
           String t1 = (String) vColumns.elementAt(from);
           String t2 = (String) vColumns.elementAt(to);
           vColumns.setElementAt(t1,to);
           vColumns.setElementAt(t2,from);
           bChange = true;
        }
    }
    
    protected void applyClientExtensionCustomization(IData object) {
           // Skipped until a fetch has found at least one CD-ROM.
           if (this.object!=null) {
	       super.applyClientExtensionCustomization(this.object);
           }
    }


    public String getID() {
	return "AllCdromsView";
    }

    /**
     * Rebuilds the table on any preference change, including the one viewRemoved writes.
     */
    public void preferenceChanged(PreferenceEvent e) {
        refresh();
    }

    public void preferenceAdded(PreferenceEvent e) {
    }
    public void preferenceRemoved(PreferenceEvent e) {
    }

    public AllCdromsView() {
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public AllCdromsView(IData currentNode) {

	m_currentSelectedObject = currentNode;
        OSType = VxVmCommon.getOSType(m_currentSelectedObject);
        VxVmCommon.vup.addPreferenceListener(this);
    } 
}
