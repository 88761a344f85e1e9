package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Lists the subdisks and free gaps of a selected disk, or the subdisks of a volume, and saves
 * column order to user preferences when the view goes away.
 */
public class SubDiskView extends ISISTableView implements PreferenceListener {

    protected IData object;
    protected IData selectedObject = null;
    Vector vColumns = null;
    Vector vColumnsNo;
    boolean bChange = false;
    int OSType = 1;

    /**
     * Returns the title
     *@return String title
     */
    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_SUBDISKS");
    }

    /**
     *Gets the Icon to represent the View
     */
    public Image getIcon() {
        return VxVmImages.SUB_DISK.getImage();
    }

    /**
     *Sets the selected object
     */
    public void setSelectedObject ( IData candidateSelectedObject ) {
        // Both fields hold the same object; fillData reads selectedObject.
        super.m_currentSelectedObject = candidateSelectedObject;
        selectedObject = candidateSelectedObject;
        fillData();
    } 
    
    /**
     *Builds the rows and columns for the selected object
     */
    public void fillData() {
        makeRowVector(selectedObject);
        makeColumnVector();
    } // End of fillData()

   /**
     * Makes a vector of data for the list
     * @param IData
     * @return Vector 
     */

    protected Vector makeRowVector(IData obj) {
    
        // The first call with nothing selected only records obj and returns no rows; rows are
        // built from the next call on.
        if (selectedObject == null ) {
            selectedObject = obj;
            return new Vector();
        }

        obj.getParentContainer ();

        Vector vIDataVector = new Vector ();
        Vector vIData = new Vector ();

        if (obj.isA (Codes.vrts_vxvm_disk)) {
            try {
                VmDisk disk = VmObjectFactory.createDisk (obj);
                // For a disk the rows are its subdisks followed by its gaps.
                vIData = disk.getSubdisks ();
                vIData.addAll(disk.getGaps());                
            } catch (InvalidTypeException ex ) {
            }
        }
        else if(obj.isA(Codes.vrts_vxvm_volume)) {
            try {
                // An object of the wrong type leaves vIData empty, so no rows are built.
                vIData = VmObjectFactory.createVolume (obj).getSubdisksForVolume ();
            } catch (InvalidTypeException ex ) { }
        }

        vIDataVector.removeAllElements();
        for(int i=0;i<vIData.size();i++) {
            vIDataVector.addElement( (((VmObject)vIData.
                                       elementAt(i)).getIData()));		
        }
        if (vIDataVector.size() == 0) 
            return vIDataVector;
 
        // The first row is kept as the object passed to client extension customization.
        if ( vIDataVector.size() > 0 )
            object = (IData)vIDataVector.elementAt(0);

        return vIDataVector;
    } //  End makeRowVector


    protected Vector makeColumnVector(HashSet set) {
        return new Vector();
    }

    // Creates columns from the saved column preferences
    public void makeColumnVector() {
        // Seperate vectors for preference update
        if(vColumns == null) 
            vColumns = new Vector();
        else 
            vColumns.removeAllElements();

        // vColumns holds enabled column names in order, vColumnsNo the disabled ones; both are
        // rebuilt in full each call.
        if(vColumnsNo != null) 
            vColumnsNo.removeAllElements();
        else
            vColumnsNo = new Vector();

        // Read the saved column preferences
        Vector list = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("SubdiskColumns"),VxVmCommon.vup);

        // With no saved preference all six columns are shown, in this order.
        if(list == null || list.size() == 0) { // nothing saved so default to all
            vColumns.addElement(VxVmCommon.resource.getText("SD_NAME_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_SIZE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_COLUMN_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_OFFSET_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"));
        } else {
            for (int i=0; i<list.size(); i++) {
		// Each entry is a name with a boolean, as written by setPreferences.
		if(PreferencesAnalysis.booleanAnalysis((String)list.elementAt(i))) {
                    vColumns.addElement(PreferencesAnalysis.getParamName((String)list.elementAt(i)));
                } else
                    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)list.elementAt(i)));
            }
        }
    } // End makeColumnVector

    /**
     *  Called when the view is removed from the GUI;
     *  saves the column order if it was changed.
     */
    public void viewRemoved() {
        // Only writes preferences when a column move was recorded.
        if(bChange) {
            setPreferences(VxVmCommon.resource.getText("SubdiskColumns"),vColumns, vColumnsNo );
            bChange = false;
        }
    } // End viewRemoved()
    
    /**
     * Builds "name=true,...,name=false" with enabled columns first. Example: vYes [A,B], vNo [C]
     * gives "A=true,B=true,C=false".
     */
    private final void setPreferences(String sKey, Vector vYes, Vector vNo) {
        String name = "";
        boolean first = false;
        for (int i=0; i<vYes.size();i++) {
            if(first) name += ",";
            name += (String)vYes.elementAt(i)+"=true";
            first = true;
        }//for
        for (int i=0; i<vNo.size();i++) {
            if(first) name += ",";
            name += (String)vNo.elementAt(i)+"=false";
            first = true;
        }//for
        // Put key and values
        VxVmCommon.vup.put(sKey, name);
    } // End setPreferences

   protected void onColumnMoved (TableColumnModelEvent e) {
	if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences (VxVmCommon.appname);
        }
        //get the from and to indices
        int fromIndex = e.getFromIndex ();
        int toIndex = e.getToIndex ();

        // if both the indices are the same then return (no change)
        if (fromIndex == toIndex) {
            return;
        }	

        // Swap the contents at these indices
        String pnameFrom = (String)vColumns.elementAt (fromIndex);
        String pnameTo = (String)vColumns.elementAt (toIndex);

        vColumns.setElementAt (pnameFrom, toIndex);
        vColumns.setElementAt (pnameTo, fromIndex);
	
        // Some change happened in the order
        bChange = true;
    } // End onColumnMoved
    

    /**
     * Adds Customization extensions for this view.
     * @param IData data
     * @return void
     */
    protected void applyClientExtensionCustomization(IData data) {
        // Ignores the argument and passes the first row object; nothing is called until a row
        // exists.
        if ( (object != null))
            super.applyClientExtensionCustomization(object);
    } // End applyClientExtensionCustomization

    /**
     * Consumes double click event firing for this view.
     */
    protected void fireObjectDoubleClickedEvent(int row) {
	// Overridden so a double click raises no event from this view.
	Bug.log ("Consuming double click event firing for this view");
    } // End fireObjectDoubleClickedEvent

    /**
      * consumes object double clicked event
      */
    public void objectDoubleClicked( OBGUIViewEvent objectEvent) {
        Bug.log("****** In objectDoubleClicked");
    } // End objectDoubleClicked

    /**
     * Returns the ID for this view
     * @return String the View ID
     */
    public String getID() {
        return "VxVmSubdiskView";
    }
    
 
    /**
     * Any preference change reloads the view, which rereads the saved columns.
     */
    public void preferenceChanged(PreferenceEvent e) {
        // Refresh
        refresh();
    } // End preferenceChanged
    public void preferenceAdded(PreferenceEvent e) {
    } // End preferenceAdded
    public void preferenceRemoved(PreferenceEvent e) {
    } // End preferenceRemoved


    public SubDiskView() {
        VxVmCommon.vup.addPreferenceListener(this);
    }
    
    /**
     * OSType is taken from the given object; the no-argument constructor leaves it at 1.
     */
    public SubDiskView(IData _data) {
        super.m_currentSelectedObject = _data;
        OSType = VxVmCommon.getOSType(_data);
        VxVmCommon.vup.addPreferenceListener(this);
    }
}
